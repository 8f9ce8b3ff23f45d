// Stand-in for the host app's plug-in SDK: opens the host's web page and article page. Each is
// started as an ACTION_VIEW intent of the page's URL.
//
// Extras (all Strings):
//   "title"    the page title (both calls)
//   "channel"  the host channel the page is opened from (both calls)
//   "id", "commentid", "articletype", "commentNum"  the article's fields (article page only)
//   "from"     where the article is opened from (article page only)
package com.tencent.reading.dynamicload.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.reading.model.pojo.Item;

public class HostJumpUtil {

    private static final String TAG = "HostJumpUtil";

    private HostJumpUtil() {
    }

    public static void gotoSpetialWebViewDetailActivity(Context context, String channel, String url,
            String title, boolean unused) {
        Intent intent = viewIntent(url);
        intent.putExtra("title", title);
        intent.putExtra("channel", channel);
        start(context, intent);
    }

    public static void gotoDispatchClassActivity(Context context, Item item, String channel,
            boolean unused1, boolean unused2, String from) {
        if (item == null) {
            return;
        }
        Intent intent = viewIntent(item.getUrl());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("channel", channel);
        intent.putExtra("id", item.getId());
        intent.putExtra("commentid", item.getCommentid());
        intent.putExtra("articletype", item.getArticletype());
        intent.putExtra("commentNum", item.getCommentNum());
        intent.putExtra("from", from);
        start(context, intent);
    }

    private static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent.getData());
        }
    }
}

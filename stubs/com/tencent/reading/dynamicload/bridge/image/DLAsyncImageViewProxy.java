// Stand-in for the host app's plug-in SDK: the host's image loader. A plain stand-in for a
// renderer: it does not fetch the image and shows the default picture.
package com.tencent.reading.dynamicload.bridge.image;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.reading.model.pojo.ImageType;

public class DLAsyncImageViewProxy {

    private final DLImageView imageView;
    private final ImageView.ScaleType scaleType;

    public DLAsyncImageViewProxy(Context context, DLImageView imageView, ImageView.ScaleType scaleType) {
        this.imageView = imageView;
        this.scaleType = scaleType;
    }

    public void setUrl(String url, ImageType type, int defaultRes, int failRes) {
        if (imageView == null) {
            return;
        }
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        imageView.setImageResource(defaultRes);
    }
}

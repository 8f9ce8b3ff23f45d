// Stand-in for the host app's plug-in SDK: one HTTP GET request and the tag its reply is matched by.
package com.tencent.reading.dynamicload.bridge.http;

public class DLHttpDataRequest {

    private final String url;
    private final String tag;

    public DLHttpDataRequest(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "DLHttpDataRequest{tag=" + tag + ", url=" + url + "}";
    }
}

// Stand-in for the host app's plug-in SDK: the kinds of picture the host's image loader knows.
package com.tencent.reading.model.pojo;

public enum ImageType {
    LIST_LARGE_IMAGE
}

// Stand-in for the host app's plug-in SDK: why an HTTP request failed.
package com.tencent.reading.dynamicload.bridge.http;

public enum DLHttpCode {
    /** The server could not be reached (no route, unknown host, refused, connect timeout). */
    ERROR_NO_CONNECT,
    /** The server answered with a status other than 200, or the reply could not be read. */
    ERROR_NET_ACCESS
}

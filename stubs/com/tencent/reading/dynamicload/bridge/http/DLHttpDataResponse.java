// Stand-in for the host app's plug-in SDK: receives the outcome of a request, on the main thread.
package com.tencent.reading.dynamicload.bridge.http;

public interface DLHttpDataResponse {

    void onHttpRecvOK(DLHttpDataRequest request, String response);

    void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String message);

    void onHttpRecvCancelled(DLHttpDataRequest request);
}

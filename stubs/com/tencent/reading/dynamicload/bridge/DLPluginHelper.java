// Stand-in for the host app's plug-in SDK: HTTP requests, threads and system services the host
// offers the plug-in.
package com.tencent.reading.dynamicload.bridge;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DLPluginHelper {

    private static final String TAG = "DLPluginHelper";

    /**
     * System property naming the server that answers every request instead of the URL's own,
     * e.g. "http://127.0.0.1:8765". It replaces the URL's scheme and host[:port]; the path and the
     * query stay. Read at each request; unset or empty leaves the URL as it is.
     */
    public static final String SERVER_PROPERTY = "quotes.server";

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 15000;

    /** One worker, so requests run in the order they were started and their replies reach the main thread in that order. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "dl-plugin-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    private DLPluginHelper() {
    }

    public static void startHttpDataRequset(String url, DLHttpDataResponse response) {
        startHttpDataRequset(new DLHttpDataRequest(url, url), response);
    }

    /** A GET of the request's URL off the main thread; the outcome reaches the response on the main thread. */
    public static void startHttpDataRequset(final DLHttpDataRequest request, final DLHttpDataResponse response) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(request, response);
            }
        });
    }

    public static void startRunnableRequest(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void hideSoftInputFromWindow(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void sendBroadcastToHost(Intent intent) {
        getContext().sendBroadcast(intent);
    }

    private static Context getContext() {
        return ActivityThread.currentApplication();
    }

    private static void fetch(final DLHttpDataRequest request, final DLHttpDataResponse response) {
        HttpURLConnection connection = null;
        try {
            String url = redirect(request.getUrl());
            URL target = new URL(url);
            try {
                connection = (HttpURLConnection) target.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                connection.setUseCaches(false);
                connection.connect();
            } catch (IOException e) {
                Log.w(TAG, "no connection for " + url + ": " + e);
                deliverError(request, response, DLHttpCode.ERROR_NO_CONNECT, String.valueOf(e));
                return;
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                deliverError(request, response, DLHttpCode.ERROR_NET_ACCESS, "HTTP " + status);
                return;
            }
            final String body = readBody(connection.getInputStream());
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        response.onHttpRecvOK(request, body);
                    }
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "request failed: " + request.getUrl() + ": " + e);
            deliverError(request, response, DLHttpCode.ERROR_NET_ACCESS, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void deliverError(final DLHttpDataRequest request, final DLHttpDataResponse response,
            final DLHttpCode code, final String message) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    response.onHttpRecvError(request, code, message);
                }
            }
        });
    }

    private static String readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Points the URL at the server named by {@link #SERVER_PROPERTY}, keeping its path and query. */
    private static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}

/*
 * Sends a JSON body by HTTP POST on a new background thread and delivers the outcome to an
 * HttpCallBackListener on the main thread. postJson calls onHttpStart on the caller's thread and
 * then starts the worker. The worker opens the connection, writes the UTF-8 body and reads the
 * whole response into a string for onHttpSuccess. A non-200 status or any exception goes through
 * postError to onHttpError instead. Each callback carries the caller's requestCode, so one
 * listener can tell several requests apart.
 */
package com.rallator.sdk.tools;

import android.os.Handler;
import android.os.Looper;

import com.rallator.sdk.inter.HttpCallBackListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST json请求，在子线程执行，结果回到主线程
 */
public class HttpTool {
    private static HttpTool instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static HttpTool getInstance() {
        if (instance == null) {
            instance = new HttpTool();
        }
        return instance;
    }

    /**
     * Tags the request with requestCode 0.
     */
    public void postJson(String url, String json, HttpCallBackListener listener) {
        postJson(0, url, json, listener);
    }

    public void postJson(final int requestCode, final String url, final String json, final HttpCallBackListener listener) {
        // Called before the worker thread is started, so onHttpStart returns before any success or
        // error callback can be posted.
        listener.onHttpStart(requestCode);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // Connecting and reading each give up after 15 seconds; a timeout is thrown as
                    // an exception and reaches onHttpError with its message.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    final int status = conn.getResponseCode();
                    // Only 200 counts as success; any other code, other 2xx included, is reported
                    // without reading the body, e.g. a 404 becomes "http 404".
                    if (status != HttpURLConnection.HTTP_OK) {
                        postError(requestCode, "http " + status, listener);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    in.close();
                    final String data = body.toString("UTF-8");
                    LogUtils.i(StatusCode.LOG_LEVEL_COMMON, "http back " + url + " >>>" + data);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpSuccess(requestCode, data);
                        }
                    });
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null to the listener.
                    postError(requestCode, String.valueOf(e.getMessage()), listener);
                }
            }
        }).start();
    }

    /**
     * Logs the message, then posts onHttpError to the main looper so that error callbacks run on
     * the same thread as success callbacks.
     */
    private void postError(final int requestCode, final String msg, final HttpCallBackListener listener) {
        LogUtils.w(StatusCode.LOG_LEVEL_COMMON, "http error>>>" + msg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onHttpError(requestCode, msg);
            }
        });
    }
}

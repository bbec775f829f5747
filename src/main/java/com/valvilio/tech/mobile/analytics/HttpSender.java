/*
 * Sends asynchronous GET and POST requests to one endpoint fixed at construction, using an OkHttp
 * client built once per sender. The client stores and sends cookies through the JVM-wide default
 * CookieHandler via JavaNetCookieJar. Each send method enqueues its call and returns at once.
 * CallbackAdapter then routes OkHttp's outcome to the caller's ResponseCallback or ErrorCallback
 * on an OkHttp worker thread, not on the caller's thread.
 */
package com.valvilio.tech.mobile.analytics;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpSender {
    private OkHttpClient client;
    private String endpoint;

    public HttpSender(String endpoint) {
        // Disables retries, and the -1 timeout leaves OkHttp's default connect timeout in place.
        this(endpoint, false, -1);
    }

    HttpSender(String endpoint, boolean retryOnConnectionFailure, int connectTimeout) {
        this.endpoint = endpoint;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.retryOnConnectionFailure(retryOnConnectionFailure);
        // The cookie store is the CookieHandler installed as default when this sender is built. A
        // handler installed later is not picked up.
        clientBuilder.cookieJar(new JavaNetCookieJar(CookieHandler.getDefault()));
        // A negative value skips the call and keeps OkHttp's default. Zero is passed through, and
        // OkHttp treats it as no timeout.
        if (connectTimeout >= 0) {
            clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        this.client = clientBuilder.build();
    }

    void sendGet(final ResponseCallback responseCallback, final ErrorCallback errorCallback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(endpoint);
        Request request = requestBuilder.build();
        Call call = this.client.newCall(request);
        call.enqueue(new CallbackAdapter(responseCallback, errorCallback));
    }

    void sendPost(byte[] data, final ResponseCallback responseCallback, final ErrorCallback errorCallback) {
        // The bytes are labelled text/plain UTF-8 whatever they contain, so the caller must encode
        // them to match.
        RequestBody requestBody = RequestBody.create(data, MediaType.get("text/plain; charset=UTF-8"));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(endpoint);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        Call call = this.client.newCall(request);
        call.enqueue(new CallbackAdapter(responseCallback, errorCallback));
    }

    interface ErrorCallback {
        void onFailure(Exception exception);
    }

    interface ResponseCallback {
        void onResponse(Response response);
    }

    static class CallbackAdapter implements Callback {
        private final ErrorCallback errorCallback;
        private final ResponseCallback responseCallback;

        @Override
        public void onResponse(Call call, Response response) {
            // Every HTTP status, error codes included, arrives here; only transport failures reach
            // onFailure. The response is passed on unclosed, so the ResponseCallback owns closing
            // its body.
            this.responseCallback.onResponse(response);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            this.errorCallback.onFailure(e);
        }

        CallbackAdapter(ResponseCallback responseCallback, ErrorCallback errorCallback) {
            this.responseCallback = responseCallback;
            this.errorCallback = errorCallback;
        }
    }
}

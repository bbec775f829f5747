/*
 * Runs a blocking OkHttp GET and reports only the status code, never reading the body. A
 * non-negative max-age makes a derived client whose network interceptor rewrites the response's
 * Cache-Control header. A negative value uses the injected client as it is.
 */
package jp.co.valvilio.InfoseekNews.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCachedFetcher implements CachedFetcher {
    // Replaces the response's Cache-Control header with a fixed max-age.
    private static class MaxAgeInterceptor implements Interceptor {
        private final int maxAgeSeconds;

        MaxAgeInterceptor(int maxAgeSeconds) {
            this.maxAgeSeconds = maxAgeSeconds;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // As a network interceptor it sees only responses that come from the network, so a
            // response served from the client's cache keeps the header it was stored with.
            Response.Builder responseBuilder = chain.proceed(chain.request()).newBuilder();
            responseBuilder.header("Cache-Control", "max-age=" + maxAgeSeconds);
            return responseBuilder.build();
        }
    }
    private final OkHttpClient client;

    public HttpCachedFetcher(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public int fetchWithMaxAge(String url, int maxAge) throws IOException {
        OkHttpClient client = this.client;

        // Zero counts as a max-age here and yields max-age=0; only negative values skip the
        // interceptor.
        if (maxAge >= 0) {
            // newBuilder shares the injected client's connection pool and settings and leaves that
            // client unchanged for later calls.
            OkHttpClient.Builder clientBuilder = client.newBuilder();
            clientBuilder.addNetworkInterceptor(new MaxAgeInterceptor(maxAge));
            client = clientBuilder.build();
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        Response response = client.newCall(requestBuilder.build()).execute();
        int statusCode = response.code();
        // Closing the response releases its connection.
        response.close();

        return statusCode;
    }
}

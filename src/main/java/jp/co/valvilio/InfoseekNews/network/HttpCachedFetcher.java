package jp.co.valvilio.InfoseekNews.network;

import j.d0;
import j.f0;
import j.h0;
import j.z;

public class HttpCachedFetcher implements CachedFetcher {
    // Replaces the response's Cache-Control header with a fixed max-age.
    private static class MaxAgeInterceptor implements z {
        private final int maxAgeSeconds;

        MaxAgeInterceptor(int maxAgeSeconds) {
            this.maxAgeSeconds = maxAgeSeconds;
        }

        @Override
        public h0 a(z.a_2 chain) {
            h0.a_2 responseBuilder = chain.a(chain.d()).j0();
            responseBuilder.j("Cache-Control", "max-age=" + maxAgeSeconds);
            return responseBuilder.c();
        }
    }
    private final d0 client;

    public HttpCachedFetcher(d0 client) {
        this.client = client;
    }

    @Override
    public int fetchWithMaxAge(String controller, int maxAge) {
        d0 client = this.client;

        // A negative maxAge keeps the shared client. Otherwise the interceptor is added only to a
        // client held in the local variable. The final field is never reassigned, so later calls
        // are unaffected.
        if (maxAge >= 0) {
            d0.a_2 clientBuilder = client.D();
            clientBuilder.a(new MaxAgeInterceptor(maxAge));
            client = clientBuilder.b();
        }

        f0.a_2 requestBuilder = new f0.a_2();
        requestBuilder.h(controller);

        h0 response = client.b(requestBuilder.a()).a();
        int statusCode = response.l();
        // The response is closed before returning, so only its status code leaves this method.
        response.close();

        return statusCode;
    }
}

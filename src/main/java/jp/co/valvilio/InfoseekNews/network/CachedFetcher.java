/*
 * Declares a fetch of a URL with a caller-chosen cache max-age that returns the HTTP status code.
 */
package jp.co.valvilio.InfoseekNews.network;

import java.io.IOException;

public interface CachedFetcher {
    int fetchWithMaxAge(String url, int maxAge) throws IOException;
}

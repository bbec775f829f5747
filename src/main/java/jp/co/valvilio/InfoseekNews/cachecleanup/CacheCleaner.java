/*
 * Contract for purging cache entries judged expired against a caller-supplied date string.
 */
package jp.co.valvilio.InfoseekNews.cachecleanup;

public interface CacheCleaner
{
    void clear(String expiryDate);
}

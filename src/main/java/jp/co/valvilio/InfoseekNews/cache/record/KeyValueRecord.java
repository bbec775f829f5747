/*
 * Serializable pair of strings that ArticleMapper uses to store each related link's title and url.
 */
package jp.co.valvilio.InfoseekNews.cache.record;

import java.io.Serializable;

public class KeyValueRecord implements Serializable {
    public String key;
    public String value;

    public KeyValueRecord(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}

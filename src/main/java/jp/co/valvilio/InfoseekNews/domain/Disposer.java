/*
 * Contract for objects that release what they hold through dispose.
 */
package jp.co.valvilio.InfoseekNews.domain;

public interface Disposer {
    void dispose();
}

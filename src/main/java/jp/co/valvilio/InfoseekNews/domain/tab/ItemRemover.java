/*
 * Declares a fire-and-forget call that adds one keyword.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

public interface ItemRemover {

    void addKeyword(String keyword);

}

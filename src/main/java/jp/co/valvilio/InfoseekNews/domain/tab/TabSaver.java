/*
 * Declares a fire-and-forget call that removes one keyword.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

public interface TabSaver {

    void removeKeyword(String keyword);

}

/*
 * Saves a publisher tab, given its id, returning nothing.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

public interface TabSaver  {

    /***
     *  タブを保存する
     */
    void saveTab(int pubId);


}

/*
 * Stores a value together with the current time, returning nothing.
 */
package jp.co.valvilio.InfoseekNews.domain.article;

public interface StringStore {

    /***
     *  値を現在時刻とともに保存する
     */
    void save(String value);

}

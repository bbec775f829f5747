/*
 * Removes a publisher tab, given its id, and returns no result.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

public interface TabReset  {

    void resetTab(int pubId);

}

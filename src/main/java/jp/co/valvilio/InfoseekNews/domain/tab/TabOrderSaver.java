/*
 * Declares a fire-and-forget call that stores a new tab order.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Query;

public interface TabOrderSaver {

    void saveOrder(List<Query> tabs);
}

/*
 * Lists all tabs or only displayed ones, saves order and visibility, and adds, removes or lists
 * keywords.
 */
package jp.co.valvilio.InfoseekNews.cache;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Query;

public interface TopTabStore {
    List<Query> getTopTabs();

    void removeKeyword(String keyword);

    void saveTopTabs(List<Query> topTabList);

    List<String> getKeywords();

    List<Query> getDisplayedTabs();

    void addKeyword(String keyword);
}

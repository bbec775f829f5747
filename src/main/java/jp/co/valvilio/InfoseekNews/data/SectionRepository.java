/*
 * Declares a lookup by genre whose result holds two views of the same topics: a CategoryFilterList
 * of entries and a list of full Article entities.
 */
package jp.co.valvilio.InfoseekNews.data;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

public interface SectionRepository {

    SectionResult getTopics(String genre);


    class SectionResult {
        public CategoryFilterList topics;
        public List<Article> articles;
    }
}

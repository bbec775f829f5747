package jp.co.valvilio.InfoseekNews.data;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

public interface SectionRepository {

    SectionResult getSection(String rankingId);


    /**
     * Either field may be null even when the result itself is not.
     */
    class SectionResult {
        public CategoryFilterList filters;
        public List<Article> articles;
    }
}

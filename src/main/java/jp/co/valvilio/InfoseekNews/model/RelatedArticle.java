/*
 * Maps one related-articles entry, which carries the publishDate and minisize image URL that
 * ArticleSummary lacks. Unknown keys are ignored, and missing ones stay null.
 */
package jp.co.valvilio.InfoseekNews.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedArticle {

    @JsonProperty("articleId") public String articleId;
    @JsonProperty("firstGenreEnglish") public String firstGenreEnglish;
    @JsonProperty("title") public String title;
    @JsonProperty("publishDate") public String publishDate;
    @JsonProperty("publisherName") public String publisherName;
    @JsonProperty("imageUrlMinisize") public String imageUrlMinisize;
}

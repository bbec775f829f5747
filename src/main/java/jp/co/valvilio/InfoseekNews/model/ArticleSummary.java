/*
 * Holds exactly the five fields named in the fields query of the list, search and by-id article
 * requests. Unknown JSON keys are ignored.
 */
package jp.co.valvilio.InfoseekNews.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleSummary {

    @JsonProperty("articleId") public String articleId;
    @JsonProperty("firstGenreEnglish") public String firstGenreEnglish;
    @JsonProperty("title") public String title;
    @JsonProperty("publisherName") public String publisherName;
    @JsonProperty("imageUrlThumbnail") public String imageUrlThumbnail;
}

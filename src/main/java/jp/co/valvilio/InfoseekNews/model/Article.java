/*
 * Maps the full article JSON, as returned by getArticle and nested in Topic, into public fields.
 * Jackson skips unknown properties and leaves absent ones null.
 */
package jp.co.valvilio.InfoseekNews.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Article {

    @JsonProperty("articleId") public String articleId;
    @JsonProperty("firstGenreEnglish") public String firstGenreEnglish;
    @JsonProperty("title") public String title;
    @JsonProperty("publishDate") public String publishDate;
    @JsonProperty("publisherName") public String publisherName;
    @JsonProperty("publisherWebsiteUrl") public String publisherWebsiteUrl;
    @JsonProperty("publisherLogoUrl") public String publisherLogoUrl;
    @JsonProperty("publisherCopyright") public String publisherCopyright;
    @JsonProperty("imageUrlThumbnail") public String imageUrlThumbnail;
    @JsonProperty("imageUrlFullsize") public String imageUrlFullsize;
    @JsonProperty("imageUrlEnlargement") public String imageUrlEnlargement;
    /**
     * contents and contentsRelatedLinks stay as raw strings, and nothing here parses them.
     */
    @JsonProperty("contents") public String contents;
    @JsonProperty("contentsRelatedLinks") public String contentsRelatedLinks;
    /**
     * Related links arrive as a JSON array of title and url objects; if the array is missing, the
     * list stays null.
     */
    @JsonProperty("relatedLinks") public List<ArticleLink> relatedLinks;

    /**
     * Also ignores unknown keys, so extra fields inside a link do not stop parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ArticleLink {
        @JsonProperty("title") public String title;
        @JsonProperty("url") public String url;
    }
}

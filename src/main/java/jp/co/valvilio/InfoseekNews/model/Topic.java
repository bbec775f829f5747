/*
 * Maps a topic entry whose article field nests a full Article. A missing isNew parses as false.
 */
package jp.co.valvilio.InfoseekNews.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Topic {

    @JsonProperty("title") public String title;
    @JsonProperty("isNew") public boolean isNew;
    @JsonProperty("article") public Article article;

}

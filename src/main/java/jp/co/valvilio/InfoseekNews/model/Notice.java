/*
 * Maps a named notice from the notices endpoint to its name and contents strings.
 */
package jp.co.valvilio.InfoseekNews.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notice {

    @JsonProperty("name") public String name;
    @JsonProperty("contents") public String contents;
}

/*
 * Maps one publisher-listing entry. publisherId is a primitive int, so a missing id parses as 0
 * rather than null.
 */
package jp.co.valvilio.InfoseekNews.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Publisher {

    @JsonProperty("publisherId") public int publisherId;
    @JsonProperty("japaneseColumn") public String japaneseColumn;
    @JsonProperty("name") public String name;
    @JsonProperty("logoUrl") public String logoUrl;
    @JsonProperty("description") public String description;
}

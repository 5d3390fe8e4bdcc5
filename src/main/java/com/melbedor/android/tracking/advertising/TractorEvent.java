/*
 * Jackson model holding a url and a data payload of any shape. Jackson maps data to maps, lists,
 * strings or numbers, and unknown fields are ignored.
 */
package com.melbedor.android.tracking.advertising;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TractorEvent {

    @JsonProperty("url")
    private String url;

    @JsonProperty("data")
    private Object data;

    public String getUrl() {
        return url;
    }

    public Object getData() {
        return data;
    }
}

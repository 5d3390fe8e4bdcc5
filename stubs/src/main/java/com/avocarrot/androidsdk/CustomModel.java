package com.avocarrot.androidsdk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Stand-in for the Avocarrot ad SDK's CustomModel (the SDK is not served): one custom ad, read
 * from the stand-in server's alt-adverts list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomModel {

    @JsonProperty("id")
    String id;
    @JsonProperty("title")
    String title;
    @JsonProperty("description")
    String description;
    @JsonProperty("image")
    String image;
    @JsonProperty("click_url")
    String clickUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return image;
    }
}

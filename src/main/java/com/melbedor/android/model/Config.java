/*
 * Holds the server flags for showing adverts and alternative adverts; either flag reads false when
 * its key is missing from the JSON.
 */
package com.melbedor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The class holding the server config
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Config {

    @JsonProperty("adverts")
    private boolean adverts;

    @JsonProperty("alt_adverts")
    private boolean altAdverts;

    public boolean hasAdverts() {
        return adverts;
    }

    public boolean hasAltAdverts() {
        return altAdverts;
    }

}

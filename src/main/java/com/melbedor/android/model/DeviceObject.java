package com.melbedor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * DeviceObject is parsed from a JSON response to hold the response data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceObject {

    /**
     * Read directly by DeviceRegisterService; null if the response has no uuid.
     */
    @JsonProperty("uuid")
    public String uuid;

}

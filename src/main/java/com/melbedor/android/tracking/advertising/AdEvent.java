/*
 * JSON record of one ad interaction. AdTracker stores these and the analytics endpoint receives
 * them. Jackson uses the no-argument constructor to rebuild stored events.
 */
package com.melbedor.android.tracking.advertising;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdEvent {

    @JsonProperty("campaign_id")
    private String campaignId;

    public AdEvent() {}

    public AdEvent(String event, String campaignId, boolean debug) {
        this.event = event;
        this.campaignId = campaignId;
        // Whole seconds since the epoch, so 1500 ms after a second boundary rounds down.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.debug = debug;
    }

    @JsonProperty("event")
    private String event;

    @JsonProperty("timestamp")
    private long timestamp;

    @JsonProperty("debug")
    private boolean debug;
}

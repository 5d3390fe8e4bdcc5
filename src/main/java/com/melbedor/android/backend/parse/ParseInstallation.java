/*
 * Models the JSON body sent to the Parse installations endpoints. createForRegistration adds
 * package, app name, push token and time zone to the fixed defaults, while createForUpdate sends
 * the defaults plus the stored objectId and channels. Null fields are left out of the JSON, so an
 * update body carries no token, package, name or time zone, and channels appear only when a set
 * was passed. ParseResponse reads the objectId returned by the create call.
 */
package com.melbedor.android.backend.parse;

import android.content.Context;
import android.os.Build;

import com.melbedor.android.R;
import com.melbedor.android.utils.Settings;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParseInstallation {

    @JsonProperty("appVersion")
    private String appVersion;
    @JsonProperty("appIdentifier")
    private String appIdentifier;
    @JsonProperty("appName")
    private String appName;
    @JsonProperty("pushType")
    private String pushType;
    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("GCMSenderId")
    private String gcmSenderId;
    @JsonProperty("deviceModel")
    private String deviceModel;
    @JsonProperty("timeZone")
    private String timeZone;
    @JsonProperty("deviceToken")
    private String deviceToken;
    @JsonProperty("objectId")
    private String objectId;
    @JsonProperty("channels")
    private List<String> channels;

    private ParseInstallation() {
        appVersion = "1.2.3";
        pushType = "gcm";
        deviceType = "android";
        gcmSenderId = "YOUR_GCM_SENDER_ID";
        deviceModel = Build.MODEL;
    }

    private ParseInstallation(Context context) {
        this();

        deviceToken = Settings.getInstance().getGcmId();
        appIdentifier = context.getPackageName();
        appName = context.getString(R.string.app_name);
        // Only region-style ids with a slash after the first character, or plain "GMT", are sent.
        // For example "Europe/Paris" is kept, while "EST" or "GMT+02:00" leave timeZone null, so
        // the field is omitted from the JSON.
        String zone = TimeZone.getDefault().getID();
        if (zone.indexOf('/') > 0 || zone.equals("GMT")) {
            timeZone = zone;
        }
    }

    public static ParseInstallation createForRegistration(Context context, Set<String> channels) {
        ParseInstallation installation = new ParseInstallation(context);
        if (channels != null) {
            // The set is copied into a list in its iteration order; a null set leaves channels
            // null, so the field is omitted.
            installation.channels = new ArrayList<>(channels);
        }

        return installation;
    }

    public static ParseInstallation createForUpdate(Context context, Set<String> channels) {
        ParseInstallation installation = new ParseInstallation();
        installation.objectId = Parse.getInstance().getInstallationId();
        if (channels != null) {
            installation.channels = new ArrayList<>(channels);
        }
        return installation;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParseResponse {

        @JsonProperty("objectId")
        private String objectId;

        public String getObjectId() {
            return objectId;
        }

    }
}

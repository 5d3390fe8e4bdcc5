/*
 * Holds one push message, which Jackson builds from JSON while skipping unknown keys and which can
 * be passed between components as a Parcelable. The type comes from the JSON when given, otherwise
 * from the uri's first path segment. The parcel writer and the Parcel constructor must stay in
 * step field by field.
 */
package com.melbedor.android.push;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A push message, read by Jackson from the push's data JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushNotification implements Parcelable {

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, here
     * through the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<PushNotification> CREATOR = new Parcelable.Creator<PushNotification>() {
        @Override
        public PushNotification createFromParcel(Parcel source) {
            return new PushNotification(source);
        }

        @Override
        public PushNotification[] newArray(int size) {
            return new PushNotification[size];
        }
    };

    @JsonProperty("id")
    private long id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("message")
    public String message;

    @JsonProperty("type")
    private PushType type;

    /*package*/ Uri uri;

    /**
     * Jackson needs this no-argument constructor and then fills the annotated fields.
     */
    public PushNotification() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Jackson hands "uri" over as a string and this setter parses it. Null stays null, so getUri
     * and getType see either a parsed Uri or nothing.
     */
    @JsonProperty("uri")
    public void setUri(String uri) {
        this.uri = uri == null ? null : Uri.parse(uri);
    }

    /**
     * Without a given type, the uri's first path segment names it: curated://notification/app?id=42
     * is APP.
     */
    public PushType getType() {
        if (type == null && uri != null) {
            List<String> segments = uri.getPathSegments();
            // A uri with an empty path has no segments, so the method falls through and returns
            // the given type, which is null here.
            if (!segments.isEmpty())
                return PushType.get(segments.get(0));
        }
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor. The type is written as its ordinal, or -1
     * for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.message);
        // -1 can mark null because ordinals start at 0. Reordering the PushType constants changes
        // which constant a written number means.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // The Uri goes in as its string form, and setUri parses it again on read.
        dest.writeString(this.uri == null ? null : this.uri.toString());
    }

    PushNotification(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.message = in.readString();
        int tmpType = in.readInt();
        // A stored 2 reads back as the third PushType constant, and -1 restores null.
        this.type = tmpType == -1 ? null : PushType.values()[tmpType];
        setUri(in.readString());
    }
}

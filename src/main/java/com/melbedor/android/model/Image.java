/*
 * Wraps an image URL read from JSON and carried as a Parcelable, with getSizedUrl adding a height
 * query for sized requests.
 */
package com.melbedor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Image object
 * Used to generate POJO from JSON, such as passing data from the server to the UI
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Image implements Parcelable {

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    @JsonProperty("url")
    private String url;

    public Image() {
    }

    public String getUrl() {
        return url;
    }

    /**
     * Appends the height as a query, e.g. height 200 turns "shot.png" into "shot.png?h=200"; the
     * "?" is added unconditionally.
     */
    public String getSizedUrl(int height) {
        return url + "?h=" + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the whole parcel format, read back by the Parcel constructor.
        dest.writeString(this.url);
    }

    Image(Parcel in) {
        this.url = in.readString();
    }

}

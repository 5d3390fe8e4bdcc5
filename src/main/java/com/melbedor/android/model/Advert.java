/*
 * Holds an advert id and its App, read from JSON and passed between components as a Parcelable.
 */
package com.melbedor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * App advert shown as a list item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Advert implements Parcelable, ListItem {

    public static final Parcelable.Creator<Advert> CREATOR = new Parcelable.Creator<Advert>() {
        @Override
        public Advert createFromParcel(Parcel source) {
            return new Advert(source);
        }

        @Override
        public Advert[] newArray(int size) {
            return new Advert[size];
        }
    };

    @JsonProperty("id")
    public String advertId;
    @JsonProperty("app")
    public App app;

    public String getId() {
        return advertId;
    }

    public App getApp() {
        return app;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as id, then app, the same order the Parcel constructor reads them;
     * changing one side alone would misread the parcel.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.advertId);
        dest.writeParcelable(this.app, 0);
    }

    public Advert() {}

    Advert(Parcel in) {
        this.advertId = in.readString();
        // App's class loader is passed so the nested App can be recreated through its CREATOR.
        this.app = in.readParcelable(App.class.getClassLoader());
    }

}

/*
 * Holds an app's store details as read from JSON, formats a few of them for display, and carries
 * them between components as a Parcelable. Jackson fills the private fields by their property
 * names and ignores unknown keys. internet_required is mapped to RequiredConnectionType by
 * matching its string value. writeToParcel and the Parcel constructor form one pair that must keep
 * the same field order.
 */
package com.melbedor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melbedor.android.utils.Formatter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * App object
 * Used to generate POJO from JSON, such as passing data from the server to the UI
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class App implements Parcelable, ListItem {

    public static final Parcelable.Creator<App> CREATOR = new Parcelable.Creator<App>() {
        @Override
        public App createFromParcel(Parcel source) {
            return new App(source);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    public enum RequiredConnectionType {

        NONE("none"),
        SOME("some"),
        ALL("all");

        private String value;

        RequiredConnectionType(String value) {
            this.value = value;
        }

        /**
         * Jackson uses this factory for the string value; input that matches no constant, such as
         * "partial" or null, yields null instead of failing.
         */
        @JsonCreator
        public static RequiredConnectionType get(String p) {
            for (RequiredConnectionType n : values()) {
                if (n.value.equals(p)) {
                    return n;
                }
            }

            return null;
        }
    }

    @JsonProperty("id")
    private long id;
    @JsonProperty("app_name")
    private String appName;
    @JsonProperty("package_name")
    private String packageName;
    @JsonProperty("description")
    private String description;
    @JsonProperty("url")
    private String url;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("version")
    private String version;
    @JsonProperty("price")
    private long price;
    @JsonProperty("price_currency")
    private String priceCurrency;
    /**
     * has_iap and controller_support arrive as integers; the boolean getters treat only 1 as true,
     * so 0 and 2 both read as false.
     */
    @JsonProperty("has_iap")
    private int hasIap;
    @JsonProperty("controller_support")
    private int controllerSupport;
    @JsonProperty("rating")
    private float rating;
    @JsonProperty("rating_count")
    private long ratingCount;
    @JsonProperty("downloads")
    private String downloads;
    /**
     * Both lists start empty, so their getters return an empty list when the key is absent, and
     * the Parcel constructor has a list to read into.
     */
    @JsonProperty("tags")
    private List<Tag> tags = new ArrayList<>();
    @JsonProperty("screenshots")
    private List<Image> screenshots = new ArrayList<>();
    @JsonProperty("review")
    private String review;
    @JsonProperty("internet_required")
    private RequiredConnectionType requiredConnectionType;

    public App() {
    }

    public long getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Appends the size query to the raw icon value, e.g. "icon.png" becomes "icon.png?w=96&h=96".
     */
    public String getIconSmall() {
        return icon + "?w=96&h=96";
    }

    public String getVersion() {
        return version;
    }

    public double getPrice() {
        return price;
    }

    /**
     * The currency string is prefixed directly, with no separator, to what Formatter.formatCents
     * returns for price.
     */
    public String getPriceString() {
        return priceCurrency + Formatter.formatCents(price);
    }

    public boolean getHasIap() {
        return hasIap == 1;
    }

    public boolean getHasControllerSupport() {
        return controllerSupport == 1;
    }

    public float getRating() {
        return rating;
    }

    public long getRatingCount() {
        return ratingCount;
    }

    public String getDownloads() {
        return downloads;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<Image> getScreenshots() {
        return screenshots;
    }

    public String getReview() {
        return review;
    }

    public boolean isFree() {
        return price == 0;
    }

    public RequiredConnectionType getRequiredConnectionType() {
        return requiredConnectionType;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeString(this.description);
        // review is written right after description rather than in declaration order; the
        // constructor reads it at the same position.
        dest.writeString(this.review);
        dest.writeString(this.url);
        dest.writeString(this.icon);
        dest.writeString(this.version);
        dest.writeLong(this.price);
        dest.writeString(this.priceCurrency);
        dest.writeInt(this.hasIap);
        dest.writeInt(this.controllerSupport);
        dest.writeFloat(this.rating);
        dest.writeLong(this.ratingCount);
        dest.writeString(this.downloads);
        // The enum is stored by ordinal, with -1 for null; reading relies on the constant order
        // NONE, SOME, ALL being the same on both sides.
        dest.writeInt(requiredConnectionType == null ? -1 : requiredConnectionType.ordinal());
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.screenshots);
    }

    App(Parcel in) {
        this.id = in.readLong();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.description = in.readString();
        this.review = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
        this.version = in.readString();
        this.price = in.readLong();
        this.priceCurrency = in.readString();
        this.hasIap = in.readInt();
        this.controllerSupport = in.readInt();
        this.rating = in.readFloat();
        this.ratingCount = in.readLong();
        this.downloads = in.readString();
        int tmpRequiredConnectionType = in.readInt();
        // -1 restores null; any other value indexes values(), e.g. 2 gives ALL.
        this.requiredConnectionType = tmpRequiredConnectionType == -1 ? null : RequiredConnectionType.values()[tmpRequiredConnectionType];
        // Lists go last, tags then screenshots, each recreated through its element CREATOR into
        // the lists initialised at declaration.
        in.readTypedList(this.tags, Tag.CREATOR);
        in.readTypedList(this.screenshots, Image.CREATOR);
    }

}

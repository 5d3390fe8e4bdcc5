/*
 * A tag model that Jackson fills from JSON fields "tag", "id", "type" and "visible". It travels
 * between Android components as a Parcel and appears in filter lists as a FilterItem of type TAG.
 * Equality and hashing look at id alone. writeToParcel and the Parcel constructor must keep the
 * same field order: id, name, type ordinal, visible.
 */
package com.melbedor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.melbedor.android.model.filters.FilterItem;
import com.melbedor.android.model.filters.FilterType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag implements Parcelable, FilterItem {

    public enum TagType {
        PRIMARY("primary"),

        SECONDARY("secondary"),

        HEADER("header");

        private String value;

        TagType(String value) {
            this.value = value;
        }

        /**
         * Jackson maps the "type" string through this method by exact match, so an unknown or null
         * value yields a null tagType.
         */
        @JsonCreator
        public static TagType get(String status) {
            for (TagType tagType : values()) {
                if (tagType.value.equals(status)) {
                    return tagType;
                }
            }

            return null;
        }
    }

    @JsonProperty("tag")
    private String name;

    @JsonProperty("id")
    private long id;

    @JsonProperty("type")
    private TagType tagType;

    /**
     * Kept as an int from JSON; isVisible treats any nonzero value as visible.
     */
    @JsonProperty("visible")
    private int visible;

    /**
     * Creates an artificial tag of type 'header' that serves as a section header title
     * for the given tag type.
     */
    public static Tag createHeader(TagType tagType) {
        Tag t = new Tag();
        // -1 marks the tag as not being a real one.
        t.id = -1;
        // Any type other than PRIMARY, including SECONDARY and HEADER, gets the secondary header
        // title.
        if (tagType == TagType.PRIMARY) {
            t.name = Application.getInstance().getString(R.string.tags_primary_header);
        } else {
            t.name = Application.getInstance().getString(R.string.tags_secondary_header);
        }
        t.tagType = TagType.HEADER;
        return t;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TagType getTagType() {
        return tagType;
    }

    public boolean isVisible() {
        return visible != 0;
    }

    /*
        FilterItem Interface
     */

    public String getFilterTitle() {
        return "Tag".toUpperCase();
    }

    @Override
    public String getFilterText() {
        return name;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.TAG;
    }

    @Override
    public boolean isHeader() {
        // Returns false even for tags built by createHeader with type HEADER.
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tag tag = (Tag) o;

        // Since only id is compared, every header from createHeader (id -1) equals every other
        // header.
        return id == tag.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int. For id -1, id >>> 32 is 0x00000000FFFFFFFF, the XOR
        // gives 0xFFFFFFFF00000000, and the cast keeps the low 32 bits, giving 0.
        return (int) (id ^ (id >>> 32));
    }

    /*
        Parcelable Interface
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // A null type is written as -1. Otherwise the ordinal is written, so reordering TagType
        // constants changes how parcelled tags read back.
        dest.writeInt(this.tagType == null ? -1 : this.tagType.ordinal());
        dest.writeInt(this.visible);
    }

    // Default constructor for Jackson.
    public Tag() {}

    Tag(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        int tmpTagType = in.readInt();
        // -1 restores null, and any other value indexes TagType.values() by ordinal.
        this.tagType = tmpTagType == -1 ? null : TagType.values()[tmpTagType];
        this.visible = in.readInt();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}

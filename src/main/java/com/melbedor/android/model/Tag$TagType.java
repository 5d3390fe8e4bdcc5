package com.melbedor.android.model;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum Tag$TagType {
    PRIMARY("primary"),

    SECONDARY("secondary"),

    HEADER("header");

    private String value;

    Tag$TagType(String value) {
        this.value = value;
    }

    /**
     * Jackson maps the JSON "type" string through here. Matching is exact and case-sensitive, and
     * an unknown or null value yields null rather than an error.
     */
    @JsonCreator
    public static Tag$TagType get(String status) {
        Tag$TagType[] toUse = values();
        int len = toUse.length;

        int i = 0;
        while (i < len) {
            Tag$TagType tagType = toUse[i];
            if (!tagType.value.equals(status)) {
                i++;
            } else {
                return tagType;
            }
        }

        return null;
    }
}

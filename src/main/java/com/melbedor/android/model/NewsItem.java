/*
 * Holds one news entry read from JSON, whose type string maps to NewsType and whose optional app
 * links it to an App. getImage picks the thumbnail for the entry, preferring the entry's own image
 * and falling back to the app icon.
 */
package com.melbedor.android.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * NewsItem is parsed from the response with the same name
 * News items can be of types "news" or "app"
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsItem implements ListItem {

    public enum NewsType {

        NEWS("news"),
        APP("app");

        private String value;

        NewsType(String value) {
            this.value = value;
        }

        @JsonCreator
        public static NewsType get(String p) {
            for (NewsType n : values()) {
                if (n.value.equals(p)) {
                    return n;
                }
            }

            return null;
        }
    }

    @JsonProperty("id")
    private long id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private NewsType type;
    @JsonProperty("content")
    private String content;
    @JsonProperty("created_at")
    private Date createdAt;
    @JsonProperty("app")
    private App app;
    @JsonProperty("image")
    private String image;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        // A non-empty image gets the 96 by 96 size query; otherwise the app's small icon is used,
        // and with neither the result is null. E.g. image "" with app icon "a.png" gives
        // "a.png?w=96&h=96".
        return !TextUtils.isEmpty(image) ? image + "?w=96&h=96" : app != null ? app.getIconSmall() : null;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public NewsType getType() {
        return type;
    }

    public App getApp() {
        return app;
    }

}

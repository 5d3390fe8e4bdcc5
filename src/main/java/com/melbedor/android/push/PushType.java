/*
 * Names the kinds of push notification. get is the Jackson factory that maps the lowercase strings
 * app, update and filter to constants and returns null for any other string.
 */
package com.melbedor.android.push;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum PushType
{
    APP,
    UPDATE,
    FILTER;

    @JsonCreator
    public static PushType get(String type)
    {
        switch (type)
        {
            case "app":
                return APP;
            case "update":
                return UPDATE;
            case "filter":
                return FILTER;
        }
        return null;
    }
}

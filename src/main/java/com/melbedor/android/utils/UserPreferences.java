/*
 * Builds the set of push channels the user has switched on. It reads one boolean preference for
 * each known channel key and keeps that channel's name without the "pref_" prefix. Two instances
 * are equal when their channel sets are equal.
 */
package com.melbedor.android.utils;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class UserPreferences {

    // Preference keys are these names prefixed with "pref_"
    private static final String[] channelKeys = new String[] { "gotw", "weekly_digest" };

    /**
     * Holds bare names, for example "gotw" when "pref_gotw" is true.
     */
    private Set<String> channels = new HashSet<String>();

    public UserPreferences(final SharedPreferences sharedPreferences) {
        for (String channelKey : channelKeys) {
            loadChannel(sharedPreferences, "pref_" + channelKey);
        }
    }

    public Set<String> getChannels() {
        // Returns the live set, so changes a caller makes also alter this object's equals and
        // hashCode.
        return channels;
    }

    private void loadChannel(final SharedPreferences sharedPreferences, final String key) {
        // A preference that was never stored counts as off.
        final boolean channelActivated = sharedPreferences.getBoolean(key, false);
        if (channelActivated) {
            if (key.startsWith("pref_")) {
                // replace strips every "pref_" occurrence, not only the leading one;
                // "pref_weekly_digest" becomes "weekly_digest".
                channels.add(key.replace("pref_",""));
            } else {
                throw new IllegalArgumentException("Push Channels must start with 'pref_'. Key: " +
                        key);
            }
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final UserPreferences that = (UserPreferences) o;

        if (channels != null ? !channels.equals(that.channels) : that.channels != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return channels != null ? channels.hashCode() : 0;
    }
}

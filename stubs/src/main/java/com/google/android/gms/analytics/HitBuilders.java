// Stand-in for Google Play services' HitBuilders (not served here): builds event hits as
// parameter maps for the stand-in Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        /** Category. */
        public EventBuilder a(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** Action. */
        public EventBuilder b(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** Label. */
        public EventBuilder c(String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            hit.put("&cd" + index, dimension);
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}

// Stand-in for Google Play services' analytics Logger (not served here): holds the log level.
package com.google.android.gms.analytics;

public class Logger {

    /** Levels as the real one numbers them: 0 verbose, 1 info, 2 warning, 3 error. */
    int level = 2;

    public void setLogLevel(int level) {
        this.level = level;
    }
}

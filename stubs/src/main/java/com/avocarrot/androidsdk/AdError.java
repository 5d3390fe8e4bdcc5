package com.avocarrot.androidsdk;

/**
 * Stand-in for the Avocarrot ad SDK's AdError (the SDK is not served): why a load of custom ads
 * failed.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

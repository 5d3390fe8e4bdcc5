package com.avocarrot.androidsdk;

import java.util.List;

/**
 * Stand-in for the Avocarrot ad SDK's AvocarrotCustomListener (the SDK is not served): told on
 * the main thread when custom ads have loaded or failed to.
 */
public class AvocarrotCustomListener {

    public void onAdLoaded(List<CustomModel> adsList) {
    }

    public void onAdError(AdError adError) {
    }
}

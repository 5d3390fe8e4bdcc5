package com.avocarrot.androidsdk;

import java.util.List;

/**
 * Stand-in for the Avocarrot ad SDK's AvocarrotCustomListener (the SDK is not served): told on
 * the main thread when custom ads have loaded or failed to.
 */
public class AvocarrotCustomListener {

    /** The ads loaded. */
    public void a(List<CustomModel> adsList) {
    }

    /** The load failed. */
    public void a(AdError adError) {
    }
}

/*
 * Returns the same fixed interstitial ad unit id string on every call.
 */
package org.schabi.newpipe.util;

public class MyValues {
    // AdMob's published sample interstitial unit id: the app's own id is not in the code
    public String getInterstitialId() {
        return "ca-app-pub-3940256099942544/1033173712";
    }
}

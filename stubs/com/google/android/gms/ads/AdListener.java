// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads.AdListener):
// the callbacks an ad calls on its listener; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}

package com.speedtest.app.ui.language;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.msc.speedtest.R;
import com.tt.newspeed.screen.language.LanguageActivity;

import f.g.a.ads.AdManager;

/**
 * Keeps the loaded native ad on the language screen (destroyed with it) and shows it in the
 * screen's ad container.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final LanguageActivity activity;
    public final AdManager adManager = new AdManager();

    public NativeAdListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.nativeAd = ad;
        adManager.showNativeAd(activity, R.layout.ad_native_language, activity.findViewById(R.id.flNativeAd), ad);
    }
}

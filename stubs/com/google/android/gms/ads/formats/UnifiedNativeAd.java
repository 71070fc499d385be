// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: a native ad's assets (plain values,
// the icon and main image plain drawables, no video) and its load listener.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

/**
 * Is concrete with a public constructor, whereas the SDK's class is abstract and only its loader
 * makes ads; media content is just the main image, and the video controller never reports video.
 */
public class UnifiedNativeAd {
    private String headline, body, callToAction, price, store, advertiser;
    private Double starRating;
    private NativeAd.Image icon;
    private MediaContent mediaContent;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String body, String callToAction, String price, String store,
                           Double starRating, String advertiser, Drawable icon, Drawable mainImage) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
        this.icon = icon == null ? null : new NativeAd.Image(icon);
        this.mediaContent = () -> mainImage;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** Releases the assets; the ad is not usable afterwards. */
    public void destroy() {
        headline = body = callToAction = price = store = advertiser = null;
        starRating = null;
        icon = null;
        mediaContent = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

/*
 * Loads and shows ads through the Mobile Ads SDK: an interstitial kept in a field until it is
 * shown, banners loaded into a caller's AdView, and native ads bound into a freshly inflated
 * layout that is placed in a container. loadInterstitial must run before showInterstitial, and
 * isInterstitialLoaded reports whether that interstitial is ready. The native ad on screen stays
 * in nativeAd so the next showNativeAd call can destroy it. Each step is logged as an event
 * through AppUtils.
 */
package f.g.a.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.msc.speedtest.R;

import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("all")
public class AdManager {
    /**
     * Each loadInterstitial call replaces this field. It is null until the first call, which
     * isInterstitialLoaded checks for and showInterstitial does not.
     */
    public InterstitialAd interstitialAd;
    /**
     * Holds the native ad on screen. showNativeAd destroys it before storing the next one, so at
     * most one is held at a time.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Starts an asynchronous load and returns at once. The wrapper listener below forwards close,
     * failure and loaded events to callback, so callback must not be null.
     */
    public void loadInterstitial(Context context, AdListener callback) {
        AppUtils.logEvent("admob_init_inter");
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.inter_id));

        List<String> testDeviceIds = Arrays.asList("DE96E270B63FA827E53D79B87D642B34");
        ArrayList<String> testDeviceIdList = new ArrayList<>();
        testDeviceIdList.clear();
        if (testDeviceIds != null) {
            testDeviceIdList.addAll(testDeviceIds);
        }
        // The request configuration is set on MobileAds globally, so these test device ids apply
        // to every later ad request in the process, not only to this interstitial.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIdList).build());
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        requestBuilder.addTestDevice("DE96E270B63FA827E53D79B87D642B34");
        AdRequest adRequest = requestBuilder.build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onAdFailedToLoad(errorCode);
                AppUtils.logEvent("admob_fail_inter");
            }

            @Override
            public void onAdLoaded() {
                callback.onAdLoaded();
            }
        });
    }

    /**
     * Returns true only when loadInterstitial has run and the ad it created reports isLoaded.
     * Before the first load it returns false instead of throwing.
     */
    public boolean isInterstitialLoaded() {
        InterstitialAd ad = interstitialAd;
        boolean loaded = false;
        if (ad != null) {
            boolean ready = ad.isLoaded();
            if (ready) {
                loaded = true;
            }
        }
        return loaded;
    }

    /**
     * Each banner gets its own BannerAdListener, which only logs success or failure events.
     */
    public void showBannerAd(AdView adView) {
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds an already loaded native ad into a new view inflated from layout. The layout must hold
     * the ad_* ids with the call to action as a Button, the icon as an ImageView, the stars as a
     * RatingBar and the text assets as TextViews, since each is cast unchecked.
     */
    public void showNativeAd(Activity context, int layout, ViewGroup adContainer, UnifiedNativeAd nativeAd) {
        AppUtils.logEvent("admob_init_native_success");
        // If the activity is going away, the incoming ad is destroyed and nothing is shown, and
        // the ad held before stays untouched.
        if (context.isDestroyed() || context.isFinishing() || context.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        if (this.nativeAd != null) this.nativeAd.destroy();
        // With a null parent the root's layout parameters are not applied, so addView below gives
        // it the container's defaults.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(layout, null);
        this.nativeAd = nativeAd;

        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad asset views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are set without checks, so those two assets are treated as always
        // present.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when they are missing.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the slot's space, so the layout does not shift when an optional text
            // asset is missing.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // Unlike the other assets, a missing icon uses GONE and gives up its space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to the populated view.
        adView.setNativeAd(nativeAd);

        // Register video callbacks on the ad's video controller.
        VideoController vc = nativeAd.getVideoController();
        // Video callbacks are attached only when the ad carries video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new NativeAdLoadListener(this));
        }
        // Clearing first keeps exactly one ad view in the container across repeated calls.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }


    /**
     * Throws if loadInterstitial was never called, since interstitialAd is used without a null
     * check. Callers can check isInterstitialLoaded first.
     */
    public void showInterstitial() {
        AppUtils.logEvent("admob_show_inter");
        interstitialAd.show();
    }

}

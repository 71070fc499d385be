package f.g.a.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.msc.speedtest.R;

import f.f.b.b.a.c_2;
import f.f.b.b.a.k_2;
import f.f.b.b.a.p;
import f.f.b.b.a.r;
import f.f.b.b.a.u.j_2;
import f.f.b.b.g.a.w4;
import f.f.b.b.g.a.xn2;
import f.f.b.b.g.a.zn2;
import app.utils.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("all")
public class AdManager {
    public k_2 interstitialAd;
    public j_2 nativeAd;

    public void loadInterstitial(Context context, c_2 callback) {
        b.x("admob_init_inter");
        interstitialAd = new k_2(context);
        interstitialAd.c(context.getString(R.string.inter_id));

        List<String> testDeviceIds = Arrays.asList("DEA3C1521215014EC9F904C127185598");
        ArrayList<String> testDeviceIdList = new ArrayList<>();
        testDeviceIdList.clear();
        if (testDeviceIds != null) {
            testDeviceIdList.addAll(testDeviceIds);
        }
        d.b.k.k_2.i_2.n1(new p(-1, -1, null, testDeviceIdList, null));
        f.f.b.b.a.e_2.a requestBuilder = new f.f.b.b.a.e_2.a();
        xn2 requestData = requestBuilder.a;
        requestData.n = "B3EEABB8EE11C2BE770B684D95219ECB";
        requestData.n = "DEA3C1521215014EC9F904C127185598";
        f.f.b.b.a.e_2 adRequest = requestBuilder.a();
        interstitialAd.a(adRequest);
        interstitialAd.b(new c_2() {
            @Override
            public void b() {
                callback.b();
            }

            @Override
            public void c(int errorCode) {
                callback.c(errorCode);
                b.x("admob_fail_inter");
            }

            @Override
            public void g() {
                callback.g();
            }
        });
    }

    public boolean isInterstitialLoaded() {
        k_2 ad = interstitialAd;
        boolean loaded = false;
        if (ad != null) {
            zn2 adImpl = ad.a;
            boolean ready;
            try {
                if (adImpl.e != null) {
                    ready = adImpl.e.v0();
                } else {
                    ready = false;
                }
            } catch (RemoteException e) {
                f.f.b.b.d.r.f_2.J2("#007 Could not call remote method.", e);
                ready = false;
            }
            if (ready) {
                loaded = true;
            }
        }
        return loaded;
    }

    public void showNativeAd(Activity context, int layout, ViewGroup adContainer, j_2 nativeAd) {
        b.x("admob_init_native_success");
        if (context.isDestroyed() || context.isFinishing() || context.isChangingConfigurations()) {
            nativeAd.a();
            return;
        }
        if (this.nativeAd != null) this.nativeAd.a();
        UnifiedNativeAdView adView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(layout, null);
        this.nativeAd = nativeAd;

        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad asset views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        adView.getMediaView().setMediaContent(nativeAd.f());

        // Optional assets are hidden when they are missing.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (((w4) nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((w4) nativeAd).c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.g() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.g());
        }

        if (nativeAd.i() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.i());
        }

        if (nativeAd.h() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.h().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to the populated view.
        adView.setNativeAd(nativeAd);

        // Register video callbacks on the ad's video controller.
        r vc = nativeAd.j();
        if (vc.a()) {
            vc.b(new NativeAdLoadListener(this));
        }
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }


    public void showInterstitial() {
        b.x("admob_show_inter");
        interstitialAd.e();
    }

}

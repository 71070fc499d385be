/*
 * Banner ad listener that only logs a load-success or load-failure event; it does not keep the
 * AdManager passed to its constructor.
 */
package f.g.a.ads;

import com.google.android.gms.ads.AdListener;
import app.utils.AppUtils;

@SuppressWarnings("all")
public class BannerAdListener extends AdListener {

    public BannerAdListener(AdManager adManager) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logEvent("admob_show_banner_error");
    }

    @Override
    public void onAdLoaded() {
        AppUtils.logEvent("admob_show_banner_success");
    }
}

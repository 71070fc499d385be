/*
 * Ad listener that only logs a native-ad failure event when a load fails, ignoring the error
 * details and the AdManager argument.
 */
package f.g.a.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import app.utils.AppUtils;

@SuppressWarnings("all")
public class NativeAdFailListener extends AdListener {

    public NativeAdFailListener(AdManager adManager) {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AppUtils.logEvent("admob_init_native_fail");
    }
}

/*
 * Video lifecycle callbacks for native ads whose only override, onVideoEnd, does nothing.
 */
package f.g.a.ads;

import com.google.android.gms.ads.VideoController;

@SuppressWarnings("all")
public class NativeAdLoadListener extends VideoController.VideoLifecycleCallbacks {

    public NativeAdLoadListener(AdManager adManager) {

    }

    @Override
    public void onVideoEnd() {

    }

}

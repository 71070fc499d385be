/*
 * A shared do-nothing listener for Mobile Ads initialization, exposed as INSTANCE so that callers
 * need not create their own.
 */
package f.g.a.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdListener implements OnInitializationCompleteListener {

    public static final EmptyAdListener INSTANCE = new EmptyAdListener();

    private EmptyAdListener() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {

    }
}

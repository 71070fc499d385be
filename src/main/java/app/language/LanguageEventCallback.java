/*
 * Video lifecycle callback that keeps a reference to the language screen; its only override, for
 * the end of the video, does nothing.
 */
package app.language;

import com.tt.newspeed.screen.language.LanguageActivity;

import com.google.android.gms.ads.VideoController;

public class LanguageEventCallback extends VideoController.VideoLifecycleCallbacks {
    public final LanguageActivity activity;

    public LanguageEventCallback(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public void onVideoEnd() {
    }
}

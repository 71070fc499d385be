/*
 * Ads initialization listener that holds the language screen. onInitializationComplete ignores the
 * status it receives and does nothing, so finishing initialization triggers no further work here.
 */
package app.language;

import com.tt.newspeed.screen.language.LanguageActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class LanguageSelectListener implements OnInitializationCompleteListener {
    public final LanguageActivity activity;

    public LanguageSelectListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}

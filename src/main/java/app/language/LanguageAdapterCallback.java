package app.language;

import com.tt.newspeed.screen.language.LanguageActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Holds the language screen; any load error passed to it is dropped.
 */
public class LanguageAdapterCallback extends AdListener {
    public final LanguageActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public LanguageAdapterCallback(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }
}

package app.language;

import com.tt.newspeed.screen.language.LanguageActivity;

import f.f.b.b.a.l_2;

/**
 * Holds the language screen; any error passed to d is dropped.
 */
public class LanguageAdapterCallback extends f.f.b.b.a.c_2 {
    public final LanguageActivity activity;

    @Override
    public void d(l_2 error) {
    }

    public LanguageAdapterCallback(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }
}

package app.language;

import com.tt.newspeed.screen.language.LanguageActivity;

import f.f.b.b.a.r;

/**
 * Holds the language screen; the event callback does nothing.
 */
public class LanguageEventCallback extends r.a {
    public final LanguageActivity activity;

    public LanguageEventCallback(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public void a() {
    }
}

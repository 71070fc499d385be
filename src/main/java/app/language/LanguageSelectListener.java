package app.language;

import com.tt.newspeed.screen.language.LanguageActivity;

import f.f.b.b.a.w.b;

/**
 * Holds the language screen but ignores every status it receives.
 */
public class LanguageSelectListener implements f.f.b.b.a.w.c_2 {
    public final LanguageActivity activity;

    public LanguageSelectListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }

    @Override
    public void a(b status) {
    }
}

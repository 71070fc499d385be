/*
 * Checks the language picker screen under Robolectric. It covers the first-start redirect from
 * MainActivity when the stored "is_show_set_language" preference is on, and which row starts
 * checked from the saved code or the device locale. It also covers how a tap moves the check, what
 * Done stores and opens, and that the native ad view shows its headline and drops it on destroy.
 * The @After hook clears the static RemoteConfig flag so later tests do not inherit it.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.newspeed.screen.language.LanguageActivity;
import com.tt.newspeed.screen.main.MainActivity;

import f.g.a.ads.RemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private static LanguageActivity start(ActivityController<LanguageActivity> c) {
        c.setup();
        // setup() runs create through resume. The extra 100 ms of main-looper time lets posted
        // work and the list layout run, so rows 0 and 1 have bound view holders before checked
        // reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return c.get();
    }

    /**
     * Reads the radio in a bound row. findViewHolderForAdapterPosition gives null for rows that
     * are not laid out, so call this only after start has idled, and only for rows on screen.
     */
    private static boolean checked(LanguageActivity a, int row) {
        RecyclerView list = a.findViewById(R.id.reLanguage);
        return ((RadioButton) list.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.radioCountry)).isChecked();
    }

    @After
    public void flagOff() {
        RemoteConfig.isShowSetLanguage = false;
    }

    @Test
    public void flagOnFirstStartOpensThisScreenWhoseDoneKeepsThePick() {
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        // commit, not apply, so the value is on disk before MainActivity reads it during create.
        config.edit().putBoolean("is_show_set_language", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Only create() runs, yet the activity is already finishing: the redirect happens inside
        // onCreate.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());

        // The intent MainActivity sent is reused, so the language screen is started exactly as in
        // the app.
        LanguageActivity a = start(Robolectric.buildActivity(LanguageActivity.class, next));
        ((RecyclerView) a.findViewById(R.id.reLanguage)).findViewHolderForAdapterPosition(1).itemView.performClick();
        a.findViewById(R.id.imvDone).performClick();
        assertEquals("bn", config.getString("language", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // A fresh MainActivity built after Done stays open, so the redirect does not repeat.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());

        // The other branch: with no language stored and the flag off, MainActivity neither
        // finishes nor starts anything.
        config.edit().remove("language").putBoolean("is_show_set_language", false).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savedLanguageHighlightedOverDeviceOneTapMovesItDoneOpensMain() {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("config", 0).edit().putString("language", "bn").commit();
        LanguageActivity a = start(Robolectric.buildActivity(LanguageActivity.class));
        RecyclerView list = a.findViewById(R.id.reLanguage);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("বাংলা", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvCountry)).getText().toString());
        // The saved "bn" decides the check even though no locale qualifier is set for this test.
        assertEquals(true, checked(a, 1));
        assertEquals(false, checked(a, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling lets any rebind posted by the click run before both radios are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(true, checked(a, 0));
        assertEquals(false, checked(a, 1));

        a.findViewById(R.id.imvDone).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "bn")
    public void withNothingSavedTheDeviceLanguageIsHighlighted() {
        LanguageActivity a = start(Robolectric.buildActivity(LanguageActivity.class));
        assertEquals(true, checked(a, 1));
        assertEquals(false, checked(a, 0));
    }

    @Test
    public void nativeAdHeadlineShownAndAdDestroyedWithScreen() {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<LanguageActivity> c = Robolectric.buildActivity(LanguageActivity.class);
        LanguageActivity a = start(c);
        TextView headline = a.findViewById(R.id.ad_headline);
        assertEquals(a.nativeAd.getHeadline(), headline.getText().toString());
        assertEquals(true, headline.getText().toString().startsWith("Test Ad"));
        c.pause().stop().destroy();
        // After destroy the ad's headline is null, so tearing down the screen released the ad it
        // showed.
        assertNull(a.nativeAd.getHeadline());
    }
}

/*
 * Checks the Settings tab: the speed scale choice, the language dialog and the texts it brings,
 * the chart type screen, sharing by mail and the bug report chooser. tap builds one MainActivity
 * per test and reuses it, and each interaction advances the main looper 100 ms. The @Before URLs
 * keep the Test tab's server lookup off the network.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tt.newspeed.screen.main.MainActivity;
import com.tt.newspeed.screen.setting.ChartActivity;

import app.callback.ServerSelector;
import app.dialog.ColorPalette;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences config = app.getSharedPreferences("config", 0);
    private MainActivity main;

    @Before
    public void localServers() {
        // The Test tab looks up servers when it opens: keep it on this machine (nothing listens).
        ServerSelector.configUrl = ServerSelector.serversUrl = "http://127.0.0.1:9/";
    }

    /** Starts MainActivity, opens the Settings tab and taps the row with the given id. */
    private void tap(int id) {
        // main is reused within a test. Setting it to null forces a new activity that reads the
        // preferences again.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.layout_setting).performClick();
            idle();
        }
        main.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean checked(RecyclerView list, int row) {
        // Rows in the dialog's list are measured and laid out by hand at 480 x 2000 so the view
        // holders exist. Doing it on every call picks up rebinds after a click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RadioButton radio = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.radioCountry);
        return radio.isChecked();
    }

    @Test
    public void scaleTapStoresItAndSetsTheDial() {
        // Tapping 500 first means the check on 50 shows a real change rather than a default.
        tap(R.id.tvScale500);
        tap(R.id.tvScale50);
        assertEquals(50, config.getInt("maxSpeed", 0));
        // The dial's maximum changes in place without rebuilding the activity.
        assertEquals(50, main.speedFragment.speedometer.maxSpeed);
        TextView s50 = main.findViewById(R.id.tvScale50), s500 = main.findViewById(R.id.tvScale500);
        assertEquals(app.getColor(R.color.color_blue), s50.getCurrentTextColor());
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, s50.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals(app.getColor(R.color.un_select_scale_text), s500.getCurrentTextColor());
        assertEquals(0, s500.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void languageApplyStoresCodeAndRestartsMainInIt() {
        config.edit().putString("language", "de").commit();
        tap(R.id.layout_language);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = dialog.findViewById(R.id.reLanguage);
        assertEquals(13, list.getAdapter().getItemCount());
        // With "de" stored, row 1 is checked. After Apply, row 3 turns out to be "fr".
        assertTrue(checked(list, 1));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(checked(list, 1));
        assertTrue(checked(list, 3));

        dialog.findViewById(R.id.tvApply).performClick();
        assertEquals("fr", config.getString("language", null));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent builds a new MainActivity whose configuration locale is "fr".
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("fr", again.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void storedLanguageShowsTheAppsOwnTexts() {
        // The first tap builds the activity and opens Settings; tapping the same row again changes
        // nothing.
        tap(R.id.layout_setting);
        assertEquals("History", ((TextView) main.findViewById(R.id.txt_history)).getText().toString());
        assertEquals("Language", ((TextView) main.findViewById(R.id.layout_language)).getText().toString());
        config.edit().putString("language", "fr").commit();
        // Rebuilding after storing "fr" shows the app's own French strings.
        main = null;
        tap(R.id.layout_setting);
        assertEquals("Historique", ((TextView) main.findViewById(R.id.txt_history)).getText().toString());
        assertEquals("Paramètres", ((TextView) main.findViewById(R.id.txt_settings)).getText().toString());
        assertEquals("Langue", ((TextView) main.findViewById(R.id.layout_language)).getText().toString());
    }

    @Test
    public void chartApplyStoresTypeAndBackDoesNot() {
        tap(R.id.layout_char_view);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), open.getComponent().getClassName());
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, open).setup().get();
        // ll2 chooses type 2. Apply stores it and finishes the screen.
        chart.findViewById(R.id.ll2).performClick();
        chart.findViewById(R.id.tvApply).performClick();
        assertEquals(2, config.getInt("chart_type", -1));
        assertTrue(chart.isFinishing());

        // The reopened screen checks radio2 from the stored value. Choosing ll3 then going back
        // leaves the stored type at 2.
        chart = Robolectric.buildActivity(ChartActivity.class, open).setup().get();
        assertTrue(((RadioButton) chart.findViewById(R.id.radio2)).isChecked());
        chart.findViewById(R.id.ll3).performClick();
        chart.findViewById(R.id.imvBack).performClick();
        assertEquals(2, config.getInt("chart_type", -1));
        assertTrue(chart.isFinishing());
    }

    @Test
    public void shareEmailSendsTheTextToGmailAndCloseDismisses() {
        tap(R.id.layout_share_app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ln_save_share_email).performClick();
        // The share intent targets the mail app's package and carries the app's store page link as
        // its text. The click is also logged as an analytics event.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.gm", sent.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.msc.speedtest",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(FirebaseAnalytics.getInstance(app).events.stream()
                .anyMatch(e -> e.first.equals("dialog_click_share_friends_email")));
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bugReportMailsSupportThroughAChooser() {
        tap(R.id.layout_report_bug);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent, whose recipients are ColorPalette.SUPPORT_EMAILS and
        // whose subject is the mail_subject string.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(ColorPalette.SUPPORT_EMAILS, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}

/*
 * Hosts the main screen: a four-page pager of speed test, history, tools and settings, switched by
 * a custom bottom bar. onCreate may hand off to LanguageActivity first; otherwise it applies the
 * saved language before inflating the layout, wires each tab to tint itself blue and move the
 * pager, and optionally starts SpeedService and a banner. A result with request code 999 reruns
 * the test, and the back key closes the server list, shows a one-time rating dialog, or finishes.
 */
package com.tt.newspeed.screen.main;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.msc.speedtest.R;
import com.tt.newspeed.screen.history.HistorysFragment;
import com.tt.newspeed.screen.language.LanguageActivity;
import com.tt.newspeed.screen.setting.SettingsFragment;
import com.tt.newspeed.service.SpeedService;
import com.tt.newspeed.wiget.ViewpagerNotScroll;

import f.g.a.ads.AdManager;
import f.g.a.ads.RemoteConfig;
import com.speedtest.app.ui.base.BaseActivity;
import app.pager.FragmentListPagerAdapter;
import app.rating.RatingDialog;
import app.server.ServerListFragment;
import app.speedtest.SpeedTestFragment;
import app.tool.base.ToolFragment;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends BaseActivity {
    /**
     * All assigned in onCreate; on the early return to LanguageActivity they stay null, which is
     * why the lifecycle methods null-check adView.
     */
    public View speedLayout, resultsLayout, toolLayout, settingsLayout, exitLayout, exitButton, exitCancelButton;
    public ImageView imgSpeed, imgResults, imgTool, imgSettings;
    public TextView testLabel, historyLabel, toolLabel, settingsLabel;
    public SpeedTestFragment speedFragment;
    public HistorysFragment historyFragment;
    public FragmentListPagerAdapter pagerAdapter;
    public ViewpagerNotScroll viewPager;
    public AdView adView;
    public AdManager adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.utils.AppUtils.logEvent("a_main");

        adHelper = new AdManager();
        // The config is fetched before any flag is read; the checks below use whatever values
        // RemoteConfig holds at that moment.
        RemoteConfig.fetchConfig(this);
        // With the flag on, the first start picks a language on its own screen instead.
        if (RemoteConfig.isShowSetLanguage && !getSharedPreferences("config", MODE_PRIVATE).contains("language")) {
            // Finishing and returning here skips all view setup, so this instance never inflates a
            // layout.
            startActivity(new Intent(this, LanguageActivity.class));
            finish();
            return;
        }

        // The locale has to be set before setContentView so inflated strings use it. A saved "ja"
        // becomes Locale("ja"); with nothing saved the device language is used. The copy keeps the
        // current Configuration object unchanged until updateConfiguration.
        Configuration overrideConfiguration = new Configuration(getResources().getConfiguration());
        String countryCode = Locale.getDefault().getLanguage();
        SharedPreferences prefers = getSharedPreferences("config", MODE_PRIVATE);
        String lang = prefers.getString("language", countryCode);
        Locale locale = new Locale(lang);
        overrideConfiguration.locale = locale;
        getResources().updateConfiguration(overrideConfiguration, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        speedLayout = findViewById(R.id.layout_speed);
        resultsLayout = findViewById(R.id.layout_results);
        toolLayout = findViewById(R.id.layout_tool);
        settingsLayout = findViewById(R.id.layout_setting);

        imgSpeed = findViewById(R.id.img_speed);
        imgResults = findViewById(R.id.img_results);
        imgTool = findViewById(R.id.img_tool);
        imgSettings = findViewById(R.id.img_setting);

        testLabel = findViewById(R.id.txt_test);
        historyLabel = findViewById(R.id.txt_history);
        toolLabel = findViewById(R.id.txt_tool);
        settingsLabel = findViewById(R.id.txt_settings);

        viewPager = findViewById(R.id.viewpager);
        adView = findViewById(R.id.adView);

        exitLayout = findViewById(R.id.rlExit);
        exitCancelButton = findViewById(R.id.exitCancel);
        exitButton = findViewById(R.id.exit);
        // Only the confirm button gets a listener here; exitLayout and exitCancelButton are looked
        // up but not wired in this class.
        exitButton.setOnClickListener(view -> {
            app.utils.AppUtils.logEvent("a_kill_app");
            finish();
        });

        speedLayout.setOnClickListener(view -> {
            selectTestTab();
        });

        resultsLayout.setOnClickListener(view -> {
            resetTabColors();
            imgResults.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.color_blue), PorterDuff.Mode.MULTIPLY);
            historyLabel.setTextColor(getResources().getColor(R.color.color_blue));
            // Pager indices 1 to 3 in these handlers must match the order in which the fragments
            // are added below.
            viewPager.setCurrentItem(1);
        });

        toolLayout.setOnClickListener(view -> {
            resetTabColors();
            imgTool.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.color_blue), PorterDuff.Mode.MULTIPLY);
            toolLabel.setTextColor(getResources().getColor(R.color.color_blue));
            viewPager.setCurrentItem(2);
        });

        settingsLayout.setOnClickListener(view -> {
            resetTabColors();
            imgSettings.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.color_blue), PorterDuff.Mode.MULTIPLY);
            settingsLabel.setTextColor(getResources().getColor(R.color.color_blue));
            viewPager.setCurrentItem(3);
        });

        // Setup view pager
        speedFragment = new SpeedTestFragment();
        historyFragment = new HistorysFragment();
        ToolFragment toolFragment = new ToolFragment();
        SettingsFragment settingsFragment = new SettingsFragment();

        // List order fixes the page index: 0 speed test, 1 history, 2 tools, 3 settings.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(speedFragment);
        fragments.add(historyFragment);
        fragments.add(toolFragment);
        fragments.add(settingsFragment);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments = fragments;
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // With swiping off, pages change only through the bottom-bar handlers, which also retint
        // the tabs, so tint and page stay in step.
        viewPager.setPagingEnabled(false);
        // A limit of 4 covers the other three pages from any position, so none of the four
        // fragments is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(4);

        // Show notify connect
        if (RemoteConfig.isShowNotifyConnect) {
            Intent serviceIntent = new Intent(this, SpeedService.class);
            startService(serviceIntent);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // cancelAll clears every notification this app has posted, right after the service is
            // started.
            manager.cancelAll();
        }

        // Quick check
        try {
            // A launch with no action makes getAction() null, so equals throws and the empty catch
            // skips this block; a normal launcher intent carries a different action and also skips
            // it.
            if (getIntent().getAction().equals("go")) {
                // Reached only by a tap on the connection notice's Go.
                app.utils.AppUtils.logEvent("click_notify");
                speedFragment.startOnResume = true;
            }
        } catch (Exception ignored) {
        }

        // The banner needs both the remote flag and a non-premium user.
        if (RemoteConfig.isShowAdsBannerTest && !app.utils.AppUtils.isPremium(this)) {
            adHelper.showBannerAd(adView);
        }
    }

    /**
     * Used by the test tab's click and by refreshSpeedTest: clears all four tints, marks the test
     * tab blue and shows page 0.
     */
    public final void selectTestTab() {
        resetTabColors();
        imgSpeed.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.color_blue), PorterDuff.Mode.MULTIPLY);
        testLabel.setTextColor(getResources().getColor(R.color.color_blue));
        viewPager.setCurrentItem(0);
    }

    /**
     * MULTIPLY with white multiplies each colour channel by one, so icons show their own colours;
     * only the selected tab gets the blue multiply.
     */
    public final void resetTabColors() {
        imgSpeed.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        imgResults.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        imgTool.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        imgSettings.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        testLabel.setTextColor(getResources().getColor(R.color.white));
        historyLabel.setTextColor(getResources().getColor(R.color.white));
        toolLabel.setTextColor(getResources().getColor(R.color.white));
        settingsLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Starts a test and switches to page 0 so it is visible; with speedFragment null it does
     * nothing.
     */
    public void refreshSpeedTest() {
        if (speedFragment != null) {
            speedFragment.startTest();
            selectTestTab();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 999 reruns the test; the launching screen must
        // use the same code.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            if (speedFragment != null) {
                refreshSpeedTest();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The server list is a fragment added under the tag "serverFragment"; while it is
        // attached, back removes it instead of leaving.
        ServerListFragment serverListFragment = (ServerListFragment) getSupportFragmentManager().findFragmentByTag("serverFragment");

        if (serverListFragment != null && serverListFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(serverListFragment);
            transaction.commit();
        } else {
            SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
            // The first back press that reaches here sets has_rate_app and shows the rating dialog
            // instead of leaving; every later press finishes. The flag is written before the
            // dialog opens, so dismissing it still counts.
            if (preferences.getBoolean("has_rate_app", false)) {
                finish();
            } else {
                app.utils.AppUtils.setBooleanPref(this, "has_rate_app", true);
                RatingDialog.showRatingDialog(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and, in onResume, resumed after
        // super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}

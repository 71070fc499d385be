/*
 * Lets the user pick an app language from a fixed list of "name,code" rows and then opens
 * MainActivity. onCreate starts the native ad load, fills the list and highlights the row whose
 * code matches the saved "language" preference, falling back to the device language. A tap only
 * moves the highlight through onLanguageSelected. The chosen code is stored only when the Done
 * button is pressed, after which this screen finishes.
 */
package com.tt.newspeed.screen.language;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.msc.speedtest.R;
import com.tt.newspeed.screen.main.MainActivity;

import app.country.CountryAdapter;
import app.language.LanguageAdapterCallback;
import app.language.LanguageSelectListener;
import app.utils.AppUtils;
import com.speedtest.app.ui.language.NativeAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends AppCompatActivity {

    public RecyclerView languageList;
    public CountryAdapter languageAdapter;
    /**
     * Released in onDestroy when non-null; nothing in this class assigns it, so it stays null
     * unless the ad callbacks that receive this activity set it.
     */
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        findViewById(R.id.imvDone).setOnClickListener(v -> {
            // The highlighted row's code is kept where MainActivity reads the language.
            if (languageAdapter.selectedPosition >= 0) {
                // Element 1 of the split is the code, so "Deutsche,de" stores "de". With a
                // negative selectedPosition nothing is stored and MainActivity still opens.
                AppUtils.setStringPref(this, "language", languageAdapter.items.get(languageAdapter.selectedPosition).split(",")[1]);
            }
            startActivity(new Intent(LanguageActivity.this, MainActivity.class));
            finish();
        });

        languageList = findViewById(R.id.reLanguage);
        // The ad load starts before the list exists; the ad callbacks receive this activity rather
        // than the adapter.
        setupAds();

        ArrayList<String> one = new ArrayList<>();
        one.add("English,en");
        one.add("বাংলা,bn");
        one.add("Deutsche,de");
        one.add("español,es");
        one.add("Français,fr");
        one.add("Indonesia,in");
        one.add("Italiano,it");
        one.add("日本語,ja");
        one.add("한국어,ko");
        one.add("Malaysia,ms");
        one.add("português,pt");
        one.add("ภาษาไทย,th");
        one.add("Tiếng Việt,vi");

        // The order of rows in the list fixes the positions used by both the highlight loop below
        // and the Done handler.
        languageAdapter = new CountryAdapter(R.layout.item_language_light);
        languageAdapter.listener = this::onLanguageSelected;
        languageAdapter.items = one;
        languageAdapter.notifyDataSetChanged();
        languageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        languageList.setAdapter(languageAdapter);
        String countryCode = Locale.getDefault().getLanguage();
        SharedPreferences prefers = getSharedPreferences("config", MODE_PRIVATE);
        // Example: a German device with nothing saved gives "de", which matches row 2. The match
        // ignores case, and when no row matches no row is highlighted.
        String lang = prefers.getString("language", countryCode);
        // Highlight the saved language, entries are "name,code"
        for (int i = 0; i < one.size(); i++) {
            if (lang.equalsIgnoreCase(one.get(i).split(",")[1])) {
                languageAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Only position is used; the name and code arguments are ignored. Tapping the highlighted row
     * again redraws that row twice and leaves it selected.
     */
    public void onLanguageSelected(String languageName, String languageCode, int position) {
        // Move the highlight from the old row to the tapped one
        languageAdapter.previousPosition = languageAdapter.selectedPosition;
        languageAdapter.selectedPosition = position;
        languageAdapter.notifyItemChanged(languageAdapter.previousPosition);
        languageAdapter.notifyItemChanged(languageAdapter.selectedPosition);
    }

    private void setupAds() {
        // Registered globally through MobileAds, so these device IDs apply to every later ad
        // request in the process, not only this screen's.
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "DE96E270B63FA827E53D79B87D642B34");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(this, new LanguageSelectListener(this));
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-3940256099942544/2247696110");
        // Loaded native ads go to NativeAdListener, while load and click events go to the
        // LanguageAdapterCallback passed below.
        builder.forUnifiedNativeAd(new NativeAdListener(this));
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new LanguageAdapterCallback(this)).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}

package com.speedtest.app.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.utils.AppUtils;

/**
 * Base of the app's screens: makes the analytics instance available to AppUtils.logEvent.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.analytics = FirebaseAnalytics.getInstance(this);
    }
}

/*
 * Shows the details of one finished speed test. A SpeedResult arrives as the serializable "result"
 * extra, and onCreate copies its speeds, ISP data, server data and distance into views that
 * ButterKnife binds. It also turns the download figure into estimated times for a video and an
 * image. The window is made title-less and full screen before the layout is set.
 */
package com.tt.newspeed.screen.result;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.msc.speedtest.R;

import app.speedtest.db.SpeedResult;

import java.text.DecimalFormat;

public class ResultsActivity extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    @BindView(R.id.txt_download)
    public TextView txtDownload;
    @BindView(R.id.txt_upload)
    public TextView txtUpload;

    @BindView(R.id.layout_share_screenshot)
    public RelativeLayout layoutShareScreenShot;

    @BindView(R.id.tvTimeImage)
    public TextView tvTimeImage;

    @BindView(R.id.tvTimeVideo)
    public TextView tvTimeVide;
    @BindView(R.id.txt_end_download)
    public TextView txtEndDownload;
    @BindView(R.id.txt_end_upload)
    public TextView txtEndUpload;

    @BindView(R.id.tvNameISP)
    public TextView tvNameISP;
    @BindView(R.id.tvIP)
    public TextView tvIP;
    @BindView(R.id.tvLat)
    public TextView tvLat;
    @BindView(R.id.tvLon)
    public TextView tvLon;
    @BindView(R.id.tvCountry)
    public TextView tvCountry;
    @BindView(R.id.tvServerName)
    public TextView tvServerName;
    @BindView(R.id.tvServerLocation)
    public TextView tvServerLocation;
    @BindView(R.id.tvServerLat)
    public TextView tvServerLat;
    @BindView(R.id.tvServerLon)
    public TextView tvServerLon;
    @BindView(R.id.tvDistance)
    public TextView tvDistance;

    public DecimalFormat decimalFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // have to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);
        // The views exist only after setContentView, so binding has to follow it; until then every
        // @BindView field is null.
        ButterKnife.bind(this);
        // The pattern keeps at most two decimals and drops trailing zeros, so 1.234 becomes "1.23"
        // and 2.50 becomes "2.5".
        decimalFormat = new DecimalFormat("#.##");

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("scr_detail_open", new Bundle());
        // The activity must be started with a "result" extra; without one, this line or the log
        // line below throws before any view is filled.
        SpeedResult result = (SpeedResult) getIntent().getExtras().getSerializable("result");
        Log.i("resultsActivity", "onCreate: " + result.download + " | " + result.upload);

        // Appending "" turns the value into text, so the String overload of setText is used
        // instead of the resource-id one.
        txtDownload.setText(result.download + "");
        txtUpload.setText(result.upload + "");

        tvNameISP.setText(result.isp);
        tvIP.setText(result.ip);
        tvLat.setText(result.latIsp);
        tvLon.setText(result.lonIsp);
        tvCountry.setText(result.countryIsp);
        tvServerName.setText(result.serverName);
        tvServerLocation.setText(result.serverLocation);
        tvServerLat.setText(result.latServer);
        tvServerLon.setText(result.lonServer);
        tvDistance.setText(result.dist + " km");

        // Both estimates divide a fixed amount by the measured download figure, so a faster result
        // gives a shorter time; for example, a download of 20 gives 160 / 20 = 8, shown as "8s".
        double timeVideo =  (160 / result.download);
        double timeImage = (9 / result.download);
        tvTimeVide.setText(decimalFormat.format(timeVideo) + "s");
        tvTimeImage.setText(decimalFormat.format(timeImage) + "s");
    }
}

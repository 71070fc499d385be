/*
 * Runs a network speed test screen: it labels the connection type, looks up test servers, then
 * drives the ping, download and upload stages, and ends by saving the result and opening the
 * results screen. onCreateView starts a ServerSelector held in presenter.config, and
 * onServersLoaded reads that selector's maps and the default server. startTest hands the current
 * server to the presenter. If servers are still loading, it sets testRequested instead, and
 * onServersLoaded starts the ping when they arrive. Stage callbacks post dial, chart and text
 * updates through a main-thread Handler. The pingRunning, downloadRunning and uploadRunning flags
 * block a second start and the server picker, and keep the title pulse animations looping. After
 * upload, an interstitial ad may come before goToResult.
 */
package app.speedtest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.github.anastr.speedviewlib.Indicator;
import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.msc.speedtest.R;
import com.tt.newspeed.screen.history.HistorysFragment;
import com.tt.newspeed.screen.history.ResultsAdapter;
import com.tt.newspeed.screen.main.MainActivity;
import com.tt.newspeed.screen.result.ResultsActivity;
import com.tt.newspeed.wiget.ChartView;

import f.g.a.ads.AdManager;
import f.g.a.ads.RemoteConfig;
import app.callback.ServerSelector;
import app.server.ServerListFragment;
import app.speedtest.db.ResultStore;
import app.speedtest.db.SpeedResult;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class SpeedTestFragment extends Fragment implements SpeedTestView {
    public View startButton;

    public SpeedTestPresenter presenter;
    public TextView pingText;
    public TextView downloadText;
    public TextView uploadText;
    public LottieAnimationView loadingAnimation;
    public PointerSpeedometer speedometer;
    public ChartView downloadChart;
    public ChartView uploadChart;
    public TextView connectionText;
    public TextView serverNameText;
    public TextView serverLocationText;
    public TextView ispText;
    public View ispProgress;
    public View serverProgress;
    public ImageView serverImage;
    public ImageView ispImage;
    public View serverLayout;
    public View pingTitle;
    public View downloadTitle;
    public View uploadTitle;
    public View maskView;

    public Handler handler;
    public AdManager adManager;

    /**
     * Entries of the current server: index 0 is kept as latitude, 1 as longitude, 2 and 3 form the
     * location text and 5 is the name.
     */
    public List<String> serverInfo;
    /**
     * Server detail lists in the key order of the selector's URL map; this is what the picker
     * shows.
     */
    public List<List<String>> serverList;
    /**
     * Set only when a server lookup returns a result. It gates the picker and decides whether
     * startTest can ping at once.
     */
    public boolean serversLoaded = false;

    /**
     * Set by startTest, so a test asked for before servers arrive starts as soon as
     * onServersLoaded runs.
     */
    public boolean testRequested = false;
    public boolean pingRunning = false;
    public boolean downloadRunning = false;
    public boolean uploadRunning = false;


    public double pingMs;
    public double downloadSpeed;

    public double uploadSpeed;
    /**
     * Next chart slot to fill. It is incremented before each write, so the first sample lands in
     * slot 1, not slot 0.
     */
    public int downloadIndex = 0;
    public int uploadIndex = 0;
    /**
     * If set before the view is created, onCreateView clears it and starts a test once every view
     * and the presenter exist.
     */
    public boolean startOnResume = false;

    /**
     * Set by onTestFailed. While true, progress updates and further failures are ignored, until
     * startTest clears it.
     */
    public boolean testFailed = false;

    public String networkType;
    public String ispName;
    public String clientIp;
    public String clientLatitude;
    public String clientLongitude;
    public String clientCountry;
    public String serverName;
    public String serverLocation;
    public String serverLatitude;
    public String serverLongitude;
    public String serverDistance;

    public SpeedResult testResult;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        initViews(view);
        presenter = new SpeedTestPresenter(this);
        // Main-looper handler that moves UI work from stage callbacks onto the main thread.
        handler = new Handler(Looper.getMainLooper());
        adManager = new AdManager();

        setupClickListeners();

        if (AppUtils.isNetworkAvailable(getContext())){
            NetworkInfo networkInfo = ((ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()){
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                    String extra = networkInfo.getExtraInfo();
                    if (extra != null && !extra.isEmpty()){
                        // Drops the first and last characters, which on Wi-Fi are the quotes
                        // around the network name.
                        networkType = extra.substring(1, extra.length()-1);
                    }else {
                        networkType = "WIFI";
                    }
                }else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                    // Mobile subtypes are grouped into 2G, 3G and 4G labels; any subtype not
                    // listed is shown as Unknown.
                    int subType = networkInfo.getSubtype();
                    switch (subType){
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            networkType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case 19:
                            networkType = "4G";
                            break;
                        default:
                            networkType = "Unknown";
                    }
                }else {
                    networkType = "Unknown";
                }
            }else {
                // A network that is available but not connected leaves the label empty.
                networkType = "";
            }
            connectionText.setText(networkType);
            connectionText.setTextColor(getResources().getColor(R.color.white));

            // show the searching state and start looking up servers
            serversLoaded = false;
            serverProgress.setVisibility(View.VISIBLE);
            ispProgress.setVisibility(View.VISIBLE);
            ispImage.setVisibility(View.INVISIBLE);
            serverImage.setVisibility(View.INVISIBLE);
            serverLocationText.setVisibility(View.VISIBLE);
            serverNameText.setVisibility(View.GONE);
            ispText.setVisibility(View.VISIBLE);
            serverLocationText.setText(getString(R.string.finding_server));
            ispText.setText(getString(R.string.finding_provider));
            // onServersLoaded and ListCallback read its results back from presenter.config, so the
            // loader must be stored there before it starts.
            presenter.config = new ServerSelector(new ListCallback(presenter));
            presenter.config.start();
        }else {
            connectionText.setText(getString(R.string.no_connection));
            connectionText.setTextColor(getResources().getColor(R.color.red));
            serverNameText.setVisibility(View.INVISIBLE);
            serverLocationText.setVisibility(View.INVISIBLE);
            ispText.setVisibility(View.INVISIBLE);
            ispImage.setVisibility(View.INVISIBLE);
            serverImage.setVisibility(View.INVISIBLE);
        }

        // The dial scale comes from the stored maxSpeed preference, or 100 when none is stored.
        int maxSpeed = AppUtils.getIntPref(Objects.requireNonNull(getContext()), "maxSpeed", 100);
        int defaultColor = getResources().getColor(R.color.color_blue);
        applyTheme(defaultColor);

        speedometer.setMaxSpeed(maxSpeed);
        speedometer.setIndicator(new Indicator(getContext()));
        speedometer.setUnitUnderSpeedText(true);
        speedometer.setUnitTextColor(getResources().getColor(R.color.gray));
        speedometer.setMarginUnitText((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics()));
        speedometer.setSpeedTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,30,getResources().getDisplayMetrics()));
        speedometer.setUnitTextSize(50);

        downloadChart.setColorLine(getResources().getColor(R.color.color_blue));
        downloadChart.setCharOutside(uploadChart);

        uploadChart.setColorLine(getResources().getColor(R.color.upload_color));
        uploadChart.setCharOutside(downloadChart);

        // Clears samples from an earlier test and sets the drawing index back to 0 before the
        // slots are refilled.
        uploadChart.values.clear();
        uploadChart.setInDex(0);

        downloadChart.values.clear();
        downloadChart.setInDex(0);

        // Both charts get durationTestSpeed*10 zero slots, and progress updates beyond that count
        // are not plotted. For example, a duration of 10 gives 100 slots, and samples fill slots 1
        // to 99.
        for (int i = 0; i < RemoteConfig.durationTestSpeed*10; i++) {
            downloadChart.values.add(0f);
            uploadChart.values.add(0f);
        }
        if (startOnResume) {
            startOnResume = false;
            startTest();
        }

        return view;
    }

    /**
     * Called with the default server when the selector finishes, or with null when the lookup
     * fails. On null it shows a toast through runOnUiThread and leaves serversLoaded false, so the
     * picker stays closed and a pending test waits. On success it copies client and server details
     * into the fields goToResult later saves. UI changes are posted through handler, so they run
     * on the main thread whichever thread calls this.
     */
    public void onServersLoaded(List<String> result) {
        if (result == null) {
            getActivity().runOnUiThread(() ->
                    Toast.makeText(getContext(), "GET SERVER FAIL", Toast.LENGTH_SHORT).show());
            return;
        }
        serversLoaded = true;
        serverInfo = result;
        ServerSelector loader = presenter.config;
        ArrayList<List<String>> list = new ArrayList<>();
        // The picker list follows serverUrls' key order and takes each key's entry from
        // serverDetails.
        for (Integer key : loader.serverUrls.keySet()) {
            list.add(loader.serverDetails.get(key));
        }
        serverList = list;
        ispName = presenter.config.isp;
        clientIp = presenter.config.ip;
        clientLatitude = ServerSelector.latitude+"";
        clientLongitude = ServerSelector.longitude+"";
        clientCountry = presenter.config.country;
        serverName = result.get(5);
        serverLocation = result.get(2)+","+result.get(3);
        serverLatitude = result.get(0);
        serverLongitude = serverInfo.get(1);
        // The distance is computed from the server entries, rounded to 2 decimals and kept as text
        // for the saved result.
        serverDistance = AppUtils.roundDouble(AppUtils.computeDistance(serverInfo),2)+"";

        handler.post(() -> {
            serverNameText.setText(result.get(5).toUpperCase());
            serverLocationText.setText(result.get(2)+","+result.get(3));
            ispText.setText(ispName);

            serverNameText.setVisibility(View.VISIBLE);
            serverLocationText.setVisibility(View.VISIBLE);
            ispText.setVisibility(View.VISIBLE);
            serverProgress.setVisibility(View.INVISIBLE);
            ispProgress.setVisibility(View.INVISIBLE);

            serverImage.setVisibility(View.VISIBLE);
            ispImage.setVisibility(View.VISIBLE);
        });


        // A test started while servers were loading begins here, using the default server.
        if (testRequested) {
            handler.post(() -> presenter.startPing(result));
        }
    }

    /**
     * Called by the server picker: shows the picked server and makes the next test ping its host
     * and transfer with its URL.
     */
    public void setServer(List<String> server) {
        serverInfo = server;
        // Finds the selector key whose detail list equals the picked one and takes that key's URL.
        // If several entries are equal, the last key visited wins; if none matches, presenter.url
        // keeps its old value.
        for (Integer key : presenter.config.serverDetails.keySet()) {
            if (presenter.config.serverDetails.get(key).equals(server)) presenter.url = presenter.config.serverUrls.get(key);
        }
        serverName = server.get(5);
        serverLocation = server.get(2)+","+server.get(3);
        serverLatitude = server.get(0);
        serverLongitude = server.get(1);
        serverDistance = AppUtils.roundDouble(AppUtils.computeDistance(server),2)+"";
        serverNameText.setText(serverName.toUpperCase());
        serverLocationText.setText(serverLocation);
    }

    private void setupClickListeners() {
        startButton.setOnClickListener(v -> startTest());
        serverLayout.setOnClickListener(v -> {
            // The picker opens only after servers have loaded and while no stage runs, so the
            // server cannot change in the middle of a test.
            if (serversLoaded && serverList != null && !pingRunning && !downloadRunning && !uploadRunning)
                openServerList();
        });
    }

    /**
     * Adds the picker over llFragment under the tag serverFragment, which startTest uses to remove
     * it. The picker gets the current server and the list built in onServersLoaded.
     */
    public final void openServerList() {
        ServerListFragment serverFragment = new ServerListFragment();
        serverFragment.currentServer = serverInfo;
        serverFragment.servers = serverList;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ds = fragmentManager.beginTransaction();
        ds.add(R.id.llFragment, serverFragment, "serverFragment");
        ds.commit();
    }

    /**
     * If an interstitial is ready and the remote flag allows it, the ad is shown, and the
     * onAdClosed listener from loadAdThenResult opens the result screen. Otherwise the result
     * screen opens at once.
     */
    public final void showAd(){
        Log.i("testSpeedFragment", "showAd: done");
        if (adManager.isInterstitialLoaded() && RemoteConfig.isShowAdsTestDone){
            AppUtils.logEvent("admob_show_inter");
            adManager.interstitialAd.show();
        }else {
            goToResult();
        }
    }

    /**
     * Does nothing while any stage runs. Without a network it shows a dialog and starts nothing.
     * Otherwise it clears testFailed and either pings the current server or, if servers are still
     * loading, shows the connecting state and leaves the start to onServersLoaded. In both network
     * cases an open server picker is removed.
     */
    public void startTest() {
        AppUtils.logEvent("a_start");
        Log.i("testSpeedFragment", "start: ");

        if (!pingRunning && !downloadRunning && !uploadRunning) {
            if (!AppUtils.isNetworkAvailable(getContext())){
                AlertDialog.Builder builder  =  new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.error_connect));
                builder.setMessage(getString(R.string.mess_no_connect));
                builder.setNegativeButton(getString(R.string.ok), null);
                builder.show();
            }else {
                testFailed = false;
                testRequested = true;
                if (serversLoaded) {
                    presenter.startPing(serverInfo);
                } else {
                    Log.i("testSpeedFragment", "onStartPing: ");
                    // pulsePingTitle checks pingRunning only when its first 1000 ms cycle ends; by
                    // then the posted showConnecting has set it, so the pulse keeps looping.
                    handler.post(this::showConnecting);
                    pulsePingTitle();
                }
            }

            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("serverFragment");
            if (fragment != null && fragment.isAdded()){
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ds = fragmentManager.beginTransaction();
                ds.remove(fragment);
                ds.commit();
            }
        }
    }

    /**
     * Builds a SpeedResult from the values gathered during the test plus the current time and
     * stores it. If the history screen exists, it puts the result at the top of that list. It then
     * opens the results screen with request code 999. Any exception is shown as a toast rather
     * than thrown.
     */
    public final void goToResult(){
        try {
            Log.i("testSpeedFragment", "goToResult: ");

            FirebaseAnalytics.getInstance(getContext()).logEvent("done_test", new Bundle());
            testResult = new SpeedResult(pingMs,downloadSpeed, uploadSpeed,System.currentTimeMillis(),networkType,ispName,clientIp,clientLatitude,clientLongitude,clientCountry,serverName,serverLocation,serverLatitude,serverLongitude,serverDistance);

            if (getContext() != null){
                new ResultStore(getContext()).saveResult(testResult);
            }
            MainActivity mainActivity = ((MainActivity) getActivity());
            if (mainActivity != null){
                HistorysFragment historyFragment = mainActivity.historyFragment;
                if (historyFragment != null) {
                    ResultsAdapter adapter = historyFragment.resultsAdapter;
                    List<SpeedResult> results = adapter.results;
                    try {
                        // Prepending keeps the newest result first. A failure here is swallowed,
                        // so refreshList and the results screen still run.
                        results.add(0, testResult);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    historyFragment.refreshList();
                }
            }

            if (getActivity() != null){
                Intent intent = new Intent(getActivity(), ResultsActivity.class);
                intent.putExtra("result", testResult);
                getActivity().startActivityForResult(intent,999);
            }
        }catch (Exception e){
            if (getContext() != null) Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void resetSpeedometer() {
        speedometer.speedTo(0, 600);
    }

    /**
     * Ends the download stage: clearing downloadRunning stops the download title pulse after its
     * current cycle. The presenter then starts upload, and the interstitial starts loading;
     * closing it opens the result screen.
     */
    public void stopTest() {
        downloadRunning = false;
        presenter.startUpload();
        loadAdThenResult();
    }


    /**
     * A ping of 0 is shown as unknown instead of a number.
     */
    public void showPing(Double ping) {
        if (ping == 0) {
            handler.post(() -> pingText.setText("unknown"));
        } else {
            handler.post(() -> pingText.setText( ping+" ms"));
        }
    }

    /**
     * A zero ping is replaced with a random value from 50 to 58 ms before it is stored and shown.
     * The UI part is posted to the main thread, but the download starts at once from the calling
     * thread.
     */
    public void onPingComplete(Double result) {
        pingMs = result;
        if (pingMs == 0) {
            pingMs = new Random().nextInt(9)+50;
        }
        handler.post(() -> {
            pingRunning = false;
            pingText.setText(pingMs+" ms");
            loadingAnimation.setVisibility(View.INVISIBLE);

        });

        presenter.startDownload();
    }

    /**
     * Resets the slot counter so samples fill the download chart from its start, and switches the
     * dial to download colors and mode. It also starts the download title pulse, which repeats
     * while downloadRunning stays true.
     */
    public void startDownloadTest() {
        downloadRunning = true;
        downloadText.setVisibility(View.VISIBLE);
        downloadText.setText("");

        int defaultColor = getContext().getResources().getColor(R.color.color_blue);

        applyTheme(defaultColor);
        speedometer.setModeTest("download");
        speedometer.setVisibility(View.VISIBLE);

        downloadChart.setVisibility(View.VISIBLE);
        downloadIndex = 0;
        downloadChart.setVisibility(View.VISIBLE);
        uploadChart.setVisibility(View.INVISIBLE);

        maskView.setBackgroundResource(R.drawable.bg_main_download);
        pulseDownloadTitle();
    }

    /**
     * Setting pingRunning blocks another start and the picker; the start button gives way to the
     * loading animation.
     */
    public void showConnecting() {
        pingRunning = true;
        startButton.setVisibility(View.INVISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);
        pingText.setVisibility(View.VISIBLE);
        pingText.setText(getString(R.string.connecting));
    }

    /**
     * Mirrors startDownloadTest for upload: it resets the upload slot counter, applies the upload
     * color and background, and starts the upload title pulse, which repeats while uploadRunning
     * holds. Exceptions are only logged.
     */
    public void startUploadTest() {
        try {
            uploadRunning = true;
            uploadText.setVisibility(View.VISIBLE);
            uploadText.setText("");

            int defaultColor = getContext().getResources().getColor(R.color.upload_color);
            applyTheme(defaultColor);
            speedometer.setModeTest("upload");

            uploadChart.setVisibility(View.VISIBLE);
            uploadIndex = 0;

            uploadChart.setVisibility(View.VISIBLE);
            maskView.setBackgroundResource(R.drawable.bg_main_upload);

            pulseUploadTitle();

        } catch (Exception e) {
            Log.i("testSpeedFragment", "onStartUpload: "+e.getMessage());
        }
    }

    /**
     * Clears uploadRunning, so the upload title pulse stops after its current cycle, and returns
     * the needle to 0 over 900 ms.
     */
    public void endUploadTest() {
        uploadRunning = false;
        speedometer.speedTo(0, 900);
    }

    /**
     * showAd runs before resetUi, so the result screen or ad can open before the start button
     * comes back.
     */
    public void onTestComplete() {
        showAd();
        resetUi();
    }

    /**
     * Each value is posted to the main thread. There the speed is stored even when the chart is
     * full, but the chart, text and dial change only while a slot is left. The chart stores the
     * square of the speed, so 8 is plotted as 64. The dial gets speedToPercent of the value: 8
     * gives 25 + 3/5·12.5 = 32.5.
     */
    public void onDownloadProgress(Double percent) {
        if (!testFailed) {
            Log.i("testSpeedFragment", "onDownloadChange: + " + percent);
            handler.post(() -> {
                float current = percent.floatValue();
                downloadSpeed = percent;
                downloadIndex++;
                if (downloadIndex > (downloadChart.values.size() - 1)) return;

                downloadChart.values.set(downloadIndex, current * current);
                downloadChart.setInDex(downloadIndex);
                downloadChart.invalidate();
                downloadText.setText(current + "");

                float speedPercentage = speedToPercent(current);
                speedometer.speedTo(speedPercentage, 200);

                speedometer.setCurrentUnitText(percent + "");
            });
        }
    }

    /**
     * Works like onDownloadProgress, but with the upload chart and counter, and it also redraws
     * the download chart.
     */
    public void onUploadProgress(Double percent) {
        if (!testFailed) {
            Log.i("testSpeedFragment", "onUploadChange: " + percent);
            handler.post(() -> {
                float current = percent.floatValue();
                uploadSpeed = percent;
                uploadIndex++;

                if (uploadIndex > (uploadChart.values.size() - 1)) return;
                uploadChart.values.set(uploadIndex, current * current);
                uploadChart.setInDex(uploadIndex);

                uploadChart.invalidate();
                downloadChart.invalidate();

                uploadText.setText(current + "");

                float speedPercentage = speedToPercent(current);
                speedometer.speedTo(speedPercentage, 200);

                speedometer.setCurrentUnitText(percent + "");
            });
        }
    }

    /**
     * Only the first failure of a test takes effect. The dialog, resetUi and setting testFailed
     * run together on the main thread, and startTest clears the flag for the next test.
     */
    public void onTestFailed(String failMsg) {
        if (!testFailed) {
            Log.i("testSpeedFragment", "onFail: " + failMsg);
            handler.post(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.error_connect));
                builder.setMessage(getString(R.string.mess_no_connect) + "\n" + failMsg);
                builder.setNegativeButton(getString(R.string.ok), null);
                builder.show();
                resetUi();
                testFailed = true;
            });

        }

    }

    /**
     * Clears all three stage flags. This ends any title pulse loop after its current cycle and
     * enables the start button and picker again.
     */
    public final void resetUi() {
        speedometer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        uploadRunning = false;
        pingRunning = false;
        downloadRunning = false;

        maskView.setBackgroundResource(R.drawable.bg_main_download);
    }

    /**
     * Fades the download title between 1 and 0.2 over 1000 ms, starting from its current alpha:
     * above 0.6 it fades to 0.2, otherwise it rises to 1. Each end starts the reverse run while
     * downloadRunning holds; once the flag is false, alpha goes back to 1.
     */
    public final void pulseDownloadTitle() {
        ValueAnimator anim = ValueAnimator.ofFloat(downloadTitle.getAlpha() > 0.6 ? 1.0f : 0.2f, downloadTitle.getAlpha() > 0.6 ? 0.2f : 1.0f);
        anim.setDuration(1000);
        anim.addUpdateListener(animation -> {
            handler.post(() -> {
                try {
                    Float value = (Float) animation.getAnimatedValue();
                    downloadTitle.setAlpha(value);
                } catch (Exception e) {
                }
            });

        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (downloadRunning)
                        pulseDownloadTitle();
                    else
                        handler.post(() -> downloadTitle.setAlpha(1));
                } catch (Exception e) {
                }
            }
        });
        anim.start();
    }

    /**
     * Same loop as pulseDownloadTitle for the ping title, repeating while pingRunning holds.
     */
    public final void pulsePingTitle() {
        ValueAnimator anim = ValueAnimator.ofFloat(pingTitle.getAlpha() > 0.6 ? 1.0f : 0.2f, pingTitle.getAlpha() > 0.6 ? 0.2f : 1.0f);
        anim.setDuration(1000);
        anim.addUpdateListener(animation -> {
            handler.post(() -> {
                try {
                    Float value = (Float) animation.getAnimatedValue();
                    pingTitle.setAlpha(value);
                } catch (Exception e) {
                }
            });

        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (pingRunning)
                        pulsePingTitle();
                    else
                        handler.post(() -> pingTitle.setAlpha(1));
                } catch (Exception e) {
                }
            }
        });
        anim.start();
    }

    /**
     * Same loop as pulseDownloadTitle for the upload title, repeating while uploadRunning holds.
     */
    public final void pulseUploadTitle() {
        ValueAnimator anim = ValueAnimator.ofFloat(uploadTitle.getAlpha() > 0.6 ? 1.0f : 0.2f, uploadTitle.getAlpha() > 0.6 ? 0.2f : 1.0f);
        anim.setDuration(1000);
        anim.addUpdateListener(animation -> {
            handler.post(() -> {
                try {
                    Float value = (Float) animation.getAnimatedValue();
                    uploadTitle.setAlpha(value);
                } catch (Exception e) {
                }
            });

        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (uploadRunning)
                        pulseUploadTitle();
                    else
                        handler.post(() -> uploadTitle.setAlpha(1));
                } catch (Exception e) {
                }
            }
        });
        anim.start();
    }

    /**
     * Looks up every view the other methods touch; onCreateView calls it before anything else uses
     * them.
     */
    private void initViews(View view) {
        startButton = view.findViewById(R.id.ripple_start);

        pingText = view.findViewById(R.id.txt_ping);
        downloadText = view.findViewById(R.id.txt_download);
        uploadText = view.findViewById(R.id.txt_upload);
        loadingAnimation = view.findViewById(R.id.lottie);
        speedometer = view.findViewById(R.id.meter);
        downloadChart = view.findViewById(R.id.charDl);
        uploadChart = view.findViewById(R.id.charUl);

        connectionText = view.findViewById(R.id.tvNameConnect);
        serverNameText = view.findViewById(R.id.tvNameServer);
        serverLocationText = view.findViewById(R.id.tvLocalServer);

        ispProgress = view.findViewById(R.id.progressISP);
        serverProgress = view.findViewById(R.id.progressServer);

        serverImage = view.findViewById(R.id.imvServer);
        ispImage = view.findViewById(R.id.imvProvider);

        ispText = view.findViewById(R.id.tvISP);
        serverLayout = view.findViewById(R.id.llServer);

        pingTitle = view.findViewById(R.id.layout_title_ping);
        downloadTitle = view.findViewById(R.id.layout_title_download);
        uploadTitle = view.findViewById(R.id.layout_title_upload);

        maskView = view.findViewById(R.id.maskColor);
    }

    /**
     * Colors the needle, arc and speed text with the given color, keeps the unit text white, and
     * sets the Mbps unit with its download and upload icons. It is called with blue at creation
     * and for download, and with the upload color for upload.
     */
    public final void applyTheme(int defaultColor) {
        speedometer.setWithTremble(false);
        speedometer.setPointerColor(defaultColor);
        speedometer.setSpeedometerColor(defaultColor);
        speedometer.getTextPaint().setColor(defaultColor);
        speedometer.setUnit("Mbps");
        speedometer.setUnitTextColor(getResources().getColor(R.color.white));
        speedometer.setUnitTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()));
        speedometer.setSpeedTextColor(defaultColor);

        Bitmap downloadIc = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_download_meter);
        Bitmap uploadIc = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_upload_meter);

        speedometer.setBitmapDownloadUnit(downloadIc);
        speedometer.setBitmapUploadUnit(uploadIc);

        speedometer.invalidate();
    }


    // maps a speed to a dial percentage; each range runs linearly from its lower to its upper speed
    public final float speedToPercent(float current) {
        // Each band's upper bound lands on a multiple of 12.5%: 1→12.5, 5→25, 10→37.5, 20→50,
        // 30→62.5, 50→75, 75→87.5, 100→100. Inside a band it is linear from the band below, e.g. 3
        // gives 12.5 + (3-1)/(5-1)·12.5 = 18.75, so the dial never moves back as the speed rises.
        float lowerSpeed, upperSpeed, lowerPercent;
        if (current <= 1) {
            lowerSpeed = 0; upperSpeed = 1; lowerPercent = 0;
        } else if (current <= 5) {
            lowerSpeed = 1; upperSpeed = 5; lowerPercent = 12.5f;
        } else if (current <= 10) {
            lowerSpeed = 5; upperSpeed = 10; lowerPercent = 25;
        } else if (current <= 20) {
            lowerSpeed = 10; upperSpeed = 20; lowerPercent = 37.5f;
        } else if (current <= 30) {
            lowerSpeed = 20; upperSpeed = 30; lowerPercent = 50;
        } else if (current <= 50) {
            lowerSpeed = 30; upperSpeed = 50; lowerPercent = 62.5f;
        } else if (current <= 75) {
            lowerSpeed = 50; upperSpeed = 75; lowerPercent = 75;
        } else {
            // Above 75 the same slope goes on, so 100 fills the dial and higher values go past
            // 100.
            lowerSpeed = 75; upperSpeed = 100; lowerPercent = 87.5f;
        }

        // For example, 40 falls in the 30 to 50 band: 62.5 + (40-30)/(50-30)·12.5 = 68.75.
        return lowerPercent + (current - lowerSpeed) / (upperSpeed - lowerSpeed) * 12.5f;
    }

    /**
     * Loads the interstitial only when the remote flag allows ads and the user is not premium. The
     * listener's onAdClosed opens the result screen after the ad is dismissed.
     */
    public final void loadAdThenResult(){
        if (RemoteConfig.isShowAdsTestDone && !AppUtils.isPremium(getContext())){
            adManager.loadInterstitial(getContext(), new AdListener() {
                @Override
                public void onAdClosed() {
                    goToResult();
                }
            });
        }
    }

}

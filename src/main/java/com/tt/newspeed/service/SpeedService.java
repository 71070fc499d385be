/*
 * A background service that watches connectivity broadcasts and posts a notification when the
 * device goes from no connection to Wi-Fi or mobile data. onCreate registers the inner
 * NetworkReceiver for CONNECTIVITY_ACTION, and each broadcast reaches checkConnect. checkConnect
 * compares the current network type with the "latest_connect" boolean preference, so the
 * notification fires once per reconnection rather than once per broadcast. The notification's
 * button opens MainActivity with action "go". Binding is not supported.
 */
package com.tt.newspeed.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.msc.speedtest.R;
import com.tt.newspeed.screen.main.MainActivity;

import app.utils.AppUtils;

public class SpeedService extends Service {
    public static final String TAG = SpeedService.class.getSimpleName();
    /**
     * Registered in onCreate and unregistered in onDestroy. This pairing keeps the registration
     * from outliving the service.
     */
    public NetworkReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkReceiver();
        registerReceiver(receiver, intentFilter);
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        // The service asks to be started again whenever it is destroyed. On API 26 and above this
        // goes through startForegroundService, marked so that onStartCommand calls startForeground.
        // Any exception from the restart is ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, SpeedService.class).putExtra("foreground", true));
            } else {
                // Pre-O behavior.
                startService(new Intent(this, SpeedService.class));
            }


        }catch (Exception ignore){

        }
        // Runs after the restart request. The receiver was registered in onCreate, so it is
        // registered at this point.
        unregisterReceiver(receiver);
        super.onDestroy();
        Log.i(TAG, "onDestroy");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started through startForegroundService, the service must enter the foreground at once, or
        // the system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && intent != null && intent.getBooleanExtra("foreground", false)) {
            createNotificationChannel();
            // The foreground notification uses id 2, so showNotification's id 1 never replaces it.
            // The channel is created first because from Android 8.0 on a notification needs an
            // existing channel.
            startForeground(2, new NotificationCompat.Builder(this, "test speed").setSmallIcon(R.mipmap.ic_launcher).build());
        }
        return super.onStartCommand(intent, flags, startId);

    }


    public final PendingIntent createClickIntent() {
        // The tap itself is logged by MainActivity when it receives the "go" action.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setAction("go");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, refreshing its
        // extras on each call.
        return PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {

        // Safe to call repeatedly. Creating a channel whose id already exists does not add a
        // second one.
        NotificationChannel mChannel = null;
        // The id of the channel.
        String id = "test speed";
        // The user-visible name of the channel.
        CharSequence name = "Test speed Connect";
        // The user-visible description of the channel.
        String description = "Notify when you has connect";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        mChannel = new NotificationChannel(id, name, importance);
        mChannel.setDescription(description);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(mChannel);
    }


    private void checkConnect(Context receiverContext, Intent intent) {

        ConnectivityManager connManager
                = (ConnectivityManager) receiverContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, and currentConnect then stays 0. Network types
        // other than Wi-Fi and mobile also stay 0.
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

        // 0 = no connection, 1 = wifi, 2 = mobile
        int currentConnect = 0;

        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                currentConnect = 1;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                currentConnect = 2;
            }
        }
        Log.i(TAG, "onReceive: " + currentConnect);
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Context context = getApplicationContext();
            // For example, when Wi-Fi drops the value is 0 and the flag becomes false. When Wi-Fi
            // returns the value is 1, the flag was false, so it becomes true and the notification
            // shows. A later switch to mobile gives 2, but the flag is already true, so nothing is
            // shown.
            if (currentConnect == 0) {
                AppUtils.setBooleanPref(context, "latest_connect", false);
            } else {
                boolean preConnect = AppUtils.getBooleanPref(context, "latest_connect", false);
                if (!preConnect) {

                    AppUtils.setBooleanPref(getApplicationContext(), "latest_connect", true);

                    showNotification();
                }

            }
        }
    }

    private void showNotification() {
        AppUtils.logEvent("show_notify");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_custom);
        remoteViews.setOnClickPendingIntent(R.id.tvGo, createClickIntent());
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "test speed");
        // This priority applies below Android 8.0. From 8.0 on, the channel's default importance
        // governs instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setCustomContentView(remoteViews);


        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // A fixed id of 1 means each new connection notification replaces the previous one instead
        // of stacking.
        notificationManager.notify(1, notification);

    }

    /**
     * A non-static inner class, so it can call the service's private checkConnect.
     */
    public class NetworkReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            checkConnect(context, intent);
        }
    }
}

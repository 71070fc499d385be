/*
 * Runs the whole app against a local SpeedServer with real drawing. The static ServerSelector URLs
 * are set before any activity exists. The test then polls until the server name appears and saves
 * the rendered window as an image.
 */
package com.msc.speedtest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.callback.ServerSelector;
import speedserver.SpeedServer;

/**
 * The README's start command (mvn test -Dtest=Launch): starts the speed-test stand-in server, points
 * the app at it, starts the manifest's launcher activity and leaves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // Port 0 is passed, so every URL below is built from server.baseUrl rather than a fixed
        // port.
        SpeedServer server = new SpeedServer(0);
        server.start();
        // These statics must be set before the activity is built, because the Test tab looks up
        // servers as soon as it opens.
        ServerSelector.configUrl = server.baseUrl + "speedtest-config.php";
        ServerSelector.serversUrl = server.baseUrl + "speedtest-servers-static.php";

        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so the test follows whichever
        // activity is the launcher.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        View serverName = activity.findViewById(R.id.tvNameServer);
        // The lookup answers from another thread. Each pass lets posted main-looper work run, then
        // sleeps 100 ms of real time, until the server name is visible or 20 s pass. There is no
        // assertion, so the image is written in either case.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && serverName.getVisibility() != View.VISIBLE; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. With GraphicsMode NATIVE, draw produces
        // real pixels, and PNG ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}

/*
 * Runs the server picker end to end against a local SpeedServer. It waits for the main screen to
 * load servers, then opens the picker, closes it with back and opens it again. The reopened picker
 * shows the nearest row masked and preselected. Tapping another row closes the picker and shows
 * that server's name, and the next speed test then talks only to the chosen server's paths.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ServerSelector;
import app.server.ServerListFragment;
import app.speedtest.SpeedTestFragment;

import com.tt.newspeed.screen.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import speedserver.SpeedServer;

@RunWith(RobolectricTestRunner.class)
public class ServerPickerTest {
    /**
     * Each of up to 300 passes advances the main looper 50 ms and sleeps 50 ms of real time, since
     * work finishes on other threads. The final assert turns a timeout into a test failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static ServerListFragment open(MainActivity a) throws InterruptedException {
        a.findViewById(R.id.llServer).performClick();
        // The picker is added under the tag "serverFragment", so its presence marks the open as
        // done.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("serverFragment") != null);
        return (ServerListFragment) a.getSupportFragmentManager().findFragmentByTag("serverFragment");
    }

    @Test
    public void pickedServerIsUsedByTheNextTest() throws Exception {
        SpeedServer server = new SpeedServer(0);
        server.start();
        try {
            ServerSelector.configUrl = server.baseUrl + "speedtest-config.php";
            ServerSelector.serversUrl = server.baseUrl + "speedtest-servers-static.php";
            RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                    .putInt("duration_test_speed", 1).commit();
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            SpeedTestFragment f = a.speedFragment;
            waitFor(() -> f.serversLoaded);

            ServerListFragment picker = open(a);
            // Closing with back and reopening checks that the picker can be dismissed and shown
            // again.
            picker.btnBack.performClick();
            waitFor(() -> !picker.isAdded());

            ServerListFragment list = open(a);
            // Index 1 is the nearest server, listed second as in ServerSelectorTest.
            waitFor(() -> list.serverAdapter.selectedIndex == 1);
            RecyclerView rows = list.recyclerView;
            assertEquals(5, rows.getAdapter().getItemCount());
            View nearest = rows.findViewHolderForAdapterPosition(1).itemView;
            View other = rows.findViewHolderForAdapterPosition(2).itemView;
            // Only the selected row shows its mask.
            assertEquals(View.VISIBLE, nearest.findViewById(R.id.mask).getVisibility());
            assertEquals(View.INVISIBLE, other.findViewById(R.id.mask).getVisibility());
            assertTrue(((TextView) other.findViewById(R.id.tvDistance)).getText().toString().endsWith(" KM"));

            other.performClick();
            waitFor(() -> !list.isAdded());
            // Row 2 is "DA NANG NET", and the main screen's server name updates once the picker
            // closes.
            assertEquals("DA NANG NET", ((TextView) a.findViewById(R.id.tvNameServer)).getText().toString());

            a.findViewById(R.id.ripple_start).performClick();
            waitFor(() -> f.testResult != null);
            // Requests are keyed by path. Download and upload went to "/3/", the picked server,
            // and nothing went to "/2/", the nearest server's path in ServerSelectorTest.
            assertTrue(server.requests.containsKey("/3/random3000x3000.jpg"));
            assertTrue(server.requests.containsKey("/3/upload.php"));
            assertFalse(server.requests.keySet().stream().anyMatch(p -> p.startsWith("/2/")));
        } finally {
            server.stop();
        }
    }
}

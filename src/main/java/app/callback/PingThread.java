package app.callback;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;

/**
 * Pings host count times (ICMP echo where allowed, else a TCP echo probe), reporting each round trip
 * in ms through onPingChange and then the average through onSuccess. An unreachable host or a
 * lookup failure ends the run through onError.
 */
public class PingThread extends Thread {
    public String host;
    public int count;
    public SimpleCallback<Double> callback;

    public PingThread(String host, int count, SimpleCallback<Double> callback) {
        this.host = host;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            InetAddress address = InetAddress.getByName(host);
            double total = 0;
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                if (!address.isReachable(3000)) {
                    callback.onError(host + " is not reachable");
                    return;
                }
                double rtt = round((System.nanoTime() - start) / 1000000D);
                Log.i("pingThread", "run: " + rtt);
                total += rtt;
                callback.onPingChange(rtt);
            }
            callback.onSuccess(round(total / count));
        } catch (Exception e) {
            Log.i("pingThread", "run: " + e.getMessage());
            callback.onError(e.getMessage());
        }
    }

    public static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}

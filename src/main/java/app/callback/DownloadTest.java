/*
 * Measures download speed on its own thread by fetching the same large image from baseUrl again
 * and again until stopped. Each pass opens a connection and adds the time spent connecting and
 * waiting for the status to elapsedMillis. It then reads the body in 1 KB chunks, updating
 * bytesRead, durationSeconds and lastSpeed after every chunk. The totals run across all passes
 * since run began, with the connection time taken out. Another thread stops the test by setting
 * finished; the loop also sets it on an exception or a status other than 200, leaving the reason
 * in errorMessage.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class DownloadTest extends Thread {
    public String errorMessage = "";
    public String baseUrl = "";
    public long startTime = 0L;
    public long endTime = 0L;
    public double durationSeconds = 0;
    public int bytesRead = 0;
    public double lastSpeed = 0;
    public HttpURLConnection connection = null;
    /**
     * Set by the timer on another thread, so it is volatile for the loop here to see it.
     */
    public volatile boolean finished = false;

    public long elapsedMillis = 0L;

    /**
     * The file name is appended straight to baseUrl, so baseUrl must end with its own path
     * separator.
     */
    @SuppressLint("HandlerLeak")
    public DownloadTest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        Log.i("downloadTest", "run: ");
        int responseCode = 0;
        bytesRead = 0;
        elapsedMillis = 0L;
        errorMessage = "";
        // startTime is taken once per run, so every later speed is measured from here and not from
        // the start of the current pass.
        startTime = System.currentTimeMillis();
        // Each completed download starts another; only an error, a status other than 200 or the
        // caller ends the loop.
        while (!finished) {
            try {
                long start = System.currentTimeMillis();

                URL urlObj = new URL(baseUrl + "random3000x3000.jpg");
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

                // Null managers and a null random source make the context use the platform
                // defaults. The default factory is set before openConnection because an HTTPS
                // connection takes the default that is in force when it is created.
                sslContext.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));

                connection = (HttpURLConnection) urlObj.openConnection();


                responseCode = connection.getResponseCode();

                long end = System.currentTimeMillis();
                elapsedMillis += (end - start);
            } catch (Exception e) {
                errorMessage = e.getMessage();
                Log.i("downloadTest", "run: " + e.getMessage());
                finished = true;
                e.printStackTrace();
            }

            if ((responseCode == 200)) {
                try {
                    int n = 0;
                    byte[] buffer = new byte[1024];
                    InputStream inputStream = connection.getInputStream();
                    while (-1 != (n = inputStream.read(buffer))) {
                        Log.i("downloadTest", "run: " + bytesRead);
                        bytesRead += n;

                        // The window runs from startTime to now minus elapsedMillis, so time spent
                        // opening connections and waiting for status lines does not lower the
                        // speed.
                        endTime = System.currentTimeMillis();
                        // Example: 2,500,000 bytes in 2.0 s is 20,000,000 bits, giving 20 / 2 =
                        // 10.00 Mbps.
                        double duration = (endTime - startTime - elapsedMillis) / 1000.;
                        durationSeconds = duration;
                        double v = 0;
                        if (bytesRead >= 0) {
                            v = (bytesRead * 8L / 1000000.) / duration;
                        }
                        // BigDecimal rejects an infinite or NaN value, for example when duration
                        // is still 0; the speed then reads 0.
                        try {
                            v = new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
                        } catch (Exception e) {
                            v = 0;
                        }
                        lastSpeed = v;

                        // This is checked after every chunk, so a stop takes effect in the middle
                        // of a download and not only between passes.
                        if (finished) {
                            break;
                        }
                    }
                    inputStream.close();
                    connection.disconnect();
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    Log.i("downloadTest", "run: " + e.getMessage());
                    finished = true;
                    e.printStackTrace();
                    connection.disconnect();
                }
            } else if (!finished) {
                errorMessage = "HTTP " + responseCode;
                finished = true;
                connection.disconnect();
            }
        }
    }

}

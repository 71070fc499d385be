/*
 * Measures upload speed by having pooled workers POST fixed-size buffers to url over and over
 * until stopped. run clears the shared uploadedKb total, records startTime, queues ten
 * UploadWorker tasks on a five-thread pool and returns without waiting for them. Each worker sends
 * its buffer, adds its size in KB to uploadedKb and recomputes speedMbps from that total and the
 * time since startTime. Setting finished stops each worker after its current request; a failed
 * request in any worker sets it too, which stops them all.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.DataOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadTest extends Thread {
    /**
     * This is static, so the total is shared by every UploadTest instance and reset by each run.
     */
    public static int uploadedKb = 0;
    public String url = "";
    /**
     * Shared by the pool threads and set by the timer, so it is volatile for each loop to see it.
     */
    public volatile boolean finished = false;
    public double speedMbps = 0;
    public String errorMessage = "";
    public long startTime;

    @SuppressLint("HandlerLeak")
    public UploadTest(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Log.i("uploadTest", "run: ");
        try {
            errorMessage = "";

            URL urlObj = new URL(url);
            uploadedKb = 0;
            startTime = System.currentTimeMillis();
            ExecutorService executor = Executors.newFixedThreadPool(5);

            for (int i = 0; i < 10; i++) {
                executor.execute(new UploadWorker(urlObj, i));
            }

            // shutdown lets the queued workers run but accepts no new tasks, and it does not wait
            // for them to finish.
            executor.shutdown();
        } catch (Exception e) {
            errorMessage = e.getMessage();
            Log.i("uploadTest", "run: " + e.getMessage());
        }
    }

    public class UploadWorker extends Thread {
        public URL urlObj;
        public int threadIndex = 0;

        public UploadWorker(URL urlObj, int threadIndex) {
            this.urlObj = urlObj;
            this.threadIndex = threadIndex;
        }

        @Override
        public void run() {

            int dataSize;
            // Buffer size depends on the index: 0 sends 1024 bytes, 1 to 3 send 153600 times the
            // index (so index 2 sends 307200), and 4 onward send 1536000.
            if (threadIndex == 0) {
                dataSize = 1024;
            } else if (threadIndex < 4) {
                dataSize = 153600 * threadIndex;
            } else {
                dataSize = 1536000;
            }

            byte[] buffer = new byte[dataSize];

            while (!finished) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) urlObj.openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Connection", "Keep-Alive");

                    DataOutputStream request = new DataOutputStream(connection.getOutputStream());
                    request.write(buffer, 0, dataSize);
                    request.flush();

                    // This waits for the server's reply, so a request is counted only once it has
                    // completed.
                    connection.getResponseCode();

                    // Adds whole kilobytes, for example 153600 / 1024 = 150. This total is shared
                    // across threads, so each addition holds the class lock.
                    synchronized (UploadTest.class) {
                        uploadedKb = (int) (uploadedKb + dataSize / 1024D);
                    }
                    long endTime = System.currentTimeMillis();
                    long elapsedMillis = endTime - startTime;
                    double duration = elapsedMillis / 1000D;
                    // Example: 5000 KB after 4 s gives 5 * 8 * 1.1 / 4 = 11.00 Mbps once rounded.
                    double v = (uploadedKb / 1000D) * 8D * 1.1 / duration;
                    try {
                        // BigDecimal rejects an infinite or NaN speed, such as one from a zero
                        // duration, and the speed then reads 0.
                        UploadTest.this.speedMbps = new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    } catch (Exception e) {
                        UploadTest.this.speedMbps = 0;
                    }
                    request.close();
                    connection.disconnect();
                } catch (Exception e) {
                    Log.i("uploadTest", "run: " + e.getMessage());
                    errorMessage = e.getMessage();
                    // Closing the connection also releases its request stream.
                    if (connection != null) connection.disconnect();
                    finished = true;
                }
            }

        }
    }
}

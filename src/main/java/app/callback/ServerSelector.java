/*
 * Finds the speed test server nearest the client on its own thread, in three steps that run in
 * order. It first reads the client config from configUrl and takes the latitude, longitude, ISP,
 * IP, country and ISP rating from the first line that holds isp=. It then reads the server list
 * from serversUrl, storing each server line's URL in serverUrls and its other attributes in
 * serverDetails under the same running index. Last, it measures the distance from the client to
 * every server, keeps the nearest URL in closestServerUrl and hands that server's details to
 * callback.onSuccess. An exception in either download goes to callback.onError instead and ends
 * the run.
 */
package app.callback;

import android.location.Location;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ServerSelector extends Thread {
    public HashMap<Integer, String> serverUrls = new HashMap<>();
    public HashMap<Integer, List<String>> serverDetails = new HashMap<>();

    /**
     * These are static, so every instance shares the client position and a later run overwrites
     * it.
     */
    public static double latitude, longitude;
    /**
     * The client lookup and the server list addresses; the system properties point them elsewhere.
     */
    public static String configUrl = System.getProperty("speedtest.configUrl", "https://www.speedtest.net/speedtest-config.php");
    public static String serversUrl = System.getProperty("speedtest.serversUrl", "https://www.speedtest.net/speedtest-servers-static.php");
    public double ispRating = 0;

    public String isp = "";
    public String ip = "";
    public String country = "";
    public String closestServerUrl = "";


    public Callback<List<String>> callback;

    @Override
    public void run() {
        /*Block get info*/
        HttpURLConnection connection = null;
        try{

            URL getLocationURL;

            getLocationURL = new URL(configUrl);
            connection = (HttpURLConnection) getLocationURL.openConnection();


            // With any other status nothing is read, and the run goes on to the server list using
            // whatever position the static fields already hold.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                while ((inputLine = responseReader.readLine()) != null) {
                    Log.i("serverSelector", inputLine);
                    if (inputLine.contains("isp=")){
                        // Numbers are the text after key=" up to the first space, with quotes
                        // stripped; names are cut at their closing quote, so they may hold spaces.
                        // A missing key throws and ends this block.
                        latitude = Double.parseDouble(inputLine.split("lat=\"")[1].split(" ")[0].replace("\"", ""));
                        longitude = Double.parseDouble(inputLine.split("lon=\"")[1].split(" ")[0].replace("\"", ""));
                        isp = inputLine.split("isp=\"")[1].split("\"")[0];
                        ip = inputLine.split("ip=\"")[1].split("\"")[0];
                        country = inputLine.split("country=\"")[1].split("\"")[0];
                        ispRating = Double.parseDouble(inputLine.split("isprating=\"")[1].split(" ")[0].replace("\"", ""));
                        // Only the first line containing isp= is parsed; the rest of the response
                        // is left unread.
                        break;
                    }
                }
                responseReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (connection != null) connection.disconnect();
            callback.onError(e.getMessage());
            return;
        }
        /*Block find server*/
        try{

            URL getServersURL;

            getServersURL = new URL(serversUrl);
            connection = (HttpURLConnection) getServersURL.openConnection();


            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                // Keys run 0, 1, 2 in the order the servers appear, so serverUrls and
                // serverDetails use the same key for the same server.
                int i = 0;
                while ((inputLine = responseReader.readLine()) != null) {
                    Log.i("serverSelector", "run: " + inputLine);
                    if (inputLine.contains("<server url")){
                        Log.i("serverSelector", "run: " + inputLine);

                        String url = inputLine.split("server url=\"")[1].split("\"")[0];
                        String lat = inputLine.split("lat=\"")[1].split("\"")[0];
                        String lon = inputLine.split("lon=\"")[1].split("\"")[0];
                        String name = inputLine.split("name=\"")[1].split("\"")[0];
                        // This local shadows the country field, so the client's country read
                        // earlier is not replaced.
                        String country = inputLine.split("country=\"")[1].split("\"")[0];
                        String countryCode = inputLine.split("cc=\"")[1].split("\"")[0];
                        String sponsor = inputLine.split("sponsor=\"")[1].split("\"")[0];
                        String host = inputLine.split("host=\"")[1].split("\"")[0];

                        serverUrls.put(i, url);
                        // Positions 0 and 1 hold latitude and longitude as text; the
                        // nearest-server step parses them from there.
                        serverDetails.put(i, Arrays.asList(lat, lon, name, country, countryCode, sponsor, host));
                        i++;
                    }
                }
                responseReader.close();
            }
        }catch (Exception e){
            if (connection != null) connection.disconnect();
            callback.onError(e.getMessage());
            e.printStackTrace();
            // Only the error is reported; the nearest-server step below is skipped.
            return;
        }

        /*Block find closest*/
        HashMap<Integer, String> serverUrls = this.serverUrls;
        HashMap<Integer, List<String>> serverDetails = this.serverDetails;
        double currentLongitude = longitude;
        double currentLatitude = latitude;
        // distanceTo gives metres, and a server must be strictly closer than this starting bound
        // to be chosen. If none is, or the list is empty, resultIndex stays 0; with an empty list,
        // both lookups below give null.
        double minDistance = 19349458;

        int resultIndex = 0;

        for (int index : serverUrls.keySet()) {
            double distance;
            Location currentLocation = new Location("Source");
            currentLocation.setLatitude(currentLatitude);
            currentLocation.setLongitude(currentLongitude);

            Location destLocation = new Location("Dest");
            List<String> server = serverDetails.get(index);
            destLocation.setLatitude(Double.parseDouble(server.get(0)));
            destLocation.setLongitude(Double.parseDouble(server.get(1)));

            distance = currentLocation.distanceTo(destLocation);
            // The strict comparison keeps the first server visited when two are at the same
            // distance.
            if (minDistance > distance)
            {
                minDistance = distance;
                resultIndex = index;
            }
        }
        closestServerUrl = serverUrls.get(resultIndex);
        callback.onSuccess(serverDetails.get(resultIndex));
    }

    public ServerSelector(Callback<List<String>> callback) {
        this.callback = callback;
    }
}

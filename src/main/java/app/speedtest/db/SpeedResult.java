/*
 * Serializable record of one speed test. HistoryTest reads it back from an Intent extra with
 * getSerializableExtra. The two constructors differ only in id: the first leaves id at 0, and the
 * second sets it after copying every other field.
 */
package app.speedtest.db;

import java.io.Serializable;

/**
 * One finished test as ResultStore keeps it: speeds in Mbps, ping in ms, time in epoch
 * milliseconds, and the client's and server's details as text.
 */
public class SpeedResult implements Serializable {
  /**
   * Stays 0 unless the second constructor supplies it.
   */
  public int id;
  public double ping, download, upload;
  public long time;
  /**
   * Coordinates are kept as text, not as numbers.
   */
  public String type, isp, ip, latIsp, lonIsp, countryIsp;
  public String serverName, serverLocation, latServer, lonServer, dist;

  public SpeedResult(double ping, double download, double upload, long time, String type,
      String isp, String ip, String latIsp, String lonIsp, String countryIsp, String serverName,
      String serverLocation, String latServer, String lonServer, String dist) {
    this.ping = ping;
    this.download = download;
    this.upload = upload;
    this.time = time;
    this.type = type;
    this.isp = isp;
    this.ip = ip;
    this.latIsp = latIsp;
    this.lonIsp = lonIsp;
    this.countryIsp = countryIsp;
    this.serverName = serverName;
    this.serverLocation = serverLocation;
    this.latServer = latServer;
    this.lonServer = lonServer;
    this.dist = dist;
  }

  /**
   * Delegates every field to the first constructor and only then assigns id, so the two
   * constructors cannot drift apart.
   */
  public SpeedResult(int id, double ping, double download, double upload, long time, String type,
      String isp, String ip, String latIsp, String lonIsp, String countryIsp, String serverName,
      String serverLocation, String latServer, String lonServer, String dist) {
    this(ping, download, upload, time, type, isp, ip, latIsp, lonIsp, countryIsp, serverName,
        serverLocation, latServer, lonServer, dist);
    this.id = id;
  }
}

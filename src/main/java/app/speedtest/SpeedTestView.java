/*
 * Empty marker type; the presenter casts its view to SpeedTestFragment.
 */
package app.speedtest;

public interface SpeedTestView {
}

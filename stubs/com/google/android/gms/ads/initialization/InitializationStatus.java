// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the stand-in has no adapters,
// so the status reports nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

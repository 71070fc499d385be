// Stand-in for the Google Mobile Ads SDK's LoadAdError: the error a failed load reports. The
// stand-in ads never fail, so it carries nothing.
package com.google.android.gms.ads;

public class LoadAdError {
}

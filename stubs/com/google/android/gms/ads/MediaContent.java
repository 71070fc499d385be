// Stand-in for the Google Mobile Ads SDK's MediaContent: a native ad's main media, here an image.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}

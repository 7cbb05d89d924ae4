// Stand-in for Google Mobile Ads: a native ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}

// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): the callbacks of a native or native banner ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}

// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): what every ad is.
package com.facebook.ads;

public interface Ad {
}

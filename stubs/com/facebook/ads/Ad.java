// Stand-in for the Facebook Audience Network SDK (the ad network is not rebuilt): the ad
// that each listener call names.
package com.facebook.ads;

public interface Ad {
}

/* AdMob stand-in: the ad service can't be had here. An ad request with no targeting. */
package com.google.ads;

public class AdRequest {
}

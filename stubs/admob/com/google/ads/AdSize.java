/* AdMob stand-in: the ad service can't be had here. A banner's size in dp. */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);

	final int Width;
	final int Height;

	public AdSize(int width, int height) {
		Width = width;
		Height = height;
	}
}

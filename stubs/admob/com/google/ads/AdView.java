/* AdMob stand-in: the ad service can't be had here. A plain view of the banner's size that shows no ad. */
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		float Density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.Width * Density), (int) (size.Height * Density)));
	}

	public void loadAd(AdRequest request) {
	}
}

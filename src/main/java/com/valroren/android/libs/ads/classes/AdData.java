/*
 * Plain holder for one ad: its numeric id, banner image, link type string and target URL.
 */
package com.valroren.android.libs.ads.classes;

import android.graphics.drawable.Drawable;

public class AdData {
	public int Id;
	public Drawable Banner;
	public String Type;
	public String Url;
	
	public AdData(int Id, Drawable Banner, String Type, String Url){
		this.Id = Id;
		this.Banner = Banner;
		this.Type = Type;
		this.Url = Url;
	}
}

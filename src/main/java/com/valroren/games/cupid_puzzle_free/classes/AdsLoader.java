/*
 * Builds the view for an ad slot. With a connection it picks at random either the library AdView
 * or a Google Mobile Ads banner sized to the screen. Without one it returns a local banner image
 * that opens the game's store page when tapped. The caller gets a detached view and must add it to
 * a layout.
 */
package com.valroren.games.cupid_puzzle_free.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.valroren.android.libs.ads.classes.AdView;
import com.valroren.games.cupid_puzzle_free.R;

import java.util.Random;

public class AdsLoader {

	public static View getAd( final Activity activity ){		
		
		View AdView = null;
		
		if( haveInternetConnection( activity ) ){
			Random Rnd = new Random();
			// nextInt(9)+1 yields 1 to 9, so 3 of the 9 values, about one call in three, take the
			// library AdView.
			if( (Rnd.nextInt(9)+1) <= 3 ){		
				AdView = new AdView(activity);
			}else{	
				AdSize size;						
				// Compares the width in density-independent pixels with 728: 1536 px at density
				// 2.0 is 768, so the leaderboard is chosen.
				if( activity.getWindowManager().getDefaultDisplay().getWidth() / activity.getResources().getDisplayMetrics().density >= 728 ){
					size = AdSize.IAB_LEADERBOARD;					
				}else{
					size = AdSize.BANNER;
				}
				
				com.google.ads.AdView adView = new com.google.ads.AdView(activity, size, "YOUR_ADMOB_PUBLISHER_ID");
			    adView.loadAd(new AdRequest());
			    
			    AdView = adView;		    
		    }	    
		}else{
									
			int ScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;			
			int ScreenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		  
			// Use the shorter side of the screen
			ScreenWidth = ((ScreenWidth < ScreenHeight) ? ScreenWidth : ScreenHeight);
			
			final int BannerWidth = 639;
			final int BannerHeight = 100;
		  	  
			ScreenWidth = (ScreenWidth > BannerWidth ) ? BannerWidth : ScreenWidth;
		  
			// The width is capped at 639 px and the height keeps the 639:100 ratio with integer
			// division, e.g. a 480 px shorter side gives 48000 / 639 = 75 px.
			final int AdHeight = (ScreenWidth * BannerHeight) / BannerWidth;
		  
			ImageView i = new ImageView( activity );
			ViewGroup.LayoutParams NewLayoutParams = new ViewGroup.LayoutParams(ScreenWidth, AdHeight);
			i.setLayoutParams( NewLayoutParams );
			i.setBackgroundColor(Color.CYAN);
			i.setImageResource(R.drawable.banner);
			i.setScaleType(ImageView.ScaleType.FIT_XY);			
			i.setOnClickListener( new View.OnClickListener(){
				@Override
				public void onClick(View V){
					Intent i = new Intent(Intent.ACTION_VIEW);
			        i.setData(Uri.parse("market://details?id=com.valroren.games.cupid_puzzle"));
			        activity.startActivity(i);
				}
			});
			
			AdView = i;
		}

		return AdView;
	}	

	public static boolean haveInternetConnection( Context context ){
	    ConnectivityManager CM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    NetworkInfo NI = CM.getActiveNetworkInfo();
	    // False both when no network is active and when the active one is not connected.
	    return NI != null && NI.isConnected();
	}
}

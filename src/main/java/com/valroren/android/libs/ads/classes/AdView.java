/*
 * Banner view that sizes itself in its constructor and fetches an ad on a background thread. Then,
 * on the UI thread via loadHandler, it either shows the ad banner or falls back to a black panel
 * with promo text. Clicking the ad opens its web or store link and reports the click on another
 * thread, while clicking the fallback opens a store search. The AdData field is written by the
 * loader thread and read later by configureAd, onDraw and clickAd.
 */
package com.valroren.android.libs.ads.classes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AdView extends ImageView{
	
	AdData AdData = null;
	
	public AdView(Context context) {
		super(context);	    		
		setup();
	}
	
	public AdView(Context context, AttributeSet attrs) {    	
		super(context, attrs);   
		setup();
	}	

	public AdView(Context context, AttributeSet attrs, int defStyle) {    	
		super(context, attrs, defStyle);
		setup();
	}
	
	/**
	 * The view is a 639:100 strip whose width is the shorter screen side capped at 639 px. For
	 * example, 480x800 gives 480 wide and 48000/639 = 75 high, while 720x1280 gives 639x100. It
	 * stays GONE until configureAd runs.
	 */
	private void setup(){                	
		//Determine screen size						
		int ScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;	
		int ScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;	
		if(ScreenWidth < ScreenHeight){
			ScreenHeight = ScreenWidth;
		}		
		if(ScreenHeight > 639){
			ScreenHeight = 639;
		}			
		//Configure ImageView
		ScreenWidth = ScreenHeight;
		ScreenHeight = (100 * ScreenWidth) / 639;			
		FrameLayout.LayoutParams LL = new FrameLayout.LayoutParams(ScreenWidth, ScreenHeight, Gravity.CENTER);		
		setLayoutParams(LL);		
		setScaleType(ScaleType.FIT_XY);		
		setVisibility(View.GONE);		
		//Load ad        
		loadAd();		
	}
	
	/**
	 * Created on the constructing thread during field initialization, before setup runs, so
	 * configureAd executes on that thread's looper rather than on the loader thread.
	 */
	private Handler loadHandler = new Handler(){	
        @Override  
        public void handleMessage(Message msg) {  
       	 	configureAd();           
        }          
	};
	
	private void loadAd(){
		//Load ad data from the server in a background thread		 
		Thread background = new Thread(new Runnable() {                     	
            public void run() {       
            	try{
            		// Any exception leaves AdData null, which selects the fallback branch in
            		// configureAd.
            		AdData = AdManager.getAd(getContext());
            	} catch (Exception e) {}
				loadHandler.sendEmptyMessage(0);
            }         
		});           
		background.start();
	}
	
	private void configureAd() {		
		if(AdData != null){
			setImageDrawable(AdData.Banner);		
			setVisibility(View.VISIBLE);		
			setOnClickListener( // Click event 
				new OnClickListener() {
					public void onClick(View v) {
						//Open link
						if(AdData.Type.equalsIgnoreCase("Web")){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(AdData.Url));
							getContext().startActivity(intent);
						} else if(AdData.Type.equalsIgnoreCase("AndroidMarket")){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=" + AdData.Url));
							getContext().startActivity(intent);
						}										
						//Update clicks in a background thread
						clickAd();
					}
				}
			);
		} else {
			setBackgroundColor(Color.BLACK);
			setVisibility(View.VISIBLE);		
			setOnClickListener( // Click event 
				new OnClickListener() {
					public void onClick(View v) {
						//Open market search
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://search?q=pub:\"Sample Studio\""));
						getContext().startActivity(intent);
					}
				}
			);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(AdData == null){
			String Text = "Check all our applications on Google Play!";
			// Text size scales with width: a 639 px wide view and this 42-character string give
			// 1278 / 42 = 30 px, and the canvas is shifted down by half the height minus half the
			// size to roughly center one line.
			int Size = getWidth() * 2 / Text.length();			
	        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	        p.setColor(Color.WHITE);
	        p.setTextSize(Size);	       
	        StaticLayout TextLayout = new StaticLayout(Text, p, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);	        
	        canvas.translate(0, (getHeight() / 2) - (Size / 2));
	        TextLayout.draw(canvas);
		}
		super.onDraw(canvas);
	}

	private void clickAd() {
		Thread background = new Thread(new Runnable() {                     	
            public void run() {       
            	try{
            		AdManager.updateClicks(getContext(), AdData.Id);
            	} catch (Exception e) {}                
            }         
		});           
		background.start();
	}
}

/*
 * Main menu that routes to the level grid, rankings, profile options, the store search, credits
 * and audio settings. A MediaPlayer plays looping background music. It starts in onResume
 * according to stored preferences, pauses in onPause, and is released in onDestroy. onCreate
 * writes initial settings on first run. In the lite build, onCreate also shows an ad and starts a
 * Handler loop that replaces the ad every 30 seconds until onDestroy removes it.
 */
package com.valroren.games.cupid_puzzle_free.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valroren.games.cupid_puzzle_free.CupidPuzzle;
import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.classes.AdsLoader;
import com.valroren.games.cupid_puzzle_free.classes.ServerRequests;
import com.valroren.games.cupid_puzzle_free.classes.SettingsManager;
import com.valroren.games.cupid_puzzle_free.views.AudioSettingsDialog;
import com.valroren.games.cupid_puzzle_free.views.CreditsPanelView;
import com.valroren.games.cupid_puzzle_free.views.ProfileSettingsDialog;
import com.valroren.games.cupid_puzzle_free.views.RankingsDialog;

/* Public class */
public class MainActivity extends Activity{

	/* Private variables */
	private MediaPlayer AudioPlayer;
	
	/**
	 * These are private preferences named "Preferences"; onResume reads the music flag and volume
	 * from them.
	 */
	private SharedPreferences Preferences;
	
	private boolean MusicEnabled;
	private float MusicVolume;
	
	private LinearLayout AdsLayout;
	
	/* On create */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main); 
		
		/* Preferences */
		Preferences = getSharedPreferences("Preferences", Activity.MODE_PRIVATE);
		
		/* Create sound player */
		AudioPlayer = MediaPlayer.create(this, R.raw.music_bg);
		
		/* Font */
		Typeface Font = Typeface.createFromAsset(getAssets(), "Fonts/BradBunR.ttf");
		
		/* Objects */
		AdsLayout = (LinearLayout) findViewById(R.id.AdsLayout);
		TextView StartGameLabel = (TextView) findViewById(R.id.StartGameLabel);
		TextView RankingLabel = (TextView) findViewById(R.id.RankingLabel);
		TextView OptionsLabel = (TextView) findViewById(R.id.OptionsLabel);
		TextView MoreAppsLabel = (TextView) findViewById(R.id.MoreAppsLabel);
		TextView CreditsLabel = (TextView) findViewById(R.id.CreditsLabel);
		ImageButton SoundSettingsButton = (ImageButton) findViewById(R.id.SoundSettingsButton);
	
		/* Set animations */
		Animation Anim = AnimationUtils.loadAnimation(this, R.anim.floating_shake);
		// A single animation instance repeats forever and is shared by all five menu labels.
		Anim.setRepeatCount(Animation.INFINITE);
		
		/* Set font */
		StartGameLabel.setTypeface(Font);
		RankingLabel.setTypeface(Font);
		OptionsLabel.setTypeface(Font);
		MoreAppsLabel.setTypeface(Font);
		CreditsLabel.setTypeface(Font);
				
		/* Start animation */
		StartGameLabel.startAnimation(Anim);
		RankingLabel.startAnimation(Anim);
		OptionsLabel.startAnimation(Anim);
		MoreAppsLabel.startAnimation(Anim);
		CreditsLabel.startAnimation(Anim);
		
		/* Start game, click listener */
		StartGameLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this,LevelGridActivity.class);
				startActivity(i);
			}
		});
		/* Ranking click listener */
		RankingLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rankings are only attempted when a network connection is reported; otherwise a
				// toast is shown instead.
				if (CupidPuzzle.haveNetworkConnection(MainActivity.this)) {
					
					/* Store ranking */
					try {
						// Any exception while storing the ranking is reduced to a toast, and the
						// rankings dialog still opens afterwards.
						ServerRequests.storeRanking(MainActivity.this);
					} 
					catch (Exception e) {
						Toast.makeText(MainActivity.this, "Error storing ranking...", Toast.LENGTH_SHORT).show();
					}
										
					/* Show rankings dialog */
					new RankingsDialog(MainActivity.this).show();
				}
				else {
					Toast.makeText(MainActivity.this, getString(R.string.YouNotHaveInternetConnection), Toast.LENGTH_SHORT).show();
				}
			}
		});
		/* Options click listener */
		OptionsLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ProfileSettingsDialog(MainActivity.this).show();
			}
		});
		/* More apps click listener */
		MoreAppsLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The URI opens a store search filtered by publisher name.
				i.setData(Uri.parse("market://search?q=pub:\"Example Publisher\""));
				startActivity(i);
			}
		});
		/* Credits click listener */
		CreditsLabel.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				CreditsDialog().show();
			}
		});
		
		/* Audio settings button click listener */
		SoundSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog receives the live player, so it can act on the music that is
				// currently playing.
				new AudioSettingsDialog(MainActivity.this, AudioPlayer).show();
			}
		});
		
		
		/* Check if settings are created */
		SettingsManager SM = new SettingsManager(this);
		// Initial settings of (0, 0) are written only when none exist, so values saved earlier are
		// not reset on later launches.
		if (!SM.haveSettings()) {
			SM.WriteSettings(this, 0, 0);
		}
		
		
		/* If lite version, then add ads and start the periodic ads update */
		if (CupidPuzzle.App_Type == CupidPuzzle.AppType_Lite) {
			
			/* Load ads */		
			AdsLayout.addView(AdsLoader.getAd(this));
			// The first ad replacement happens 30000 ms after creation, and each later replacement
			// is scheduled by UpdateAdsLayout itself.
			UpdateAdLayoutHandler.postDelayed(UpdateAdsLayout, 30000);
		
		}
		
		
	}
	
	/* On resume */
	@Override
	protected void onResume() {
		
		// Music defaults to on at volume 0.25 when no preference has been saved, and the same
		// value is applied to both the left and right channels.
		MusicEnabled = Preferences.getBoolean("MusicEnabled", true);
		MusicVolume = Preferences.getFloat("MusicVolume", 0.25f);
		
		/* Music background */
		if (MusicEnabled) {
			// The isPlaying check prevents restarting or re-seeking the track when onResume runs
			// while the music is already playing.
			if (!AudioPlayer.isPlaying()) { 
				AudioPlayer.setLooping(true);
				AudioPlayer.setVolume(MusicVolume, MusicVolume);
				AudioPlayer.start();				
			}
		}
		
		super.onResume();
	}

	/* On pause */
	@Override
	protected void onPause() {
		if (AudioPlayer.isPlaying()) {
			AudioPlayer.pause();
		}
		
		super.onPause();
	}
	
	/* On destroy */
	@Override
	protected void onDestroy() {
		// Pending ad refreshes are removed before teardown; without this, the self-reposting
		// runnable would keep running against a finished activity.
		UpdateAdLayoutHandler.removeCallbacks(UpdateAdsLayout);
		// The player is released only here, so onPause can pause it and onResume can resume it
		// with the same instance.
		AudioPlayer.release();
		
		super.onDestroy();
	}
	
	/* Back key pressed */
	@Override
	public void onBackPressed() { 
		this.finish();
		// Back finishes the menu and then asks the application to terminate, instead of returning
		// to a previous screen.
		CupidPuzzle.killApplication(true);
	}

	/* Ads handlers */
	private Handler UpdateAdLayoutHandler = new Handler();	
	/**
	 * Each run replaces the ad view and reposts itself 30000 ms later, so the loop lasts until the
	 * callbacks are removed in onDestroy.
	 */
	private Runnable UpdateAdsLayout = new Runnable() {
			
			@Override
			public void run() {
				AdsLayout.removeAllViews();
				AdsLayout.addView(AdsLoader.getAd(MainActivity.this));
				UpdateAdLayoutHandler.postDelayed(UpdateAdsLayout, 30000);
			}
	};
	
	

	
	/* Credits dialog */	
	public Dialog CreditsDialog() {
		// Builds a cancelable full-screen dialog whose whole content is a credits panel view.
		Dialog d = new Dialog (this, R.style.DialogFullScreen);
		d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		d.setCancelable(true);
		d.setContentView(new CreditsPanelView(this));
		
		return d;
	}
	
	
}

/*
 * Plays the game's short sound effects through one shared SoundPool held in static fields. A map
 * links the SOUND_ID_ constants to the sound IDs that SoundPool.load returns. The calls need an
 * order: initSounds creates the pool and map, loadSounds then loads every raw resource, and only
 * after that can playSound work. cleanup releases the pool, so initSounds must run again before
 * further use. Volume is one static value applied to both channels, set directly or read from the
 * "Preferences" shared preferences.
 */
package com.valroren.games.cupid_puzzle_free.classes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import com.valroren.games.cupid_puzzle_free.R;

import java.util.HashMap;

public class SoundManager 
{
	private static SoundManager  _instance;
	private static SoundPool	 mSoundPool;
	private static AudioManager  mAudioManager;
	private static Context 		 mContext;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	
	public static int 	SOUND_ID_CLOCK_TICK		=1,
					SOUND_ID_ACTION_CORRECT		=2,
					SOUND_ID_ACTION_INCORRECT	=3,
					SOUND_ID_CUPID_ANGEL		=4,
					SOUND_ID_CUPID_EVIL			=5,
					SOUND_ID_PIECES_MIX			=6,
					SOUND_ID_GAME_OVER			=7,
					SOUND_ID_GAME_WON			=8;

	static float		SfxVolume=0.25f;
		
	
	/**
	 * Singleton instance of the class to keep the access easy.
	 */
	public static synchronized SoundManager getInstance() 
	{
	        if (_instance == null)
	          _instance = new SoundManager();
	        return _instance;
	}
	
	public static void initSounds(Context theContext) 
	{
		mContext = theContext;
		// Up to four sounds play at once on the music stream, the same stream that the hardware
		// volume keys are bound to just below; that binding needs an Activity context.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		((Activity)theContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);		
	}
	
	public static void addSound(int Index,int SoundID)
	{
		 // The map keeps the pool's own ID for the loaded resource, because SoundPool.play expects
		 // that ID rather than the game constant.
		 mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}
	
	public static void loadSounds()
	{
		addSound( SOUND_ID_CLOCK_TICK,R.raw.clock_tick);
		
		addSound( SOUND_ID_ACTION_CORRECT,R.raw.action_correct);
		addSound( SOUND_ID_ACTION_INCORRECT,R.raw.action_incorrect);
		
		addSound( SOUND_ID_CUPID_ANGEL,R.raw.cupid_angel);
		addSound( SOUND_ID_CUPID_EVIL,R.raw.cupid_evil);	
		
		addSound( SOUND_ID_PIECES_MIX,R.raw.pieces_mix);		
		
		addSound( SOUND_ID_GAME_OVER,R.raw.game_over);
		addSound( SOUND_ID_GAME_WON,R.raw.game_won);
	}
	
	public static void playSound(int index,float speed) 
	{
        	// Both channels use SfxVolume, with priority 1 and loop 0 for a single play; speed is
        	// the playback rate, which SoundPool limits to 0.5 to 2.0.
        	mSoundPool.play(mSoundPoolMap.get(index), 
        		        		SfxVolume, SfxVolume, 1, 0, speed);	
	} 
	
	public static void stopSound(int index) 
	{
		mSoundPool.stop(mSoundPoolMap.get(index));
	}
	
	public static void setVolume(float volume)
	{
		SfxVolume=volume;
	}
	
	public static void cleanup() {
        mSoundPool.release();
        mSoundPool = null;
        mSoundPoolMap.clear();
        mAudioManager.unloadSoundEffects();
        _instance = null;
    }	
	
	public static void loadVolume(Context context)
	{
		SharedPreferences gameData=context.getSharedPreferences("Preferences",Context.MODE_PRIVATE);
		// Falls back to 0.25, the same value that SfxVolume starts with.
		setVolume(gameData.getFloat("SfxVolume", 0.25f));
	}

}

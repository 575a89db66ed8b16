/*
 * Keeps the player's ID, best score and collected keys in the private file settings.dat. Each
 * value is on its own line, in the order given by SETTING_ID, SETTING_SCORE and SETTING_KEYS, and
 * each line is passed through SimpleCrypto. WriteSettings merges new results into what is stored,
 * and every getter rereads and splits the whole file through ReadSettings, so values are not
 * cached between calls. When a line is missing or cannot be decrypted, the getters fall back to a
 * fresh UUID or to 0.
 */
package com.valroren.games.cupid_puzzle_free.classes;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class SettingsManager
{
	private Context context;
	private static final String SETTINGS="settings.dat";
	
	public static int 	SETTING_ID	=0,
						SETTING_SCORE	=1,
						SETTING_KEYS=2;
	
	public SettingsManager(Context context)
	{
		this.context=context;
	}
	
	public boolean haveSettings()
	{
		File Settings=new File(context.getFilesDir(),SETTINGS);
	
		return Settings.exists();
	}
	
	/**
	 * Write the game settings, keeping the best score and adding the keys to the stored ones.
	 * @param context
	 * @param score
	 * @param keys
	 */
	public void WriteSettings(Context context,int score, int keys)
	{
		// A new random ID is used only when no file exists yet; otherwise the stored one is kept.
		String PlayerID=UUID.randomUUID().toString();
		if (haveSettings())
		{
			PlayerID=getId();
			// The score keeps the maximum and keys accumulate: with 120 and 5 stored,
			// WriteSettings(ctx, 90, 3) writes 120 and 8.
			if(score<getScore())
			{
				score=getScore();
			}			
			keys+=getKeys();
		}			
		
		// Lines are joined with "\n" to match the split in the getters, so an encrypted value
		// containing a newline would shift the later fields.
		String SettingsData=SimpleCrypto.encryptData(PlayerID)+"\n"+SimpleCrypto.encryptData(String.valueOf(score))+"\n"+SimpleCrypto.encryptData(String.valueOf(keys));
		
		FileOutputStream		fOut		=null;
		OutputStreamWriter		out			=null; 
		
		try 
		{	
			fOut = context.openFileOutput(SETTINGS, Context.MODE_PRIVATE);
			out = new OutputStreamWriter(fOut);
            out.write(SettingsData);					
            out.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} 
		finally
		{
			try 
			{
				out.close();					
				fOut.close();
			} 
			catch (IOException e) {	e.printStackTrace(); }
		}				
	}
	
	/**
	 * Read the current game settings.
	 * @return a String with the game settings.
	 */
	public String ReadSettings()
	{
		FileInputStream 		fIn			=null;
		InputStreamReader		inRead		=null;
		// A single read of at most 255 characters is taken, so only that much of the file is ever
		// returned.
		char					inputBuffer[]=new char[255];		
		String					data		="";
		int						len			=0;
		
		try 
		{			
			fIn = context.openFileInput(SETTINGS);
            inRead = new InputStreamReader(fIn);
            len=inRead.read(inputBuffer);
            data = new String(inputBuffer);			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try 
			{
				if(inRead!=null) inRead.close();					
				if(fIn!=null) fIn.close(); 
			} 
			catch (IOException e) {	e.printStackTrace(); }
		}	
		
		// len stays 0 when opening or reading fails, so the result is then the empty string.
		return data.substring(0, len);
	}
	
	public String getId()
	{
		String settings[]=ReadSettings().split("\n");
		try 
		{
			settings[SETTING_ID]=SimpleCrypto.decryptData(settings[SETTING_ID]);
		} 
		catch (Exception e) 
		{
			// This UUID is not written back, so each failing call returns a different ID.
			settings[SETTING_ID]=UUID.randomUUID().toString();
		}
		return settings[SETTING_ID];
	}
	
	public int getScore()
	{
		String settings[]=ReadSettings().split("\n");
		try 
		{
			settings[SETTING_SCORE]=SimpleCrypto.decryptData(settings[SETTING_SCORE]);
		} 
		catch (Exception e) 
		{
			settings[SETTING_SCORE]="0";
		}
		// Integer.valueOf sits outside the try, so decrypted text that is not a number throws
		// NumberFormatException.
		return Integer.valueOf(settings[SETTING_SCORE]);
	}
	
	public int getKeys()
	{
		String settings[]=ReadSettings().split("\n");
		try 
		{
			settings[SETTING_KEYS]=SimpleCrypto.decryptData(settings[SETTING_KEYS]);
		} 
		catch (Exception e) 
		{
			settings[SETTING_KEYS]="0";
		}		
		return Integer.valueOf(settings[SETTING_KEYS]);
	}	
}

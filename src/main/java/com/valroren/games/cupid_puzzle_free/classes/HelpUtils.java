/*
 * Static helpers for the content language code from the device locale, a rank label padded to five
 * digits, and the drawable id of a numbered avatar.
 */
package com.valroren.games.cupid_puzzle_free.classes;

import android.content.Context;

import com.valroren.games.cupid_puzzle_free.CupidPuzzle;

import java.util.Locale;

public class HelpUtils {
	
	public static String getLang(){
		String Lang;
		
		// Spanish, Galician, Catalan and Basque all map to "es"; any language not listed falls
		// back to "en".
		if(Locale.getDefault().getLanguage().equals("es") || Locale.getDefault().getLanguage().equals("gl") || Locale.getDefault().getLanguage().equals("ca") || Locale.getDefault().getLanguage().equals("eu") ){
        	Lang = "es";
        }else if( Locale.getDefault().getLanguage().equals("de") ){
        	Lang = "de";
        }else if( Locale.getDefault().getLanguage().equals("fr") ){
        	Lang = "fr";
		}else if( Locale.getDefault().getLanguage().equals("pt") ){
			Lang = "pt";
		}else{
        	Lang = "en";
        }
		
		return Lang;	
	}
	
	public static String getPositionText( int position ){
		
		String Pos = "";
		// Pads by digit count to five: 7 gives "#00007" and 123456 gives "#123456"; a minus sign
		// counts as a digit, so -5 gives "#000-5".
		switch( String.valueOf(position).length() ){
			case 1:
				Pos = "#0000" + position;
				break;
				
			case 2:
				Pos = "#000" + position;
				break;
				
			case 3:
				Pos = "#00" + position;
				break;
				
			case 4:
				Pos = "#0" + position;
				break;
				
			default:
				Pos = "#" + position;
				break;
		}
	
		return Pos;
	}
	
	public static int getAvatar(Context context, int avatar ){
		// Looks up a drawable named avatar_ plus the number in the CupidPuzzle.URI package;
		// getIdentifier returns 0 when none exists.
		return context.getResources().getIdentifier("avatar_" + avatar,"drawable", CupidPuzzle.URI );					
	}
	
}

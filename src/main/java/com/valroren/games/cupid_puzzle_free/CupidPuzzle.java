/*
 * Application class holding app-wide constants for the package, server endpoint and app type, plus
 * static helpers to end the process and to check connectivity.
 */
package com.valroren.games.cupid_puzzle_free;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CupidPuzzle extends Application {

	public static String URI = "com.valroren.games.cupid_puzzle_free";	//Application package
	private static String SERVER_URL = "http://publisher.example";	//URL for the servers
	
	public static String CONNECTION_URL = SERVER_URL + "/Apps/CupidPuzzle/Bridge.php";//URL for the server intermediator script
	
	public static int AppType_Full = 0; //Full application value
	public static int AppType_Lite = 1; //Free application value	
	public static int App_Type = AppType_Lite; //Set as Free application
	
	/**
	 * With killSafely, finalizers are requested and the VM exits with status 0; otherwise the
	 * process is killed by its own pid without that cleanup.
	 */
	public static void killApplication(boolean killSafely) {		
		if (killSafely) {			
			System.runFinalizersOnExit(true);	
			System.exit(0);		
		} else {			
			android.os.Process.killProcess(android.os.Process.myPid());		
		}	
	}	
	
	public static boolean haveNetworkConnection(Context context) {
	    ConnectivityManager CM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	   
	    NetworkInfo NI = CM.getActiveNetworkInfo();	    
   
   		// False when there is no active network or when it is not connected.
   		return NI != null && NI.isConnected();	        
	}
}

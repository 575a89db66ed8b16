/*
 * Sends the player's ranking to the game server and fetches ranking pages from it, both as
 * form-encoded HTTP POSTs to CupidPuzzle.CONNECTION_URL. The "Action" field tells the server which
 * operation to run. Each call opens its own DefaultHttpClient, reads the whole reply as a string,
 * shuts the connection manager down and parses the reply as a JSON object. storeRanking takes the
 * ID and best score from SettingsManager and the alias and avatar from the "Preferences" shared
 * preferences. getRankings turns the reply into RankingDataItem objects and also writes the page
 * count into RankingsDialog.PageLimit; both calls block, and network, HTTP and JSON failures reach
 * the caller as exceptions.
 */
package com.valroren.games.cupid_puzzle_free.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.valroren.games.cupid_puzzle_free.CupidPuzzle;
import com.valroren.games.cupid_puzzle_free.views.RankingsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequests
{
	public static boolean storeRanking(Context context) throws JSONException, ClientProtocolException, IOException
	{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		HttpPost postMethod = new HttpPost(CupidPuzzle.CONNECTION_URL);
		
		SettingsManager SM=new SettingsManager(context);
		// When the player never picked anything, the avatar defaults to 0 and the alias to
		// "Anonymous".
		SharedPreferences Preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		int SelectedAvatar = Preferences.getInt("UserAvatar", 0);
		String SelectedAlias = Preferences.getString("UserAlias", "Anonymous");
				
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Action","storeRanking"));
		nameValuePairs.add(new BasicNameValuePair("PlayerID",SM.getId()));
		nameValuePairs.add(new BasicNameValuePair("Alias",SelectedAlias));
		nameValuePairs.add(new BasicNameValuePair("Avatar",String.valueOf(SelectedAvatar)));
		// Country is the region code of the device's default locale, and is an empty string when
		// that locale has no region.
		nameValuePairs.add(new BasicNameValuePair("Country",Locale.getDefault().getCountry()));
		nameValuePairs.add(new BasicNameValuePair("Score",String.valueOf(SM.getScore())));
		postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
			
		// BasicResponseHandler throws for any status of 300 or above, so only a successful reply
		// reaches the JSON parsing.
		String StringResponse=httpClient.execute(postMethod, responseHandler);
		httpClient.getConnectionManager().shutdown();
		JSONObject JSONResponse=new JSONObject(StringResponse);
		// Returns the server's "Response" flag; a missing key or a value that is not a boolean
		// throws JSONException.
		return JSONResponse.getBoolean("Response");				
	}
	
	public static ArrayList<RankingDataItem> getRankings(int Page) throws JSONException, ClientProtocolException, IOException
	{
		ArrayList<RankingDataItem> RankingItems=new ArrayList<RankingDataItem>();
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		HttpPost postMethod = new HttpPost(CupidPuzzle.CONNECTION_URL);			
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Action","getRankings"));
		nameValuePairs.add(new BasicNameValuePair("Page",String.valueOf(Page)));
		// No charset is passed here, so the form body uses the library's default encoding rather
		// than the UTF-8 given in storeRanking.
		postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));	
		
		String response = httpClient.execute(postMethod, responseHandler);		
		httpClient.getConnectionManager().shutdown();
		JSONObject JSONResponse=new JSONObject(response);
		int Response=JSONResponse.getInt("Response");
		// PageLimit is set before Response is checked, so it changes even when the page brings no
		// rows.
		RankingsDialog.PageLimit=JSONResponse.getInt("PageLimit");
		// Only a Response of 1 reads the "Data" array; any other value returns the empty list.
		if(Response==1)
		{
			JSONArray Data=JSONResponse.getJSONArray("Data");
			for(int i=0;i<Data.length();i++)
			{
				// Each row must carry all five fields, or a JSONException aborts the whole page
				// and discards the rows already parsed.
				String PlayerID=Data.getJSONObject(i).getString("PlayerID");
				String Alias=Data.getJSONObject(i).getString("Alias");
				int Avatar=Data.getJSONObject(i).getInt("Avatar");
				String Country=Data.getJSONObject(i).getString("Country");
				int Score=Data.getJSONObject(i).getInt("Score");
				RankingItems.add(new RankingDataItem(PlayerID,Alias,Avatar,Country,Score));
			}			
		}
		return RankingItems;
	}
}

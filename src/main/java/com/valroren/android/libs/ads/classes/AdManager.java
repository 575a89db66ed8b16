/*
 * Talks to a fixed ad server over HTTP POST: getAd asks for ads for the calling app's package and
 * builds an AdData from the JSON reply, downloading the banner through DrawableFromUrl, while
 * updateClicks reports a click for an ad id. Both calls block on the network, which is why AdView
 * runs them on background threads, and each call creates and shuts down its own HTTP client.
 */
package com.valroren.android.libs.ads.classes;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valroren.games.cupid_puzzle_free.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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

public class AdManager {	
		
	/**
	 * Shared endpoint for both requests; the Action form field selects which operation the server
	 * runs.
	 */
	static String ServerUrl = "http://publisher.example/Apps/PublisherAds/Bridge.php";	
	
	/**
	 * Returns null when Response is not 1, when Data is empty, or when a JSON field is missing.
	 */
	public static AdData getAd(Context FromContext){
		AdData Ad = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();  
		ResponseHandler<String> responseHandler = new BasicResponseHandler();  
		HttpPost postMethod = new HttpPost(ServerUrl);  
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);				
		nameValuePairs.add(new BasicNameValuePair("Action", "getAd"));
		nameValuePairs.add(new BasicNameValuePair("AppPackage", FromContext.getPackageName()));
		try {
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}  
		//get response body
		String response = null;
		try {
			// BasicResponseHandler throws for status codes of 300 or above, which leaves response
			// null.
			response = httpClient.execute(postMethod,responseHandler);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Connections are released before parsing, because the body is already held as a string.
		httpClient.getConnectionManager().shutdown();
		try {
			JSONObject ServerResponse = new JSONObject(response);
			int ResponseData = ServerResponse.getInt("Response");
			if(ResponseData == 1){
				JSONArray AdData = ServerResponse.getJSONArray("Data");				

				
				// Each entry overwrites Ad, so only the last one in Data is returned, though every
				// banner is still downloaded.
				for(int i=0; i<AdData.length(); i++){					
					int Id = AdData.getJSONObject(i).getInt("Id");	
					String BannerUrl = AdData.getJSONObject(i).getString("BannerUrl");
					String Type = AdData.getJSONObject(i).getString("Type");
					String Url = AdData.getJSONObject(i).getString("Url");					
					Drawable Banner = DrawableFromUrl(FromContext, BannerUrl);
					Ad = new AdData(Id, Banner, Type, Url);
				}
				
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Ad;
	
	}
	
	/**
	 * Fire-and-forget click report: the response body is read but discarded, and errors are only
	 * printed.
	 */
	public static void updateClicks(Context FromContext, int AdId){		
		
		DefaultHttpClient httpClient = new DefaultHttpClient();  
		ResponseHandler<String> responseHandler = new BasicResponseHandler();  
		HttpPost postMethod = new HttpPost(ServerUrl);  
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);				
		nameValuePairs.add(new BasicNameValuePair("Action", "updateClicks"));
		nameValuePairs.add(new BasicNameValuePair("AdId", String.valueOf(AdId)));
		try {
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}  
		//get response body
		try {
			httpClient.execute(postMethod,responseHandler);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		httpClient.getConnectionManager().shutdown();
		
		
	}

	private static Drawable DrawableFromUrl(Context FromContext, String Url) {
		Drawable d;
		try {
			// Any failure here, including a bad URL or content that is not a stream, falls through
			// to the bundled drawable resource.
			InputStream Stream = (InputStream) new URL(Url).getContent();
			d = Drawable.createFromStream(Stream, "src name");
			Stream.close();
		} catch (Exception e) {
			d = FromContext.getResources().getDrawable(R.drawable.ae);
		}
		return d;
	}		
}

/*
 * Shows a full-screen dialog with a grid of online ranking entries that loads page by page. The
 * constructor connects the grid to an adapter over the dialog's item list and starts the first
 * SearchRankings task. Later pages are requested by the scroll listener when the last row comes
 * into view. The Loading flag and Page counter are shared between the listener and the task, so
 * only one fetch runs at a time, and a failed fetch rolls the page back.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.adapters.OnlineRankingGridAdapter;
import com.valroren.games.cupid_puzzle_free.classes.RankingDataItem;
import com.valroren.games.cupid_puzzle_free.classes.ServerRequests;

import java.util.ArrayList;

public class RankingsDialog extends Dialog{

	GridView RankingGrid;
	LinearLayout LoadingIndicator;
	
	ArrayList<RankingDataItem> RankingItems = new ArrayList<RankingDataItem>();
	OnlineRankingGridAdapter RankingAdapter;
	/**
	 * Highest page number the scroll listener will request. While it is 0 or 1, no page beyond the
	 * first is fetched.
	 */
	public static int PageLimit = 0;
	
	boolean Loading = false;
	int Page = 1;
	
	Thread LoadThread;
	
	public RankingsDialog(Context context) {
		super(context, R.style.DialogFullScreen);
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ranking_grid);
		TextView Title = (TextView)findViewById(R.id.Title);
		RankingGrid = (GridView)findViewById(R.id.RankingGrid);
		LoadingIndicator = (LinearLayout)findViewById(R.id.LoadingIndicator);
		Title.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/BradBunR.ttf"));
		
		RankingAdapter = new OnlineRankingGridAdapter(context, RankingItems);
		RankingGrid.setAdapter(RankingAdapter);
		
		RankingGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {		
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// onScroll fires repeatedly during a scroll, so this checks whether the last item
				// is visible. The totalItemCount != 0 test skips the empty grid before the first
				// page arrives.
				if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0){
					if(Page < PageLimit && !Loading){
						// Page is advanced here, before the task reads it in doInBackground. For
						// example, from page 1 with PageLimit 3, this requests page 2.
						Page++;
						new SearchRankings().execute();
					}	
				}
			}
		});
		
		new SearchRankings().execute();
	}
	
	class SearchRankings extends AsyncTask<Void, Void, Void>{

		/**
		 * Shadows the dialog's list and holds only this page's results, or null when the request
		 * threw.
		 */
		ArrayList<RankingDataItem> RankingItems = new ArrayList<RankingDataItem>();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Loading = true;
			LoadingIndicator.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			
			try {
					RankingItems = ServerRequests.getRankings(Page);
	                Thread.sleep(1000);
			} catch (Exception e) {
				// Null marks a failure, as distinct from an empty page, so that onPostExecute can
				// roll back Page.
				RankingItems = null;
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(RankingItems != null && RankingItems.size() > 0)
				RankingAdapter.addItems(RankingItems);
			else if(RankingItems == null){
				// Undoes the scroll listener's increment so the same page is requested again on
				// the next scroll to the end. A successful but empty page keeps the increment.
				Page--;
				Toast.makeText(getContext(), getContext().getString(R.string.YouNotHaveInternetConnection), Toast.LENGTH_SHORT).show();
			}
			Loading = false;
			LoadingIndicator.setVisibility(View.GONE);
		}
	}
}

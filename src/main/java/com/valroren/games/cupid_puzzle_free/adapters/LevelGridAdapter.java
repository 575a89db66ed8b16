/*
 * Shows each row of a level cursor as a grid cell, with the row's _id as its text and an open or
 * closed padlock as its background. newView inflates the cell and fills it the same way bindView
 * does, so a new cell is complete without a separate bind.
 */
package com.valroren.games.cupid_puzzle_free.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.valroren.games.cupid_puzzle_free.R;

public class LevelGridAdapter extends CursorAdapter {
	/**
	 * Created once from the constructor's context and reused for every inflated cell.
	 */
	private LayoutInflater Inflater;
	
	public LevelGridAdapter(Context context, Cursor levels) {
		super(context, levels);			
		Inflater = LayoutInflater.from(context);			
	}

	public void bindView(View view, Context context, Cursor cursor) {		
		String Level = cursor.getString(cursor.getColumnIndex("_id"));	
		// Any value other than 1, such as 0 or 2, shows the closed padlock.
		boolean Enabled = (cursor.getInt(cursor.getColumnIndex("enabled")) == 1);
		
		TextView LevelItem = (TextView) view.findViewById(R.id.LevelItem);
		LevelItem.setText(Level);
		LevelItem.setBackgroundResource((Enabled ? R.drawable.padlock_open : R.drawable.padlock_close));	
	}	
	
	public View newView(Context context, Cursor cursor, ViewGroup parent){
		String Level = cursor.getString(cursor.getColumnIndex("_id"));	
		boolean Enabled = (cursor.getInt(cursor.getColumnIndex("enabled")) == 1);
			
		// attachToRoot is false because the grid adds the returned cell to its parent itself.
		View view = Inflater.inflate(R.layout.level_grid_item, parent, false);
				
		TextView LevelItem = (TextView) view.findViewById(R.id.LevelItem);
		LevelItem.setText(Level);
		LevelItem.setBackgroundResource((Enabled ? R.drawable.padlock_open : R.drawable.padlock_close));	
		
		return view;
	}
}

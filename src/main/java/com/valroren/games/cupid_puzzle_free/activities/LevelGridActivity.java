/*
 * Shows the level grid and lets the player open enabled levels or spend keys to unlock the next
 * locked one. onCreate queries each level's "_id" and "enabled" columns into a cursor that is
 * shared by the grid adapter and the click listener. The unlock button shows either a premium
 * prompt or the dialog built by UnlockLevelDialog, depending on the app type. The key count in
 * KeysLabel is refreshed on every resume and after each unlock.
 */
package com.valroren.games.cupid_puzzle_free.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valroren.games.cupid_puzzle_free.CupidPuzzle;
import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.adapters.LevelGridAdapter;
import com.valroren.games.cupid_puzzle_free.classes.SettingsManager;
import com.valroren.games.cupid_puzzle_free.database.SQLiteHelper;
import com.valroren.games.cupid_puzzle_free.database.SQLiteProvider;
import com.valroren.games.cupid_puzzle_free.views.CustomDialog;
import com.valroren.games.cupid_puzzle_free.views.PremiumDialog;

/* Public class */
public class LevelGridActivity extends Activity{

	/* Fields */
	Cursor LevelsCursor;
	SettingsManager Settings;
	TextView KeysLabel;
	
	/* On activity create */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_grid);
		
		Settings = new SettingsManager(this);		
		Typeface Font = Typeface.createFromAsset(getAssets(), "Fonts/BradBunR.ttf");
		TextView Title = (TextView) findViewById(R.id.Title);
		GridView LevelGrid = (GridView) findViewById(R.id.LevelGrid);
		KeysLabel = (TextView) findViewById(R.id.KeysLabel);
		ImageButton UnlockButton = (ImageButton) findViewById(R.id.UnlockButton);
		Title.setTypeface(Font);
		
		
		// Query levels				
		String[] Columns = { "_id", "enabled"};
		
		// The cursor is kept in a field because the item click listener rereads it by position
		// after the grid has been built.
		LevelsCursor = managedQuery(SQLiteProvider.CONTENT_URI_LEVELS, Columns, null, null, null);
		
		LevelGrid.setAdapter(new LevelGridAdapter(this, LevelsCursor));
		LevelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				boolean Enabled;
				
				// The cursor is moved to the clicked position so that the "enabled" value read
				// next belongs to the tapped cell; a value of 1 means playable, and anything else
				// shows the locked toast.
				LevelsCursor.moveToPosition(position);				
				Enabled = (LevelsCursor.getInt(LevelsCursor.getColumnIndex("enabled")) == 1);
				
				if (Enabled) {
					// The adapter's id for the clicked item is cast to int and passed as the level
					// number under "STAGE_LEVEL".
					int Level = (int) id;
					Intent i = new Intent(LevelGridActivity.this, CupidPuzzleActivity.class);
					i.putExtra("STAGE_LEVEL", Level);
					startActivity(i);
				} else {
					Toast.makeText(LevelGridActivity.this, getString(R.string.MsgLevelLocked), Toast.LENGTH_SHORT).show();
				}  
			}
		});
		
		/* Set unlock button click listener */
		UnlockButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				/* Check version type */
				if (CupidPuzzle.App_Type == CupidPuzzle.AppType_Lite) {
					
					/* Show premium dialog */
					new PremiumDialog(LevelGridActivity.this, true).show();
				} 
				else {
				
					/* Create unlock level dialog */
					UnlockLevelDialog().show();
				}
				
				
			}
		});
				
	}
	
	/* On resume */
	@Override
	protected void onResume() {
		
		// The label is set here rather than in onCreate, so it shows the current getKeys value
		// whenever the player returns from another screen.
		KeysLabel.setText("x " + Settings.getKeys());
		
		super.onResume();
	}

	/* Unlock locked levels dialog */
	public CustomDialog UnlockLevelDialog() {
		
		final int Keys;
		final int UnlockLevel;
		final int NeededKeys;
		final boolean EnoughKeys;
		
		/* Check keys */
		Keys = Settings.getKeys();
		// The unlock cost is twice the level number: if getLockedLevel returns 4, NeededKeys is 8,
		// and EnoughKeys is true only when the player has at least 8 keys.
		UnlockLevel = SQLiteHelper.getLockedLevel(this);
		NeededKeys = UnlockLevel*2;
		EnoughKeys = (Keys >= NeededKeys);
		
		/* Dialog */
		final CustomDialog d = new CustomDialog (this); 
		d.setCancelable(true);
		d.setCanceledOnTouchOutside(true);
		// The message is chosen when the dialog is built: it offers the exchange when the player
		// has enough keys, and otherwise states how many keys are needed.
		d.setMessage( 	
						(EnoughKeys)  ? getString(R.string.DoYouWantUnlockTheLevel) + " " + UnlockLevel + " " + getString(R.string.InExchangeFor) + NeededKeys + " " + getString(R.string.Keys) + "?"
											: 
										getString(R.string.YouNeed) + " " + NeededKeys + " " + getString(R.string.KeysToUnlockTheLevel) + " " + UnlockLevel + "!" 									
					 );
		
		
		d.setPositiveButton(getString(R.string.Accept), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When keys are short, Accept does nothing except dismiss the dialog, because the
				// message was only informational.
				if (EnoughKeys) {
										
					// The cost is passed negated. The label is then reread from getKeys, and only
					// after that is the level unlocked in the database.
					Settings.WriteSettings(LevelGridActivity.this, 0, -NeededKeys);
					KeysLabel.setText("x " + Settings.getKeys()); /* Update Keys label */
					
					SQLiteHelper.unlockLevel(LevelGridActivity.this, UnlockLevel);
					
					Toast.makeText(LevelGridActivity.this, getString(R.string.Level) + " " + UnlockLevel + " " + getString(R.string.Unlocked) + "!", Toast.LENGTH_SHORT).show();
				}
				
				d.dismiss();
			}
		});
		d.setNegativeButton(getString(R.string.Cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		return d;
	}	
}

/*
 * Drives the level select screen reached from the main menu's Start game label: setUp clicks it,
 * builds LevelGridActivity from the started intent and keeps its GridView. padlock renders one
 * grid cell and returns the drawable resource behind its level label, which tells open levels from
 * closed ones. The tests cover opening a level, the locked-level toast, the premium offer and
 * buying a level with keys.
 */
package com.valroren.games.cupid_puzzle_free.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.valroren.games.cupid_puzzle_free.Host;
import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.classes.SettingsManager;
import com.valroren.games.cupid_puzzle_free.views.CustomDialog;
import com.valroren.games.cupid_puzzle_free.views.PremiumDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelGridActivityTest {

	LevelGridActivity Levels;
	GridView Grid;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		MainActivity Menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Menu.findViewById(R.id.StartGameLabel).performClick();
		// The activity is built from the intent the menu started, so it gets exactly the extras
		// the menu put in.
		Levels = Robolectric.buildActivity(LevelGridActivity.class, shadowOf(Menu).getNextStartedActivity()).setup().get();
		Grid = (GridView) Levels.findViewById(R.id.LevelGrid);
	}

	int padlock(int position) {
		// A null convertView makes the adapter inflate a new cell, so the result shows the grid's
		// current state rather than a recycled view.
		TextView Item = (TextView) Grid.getAdapter().getView(position, null, Grid).findViewById(R.id.LevelItem);
		return shadowOf(Item.getBackground()).getCreatedFromResId();
	}

	@Test
	public void levelSelectOpensTheOpenLevelAndSaysTheLockedOneIsLocked() {
		// The grid lists 35 levels with only the first open, and no keys have been written yet.
		assertEquals(35, Grid.getCount());
		assertEquals(R.drawable.padlock_open, padlock(0));
		assertEquals(R.drawable.padlock_close, padlock(1));
		assertEquals("x 0", ((TextView) Levels.findViewById(R.id.KeysLabel)).getText().toString());

		Grid.performItemClick(null, 0, Grid.getItemIdAtPosition(0));
		Intent Play = shadowOf(Levels).getNextStartedActivity();
		assertEquals(CupidPuzzleActivity.class.getName(), Play.getComponent().getClassName());
		assertEquals(1, Play.getIntExtra("STAGE_LEVEL", 0));

		Grid.performItemClick(null, 1, Grid.getItemIdAtPosition(1));
		assertEquals(Levels.getString(R.string.MsgLevelLocked), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(Levels).getNextStartedActivity());
	}

	@Test
	public void padlockButtonOffersTheFullVersion() {
		Levels.findViewById(R.id.UnlockButton).performClick();

		PremiumDialog Premium = (PremiumDialog) ShadowDialog.getLatestDialog();
		Premium.findViewById(R.id.Positive).performClick();
		assertEquals("market://details?id=com.valroren.games.cupid_puzzle", shadowOf(Levels).getNextStartedActivity().getDataString());
	}

	@Test
	public void unlockSpendsTwiceTheLevelInKeysOnTheFirstLockedLevel() {
		new SettingsManager(Levels).WriteSettings(Levels, 0, 5);

		CustomDialog Unlock = Levels.UnlockLevelDialog();
		Unlock.show();
		// The price is twice the level number: level 2 costs 4 keys, so 5 keys leave 1 after
		// paying.
		assertTrue(((TextView) Unlock.findViewById(R.id.Message)).getText().toString().contains("unlock the level 2 in exchange for 4 keys"));
		Unlock.findViewById(R.id.Positive).performClick();
		// Idling lets the queued refresh of the keys label and the grid run before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, new SettingsManager(Levels).getKeys());
		assertEquals("x 1", ((TextView) Levels.findViewById(R.id.KeysLabel)).getText().toString());
		assertEquals(R.drawable.padlock_open, padlock(1));
		assertEquals(R.drawable.padlock_close, padlock(2));
	}

	@Test
	public void unlockWithoutEnoughKeysSaysHowManyAndChangesNothing() {
		new SettingsManager(Levels).WriteSettings(Levels, 0, 3);

		CustomDialog Unlock = Levels.UnlockLevelDialog();
		Unlock.show();
		// With 3 keys, one short of 4, the message states the price and Positive leaves both the
		// keys and the padlock as they were.
		assertEquals("You need 4 keys to unlock the level 2!", ((TextView) Unlock.findViewById(R.id.Message)).getText().toString());
		Unlock.findViewById(R.id.Positive).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(3, new SettingsManager(Levels).getKeys());
		assertEquals(R.drawable.padlock_close, padlock(1));
	}
}

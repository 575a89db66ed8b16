/*
 * Checks game rules on the Robolectric application: the encrypted settings file, the time, bonus
 * and score bars, level speeds, ranking position text and the puzzle a level gets. game() runs
 * Host.prepare and starts CupidPuzzleActivity on level 1 for the checks that need a live board.
 * The other checks build views or managers directly.
 */
package com.valroren.games.cupid_puzzle_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.valroren.games.cupid_puzzle_free.activities.CupidPuzzleActivity;
import com.valroren.games.cupid_puzzle_free.classes.HelpUtils;
import com.valroren.games.cupid_puzzle_free.classes.PuzzleSetManager;
import com.valroren.games.cupid_puzzle_free.classes.SettingsManager;
import com.valroren.games.cupid_puzzle_free.views.BonusBarView;
import com.valroren.games.cupid_puzzle_free.views.ScoreMarkerView;
import com.valroren.games.cupid_puzzle_free.views.TimeBarView;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	Context App = RuntimeEnvironment.getApplication();

	CupidPuzzleActivity game() throws Exception {
		Host.prepare();
		return Robolectric.buildActivity(CupidPuzzleActivity.class, new Intent(App, CupidPuzzleActivity.class).putExtra("STAGE_LEVEL", 1)).setup().get();
	}

	@Test
	public void settingsKeepTheBestScoreAddTheKeysAndFallBackOnAnUnreadableLine() throws Exception {
		SettingsManager Settings = new SettingsManager(App);
		Settings.WriteSettings(App, 500, 2);
		String Id = Settings.getId();
		// The raw settings text must have a non-empty first line and must not contain the player
		// id in plain form.
		assertTrue(Settings.ReadSettings().split("\n")[0].length() > 0 && !Settings.ReadSettings().contains(Id));

		// A lower score of 300 leaves the best of 500 in place while keys add up, 2 + 3 = 5;
		// later, -5 brings them to 0.
		Settings.WriteSettings(App, 300, 3);
		assertEquals(500, Settings.getScore());
		assertEquals(5, Settings.getKeys());
		Settings.WriteSettings(App, 800, -5);
		assertEquals(800, Settings.getScore());
		assertEquals(0, Settings.getKeys());
		assertEquals(Id, Settings.getId());

		// Text that is not valid Base64 or fails decryption reads back as score 0 and keys 0, with
		// an id other than the raw first line.
		try (FileOutputStream Out = App.openFileOutput("settings.dat", Context.MODE_PRIVATE)) {
			Out.write("garbage\nnot-base64!\n@@@".getBytes("UTF-8"));
		}
		assertEquals(0, Settings.getScore());
		assertEquals(0, Settings.getKeys());
		assertNotEquals("garbage", Settings.getId());
	}

	@Test
	public void timeBarStaysBetweenOneAndItsTotal() {
		TimeBarView TimeBar = new TimeBarView(App, null);
		// Adding 10 stays at the total of 60; decreasing stops at 1, and only tick reaches 0.
		TimeBar.increaseTime(10);
		assertEquals(60, TimeBar.Time);
		TimeBar.decreaseTime(59);
		assertEquals(1, TimeBar.Time);
		TimeBar.decreaseTime(5);
		assertEquals(1, TimeBar.Time);
		TimeBar.tick();
		assertEquals(0, TimeBar.Time);
	}

	@Test
	public void bonusBarGivesAKeyWhenFullAndThenNeedsTwoMore() throws Exception {
		CupidPuzzleActivity Game = game();
		BonusBarView BonusBar = (BonusBarView) Game.findViewById(R.id.BonusBar);
		// DOWN on an empty bar stays at 0; four UPs fill it and give one key, after which the bar
		// empties and its maximum becomes 6.
		BonusBar.setBonus("DOWN");
		assertEquals(0, BonusBar.getProgress());
		for (int i = 0; i < 4; i++) {
			BonusBar.setBonus("UP");
		}
		assertEquals(1, Game.Keys);
		assertEquals(0, BonusBar.getProgress());
		assertEquals(6, BonusBar.getMax());
	}

	@Test
	public void scoreNeverGoesBelowZero() {
		ScoreMarkerView Score = new ScoreMarkerView(App, null);
		Score.updateScore(100);
		Score.updateScore(-250);
		assertEquals(0, Score.Score);
	}

	@Test
	public void levelSpeedStepsDownWithTheLevel() throws Exception {
		CupidPuzzleActivity Game = game();
		int[] Speeds = new int[17];
		for (Game.Level = 1; Game.Level <= 16; Game.Level++) {
			Speeds[Game.Level] = Game.getLevelSpeed();
		}
		// Speed is 5 for levels 1 to 4, 4 for 5 to 8, 3 for 9 to 15 and 2 at 16; index 0 is
		// unused.
		assertEquals("[0, 5, 5, 5, 5, 4, 4, 4, 4, 3, 3, 3, 3, 3, 3, 3, 2]", Arrays.toString(Speeds));
	}

	@Test
	public void positionTextIsPaddedToFiveDigits() {
		assertEquals("#00001", HelpUtils.getPositionText(1));
		assertEquals("#00042", HelpUtils.getPositionText(42));
		assertEquals("#01234", HelpUtils.getPositionText(1234));
		// Longer numbers are not cut, so 123456 keeps all six digits.
		assertEquals("#123456", HelpUtils.getPositionText(123456));
	}

	@Test
	public void levelsPastTheLastPuzzleReuseOneOfThem() {
		PuzzleSetManager Puzzles = new PuzzleSetManager();
		assertEquals(R.drawable.i35, Puzzles.getPuzzleSet(35).getPuzzleImage());
		// Level 36 is past the last puzzle, so its image must be one of levels 1 to 35, still cut
		// into 16 pieces.
		int Image = Puzzles.getPuzzleSet(36).getPuzzleImage();
		boolean Found = false;
		for (int Level = 1; Level <= 35; Level++) {
			Found |= Puzzles.getPuzzleSet(Level).getPuzzleImage() == Image;
		}
		assertTrue(Found);
		assertEquals(16, Puzzles.getPuzzleSet(36).getPuzzlePieces().length);
	}
}

/*
 * Plays CupidPuzzleActivity through Robolectric. start writes the DontShowTutorial preference and
 * launches a level, play advances the looper past the preview to the first target, and embedTarget
 * long-clicks the piece whose id equals Game.ActionId. Tests then read the score marker, time bar,
 * keys, locked level and latest dialog to check winning, penalties, time-out, pause and the end at
 * level 5.
 */
package com.valroren.games.cupid_puzzle_free.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valroren.games.cupid_puzzle_free.Host;
import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.classes.SettingsManager;
import com.valroren.games.cupid_puzzle_free.database.SQLiteHelper;
import com.valroren.games.cupid_puzzle_free.views.CustomDialog;
import com.valroren.games.cupid_puzzle_free.views.PremiumDialog;
import com.valroren.games.cupid_puzzle_free.views.PuzzlePieceView;
import com.valroren.games.cupid_puzzle_free.views.ScoreMarkerView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CupidPuzzleActivityTest {

	CupidPuzzleActivity Game;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	void start(int level, boolean tutorialSeen) {
		Context App = RuntimeEnvironment.getApplication();
		// Written before the activity is built, so the tutorial check during its start-up sees
		// this value.
		App.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putBoolean("DontShowTutorial", tutorialSeen).commit();
		Game = Robolectric.buildActivity(CupidPuzzleActivity.class, new Intent(App, CupidPuzzleActivity.class).putExtra("STAGE_LEVEL", level)).setup().get();
	}

	/* Preview, pieces onto the board, then the clock starts and the first target comes */
	void play() throws Exception {
		// Six seconds of looper time cover the preview and the move of the pieces onto the board;
		// ActionId stays 0 until the first target is chosen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Host.waitFor(() -> Game.ActionId != 0);
	}

	void embedTarget() {
		for (PuzzlePieceView Piece : Game.PuzzlePieces) {
			if (Piece.getId() == Game.ActionId) {
				// A long click embeds the piece and a new target follows, so each call finds a
				// different piece.
				Piece.performLongClick();
				return;
			}
		}
	}

	void embedAll() {
		for (int i = 0; i < 16; i++) {
			embedTarget();
		}
	}

	int score() {
		return ((ScoreMarkerView) Game.findViewById(R.id.ScoreMarker)).Score;
	}

	@Test
	public void tutorialPreviewAndShuffledBoard() {
		start(1, false);
		Dialog Tutorial = ShadowDialog.getLatestDialog();
		TextView Title = (TextView) Tutorial.findViewById(R.id.Title);
		Button Action = (Button) Tutorial.findViewById(R.id.ActionButton);
		assertEquals(Game.getString(R.string.TutorialMessage1), Title.getText().toString());

		Action.performClick();
		assertEquals(Game.getString(R.string.TutorialMessage2), Title.getText().toString());
		((CheckBox) Tutorial.findViewById(R.id.DontShowAgain)).setChecked(true);
		Action.performClick();
		assertTrue(!Tutorial.isShowing());
		assertTrue(Game.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("DontShowTutorial", false));

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.i1, shadowOf(Game.findViewById(R.id.Board).getBackground()).getCreatedFromResId());

		// After four more seconds each of the 16 cells holds exactly one piece and all 16 differ,
		// so no piece sits in two cells.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Set<Object> Pieces = new HashSet<>();
		for (int Cell : new int[] { R.id.Cell1, R.id.Cell2, R.id.Cell3, R.id.Cell4, R.id.Cell5, R.id.Cell6, R.id.Cell7, R.id.Cell8,
				R.id.Cell9, R.id.Cell10, R.id.Cell11, R.id.Cell12, R.id.Cell13, R.id.Cell14, R.id.Cell15, R.id.Cell16 }) {
			FrameLayout Frame = (FrameLayout) Game.findViewById(Cell);
			assertEquals(1, Frame.getChildCount());
			Pieces.add(Frame.getChildAt(0));
		}
		assertEquals(16, Pieces.size());
	}

	@Test
	public void embeddingEveryTargetWinsTheLevelAndUnlocksTheNext() throws Exception {
		start(1, true);
		play();
		embedAll();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);

		CustomDialog Advance = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals(Game.getString(R.string.Congratulations), ((TextView) Advance.findViewById(R.id.Title)).getText().toString());
		// After level 1 is won, getLockedLevel reads 3 and the score is 16 pieces at 2 × 150 =
		// 4800.
		assertEquals(3, SQLiteHelper.getLockedLevel(Game));
		assertEquals(16 * 2 * 150, score());

		Advance.findViewById(R.id.Positive).performClick();
		assertEquals("Level: 2", ((TextView) Game.findViewById(R.id.LevelLabel)).getText().toString());
	}

	@Test
	public void aWrongPieceCostsTimeAndScoreWhileTheClockTicks() throws Exception {
		start(1, true);
		play();
		embedTarget();
		assertEquals(2 * 150, score());
		// Waiting for the clock to drop below 60 shows it has started, so the penalty is measured
		// against a running clock.
		Host.waitFor(() -> Game.TimeBar.Time < 60);
		int Time = Game.TimeBar.Time;

		for (PuzzlePieceView Piece : Game.PuzzlePieces) {
			if (!Piece.isEmbedded && Piece.getId() != Game.ActionId) {
				Piece.performLongClick();
				break;
			}
		}
		// The right piece gave 2 × 150 = 300; the wrong one takes 5 × 25 = 125 off, leaving 175,
		// and at least 5 seconds.
		assertEquals(2 * 150 - 5 * 25, score());
		assertTrue(Game.TimeBar.Time <= Time - 5);
	}

	@Test
	public void timeOutEndsTheGameKeepingTheBestScoreAndAddingTheKeys() throws Exception {
		start(1, true);
		// A stored best of 100000 beats anything this short game can reach, so the file keeps it,
		// and its 2 keys plus the 1 earned give 3.
		new SettingsManager(Game).WriteSettings(Game, 100000, 2);
		play();
		for (int i = 0; i < 4; i++) {
			embedTarget(); // a full bonus bar gives a key
		}
		assertEquals(1, Game.Keys);

		// Setting the time to 1 lets the next tick run the clock out instead of waiting a minute.
		Game.TimeBar.Time = 1;
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		CustomDialog End = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals(Game.getString(R.string.GameOver), ((TextView) End.findViewById(R.id.Title)).getText().toString());
		assertEquals(100000, new SettingsManager(Game).getScore());
		assertEquals(3, new SettingsManager(Game).getKeys());
	}

	@Test
	public void backPausesAndContinueGoesOn() throws Exception {
		start(1, true);
		play();
		Game.onBackPressed();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);

		CustomDialog Pause = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals(Game.getString(R.string.GamePaused), ((TextView) Pause.findViewById(R.id.Title)).getText().toString());
		// The pause ends the game thread; joining it, up to 2 seconds, freezes the time that must
		// then fall once Continue starts a live thread again.
		Game.GameThread.join(2000);
		int Time = Game.TimeBar.Time;

		Pause.findViewById(R.id.Positive).performClick();
		assertTrue(Game.GameThread.isAlive());
		Host.waitFor(() -> Game.TimeBar.Time < Time);
		assertTrue(Game.TimeBar.Time < Time);
	}

	@Test
	public void winningLevelFiveEndsTheFreeEditionWithThePremiumDialog() throws Exception {
		start(5, true);
		play();
		embedAll();
		// Winning level 5 shows a PremiumDialog where other wins show a CustomDialog.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PremiumDialog);

		assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialog);
		assertEquals(2, SQLiteHelper.getLockedLevel(Game)); // nothing past it opens
	}
}

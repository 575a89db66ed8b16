/*
 * Checks the main menu under a Spanish default locale: its five labels, the settings and music at
 * start, the ad refresh, the online ranking, the profile and audio dialogs, the credits and the
 * publisher page. setUp calls Host.prepare, starts MainActivity and stops the labels' endless
 * animations. post sends form data straight to Host.Server. music reads the activity's AudioPlayer
 * field by reflection.
 */
package com.valroren.games.cupid_puzzle_free.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valroren.games.cupid_puzzle_free.Host;
import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.classes.SettingsManager;
import com.valroren.games.cupid_puzzle_free.classes.SoundManager;
import com.valroren.games.cupid_puzzle_free.views.CreditsPanelView;
import com.valroren.games.cupid_puzzle_free.views.RankingsDialog;
import com.valroren.stubs.StandInServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final int[] Labels = { R.id.StartGameLabel, R.id.RankingLabel, R.id.OptionsLabel, R.id.MoreAppsLabel, R.id.CreditsLabel };

	MainActivity Menu;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// The locale is set before the activity starts; the ranking test expects the es flag on
		// the player's own row, while the menu texts stay in English.
		Locale.setDefault(new Locale("es", "ES"));
		Menu = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The labels float for ever: stopped, so that the looper's clock can move on
		for (int Label : Labels) {
			assertNotNull(Menu.findViewById(Label).getAnimation());
			Menu.findViewById(Label).clearAnimation();
		}
	}

	@Test
	public void startShowsTheMenuWritesTheSettingsAndRefreshesTheAd() {
		String[] Texts = { "Start game", "Ranking", "Options", "More apps", "Credits" };
		for (int i = 0; i < Labels.length; i++) {
			assertEquals(Texts[i], ((TextView) Menu.findViewById(Labels[i])).getText().toString());
		}
		// Starting the menu alone writes the settings file, with a best score of 0.
		assertTrue(new SettingsManager(Menu).haveSettings());
		assertEquals(0, new SettingsManager(Menu).getScore());
		assertTrue(music().isPlaying());
		// With default audio preferences the player starts at a left volume of 0.25.
		assertEquals(0.25f, shadowOf(music()).getLeftVolume(), 0);

		LinearLayout Ads = (LinearLayout) Menu.findViewById(R.id.AdsLayout);
		View Ad = Ads.getChildAt(0);
		// Thirty seconds of looper time make the menu swap its ad: one child remains, but it is a
		// new view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(1, Ads.getChildCount());
		assertNotSame(Ad, Ads.getChildAt(0));
	}

	@Test
	public void rankingStoresThePlayerAndListsThePagesOnScrolling() throws Exception {
		for (int i = 1; i <= 12; i++) {
			// Twelve players scoring 100 to 1200 go straight to the server; with a local best of
			// 650 the player comes seventh, below 700 to 1200, out of 13 rows.
			post(StandInServer.RANKING_PATH, "Action=storeRanking&PlayerID=p" + i + "&Alias=Player" + i + "&Avatar=1&Country=FR&Score=" + (i * 100));
		}
		new SettingsManager(Menu).WriteSettings(Menu, 650, 0);
		// Alias and avatar come from these preferences, so row 6 shows Me and avatar_7.
		Menu.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("UserAlias", "Me").putInt("UserAvatar", 7).commit();

		Menu.findViewById(R.id.RankingLabel).performClick();
		Dialog Rankings = ShadowDialog.getLatestDialog();
		assertTrue(Rankings instanceof RankingsDialog);
		final GridView Grid = (GridView) Rankings.findViewById(R.id.RankingGrid);
		Host.waitFor(() -> Grid.getCount() == 10);
		assertEquals(10, Grid.getCount());

		// Scrolled to the end, the grid loads the next page
		Grid.setSelection(9);
		Host.waitFor(() -> Grid.getCount() == 13);

		assertEquals(13, Grid.getCount());
		View Row = Grid.getAdapter().getView(6, null, Grid);
		assertEquals("#00007", ((TextView) Row.findViewById(R.id.Position)).getText().toString());
		assertEquals("Me", ((TextView) Row.findViewById(R.id.User)).getText().toString());
		// Only the player's own row gets the featured background; row 0 keeps the plain one.
		assertEquals(R.drawable.bg_featured_ranking_item, shadowOf(Row.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.avatar_7, shadowOf(((ImageView) Row.findViewById(R.id.Avatar)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.es, shadowOf(((ImageView) Row.findViewById(R.id.Country)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.bg_ranking_item, shadowOf(Grid.getAdapter().getView(0, null, Grid).getBackground()).getCreatedFromResId());
	}

	@Test
	public void rankingOpensBeforeAnySettingsAreWritten() {
		new File(Menu.getFilesDir(), "settings.dat").delete();
		Menu.findViewById(R.id.RankingLabel).performClick();

		assertTrue(ShadowDialog.getLatestDialog() instanceof RankingsDialog);
	}

	@Test
	public void rankingWithoutNetworkSaysSo() {
		// A null active network makes the Ranking label show the no-connection toast.
		shadowOf((ConnectivityManager) Menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Menu.findViewById(R.id.RankingLabel).performClick();

		assertEquals(Menu.getString(R.string.YouNotHaveInternetConnection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionsKeepTheAliasAndTheAvatarOnApply() {
		Menu.findViewById(R.id.OptionsLabel).performClick();
		Dialog Profile = ShadowDialog.getLatestDialog();
		EditText Alias = (EditText) Profile.findViewById(R.id.AliasEditText);
		Gallery Avatars = (Gallery) Profile.findViewById(R.id.AvatarGallery);
		// Twenty characters are typed but only the first 12 are saved; the saved avatar is the
		// gallery selection, 42.
		Alias.setText("AVeryLongAliasIndeed");
		Avatars.setSelection(42);
		// Gallery position 42 maps to avatar_42, because AvatarGalleryAdapter passes the position
		// to HelpUtils.getAvatar.
		assertEquals(R.drawable.avatar_42, shadowOf(((ImageView) Avatars.getAdapter().getView(42, null, Avatars)).getDrawable()).getCreatedFromResId());
		Profile.findViewById(R.id.Positive).performClick();

		SharedPreferences Preferences = Menu.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		assertEquals("AVeryLongAli", Preferences.getString("UserAlias", ""));
		assertEquals(42, Preferences.getInt("UserAvatar", 0));
	}

	@Test
	public void audioSettingsAreKeptOnCloseAndTheMusicAndEffectsFollowThem() throws Exception {
		Menu.findViewById(R.id.SoundSettingsButton).performClick();
		Dialog Audio = ShadowDialog.getLatestDialog();
		((SeekBar) Audio.findViewById(R.id.MusicSeekBar)).setProgress(60);
		((SeekBar) Audio.findViewById(R.id.SfxSeekBar)).setProgress(0);
		// Progress 60 gives a music volume of 0.6 while the dialog is still open, and an effects
		// progress of 0 unticks the effects box.
		assertEquals(0.6f, shadowOf(music()).getLeftVolume(), 0.001);
		assertTrue(!((CheckBox) Audio.findViewById(R.id.SfxCheckBox)).isChecked());
		// Cancelling the dialog and idling the looper stores MusicVolume 0.6 and SfxEnabled false;
		// loadVolume then sets SfxVolume to 0.
		Audio.cancel();
		shadowOf(Looper.getMainLooper()).idle();

		SharedPreferences Preferences = Menu.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		assertEquals(0.6f, Preferences.getFloat("MusicVolume", 0), 0.001);
		assertTrue(!Preferences.getBoolean("SfxEnabled", true));
		SoundManager.loadVolume(Menu);
		assertEquals(0f, (float) ReflectionHelpers.getStaticField(SoundManager.class, "SfxVolume"), 0);
	}

	@Test
	public void creditsFlipThroughThePanel() {
		Menu.findViewById(R.id.CreditsLabel).performClick();
		Dialog Credits = ShadowDialog.getLatestDialog();
		CreditsPanelView Panel = (CreditsPanelView) ((ViewGroup) Credits.findViewById(android.R.id.content)).getChildAt(0);

		shadowOf(Looper.getMainLooper()).idle();
		Panel.dispatchWindowVisibilityChanged(View.VISIBLE); // the device's part: Robolectric shows no dialog window
		// The panel has nine children and starts on the first; after five seconds it shows the
		// second.
		assertEquals(9, Panel.getChildCount());
		assertEquals(0, Panel.getDisplayedChild());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, Panel.getDisplayedChild());
	}

	@Test
	public void moreAppsOpensThePublishersPage() {
		Menu.findViewById(R.id.MoreAppsLabel).performClick();

		Intent Market = shadowOf(Menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, Market.getAction());
		assertEquals("market://search?q=pub:\"Example Publisher\"", Market.getDataString());
	}

	MediaPlayer music() {
		return ReflectionHelpers.getField(Menu, "AudioPlayer");
	}

	/**
	 * Setting doOutput sends the form as a POST, and opening the input stream waits for the reply,
	 * so the server has handled the request before post returns.
	 */
	static void post(String path, String form) throws Exception {
		HttpURLConnection Connection = (HttpURLConnection) new URL(Host.Server.url(path)).openConnection();
		Connection.setDoOutput(true);
		try (OutputStream Out = Connection.getOutputStream()) {
			Out.write(form.getBytes("UTF-8"));
		}
		Connection.getInputStream().close();
	}
}

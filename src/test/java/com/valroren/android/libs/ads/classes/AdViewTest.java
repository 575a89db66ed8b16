/*
 * Robolectric tests of the banner that AdView and AdsLoader.getAd put on the main menu, fed by the
 * ad server that Host.prepare points at Host.Server. setUp runs Host.prepare and builds a fresh
 * MainActivity for each test. Each test then checks what the banner shows and which intent its
 * click starts. Host.waitFor runs the main looper until the background load has made the banner
 * visible.
 */
package com.valroren.android.libs.ads.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.valroren.games.cupid_puzzle_free.Host;
import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.activities.MainActivity;
import com.valroren.games.cupid_puzzle_free.classes.AdsLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	MainActivity Menu;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		Menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void houseAdShowsItsBannerAndAClickOpensItsLinkAndIsCounted() throws Exception {
		Host.Server.addAd(3, "Web", "http://www.example.com/cupid");
		final AdView Ad = new AdView(Menu);
		Host.waitFor(() -> Ad.getVisibility() == View.VISIBLE);

		assertEquals(639, Ad.getDrawable().getIntrinsicWidth());
		Ad.performClick();
		assertEquals("http://www.example.com/cupid", shadowOf(Menu).getNextStartedActivity().getDataString());
		// The click reaches the server asynchronously, so the count is polled first; the exact
		// check after it also rules out a double count.
		Host.waitFor(() -> Host.Server.clicks(3) == 1);
		assertEquals(1, Host.Server.clicks(3));
	}

	@Test
	public void withNoAdTheTextBannerOpensThePublishersPage() throws Exception {
		final AdView Ad = new AdView(Menu);
		Host.waitFor(() -> Ad.getVisibility() == View.VISIBLE);

		assertEquals(Color.BLACK, ((ColorDrawable) Ad.getBackground()).getColor());
		Ad.performClick();
		assertEquals("market://search?q=pub:\"Sample Studio\"", shadowOf(Menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineTheFullVersionBannerOpensItsPage() {
		// A null active network makes the menu treat the device as offline, so getAd returns the
		// built-in full-version banner image.
		shadowOf((ConnectivityManager) Menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ImageView Banner = (ImageView) AdsLoader.getAd(Menu);

		assertEquals(R.drawable.banner, shadowOf(Banner.getDrawable()).getCreatedFromResId());
		Banner.performClick();
		assertEquals("market://details?id=com.valroren.games.cupid_puzzle", shadowOf(Menu).getNextStartedActivity().getDataString());
	}

	@Test
	@Config(qualifiers = "w600dp-h960dp-xhdpi")
	public void onAPhoneTheAdMobBannerFitsTheScreen() {
		View Ad;
		// getAd can return other banner kinds, so it is called again until an AdMob view comes
		// back.
		do {
			Ad = AdsLoader.getAd(Menu);
		} while (!(Ad instanceof com.google.ads.AdView));

		assertTrue(Ad.getLayoutParams().width <= Menu.getResources().getDisplayMetrics().widthPixels);
	}
}

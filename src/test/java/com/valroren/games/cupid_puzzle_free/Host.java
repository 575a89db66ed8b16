package com.valroren.games.cupid_puzzle_free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valroren.android.libs.ads.classes.AdManager;
import com.valroren.stubs.StandInServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/* The host's part that Robolectric leaves out: media info for the app's raw sounds, and the servers' stand-in. */
public class Host {

	public static StandInServer Server;

	public static void prepare() throws Exception {
		for (Field Sound : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.valroren.games.cupid_puzzle_free/" + Sound.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(3600000, 0));
		}

		// The code's own server settings, pointed at the stand-in
		if (Server != null) {
			Server.stop();
		}
		Server = new StandInServer();
		CupidPuzzle.CONNECTION_URL = Server.url(StandInServer.RANKING_PATH);
		Field AdServer = AdManager.class.getDeclaredField("ServerUrl");
		AdServer.setAccessible(true);
		AdServer.set(null, Server.url(StandInServer.ADS_PATH));
	}

	/* Runs the main looper until done says so: background threads post their results to it */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

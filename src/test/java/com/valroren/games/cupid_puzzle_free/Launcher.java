/*
 * Launches the main menu under Robolectric with native graphics, after Host.prepare and one
 * AndroidMarket ad registered on the server. It idles the main looper so queued layout and loading
 * run first. It then draws the window's decor view into a bitmap, writes it to
 * target/main_menu.png and prints the five menu labels.
 */
package com.valroren.games.cupid_puzzle_free;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valroren.games.cupid_puzzle_free.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/* The start: launches the main menu on Robolectric, which stands in for the device, prints its labels and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		Host.prepare();
		Host.Server.addAd(1, "AndroidMarket", "com.valroren.games.cupid_puzzle");
		MainActivity Menu = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		View Screen = Menu.getWindow().getDecorView();
		// The decor view has a size only after visible() attached the window; createBitmap throws
		// on a zero width or height.
		Bitmap Shot = Bitmap.createBitmap(Screen.getWidth(), Screen.getHeight(), Bitmap.Config.ARGB_8888);
		Screen.draw(new Canvas(Shot));
		try (FileOutputStream Out = new FileOutputStream("target/main_menu.png")) {
			Shot.compress(Bitmap.CompressFormat.PNG, 100, Out);
		}

		for (int Id : new int[] { R.id.StartGameLabel, R.id.RankingLabel, R.id.OptionsLabel, R.id.MoreAppsLabel, R.id.CreditsLabel }) {
			System.out.println(((TextView) Menu.findViewById(Id)).getText());
		}
		System.out.println("Screenshot: target/main_menu.png");
	}
}

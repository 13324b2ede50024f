/*
 * Checks the launch path and storage: the splash starting MainActivity, loading that ends on the
 * title, stage.dat keeping its settings across restarts, and what teardown releases. readStage
 * deserialises stage.dat itself, so assertions see what was written rather than MainPaint's copy;
 * MenuTest uses it as well.
 */
package net.braveto.law2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.io.ObjectInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void splashStartsTheGameAfterItsWaitAndFinishes() throws Exception {
		Law2 splash = Robolectric.buildActivity(Law2.class).setup().get();
		// Nothing is started at once, because the splash waits before starting the game.
		assertNull(shadowOf(splash).getNextStartedActivity());
		Intent next = null;
		// Polls up to 100 times at 50 ms each, about five seconds, for the started intent.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loadingEndsOnTheTitleAndKeepsTheStoredSettings() throws Exception {
		Phone phone = Phone.start();
		MainPaint game = phone.game();
		assertEquals(MainPaint.GAME_TITLE, game.S_GameState);
		DataManager.StageData stored = readStage(phone);
		// A fresh store holds flag 1234, sound on and no episode cleared.
		assertEquals(1234, stored.flag);
		assertEquals(1, stored.sound);
		assertEquals(0, stored.clear[0] + stored.clear[1] + stored.clear[2] + stored.clear[3]);

		game.Stage.sound = 0;
		game.WriteFile();
		phone.close();

		// A new Phone reads the file the first one wrote, so sound 0 survives the restart.
		MainPaint again = Phone.start().game();
		assertEquals(0, again.Stage.sound);
		assertEquals(1234, again.Stage.flag);
	}

	@Test
	public void destroyReleasesImagesAndStopsTheSound() throws Exception {
		Phone phone = Phone.start();
		MainPaint game = phone.game();
		assertNotNull(game.mPlayer);
		assertNotNull(game.ImgTitle[0]);
		phone.close();
		// close() calls surfaceDestroyed before destroying the activity, and afterwards the
		// player, images and back buffer are all released.
		assertNull(game.mPlayer);
		assertNull(game.ImgTitle[0]);
		assertNull(game.ImgLogo[0]);
		assertTrue(game.backCanvasBitmap.isRecycled());
	}

	@Test
	public void stoppingBeforeTheSurfaceIsCreatedPausesNothing() {
		// No Phone is used here, so surfaceCreated never runs, and the lifecycle must still reach
		// destroyed.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
		assertTrue(activity.isDestroyed());
	}

	static DataManager.StageData readStage(Phone phone) throws Exception {
		// stage.dat holds a Java-serialised StageData in the activity's private files.
		try (ObjectInputStream in = new ObjectInputStream(phone.activity.openFileInput("stage.dat"))) {
			return (DataManager.StageData) in.readObject();
		}
	}
}

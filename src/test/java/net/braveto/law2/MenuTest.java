/*
 * Drives the main menu with Phone taps on the 320x480 layout and checks MainPaint's state fields
 * after each tap. It covers the seven-item carousel and its wrap, the flash before an item opens,
 * and the screen each item leads to. menu() and open() are the shared steps: start at the title,
 * tap into the menu, then step right until the wanted item is selected. What one Phone writes to
 * storage is still there when a new Phone starts within the same test.
 */
package net.braveto.law2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/** Starts the app and taps the title; the menu is then open. */
	static Phone menu() throws Exception {
		Phone phone = Phone.start();
		phone.at(160, 240);
		return phone;
	}

	/** Steps the carousel to the item and taps the centre, which opens it after its flash. */
	static void open(Phone phone, int item) {
		// open() relies on the right arrow cycling through every item. It stops as soon as
		// S_SelectedItem matches, so an item that is already selected opens with no step.
		MainPaint game = phone.game();
		while (game.S_SelectedItem != item) phone.at(260, 420);
		phone.at(160, 420);
	}

	@Test
	public void titleOpensTheMenuWhoseArrowsWrapAndWhoseCentreFlashesThenOpens() throws Exception {
		Phone phone = menu();
		MainPaint game = phone.game();
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);
		// A fresh store has no save, so the carousel starts on item 0.
		assertEquals(0, game.S_SelectedItem);
		phone.at(60, 420);
		// Left from the first item wraps to 6, so the carousel holds seven items, 0 to 6.
		assertEquals(6, game.S_SelectedItem);
		phone.at(260, 420);
		assertEquals(0, game.S_SelectedItem);

		open(phone, 3);
		assertEquals(MainPaint.GAME_MENUHELP, game.S_GameState);
		// The centre of help's bottom row leads back to the menu, as the help test also checks.
		phone.at(159, 319);
		// During the flash the menu takes no taps.
		phone.touch(MotionEvent.ACTION_DOWN, 160, 420 * 470 / 480f);
		// flushCount is already 5 after the touch-down alone, before any frame has counted it
		// down.
		assertEquals(5, game.flushCount);
		// This right-arrow press falls inside the flash, and the selection staying at 3 shows it
		// was dropped.
		phone.touch(MotionEvent.ACTION_DOWN, 260, 430);
		assertEquals(3, game.S_SelectedItem);
		phone.frames();
		// Drawing frames runs the flash down to 0 and opens help again.
		assertEquals(0, game.flushCount);
		assertEquals(MainPaint.GAME_MENUHELP, game.S_GameState);
	}

	@Test
	public void aSavedGamePreselectsContinue() throws Exception {
		Phone phone = Phone.start();
		// A save_flag of 1 written to storage is what the menu reads as a saved game, and the new
		// Phone below starts from that file.
		phone.game().Stage.save_flag = 1;
		phone.game().WriteFile();
		phone.close();
		assertEquals(1, menu().game().S_SelectedItem);
	}

	@Test
	public void soundItemFlipsTheStoredSoundAndStopsTheMusic() throws Exception {
		Phone phone = menu();
		MainPaint game = phone.game();
		open(phone, 2);
		// Opening item 2 flips the sound from the stored 1 to 0, writes it at once and drops the
		// player.
		assertEquals(0, game.Stage.sound);
		assertEquals(0, StartTest.readStage(phone).sound);
		assertNull(game.mPlayer);
		// A second centre tap flips the stored sound back to 1.
		phone.at(160, 420);
		assertEquals(1, StartTest.readStage(phone).sound);
	}

	@Test
	public void helpScrollsALineATapWithinItsTextAndGoesBack() throws Exception {
		Phone phone = menu();
		MainPaint game = phone.game();
		open(phone, 3);
		assertEquals(0, game.S_HelpItem);
		// The up arrow on the first line leaves S_CurrentItem at 0.
		phone.at(82, 319);
		assertEquals(0, game.S_CurrentItem);
		phone.at(238, 319);
		assertEquals(1, game.S_CurrentItem);
		// The 110 taps are taken as enough to reach the bottom, where scrolling stops four lines
		// before S_HelpItemEnd[0].
		for (int i = 0; i < 110; i++) phone.at(238, 319);
		assertEquals(game.S_HelpItemEnd[0] - 4, game.S_CurrentItem);
		phone.at(82, 319);
		assertEquals(game.S_HelpItemEnd[0] - 5, game.S_CurrentItem);
		phone.at(159, 319);
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);
		// Item 6 opens the same help screen, but on its second text.
		open(phone, 6);
		assertEquals(MainPaint.GAME_MENUHELP, game.S_GameState);
		assertEquals(1, game.S_HelpItem);
	}

	@Test
	public void howToPlayOpensEachTopicAndStepsWithinIt() throws Exception {
		Phone phone = menu();
		MainPaint game = phone.game();
		open(phone, 4);
		assertEquals(MainPaint.GAME_TUTO, game.S_GameState);
		// Layout y of the four topic rows in the how-to-play list.
		int[] rows = {55, 86, 117, 148};
		for (int topic = 0; topic < 4; topic++) {
			phone.at(164, rows[topic]);
			int first = game.TutoTextIndex[topic][0], last = game.TutoTextIndex[topic][1];
			assertEquals(first, game.TutoIndex);
			phone.at(78, 214);
			assertEquals(first, game.TutoIndex);
			phone.at(242, 214);
			// Each right-arrow tap moves TutoIndex on by 5.
			assertEquals(first + 5, game.TutoIndex);
			while (game.TutoIndex < last) phone.at(242, 214);
			// At the end a further tap leaves TutoIndex at last.
			phone.at(242, 214);
			assertEquals(last, game.TutoIndex);
			// The bottom centre leaves a topic for the topic list (TutoMain 0); from the list the
			// same tap returns to the menu.
			phone.at(159, 232);
			assertEquals(0, game.TutoMain);
			assertEquals(MainPaint.GAME_TUTO, game.S_GameState);
		}
		phone.at(159, 232);
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);
	}

	@Test
	public void moreGamesSendsOneStoreIntentAndOtherTapsReturn() throws Exception {
		Phone phone = menu();
		MainPaint game = phone.game();
		open(phone, 5);
		assertEquals(MainPaint.GAME_MOREGAME, game.S_GameState);
		phone.at(270, 177);
		// getNextStartedActivity takes one intent off the queue, so the null after it shows the
		// tap started only one.
		Intent intent = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.app", intent.getDataString());
		assertNull(shadowOf(phone.activity).getNextStartedActivity());
		phone.at(160, 400);
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);
	}

	@Test
	public void episodeSelectSlidesWrapsAndKeepsLockedEpisodesShut() throws Exception {
		Phone phone = menu();
		MainPaint game = phone.game();
		open(phone, 0);
		assertEquals(MainPaint.GAME_EPSEL, game.S_GameState);
		assertEquals(0, game.ep_Sel);
		// The left arrow slides to episode 4; a second tap during the slide is ignored.
		phone.touch(MotionEvent.ACTION_DOWN, 35, 250 * 470 / 480f);
		phone.touch(MotionEvent.ACTION_DOWN, 35, 250 * 470 / 480f);
		// Frames finish the slide, and ep_Sel 3 shows that only one step was taken, wrapping from
		// 0 to the last episode.
		phone.frames();
		assertEquals(3, game.ep_Sel);
		phone.at(282, 230);
		assertEquals(0, game.ep_Sel);
		phone.at(282, 230);
		assertEquals(1, game.ep_Sel);
		phone.at(159, 230);
		assertEquals("episode 2 stays shut until episode 1 is cleared", MainPaint.GAME_EPSEL, game.S_GameState);

		// Episodes 1 to 3 are marked cleared so that only the purchase flag bears on episode 4.
		game.Stage.clear[0] = game.Stage.clear[1] = game.Stage.clear[2] = 1;
		game.Stage.EP4_Purchased = false;
		phone.at(282, 230);
		phone.at(282, 230);
		assertEquals(3, game.ep_Sel);
		phone.at(159, 230);
		assertEquals("episode 4 stays shut unpurchased", MainPaint.GAME_EPSEL, game.S_GameState);
		phone.at(160, 420);
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);

		// open() finds item 0 still selected and opens it without stepping, and ep_Sel is then
		// chosen from the clear flags.
		game.Stage.clear[0] = 1;
		game.Stage.clear[1] = 0;
		open(phone, 0);
		assertEquals("opens on the first episode not cleared", 1, game.ep_Sel);
	}

	@Test
	public void continueWithoutASaveShowsANoticeThatATapCloses() throws Exception {
		Phone phone = menu();
		MainPaint game = phone.game();
		open(phone, 1);
		// Without a save, Continue raises a popup over the menu instead of leaving it.
		assertTrue(game.S_menuPop);
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);
		phone.at(160, 253);
		assertFalse(game.S_menuPop);
	}

	@Test
	@Config(qualifiers = "w480dp-h854dp")
	public void onAnotherScreenSizeTapsLandOnTheSameButtons() throws Exception {
		Phone phone = menu();
		MainPaint game = phone.game();
		// A width other than 320 shows that Phone's scaling is in use, and the arrows still step
		// the carousel.
		assertTrue(phone.view.getWidth() != 320);
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);
		phone.at(260, 420);
		assertEquals(1, game.S_SelectedItem);
		phone.at(60, 420);
		assertEquals(0, game.S_SelectedItem);
	}
}

/*
 * Plays episode 1 end to end and tests the controls the later episodes share. These include
 * dialogue paging, skip and hint, popups, court records, evidence details, the quiz's hearts, the
 * court menu, objections, presenting evidence, the penalty and game over, winning and the ending
 * scroll, pausing, saving and continuing. story, trial and toEvidence each replay the taps from a
 * new game to a fixed point. The other test classes import next, choose, courtMenu and track.
 * Every tap is at a fixed screen point and every check reads a MainPaint field, so moving a button
 * or changing a field breaks these tests.
 */
package net.braveto.law2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ObjectInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpisodeOneTest {

	/** New game, episode 1: the story opens at ep1_ready.str chapter 0. */
	static Phone story() throws Exception {
		Phone phone = MenuTest.menu();
		// Menu row 0 starts a new game, and (159, 230) then begins episode 1's ready script, as
		// episode() also does.
		MenuTest.open(phone, 0);
		phone.at(159, 230);
		return phone;
	}

	static void next(Phone phone) {
		// (210, 409) turns to the next page or chapter. (60, 409) goes back a page, as the
		// dialogue test shows.
		phone.at(210, 409);
	}

	/** Taps a popup row twice: the first tap moves the cursor, the second acts. */
	static void choose(Phone phone, int row) {
		// Popup rows are 26 pixels apart from y 183, so row 1 is tapped at y 209.
		phone.at(159, 183 + row * 26);
		// Taps a second time only while a popup is still open and the cursor sits on the row. If
		// the first tap already acted (Popup below 0), a second tap would hit whatever screen came
		// next.
		if (phone.game().Index.Popup >= 0 && phone.game().Index.Pop_curNow == row) phone.at(159, 183 + row * 26);
	}

	/** Plays the preparation (skipping) and the quiz with right answers, up to the trial. */
	static Phone trial() throws Exception {
		Phone phone = story();
		toBeginTrialPopup(phone);
		// Row 2 at the begin-trial popup opens the quiz. Rows 1, 0 and 1 are its right answers,
		// and the last next loads ep1_main.str chapter 64.
		choose(phone, 2);
		next(phone);
		next(phone);
		choose(phone, 1);
		next(phone);
		choose(phone, 0);
		next(phone);
		choose(phone, 1);
		next(phone);
		return phone;
	}

	static void toBeginTrialPopup(Phone phone) {
		// Two skips and four pages reach the begin-trial popup at chapter 16.
		phone.at(299, 336);
		phone.at(299, 336);
		for (int i = 0; i < 4; i++) next(phone);
	}

	/** Opens the court menu and then the given tab (first tap highlights, second opens). */
	static void courtMenu(Phone phone, int tab) {
		// (54, 6) opens the court menu, whose tabs lie 72 pixels apart along y 22.
		phone.at(54, 6);
		phone.at(54 + tab * 72, 22);
		// Tab 0 gets only one tap here, so the caller taps (54, 22) again to open it, as the
		// records test does.
		if (tab == 0) return;
		phone.at(54 + tab * 72, 22);
	}

	static int track(MainPaint game) {
		// Subtracts a fixed offset from the player's source resource id, so the tests compare
		// small track numbers such as 20, 24 and 25.
		return shadowOf(game.mPlayer).getSourceResId() - 2130968576;
	}

	@Test
	public void dialogueShowsTwoLinesAPageThenTheNextChapter() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		assertEquals("ep1_ready.str", game.S_Finame);
		assertEquals(0, game.Index.Cur_idx);
		assertEquals("Director", game.MyFace.name);
		assertNotNull(game.MyFace.FaceImg1);
		assertTrue(game.ableLip());
		next(phone);
		next(phone);
		// Two pages reach chapter 2. Last_Page of at least 2 means this chapter runs over more
		// than one page.
		assertEquals(2, game.Index.Cur_idx);
		assertTrue(game.Index.Last_Page >= 2);
		next(phone);
		// One next moves Cur_Page from 0 to 2, matching two lines a page.
		assertEquals(2, game.Index.Cur_Page);
		phone.at(60, 409);
		assertEquals(0, game.Index.Cur_Page);
		assertEquals(2, game.Index.Cur_idx);
		while (game.Index.Cur_idx == 2) next(phone);
		assertEquals(3, game.Index.Cur_idx);
		assertEquals(0, game.Index.Cur_Page);

		toBeginTrialPopup(phone);
		choose(phone, 2);
		// Row 2 at the begin-trial popup runs %next, which loads the quiz at chapter 0.
		assertEquals("%next opens the quiz", "ep1_quiz.str", game.S_Finame);
		assertEquals(0, game.Index.Cur_idx);
	}

	@Test
	public void longChaptersKeepFourteenLinesAndShortOnesShow() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		String line = "The witness saw the car crash. ";
		// Chapter 1 is sixteen sentences long, chapter 2 is "a", and chapter 3 holds only the tag
		// %eob4. So chapter 3 shows an empty line and sets en_ob to 4.
		game.storyFull = "@1:" + line.repeat(16) + "#1@2:a#2@3:%eob4#3";
		next(phone);
		assertEquals("#end", game.storySet[14]);
		assertEquals(13, game.Index.Last_Page);
		for (int i = 0; i < 8 && game.Index.Cur_idx == 1; i++) next(phone);
		assertEquals(2, game.Index.Cur_idx);
		assertEquals("a", game.storySet[0]);
		assertEquals("#end", game.storySet[1]);
		next(phone);
		assertEquals("", game.storySet[0]);
		assertEquals("#end", game.storySet[1]);
		assertEquals(4, game.Index.en_ob);
	}

	@Test
	public void skipWipesToItsTargetAndHintShowsWhereTheTablesNameOne() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		// Hint with nothing shown still opens hint 0. (159, 319) closes it and sets hintOn back to
		// -1.
		phone.at(299, 302);
		assertEquals(0, game.hintOn);
		phone.at(159, 319);
		assertEquals(-1, game.hintOn);
		// A raw ACTION_DOWN on the skip key, with no frames run, leaves the wipe counter at 5.
		// frames() then runs it down to 0 and lands on the skip target, chapter 9.
		phone.touch(android.view.MotionEvent.ACTION_DOWN, 299, (336 + 20) * 470 / 480f);
		assertEquals(5, game.skipNow);
		phone.frames();
		assertEquals(0, game.skipNow);
		assertEquals(9, game.Index.Cur_idx);
		phone.at(299, 336);
		assertEquals(12, game.Index.Cur_idx);
		phone.at(299, 336);
		phone.at(299, 302);
		// Chapter 12 has no skip target and no hint, so the skip tap does not move and hintOn
		// stays -1.
		assertEquals(12, game.Index.Cur_idx);
		assertEquals(-1, game.hintOn);
		next(phone);
		next(phone);
		phone.at(299, 302);
		assertEquals(1, game.hintOn);
	}

	@Test
	public void popupRowsMoveTheCursorThenActAndRejectAsksAgain() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		while (game.Index.Cur_idx < 7) next(phone);
		assertEquals(7, game.Index.Cur_idx);
		assertEquals(1, game.Index.Popup);
		// The first tap on a row only moves Pop_curNow; the chapter stays 7 until the second tap.
		phone.at(159, 209);
		assertEquals(1, game.Index.Pop_curNow);
		assertEquals(7, game.Index.Cur_idx);
		phone.at(159, 209);
		// Rejecting jumps back to chapter 5. Two pages return to the question, where accepting
		// leads to chapter 9.
		assertEquals("reject goes back to thinking it over", 5, game.Index.Cur_idx);
		next(phone);
		next(phone);
		choose(phone, 0);
		assertEquals(9, game.Index.Cur_idx);

		for (int i = 0; i < 7; i++) next(phone);
		assertEquals(16, game.Index.Cur_idx);
		choose(phone, 0);
		assertEquals(MainPaint.GAME_HISTORY, game.S_GameState);
		phone.at(252, 114);
		choose(phone, 1);
		assertEquals(MainPaint.GAME_FIELD, game.S_GameState);
		// Row 1 at the begin-trial popup opens the field straight into its evidence list (stage
		// 2).
		assertEquals(2, game.MyField.stage);
		assertTrue(game.MyEvidence.list);
	}

	@Test
	public void courtRecordsListOpenScrollAndClose() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		toBeginTrialPopup(phone);
		choose(phone, 0);
		assertEquals(MainPaint.GAME_HISTORY, game.S_GameState);
		for (int i = 0; i < 7; i++) assertFalse(game.MyHistory.name[i].isEmpty());
		phone.at(173, 156 + 30);
		phone.at(173, 156 + 30);
		assertEquals(1, game.MyHistory.stage);
		assertEquals(18, game.MyHistory.textNow);
		// Scrolling up at the topic's first line leaves it there.
		phone.at(261, 150);
		assertEquals(18, game.MyHistory.textNow);
		phone.at(261, 321);
		assertEquals(24, game.MyHistory.textNow);
		phone.at(261, 321);
		assertEquals("never past the topic's end", 24, game.MyHistory.textNow);
		phone.at(261, 150);
		assertEquals(18, game.MyHistory.textNow);
		phone.at(252, 114);
		assertEquals(0, game.MyHistory.stage);
		// Before the trial, closing the records returns to the story at chapter 16.
		phone.at(252, 114);
		assertEquals(MainPaint.GAME_RUN, game.S_GameState);
		assertEquals(16, game.Index.Cur_idx);

		// A second Phone replays the game up to the trial.
		phone = trial();
		game = phone.game();
		courtMenu(phone, 0);
		phone.at(54, 22);
		assertEquals(MainPaint.GAME_HISTORY, game.S_GameState);
		phone.at(252, 114);
		assertEquals("during the trial it closes to the court menu", MainPaint.GAME_SIDEMENU, game.S_GameState);
	}

	@Test
	public void evidenceListShowsDetailsThatScrollAndClosesToTheStory() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		toBeginTrialPopup(phone);
		choose(phone, 1);
		phone.at(58 + 69 + 30, 143 + 30);
		assertEquals(1, game.MyEvidence.sel);
		phone.at(58 + 69 + 30, 143 + 30);
		assertFalse(game.MyEvidence.list);
		assertEquals(1, game.MyEvidence.textNow);
		phone.at(261, 321);
		assertEquals(5, game.MyEvidence.textNow);
		phone.at(261, 321);
		assertEquals(5, game.MyEvidence.textNow);
		// For evidence the scroll-up point is (261, 239), whereas the records topic uses (261,
		// 150).
		phone.at(261, 239);
		assertEquals(1, game.MyEvidence.textNow);
		phone.at(252, 114);
		assertTrue(game.MyEvidence.list);
		phone.at(252, 114);
		assertEquals(MainPaint.GAME_RUN, game.S_GameState);
		// Closing twice returns to the story with popup 2 still open and the face image kept.
		assertEquals(2, game.Index.Popup);
		assertNotNull(game.MyFace.FaceImg1);
	}

	@Test
	public void quizRightAnswersAddAHeartWrongOnesTakeOneAndTheTrialFollows() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		toBeginTrialPopup(phone);
		choose(phone, 2);
		next(phone);
		next(phone);
		// Hearts start at 10. A right answer adds one (11) and a wrong answer takes one back (10).
		assertEquals(10, game.S_Life);
		choose(phone, 1);
		assertEquals(11, game.S_Life);
		assertEquals(3, game.Index.Cur_idx);
		next(phone);
		choose(phone, 2);
		assertEquals(10, game.S_Life);
		assertEquals(5, game.Index.Cur_idx);
		phone.at(299, 302);
		// The quiz shows hint 2 at chapter 5.
		assertEquals(2, game.hintOn);
		phone.at(159, 319);
		next(phone);
		// Set to the cap so that the next right answer would go past it if there were no limit.
		game.S_Life = 15;
		choose(phone, 1);
		assertEquals("hearts stop at fifteen", 15, game.S_Life);
		next(phone);
		assertEquals("ep1_main.str", game.S_Finame);
		assertEquals(64, game.Index.Cur_idx);
	}

	@Test
	public void courtMenuOpensOnlyInTheTrialWithTheTabsItsTagsEnable() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		phone.at(54, 6);
		// The court menu opens only in a trial script; in ep1_ready.str the tap is ignored.
		assertEquals("no court menu in a ready file", MainPaint.GAME_RUN, game.S_GameState);
		Phone trial = trial();
		game = trial.game();
		trial.at(54, 6);
		assertEquals(MainPaint.GAME_SIDEMENU, game.S_GameState);
		// At the start of the trial only tab 1 is enabled; tabs 2 and 3 are off.
		assertEquals(1, game.Side_Menu.enable[1]);
		assertEquals(0, game.Side_Menu.enable[2]);
		assertEquals(0, game.Side_Menu.enable[3]);
		trial.at(54 + 2 * 72, 22);
		assertEquals(2, game.Side_Menu.sel);
		trial.at(54 + 2 * 72, 22);
		assertEquals("a disabled tab does not open", MainPaint.GAME_SIDEMENU, game.S_GameState);
		// Tapping outside the tabs closes the menu back to the story.
		trial.at(160, 200);
		assertEquals(MainPaint.GAME_RUN, game.S_GameState);
	}

	@Test
	public void objectionIsRightOnlyWhereRightObjectSaysSo() throws Exception {
		Phone phone = trial();
		MainPaint game = phone.game();
		int life = game.S_Life;
		// An objection where the script does not allow one costs a heart and jumps to chapter 70.
		phone.at(160, 6);
		assertEquals(life - 1, game.S_Life);
		assertEquals(70, game.Index.Cur_idx);
		next(phone);
		assertEquals("%go jumps", 72, game.Index.Cur_idx);
		phone.at(299, 302);
		assertEquals(4, game.hintOn);
		phone.at(159, 319);
		phone.at(54, 6);
		phone.at(54 + 72, 22);
		// The first tab tap highlights tab 1, and press acts on it without frames, so the badge
		// (10) can be read before it fades. The heart count stays at life - 1.
		phone.press(54 + 72, 22);
		assertEquals(10, game.S_goodNote);
		phone.frames();
		assertEquals(life - 1, game.S_Life);
		assertEquals(73, game.Index.Cur_idx);
		assertEquals(MainPaint.GAME_RUN, game.S_GameState);
	}

	/** Plays the trial on to ep1_2.str chapter 18, where the floor must be presented. */
	static Phone toEvidence() throws Exception {
		Phone phone = trial();
		// Two objections, the pages in between and popup row 1 reach ep1_2.str chapter 18, as the
		// test below checks.
		phone.at(160, 6);
		next(phone);
		phone.at(160, 6);
		for (int i = 0; i < 5; i++) next(phone);
		choose(phone, 1);
		next(phone);
		return phone;
	}

	@Test
	public void presentingTheRightEvidenceGoesOnAndAWrongOneCostsAHeart() throws Exception {
		Phone phone = toEvidence();
		MainPaint game = phone.game();
		assertEquals("ep1_2.str", game.S_Finame);
		assertEquals(18, game.Index.Cur_idx);
		int life = game.S_Life;
		courtMenu(phone, 2);
		assertEquals(MainPaint.GAME_EVIDENCE, game.S_GameState);
		// The first cell is the wrong evidence: it costs a heart and leads to chapter 39, where
		// hint 10 is shown.
		phone.at(58 + 30, 143 + 30);
		phone.at(92, 343);
		assertEquals(life - 1, game.S_Life);
		assertEquals(39, game.Index.Cur_idx);
		phone.at(299, 302);
		assertEquals(10, game.hintOn);
		phone.at(159, 319);
		next(phone);
		assertEquals("%back returns to the question", 18, game.Index.Cur_idx);
		courtMenu(phone, 2);
		// The second cell is selected and then opened, and press presents it. The right evidence
		// shows the badge and goes on to chapter 19 without a heart lost.
		phone.at(58 + 69 + 30, 143 + 30);
		phone.at(58 + 69 + 30, 143 + 30);
		phone.press(92, 343);
		assertEquals(10, game.S_goodNote);
		assertEquals(19, game.Index.Cur_idx);
		assertEquals(life - 1, game.S_Life);
	}

	@Test
	public void noHeartsLeftLoadsThePenaltyWhichEndsInGameOver() throws Exception {
		Phone phone = trial();
		MainPaint game = phone.game();
		// With no hearts left, a wrong objection loads ep1_life.str instead of taking a heart.
		game.S_Life = 0;
		phone.at(160, 6);
		assertEquals("ep1_life.str", game.S_Finame);
		assertEquals(0, game.Index.Cur_idx);
		phone.at(299, 302);
		assertEquals(12, game.hintOn);
		phone.at(159, 319);
		for (int i = 0; i < 4; i++) next(phone);
		assertEquals(MainPaint.GAME_OVER, game.S_GameState);
		// (160, 289) restarts the episode from ep1_ready.str chapter 0 with 10 hearts.
		phone.at(160, 289);
		assertEquals("ep1_ready.str", game.S_Finame);
		assertEquals(0, game.Index.Cur_idx);
		assertEquals(10, game.S_Life);
		assertEquals(MainPaint.GAME_RUN, game.S_GameState);

		game.S_Life = 0;
		// lifeAction(-1) at 0 hearts starts the same penalty script directly, without a court
		// action.
		game.lifeAction(-1);
		for (int i = 0; i < 4; i++) next(phone);
		// (160, 317) on game over goes back to the menu.
		phone.at(160, 317);
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);
	}

	@Test
	public void winningClearsTheEpisodeRunsTheEndingAndOpensEpisodeTwo() throws Exception {
		Phone phone = toEvidence();
		MainPaint game = phone.game();
		courtMenu(phone, 2);
		phone.at(58 + 69 + 30, 143 + 30);
		phone.at(58 + 69 + 30, 143 + 30);
		phone.at(92, 343);
		// Pages up to 10 times until chapter 12 is reached. The assert then checks that it is the
		// judge script.
		for (int i = 0; i < 10 && game.Index.Cur_idx != 12; i++) next(phone);
		assertEquals("ep1_judge.str", game.S_Finame);
		assertEquals(12, game.Index.Cur_idx);
		phone.at(299, 302);
		assertEquals(11, game.hintOn);
		phone.at(159, 319);
		next(phone);
		assertEquals(MainPaint.GAME_COMPLETE, game.S_GameState);
		DataManager.StageData stored = StartTest.readStage(phone);
		assertEquals(1, stored.clear[0]);
		// Winning marks the episode cleared and leaves save_flag at 0.
		assertEquals(0, stored.save_flag);

		phone.at(160, 230);
		assertEquals(MainPaint.GAME_ENDING, game.S_GameState);
		assertEquals(game.endingText[0][0], game.idxEnding);
		phone.frames(12);
		int seen = game.idxEnding;
		// Each 12 frames move the ending one line, so after one batch idxEnding is
		// endingText[0][0] + 1.
		assertEquals("twelve frames scroll one line", game.endingText[0][0] + 1, seen);
		boolean wrapped = false;
		// Runs 12 frames at a time, at most 30 times, until idxEnding drops. The line never passes
		// endingText[0][1], and a drop means the scroll wrapped to its first line.
		for (int i = 0; i < 30 && !wrapped; i++) {
			phone.frames(12);
			wrapped = game.idxEnding < seen;
			seen = game.idxEnding;
			assertTrue(seen <= game.endingText[0][1]);
		}
		assertTrue(wrapped);
		assertEquals(game.endingText[0][0], game.idxEnding);
		// (271, 431) leaves the ending for episode select, with ep_Sel on episode 2.
		phone.at(271, 431);
		assertEquals(MainPaint.GAME_EPSEL, game.S_GameState);
		assertEquals(1, game.ep_Sel);
		assertEquals(1, game.Stage.clear[0]);
	}

	@Test
	public void pausePopupTogglesSoundSavesAndResumes() throws Exception {
		Phone phone = trial();
		MainPaint game = phone.game();
		phone.at(266, 6);
		assertEquals(MainPaint.GAME_POPUP, game.S_GameState);
		// In the pause popup, (54, 6) toggles sound: 1 becomes 0, and a second tap sets it back to
		// 1.
		phone.at(54, 6);
		assertEquals(0, game.Stage.sound);
		phone.at(54, 6);
		assertEquals(1, game.Stage.sound);
		// (160, 6) saves, shows save message 2, and writes save.dat with the current file and
		// chapter.
		phone.at(160, 6);
		assertEquals(2, game.S_savePop);
		try (ObjectInputStream in = new ObjectInputStream(phone.activity.openFileInput("save.dat"))) {
			DataManager.SaveData save = (DataManager.SaveData) in.readObject();
			assertEquals("ep1_main.str", save.file);
			assertEquals(64, save.index);
		}
		// (160, 204) closes the save message, and (266, 6) resumes the story with its track 20.
		phone.at(160, 204);
		assertEquals(0, game.S_savePop);
		phone.at(266, 6);
		assertEquals(MainPaint.GAME_RUN, game.S_GameState);
		assertEquals(20, track(game));

		// Pausing the activity opens the pause popup and stops the music. After resume, closing
		// the popup restarts the music.
		phone.controller.pause().stop();
		assertEquals(MainPaint.GAME_POPUP, game.S_GameState);
		assertTrue(game.mPlayer == null || !game.mPlayer.isPlaying());
		phone.controller.start().resume();
		phone.frames();
		phone.at(266, 6);
		assertTrue(game.mPlayer.isPlaying());
		phone.close();
		// After a save, a new menu selects row 1 (continue).
		assertEquals(1, MenuTest.menu().game().S_SelectedItem);
	}

	@Test
	public void continueResumesTheSavedFileChapterHeartsAndEvidence() throws Exception {
		Phone phone = trial();
		MainPaint game = phone.game();
		int life = game.S_Life;
		// Clears evidence slot 0 before saving, so the save's evidence box differs from the one
		// trial() builds.
		game.MyEvidence.item[0] = 0;
		phone.at(266, 6);
		phone.at(160, 6);
		phone.close();

		Phone again = MenuTest.menu();
		MainPaint resumed = again.game();
		MenuTest.open(again, 1);
		assertEquals(MainPaint.GAME_RUN, resumed.S_GameState);
		assertEquals("ep1_main.str", resumed.S_Finame);
		assertEquals(64, resumed.Index.Cur_idx);
		assertEquals(life, resumed.S_Life);
		assertEquals(0, resumed.MyEvidence.item[0]);
		assertEquals(1, resumed.MyEvidence.item[1]);
	}

	@Test
	public void eachScriptStartsItsMusic() throws Exception {
		Phone phone = story();
		MainPaint game = phone.game();
		assertEquals(24, track(game));
		toBeginTrialPopup(phone);
		choose(phone, 2);
		// The ready script plays track 24 and the quiz plays track 20.
		assertEquals(20, track(game));
	}
}

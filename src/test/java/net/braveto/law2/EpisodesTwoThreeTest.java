/*
 * Tests episodes 2 and 3 (indices 1 and 2) and provides the helpers that episode 4 reuses: opening
 * an episode with the ones before it cleared, paging to a given file and chapter, steering the
 * field focus with held keys, taking evidence, and answering a quiz. The tests cover the
 * preparation popups, focus movement and its edge, examining and taking evidence, duplicates, a
 * full box and deletion, witness details, calling witnesses in court, and winning both episodes.
 * Each test replays its taps from a new game through these helpers.
 */
package net.braveto.law2;

import static net.braveto.law2.EpisodeOneTest.choose;
import static net.braveto.law2.EpisodeOneTest.courtMenu;
import static net.braveto.law2.EpisodeOneTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpisodesTwoThreeTest {

	/** Opens episode ep (1 or 2, counted from 0) with the episodes before it cleared. */
	static Phone episode(int ep) throws Exception {
		Phone phone = Phone.start();
		// Marks every earlier episode cleared. WriteFile stores that before the menu is opened.
		for (int i = 0; i < ep; i++) phone.game().Stage.clear[i] = 1;
		phone.game().WriteFile();
		phone.at(160, 240);
		MenuTest.open(phone, 0);
		// Checks that new game lands on episode ep once the episodes before it are cleared.
		assertEquals(ep, phone.game().ep_Sel);
		phone.at(159, 230);
		return phone;
	}

	/** Skips through the ready script to its preparation popup. */
	static Phone preparation(int ep) throws Exception {
		Phone phone = episode(ep);
		phone.at(299, 336);
		phone.at(299, 336);
		// Episode 3's ready script needs four more pages and a third skip to reach its popup.
		if (ep == 2) {
			for (int i = 0; i < 4; i++) next(phone);
			phone.at(299, 336);
		}
		next(phone);
		return phone;
	}

	static void nextUntil(Phone phone, String file, int chapter) {
		MainPaint game = phone.game();
		// Pages at most 30 times. The asserts after the loop then fail with the file and chapter
		// reached, instead of the test looping.
		for (int i = 0; i < 30 && !(game.S_Finame.equals(file) && game.Index.Cur_idx == chapter); i++) next(phone);
		assertEquals(file, game.S_Finame);
		assertEquals(chapter, game.Index.Cur_idx);
	}

	/** Moves the field's focus box with the held direction keys to about (x, y). */
	static void focusTo(Phone phone, int x, int y) {
		MainPaint game = phone.game();
		// The focus moves 5 pixels a held frame, so the frame count is the distance divided by 5
		// and rounded. For example, dx -21 gives 4 frames and ends 1 pixel off.
		int dx = x - game.MyField.focus_x, dy = y - game.MyField.focus_y;
		// The left key is at (178, 398) and the right key at (288, 398).
		if (dx != 0) phone.hold(dx < 0 ? 178 : 288, 398, Math.round(Math.abs(dx) / 5f));
		// The up key is at (237, 360) and the down key at (229, 434).
		if (dy != 0) phone.hold(dy < 0 ? 237 : 229, dy < 0 ? 360 : 434, Math.round(Math.abs(dy) / 5f));
	}

	/** In the field: examines at (x, y) and takes what is there with Yes. */
	static void take(Phone phone, int x, int y) {
		focusTo(phone, x, y);
		// (69, 397) examines, (92, 343) asks to take, and (109, 247) answers Yes, which is already
		// highlighted.
		phone.at(69, 397);
		phone.at(92, 343);
		phone.at(109, 247);
	}

	/** Answers the quiz (right answers given by row) and lands on the trial's first chapter. */
	static void quiz(Phone phone, int... rows) {
		// The first next leaves the quiz's opening. Each answer is preceded by a next to its
		// question, and the last next loads the trial.
		next(phone);
		for (int row : rows) {
			next(phone);
			choose(phone, row);
		}
		next(phone);
	}

	@Test
	public void preparationPopupsReachTheirScreensAndTheTrial() throws Exception {
		for (int ep = 1; ep <= 2; ep++) {
			Phone phone = preparation(ep);
			MainPaint game = phone.game();
			// Episode 2 opens popup 3 and episode 3 opens popup 5. The rows are the same: records,
			// field, witnesses, quiz.
			assertEquals(ep == 1 ? 3 : 5, game.Index.Popup);
			choose(phone, 0);
			assertEquals(MainPaint.GAME_HISTORY, game.S_GameState);
			phone.at(252, 114);
			choose(phone, 1);
			assertEquals(MainPaint.GAME_FIELD, game.S_GameState);
			assertEquals(0, game.MyField.stage);
			phone.at(69, 432);
			assertEquals(MainPaint.GAME_RUN, game.S_GameState);
			choose(phone, 2);
			assertEquals(MainPaint.GAME_PERSON, game.S_GameState);
			assertTrue(game.MyWitness.list);
			phone.at(252, 114);
			choose(phone, 3);
			assertEquals("ep" + (ep + 1) + "_quiz.str", game.S_Finame);
			// Each episode gets its own Phone, which is closed before the next one starts.
			phone.close();
		}
	}

	@Test
	public void fieldFocusMovesWhileAKeyIsHeldStaysInTheSceneAndExamines() throws Exception {
		Phone phone = preparation(1);
		MainPaint game = phone.game();
		choose(phone, 1);
		assertEquals(223, game.MyField.focus_x);
		// Four held frames on the left key move 223 to 203, 5 pixels each. move returns to 0 once
		// the key is let go.
		phone.hold(178, 398, 4);
		assertEquals(203, game.MyField.focus_x);
		assertEquals(0, game.MyField.move);
		phone.frames();
		assertEquals("letting go stops it", 203, game.MyField.focus_x);
		// Pressing the right key and running 2 frames moves the focus 10 pixels. Sliding the
		// finger to x 100 stops it at 213.
		phone.touch(MotionEvent.ACTION_DOWN, 288, 418 * 470 / 480f);
		phone.frames(2);
		phone.touch(MotionEvent.ACTION_MOVE, 100, 418 * 470 / 480f);
		phone.frames();
		assertEquals("sliding off the key stops it", 213, game.MyField.focus_x);
		// 60 frames to the right would pass the scene's width. The focus stops half its width from
		// the edge, and the view stops 320 pixels short of the width.
		phone.hold(288, 398, 60);
		assertEquals(game.MyField.width - game.MyField.focus_w / 2, game.MyField.focus_x);
		assertEquals("the view follows to the scene's edge", game.MyField.width - 320, game.MyField.view_x);
		phone.at(69, 397);
		assertEquals("nothing to examine here", 0, game.MyField.stage);
		focusTo(phone, 202, 98);
		phone.at(69, 397);
		assertEquals(1, game.MyField.stage);
		assertEquals(4, game.MyField.item);
		phone.at(252, 114);
		phone.at(69, 432);
		assertEquals(MainPaint.GAME_RUN, game.S_GameState);
		assertEquals(3, game.Index.Popup);
	}

	@Test
	public void takingEvidenceAsksFirstAndRefusesDuplicatesAndAFullBox() throws Exception {
		// In episode 2, taking asks first with Yes highlighted. The first tap on No moves the
		// highlight, the second closes the question, and the examine view stays open.
		Phone phone = preparation(1);
		MainPaint game = phone.game();
		choose(phone, 1);
		focusTo(phone, 202, 98);
		phone.at(69, 397);
		phone.at(92, 343);
		assertEquals("Yes is highlighted", 1, game.MyField.pop);
		phone.at(208, 247);
		assertEquals(2, game.MyField.pop);
		phone.at(208, 247);
		assertEquals(0, game.MyField.pop);
		phone.at(92, 343);
		phone.at(109, 247);
		assertEquals(2, game.MyField.stage);
		assertTrue(game.MyEvidence.list);
		// The taken item goes to slot 5 and is selected in the list.
		assertEquals(5, game.MyEvidence.sel);
		assertEquals(4, game.MyEvidence.item[5]);
		phone.at(252, 114);
		phone.at(69, 397);
		phone.at(92, 343);
		phone.at(109, 247);
		// Taking the same item again shows message 3 and adds nothing.
		assertEquals("Already chosen.", 3, game.MyField.pop);
		phone.at(159, 247);
		assertEquals(0, game.MyField.pop);
		phone.close();

		phone = preparation(2);
		game = phone.game();
		choose(phone, 1);
		take(phone, 270, 205);
		phone.at(252, 114);
		take(phone, 45, 226);
		phone.at(252, 114);
		take(phone, 375, 243);
		phone.at(252, 114);
		take(phone, 331, 164);
		// In episode 3 four takes fill the box, so the fifth shows message 4.
		assertEquals(4, game.MyEvidence.item[3]);
		phone.at(252, 114);
		take(phone, 242, 35);
		assertEquals("List is full.", 4, game.MyField.pop);
		phone.at(159, 247);
		assertEquals(0, game.MyField.pop);
	}

	@Test
	public void fieldEvidenceListScrollsAndDeletesOnlyFromEpisodeThreeOn() throws Exception {
		Phone phone = preparation(1);
		MainPaint game = phone.game();
		choose(phone, 1);
		// (69, 362) opens the evidence list from the field.
		phone.at(69, 362);
		assertTrue(game.MyEvidence.list);
		phone.at(58 + 2 * 69 + 30, 143 + 30);
		phone.at(58 + 2 * 69 + 30, 143 + 30);
		assertEquals(6, game.MyEvidence.item[2]);
		assertEquals(93, game.MyEvidence.textNow);
		phone.at(261, 321);
		assertEquals(97, game.MyEvidence.textNow);
		phone.at(261, 321);
		assertEquals(97, game.MyEvidence.textNow);
		phone.at(92, 343);
		// In episode 2 the delete point does nothing: no question appears.
		assertEquals("no delete in episode 2", 0, game.MyField.pop);
		phone.close();

		phone = preparation(2);
		game = phone.game();
		choose(phone, 1);
		take(phone, 45, 226);
		phone.at(58 + 30, 143 + 30);
		phone.at(92, 343);
		// In episode 3 delete asks with No highlighted, so Yes is tapped twice.
		assertEquals("No is highlighted", 2, game.MyField.pop);
		phone.at(109, 247);
		assertEquals(1, game.MyField.pop);
		phone.at(109, 247);
		assertEquals(0, game.MyEvidence.item[0]);
		assertTrue(game.MyEvidence.list);
	}

	@Test
	public void witnessListShowsDetailsWithHeaderLinesAndScrolls() throws Exception {
		Phone phone = preparation(1);
		MainPaint game = phone.game();
		choose(phone, 2);
		assertEquals(2, game.MyPerson.stage);
		// One tap on the first cell opens its details.
		phone.at(58 + 30, 143 + 30);
		assertFalse(game.MyWitness.list);
		assertEquals(2, game.MyWitness.item[0]);
		// Three lines before textStart is the header with the witness's name.
		assertEquals("\rChris", game.wiText[game.MyWitness.textStart - 3]);
		assertEquals(18, game.MyWitness.textNow);
		phone.at(261, 321);
		assertEquals(22, game.MyWitness.textNow);
		phone.at(261, 321);
		assertEquals(22, game.MyWitness.textNow);
		phone.at(261, 239);
		assertEquals(18, game.MyWitness.textNow);
		phone.at(252, 114);
		assertTrue(game.MyWitness.list);
		phone.at(252, 114);
		assertEquals(MainPaint.GAME_RUN, game.S_GameState);
		assertEquals(3, game.Index.Popup);
	}

	@Test
	public void callingTheRightWitnessGoesOnAndAWrongOneCostsAHeart() throws Exception {
		Phone phone = preparation(1);
		MainPaint game = phone.game();
		choose(phone, 3);
		// Rows 2, 0, 0 and 1 are episode 2's right answers, and they land on ep2_main.str chapter
		// 0.
		quiz(phone, 2, 0, 0, 1);
		assertEquals("ep2_main.str", game.S_Finame);
		assertEquals(0, game.Index.Cur_idx);
		int life = game.S_Life;
		courtMenu(phone, 3);
		assertEquals(MainPaint.GAME_WITNESS, game.S_GameState);
		// Calling the third witness is wrong: it costs a heart and goes to chapter 4. The next
		// page returns to the question at chapter 0.
		phone.at(58 + 2 * 69 + 30, 143 + 30);
		phone.at(58 + 2 * 69 + 30, 143 + 30);
		phone.at(92, 343);
		assertEquals(life - 1, game.S_Life);
		assertEquals(4, game.Index.Cur_idx);
		next(phone);
		assertEquals(0, game.Index.Cur_idx);
		courtMenu(phone, 3);
		phone.at(58 + 30, 143 + 30);
		// The first witness is right: the badge shows and chapter 1 follows, with no heart lost.
		phone.press(92, 343);
		assertEquals(10, game.S_goodNote);
		assertEquals(1, game.Index.Cur_idx);
		assertEquals(life - 1, game.S_Life);
	}

	@Test
	public void episodeTwoIsWonWithEvidenceAndAnObjectionAndOpensEpisodeThree() throws Exception {
		Phone phone = preparation(1);
		MainPaint game = phone.game();
		choose(phone, 3);
		quiz(phone, 2, 0, 0, 1);
		courtMenu(phone, 3);
		phone.at(58 + 30, 143 + 30);
		phone.at(92, 343);
		nextUntil(phone, "ep2_5.str", 26);
		int life = game.S_Life;
		courtMenu(phone, 2);
		// Second column of the second row, the cell that holds evidence item[4] with code 1.
		phone.at(58 + 69 + 30, 143 + 69 + 30);
		phone.at(58 + 69 + 30, 143 + 69 + 30);
		assertEquals(1, game.MyEvidence.item[4]);
		phone.at(92, 343);
		assertEquals(27, game.Index.Cur_idx);
		next(phone);
		assertEquals(28, game.Index.Cur_idx);
		// At chapter 28 the objection is right: it shows the badge, moves to 29, and costs no
		// heart.
		phone.press(160, 6);
		assertEquals(10, game.S_goodNote);
		assertEquals(29, game.Index.Cur_idx);
		assertEquals(life, game.S_Life);
		nextUntil(phone, "ep2_judge.str", 23);
		next(phone);
		assertEquals(MainPaint.GAME_COMPLETE, game.S_GameState);
		// Winning stores clear[1]. The ending then returns to episode select on episode 3.
		assertEquals(1, StartTest.readStage(phone).clear[1]);
		phone.at(160, 230);
		assertEquals(game.endingText[1][0], game.idxEnding);
		phone.at(271, 431);
		assertEquals(MainPaint.GAME_EPSEL, game.S_GameState);
		assertEquals(2, game.ep_Sel);
	}

	@Test
	public void episodeThreeIsWonWithAWitnessAnObjectionAndTheHelmet() throws Exception {
		Phone phone = preparation(2);
		MainPaint game = phone.game();
		choose(phone, 1);
		// The helmet at (45, 226) goes to slot 0 as code 2.
		take(phone, 45, 226);
		assertEquals(2, game.MyEvidence.item[0]);
		phone.at(252, 114);
		phone.at(69, 432);
		choose(phone, 3);
		// Six answers for episode 3's quiz land on ep3_main.str chapter 64.
		quiz(phone, 0, 1, 2, 0, 0, 2);
		assertEquals("ep3_main.str", game.S_Finame);
		assertEquals(64, game.Index.Cur_idx);
		int life = game.S_Life;
		courtMenu(phone, 3);
		// The second witness slot, code 6, is selected and then opened. Presenting it moves to
		// chapter 65.
		phone.at(58 + 69 + 30, 143 + 30);
		phone.at(58 + 69 + 30, 143 + 30);
		assertEquals(6, game.MyWitness.item[1]);
		phone.at(92, 343);
		assertEquals(65, game.Index.Cur_idx);
		next(phone);
		// After one page, the objection at chapter 66 leads to 67.
		phone.at(160, 6);
		assertEquals(67, game.Index.Cur_idx);
		nextUntil(phone, "ep3_main.str", 68);
		courtMenu(phone, 2);
		// Presenting the first evidence cell at chapter 68 moves to 69 with hearts unchanged.
		phone.at(58 + 30, 143 + 30);
		phone.at(92, 343);
		assertEquals(69, game.Index.Cur_idx);
		assertEquals(life, game.S_Life);
		nextUntil(phone, "ep3_judge.str", 26);
		next(phone);
		// Winning stores clear[2], and episode select moves on to episode 4.
		assertEquals(1, StartTest.readStage(phone).clear[2]);
		phone.at(160, 230);
		assertEquals(game.endingText[2][0], game.idxEnding);
		phone.at(271, 431);
		assertEquals(3, game.ep_Sel);
	}
}

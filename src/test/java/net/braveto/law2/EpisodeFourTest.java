/*
 * Plays episode 4 from its ready script through the preparation screens, a first trial that ends
 * in %try, the retrial and the last ending. Each step is a tap at a fixed screen point on a
 * Robolectric Phone, and the checks read MainPaint's public fields. The helpers build on one
 * another: preparation reaches the popup, firstTrial picks Tom and Fire Soft and answers the quiz,
 * and firstTrialLost plays on to GAME_TRY. Each test starts from the helper that reaches the point
 * it needs. Paging, popup, court-menu, field and quiz helpers come from EpisodeOneTest and
 * EpisodesTwoThreeTest.
 */
package net.braveto.law2;

import static net.braveto.law2.EpisodeOneTest.choose;
import static net.braveto.law2.EpisodeOneTest.courtMenu;
import static net.braveto.law2.EpisodeOneTest.next;
import static net.braveto.law2.EpisodeOneTest.track;
import static net.braveto.law2.EpisodesTwoThreeTest.focusTo;
import static net.braveto.law2.EpisodesTwoThreeTest.nextUntil;
import static net.braveto.law2.EpisodesTwoThreeTest.quiz;
import static net.braveto.law2.EpisodesTwoThreeTest.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpisodeFourTest {

	/** Opens episode 4 and skips through its ready script to the preparation popup. */
	static Phone preparation() throws Exception {
		// Episode 3 counted from 0 is the fourth episode. episode() marks clear[0] to clear[2] as
		// cleared so that a new game picks it.
		Phone phone = EpisodesTwoThreeTest.episode(3);
		// Three taps on the skip point at (299, 336) jump through the ready script. The next tap
		// then lands on the chapter that holds the preparation popup.
		phone.at(299, 336);
		phone.at(299, 336);
		phone.at(299, 336);
		next(phone);
		// Guards the whole chain: if a skip target moves, the helpers and tests below start from
		// the wrong chapter.
		assertEquals(28, phone.game().Index.Cur_idx);
		return phone;
	}

	/** In the people list: talks to the person of the row to the end of the talk. */
	static void talk(Phone phone, int row) {
		MainPaint game = phone.game();
		// Rows are 30 pixels apart from y 156, so row 2 is tapped at y 216.
		phone.at(173, 156 + row * 30);
		// The first tap may only highlight the row. While the stage is still 0 (the list), a
		// second tap opens the talk.
		if (game.MyPerson.stage == 0) phone.at(173, 156 + row * 30);
		// Pages the talk until pop turns nonzero, which is when the "select as witness" question
		// appears. The cap of 40 taps stops a talk that never asks from looping forever.
		for (int i = 0; i < 40 && game.MyPerson.pop == 0; i++) phone.at(160, 409);
	}

	/** Talks to the person and answers Yes to "Select as witness?". */
	static void select(Phone phone, int row) {
		talk(phone, row);
		// Yes is highlighted when the question opens (see the people test), so one tap on it acts.
		phone.at(109, 247);
	}

	/** Selects Tom as witness, takes Fire Soft and answers the quiz: the first trial begins. */
	static Phone firstTrial() throws Exception {
		Phone phone = preparation();
		choose(phone, 3);
		// Row 2 is Tom. The two taps that follow close the witness list and then the people
		// screen, back to the popup.
		select(phone, 2);
		phone.at(252, 114);
		phone.at(252, 114);
		choose(phone, 2);
		// The crime scene holds item 6 at (53, 275), as the six-spot test lists. The following
		// taps close the box and then leave the field with (69, 432).
		take(phone, 53, 275);
		phone.at(252, 114);
		phone.at(69, 432);
		choose(phone, 4);
		// Answers rows 0, 2, 0 and 0 and ends on the first chapter of ep4_main.str.
		quiz(phone, 0, 2, 0, 0);
		return phone;
	}

	/** Plays the first trial to its end in %try. */
	static Phone firstTrialLost() throws Exception {
		Phone phone = firstTrial();
		MainPaint game = phone.game();
		courtMenu(phone, 3);
		// Cells sit on a grid that starts at (58, 143), is 69 pixels a step, and is tapped 30
		// pixels inside. So this is the first cell, and (92, 343) presents it.
		phone.at(58 + 30, 143 + 30);
		phone.at(92, 343);
		nextUntil(phone, "ep4_1.str", 31);
		// At ep4_1.str chapter 31 the objection point (160, 6) is the move that carries the trial
		// on.
		phone.at(160, 6);
		nextUntil(phone, "ep4_1.str", 34);
		courtMenu(phone, 2);
		phone.at(58 + 30, 143 + 30);
		phone.at(92, 343);
		nextUntil(phone, "ep4_1.str", 36);
		// At most four more pages, stopping as soon as the state leaves GAME_RUN. The script ends
		// the trial in %try, which the assert checks.
		for (int i = 0; i < 4 && game.S_GameState == MainPaint.GAME_RUN; i++) next(phone);
		assertEquals(MainPaint.GAME_TRY, game.S_GameState);
		return phone;
	}

	@Test
	public void preparationPopupReachesTheDefendantRecordsSceneWitnessesAndTrial() throws Exception {
		Phone phone = preparation();
		MainPaint game = phone.game();
		assertEquals(4, game.Index.Popup);
		// Row 0 opens the defendant chapter 29, where Alex speaks. One next returns to popup
		// chapter 28.
		choose(phone, 0);
		assertEquals(29, game.Index.Cur_idx);
		assertEquals("Alex", game.MyFace.name);
		next(phone);
		assertEquals(28, game.Index.Cur_idx);
		choose(phone, 1);
		assertEquals(MainPaint.GAME_HISTORY, game.S_GameState);
		phone.at(252, 114);
		choose(phone, 2);
		assertEquals(MainPaint.GAME_FIELD, game.S_GameState);
		assertEquals(0, game.MyField.stage);
		// (69, 432) leaves the field without a second close, unlike the records and people
		// screens, which close with (252, 114).
		phone.at(69, 432);
		choose(phone, 3);
		assertEquals(MainPaint.GAME_PERSON, game.S_GameState);
		assertEquals(0, game.MyPerson.stage);
		phone.at(252, 114);
		choose(phone, 4);
		assertEquals("ep4_quiz.str", game.S_Finame);
	}

	@Test
	public void charactersTopicReachesTheWitnessLines() throws Exception {
		Phone phone = preparation();
		MainPaint game = phone.game();
		choose(phone, 1);
		for (int i = 0; i < 7; i++) assertFalse(game.MyHistory.name[i].isEmpty());
		phone.at(173, 186);
		phone.at(173, 186);
		assertEquals(186, game.MyHistory.textNow);
		for (int i = 0; i < 10; i++) phone.at(261, 321);
		// Ten taps at the scroll-down point stop with textNow at 210, so textNow + 5 equals 215.
		// Scrolling never passes the topic's end.
		assertEquals(215, game.MyHistory.textNow + 5);
	}

	@Test
	public void peopleTalkAndAreSelectedListedAndDeletedAsWitnesses() throws Exception {
		Phone phone = preparation();
		MainPaint game = phone.game();
		choose(phone, 3);
		assertEquals("Tom", game.MyPerson.name[2]);
		// Row 4 stays empty in the first preparation. The retrial fills it, and its test selects
		// row 4.
		assertTrue(game.MyPerson.name[4].isEmpty());
		phone.at(173, 216);
		phone.at(173, 216);
		assertEquals(1, game.MyPerson.stage);
		assertEquals(game.MyPerson.dlgStart[1], game.MyPerson.Cur_idx);
		// While row 1's talk is open, talk's row taps do not switch person. The loop only pages
		// row 1's talk to dlgEnd[1].
		talk(phone, 2);
		assertEquals(game.MyPerson.dlgEnd[1], game.MyPerson.Cur_idx);
		assertEquals("Yes is highlighted", 1, game.MyPerson.pop);
		// The first tap on No moves the highlight to No (pop 2), and the second acts on it.
		phone.at(208, 247);
		assertEquals(2, game.MyPerson.pop);
		phone.at(208, 247);
		assertEquals("No returns to the people list", 0, game.MyPerson.stage);

		select(phone, 2);
		assertEquals(2, game.MyPerson.stage);
		assertTrue(game.MyWitness.list);
		assertEquals(1, game.MyWitness.item[0]);
		phone.at(252, 114);
		assertEquals(0, game.MyPerson.stage);
		select(phone, 2);
		// Selecting a witness already in the list shows message 3 instead of adding a copy. (159,
		// 247) dismisses it.
		assertEquals("Already selected.", 3, game.MyPerson.pop);
		phone.at(159, 247);
		select(phone, 0);
		phone.at(252, 114);
		select(phone, 1);
		phone.at(252, 114);
		select(phone, 3);
		// After Tom, row 0 and row 1, three witnesses fill the list, so row 3 gets message 4 and
		// the list is not changed.
		assertEquals("List is full.", 4, game.MyPerson.pop);
		phone.at(159, 247);
		assertEquals(0, game.MyPerson.stage);

		// (206, 114) opens the witness list from the people list.
		phone.at(206, 114);
		assertEquals(2, game.MyPerson.stage);
		phone.at(58 + 30, 143 + 30);
		phone.at(58 + 30, 143 + 30);
		assertFalse(game.MyWitness.list);
		// Delete asks with No highlighted. So the first Yes tap only moves the cursor, and the
		// second removes the entry and returns to the list.
		phone.at(92, 343);
		assertEquals("No is highlighted", 2, game.MyPerson.pop);
		phone.at(109, 247);
		phone.at(109, 247);
		assertEquals(0, game.MyWitness.item[0]);
		assertTrue(game.MyWitness.list);
	}

	@Test
	public void longTalksKeepFourteenLinesAndShortOnesShow() throws Exception {
		Phone phone = preparation();
		MainPaint game = phone.game();
		choose(phone, 3);
		// Uses the start chapter of the talk of the person listed at item[1], which is the talk
		// that row 1 opens.
		int start = game.MyPerson.dlgStart[game.MyPerson.item[1]];
		// Swaps in a script in which @n: opens and #n closes chapter n. The start chapter is
		// sixteen sentences long, start+1 holds "a", and start+2 is empty.
		game.personFull = "@" + start + ":" + "The witness saw the car crash. ".repeat(16) + "#" + start
				+ "@" + (start + 1) + ":a#" + (start + 1) + "@" + (start + 2) + ":#" + (start + 2);
		phone.at(173, 186);
		phone.at(173, 186);
		// The long chapter is cut to fourteen lines: personSet[14] is the end marker and Last_Page
		// is 13.
		assertEquals("#end", game.personSet[14]);
		assertEquals(13, game.MyPerson.Last_Page);
		// Pages until the talk moves on, with a cap of 8 taps in case the long chapter never ends.
		for (int i = 0; i < 8 && game.MyPerson.Cur_idx == start; i++) phone.at(160, 409);
		assertEquals("a", game.personSet[0]);
		assertEquals("#end", game.personSet[1]);
		phone.at(160, 409);
		// An empty chapter still shows: one empty line followed by the end marker.
		assertEquals("", game.personSet[0]);
		assertEquals("#end", game.personSet[1]);
	}

	@Test
	public void crimeSceneHasSixSpotsToTakeAndDeleteFrom() throws Exception {
		Phone phone = preparation();
		MainPaint game = phone.game();
		choose(phone, 2);
		// Each row is {item code, focus x, focus y}. Examining at the point shows that item in
		// stage 1.
		int[][] spots = {{1, 140, 102}, {3, 388, 105}, {4, 250, 35}, {5, 325, 166}, {6, 53, 275}, {7, 355, 270}};
		for (int[] spot : spots) {
			focusTo(phone, spot[1], spot[2]);
			phone.at(69, 397);
			assertEquals(1, game.MyField.stage);
			assertEquals(spot[0], game.MyField.item);
			phone.at(252, 114);
		}
		// Focus is still on the last spot, item 7. The box starts empty here, so the item taken
		// goes to slot 0.
		phone.at(69, 397);
		phone.at(92, 343);
		phone.at(109, 247);
		assertEquals(7, game.MyEvidence.item[0]);
		// Delete asks with No highlighted, so Yes is tapped twice.
		phone.at(58 + 30, 143 + 30);
		phone.at(92, 343);
		phone.at(109, 247);
		phone.at(109, 247);
		assertEquals(0, game.MyEvidence.item[0]);
	}

	@Test
	public void firstTrialTakesAWitnessAnObjectionAndEvidenceWithoutBadges() throws Exception {
		Phone phone = firstTrial();
		MainPaint game = phone.game();
		assertEquals("ep4_main.str", game.S_Finame);
		int life = game.S_Life;
		courtMenu(phone, 3);
		phone.at(58 + 30, 143 + 30);
		// press acts without running frames, so the badge counter can be read at once. In episode
		// 1 it reads 10 at this point; here it must stay 0. frames() then lets the answer finish.
		phone.press(92, 343);
		assertEquals(1, game.Index.Cur_idx);
		assertEquals("no good-answer badge in episode 4", 0, game.S_goodNote);
		phone.frames();
		nextUntil(phone, "ep4_1.str", 31);
		phone.press(160, 6);
		// The right objection jumps from chapter 31 to 33 without costing a heart.
		assertEquals(33, game.Index.Cur_idx);
		assertEquals(0, game.S_goodNote);
		assertEquals(life, game.S_Life);
		phone.frames();
		nextUntil(phone, "ep4_1.str", 34);
		courtMenu(phone, 2);
		phone.at(58 + 30, 143 + 30);
		phone.at(92, 343);
		assertEquals(35, game.Index.Cur_idx);
		assertEquals(life, game.S_Life);
	}

	@Test
	public void theLostTrialOffersARetrialOrTheMenuAndItsSaveKeepsTheNewPeople() throws Exception {
		Phone phone = firstTrialLost();
		MainPaint game = phone.game();
		// (160, 317) on the %try screen goes back to the menu.
		phone.at(160, 317);
		assertEquals(MainPaint.GAME_MENU, game.S_GameState);
		phone.close();

		phone = firstTrialLost();
		game = phone.game();
		// (160, 289) on the %try screen starts the retrial in ep4_ready2.str, with popup 6 and
		// Connie added as people row 6.
		phone.at(160, 289);
		assertEquals("ep4_ready2.str", game.S_Finame);
		assertEquals(0, game.Index.Cur_idx);
		assertEquals(6, game.Index.Popup);
		assertEquals("Connie", game.MyPerson.name[6]);
		assertEquals(2, game.ev_loc[6][0]);
		choose(phone, 3);
		assertEquals(6, game.Index.Cur_idx);
		// Pause, then the save point inside the pause popup, store the retrial's file and chapter.
		phone.at(266, 6);
		phone.at(160, 6);
		phone.close();

		// Continue must bring back the retrial script and chapter, the new person, and her
		// evidence location.
		Phone again = MenuTest.menu();
		MainPaint resumed = again.game();
		MenuTest.open(again, 1);
		assertEquals("ep4_ready2.str", resumed.S_Finame);
		assertEquals(6, resumed.Index.Cur_idx);
		assertEquals("Connie", resumed.MyPerson.name[6]);
		assertEquals(2, resumed.ev_loc[6][0]);
		assertEquals(80, resumed.ev_loc[6][1]);
	}

	@Test
	public void retrialIsWonWithTheNewEvidenceAndExpertAndRunsTheLastEnding() throws Exception {
		Phone phone = firstTrialLost();
		MainPaint game = phone.game();
		phone.at(160, 289);
		// In the retrial popup, row 2 opens the people list, where row 4 is now selectable. Row 1
		// opens the field.
		choose(phone, 2);
		select(phone, 4);
		phone.at(252, 114);
		phone.at(252, 114);
		choose(phone, 1);
		// The new item at (80, 230) fills slot 1 as code 2.
		take(phone, 80, 230);
		assertEquals(2, game.MyEvidence.item[1]);
		phone.at(252, 114);
		phone.at(69, 432);
		choose(phone, 3);
		nextUntil(phone, "ep4_7.str", 0);
		courtMenu(phone, 2);
		// The second cell is tapped twice: the first tap selects it and the second opens its
		// details. (92, 343) then presents it, and the right evidence switches music to track 25.
		phone.at(58 + 69 + 30, 143 + 30);
		phone.at(58 + 69 + 30, 143 + 30);
		phone.at(92, 343);
		assertEquals(1, game.Index.Cur_idx);
		assertEquals(25, track(game));
		nextUntil(phone, "ep4_7.str", 2);
		courtMenu(phone, 3);
		phone.at(58 + 69 + 30, 143 + 30);
		phone.at(58 + 69 + 30, 143 + 30);
		// The second witness slot holds the person selected from row 4.
		assertEquals(2, game.MyWitness.item[1]);
		phone.at(92, 343);
		assertEquals(3, game.Index.Cur_idx);
		nextUntil(phone, "ep4_9.str", 21);
		phone.at(160, 6);
		assertEquals(22, game.Index.Cur_idx);
		next(phone);
		assertEquals("ep4_judge.str", game.S_Finame);
		// The judge script starts its own music.
		assertTrue(game.mPlayer.isPlaying());
		nextUntil(phone, "ep4_judge.str", 24);
		next(phone);
		assertEquals(MainPaint.GAME_COMPLETE, game.S_GameState);
		// Winning stores clear[3] in the saved stage data. (160, 230) then starts the last
		// ending's scroll at its first line.
		assertEquals(1, StartTest.readStage(phone).clear[3]);
		phone.at(160, 230);
		assertEquals(game.endingText[3][0], game.idxEnding);
		assertEquals(MainPaint.GAME_ENDING, game.S_GameState);
	}
}

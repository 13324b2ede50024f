/*
 * Draws the game's overlay screens: the person/witness panels, popup menus, side-menu and hint
 * icons, the scrolling ending text and debug answer prompts. Each Draw method reads shared state
 * (MyPerson.stage and pop, MyWitness selection and text window, Index popup and script position,
 * S_Ep) and issues CopyImage/CopyText calls. Later calls paint over earlier ones, so call order
 * sets what shows on top. e_Frame parity makes cursors and icons blink, and DrawEnding advances
 * its own scroll counters each call.
 */
package net.braveto.law2;
import android.graphics.Bitmap;

public class MainPaint {
	/**
	 * Only its parity is read here: even frames show blinking cursors, and odd frames shift the
	 * hint icon 2 px right.
	 */
	int e_Frame = 0;
	boolean verCheat;
	DataManager.GameIndex Index = new DataManager.GameIndex();
	int S_GameState;
	String S_Finame;
	int S_WitMax;
	int S_Ep;
	DataManager.Witness_Select MyWitness = new DataManager.Witness_Select();
	DataManager.Person_Object MyPerson = new DataManager.Person_Object();
	/**
	 * The hint icon is drawn only while this equals -1.
	 */
	int hintOn;
	/**
	 * The skip icon is drawn only while this is 0.
	 */
	int skipNow;
	Bitmap[] ImgSetting, CFigImg, WiiconImg, WitipImg, PaperImg, SidemenuImg, ImgText, ImgSkip;
	Bitmap ImgGameClear;

	/**
	 * Branches on MyPerson.stage: 0 is the name list, 1 is dialogue and 2 is the witness panel;
	 * stages other than 1 first redraw the back screen, since stage 1 draws its own scene via
	 * DrawGameImage.
	 */
	void DrawPerson() {
		int x1 = 38, y1 = 98;

		if (MyPerson.stage != 1) {
			DrawBackScreen(1);
		}

		if (MyPerson.stage == 0) { // 초기화면
			CopyImage(x1, y1, PaperImg[2]); // 창 표시
			CopyImage(77, 111, PaperImg[16]);

			CopyImage(x1 + 135, y1, PaperImg[23]);//x버튼

			// Seven rows 30 px apart; the marker appears only for non-empty names, while the text
			// is drawn for every row (row 2 text lands at y 208).
			for (int i = 0; i < 7; i++) {
				if (!StringEquals(MyPerson.name[i], "")) {
					CopyImage(x1 + 19, i * 30 + 143, PaperImg[21]);
				}
				CopyText(MyPerson.name[i], x1 + 55, i * 30 + 148, 0);
			}

			// The cursor sits 3 px above the row marker, e.g. sel 1 gives y 170.
			CopyImage(x1 + 16, MyPerson.sel * 30 + 140, PaperImg[6]);
		} else if (MyPerson.stage == 1) { // 인물 대화
			DrawGameImage();
			DrawPersonText();
			// pop 1 and 2 choose PaperImg 7 and 8 as the confirm box; 3 and 4 share PaperImg[9]
			// with different messages, and higher values show the box with no text.
			if (MyPerson.pop > 0) {
				if (MyPerson.pop <= 2) {
					CopyImage(49, 194, PaperImg[MyPerson.pop + 6]);
					CopyText("Select as witness?", 89, 206, 0);
				} else {
					CopyImage(49, 194, PaperImg[9]);
					if (MyPerson.pop == 3)
						CopyText("Already selected.", 97, 206, 0);
					else if (MyPerson.pop == 4)
						CopyText("List is full.", 119, 206, 0);
				}
			} else {
				DrawNextArrow();
			}
		} else if (MyPerson.stage == 2) { // 증인 소환
			// MyWitness.list true shows the 3x3 icon grid; false shows one witness's details.
			if (MyWitness.list) {
				CopyImage(x1, y1, PaperImg[0]); // 창 표시
				CopyImage(77, 111, PaperImg[15]);

				for (int i = 0; i < 9; i++) {
					// Cell i sits at column i%3 and row i/3 with a 69 px pitch from (59,144), e.g.
					// i=5 gives (197,213); slots at or past S_WitMax get the PaperImg[10] overlay.
					CopyImage(i % 3 * 69 + 21 + 38, i / 3 * 69 + 46 + 98, WiiconImg[MyWitness.item[i]]);
					if (i >= S_WitMax)
						CopyImage(i % 3 * 69 + 21 + 38, i / 3 * 69 + 46 + 98, PaperImg[10]);
				}

				CopyImage(MyWitness.sel % 3 * 69 + 56, MyWitness.sel / 3 * 69 + 141, PaperImg[4]);

				int h_Tip;
				// The tooltip hangs 72 px below the selected cell, 14 px less on the bottom row
				// (sel 6 to 8); sel 7 gives x 110 and y 337.
				if (MyWitness.sel < 6) { h_Tip = 72; } else {h_Tip = 72 - 14;}

				CopyImage(MyWitness.sel % 3 * 69 + 56 - 15, MyWitness.sel / 3 * 69 + 141 + h_Tip, WitipImg[MyWitness.item[MyWitness.sel]]);
			} else {
				CopyImage(x1, y1, PaperImg[1]); // 창 표시
				CopyImage(77, 111, PaperImg[15]); // 소환함

				// The return arrow is drawn only when S_Ep is 3.
				if (S_Ep == 3) {
					CopyImage(72 - 4, 235 + 98, PaperImg[22]); // 돌아가는 화살표
				}

				CopyImage(68, 152, WiiconImg[MyWitness.item[MyWitness.sel]]); // 증인 아이콘
				int i;
				// The three info lines come from the three wiText entries just before textStart,
				// and the four body lines start at textNow.
				for (i = 0; i < 3; i++) {
					CopyTextSplit(wiText[MyWitness.textStart - 3 + i], 143, i * 23 + 154 - 6, 0); // 증인 정보
				}

				for (i = 0; i < 4; i++) {
					CopyText(wiText[MyWitness.textNow + i], 63, i * 22 + 239, 1);
				}

				// A scrollbar appears only when the span textEnd-textStart is at least 4, which
				// also keeps the divisor below nonzero.
				if (MyWitness.textEnd - MyWitness.textStart >= 4) {
					// At the last window the thumb is pinned to the bottom of the 60 px track (y
					// 303).
					if (MyWitness.textNow + 3 == MyWitness.textEnd) {
						CopyImage(254, 60 + 243, PaperImg[5]); // 스크롤바
					} else {
						// Integer step per line; with start 10 and end 16, m_h is 10, and textNow
						// 12 gives c_h 20 and thumb y 263.
						int m_h = 60 / (MyWitness.textEnd - MyWitness.textStart);
						int c_h = m_h * (MyWitness.textNow - MyWitness.textStart);
						CopyImage(254, c_h + 243, PaperImg[5]);
					}
				}

				// In the detail view the same pop+6 box image asks about deletion.
				if (MyPerson.pop > 0) {
					CopyImage(49, 181 + 13, PaperImg[MyPerson.pop + 6]);
					CopyText("Delete from list?", 99, 193 + 13, 0);
				}
			}
		}
	}

	/**
	 * Index.Popup 100 selects the settings panel; any other value indexes both the row-count table
	 * and popName, so it must be 0 to 26.
	 */
	void DrawPopup() {
		int i;

		if (Index.Popup != 100) {
			int q, h, n;

			q = Index.Popup;
			h = 26;
			// n is the number of menu rows for each popup index; q is then reused as the body
			// height.
			n = new int[]{2, 2, 3, 4, 5, 4, 4, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3}[q];

			// For Popup 4: n=5 and q=130, so the top cap is at y 134, middle rows at y 170 to 274
			// and the bottom cap at y 300.
			q = h * n;
			int top = 170;
			int left = 160 - 115;

			CopyImage(left, top - 36, SidemenuImg[5]); //상단

			for (i = 0; i < n; i++) {
				CopyImage(left, top + i * h, SidemenuImg[6]); // 중간
			}

			CopyImage(left, top + q, SidemenuImg[7]); // 하단

			String[][] popName = {
					{"Ask again", "No further questions", "", "", ""},
					{"Accept case", "Reject case", "", "", ""},
					{"View court records", "View evidence", "Begin trial", "", ""},
					{"View court records", "View evidence", "View witness reports", "Begin trial", ""},
					{"Interview Defendant", "View court records", "\bInvestigate crime \r\rscene", "View witness records", "Begin trial"},
					{"View court records", "\bInvestigate crime \r\rscene", "\bInvestigate related \r\rpeople", "Begin trial", ""},
					{"View court records", "\bReinvestigate crime \r\rscene", "Reinterview witnesses", "Begin trial", ""},
					{"Minor defects of a car", "\bSudden unintended \r\racceleration", "Car collision", "", ""},
					{"Barbara", "Jane", "Isabel", "", ""},
					{"Eric", "Tom", "Steve", "", ""},
					{"1500cc", "2000cc", "3000cc", "", ""},
					{"Speed marks", "Spin marks", "Skid marks", "", ""},
					{"Expressway", "\bUnderground Parking \r\rLot", "Backstreet", "", ""},
					{"East Sea", "West Sea", "South Sea", "", ""},
					{"Paul", "Steve", "Jordan", "", ""},
					{"Jordan", "Aleksander", "Dennis", "", ""},
					{"Collision offset", "Collision reaction", "Collision shock", "", ""},
					{"Maureen", "Jenny", "jane", "", ""},
					{"17 ", "18", "19", "", ""},
					{"Morning", "Daytime", "Late at night", "", ""},
					{"Chinese delivery boy", "\bMotorcycle \r\rsalesperson", "Unemployed", "", ""},
					{"Construction site", "Empty lot", "Mountains", "", ""},
					{"Hotel", "Apartment", "Multifamily home", "", ""},
					{"Suffocation", "Poison", "Heart attack", "", ""},
					{"Master bedroom", "Living room", "Bathroom", "", ""},
					{"911 firefighter", "Neighbor", "Security", "", ""},
					{"Ted", "Tom", "Peter", "", ""},
			};

			// Rows stop at n, so the empty trailing names in popName are never drawn.
			for (i = 0; i < 5; i++) {
				if (i >= n) break;
				CopyImage(65, top + i * h + 2, CFigImg[i]);
				int y = top + i * h + 5;
				String str = popName[Index.Popup][i];
				// a leading \b marks a two-line entry, drawn slightly higher
				if (str.startsWith("\b")) {
					y -= 6;
					str = str.substring(1);
				}
				CopyTextSplit(str, 90, y, 1);
			}

			// The row cursor at Pop_curNow blinks, being drawn only on even frames.
			if (e_Frame % 2 == 0) {
				CopyImage(64, top + +Index.Pop_curNow * h + 1, CFigImg[5]);
			}
		} else {
			// The settings panel has a fixed position; its cursor rows are 26 px apart starting at
			// y 171.
			int x1 = 39, y1 = 119;

			CopyImage(x1, y1, ImgSetting[1]);
			if (e_Frame % 2 == 0) {
				CopyImage(70, Index.Pop_curNow * 26 + 145 + 26, CFigImg[5]);
			}
		}
	}

	int cntEnding, idxEnding;
	void DrawText(int x, int y, String str) {
		CopyText(str, x, y, 1);
	}
	/**
	 * The style-0 copy offset by (1,1) goes first so the style-1 text is drawn over it as a
	 * shadowed label.
	 */
	void DrawBoldText(int x, int y, String str) {
		CopyText(str, x + 1, y + 1, 0);
		CopyText(str, x, y, 1);
	}
	/**
	 * The side-menu art's second half depends on Index.en_ob being at least 0.
	 */
	void DrawInfo() {
		if (SidemenuOn()) {
			CopyImage(0 + 2, 0 - 20 + 2, SidemenuImg[0]);
			if (Index.en_ob > -1) {
				CopyImage(106 + 2, 0 - 20 + 2, SidemenuImg[1]);
			} else {
				CopyImage(106 + 2, 0 - 20 + 2, SidemenuImg[3]);
			}
		}


		// The skip and hint icons show only in game state 1, and only when goSkip or hintNumber
		// returns a non-negative value for the current script file and index.
		if (S_GameState == 1 && skipNow == 0 && goSkip(S_Finame, Index.Cur_idx) > -1) {
			CopyImage(6 + 272, 300 + 21, ImgSetting[4]);
		}
		if (S_GameState == 1 && hintOn == -1 && hintNumber(S_Finame, Index.Cur_idx) > -1) {
			CopyImage(6 + (e_Frame % 2) * 2 + 272, 266 + 21, ImgSetting[5]);
		}
	}

	/**
	 * endingText[S_Ep] is read as a pair: [0] is the line the scroll wraps back to and [1] is the
	 * last line shown.
	 */
	final int[][] endingText;
	final String[] wiText;
	void DrawEnding() {

		String[] strEnding = {"", "", "", "",
				"", "", "", "",
				"", "After being judged innocent, ", "President Steve of Universal ", "Motors sued Barbara for false ",
				"charges and the Public Prose-", "cutor suspended indictment ", "against Barbara by assigning", "12 hours Traffic Safety Training ",
				"to her. After 12 hours of Safety ", "Training, Barbara remembers ", "to be more cautious when driving.", "",
				"", "", "", "",
				"", "", "", "",
				"The long and hard battle ", "ended heartbreaking all three ", "friends. ",
				"After the trial, Jordan dropped ", "charges against Aleksander ", "for friendship. ", "Aleksander decided not to",
				"keep in touch with his ", "friends. Dennis still regrets", "that he has lost his good ", "friends. ",
				"Jordan now lives at a", "Buddhist temple to stay ", "away from worldly things", "and is still suffering from the ",
				"aftereffects of the accident.", "", "", "",
				"", "", "", "",
				"", "", "Public Prosecutor filed an ", "appeal right after the judgment, ", "but the appeal court made the ",
				"same judgment.", "Before the appeal trial, ", "Jenny and Daniel Kim agreed ", "to withdraw the accusation and",
				"dropped charges against false ", "accusation and perjury. ", "Jenny has graduated from ", "high school and is working for",
				"a company. ", "Daniel Kim is still haunted by ", "the bad memory of being falsely ", "accused of robbery.",
				"", "", "", "",
				"", "", "", "",
				"", "Alex and Victoria did not ", "give up until the end.", "The Supreme Court finally ", "judged him innocent.", "Alex proved to the world that ", "he is not the murderer.",
				"However, no one can ", "compensate for the time ", "he spent with everyone ", "treating him as the horrendous",
				"murderer of his wife. ", "Alex decided to find the real ", "murderer and is volunteering ", "at a legal organization to help ", "those who are falsely accused ",
				"like him. ", ""
		};


		// Lines start at y 150 with a 24 px pitch; cntEnding is the sub-line pixel offset.
		int y = 150;
		int x = 50;
		int d = 24;

		// The ImgSkip[4] tiles are six 54 px strips; the two later rows are drawn after the text
		// so they cover any lines outside the window.
		for (int i = 0; i < 6; i++)
			CopyImage(i * 54, -10 - 10, ImgSkip[4]);

		// Up to ten lines from idxEnding, stopping once past the episode's last line, each shifted
		// up by cntEnding.
		for (int i = 0; i < 10; i++) {

			if (idxEnding + i > endingText[S_Ep][1]) break;
			CopyText(strEnding[idxEnding + i], x, y + i * d - cntEnding, 1);
		}

		for (int i = 0; i < 6; i++)
			CopyImage(i * 54, -300 - 40, ImgSkip[4]);

		for (int i = 0; i < 6; i++)
			CopyImage(i * 54, 320 + 26, ImgSkip[4]);

		CopyImage(0, 0, ImgGameClear);
		CopyImage(238, 418, ImgText[0]);

		// Scrolls 2 px per call, so 12 calls move one line; d must stay even or cntEnding never
		// equals it and the lines never advance.
		cntEnding += 2;
		if (cntEnding == d) {
			cntEnding = 0;
			idxEnding++;

			// Once the last line has scrolled off, the scroll wraps; with a pair {9,19}, reaching
			// 20 resets idxEnding to 9.
			if (idxEnding == endingText[S_Ep][1] + 1) {
				idxEnding = endingText[S_Ep][0] + 0;
			}

		}

	}

	/**
	 * Active only with verCheat; for each episode it matches the running script file and Cur_idx
	 * and shows a fixed prompt through DrawCheatBox, and separate file names keep the checks from
	 * overlapping.
	 */
	void DrawCheat() {
		if (verCheat) {
			if (S_Ep == 0) {
				if (StringEquals(S_Finame, "ep1_main.str") && Index.Cur_idx == 72)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep1_1.str") && Index.Cur_idx == 15)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep1_2.str") && Index.Cur_idx == 18)
					DrawCheatBox("증거제시:주차장바닥");
				if (StringEquals(S_Finame, "ep1_3.str") && Index.Cur_idx == 16)
					DrawCheatBox("증거제시:브레이크등");
				if (StringEquals(S_Finame, "ep1_4.str") && Index.Cur_idx == 13)
					DrawCheatBox("증거제시:헤드램프CCTV");
			} else if (S_Ep == 1) {
				if (StringEquals(S_Finame, "ep2_main.str") && Index.Cur_idx == 88)
					DrawCheatBox("증인신청:이주영");
				if (StringEquals(S_Finame, "ep2_1.str") && Index.Cur_idx == 31)
					DrawCheatBox("증거제시:진료기록");
				if (StringEquals(S_Finame, "ep2_2.str") && Index.Cur_idx == 12)
					DrawCheatBox("증인신청:염창호");
				if (StringEquals(S_Finame, "ep2_3.str") && Index.Cur_idx == 31)
					DrawCheatBox("증거제시:깨진앞유리");
				if (StringEquals(S_Finame, "ep2_4.str") && Index.Cur_idx == 22)
					DrawCheatBox("증인신청:김규남");
				if (StringEquals(S_Finame, "ep2_5.str") && Index.Cur_idx == 28)
					DrawCheatBox("이의제기");
			} else if (S_Ep == 2) {
				if (StringEquals(S_Finame, "ep3_main.str") && Index.Cur_idx == 66)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep3_1.str") && Index.Cur_idx == 10)
					DrawCheatBox("증인신청:최성철");
				if (StringEquals(S_Finame, "ep3_2.str") && Index.Cur_idx == 53)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep3_3.str") && Index.Cur_idx == 4)
					DrawCheatBox("증인신청:김춘자");
				if (StringEquals(S_Finame, "ep3_4.str") && Index.Cur_idx == 22)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep3_5.str") && Index.Cur_idx == 4)
					DrawCheatBox("증거제시:현장사진");
				if (StringEquals(S_Finame, "ep3_6.str") && Index.Cur_idx == 22)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep3_7.str") && Index.Cur_idx == 1)
					DrawCheatBox("증거제시:통화기록");
				if (StringEquals(S_Finame, "ep3_8.str") && Index.Cur_idx == 26)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep3_9.str") && Index.Cur_idx == 8)
					DrawCheatBox("증인신청:김복녀");
				if (StringEquals(S_Finame, "ep3_10.str") && Index.Cur_idx == 49)
					DrawCheatBox("증인신청:김정민");
				if (StringEquals(S_Finame, "ep3_11.str") && Index.Cur_idx == 28)
					DrawCheatBox("증인신청:이명자");
			} else if (S_Ep == 3) {
				if (StringEquals(S_Finame, "ep4_main.str") && Index.Cur_idx == 71)
					DrawCheatBox("증인신청:강만기");
				if (StringEquals(S_Finame, "ep4_1.str") && Index.Cur_idx == 32)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep4_2.str") && Index.Cur_idx == 15)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep4_3.str") && Index.Cur_idx == 25)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep4_4.str") && Index.Cur_idx == 15)
					DrawCheatBox("증거제시:사체의목자국");
				if (StringEquals(S_Finame, "ep4_5.str") && Index.Cur_idx == 5)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep4_7.str") && Index.Cur_idx == 15)
					DrawCheatBox("증거제시:법의학논문");
				if (StringEquals(S_Finame, "ep4_8.str") && Index.Cur_idx == 11)
					DrawCheatBox("증인신청:크루시너교수");
				if (StringEquals(S_Finame, "ep4_9.str") && Index.Cur_idx == 21)
					DrawCheatBox("이의제기");
				if (StringEquals(S_Finame, "ep4_10.str") && Index.Cur_idx == 22)
					DrawCheatBox("이의제기");
			}
		}
	}
	/**
	 * Draws the prompt in style 0 at the fixed point (20,224).
	 */
	void DrawCheatBox(String str) {
		int x = 20;
		int y = 224;
		CopyText(str, x, y, 0);
	}

	void FillExtra() {
	}
}

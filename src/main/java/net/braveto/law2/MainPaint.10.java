/*
 * Turns each touch-down into a state change for whichever screen S_GameState names. State 1 is the
 * story dialogue, 2 the side menu, 3 and 4 the evidence and witness boxes, 5 the history, 6 field
 * search, 7 person talk, 8 to 11 result and ending screens, and 100 upward the title menu,
 * settings, help, pause popup, tutorial, episode choice and store link. Each branch hit-tests
 * fixed screen boxes with inRect, then edits selection fields in the shared DataManager objects
 * and often moves S_GameState, which decides how the next touch is read.
 */
package net.braveto.law2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class MainPaint {

	/** context */
	Context context;

	// 기본 변수설정
	// 게임 스테이지 변수
	int e_Frame = 0;
	/**
	 * Episode index, 0 to 3 as chosen in state 106; it indexes endingText and gates actions such
	 * as discarding evidence (2 and up) or witnesses (3 only).
	 */
	int S_Ep;

	// 전역변수 선언
	int S_GameState;
	int S_SetState; // 현재 세팅화면에서 어떤 메뉴 모드인지
	int S_ManualState;
	int S_KeyOn; // 키 입력이 어떤 키인지
	int S_Key_New; // 게임용
	int S_Key_Old; // 게임용

	/**
	 * TutoMain is 0 while the topic list shows and 1 while a topic is read; TutoSelect is the
	 * topic 0..3 and TutoIndex the first text line shown.
	 */
	int TutoMain, TutoSelect, TutoIndex;
	/**
	 * One row per tutorial topic: [0] is the first text index and [1] the last start TutoIndex may
	 * step up to.
	 */
	final int[][] TutoTextIndex;

	DataManager.StageData Stage = new DataManager.StageData();
	DataManager.GameIndex Index = new DataManager.GameIndex();
	DataManager.SideGameMenu Side_Menu = new DataManager.SideGameMenu();
	DataManager.Evidence_Select MyEvidence = new DataManager.Evidence_Select();
	DataManager.Witness_Select MyWitness = new DataManager.Witness_Select();
	DataManager.History_Select MyHistory = new DataManager.History_Select();
	DataManager.Field_Object MyField = new DataManager.Field_Object();
	DataManager.Person_Object MyPerson = new DataManager.Person_Object();
	DataManager dataManager = new DataManager();

	// 기본 변수설정
	boolean verCheat;
	/**
	 * Indexed by S_SelectedItem, which wraps over 0..6 on the title menu.
	 */
	Bitmap[] ImgMenuItem;

	// 변수관련
	int[] S_HelpItemStart;
	int[] S_HelpItemEnd;
	/**
	 * Indexed by evidence item id, where an item value of 0 marks an empty box slot, so real ids
	 * start at 1.
	 */
	int[] S_EviTextStart;
	int[] S_EviTextEnd;
	/**
	 * Same layout as the evidence tables, indexed by witness item id.
	 */
	int[] S_WitTextStart;
	int[] S_WitTextEnd;

	int S_PopupState, S_BasedItem, S_SelectedItem, S_HelpItem;
	int S_CurrentItem;
	/**
	 * While flushCount is above 0 every touch is ignored; a title-menu pick sets it to 5 with
	 * flushId 0.
	 */
	int flushCount, flushId;
	/**
	 * Pause popup mode: 0 shows the three buttons, 1 asks to save, 2 shows the saved notice.
	 */
	int S_savePop;
	boolean S_menuPop;
	int S_SelectedPopup;

	int S_SetItemFocus;

	String S_Finame;

	/**
	 * Indexed by episode; column 0 is the first ending text index that state 11 starts from.
	 */
	final int[][] endingText;
	/**
	 * -1 means no hint is shown; any other value is the hint number from hintNumber, and while it
	 * is set only the OK box is live.
	 */
	int hintOn;
	/**
	 * ep_Sel is the episode card in state 106; taps there are read only while ep_Cnt is 0, and
	 * arrow taps set it to -1 or 1.
	 */
	int ep_Sel, ep_Cnt;

	int cntEnding, idxEnding;

	int gameTextCount;

	/**
	 * skipIndex holds the target from goSkip; skipNow is set to 5 when a skip starts, and story
	 * taps are dropped while it is above 0.
	 */
	int skipNow, skipIndex;

	// ...............................................................................
	// Event Start(Touch, Key)
	void TouchDownEvent(int touch_x, int touch_y) {
		// 터치다운 시작
		int wParam, check_ev;

		// Drops the touch entirely while the title-menu selection effect is still counting down.
		if(flushCount > 0)
			return;
			
		// The mapped key code is also kept in S_KeyOn; the settings, pause and field screens read
		// it instead of coordinates.
		wParam = getGameKey(touch_x, touch_y);
		S_KeyOn = wParam;

		switch(S_GameState) // 게임 수행 단계 결정..
		{
			case 1: // * 게임 스테이지 진행단 
				// If screenTouch reports the touch as handled, nothing else on the story screen
				// reacts to it.
				if(screenTouch(touch_x, touch_y))
					break;
			// The cheat box is always consumed, even when verCheat is off, so it never reaches the
			// controls below.
			if(inRect(touch_x, touch_y, 20, 310, 40, 40)) {
				if(verCheat) {
					CheatGame(1);
				}
				break;
			}

			// Throttles taps by frame: a touch less than 2 frames after the last accepted one is
			// ignored. Example: last 40, now 41 gives 1, dropped; now 42 is accepted.
			S_Key_New = e_Frame;
			if(Abs(S_Key_New - S_Key_Old) >= 2) {
				S_Key_Old = S_Key_New;
			} else
				break;

			if(skipNow > 0)
				break; // 스킵 중..

			// An open hint or popup is modal: every touch ends here whether or not it hit a
			// button.
			if(hintOn > -1) {
				if(inRect(touch_x, touch_y, 159, 319, 60, 34)) {
					hintOn = -1;
				}
				break;
			} else if(Index.Popup >= 0) {
				if(inRect(touch_x, touch_y, 159, 235, 206, 130)) {
					int cur;
					// Popup rows are 26 pixels tall from y 170, clamped to 0..4; y 230 gives 60/26
					// = 2, row 2. The first tap on a row moves the cursor, a second tap on it runs
					// popAction, and rows holding -1 are ignored.
					cur = (touch_y - 170) / 26;
					if(cur < 0)
						cur = 0;
					if(cur > 4)
						cur = 4;
					if(Index.Pop_idx[cur] !=- 1) {
						if(cur != Index.Pop_curNow) {
							Index.Pop_curNow = cur;
							break;
						}
						popAction(Index.Pop_idx[Index.Pop_curNow]);
						break;
					}
				}
				break;
			}

			if(inRect(touch_x, touch_y, 266, 6, 104, 49)) {
				clickPauseButton();
				break; // 종료 버튼 클릭
			}

			// -----------------------------------------------------------------
			// TOUCH : 대화 Prev, Next 버튼
			if(inRect(touch_x, touch_y, 60, 409, 100, 82)) {
				// Back goes to page 0 of the current entry if a later page is shown; only from
				// page 0 does it step to the previous entry, and only when enableDlgBack allows
				// it.
				if(Index.Cur_Page > 0)
				{
					Index.Cur_Page=0;
				}
				else
				{
					if(enableDlgBack(S_Finame,Index.Cur_idx))
					{
						Index.Cur_idx--;
						loadStorySet(Index.Cur_idx,true);
					}
				}
			}
			// Next moves two pages at a time while another pair remains. Example: Last_Page 3,
			// page 0 goes to 2, then 2+1 < 3 fails and the next entry loads.
			if(inRect(touch_x, touch_y, 210, 409, 200, 82)) {
				gameTextCount = 0;

				if(Index.Cur_Page + 1 < Index.Last_Page)
				{
					Index.Cur_Page+=2;
				}
				else
				{
					Index.Cur_idx++;
					loadStorySet(Index.Cur_idx,true);

					// Once the next entry loads, an ended game stops here; otherwise movetoNext
					// runs only when neither movetoGo nor movetoBack took the turn.
					if(gameEndCheck())
						break;

					if(!movetoGo() && !movetoBack())
					{
						movetoNext();
					}
				}
			}

			if(inRect(touch_x, touch_y, 299, 336, 42, 30)) {
				skipIndex = goSkip(S_Finame, Index.Cur_idx);
				if(skipIndex > -1)
					skipNow = 5;
			}

			if(inRect(touch_x, touch_y, 299, 302, 42, 30)) {
				hintOn = hintNumber(S_Finame, Index.Cur_idx);
			}

			// -----------------------------------------------------------------
			// TOUCH : 사이드메뉴(Def) : 서브 메뉴로 진입한다.
			if(inRect(touch_x, touch_y, 54, 6, 104, 49)) {
				// Opening the side menu needs SidemenuOn; tab 0 is always enabled and tabs 1 to 3
				// only when en_ob, en_ev and en_wi are above -1.
				if(SidemenuOn() == false)
					break;
				Side_Menu.sel = 0;
				Side_Menu.enable[0] = 1;
				if(Index.en_ob > -1)
					Side_Menu.enable[1] = 1;
				else
					Side_Menu.enable[1] = 0;
				if(Index.en_ev > -1)
					Side_Menu.enable[2] = 1;
				else
					Side_Menu.enable[2] = 0;
				if(Index.en_wi > -1)
					Side_Menu.enable[3] = 1;
				else
					Side_Menu.enable[3] = 0;
				// Entering the side menu stops the background sound; closing it in state 2 starts
				// it again.
				S_GameState = 2;
				StopBackSound();
				PlaySound(9);
			}
			if(inRect(touch_x, touch_y, 160, 6, 104, 49)) {
				if(Index.en_ob != -1)
					DirectObjectAction(); // 버튼1 클릭
			}
			break;

			case 2:
			// Any touch with y between 85 and 350 closes the side menu before the tab row is
			// tested.
			if((touch_y > 85 && touch_y < 350)) {
				S_GameState = 1;
				StartBackSound();
				break; // 닫기버튼
			}
			if(inRect(touch_x, touch_y, 161, 22, 286, 82)) {
				int sel;
				// Tabs are 72 pixels wide from x 18, clamped to 0..3; x 100 gives 82/72 = 1. The
				// first tap only highlights a tab and a second tap on the same tab opens it.
				sel = (touch_x - 18) / 72;
				if(sel < 0)
					sel = 0;
				if(sel > 3)
					sel = 3;
				if(sel != Side_Menu.sel) {
					Side_Menu.sel = sel;
					PlaySound(12);
					break;
				} else {
					if(Side_Menu.sel == 0) {
						if(HistoryEnable() != 0) {
							gotoHistory();
							PlaySound(13);
						} // 버튼1 클릭
					} else if(Side_Menu.sel == 1) {
						if(Index.en_ob != -1)
							ObjectAction();

					}
					else if(Side_Menu.sel == 2) {
						if(Index.en_ev != -1) {
							MyEvidence.sel = 0;
							MyEvidence.list = true;
							S_GameState = 3;
							PlaySound(13);
						}

					} else if(Side_Menu.sel == 3) {
						if(Index.en_wi != -1) {
							MyWitness.sel = 0;
							MyWitness.list = true;
							S_GameState = 4;
							PlaySound(13);
						}
					}
				}
			}
			break;

			case 3:

			// In list mode the box is a 3 by 3 grid of 69-pixel cells from (58, 143).
			if(MyEvidence.list == true) {
				if(inRect(touch_x, touch_y, 252, 114, 34, 30))
					S_GameState = 2;
				else if(inRect(touch_x, touch_y, 160, 245, 205, 205)) {
					int sel_x, sel_y, sel;
					sel_x = (touch_x - 58) / 69;
					sel_y = (touch_y - 143) / 69;
					if(sel_x < 0)
						sel_x = 0;
					if(sel_x > 2)
						sel_x = 2;
					if(sel_y < 0)
						sel_y = 0;
					if(sel_y > 2)
						sel_y = 2;
					// Example: a touch at (150, 220) gives column 92/69 = 1 and row 77/69 = 1, so
					// slot 1*3+1 = 4.
					sel = sel_y * 3 + sel_x;
					if(sel != MyEvidence.sel)
						MyEvidence.sel = sel;
					else {
						int evItem;

						evItem = MyEvidence.item[MyEvidence.sel];
						// Slots holding 0 are empty, so tapping them never opens the detail view.
						if(evItem != 0) {
							MyEvidence.textStart = S_EviTextStart[evItem];
							MyEvidence.textEnd = S_EviTextEnd[evItem];
							MyEvidence.textNow = MyEvidence.textStart;

							MyEvidence.list = false;
						}
					}
				}

			} else {
				// Detail view: the action button hands the item to EvidenceAction, and the arrows
				// scroll four lines per step while the next step still has lines before textEnd.
				if(inRect(touch_x, touch_y, 252, 114, 34, 30))
					MyEvidence.list = true;
				else if(inRect(touch_x, touch_y, 92, 343, 104, 32)) {
					int ev_item;
					ev_item = MyEvidence.item[MyEvidence.sel];
					if(ev_item != 0)
						EvidenceAction(ev_item);
				} else if(inRect(touch_x, touch_y, 261, 239, 30, 30)) {
					if(MyEvidence.textNow > MyEvidence.textStart)
						MyEvidence.textNow -= 4;
				} else if(inRect(touch_x, touch_y, 261, 321, 30, 30)) {
					if(MyEvidence.textNow + 3 < MyEvidence.textEnd)
						MyEvidence.textNow += 4;
				}
			}
			break;
			case 4:
			// Works exactly like the evidence box in state 3, with MyWitness and the witness text
			// tables.
			if(MyWitness.list == true) {
				if(inRect(touch_x, touch_y, 252, 114, 34, 30))
					S_GameState = 2;
				else if(inRect(touch_x, touch_y, 160, 245, 205, 205)) {
					int sel_x, sel_y, sel;
					sel_x = (touch_x - 58) / 69;
					sel_y = (touch_y - 143) / 69;
					if(sel_x < 0)
						sel_x = 0;
					if(sel_x > 2)
						sel_x = 2;
					if(sel_y < 0)
						sel_y = 0;
					if(sel_y > 2)
						sel_y = 2;
					sel = sel_y * 3 + sel_x;
					if(sel != MyWitness.sel)
						MyWitness.sel = sel;
					else {
						int wiItem;

						wiItem = MyWitness.item[MyWitness.sel];
						if(wiItem != 0) {
							MyWitness.textStart = S_WitTextStart[wiItem];
							MyWitness.textEnd = S_WitTextEnd[wiItem];
							MyWitness.textNow = MyWitness.textStart;

							MyWitness.list = false;
						}
					}
				}

			} else {
				if(inRect(touch_x, touch_y, 252, 114, 34, 30))
					MyWitness.list = true;
				else if(inRect(touch_x, touch_y, 92, 343, 104, 32)) {
					int wi_item;
					wi_item = MyWitness.item[MyWitness.sel];
					if(wi_item != 0)
						WitnessAction(wi_item);
				} else if(inRect(touch_x, touch_y, 261, 239, 30, 30)) {
					if(MyWitness.textNow > MyWitness.textStart)
						MyWitness.textNow -= 4;
				} else if(inRect(touch_x, touch_y, 261, 321, 30, 30)) {
					if(MyWitness.textNow + 3 < MyWitness.textEnd)
						MyWitness.textNow += 4;
				}
			}
			break;

			case 5:
			// History rows are 30 pixels from y 141, clamped to 0..6; y 200 gives 59/30 = 1.
			// Closing returns to the story when a popup is open, otherwise to the side menu.
			if(MyHistory.stage == 0) {
				if(inRect(touch_x, touch_y, 252, 114, 34, 30)) {
					if(Index.Popup > -1) {
						Index.Pop_curNow = 0;
						S_GameState = 1;
					} else
						S_GameState = 2;
				} else if(inRect(touch_x, touch_y, 173, 246, 178, 209)) {
					int sel;
					sel = (touch_y - 141) / 30;
					if(sel < 0)
						sel = 0;
					if(sel > 6)
						sel = 6;
					if(sel != MyHistory.sel)
						MyHistory.sel = sel;
					else {
						// An empty name marks an unused history row, which cannot be opened.
						if(StringEquals(MyHistory.name[MyHistory.sel], "") == false) {
							MyHistory.textNow = MyHistory.textStart[MyHistory.sel];
							MyHistory.stage = 1;
						}
					}
				}
			} else if(MyHistory.stage == 1) {
				if(inRect(touch_x, touch_y, 252, 114, 34, 30)) {
					MyHistory.stage = 0;
				} else if(inRect(touch_x, touch_y, 261, 150, 30, 30)) {
					// History text scrolls six lines per step.
					if(MyHistory.textNow > MyHistory.textStart[MyHistory.sel])
						MyHistory.textNow -= 6;
				} else if(inRect(touch_x, touch_y, 261, 321, 30, 30)) {
					if(MyHistory.textNow + 5 < MyHistory.textEnd[MyHistory.sel])
						MyHistory.textNow += 6;
				}
			}
			break;

			case 6:
			if(MyField.stage == 0) {
				// The exit button restores the story set for Index.Cur_idx before returning to
				// state 1.
				if(inRect(touch_x, touch_y, 69, 432, 138, 34) == true) {
					FieldToGame();
					loadStorySet(Index.Cur_idx, false);
					S_GameState = 1;
				} else if(inRect(touch_x, touch_y, 69, 362, 138, 34) == true) {
					MyEvidence.list = true;
					MyEvidence.sel = 0;
					MyField.stage = 2;
					PlaySound(15);
				} else if(inRect(touch_x, touch_y, 69, 397, 138, 34) == true) {
					// A positive result is the evidence id found at the current view; it opens the
					// detail screen with the take prompt closed.
					check_ev = EvidenceCheckOnView();
					if(check_ev > 0) {
						MyField.item = check_ev;
						MyEvidence.textStart = S_EviTextStart[MyField.item];
						MyEvidence.textEnd = S_EviTextEnd[MyField.item];
						MyEvidence.textNow = MyEvidence.textStart;
						MyField.pop = 0;
						MyField.stage = 1;
						PlaySound(3);
					}
				} else if(wParam == 2) // UP
					MyField.move = 1;
				else if(wParam == 3) // DN
					MyField.move = 2;
				else if(wParam == 4) // RIGHT
					MyField.move = 3;
				else if(wParam == 5) // LEFT
					MyField.move = 4;
			} else if(MyField.stage == 1) {
				// Take prompt codes: 1 asks to take, 2 asks to confirm leaving, 3 reports a
				// duplicate and 4 a full box. Yes on 1 adds the item unless it is already held or
				// no slot is free.
				if(MyField.pop > 0) {
					if(MyField.pop == 1 && inRect(touch_x, touch_y, 109, 247, 80, 30)) {
						if(sameEviBox(MyField.item)) {
							MyField.pop = 3;
						} else {
							if(blankEviBox() == false)
								MyField.pop = 4;
							else {
								MyField.pop = 0;
								// AddEviBox returns the slot it used, so the list opens with the
								// new item selected.
								MyEvidence.sel = AddEviBox(MyField.item);
								MyField.stage = 2;
								MyEvidence.list = true;
								PlaySound(15);
							}
						}
					} else if(MyField.pop == 1 && inRect(touch_x, touch_y, 208, 247, 80, 30)) {
						MyField.pop = 2;
					} else if(MyField.pop == 2 && inRect(touch_x, touch_y, 109, 247, 80, 30)) {
						MyField.pop = 1;
					} else if(MyField.pop == 2 && inRect(touch_x, touch_y, 208, 247, 80, 30)) {
						MyField.pop = 0;
					} else if(MyField.pop == 3 && inRect(touch_x, touch_y, 159, 247, 80, 30)) {
						MyField.pop = 0;
					} else if(MyField.pop == 4 && inRect(touch_x, touch_y, 159, 247, 80, 30)) {
						MyField.pop = 0;
					}
				} else {
					if(inRect(touch_x, touch_y, 252, 114, 34, 30) == true) {
						MyField.stage = 0;
					} else if(inRect(touch_x, touch_y, 92, 343, 104, 32)) {
						MyField.pop = 1;
					} else if(inRect(touch_x, touch_y, 261, 239, 30, 30)) {
						if(MyEvidence.textNow > MyEvidence.textStart)
							MyEvidence.textNow -= 4;
					} else if(inRect(touch_x, touch_y, 261, 321, 30, 30)) {
						if(MyEvidence.textNow + 3 < MyEvidence.textEnd)
							MyEvidence.textNow += 4;
					}
				}
			} else if(MyField.stage == 2) {
				if(MyEvidence.list == true) {
					if(inRect(touch_x, touch_y, 252, 114, 34, 30)) {
						// Closing the list returns to field search from episode 1 on; in episode 0
						// it goes straight back to the story.
						if(S_Ep > 0)
							MyField.stage = 0;
						else {
							FieldToGame();
							loadStorySet(Index.Cur_idx, false);
							S_GameState = 1;
						}
					} else if(inRect(touch_x, touch_y, 160, 245, 205, 205)) {
						int sel_x, sel_y, sel;
						sel_x = (touch_x - 58) / 69;
						sel_y = (touch_y - 143) / 69;
						if(sel_x < 0)
							sel_x = 0;
						if(sel_x > 2)
							sel_x = 2;
						if(sel_y < 0)
							sel_y = 0;
						if(sel_y > 2)
							sel_y = 2;
						sel = sel_y * 3 + sel_x;
						if(sel != MyEvidence.sel)
							MyEvidence.sel = sel;
						else {
							int evItem;

							evItem = MyEvidence.item[MyEvidence.sel];
							if(evItem != 0) {
								MyEvidence.textStart = S_EviTextStart[evItem];
								MyEvidence.textEnd = S_EviTextEnd[evItem];
								MyEvidence.textNow = MyEvidence.textStart;

								MyEvidence.list = false;
								MyField.pop = 0;
							}
						}
					}

				} else if(MyField.pop > 0) {
					// Confirming pop 1 here empties the selected slot by writing 0 into it.
					if(MyField.pop == 1 && inRect(touch_x, touch_y, 109, 247, 80, 30)) {
						MyField.pop = 0;
						SetEviBox(MyEvidence.sel, 0);
						MyEvidence.list = true;
					} else if(MyField.pop == 1 && inRect(touch_x, touch_y, 208, 247, 80, 30)) {
						MyField.pop = 2;
					} else if(MyField.pop == 2 && inRect(touch_x, touch_y, 109, 247, 80, 30)) {
						MyField.pop = 1;
					} else if(MyField.pop == 2 && inRect(touch_x, touch_y, 208, 247, 80, 30)) {
						MyField.pop = 0;
					}
				} else {
					if(inRect(touch_x, touch_y, 252, 114, 34, 30)) {
						MyEvidence.list = true;
					} else if(inRect(touch_x, touch_y, 92, 343, 104, 32) && S_Ep >= 2) {
						MyField.pop = 2;
					} else if(inRect(touch_x, touch_y, 261, 239, 30, 30)) {
						if(MyEvidence.textNow > MyEvidence.textStart)
							MyEvidence.textNow -= 4;
					} else if(inRect(touch_x, touch_y, 261, 321, 30, 30)) {
						if(MyEvidence.textNow + 3 < MyEvidence.textEnd)
							MyEvidence.textNow += 4;
					}
				}
			}
			break;

			case 7:
			// Person list rows use the same 30-pixel layout as history; the small button beside
			// close opens the witness box.
			if(MyPerson.stage == 0) {
				if(inRect(touch_x, touch_y, 252, 114, 34, 30)) {
					Index.Pop_curNow = 0;
					S_GameState = 1;
				} else if(inRect(touch_x, touch_y, 206, 114, 50, 30)) {
					MyWitness.list = true;
					MyWitness.sel = 0;
					MyPerson.stage = 2;
					PlaySound(15);
				} else if(inRect(touch_x, touch_y, 173, 246, 178, 209)) {
					int sel;
					sel = (touch_y - 141) / 30;
					if(sel < 0)
						sel = 0;
					if(sel > 6)
						sel = 6;
					if(sel != MyPerson.sel)
						MyPerson.sel = sel;
					else {
						int wi_item;
						wi_item = MyPerson.item[MyPerson.sel];
						if(wi_item > 0) {
							// Talk runs from dlgStart to dlgEnd of the chosen witness item, and an
							// item of 0 or less cannot be opened.
							MyPerson.Cur_idx = MyPerson.dlgStart[wi_item];
							loadPersonSet(MyPerson.Cur_idx);
							MyPerson.pop = 0;
							MyPerson.stage = 1;
							PlaySound(16);
						}
					}
				}
			} else if(MyPerson.stage == 1) {
				if(MyPerson.pop > 0) {
					if(MyPerson.pop == 1 && inRect(touch_x, touch_y, 109, 247, 80, 30)) {
						if(sameWitBox(MyPerson.item[MyPerson.sel])) {
							MyPerson.pop = 3;
						} else {
							if(blankWitBox() == false)
								MyPerson.pop = 4;
							else {
								// Each way out of person talk reloads the story set for
								// Index.Cur_idx, so the main dialogue resumes where it stopped.
								loadStorySet(Index.Cur_idx, false);
								MyPerson.pop = 0;
								MyPerson.stage = 2;
								MyWitness.sel = AddWitBox(MyPerson.item[MyPerson.sel]);
								MyWitness.list = true;
								PlaySound(15);
							}
						}
					} else if(MyPerson.pop == 1 && inRect(touch_x, touch_y, 208, 247, 80, 30)) {
						MyPerson.pop = 2;
					} else if(MyPerson.pop == 2 && inRect(touch_x, touch_y, 109, 247, 80, 30)) {
						MyPerson.pop = 1;
					} else if(MyPerson.pop == 2 && inRect(touch_x, touch_y, 208, 247, 80, 30)) {
						MyPerson.pop = 0;
						loadStorySet(Index.Cur_idx, false);
						MyPerson.stage = 0;
					} else if(MyPerson.pop == 3 && inRect(touch_x, touch_y, 159, 247, 80, 30)) {
						MyPerson.pop = 0;
						loadStorySet(Index.Cur_idx, false);
						MyPerson.stage = 0;
					} else if(MyPerson.pop == 4 && inRect(touch_x, touch_y, 159, 247, 80, 30)) {
						MyPerson.pop = 0;
						loadStorySet(Index.Cur_idx, false);
						MyPerson.stage = 0;
					}
				} else {
					if(inRect(touch_x, touch_y, 290, 30, 60, 60)) {
						loadStorySet(Index.Cur_idx, false);
						MyPerson.stage = 0;
					} else if(inRect(touch_x, touch_y, 160, 409, 300, 82)) {
						// After the last page of the last talk entry, the next tap opens the
						// add-witness prompt instead of advancing.
						if(MyPerson.Cur_Page + 1 < MyPerson.Last_Page) {
							MyPerson.Cur_Page += 2;
						}

						else if(MyPerson.Cur_idx < MyPerson.dlgEnd[MyPerson.item[MyPerson.sel]]) {
							MyPerson.Cur_idx++;
							loadPersonSet(MyPerson.Cur_idx);
						} else
							MyPerson.pop = 1;
					}
				}
			} else if(MyPerson.stage == 2) {
				if(MyWitness.list == true) {
					if(inRect(touch_x, touch_y, 252, 114, 34, 30)) {
						// In episode 3 closing the witness list returns to the person list; in
						// other episodes it returns to the story.
						if(S_Ep == 3)
							MyPerson.stage = 0;
						else {
							Index.Pop_curNow = 0;
							S_GameState = 1;
						}
					} else if(inRect(touch_x, touch_y, 160, 245, 205, 205)) {
						int sel_x, sel_y, sel;
						sel_x = (touch_x - 58) / 69;
						sel_y = (touch_y - 143) / 69;
						if(sel_x < 0)
							sel_x = 0;
						if(sel_x > 2)
							sel_x = 2;
						if(sel_y < 0)
							sel_y = 0;
						if(sel_y > 2)
							sel_y = 2;
						sel = sel_y * 3 + sel_x;
						if(sel != MyWitness.sel) {
							MyWitness.sel = sel;
						} else {
							int wiItem;

							wiItem = MyWitness.item[MyWitness.sel];
							if(wiItem != 0) {
								MyWitness.textStart = S_WitTextStart[wiItem];
								MyWitness.textEnd = S_WitTextEnd[wiItem];
								MyWitness.textNow = MyWitness.textStart;

								MyWitness.list = false;
							}
						}
					}

				} else if(MyPerson.pop > 0) {
					if(MyPerson.pop == 1 && inRect(touch_x, touch_y, 109, 247, 80, 30)) {
						MyPerson.pop = 0;
						SetWitBox(MyWitness.sel, 0);
						MyWitness.list = true;
					} else if(MyPerson.pop == 1 && inRect(touch_x, touch_y, 208, 247, 80, 30)) {
						MyPerson.pop = 2;
					} else if(MyPerson.pop == 2 && inRect(touch_x, touch_y, 109, 247, 80, 30)) {
						MyPerson.pop = 1;
					} else if(MyPerson.pop == 2 && inRect(touch_x, touch_y, 208, 247, 80, 30)) {
						MyPerson.pop = 0;
					}
				} else {
					if(inRect(touch_x, touch_y, 252, 114, 34, 30)) {
						MyWitness.list = true;
					} else if(inRect(touch_x, touch_y, 92, 343, 104, 32) && S_Ep == 3) {
						MyPerson.pop = 2;
					} else if(inRect(touch_x, touch_y, 261, 239, 30, 30)) {
						if(MyWitness.textNow > MyWitness.textStart)
							MyWitness.textNow -= 4;
					} else if(inRect(touch_x, touch_y, 261, 321, 30, 30)) {
						if(MyWitness.textNow + 3 < MyWitness.textEnd)
							MyWitness.textNow += 4;
					}
				}
			}
			break;

			case 8:
			// Retry restarts the current episode through setEp and InitStage; the other button
			// leaves for the title menu.
			if(inRect(touch_x, touch_y, 160, 289, 166, 26)) {
				setEp(S_Ep);
				InitStage();
			} else if(inRect(touch_x, touch_y, 160, 317, 166, 26)) {
				GameToMenu();
				MachineInit();
				ResetTimer();

				S_BasedItem = 0;
				S_SelectedItem = 0;
				// When save_flag is 1 the title menu opens with item 1 highlighted instead of item
				// 0.
				if(Stage.save_flag == 1)
					S_SelectedItem = 1;
				S_GameState = 101;
				DrawMenu();
			}
			break;
			case 9:
			if(inRect(touch_x, touch_y, 160, 230, 320, 101)) {
				// The ending starts at the first text index stored for the current episode.
				idxEnding = endingText[S_Ep][0] + 0;
				cntEnding = 0;
				S_GameState = 11;
				SetTimer();
				PlaySound(26);
			}
			break;
			case 10:
			if(inRect(touch_x, touch_y, 160, 289, 166, 26)) {
				tryLaw();
			} else if(inRect(touch_x, touch_y, 160, 317, 166, 26)) {
				GameToMenu();
				MachineInit();
				ResetTimer();

				S_BasedItem = 0;
				S_SelectedItem = 0;
				if(Stage.save_flag == 1)
					S_SelectedItem = 1;
				S_GameState = 101;
				DrawMenu();
			}
			break;

			case 11:
			if(inRect(touch_x, touch_y, 271, 431, 90, 40)) {
				StopSound();
				ResetTimer();

				GameToMenu();
				MachineInit();
				ResetTimer();

				S_BasedItem = 0;
				S_SelectedItem = 0;

				StopSound();
				ep_Cnt = 2;
				ep_Sel = 0;
				// The episode chooser opens on the first episode not yet cleared; if all four are
				// cleared ep_Sel stays 0.
				for(int i = 0; i < 4; i++) {
					if(Stage.clear[i] == 0) {
						ep_Sel = i;
						break;
					}
				}
				S_GameState = 106;
				SetTimer();
				PlaySound(5);
			}
			break;

			case 100:
			// Any touch on this screen opens the title menu, with S_BasedItem at -1 so the menu
			// ignores touches until it changes.
			S_BasedItem = -1;
			S_SelectedItem = 0;
			if(Stage.save_flag == 1)
				S_SelectedItem = 1;
			S_menuPop = false;
			S_GameState = 101;
			DrawMenu();
			break;

			case 101:
			if(verCheat) {
				if(inRect(touch_x, touch_y, 20, 20, 40, 40)) {
					MenuToGame();
					S_Ep = 3;
					idxEnding = endingText[S_Ep][0] + 0;
					cntEnding = 0;
					S_GameState = 11;
					SetTimer();
					PlaySound(26);
					break;
				}
			}
			// Menu touches are read only when S_BasedItem is neither -1 nor 10; the arrows set it
			// to 10 and wrap the selection over 0..6.
			if(S_BasedItem != -1 && S_BasedItem != 10) {
				if(S_menuPop == true) {
					if(inRect(touch_x, touch_y, 160, 253, 200, 60) == true)
						S_menuPop = false;
				} else {
					if(inRect(touch_x, touch_y, 60, 420, 50, 50)) // 화살표
					{
						S_BasedItem = 10;
						S_SelectedItem--;
						if(S_SelectedItem < 0)
							S_SelectedItem = 6;
						PlaySound(0);
					} else if(inRect(touch_x, touch_y, 260, 420, 50, 50)) {
						S_BasedItem = 10;
						S_SelectedItem++;
						if(S_SelectedItem > 6)
							S_SelectedItem = 0;
						PlaySound(0);
					} else if(inRect(touch_x, touch_y, 160, 420, 130, 50)) {
						// Choosing the centre item does not act at once: it sets the image and
						// position for the selection effect and blocks touches for flushCount.
						dataManager.x = 82;
						dataManager.y = 401;
						dataManager.img = ImgMenuItem[S_SelectedItem];
						flushCount = 5;
						flushId = 0;
					}
				}
			}
			break;

			case 102:
			// Settings are driven by key codes: each pair of codes means one direction. Sound
			// wraps over 0..9 and speed over 0..2.
			if(wParam == 4 || wParam == 12 || wParam == 5 || wParam == 18) {
				// LEFT / RIGHT
				S_SetItemFocus = 1 - S_SetItemFocus; // 0->1 , 1->0
				repaint();
			} else if(wParam == 2 || wParam == 14) {
				// UP
				if(S_SetItemFocus == 0) {
					Stage.sound--;
					if(Stage.sound < 0)
						Stage.sound = 9;
					PlaySound(6);
				} else {
					Stage.speed--;
					if(Stage.speed < 0)
						Stage.speed = 2;
				}
				repaint();
			} else if(wParam == 3 || wParam == 16) {
				// DOWN
				if(S_SetItemFocus == 0) {
					Stage.sound++;
					if(Stage.sound > 9)
						Stage.sound = 0;
					PlaySound(6);
				} else {
					Stage.speed++;
					if(Stage.speed > 2)
						Stage.speed = 0;
				}
				repaint();
			} else if(wParam == 6 || wParam == 1 || wParam == 15) {
				// Confirming with sound at 0 stops playback; the settings are written after
				// returning to the screen they came from.
				if(Stage.sound == 0)
					StopSound();
				if(S_SetState == 0) // 메뉴에서 왔으면
				{
					S_GameState = 101;
					DrawMenu();
				} else if(S_SetState == 1) // 전환모드에서 왔으면..
				{
					S_SelectedPopup = 2;
					S_PopupState = 0;
					S_GameState = 104;
					repaint();
				}
				WriteFile();
			}
			break;

			case 103:
			// Back returns to the title menu or the pause popup, depending on where the help was
			// opened from.
			if(inRect(touch_x, touch_y, 159, 319, 60, 34)) {
				if(S_ManualState == 0) {
					S_GameState = 101;
					DrawMenu();
				} else if(S_ManualState == 1) {
					S_SelectedPopup = 2;
					S_PopupState = 0;
					S_GameState = 104;
					repaint();
				}
			}
			if(inRect(touch_x, touch_y, 82, 319, 48, 34)) {
				// Four help lines show at once, so scrolling down stops when S_CurrentItem + 4
				// reaches the topic end.
				if(S_CurrentItem <= S_HelpItemStart[S_HelpItem])
					break;
				S_CurrentItem--;
				repaint();
			}
			if(inRect(touch_x, touch_y, 238, 319, 48, 34)) {
				if(S_CurrentItem + 4 >= S_HelpItemEnd[S_HelpItem])
					break;
				S_CurrentItem++;
				repaint();
			}
			break;

			case 104:

			if(S_PopupState == 0) {
				if(S_savePop == 1) {
					// The save prompt is answered by key code, not by touch position.
					if(wParam == 1 || wParam == 15) {
						SaveGame();
						S_savePop = 2;
						PlaySound(11);
						repaint();
					} else if(wParam == 6) {
						S_savePop = 0;
						repaint();
					}
				} else if(S_savePop == 2) {
					if(inRect(touch_x, touch_y, 160, 204, 166, 50)) {
						S_savePop = 0;
						repaint();
					}
				} else {
					if(inRect(touch_x, touch_y, 54, 6, 104, 49)) {
						PopmenuOn(0);
					}
					//중간버튼
					else if(inRect(touch_x, touch_y, 160, 6, 104, 49)) {
						PopmenuOn(1);
					}
					//닫기버튼
					else if(inRect(touch_x, touch_y, 266, 6, 104, 49)) {
						PopmenuOn(2);
					}
				}
			}
			break;

			case 105:
			// Close leaves the topic list for the title menu only when S_ManualState is 0; inside
			// a topic it goes back to the list.
			if(inRect(touch_x, touch_y, 159, 232, 100, 22)) {
				if(TutoMain == 0) {
					if(S_ManualState == 0) {
						S_GameState = 101;
						DrawMenu();
					}
				} else {
					TutoMain = 0;
					repaint();
				}
			} else if(inRect(touch_x, touch_y, 164, 55, 200, 30)) {
				// The four topic rows are 31 pixels apart, from y 55 to 148, and only react in the
				// list.
				if(TutoMain == 0) {
					TutoSelect = 0;
					TutoIndex = TutoTextIndex[TutoSelect][0];
					TutoMain = 1;
					repaint();
					PlaySound(18);
				}
			} else if(inRect(touch_x, touch_y, 164, 86, 200, 30)) {
				if(TutoMain == 0) {
					TutoSelect = 1;
					TutoIndex = TutoTextIndex[TutoSelect][0];
					TutoMain = 1;
					repaint();
					PlaySound(18);
				}
			} else if(inRect(touch_x, touch_y, 164, 117, 200, 30)) {
				if(TutoMain == 0) {
					TutoSelect = 2;
					TutoIndex = TutoTextIndex[TutoSelect][0];
					TutoMain = 1;
					repaint();
					PlaySound(18);
				}
			} else if(inRect(touch_x, touch_y, 164, 148, 200, 30)) {
				if(TutoMain == 0) {
					TutoSelect = 3;
					TutoIndex = TutoTextIndex[TutoSelect][0];
					TutoMain = 1;
					repaint();
					PlaySound(18);
				}
			} else if(inRect(touch_x, touch_y, 78, 214, 76, 80)) {
				if(TutoMain != 0) {
					// Tutorial pages step five lines at a time between the topic's two
					// TutoTextIndex bounds.
					if(TutoIndex > TutoTextIndex[TutoSelect][0]) {
						TutoIndex -= 5;
						repaint();
					}
				}
			} else if(inRect(touch_x, touch_y, 242, 214, 76, 80)) {
				if(TutoMain != 0) {
					if(TutoIndex < TutoTextIndex[TutoSelect][1]) {
						TutoIndex += 5;
						repaint();
					}
				}
			}
			break;

			case 106:
			if(ep_Cnt == 0) {
				if(inRect(touch_x, touch_y, 159, 230, 124, 124) == true) {
					// A card is locked while the previous episode is uncleared (unless verCheat)
					// or, for episode 3, while EP4_Purchased is false.
					if((ep_Sel > 0 && Stage.clear[ep_Sel - 1] == 0 && verCheat == false)
						|| (ep_Sel == 3 && Stage.EP4_Purchased == false)) {
						break;
					}

					MenuToGame();
					setEp(ep_Sel);
					InitStage();
				} else if(inRect(touch_x, touch_y, 35, 230, 70, 124) == true) {
					ep_Cnt = -1;
					PlaySound(17);
				} else if(inRect(touch_x, touch_y, 282, 230, 70, 124) == true) {
					ep_Cnt = 1;
					PlaySound(17);
				} else {
					S_GameState = 101;
					DrawMenu();
				}
			}
			break;

			case 108: // 마켓 페이지 연결
			if(inRect(touch_x, touch_y, 270, 177, 100, 70)) {
				// The store link opens through a view intent from the stored context; any other
				// touch returns to the title menu.
				Intent marketIntent = new Intent("android.intent.action.VIEW");
				marketIntent.setData(Uri.parse("market://details?id=com.example.app"));
				context.startActivity(marketIntent);
			} else {
				S_GameState = 101;
				DrawMenu();
			}
			break;

		}
	}

}

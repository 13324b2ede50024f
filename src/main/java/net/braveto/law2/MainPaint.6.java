/*
 * Draws the parts of a story screen each frame: a speaker box with two script lines, blinking next
 * and back arrows, a skip wipe, and a scrolling field view whose cursor, evidence papers and
 * evidence list change with MyField.stage. It also maps a script file name and line index to a
 * hint number or a skip target. e_Frame drives every animation, alternating two frames with %2 or
 * cycling four with %4. DrawField rebuilds the view from MyField's focus on every call, so
 * MoveFocus changes show on the next draw. DrawSkipEffect counts skipNow down and then reloads the
 * script at skipIndex.
 */
package net.braveto.law2;
import android.graphics.Bitmap;

public class MainPaint {

	int S_Ep;
	int S_EviMax;
	String S_Finame;
	int S_GameState;
	/**
	 * Arrows are drawn only while this is -1 or lower.
	 */
	int hintOn;
	int skipIndex;
	/**
	 * Frames left in the skip wipe; any nonzero value keeps the wipe running, and it is used as an
	 * index into a six-entry table.
	 */
	int skipNow;

	//Paintings
	int e_Frame=0;

	DataManager.GameIndex Index = new DataManager.GameIndex();
	DataManager.Evidence_Select MyEvidence = new DataManager.Evidence_Select();
	DataManager.Field_Object MyField = new DataManager.Field_Object();
	DataManager.Person_Object MyPerson = new DataManager.Person_Object();
	DataManager.Face_Object MyFace = new DataManager.Face_Object();

	//Text Strings
	final String[] evText;
	/**
	 * Script lines for the talk box; a "#end" entry marks where the text stops.
	 */
	String[] personSet;

	//Images
	Bitmap[] ImgMenu;
	Bitmap[] ImgHelp;
	Bitmap[] ImgSetting;
	Bitmap[] EviconImg;
	Bitmap[] EvtipImg;
	Bitmap[] FieldImg;
	Bitmap[] PaperImg;
	Bitmap[] SidemenuImg;
	Bitmap[] ImgSkip;

	//Person name box and two lines of talk
	void DrawPersonText() {
		int box_x=0;
		int box_y=343;
		int text_x=box_x+37;
		int text_y=box_y+46;
		CopyImage(box_x, box_y, SidemenuImg[8]);
		// Names longer than 13 characters get the wider plate SidemenuImg[9] drawn over the base
		// box.
		if(StringLength(MyFace.name)>13) {
			CopyImage(box_x, box_y, SidemenuImg[9]);
		}
		CopyText(MyFace.name, 25, 350, 1);
		// The overlay is picked by the same length test and drawn after the name text.
		if(StringLength(MyFace.name)>13) {
			CopyImage(box_x, box_y, ImgSetting[6]);
		} else {
			CopyImage(box_x, box_y, ImgSetting[3]);
		}
		CopyGameText(personSet[MyPerson.Cur_Page], 27, 385, 1);
		if(!StringEquals(personSet[MyPerson.Cur_Page+1], "#end")) {
			CopyGameText(personSet[MyPerson.Cur_Page+1], 27, 413, 1);
		}
	}

	void DrawNextArrow() {
		// Arrows are hidden while a skip wipe runs or a hint is shown.
		if(skipNow<=0 && hintOn<=-1) {
			if(S_GameState==1 || S_GameState==7) {
				CopyImage(296.0F, 419.0F, ImgMenu[e_Frame%2+10]);
			}
			// enableDlgBack returns false, so the back arrow shows only in state 1 past the first
			// page.
			if(S_GameState==1 && (Index.Cur_Page>0 || enableDlgBack(S_Finame, Index.Cur_idx))) {
				CopyImage(3.0F, 371.0F, ImgHelp[e_Frame%2]);
			}
		}
	}

	//Hint number for the script position, -1 if none
	int hintNumber(String fi, int idx) {
		// Hints exist only for episode 0, and every unmatched position keeps -1. The numbers do
		// not follow file order: for example, ep1_2.str index 39 gives 10, but ep1_3.str index 16
		// gives 8.
		int hint=-1;
		if(S_Ep<=0) {
			if(StringEquals(fi, "ep1_ready.str")) {
				if(idx==0) {
					hint=0;
				} else if(idx==14) {
					hint=1;
				}
			} else if(StringEquals(fi, "ep1_quiz.str")) {
				if(idx==5) {
					hint=2;
				}
			} else if(StringEquals(fi, "ep1_main.str")) {
				if(idx==64) {
					hint=3;
				} else if(idx==72) {
					hint=4;
				} else if(idx==77) {
					hint=5;
				}
			} else if(StringEquals(fi, "ep1_1.str")) {
				if(idx==15) {
					hint=6;
				}
			} else if(StringEquals(fi, "ep1_2.str")) {
				if(idx==18) {
					hint=7;
				} else if(idx==39) {
					hint=10;
				}
			} else if(StringEquals(fi, "ep1_3.str")) {
				if(idx==16) {
					hint=8;
				}
			} else if(StringEquals(fi, "ep1_4.str")) {
				if(idx==13) {
					hint=9;
				}
			} else if(StringEquals(fi, "ep1_judge.str")) {
				if(idx==12) {
					hint=11;
				}
			} else if(StringEquals(fi, "ep1_life.str") && idx==0) {
				hint=12;
			}
		}
		return hint;
	}

	boolean enableDlgBack(String fi, int idx) {
		return false;
	}

	//Index to skip to from the script position, -1 if skipping is not allowed
	int goSkip(String fi, int idx) {
		// 3 is the target for the "life" files and for the 0..2 ranges of ep1_1 and ep4_8.
		int next=3;
		// An open popup blocks skipping at every position.
		if(Index.Popup>-1) {
			next=-1;
		} else {
			if(S_Ep==0) {
				if(StringEquals(fi, "ep1_life.str")) {
					// Each range is half-open and usually returns its end. For example,
					// ep1_main.str index 20 falls in 15..28 and returns 29. Some ranges jump over
					// a gap: ep4_ready indices 7..14 return 20. Indices inside a gap, such as
					// ep1_ready 5..8, fall through to -1.
					if(idx>=0 && idx<3) return next;
				} else if(StringEquals(fi, "ep1_ready.str")) {
					if(idx>=0 && idx<5) return 9;
					if(idx>=9 && idx<12) return 12;
				} else if(StringEquals(fi, "ep1_judge.str")) {
					if(idx>=1 && idx<9) return 9;
					if(idx>=14 && idx<23) return 23;
				} else if(StringEquals(fi, "ep1_main.str")) {
					if(idx>=6 && idx<15) return 15;
					if(idx>=15 && idx<29) return 29;
					if(idx>=29 && idx<49) return 49;
					if(idx>=49 && idx<63) return 63;
				} else if(StringEquals(fi, "ep1_1.str")) {
					if(idx>=0 && idx<3) return next;
				} else if(StringEquals(fi, "ep1_2.str")) {
					if(idx>=0 && idx<5) return 5;
				} else if(StringEquals(fi, "ep1_3.str")) {
					if(idx>=0 && idx<7) return 7;
				} else if(StringEquals(fi, "ep1_4.str")) {
					if(idx>=0 && idx<2) return 2;
				} else if(StringEquals(fi, "ep1_5.str") && idx>=0 && idx<7) {
					return 7;
				}
			} else if(S_Ep==1) {
				if(StringEquals(fi, "ep2_life.str")) {
					if(idx>=0 && idx<3) return next;
				} else if(StringEquals(fi, "ep2_ready.str")) {
					if(idx>=0 && idx<8) return 12;
					if(idx>=12 && idx<18) return 18;
				} else if(StringEquals(fi, "ep2_judge.str")) {
					if(idx>=1 && idx<8) return 8;
					if(idx>=12 && idx<22) return 22;
				} else if(StringEquals(fi, "ep2_main.str")) {
					if(idx>=6 && idx<16) return 16;
					if(idx>=17 && idx<56) return 56;
					if(idx>=56 && idx<68) return 68;
					if(idx>=68 && idx<76) return 76;
				} else if(StringEquals(fi, "ep2_2.str")) {
					if(idx>=0 && idx<2) return 2;
				} else if(StringEquals(fi, "ep2_4.str")) {
					if(idx>=0 && idx<2) return 2;
				} else if(StringEquals(fi, "ep2_6.str")) {
					if(idx>=0 && idx<6) return 6;
					if(idx>=6 && idx<15) return 15;
					if(idx>=15 && idx<21) return 21;
				}
			} else if(S_Ep==2) {
				if(StringEquals(fi, "ep3_life.str")) {
					if(idx>=0 && idx<3) return next;
				} else if(StringEquals(fi, "ep3_ready.str")) {
					if(idx>=0 && idx<8) return 13;
					if(idx>=13 && idx<23) return 23;
					if(idx>=27 && idx<33) return 33;
				} else if(StringEquals(fi, "ep3_judge.str")) {
					if(idx>=1 && idx<10) return 10;
					if(idx>=17 && idx<25) return 25;
				} else if(StringEquals(fi, "ep3_main.str")) {
					if(idx>=6 && idx<9) return 9;
					if(idx>=9 && idx<16) return 16;
					if(idx>=16 && idx<37) return 37;
					if(idx>=37 && idx<42) return 42;
					if(idx>=42 && idx<55) return 55;
				} else if(StringEquals(fi, "ep3_1.str")) {
					if(idx>=0 && idx<2) return 2;
				} else if(StringEquals(fi, "ep3_2.str")) {
					if(idx>=1 && idx<11) return 11;
					if(idx>=11 && idx<19) return 19;
					if(idx>=19 && idx<33) return 33;
					if(idx>=33 && idx<41) return 41;
				} else if(StringEquals(fi, "ep3_4.str")) {
					if(idx>=4 && idx<13) return 13;
					if(idx>=13 && idx<19) return 19;
				} else if(StringEquals(fi, "ep3_6.str")) {
					if(idx>=0 && idx<10) return 10;
				} else if(StringEquals(fi, "ep3_8.str")) {
					if(idx>=0 && idx<12) return 12;
					if(idx>=12 && idx<18) return 18;
				} else if(StringEquals(fi, "ep3_10.str")) {
					if(idx>=0 && idx<12) return 12;
					if(idx>=12 && idx<33) return 33;
				} else if(StringEquals(fi, "ep3_11.str")) {
					if(idx>=0 && idx<21) return 21;
				} else if(StringEquals(fi, "ep3_12.str") && idx>=0 && idx<24) {
					return 24;
				}
			} else if(S_Ep==3) {
				if(StringEquals(fi, "ep4_life.str")) {
					if(idx>=0 && idx<3) return next;
				} else if(StringEquals(fi, "ep4_ready.str")) {
					if(idx>=0 && idx<7) return 7;
					if(idx>=7 && idx<15) return 20;
					if(idx>=20 && idx<27) return 27;
				} else if(StringEquals(fi, "ep4_ready2.str")) {
					if(idx>=0 && idx<6) return 6;
				} else if(StringEquals(fi, "ep4_judge.str")) {
					if(idx>=1 && idx<9) return 9;
					if(idx>=14 && idx<23) return 23;
				} else if(StringEquals(fi, "ep4_main.str")) {
					if(idx>=6 && idx<11) return 11;
					if(idx>=11 && idx<32) return 32;
					if(idx>=32 && idx<46) return 46;
				} else if(StringEquals(fi, "ep4_1.str")) {
					if(idx>=1 && idx<13) return 13;
				} else if(StringEquals(fi, "ep4_2.str")) {
					if(idx>=0 && idx<4) return 4;
				} else if(StringEquals(fi, "ep4_3.str")) {
					if(idx>=0 && idx<10) return 10;
				} else if(StringEquals(fi, "ep4_5.str")) {
					if(idx>=0 && idx<4) return 4;
				} else if(StringEquals(fi, "ep4_6.str")) {
					if(idx>=0 && idx<8) return 8;
					if(idx>=8 && idx<15) return 15;
					if(idx>=58 && idx<65) return 65;
				} else if(StringEquals(fi, "ep4_8.str")) {
					if(idx>=0 && idx<3) return next;
				} else if(StringEquals(fi, "ep4_9.str")) {
					if(idx>=2 && idx<14) return 14;
					if(idx>=14 && idx<19) return 19;
				} else if(StringEquals(fi, "ep4_10.str")) {
					if(idx>=2 && idx<7) return 7;
				} else if(StringEquals(fi, "ep4_11.str") && idx>=0 && idx<7) {
					return 7;
				}
			}
			// This is reached when no range matched, or when S_Ep is outside 0..3.
			next=-1;
		}
		return next;
	}

	//Skip wipe; jumps to skipIndex when the count reaches zero
	void DrawSkipEffect() {
		// Each call draws one wipe frame and steps the count down by one.
		if(skipNow!=0) {
			int[] w = new int[6];
			w[0]=4;
			w[1]=4;
			w[2]=3;
			w[3]=2;
			w[4]=1;
			for(int i=0;i<6;i++) {
				// Six tiles are placed at x = 0, 54, ..., 270. The count selects the image:
				// skipNow 4 shows ImgSkip[1], 3 shows [2], 2 shows [3] and 1 shows [4].
				CopyImage(i*54, -20.0F, ImgSkip[w[skipNow]]);
			}
			skipNow--;
			// The jump and script reload happen only once, on the frame the count reaches zero.
			if(skipNow==0) {
				Index.Cur_idx=skipIndex;
				loadStorySet(Index.Cur_idx, true);
			}
		}
	}

	//Moves the focus 5 pixels: 1 left, 2 right, 3 up, 4 down
	void MoveFocus() {
		// The focus is the centre of a focus_w by focus_h box. When the box would leave the field,
		// it is clamped to the edge and the move stops. For example, with focus_w 40, focus_x 22
		// moving left becomes 17; since 17-20<0, it is set to 20 and move becomes 0.
		if(MyField.move==1) {
			MyField.focus_x-=5;
			if(MyField.focus_x-MyField.focus_w/2<0) {
				MyField.focus_x=MyField.focus_w/2;
				MyField.move=0;
			}
		} else if(MyField.move==2) {
			MyField.focus_x+=5;
			if(MyField.focus_x+MyField.focus_w/2>MyField.width) {
				MyField.focus_x=MyField.width-MyField.focus_w/2;
				MyField.move=0;
			}
		} else if(MyField.move==3) {
			MyField.focus_y-=5;
			if(MyField.focus_y-MyField.focus_h/2<0) {
				MyField.focus_y=MyField.focus_h/2;
				MyField.move=0;
			}
		} else if(MyField.move==4) {
			MyField.focus_y+=5;
			if(MyField.focus_y+MyField.focus_h/2>MyField.height) {
				MyField.focus_y=MyField.height-MyField.focus_h/2;
				MyField.move=0;
			}
		}
	}

	void DrawField() {
		int x1=38;
		int y1=98;
		// The view is a 320x460 window centred on the focus. For example, focus_x 100 gives -60,
		// which is clamped to 0.
		MyField.view_x=MyField.focus_x-160;
		MyField.view_y=MyField.focus_y-230;
		// x is clamped low then high, but y is clamped high then low. So a field narrower than 320
		// leaves view_x negative, while a field shorter than 460 leaves view_y at 0.
		if(MyField.view_x<0) {
			MyField.view_x=0;
		}
		if(MyField.view_x+320>MyField.width) {
			MyField.view_x=MyField.width-320;
		}
		if(MyField.view_y+460>MyField.height) {
			MyField.view_y=MyField.height-460;
		}
		if(MyField.view_y<0) {
			MyField.view_y=0;
		}
		// The field is drawn shifted by the negative view, and 20 pixels higher.
		CopyImage(MyField.view_x*-1, MyField.view_y*-1-20, FieldImg[0]);
		if(S_Ep>0) {
			CopyImage(0.0F, 319.0F, SidemenuImg[10]);
		}
		if(MyField.stage==0) {
			//Examine cursor, animated when evidence is under it
			int check_ev=EvidenceCheckOnView();
			// With evidence under the view, the cursor cycles through FieldImg[4..7]; otherwise it
			// stays on FieldImg[4]. Its position turns the focus centre into a screen top-left
			// corner.
			if(check_ev>0) {
				CopyImage(MyField.focus_x-MyField.view_x-MyField.focus_w/2,
						MyField.focus_y-MyField.view_y-MyField.focus_h/2, FieldImg[e_Frame%4+4]);
			} else {
				CopyImage(MyField.focus_x-MyField.view_x-MyField.focus_w/2,
						MyField.focus_y-MyField.view_y-MyField.focus_h/2, FieldImg[4]);
			}
		} else {
			if(MyField.stage==1) {
				//Found evidence paper
				CopyImage(x1, y1, PaperImg[1]);
				CopyImage(77, 111, PaperImg[14]);
				CopyImage(68, 333, PaperImg[19]);
				CopyImage(68, 152, EviconImg[MyField.item]);
				// The title line sits just before textStart, so textStart must be at least 1. Four
				// body lines are drawn starting at textNow.
				CopyTextSplit(evText[MyEvidence.textStart-1], 143, 159, 0);
				for(int i=0;i<4;i++) {
					CopyText(evText[MyEvidence.textNow+i], 63, i*22+239, 1);
				}
				// The scroll thumb appears only for longer texts. At the last page
				// (textNow+3==textEnd) it sits at 303. Otherwise it moves m_h pixels per line:
				// with textStart 10 and textEnd 16, m_h is 10, and textNow 12 puts it at 263.
				if(MyEvidence.textEnd-MyEvidence.textStart>=4) {
					if(MyEvidence.textNow+3==MyEvidence.textEnd) {
						CopyImage(254, 303, PaperImg[5]);
					} else {
						int m_h=60/(MyEvidence.textEnd-MyEvidence.textStart);
						int c_h=m_h*(MyEvidence.textNow-MyEvidence.textStart);
						CopyImage(254, c_h+243, PaperImg[5]);
					}
				}
				// pop 1 and 2 use PaperImg[7] or [8] with the confirm question. pop 3 and 4 share
				// PaperImg[9] with different messages.
				if(MyField.pop>0) {
					if(MyField.pop<=2) {
						CopyImage(49, 194, PaperImg[MyField.pop+6]);
						CopyText("Choose evidence?", 91, 206, 0);
						return;
					}
					CopyImage(49, 194, PaperImg[9]);
					if(MyField.pop==3) {
						CopyText("Already chosen.", 99, 206, 0);
						return;
					}
					if(MyField.pop==4) {
						CopyText("List is full.", 119, 206, 0);
						return;
					}
				}
				return;
			}
			if(MyField.stage==2) {
				// In list mode, cell i sits at column i%3 and row i/3, 69 pixels apart. For
				// example, i=5 is drawn at (197, 213).
				if(MyEvidence.list) {
					//Evidence list, 3x3 grid
					CopyImage(x1, y1, PaperImg[0]);
					CopyImage(77, 111, PaperImg[14]);
					for(int i=0;i<9;i++) {
						CopyImage(i%3*69+59, i/3*69+144, EviconImg[MyEvidence.item[i]]);
						// Slots at or beyond S_EviMax are covered as unavailable.
						if(i>=S_EviMax) {
							CopyImage(i%3*69+59, i/3*69+144, PaperImg[10]);
						}
					}
					// The selection frame is drawn 3 pixels up and left of the cell.
					CopyImage(MyEvidence.sel%3*69+56, MyEvidence.sel/3*69+141, PaperImg[4]);
					int h_Tip;
					// The tip hangs 72 pixels below the first two rows but only 58 below the last
					// row.
					if(MyEvidence.sel<6) {
						h_Tip=72;
					} else {
						h_Tip=58;
					}
					CopyImage(MyEvidence.sel%3*69+56-15, MyEvidence.sel/3*69+141+h_Tip,
							EvtipImg[MyEvidence.item[MyEvidence.sel]]);
					return;
				}
				//Selected evidence paper
				CopyImage(x1, y1, PaperImg[1]);
				CopyImage(77, 111, PaperImg[14]);
				if(S_Ep>=2) {
					CopyImage(68, 333, PaperImg[22]);
				}
				CopyImage(68, 152, EviconImg[MyEvidence.item[MyEvidence.sel]]);
				CopyTextSplit(evText[MyEvidence.textStart-1], 143, 159, 0);
				for(int i=0;i<4;i++) {
					CopyText(evText[MyEvidence.textNow+i], 63, i*22+239, 1);
				}
				if(MyEvidence.textEnd-MyEvidence.textStart>=4) {
					if(MyEvidence.textNow+3==MyEvidence.textEnd) {
						CopyImage(254, 303, PaperImg[5]);
					} else {
						int m_h=60/(MyEvidence.textEnd-MyEvidence.textStart);
						int c_h=m_h*(MyEvidence.textNow-MyEvidence.textStart);
						CopyImage(254, c_h+243, PaperImg[5]);
					}
				}
				// Any positive pop shows the delete question on PaperImg[pop+6].
				if(MyField.pop>0) {
					CopyImage(49, 194, PaperImg[MyField.pop+6]);
					CopyText("Delete evidence?", 94, 206, 0);
				}
				return;
			}
		}
	}
}

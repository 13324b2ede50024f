/*
 * Draws the game's overlay screens: the hint box, the settings panel, the popup menu, the wait
 * marker, the tutorial dialogue and the help pages. Each one places bitmaps from the image arrays,
 * and lines from local string tables, at fixed screen coordinates. Which picture and which lines
 * appear depends on state fields that other code sets before asking for a repaint; DrawMenuHelp
 * shows that order. The same class also picks background music from the current script name and
 * episode, keeps one MediaPlayer alive at a time, and reads and writes serialized objects from
 * assets and app-private files. The file methods share the instance lock.
 */
package net.braveto.law2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class MainPaint  {
	/**
	 * Used for asset access, private file storage and creating the MediaPlayer, so it must be set
	 * before any of the file or sound methods run.
	 */
	Context context;
	/**
	 * Holds the only live player, or null when nothing is loaded; pauseSound and resumeSound do
	 * nothing while it is null.
	 */
	MediaPlayer mPlayer = null;
	/**
	 * True only between a successful pauseSound and the next resume, stop or play, so resumeSound
	 * never restarts a track that ended or was never paused.
	 */
	boolean isSoundPaused = false;

	/**
	 * Its sound and speed values are read directly by DrawSet and DrawPopupMenu, so changing them
	 * changes what those screens draw on the next repaint.
	 */
	DataManager.StageData				Stage = new DataManager.StageData();
	/*******************************************************************************
	* [Setting]
	*******************************************************************************/
	int S_GameState ;
	/**
	 * Index of the first help line shown; DrawHelpString prints it and the four lines after it.
	 */
	int S_CurrentItem ;
	/**
	 * Row of the settings cursor; each row moves the focus bitmap down 57 pixels.
	 */
	int S_SetItemFocus ;
	int S_HelpItem ;
	/**
	 * 1 and 2 each select a different popup overlay, and any other value adds none.
	 */
	int S_savePop ;

	String S_Finame;
	int S_Ep ;

	/**
	 * Parallel to S_HelpItemEnd: both arrays are indexed by S_HelpItem and hold line positions in
	 * the help string table.
	 */
	int[] S_HelpItemStart;
	int[] S_HelpItemEnd;
	
	/**
	 * 0 shows the tutorial start screen with only its two buttons; any other value shows a text
	 * page.
	 */
	int TutoMain ;
	/**
	 * Position of the first tutorial line on the current page; pages step through the line table
	 * in blocks of five.
	 */
	int TutoIndex ;
	int TutoSelect ;
	/**
	 * Per TutoSelect, element 0 is the lowest page index and element 1 the highest; DrawTuto
	 * compares TutoIndex with them to decide which arrow bitmaps to draw.
	 */
	final int[][] TutoTextIndex;
	
	/**
	 * -1 hides the hint box; other values choose a 9-line block from the hint table.
	 */
	int hintOn;
	/*******************************************************************************
	* [Image]
	*******************************************************************************/
	
	/* =================================
	* 
	* 이미지 선언부
	* 
	  ================================ */
	Bitmap[] ImgTitle ; 
	/**
	 * Each array is indexed by fixed element numbers inside the draw methods, so reordering the
	 * bitmaps changes what every screen shows.
	 */
	Bitmap[] ImgMenu ; 
	Bitmap[] ImgSetting ; 
	Bitmap[] ImgRank ; 
	Bitmap[] ImgPMenu ; 
	Bitmap[] TutoImg;
	Bitmap[] ImgText ; 

	 void DrawHint() {
		// The string table is built only when a hint is shown, so the -1 state costs nothing.
		if (hintOn != -1) {

			String str[] = {
								 "",
								"",
						               "If 'SKIP' button appears",
		                                            "on the screen, you can ",
		                                            "press it to skip for faster",
		                                            "playing. ",
		                                                "",
								"",
								"",
								"",
		                                              "Read Court Records  ",
		                                    "thoroughly. It helps you ",
		                                    "to answer Judge's que-",
		                                    "stions or proceed with ",
		                                    "the trial. You can also ",
		                                    "view it during the trial. ",
								"",
								"",
								"",
		                             "If you forgot the topic of ",
		                              "accusation in Court Re-",
		                              "cords, go to Court Menu ",
		                              "on top of the screen to ",
		                             "open it anytime during ",
		                               "the game. ",
								"",
								"",
		                             "Did you find anything",
		                             "suspicious about a ",
		                             "witness' testimonies? ",
		                            "To ask further questions,",
		                              "open Court Menu to ",
		                             "make an objection. ",
		                            "You can also go directly ",
									"to <Make an Objection> ",
									"menu. ",
									"",
									"A witness' testimonies  ",
									"about Sudden Unintend-",
									"ed Acceleration don't ",
									"match what you read in ",
									"Court Records? ",
									"Ask further questions. ",
									"",
									"",
									"",
		                  "Choose 'No further    ",
		                  "questions' to go to final ",
		                  "judgment or 'Ask again' ",
		                  "to hear out the witness ",
		                  "and ask more ",
		                  "questions. ",
		                            "",
								"",
		                  "Court Records tell you ",
		                  "that all four wheels are ",
		                  "locked when you step ",
		                  "on the brake. ",
		                      "Think about its ",
		                      "contradiction with the ",
		                      "skid mark noticed at the ",
		                      "scene. ",
		                      "",
		                      "Public Prosecutor   ",
		                      "argues that the floor at ",
		                      "the scene had high ",
		                      "friction, but there is a ",
		                      "piece of evidence in the ",
		                      "Evidence List that ",
		                      "contradicts with his ",
		                      "argument. Go to Court ",
		                      "Menu to present it.",
		                      "",
		                            "Look at the brake lights. ",
		                            "Unlike what Public ",
								"Prosecutor says, the ",
		                            "brake lights do not ",
		                            "appear to be on! ",
		                            "Compare with your ",
		                            "evidence.   ",
									"",
									"",
									"",
		                        "Observe your Evidence  ",
		                        "List to see if Public ",
		                        "Prosecutor is telling the",
		                        "truth. ",
		                        "There can be a clue. ",
		                        "",
		                        "",
		                        "",
		                    "Be careful. Presenting ",
									"invalid evidence or call-",
		                    "ing unrelated witness ",
		                    "results in a penalty from ",
		                    "the Judge and you will ",
		                    "lose a heart. ",
		                    "",
		                    "",
		                         "If you lose a trial, you  ",
		                         "can restart by choosing ",
		                         "'1. File an Appeal' ",
		                         "or return to ",
		                         "'2. Main Menu' and ",
		                         "choose 'Continue' ",
		                         "to restart from the last ",
		                         "saved part. ",
		                         "",
		                         "",
		                         "If you lose all hearts due ",
		                         "to invalid evidence or ",
		                         "unrelated witness, the ",
		                         "Judge will give you a ",
		                         "penalty to end the que-",
		                         "stioning and proceed to ",
		                         "final judgment. ",
		                         ""
			};

			// The background and frame images go first so the text lines drawn after them appear
			// on top.
			CopyImage(57, 122, ImgText[1]);
			CopyImage(133, 123, ImgTitle[1]);
			// each hint is a block of 9 lines
			for(int i=0;i<9;i++){
				// The line index is hintOn*9+i, so hint 2 reads entries 18 to 26 and is drawn from
				// y=162 to y=282 in 15-pixel steps; hintOn must stay below the number of complete
				// 9-line blocks in the table.
				CopyText(str[hintOn*9+i], 67, i*15+162, 1);
			}
		}
	}

	 void DrawSet() {

		// The base point is (92,137), and y then moves to 158, so the second settings image lands
		// at (120,177).
		int x = 160 - 68;
		int y = 205 - 68;
		
		y+=21;
		
		CopyImage(147, 279, ImgRank[1]);

		CopyImage(x + 28, y + 19, ImgSetting[2]);
		// The focus marker's y is 178+S_SetItemFocus*57, which gives 178 for row 0 and 235 for row
		// 1.
		CopyImage(x + 28, 178 + S_SetItemFocus * 57, ImgSetting[7]);

		// One bar is drawn per sound level, 9 pixels apart; level 3 puts bars at x=122, 131 and
		// 140, and level 0 draws none.
		if (Stage.sound > 0) {
			for (int i = 0; i < Stage.sound; i++)
				CopyImage(122 + i * 9, 195, ImgSetting[3]);
		}
		// The speed marker moves 31 pixels per step, so speed 0 sits at x=115 and speed 2 at
		// x=177.
		CopyImage(115 + Stage.speed * 31, 248, ImgSetting[6]);
	}

	 void DrawPopupMenu() {
		// The menu base is drawn at y=-18, partly off the top edge, and the other popup images are
		// layered over it.
		CopyImage(2, -18, ImgPMenu[0]);
	
		if (Stage.sound == 0) {
			// This extra image appears only when the sound level is exactly 0.
			CopyImage(64, -13, ImgPMenu[1]);
		}

		// The two save-popup states are exclusive; only one overlay can be drawn per repaint.
		if (S_savePop == 1) {
			CopyImage(96, 206, ImgTitle[2]);
		} else if (S_savePop == 2) {
			CopyImage(77, 179, ImgTitle[5]);
		}
	}

	 void DrawWait() {
		// The offsets are written as sums, so the bitmap is placed at (154,221).
		CopyImage(77 + 77, 111 + 110, ImgRank[0]);

	}
	
	 void DrawTuto(){
			// The dialogue lines are consumed five at a time from TutoIndex, so page boundaries
			// depend on the exact position of each entry, including the empty padding strings.
			String TutoString[] ={
				"I can't believe I joined the ",
				"best Law Firm in the country.",
				"My performance with the ",
				"Murdered Miss USA case ",
				"was superb.",
				"However, they will ",
				"definitely give me more ",
				"difficult cases here ... ",
				" Could I do it?",
				"",
				"Yes, I have an idea.",
				"I should ask my fellow ",
				"attorney who has ",
				"experience.",
				"",
				" My friend! ",
				" How have you been? ",
				"",
				"",
				"",
				"Hmm, Victoria. ",
				"What's up? It's been",
				"a long time. I heard the ",
				"news that you've joined",
				"our Law Firm. ",
				"Yes, I did. ",
				"How have you been?",
				"",
				"",
				"",
				"I'm doing good. ",
				"You will be getting your ",
				"first case soon. ",
				"Do you need my ",
				"advice again? ",
				"I sure do! ",
				"As you know, I have ",
				"never worked for a Law ",
				"Firm before. ",
				"That's why I'm here. ",
				"I need your advice. ",
				"",
				"",
				"",
				"",
				"Since you're here, ",
				"you must follow the ",
				"system.",
				"Listen to me carefully. ",
				"",
				"What is most important for ",
				"us is gathering evidence ",
				"and finding witnesses. That ",
				"gives you the grounds to ",
				"make objections when the",
				"public prosecutor argues",
				"that your client is guilty. ",
				"Don't worry. We have the ",
				"best paralegals who can ",
				"prepare all the evidence ",
				"and witnesses that you",
				"need in most cases. In ",
				"some cases, however, you ",
				"do need to go to the crime ",
				"scene to gather evidence ",
				"and interview related people ",
				"to find your witnesses. In ",
				"those cases, do a thorough ",
				"investigation to find all valid ",
				"evidence and witnesses that ",
				"you need. Remember that ",
				"you can only use a certain ",
				"number of evidence and ",
				"witnesses. You only need ",
				"to choose the best ones. ",
				"How do I know which ",
				"piece of evidence and ",
				"which of witnesses I ",
				"would need at the trial? ",
				"",
				"Well... If you read the court",
				"records thoroughly, you",
				"would know which piece",
				"of evidence or person is ",
				"closely related to the case.",
				"Then, try to see the big ",
				"picture and reason what ",
				"must have happened.",
				"Didn't I tell you about ",
				"Detective Sherlock Holmes ",
				"when I talked to you about ",
				"Murdered Miss USA?  ",
				"Ha. Ha. Ha.",
				"",
				"",
				"What should I do when I ",
				"present myself at the court ",
				"after gathering the evidence ",
				"and finding the witnesses? ",
				"",
				"If your client is actually in-",
				"nocent, that means Public ",
				"Prosecutor and his/her",
				"witnesses are not telling ",
				"the truth. As they keep lying  ",
				"about the case, their argu-",
				"ments will become contrad-",
				"ictory and not match the ",
				"evidence. That's when you",
				"confront their testimonies!",
				"Hmm... ",
				"I know what you are ",
				"talking about, but I ",
				"should I confront them?",
				"",
				"Look for what sounds ",
				"suspicious or contradictory ",
				"about their testimonies and ",
				"make objections or present ",
				"evidence. When they make ",
				"arguments that obviously ",
				"do not match your witness' ",
				"testimonies, you can call ",
				"you witness to prove them ",
				"wrong. But you can't do ",
				"that anytime you want. You",
				"can <Make an Objection>,",
				"<Present Evidence>, or ",
				"<Call Witness> when their ",
				"testimonies have a yellow ",
				"underline... When you see ",
				"the underline, open <Court",
				"Menu> on top of the screen ",
				"and use the icons that are",
				"activated. But you shouldn't ",
				"<Make an Objection>, ",
				"<Present Evidence>, or ",
				"<Call Witness> every time ",
				"you have a chance. If you",
				"abuse them, you lose your ",
				"hearts, and when you lose ",
				"all of your hearts, the Judge ",
				"will give you a penalty and",
				"end the trial right away.",
				"Don't forget that!",
				"I see! So, when I see a ye-",
				"llow underline while listeni-",
				"ng carefully to the testimo-",
				"nies of Public Prosecutor ",
				"or his/her witnesses and I",
				"want to confront them, I ",
				"can go to <Court Menu> to",
				"choose <Make an Objec-",
				"tion>, <Present Evidence>,",
				"or <Call Witness>, right?",
				"That's right.  ",
				"But <Present Evidence> ",
				"is more important than ",
				"the other two. ",
				"",
				"How should I",
				"<Make an Objection>, ",
				"<Present Evidence>, or",
				"<Call Witness>? ",
				"",
				"When the testimonies of ",
				"Public Prosecutor or his/her",
				"witnesses do not match ",
				"your witness' testimonies ",
				"or evidence, press <Court ",
				"Menu> and choose ",
				"<Present Evidence> or ",
				"<Call Witness>. That's ",
				"how you prove that the",
				"testimonies are not true.",
				"Even if you don't find any ",
				"contradiction, if something ",
				"sounds unreasonable, ",
				"different from Court ",
				"Records, or just fishy, or ",
				"if you want to explore",
				"deeply, you can <Make",
				"an Objection>. ",
				"That can baffle them and ",
				"make them come up with ",
				"more obvious lies.  ",
				"Then, you can continue to",
				"<Make an Objection> or ",
				"present evidence or call a ",
				"witness to prove that they ",
				"are lying. ",
				"That'll help you prove that",
				"they are lying somewhere",
				"down the road.",
				"",
				"A-ha! ",
				"I see.  ",
				"I should <Make an",
				"Objection> whenever ",
				"they talk.",
				"Well... Not necessarily...",
				"Like I said, you can ",
				"<Make an Objection>, ",
				"<Present Evidence>, or ",
				"<Call Witness> when their ",
				"testimonies have a yellow ",
				"underline. Open <Court ",
				"Menu> and use the icons ",
				"that are activated.",
				"If you <Make an Objection>, ",
				"<Present Evidence>, or ",
				"<Call Witness> too much,",
				"the Judge warns you and ",
				"you lose your hearts, and ",
				"when you lose all of your ",
				"hearts, the Judge will give",
				"you a penalty and end the ",
				"trial right away. ",
				"So be careful! ",
				"",
				"Oh, I see. ",
				"I should be more careful.",
				"",
				"",
				"",
				"I hope my advice helps",
				"you a lot. ",
				"I hope you win your first ",
				"case at our Law Firm!",
				"",
				"Your advice gives me ",
				"strength and confidence!",
				"Thank you so much.",
				"",
				"",
				"No problem! Go for it!",
				"",
				"",
				"",
				""};

		int x = 0;
		int y = 24;
		CopyImage(x, y, TutoImg[0]);
		
		CopyImage(128, 224, TutoImg[6]);

		// The start screen draws only the two buttons and returns without drawing any dialogue
		// text.
		if(TutoMain==0){
			
			CopyImage(48+20, 256+4, TutoImg[7]);
			CopyImage(234, 256+12, TutoImg[8]);
			
		}else{
			

			CopyImage(48, 41, TutoImg[10]);

			// Both arrow bitmaps use the same position, so when the page is strictly inside its
			// range the second one is drawn over the first.
			if(TutoIndex>TutoTextIndex[TutoSelect][0]){
				CopyImage(121, 198, TutoImg[9]);
			}
			if(TutoIndex<TutoTextIndex[TutoSelect][1]){
				CopyImage(121, 198, TutoImg[5]);
			}
			// the button pair depends on the current tutorial page
			if(TutoIndex>=20 && TutoIndex!=25 && TutoIndex!=35 && TutoIndex!=40 && TutoIndex!=75 && TutoIndex!=95 && TutoIndex!=110 && TutoIndex!=145 && TutoIndex!=150 && TutoIndex!=160 && TutoIndex!=195 && TutoIndex!=220 && TutoIndex!=230){
				CopyImage(112, 250, TutoImg[4]);
				CopyImage(234, 256+12, TutoImg[8]);
			}else{

				CopyImage(172, 250, TutoImg[3]);
				CopyImage(48+20, 256+4, TutoImg[7]);
			}
			// Before page 15 the buttons from TutoImg[7] and TutoImg[8] are drawn again on top of
			// whichever pair the previous branch chose.
			if(TutoIndex<15){

				CopyImage(48+20, 256+4, TutoImg[7]);
				CopyImage(234, 256+12, TutoImg[8]);

			}
			
			// Five lines are printed 22 pixels apart from y=44, so page 25 shows entries 25 to 29;
			// TutoIndex+4 must stay inside the table.
			for(int i=0;i<5;i++)
				CopyText(TutoString[TutoIndex+i], 55, i*22+42+2, 0);
		}

	
	}

	

	/**
	 * Every nonzero c has the same effect, a single lifeAction(1) call; c is not used as an
	 * amount.
	 */
	void CheatGame(int c) {
		if (c == 0)
			return;

		// heart +1
		lifeAction(1);
	}

	void DrawMenuHelp(int n) {
		// All three fields are set before repaint, so the next draw already sees help state 103
		// and the first line of the chosen topic; n must be a valid index into S_HelpItemStart.
		S_HelpItem = n;
		S_CurrentItem = S_HelpItemStart[S_HelpItem];
		S_GameState = 103;
		repaint();
	}

	void DrawHelpContent() {
		
		// The text frame is drawn for every help topic; a topic number other than 0 or 1 shows
		// only this frame.
		CopyImage(57, 122, ImgText[1]);

		if (S_HelpItem == 0) {
			// The up arrow appears once the view has scrolled past the topic's first line.
			if (S_CurrentItem > S_HelpItemStart[S_HelpItem]) {
				CopyImage(67, 305, ImgRank[1]);
			}
			// The down arrow appears while the last visible line, S_CurrentItem+4, is still before
			// the end; with an end of 20, a view starting at 16 hides it because 16+4 is not less
			// than 20.
			if (S_CurrentItem + 4 < S_HelpItemEnd[S_HelpItem]) {
				CopyImage(224, 305, ImgRank[2]);
			}

			DrawHelpString(S_CurrentItem);
		}else if(S_HelpItem == 1){
			// Topic 1 is made only of fixed images, with no scrolling text or arrows.
			CopyImage(107, 122, ImgMenu[13]);
			
			CopyImage(68, 122+40, ImgText[2]);
		}

	}

	 void DrawHelpString(int Current) {

		// The lines go at y=177, 199, 221, 243 and 265; Current+4 must be a valid index in the
		// help table.
		for (int i = 0; i < 5; i++) {
			CopyHelpString(67, (i * 22) + 177, Current + i);
		}

	}

	 void CopyHelpString(int x, int y, int i) {
		
		// The table is rebuilt on every call, and each call prints only one entry from it. Section
		// headers such as "[2] Process:" are ordinary entries, so scroll positions count them as
		// lines.
		final String[] HelpString = {
								"Beauty Lawyer Victoria 2",
						        	"is a trial simulation ",
						             "game. You become ",
						             "Attorney Victoria and ",
						             "help your client, who is ",
						             "suspected of being a ",
						             "criminal, prove his/her ",
						             "innocence at the court. ",
						             "[1] How-to:   ",
						             "As an attorney, you ",
						               "represent the Defendant ",
						               "in front of the Judge, ",
						               "Public Prosecutor, and ",
						               "witnesses, and try to ",
						               "prove that the Defendant ",
						               "is innocent.  ",
						               "Use your keen sense of ",
						               "judgment to save the ",
						               "Defendant from charges ",
						               "by reviewing court ",
						               "records, investigating ",
						                 "crime scene, inter-",
						                 "viewing related people, ",
						                 "making an objection, ",
						                 "presenting evidence, ",
						                 "and calling witnesses. ",
						   "[2] Process:",
						                  "Accept case -> ",
						                  "Review court records -> ",
						                  "Investigate crime scene ",
						                  "-> Interview related ",
						                  "people -> Begin trial -> ",
						                  "Make objections, ",
						                  "present evidence, and ",
						                  "call witnesses ",
						                  "appropriately -> ",
						                  "Final judgment ",
						                   "[3] Review ",
						                   "     court records: ",
						                   "You can review court ",
						                   "records that relate to ",
						                   "your case. ",
						                   "[4] Investigate ",
						                   "     crime scene: ",
						                   "You can investigate the ",
						                   "crime scene to find ",
						                   "evidence. Evidence ",
						                   "can be provided to you ",
						                   "or needs to be gathered",
						                   "by yourself. ",
						                "You must be careful ",
						                 "because you can only ",
						                 "choose a limited ",
						                 "number of valid ",
						                 "evidence.",
						            "[5] Interview ",
						            "     related people:",
						         "You can select ",
						              "witnesses by inter-",
						              "viewing related people. ",
						              "Witnesses can be ",
						              "provided to you or need ",
						              "to be selected by ",
						              "yourself. You must be ",
						              "careful because you ",
						              "can only choose a ",
						              "limited number of valid ",
						              "witnesses.",
						      "[6] Make an objection: ",
						      "You can make an ",
						      "objection when you ",
						      "think Public ",
						      "Prosecutor's or ",
						      "witnesses' testimonies ",
						      "are contradictory or ",
						      "when you have further ",
						      "questions. ",
						        "[7] Present evidence: ",
						        "If you have a piece of ",
						         "evidence to ",
						         "prove(confront) Public ",
						         "Prosecutor's or ",
						         "witnesses' false ",
						         "testimonies, you can ",
						         "present it. ",
						   "[8] Call a witness: ",
						   "If you have a witness to",
						    "prove(confront) Public ",
						    "Prosecutor's or ",
						    "witnesses' contradictory",
						    "testimonies, you can ",
						    "call and question ",
						    "him/her. ",
						    "[9] Penalty: ",
						    "Every time you make an",
						    "objection, present ",
						     "invalid evidence, or call",
						      "an invalid witness, the",
						        "Judge warns you and ",
						          "you lose one heart. ",
						          "When you lose all ",
						          "hearts, the Judge will ",
						          "give you a penalty and ",
						          "you cannot proceed ",
						          "with the trial. "
								
								};
		
		// i indexes the flat list of lines directly, so topic ranges in S_HelpItemStart and
		// S_HelpItemEnd must match the positions of entries in this table.
		CopyText(HelpString[i], x, y, 1);
	}

	
	

	 void StopBackSound() {
		StopSound();
	}

	 void StartBackSound() {
		// Slots 0 to 5 hold the track numbers passed to PlaySound; the branches below choose the
		// slot.
		int[] SoundPlay = { 20, 21, 22, 23, 24, 25 };
		int sound_part = 0;

	
		// The listed preparation scripts all share slot 4, so they play 24 whatever the episode
		// is.
		if (StringEquals(S_Finame, "ep1_ready.str") || StringEquals(S_Finame, "ep2_ready.str") || StringEquals(S_Finame, "ep3_ready.str") || StringEquals(S_Finame, "ep4_ready.str") || StringEquals(S_Finame, "ep4_ready2.str")) {
			sound_part = 4;
		} else if (StringEquals(S_Finame, "ep4_7.str") || StringEquals(S_Finame, "ep4_8.str") || StringEquals(S_Finame, "ep4_9.str") || StringEquals(S_Finame, "ep4_10.str") || StringEquals(S_Finame, "ep4_11.str")) {
			// These later scripts of episode 4 use slot 5, which plays 25.
			sound_part = 5;
		} else {
			// Any other script uses the episode number as the slot, so S_Ep 2 plays 22; S_Ep must
			// be from 0 to 5 for the lookup to stay in range.
			sound_part = S_Ep;
		}
		PlaySound(SoundPlay[sound_part]);
	}

	 void PlayMute() {
		// Passes the fixed number 19 to PlaySound, outside the table used by StartBackSound.
		PlaySound(19);
	}
	 
	/**
	 * Synchronized on this instance, so it cannot overlap with the other file methods, which use
	 * the same lock.
	 */
	synchronized String ReadAssetsTextFile(String filename){
		String txt = null;

		// Returns null if the asset is missing or cannot be read, and an empty string for an empty
		// asset, so callers can tell the two cases apart.
		String buf = "";
		try{
			InputStream is = context.getAssets().open(filename);
			// The asset is decoded as UTF-8, so a file in another encoding may produce wrong
			// characters for non-ASCII text.
			BufferedReader fis =new BufferedReader(new InputStreamReader(is, "UTF8"));

			String read = "";
			for(;;)
			{

				buf = fis.readLine();
				if(buf==null)
					break;

				// readLine strips line terminators and nothing is added back, so "a" and "b" on
				// separate lines become "ab".
				read+=buf;
				// Every line read is written to the debug log.
				Log.d("apptest", "read:" + buf);

			}
			fis.close();
			txt = read;

		}catch(FileNotFoundException e){
			Log.d("app", "MainPaint : ReadAssetsTextFile() FileNotFoundException! - "+e.getMessage());
		}
		catch(Exception e){
			Log.d("app", "MainPaint : ReadAssetsTextFile() error! - "+e.getMessage());
		}

		return txt;
	}
	
	
	synchronized  Object ReadAssetsFile(String filename){
		Object obj = null;
		try{
			InputStream in = context.getAssets().open(filename);
			// The asset must hold a Java-serialized object, and the caller has to cast the result
			// to the expected type.
			ObjectInputStream ois = new ObjectInputStream(in);
			obj = ois.readObject();

			ois.close();
		}catch(FileNotFoundException e){
			Log.d("app", "MainPaint : ReadContextFile() FileNotFoundException! - "+e.getMessage());
			// Any failure, including a class mismatch during deserialization, is logged and
			// returned as null.
			obj = null;
		}
		catch(Exception e){
			Log.d("app", "MainPaint : ReadContextFile() error! - "+e.getMessage());
			obj = null;
		}
		return obj;
	}
	
	synchronized boolean ExistContextFile(String filename){
		// Starts as true, so only a missing file reports false; any other opening error is logged
		// and the file is still reported as existing.
		boolean isExist = true;

		try{
			// openFileInput looks only in the app's private file directory, the same place
			// WriteContextFile writes to.
			InputStream in = context.openFileInput(filename);
			in.close();
		}catch(FileNotFoundException e){
			isExist = false;
		}
		catch(Exception e){
			Log.d("app", "MainPaint : ExistContextFile() error! - "+e.getMessage());
		}
		return isExist;
	}
	
	synchronized Object ReadContextFile(String filename){
		Object obj = null;

		try{
			InputStream in = context.openFileInput(filename);
			// Reads back what WriteContextFile stored; a stored null and a failed read both return
			// null and cannot be told apart.
			ObjectInputStream ois = new ObjectInputStream(in);
			obj = ois.readObject();

			ois.close();
		}catch(FileNotFoundException e){
			Log.d("app", "MainPaint : ReadContextFile() FileNotFoundException! - "+e.getMessage());
			obj = null;
		}
		catch(Exception e){
			Log.d("app", "MainPaint : ReadContextFile() error! - "+e.getMessage());
			obj = null;
		}

		return obj;
	}
	
	synchronized void WriteContextFile(String filename, Object obj){
		
		try{
			// MODE_PRIVATE replaces any existing file of that name rather than appending to it.
			OutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			// The object stream is stacked on a buffer, so data only reaches the file when it is
			// flushed or closed.
			ObjectOutputStream oos = new ObjectOutputStream(bos);

			// The object and everything it references must be serializable; otherwise the
			// exception is only logged and the caller is not told.
			oos.writeObject(obj);

			// Flushing pushes the buffered serialized bytes through every layer before close.
			oos.flush();
			oos.close();
		}
		catch(Exception e){
			Log.d("app", "MainPaint : WriteContextFile() error! - "+e.getMessage());
		}
	}
	
    void playSound(int n, boolean repeat) {
        // The previous player is stopped and released first, so at most one player exists and its
        // resources are freed.
        stopSound();
        // sound resources are numbered consecutively from this id
        int resId = 2130968576 + n;
        // The resource id is a base value plus n, so n=3 loads the resource three ids after the
        // base.
        mPlayer = MediaPlayer.create(context, resId);
        // When repeat is true the track loops until stopSound is called; when it is false,
        // playback ends on its own and isSoundPaused stays false.
        mPlayer.setLooping(repeat);
        mPlayer.start();
        // This clears any pause left from the previous track, so resumeSound cannot act on the new
        // one before it has been paused.
        isSoundPaused = false;
    }

    void stopSound() {
        if (mPlayer != null) {
            mPlayer.stop();
            // release frees the player's resources, and after it the object cannot be reused;
            // setting the field to null keeps later calls away from it.
            mPlayer.release();
            mPlayer = null;
            isSoundPaused = false;
        }
    }

    void pauseSound() {
        // Pausing only a player that is actually playing means the flag records a real pause, not
        // a track that had already finished.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isSoundPaused = true;
        }
    }

    void resumeSound() {
        // Only a track paused by pauseSound is restarted, and playback continues from the point
        // where it stopped.
        if (mPlayer != null && isSoundPaused) {
            mPlayer.start();
            isSoundPaused = false;
        }
    }
}

/*
 * Holds the game's shared screen and story state and drives it. MachineInit reads or seeds the
 * saved settings, enters state 100 and starts the title timer and sound. LoadImage fills one
 * bitmap group per number, and FreeImage releases every group. loadStorySet cuts a chapter's
 * record out of storyFull between the "@chapter:" and "#chapter" markers, after loadFace has
 * parsed MyFace.imgFull the same way. It then either sets up a popup with up to five indices, or
 * parses trailing "%e" tags and wraps the remaining text into storySet lines closed by "#end".
 */
package net.braveto.law2;
import android.graphics.Bitmap;

public class MainPaint
{
	/**
	 * loadStorySet resets this to 0, and hintOn to -1, at the start of every chapter.
	 */
	int skipNow;
	int hintOn;

	boolean verCheat;

	/* 화면 변수들 */
	Bitmap backCanvasBitmap;

	/**
	 * Settings and progress kept in "stage.dat". ReadFile replaces this reference with the object
	 * read back, so a copy of the reference taken earlier still points at the replaced object.
	 */
	DataManager.StageData Stage = new DataManager.StageData();

	int S_GameState;
	int S_BasedItem; 
	int S_SelectedItem;
	int S_Pause;
	boolean S_menuPop;
	int S_KeyOn;
	/**
	 * Set_Pan writes indices 0 to 6 of this array and of S_HelpItemEnd, so both must exist with at
	 * least 7 slots before MachineInit runs.
	 */
	int S_HelpItemStart[];
	int S_HelpItemEnd[];

	DataManager.GameIndex Index = new  DataManager.GameIndex();

	DataManager.Face_Object MyFace = new DataManager.Face_Object();

	/**
	 * loadStorySet writes up to index 14 of this array, and the slot after the last text line
	 * holds "#end".
	 */
	String []storySet;

	/* Draw functions */
	void LoadImage(int t) {
		if((t==0)) {
			for(int i=1; i<7; i++)
				ImgTitle[i] = LoadGameImage("img/IDB_TITLE"+i+".png");
		}
		else if((t==1)) {
			for(int i=0; i<14; i++)
				ImgMenu[i] = LoadGameImage("img/IDB_MENU"+i+".png");
			for(int i=0; i<7; i++)
				ImgMenuItem[i] = LoadGameImage("img/IDB_MENUITEM"+i+".png");
		}
		else if((t==2)) {
			for(int i=0; i<6; i++)	
				ImgHelp[i] = LoadGameImage("img/IDB_HELP"+i+".png");
		}
		else if((t==3)) {
			for(int i=0; i<8; i++)
				ImgSetting[i] = LoadGameImage("img/IDB_SETTING"+i+".png");
		}
		else if((t==4)) {
			for(int i=0; i<4; i++)
				ImgRank[i] = LoadGameImage("img/IDB_RANK"+i+".png");
		}
		else if((t==5)) {
			for(int i=0; i<12; i++)
				ImgPMenu[i] = LoadGameImage("img/IDB_PMENU"+i+".png");
		}
		else if((t==6)) {
			for(int i=0; i<6; i++)
				CFigImg[i] = LoadGameImage("img/IDB_CFIG"+i+".png");
		}
		else if((t==7)) {
			for(int i=0; i<11; i++)
				SidemenuImg[i] = LoadGameImage("img/IDB_SIDEMENU"+i+".png");	
		}
		else if((t==8)) {
			for(int i=0; i<14; i++)
				ImgLawIcon[i] = LoadGameImage("img/IDB_LAWICON"+i+".png");
		}
		else if ((t==9)) {
			for(int i=0; i<75; i++)
				LipImg[i] = LoadGameImage("img/face/IDB_LIP"+i+".png");
		}
		else if ((t==10)) {
			for(int i=0; i<3; i++)
				ImgText[i] = LoadGameImage("img/IDB_TEXT"+i+".png");
		}
		else if ((t==11)) {
			for(int i=0; i<8; i++)
				ImgKeyPad[i] = LoadGameImage("img/IDB_KEYPAD"+i+".png");
		}
		else if ((t==12)) {
			for(int i=0; i<5; i++)
				ImgSkip[i] = LoadGameImage("img/IDB_SKIP"+i+".png");
		}
		else if ((t==13)) {
			GameToMenu();
		}
	}

	Bitmap ImgGameOver;
	Bitmap ImgGameClear;


	Bitmap[] ImgTitle;
	Bitmap[] ImgMenu;
	Bitmap[] ImgMenuItem;
	Bitmap[] ImgHelp;
	Bitmap[] ImgSetting;
	Bitmap[] ImgRank;
	Bitmap[] ImgPMenu;

	Bitmap[] CFigImg;
	Bitmap[] EviconImg;
	Bitmap[] WiiconImg;
	Bitmap[] EvtipImg;
	Bitmap[] WitipImg;
	Bitmap[] FieldImg;
	Bitmap[] PaperImg;
	Bitmap[] SidemenuImg;
	Bitmap[] TutoImg;
	Bitmap[] ImgLawIcon;
	Bitmap[] ImgEpIcon;
	Bitmap[] LipImg;
	Bitmap[] ImgLogo;
	Bitmap[] ImgText;
	Bitmap[] ImgKeyPad;
	Bitmap[] ImgSkip;

	/**
	 * Frees and nulls every slot of every group, including groups LoadImage never fills. Each
	 * array must therefore be allocated with at least the counts looped here, for example 24 for
	 * PaperImg and 75 for LipImg.
	 */
	void FreeImage() {
		FreeGameImage(ImgGameClear); ImgGameClear=null;
		FreeGameImage(ImgGameOver); ImgGameOver=null;

		for(int i=0; i<7;i++) {
			FreeGameImage(ImgTitle[i]); ImgTitle[i] = null;
		}
		for(int i=0; i<14;i++) {
			FreeGameImage(ImgMenu[i]); ImgMenu[i] = null;
		}
		for(int i=0; i<7;i++) {
			FreeGameImage(ImgMenuItem[i]); ImgMenuItem[i] = null;
		}
		for(int i=0; i<6;i++) {
			FreeGameImage(ImgHelp[i]); ImgHelp[i] = null;
		}
		for(int i=0; i<8;i++) {
			FreeGameImage(ImgSetting[i]); ImgSetting[i] = null;
		}
		for(int i=0; i<4;i++) {
			FreeGameImage(ImgRank[i]);	ImgRank[i] = null;
		}
		for(int i=0; i<12;i++) {
			FreeGameImage(ImgPMenu[i]); ImgPMenu[i] = null;
		}
		for(int i=0; i<6;i++) {
			FreeGameImage(CFigImg[i]); CFigImg[i] = null;
		}
		for(int i=0; i<10;i++) {
			FreeGameImage(EviconImg[i]); EviconImg[i] = null;
		}
		for(int i=0; i<10;i++) {
			FreeGameImage(WiiconImg[i]); WiiconImg[i] = null;
		}
		for(int i=0; i<10;i++) {
			FreeGameImage(EvtipImg[i]); EvtipImg[i] = null;
		}
		for(int i=0; i<10;i++) {
			FreeGameImage(WitipImg[i]);	WitipImg[i] = null;
		}
		for(int i=0; i<8;i++) {
			FreeGameImage(FieldImg[i]); FieldImg[i] = null;
		}
		for(int i=0; i<24;i++) {
			FreeGameImage(PaperImg[i]);	PaperImg[i] = null;
		}
		for(int i=0; i<11;i++) {
			FreeGameImage(SidemenuImg[i]); SidemenuImg[i] = null;
		}
		for(int i=0; i<11;i++) {
			FreeGameImage(TutoImg[i]); TutoImg[i] = null;
		}
		for(int i=0; i<14;i++) {
			FreeGameImage(ImgLawIcon[i]); ImgLawIcon[i] = null;
		}
		for(int i=0; i<8;i++) {
			FreeGameImage(ImgEpIcon[i]); ImgEpIcon[i] = null;
		}
		for(int i=0; i<75;i++) {
			FreeGameImage(LipImg[i]); LipImg[i] = null;
		}
		for(int i=0; i<5;i++) {
			FreeGameImage(ImgLogo[i]); ImgLogo[i] = null;
		}
		for(int i=0; i<3;i++) {
			FreeGameImage(ImgText[i]); ImgText[i] = null;
		}
		for(int i=0; i<8;i++) {
			FreeGameImage(ImgKeyPad[i]); ImgKeyPad[i] = null;
		}
		for(int i=0; i<5;i++) {
			FreeGameImage(ImgSkip[i]); ImgSkip[i] = null;
		}

		FreeGameImage(backCanvasBitmap);
	}

	/**
	 * ReadFile runs before the flag check, so saved settings take priority over defaults. Set_Pan
	 * runs first because it only fills the help arrays.
	 */
	void MachineInit() {
		verCheat = false;
		ResetTimer();
		StopBackSound();

		Set_Pan();

		S_Pause = 0;

		ReadFile();

		// A store whose flag is not 1234 gets the defaults: sound 1, vib 1, speed 0, save_flag 0
		// and four zeroed clear entries. The flag is then set to 1234 and written back, so later
		// starts skip this block.
		if(Stage.flag != 1234){
			Stage.sound = 1;
			Stage.vib = 1;
			Stage.speed = 0;
			Stage.save_flag = 0;
			for(int i=0; i<4; i++) Stage.clear[i] = 0 ;
			Stage.EP4_Purchased = true;
			Stage.flag = 1234;
			WriteFile();
		}

		// Title screen
		S_GameState = 100;

		DrawTitle();

		S_KeyOn = 0;
	}

	/**
	 * Starts the timer and requests sound 1, which PlaySound drops when Stage.sound is 0.
	 */
	void DrawTitle() {
		SetTimer();
		PlaySound(1);
	}

	void DrawTitleImage() {
		CopyImage(0,-20,ImgTitle[0]);	//타이틀 그린다.
	}	

	void DrawMenu() {
		SetTimer();
	}

	/**
	 * Tiles ImgTitle[6] every 6 pixels over a 320 by 460 area: 54 columns (x 0 to 318) by 77 rows
	 * (y 0 to 456).
	 */
	void DrawBackSlash() {
		for(int j=0; j<460; j+=6){
			for(int i=0; i<320; i+=6){
				CopyImage(i,j,ImgTitle[6]);
			}
		}
	}

	void DrawMenuScreen() {
		DrawTitleImage();
		DrawMenuItem();
	}

	/**
	 * An S_BasedItem of -1 draws ImgHelp[2] once and resets the value to 0. Otherwise the bar and
	 * the selected item are drawn. In state 101, ImgHelp[3] and ImgHelp[4] are drawn S_BasedItem
	 * pixels outward from x 50 and x 241. For example, 10 gives x 40 and 251; values 10 and 15 are
	 * then reset to 0.
	 */
	void DrawMenuItem() {
		int x_small=0;
		int y_small=400;

		if(S_BasedItem==-1) {
			CopyImage(x_small, y_small+9, ImgHelp[2]);
			S_BasedItem=0;
		}	
		else{
			CopyImage(x_small, y_small, ImgHelp[5]);
			// S_SelectedItem indexes ImgMenu directly, so it must stay within 0 to 13.
			CopyImage(x_small+82, y_small+1, ImgMenu[S_SelectedItem]);
			if(S_SelectedItem==2){
				// A Stage.sound of 0 or 1 picks ImgMenu[8] or ImgMenu[9].
				CopyImage(x_small+182,y_small+9,ImgMenu[Stage.sound+8]);
			}
			if(S_menuPop) {
				CopyImage(63,229,ImgTitle[3]);
			}
			else {
				if(S_GameState==101) {
					CopyImage(x_small+50-S_BasedItem, y_small+3, ImgHelp[3]);
					CopyImage(x_small+241+S_BasedItem, y_small+3, ImgHelp[4]);
				}
				if(S_BasedItem==10){
					S_BasedItem=0;
				}
				else if(S_BasedItem==15){
					S_BasedItem=0;
				}
			}
		} 
	}

	void Set_Pan() {
		S_HelpItemStart[0] = 0;
		S_HelpItemStart[1] = 0;
		S_HelpItemStart[2] = 0;
		S_HelpItemStart[3] = 0;
		S_HelpItemStart[4] = 0;
		S_HelpItemStart[5] = 0;
		S_HelpItemStart[6] = 0;

		S_HelpItemEnd[0] = 104;
		S_HelpItemEnd[1] = 0;
		S_HelpItemEnd[2] = 0;
		S_HelpItemEnd[3] = 0;
		S_HelpItemEnd[4] = 0;
		S_HelpItemEnd[5] = 0;
		S_HelpItemEnd[6] = 0;
	}

	/**
	 * Sound numbers of 20 or more are passed with true, lower ones with false. Nothing is played
	 * while Stage.sound is 0.
	 */
	void PlaySound(int snd) {
		if(Stage.sound == 0) return ;
		if(snd >=20) {
			playSound(snd, true);
		}
		else {
			playSound(snd, false);
		}
	}

	void StopSound() {
		stopSound();
	}

	//////////////////////////////////////////////////////////////////////////////////

	boolean saveFileExist() {
		String filename = "stage.dat";

		return ExistContextFile(filename);
	}

	/**
	 * A missing file is first created from the current Stage, so the read has something to return.
	 * A null result leaves Stage as it was.
	 */
	void ReadFile() {

		if(!saveFileExist() ) {
			WriteFile();
		}

		String filename = "stage.dat";

		Object obj = ReadContextFile(filename);
		if(obj != null)
			Stage = (DataManager.StageData)obj;
	}

	void WriteFile() {
		String filename = "stage.dat";

		WriteContextFile(filename, Stage);
	}

	/**
	 * Null, empty or non-numeric text yields 0, not -1, so a malformed field passes the "> -1"
	 * checks in loadFace and loadStorySet as 0.
	 */
	int ParseInt(String text) {
		int out = 0; 
		try {
			out = Integer.parseInt(text);
		}
		catch (Exception e) {

		}
		return out;
	}

	int StringLength(String txt) {
		return txt.length();
	}

	boolean StringEquals(String s1, String s2) { 
		return (s1.equals(s2));
	}

	int IndexOfString(String src, String txt) {
		int idx = src.indexOf(txt);
		
		return idx;
	}

	/**
	 * An end of -1 means the end of src. Any other negative or reversed index makes
	 * String.substring throw.
	 */
	String SubString(String src, int start, int end) {
		int idx1 = start;
		int idx2 = end;
		if(end==-1) idx2 = src.length();
		return src.substring(idx1, idx2);
	}

	int Min(int a, int b) {
		return (a>b)?b:a;
	}

	/**
	 * Integer.MIN_VALUE overflows on negation and stays negative.
	 */
	int Abs(int a) {
		return a<0?a*-1:a;
	}

	///////////////////////////////////////////////////////////////////////////////////

	void clickPauseButton() {
		// Acts only when no popup is active (Index.Popup below 0). It saves the current state in
		// Popup_GameState before switching to 104.
		if(Index.Popup<0) {
			Pause_Game();
			S_SelectedPopup=0; S_PopupState=0; S_savePop=0;
			Popup_GameState = S_GameState;
			S_GameState = 104;
			repaint();
		}
	}

	void Pause_Game() {
		// The S_Pause guard keeps repeated calls from resetting the timer and stopping sounds a
		// second time.
		if(S_Pause != 1) {
			S_Pause = 1;
			ResetTimer();
			StopSound();
			StopBackSound();
		}
	}

	//////////////////////////
	int Popup_GameState;

	int S_PopupState;
	int S_SelectedPopup;
	int S_savePop;

	//////////////////////////

	String storyFull;

	/**
	 * Reads a face record of the form name:img1/img2%sel$effect&effnum for the given chapter from
	 * buff.
	 */
	void loadFace(int chapter, String buff) {	

		int chpt_len=0;

		// chpt_len is the number of decimal digits in chapter, capped at 5.
		if(chapter<10) { chpt_len = 1; }
		else if(chapter<100) { chpt_len = 2; }
		else if(chapter<1000) { chpt_len = 3; }
		else if(chapter<10000) { chpt_len = 4; }
		else chpt_len = 5;

		String buf1 = "@"+chapter+":";
		String buf2 = "#"+chapter;

		// The start skips '@', ':' and the digits. For chapter 12, "@12:" is 4 characters, so the
		// start is the match position plus 2 plus 2.
		int idx1 = IndexOfString(buff, buf1)+2+chpt_len;
		int idx2 = IndexOfString(buff, buf2);
		String itemdata = SubString(buff, idx1, idx2);


		int dx1 = IndexOfString(itemdata, ":");
		int dx2 = IndexOfString(itemdata, "/");
		int dx3 = IndexOfString(itemdata, "%");
		int dx4 = IndexOfString(itemdata, "$");
		int dx5 = IndexOfString(itemdata, "&");

		String temp=SubString(itemdata, 0, dx1);
		MyFace.name = temp;
		int temp_int = ParseInt(SubString(itemdata, dx1+1, dx2));
		// A number of -1 keeps the current face. A bitmap is reloaded only when the number differs
		// from the one shown, and the old bitmap is freed first.
		if(temp_int>-1 && temp_int != MyFace.img1) {
			MyFace.img1 = temp_int;
			FreeGameImage(MyFace.FaceImg1); MyFace.FaceImg1 = null;
			MyFace.FaceImg1 = LoadGameImage("img/face/IDB_FACE"+temp_int+".png");
		}
		temp_int = ParseInt(SubString(itemdata, dx2+1, dx3));
		if(temp_int>-1 && temp_int != MyFace.img2) {
			MyFace.img2 = temp_int;
			FreeGameImage(MyFace.FaceImg2); MyFace.FaceImg2 = null;
			MyFace.FaceImg2 = LoadGameImage("img/face/IDB_FACE"+temp_int+".png");
		}
		temp_int = ParseInt(SubString(itemdata, dx3+1, dx4));
		if(temp_int>-1) MyFace.sel = temp_int;
		temp_int = ParseInt(SubString(itemdata, dx4+1, dx5));
		if(temp_int>-1) MyFace.effect = temp_int;
		temp_int = ParseInt(SubString(itemdata, dx5+1, -1));
		if(temp_int>-1) MyFace.effnum = temp_int;

	}

	void resetName() {
		MyFace.name = "";
	}

	void resetStorySet() {
		for(int i=0; i<15; i++) {
			storySet[i] = "";
		}
	}

	void loadStorySet(int chapter, boolean pop) 
	{
		skipNow = 0;
		hintOn = -1;
		// This check still sees the previous chapter's img1, because loadFace runs on the next
		// line. The check near the end sees the new one.
		if(MyFace.img1==40) StartBackSound();
		loadFace(chapter, MyFace.imgFull);

		int chpt_len=0;
		if(chapter<10) { chpt_len = 1; }
		else if(chapter<100) { chpt_len = 2; }
		else if(chapter<1000) { chpt_len = 3; }
		else if(chapter<10000) { chpt_len = 4; }
		else chpt_len = 5;


		String buf1 = "@"+chapter+":";
		String buf2 = "#"+chapter;

		int idx1 = IndexOfString(storyFull, buf1)+2+chpt_len;
		int idx2 = IndexOfString(storyFull, buf2);
		String buff = SubString(storyFull, idx1, idx2);
		// A record beginning "%pop" sets a popup instead of text. For example,
		// "%pop3%1:7%2:8%3:-1%4:-1%5:-1" gives Popup 3, Pop_idx {7,8,-1,-1,-1} and Pop_curEnd 1.
		if(StringLength(buff) >= 4) {
			String buff0 = SubString(buff, 0, 4);
			if(StringEquals(buff0, "%pop")) {
				int dx1 = IndexOfString(buff, "%1:");
				int dx2 = IndexOfString(buff, "%2:");
				int dx3 = IndexOfString(buff, "%3:");
				int dx4 = IndexOfString(buff, "%4:");
				int dx5 = IndexOfString(buff, "%5:");

				String temp = SubString(buff, 4, dx1);
				Index.Popup = ParseInt(temp);

				String temp1 = SubString(buff, dx1+3, dx2);
				String temp2 = SubString(buff, dx2+3, dx3);
				String temp3 = SubString(buff, dx3+3, dx4);
				String temp4 = SubString(buff, dx4+3, dx5);
				String temp5 = SubString(buff, dx5+3, -1);

				Index.Pop_idx[0] = ParseInt(temp1);
				Index.Pop_idx[1] = ParseInt(temp2);
				Index.Pop_idx[2] = ParseInt(temp3);
				Index.Pop_idx[3] = ParseInt(temp4);
				Index.Pop_idx[4] = ParseInt(temp5);

				Index.Pop_curNow = 0;
				Index.Pop_curEnd = 4;

				// Pop_curEnd becomes the index before the first -1. It stays 4 when all five are
				// set and becomes -1 when the first one is -1.
				for(int i=0; i<5; i++) {
					if(Index.Pop_idx[i]==-1) {
						Index.Pop_curEnd = i-1;
						break;
					}
				}

				resetName();
				resetStorySet();

				Index.en_ob = -1;
				Index.en_ev = -1;
				Index.en_wi = -1;

				StopBackSound();

				if(pop) PlaySound(8);

				// The return skips line wrapping, so storySet stays blank and Cur_Page and
				// Last_Page keep their old values.
				return;
			}
		}

		Index.Popup = -1;

		// Text from "%e" onward holds tags and is cut off the story text. The "%ewi" and "%eev"
		// tags each carry a one-digit kind. Kind 0 reads one number up to the "$" tag. Any other
		// kind reads two numbers split by the "&" tag. For example, "%ewi07$ewi" gives en_wi 0 and
		// wi_idx0 7.
		int idx3 = IndexOfString(buff, "%e");
		if(idx3==-1) {
			Index.en_ob = -1;
			Index.en_ev = -1;
			Index.en_wi = -1;
		}
		else {
			String enchant = SubString(buff, idx3, -1);
			buff = SubString(buff, 0, idx3);

			int idx4 = IndexOfString(enchant, "%ewi");
			int idx5 = IndexOfString(enchant, "$ewi");
			int dx = IndexOfString(enchant, "&ewi");
			if(idx4==-1) { Index.en_wi = -1; }
			else {
				Index.en_wi = ParseInt(SubString(enchant, idx4+4, idx4+5));
				if(Index.en_wi==0){ Index.wi_idx0 = ParseInt(SubString(enchant, idx4+5, idx5)); }
				else {
					Index.wi_idx0 = ParseInt(SubString(enchant, idx4+5, dx));
					Index.wi_idx1 = ParseInt(SubString(enchant, dx+4, idx5));
				}
			}
			idx4 = IndexOfString(enchant, "%eev");
			idx5 = IndexOfString(enchant, "$eev");
			dx = IndexOfString(enchant, "&eev");
			if(idx4==-1) { Index.en_ev = -1; }
			else {
				Index.en_ev = ParseInt(SubString(enchant, idx4+4, idx4+5));
				if(Index.en_ev==0){ Index.ev_idx0 = ParseInt(SubString(enchant, idx4+5, idx5)); }
				else {
					Index.ev_idx0 = ParseInt(SubString(enchant, idx4+5, dx));
					Index.ev_idx1 = ParseInt(SubString(enchant, dx+4, idx5));
				}
			}
			idx4 = IndexOfString(enchant, "%eob");
			if(idx4==-1) { Index.en_ob = -1; }
			else Index.en_ob = ParseInt(SubString(enchant, idx4+4, -1));
		}

		StringLength(buff);
		// Split the text into lines of up to 30 characters
		int line;
		// Each pass stores set[0] as a line and continues with set[1]. A null set[1] marks the
		// last piece, so line is incremented to count it before leaving. A null set[0] ends the
		// loop without counting a line.
		for(line=0; line<15; line++) {
			String []set = CutString(buff, 30);
			if(set[0] == null) break;
			storySet[line]=set[0];
			if(set[1]==null) {
				line++;
				break;
			}
			buff = set[1];
		}
		// A single leftover character is joined to the previous line
		if(StringLength(storySet[line-1])==1) { storySet[line-2] = storySet[line-2]+storySet[line-1]; line-=1; }
		storySet[line] = "#end";
		for(int i=line+1; i<15; i++) storySet[i]="";
		Index.Cur_Page = 0;
		// Last_Page is the index of the last text line, just before "#end".
		Index.Last_Page = line-1;
		// Sound 7 plays only when the face just loaded has img1 40.
		if(MyFace.img1==40) PlaySound(7);
	}
}

/*
 * Sets up and drives one episode of a story-driven investigation game, keeping the shared state
 * the story engine reads: episode number, life, game state, the current story file and line index,
 * and per-episode lookup tables. setEp must run before play, since it loads the episode's images
 * and fills every table; InitStage, tryLaw and ContinueStage then point Index.Cur_idx at a story
 * line and set S_GameState to 1. During play the story line in storySet[0] is checked for
 * directives: gameEndCheck, movetoGo, movetoBack and movetoNext. Each of these changes the game
 * state or jumps to another story line or file. EvidenceCheckOnView, lifeAction and rightObject
 * answer questions about the player's position, life and current story line.
 */
package net.braveto.law2;

import android.graphics.Bitmap;

public class MainPaint {
    int S_Ep;
    int S_EviMax;
    String S_Finame;
    int S_GameState;
    int S_Key_Old;
    int S_Life;
    int S_Pause;
    int S_WitMax;
    int S_goodNote;
    boolean verCheat;
    /**
     * Cur_idx is the story line being shown, and it is persisted by LoadGame; Ex_idx is the line
     * that %back returns to, and Popup is -1 when no popup is open.
     */
    DataManager.GameIndex Index = new DataManager.GameIndex();
    DataManager.History_Select MyHistory = new DataManager.History_Select();
    DataManager.Field_Object MyField = new DataManager.Field_Object();
    DataManager.Person_Object MyPerson = new DataManager.Person_Object();
    DataManager.Face_Object MyFace = new DataManager.Face_Object();
    /**
     * Indexed by evidence item number, so row 0 is unused; each start/end pair is a range of story
     * text lines for that item. The witness arrays below work the same way.
     */
    int[] S_EviTextStart;
    int[] S_EviTextEnd;
    int[] S_WitTextStart;
    int[] S_WitTextEnd;
    /**
     * Ten rows of {item, x, y}; a row whose item is 0 ends the list for EvidenceCheckOnView.
     */
    int[][] ev_loc;
    String[] storySet;
    Bitmap[] EviconImg;
    Bitmap[] WiiconImg;
    Bitmap[] EvtipImg;
    Bitmap[] WitipImg;
    Bitmap[] FieldImg;

    /**
     * Frees and reloads the episode's images, then fills the per-episode tables from literal data.
     * ep must be 0 to 3, since it indexes the four-entry max arrays. Boxes are reset before the
     * Add calls so only this episode's items remain, and setCheat runs last so its maximums of 9
     * override the per-episode ones.
     */
    void setEp(int ep) {
        MyFace_setInit();
        S_Ep = ep;
        // Example: ep 2 gives 4 evidence slots and 7 witness slots; ep 0 gives no witnesses.
        S_EviMax = new int[] {3, 6, 4, 3}[ep];
        S_WitMax = new int[] {0, 3, 7, 3}[ep];
        // All eight field slots are freed but only 1 to 7 are reloaded, so FieldImg[0] stays null.
        for (int i=0; i<8; i++) {
            FreeGameImage(FieldImg[i]);
            FieldImg[i] = null;
        }
        for (int i=1; i<8; i++) {
            FieldImg[i] = LoadGameImage("img/IDB_FIELD"+i+".png");
        }
        for (int i=0; i<10; i++) {
            FreeGameImage(EviconImg[i]);
            EviconImg[i] = null;
        }
        for (int i=0; i<10; i++) {
            // File names embed the episode, e.g. ep 2, i 4 gives "img/IDB_2EVICON4.png".
            EviconImg[i] = LoadGameImage("img/IDB_"+ep+"EVICON"+i+".png");
        }
        for (int i=0; i<10; i++) {
            FreeGameImage(WiiconImg[i]);
            WiiconImg[i] = null;
        }
        for (int i=0; i<10; i++) {
            WiiconImg[i] = LoadGameImage("img/IDB_"+ep+"WIICON"+i+".png");
        }
        for (int i=0; i<10; i++) {
            FreeGameImage(EvtipImg[i]);
            EvtipImg[i] = null;
        }
        for (int i=0; i<10; i++) {
            EvtipImg[i] = LoadGameImage("img/IDB_"+ep+"EVTIP"+i+".png");
        }
        for (int i = 0; i < 10; i++) {
            FreeGameImage(WitipImg[i]);
            WitipImg[i] = null;
        }
        for (int i = 0; i < 10; i++) {
            WitipImg[i] = LoadGameImage("img/IDB_"+ep+"WITIP"+i+".png");
        }
        // Story and person files are numbered from 1, so ep 0 loads "ep1_ready.str".
        String str = "ep" + (ep+1) + "_ready.str";
        loadFullStory(str);
        String str2 = "per" + (ep+1) + ".str";
        if (ep == 3) loadFullPerson(str2);
        ResetEviBox();
        ResetWitBox();
        // ev_loc rows: {evidence item, x, y} on the field view
        if (ep == 0) {
            AddEviBox(3); AddEviBox(1); AddEviBox(2);
            int[][] ev = {
                    {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}
            };
            // Copied element by element into the existing arrays rather than replacing them, so
            // other code holding ev_loc keeps seeing the current data.
            for (int i=0; i<10; i++) for (int j=0; j<3; j++) ev_loc[i][j] = ev[i][j];
            // MyPerson.item maps the seven person slots to witness item numbers; 0 with an empty
            // name leaves a slot unused.
            int[] wi_num = {0, 0, 0, 0, 0, 0, 0};
            String[] wi_name = {"", "", "", "", "", "", ""};
            for (int i=0; i<7; i++) {
                MyPerson.item[i]=wi_num[i]; MyPerson.name[i]=wi_name[i];
            }
            int[][] dlg = {
                    {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}
            };
            for (int i=0; i<8; i++) {
                MyPerson.dlgStart[i]=dlg[i][0]; MyPerson.dlgEnd[i]=dlg[i][1];
            }
            String[] his_name = {"Accusation", "Characters", "Car Specifications", "Cause of SUA", "Symptoms of SUA",
                    "Brakes", "Skid Marks"};
            // Start/end story text line numbers for each history topic; topics with empty names
            // get {0, 0}.
            int[][] text = {
                    {0, 17}, {18, 29}, {30, 41}, {42, 53}, {54, 65}, {66, 77}, {78, 83}
            };
            for (int i=0; i<7; i++) {
                MyHistory.name[i]=his_name[i]; MyHistory.textStart[i]=text[i][0]; MyHistory.textEnd[i]=text[i][1];
            }
            int[][] textEviPos = {
                    {0, 0}, {1, 8}, {10, 13}, {15, 18}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}
            };
            int[][] textWitPos = {
                    {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}
            };
            for (int i=0; i<10; i++) {
                S_EviTextStart[i]=textEviPos[i][0]; S_EviTextEnd[i]=textEviPos[i][1];
            }
            for (int i=0; i<10; i++) {
                S_WitTextStart[i]=textWitPos[i][0]; S_WitTextEnd[i]=textWitPos[i][1];
            }
        }
        else if (ep == 1) {
            AddEviBox(5); AddEviBox(2); AddEviBox(6); AddEviBox(3); AddEviBox(1);
            AddWitBox(2); AddWitBox(3); AddWitBox(1);
            // Only item 4 is placed on the field, at (202, 98); the second row has item 0, which
            // stops the search.
            int[][] ev = {
                    {4, 202, 98},
                    {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}
            };
            for (int i=0; i<10; i++) for (int j=0; j<3; j++) ev_loc[i][j]=ev[i][j];
            int[] wi_num = {1, 2, 3, 0, 0, 0, 0};
            String[] wi_name = {"Dennis", "Chris", "Michael", "", "", "", ""};
            for (int i=0; i<7; i++) {
                MyPerson.item[i]=wi_num[i]; MyPerson.name[i]=wi_name[i];
            }
            int[][] dlg = {
                    {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}
            };
            for (int i=0; i<8; i++) {
                MyPerson.dlgStart[i]=dlg[i][0]; MyPerson.dlgEnd[i]=dlg[i][1];
            }
            String[] his_name = {"Accusation", "Characters", "Partial Memory Loss", "Reaction of Collision", "", "", ""};
            int[][] text = {
                    {84, 107}, {108, 125}, {126, 131}, {132, 143}, {0, 0}, {0, 0}, {0, 0}
            };
            for (int i=0; i<7; i++) {
                MyHistory.name[i]=his_name[i]; MyHistory.textStart[i]=text[i][0]; MyHistory.textEnd[i]=text[i][1];
            }
            int[][] textEviPos = {
                    {0, 0}, {20, 31}, {33, 36}, {74, 81}, {83, 86}, {88, 91}, {93, 100}, {0, 0}, {0, 0}, {0, 0}
            };
            int[][] textWitPos = {
                    {0, 0}, {3, 14}, {18, 25}, {29, 36}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}
            };
            for (int i=0; i<10; i++) {
                S_EviTextStart[i]=textEviPos[i][0]; S_EviTextEnd[i]=textEviPos[i][1];
            }
            for (int i=0; i<10; i++) {
                S_WitTextStart[i]=textWitPos[i][0]; S_WitTextEnd[i]=textWitPos[i][1];
            }
        }
        else if (ep == 2) {
            AddWitBox(5); AddWitBox(6); AddWitBox(3); AddWitBox(2); AddWitBox(4); AddWitBox(1); AddWitBox(7);
            int[][] ev = {
                    {1, 270, 205},
                    {2, 45, 226},
                    {3, 375, 243},
                    {4, 331, 164},
                    {5, 242, 35},
                    {6, 43, 65},
                    {0, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}
            };
            for (int i=0; i<10; i++) for (int j=0; j<3; j++) ev_loc[i][j]=ev[i][j];
            int[] wi_num = {1, 2, 3, 4, 5, 0, 0};
            String[] wi_name = {"Robert Kim", "Lisa", "Marcy", "Chuck", "Megan", "", ""};
            for (int i=0; i<7; i++) {
                MyPerson.item[i]=wi_num[i]; MyPerson.name[i]=wi_name[i];
            }
            int[][] dlg = {
                    {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}
            };
            for (int i=0; i<8; i++) {
                MyPerson.dlgStart[i]=dlg[i][0]; MyPerson.dlgEnd[i]=dlg[i][1];
            }
            String[] his_name = {"Accusation", "Characters", "", "", "", "", ""};
            int[][] text = {
                    {144, 161}, {162, 173}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}
            };
            for (int i=0; i<7; i++) {
                MyHistory.name[i]=his_name[i]; MyHistory.textStart[i]=text[i][0]; MyHistory.textEnd[i]=text[i][1];
            }
            int[][] textEviPos = {
                    {0, 0}, {38, 45}, {47, 54}, {102, 105}, {107, 114}, {116, 123}, {125, 128}, {0, 0}, {0, 0}, {0, 0}
            };
            int[][] textWitPos = {
                    {0, 0}, {40, 47}, {51, 62}, {66, 73}, {77, 84}, {88, 95}, {121, 128}, {132, 139}, {0, 0}, {0, 0}
            };
            for (int i=0; i<10; i++) {
                S_EviTextStart[i]=textEviPos[i][0]; S_EviTextEnd[i]=textEviPos[i][1];
            }
            for (int i=0; i<10; i++) {
                S_WitTextStart[i]=textWitPos[i][0]; S_WitTextEnd[i]=textWitPos[i][1];
            }
        }
        else if (ep == 3) {
            // Row 6 has item 0, so EvidenceCheckOnView never reaches item 2 in row 9 until
            // newSetting writes {2, 80, 230} into row 6.
            int[][] ev = {
                    {1, 140, 102},
                    {3, 388, 105},
                    {4, 250, 35},
                    {5, 325, 166},
                    {6, 53, 275},
                    {7, 355, 270},
                    {0, 0, 0}, {0, 0, 0}, {0, 0, 0},
                    {2, 80, 230}
            };
            for (int i=0; i<10; i++) for (int j=0; j<3; j++) ev_loc[i][j]=ev[i][j];
            int[] wi_num = {3, 4, 1, 5, 0, 0, 0};
            String[] wi_name = {"Gordon", "Ted ", "Tom", "Peter", "", "", ""};
            for (int i=0; i<7; i++) {
                MyPerson.item[i]=wi_num[i]; MyPerson.name[i]=wi_name[i];
            }
            // Dialogue line ranges for person slots; only episode 3 sets non-zero ranges, matching
            // the person file it loads.
            int[][] dlg = {
                    {0, 0}, {0, 17}, {18, 35}, {36, 55}, {56, 77}, {78, 94}, {95, 114}, {115, 135}
            };
            for (int i=0; i<8; i++) {
                MyPerson.dlgStart[i]=dlg[i][0]; MyPerson.dlgEnd[i]=dlg[i][1];
            }
            String[] his_name = {"Accusation", "Characters", "Motivation and Tool", "Autopsy Results",
                    "Time of Incident", "Fire Simulation", "Stomach Contents"};
            int[][] text = {
                    {174, 185}, {186, 197}, {216, 227}, {228, 233}, {234, 245}, {246, 257}, {258, 269}
            };
            for (int i=0; i<7; i++) {
                MyHistory.name[i]=his_name[i]; MyHistory.textStart[i]=text[i][0]; MyHistory.textEnd[i]=text[i][1];
            }
            int[][] textEviPos = {
                    {0, 0}, {56, 63}, {65, 72}, {130, 137}, {139, 146}, {148, 151}, {153, 160}, {162, 173}, {0, 0}, {0, 0}
            };
            int[][] textWitPos = {
                    {0, 0}, {99, 106}, {110, 117}, {143, 150}, {154, 161}, {165, 172}, {176, 183}, {187, 198}, {0, 0}, {0, 0}
            };
            for (int i=0; i<10; i++) {
                S_EviTextStart[i]=textEviPos[i][0]; S_EviTextEnd[i]=textEviPos[i][1];
            }
            for (int i=0; i<10; i++) {
                S_WitTextStart[i]=textWitPos[i][0]; S_WitTextEnd[i]=textWitPos[i][1];
            }
        }
        if (verCheat) {
            setCheat();
        }
    }
    /**
     * Releases both face images and sets img1 and img2 to -1, meaning no face is shown; SidemenuOn
     * reads img1.
     */
    void MyFace_setInit() {
        FreeGameImage(MyFace.FaceImg1);
        MyFace.FaceImg1=null;
        FreeGameImage(MyFace.FaceImg2);
        MyFace.FaceImg2=null;
        MyFace.img1=-1; MyFace.img2=-1;
    }
    /**
     * Raises both box limits to 9 and, for episodes 2 and 3, adds items 1 to 6 or 1 to 7 up front.
     * Episodes 0 and 1 only get the higher limits.
     */
    void setCheat() {
        S_EviMax=9;
        S_WitMax=9;
        if(S_Ep==2) {
            for (int i = 1; i < 7; i++) AddEviBox(i);
        }
        else if(S_Ep==3) {
            for (int i = 1; i < 8; i++) AddEviBox(i);
            for (int i = 1; i < 8; i++) AddWitBox(i);
        }
    }
    /**
     * Applies the episode 3 second-phase data: it places item 2 at (80, 230) in ev_loc row 6 and
     * fills all seven person slots. tryLaw calls it, and ContinueStage calls it again when the
     * save is in "ep4_ready2.str".
     */
    void newSetting() {
        ev_loc[6][0]=2; ev_loc[6][1]=80; ev_loc[6][2]=230;
        int[] wi_num = {3, 4, 1, 5, 2, 7, 6};
        String[] wi_name = {"Gordon", "Ted", "Tom", "Peter", "Prof. Krusiner ", "Kevin", "Connie"};
        for (int i=0; i<7; i++) {
            MyPerson.item[i]=wi_num[i];
            MyPerson.name[i]=wi_name[i];
        }
    }
    void tryLaw() {
        S_Pause = 0;
        S_goodNote = 0;
        MyFace_setInit();
        loadFullStory("ep4_ready2.str");
        newSetting();
        // -1 marks no previous key, so the first key press counts as new.
        S_Key_Old = -1;
        Index.Cur_idx=0;
        loadStorySet(Index.Cur_idx, true);
        S_GameState=1;
        SetTimer();
        StartBackSound();
    }
    void InitStage() {
        S_Pause = 0;
        S_goodNote = 0;
        S_Life=10;

        S_Key_Old = -1;
        Index.Cur_idx=0;
        loadStorySet(Index.Cur_idx, true);
        S_GameState=1;
        SetTimer();
        StartBackSound();
    }
    /**
     * Resumes from a save. The first LoadGame reveals S_Ep and S_Finame, then setEp rebuilds that
     * episode's images and tables, resetting boxes and maximums. The second LoadGame applies the
     * saved state on top of those defaults, and the saved story file is reloaded at the saved
     * line.
     */
    void ContinueStage() {
        S_Pause = 0;
        S_goodNote = 0;
        S_Key_Old = -1;
        LoadGame();
        // S_Finame is captured before setEp runs loadFullStory for the ready file.
        String fn = S_Finame;
        setEp(S_Ep);
        if(StringEquals(fn, "ep4_ready2.str")) newSetting();
        LoadGame();
        loadFullStory(S_Finame);
        loadStorySet(Index.Cur_idx, true);
        S_GameState=1;
        SetTimer();
        // Background sound starts only when no popup was open at save time.
        if (Index.Popup==-1)
            StartBackSound();
    }
    int HistoryEnable() { return 1; }

    /**
     * Returns the item number of the first ev_loc entry whose point lies within 11 pixels of the
     * focus on both axes, or 0 if none. Example: with item 1 at (270, 205), a focus x of 259 to
     * 281 and y of 194 to 216 returns 1; x 258 misses.
     */
    int EvidenceCheckOnView() {
        int chkviewE=0;
        for (int i=0; i<10; ++i) {
            if (ev_loc[i][0]==0) break;
            if (MyField.focus_x>ev_loc[i][1]-12 && MyField.focus_x<ev_loc[i][1]+12 && MyField.focus_y>ev_loc[i][2]-12 && MyField.focus_y<ev_loc[i][2]+12) {
                chkviewE=ev_loc[i][0];
                break;
            }
        }
        return chkviewE;
    }
    /**
     * The side menu is off during "ready" files, while a popup is open, or while face image 40 is
     * shown. Example: "ep1_ready.str" gives "ready" at indexes 4 to 8, while "ep1_main.str" gives
     * "main.".
     */
    boolean SidemenuOn() {
        String str = SubString(S_Finame, 4, 9);
        return !(StringEquals(str, "ready") || Index.Popup>-1 || MyFace.img1 == 40);
    }
    /**
     * A story line that is exactly "%win", "%fail" or "%try" ends play with state 9, 8 or 10
     * respectively, clears names and the story set, and returns true. The length check comes first
     * so a longer line with the same prefix does not match.
     */
    boolean gameEndCheck() {
        if (StringLength(storySet[0]) == 4) {
            String str = SubString(storySet[0], 0, -1);
            if (StringEquals(str, "%win")) {
                S_GameState=9;
                resetName(); resetStorySet();
                return true;
            }
        }
        if (StringLength(storySet[0]) == 5) {
            String str = SubString(storySet[0], 0, -1);
            if (StringEquals(str, "%fail")) {
                S_GameState=8;
                resetName(); resetStorySet();
                return true;
            }
        }
        if (StringLength(storySet[0]) == 4) {
            String str = SubString(storySet[0], 0, -1);
            if (StringEquals(str, "%try")) {
                S_GameState=10;
                resetName(); resetStorySet();
                return true;
            }
        }
        return false;
    }
    boolean movetoGo() {
        if (StringLength(storySet[0]) >= 3) {
            String str = SubString(storySet[0], 0, 3);
            if (StringEquals(str, "%go")) {
                Index.Cur_idx = ParseInt(SubString(storySet[0], 3, -1));
                loadStorySet(Index.Cur_idx, true);
                return true;
            }
        }
        return false;
    }
    /**
     * "%back" returns to Index.Ex_idx in the current file.
     */
    boolean movetoBack() {
        if (StringLength(storySet[0]) >= 5) {
            String str = SubString(storySet[0], 0, 5);
            if (StringEquals(str, "%back")) {
                Index.Cur_idx = Index.Ex_idx;
                loadStorySet(Index.Cur_idx, true);
                return true;
            }
        }
        return false;
    }
    boolean movetoNext() {
        if (StringLength(storySet[0]) >= 5) {
            String str = SubString(storySet[0], 0, 5);
            if (StringEquals(str, "%next")) {
                // "%next<file>%:<index>", possibly continued on the next story line
                String enAction = storySet[0];
                // A "#end" second line means the directive was not split, so nothing is appended.
                if (!StringEquals(storySet[1], "#end")) enAction+=storySet[1];
                String new_fi = SubString(enAction, 5, IndexOfString(enAction, "%:"));
                int new_idx = ParseInt(SubString(enAction, IndexOfString(enAction, "%:")+2, -1));
                loadFullStory(new_fi);
                Index.Cur_idx = new_idx;
                loadStorySet(Index.Cur_idx, true);
                return true;
            }
        }
        return false;
    }
    /**
     * Episode 3 never sets the good-note value; other episodes set it to 10.
     */
    void SetGoodNote() {
        if (S_Ep != 3)
            S_goodNote=10;
    }
    boolean lifeAction(int life) {
        boolean haveLife = true;
        if (life < 0 && S_Life == 0) {
            String str = "ep" + (S_Ep+1) + "_life.str";
            loadFullStory(str);
            Index.Cur_idx=0;
            loadStorySet(Index.Cur_idx, true);
            S_GameState=1;
            StartBackSound();
            haveLife = false;
        }
        else {
            S_Life += life;
            if (S_Life > 15)
                S_Life = 15;
        }
        return haveLife;
    }
    boolean rightObject() {
        if (S_Ep == 0) {
            return StringEquals(S_Finame, "ep1_main.str") && Index.Cur_idx == 72
                    || StringEquals(S_Finame, "ep1_1.str") && Index.Cur_idx == 15;
        }
        else if (S_Ep == 1) {
            return StringEquals(S_Finame, "ep2_5.str") && Index.Cur_idx == 28;
        }
        else if (S_Ep == 2) {
            return StringEquals(S_Finame, "ep3_main.str") && Index.Cur_idx == 66
                    || StringEquals(S_Finame, "ep3_2.str") && Index.Cur_idx == 53
                    || StringEquals(S_Finame, "ep3_4.str") && Index.Cur_idx == 22
                    || StringEquals(S_Finame, "ep3_6.str") && Index.Cur_idx == 22
                    || StringEquals(S_Finame, "ep3_8.str") && Index.Cur_idx == 26;
        }
        return S_Ep == 3 && (StringEquals(S_Finame, "ep4_1.str") && Index.Cur_idx == 31
                || StringEquals(S_Finame, "ep4_1.str") && Index.Cur_idx == 32
                || StringEquals(S_Finame, "ep4_2.str") && Index.Cur_idx == 15
                || StringEquals(S_Finame, "ep4_3.str") && Index.Cur_idx == 25
                || StringEquals(S_Finame, "ep4_3.str") && Index.Cur_idx == 28
                || StringEquals(S_Finame, "ep4_5.str") && Index.Cur_idx == 5
                || StringEquals(S_Finame, "ep4_9.str") && Index.Cur_idx == 21
                || StringEquals(S_Finame, "ep4_10.str") && Index.Cur_idx == 22);
    }
}

/*
 * Drives courtroom answer handling and screen drawing for a story-driven game. The object,
 * evidence and witness actions compare the player's choice with the expected answer stored in
 * Index. A wrong answer goes through lifeAction, a right one through SetGoodNote. Each action then
 * points Index.Cur_idx at the branch target, reloads the story set and moves forward. DrawGameMsg
 * and DrawBackScreen route drawing by S_GameState to the game, side menu, history, evidence and
 * witness screens. Every screen reads shared cursor objects (Index, MyFace, MyEvidence, MyWitness,
 * MyHistory, Side_Menu), and later draw calls paint over earlier ones.
 */
package net.braveto.law2;

import android.graphics.Bitmap;

// This file shows one part of the MainPaint class. This part handles the object, evidence and
// witness actions, and the drawing of the game screen, side menu, history and selection pages.
// Members used here but declared elsewhere in the class:
//   int Rand(int n)
//   int StringLength(String str)
//   boolean StringEquals(String str1, String str2)
//   void loadStorySet(int index, boolean snd)
//   boolean movetoGo()
//   boolean movetoBack()
//   boolean movetoNext()
//   void SetGoodNote()
//   boolean lifeAction(int life)
//   boolean rightObject()
//   void DrawNextArrow()
//   void DrawSkipEffect()
//   void DrawField()
//   void DrawPerson()
//   void DrawPopup()
//   void DrawInfo()
//   void DrawCheat()
//   void DrawHint()
//   void StartBackSound()
//   public void CopyImage(float x, float y, Bitmap bitmap)
//   void CopyTextSplit(String str, int x, int y, int color)
//   void CopyGameText(String str, int x, int y, int color)
//   void CopyText(String str, int x, int y, int color)
public class MainPaint {
    
    /**
     * Only its parity is read here: the good-answer badge is drawn on even values, so it blinks.
     */
    int e_Frame = 0;
    /**
     * The lip animation is drawn only while this is 0 or less.
     */
    int skipNow;	
    /**
     * The lip animation is drawn only while this is -1 or less.
     */
    int hintOn;	
    /**
     * Number of life icons DrawGameImage draws, five per row.
     */
    int S_Life;
    // 1 game, 2 side menu, 3 evidence, 4 witness, 5 history, 6 field, 7 person, 8/10 game over, 9 game clear
    int S_GameState;
    /**
     * Countdown that DrawGameImage lowers by one on each call while it is positive, showing the
     * good-answer badge until it reaches 0.
     */
    int S_goodNote;
    
    /**
     * Story cursor shared by every action and screen here. A value of -1 in en_ob, en_ev or en_wi
     * means no answer of that kind is expected.
     */
    DataManager.GameIndex Index = new DataManager.GameIndex();
    DataManager.SideGameMenu Side_Menu = new DataManager.SideGameMenu();
    /**
     * Holds the list/detail mode, the 0..8 grid selection, the item ids per slot and the text
     * window for the evidence screen.
     */
    DataManager.Evidence_Select MyEvidence= new DataManager.Evidence_Select();
    /**
     * Evidence slots with an index at or above this value are drawn with the PaperImg[10] cover
     * over their icon.
     */
    int S_EviMax;
    DataManager.Witness_Select MyWitness= new DataManager.Witness_Select();
    /**
     * Same covering limit as S_EviMax, applied to the witness grid.
     */
    int S_WitMax;
    DataManager.History_Select MyHistory= new DataManager.History_Select();
    /**
     * Only pop is read here: while it is positive, lips are suppressed in state 7.
     */
    DataManager.Person_Object MyPerson= new DataManager.Person_Object();
    
    DataManager.Face_Object MyFace = new DataManager.Face_Object();

      
    Bitmap[] ImgTitle;
    Bitmap[] ImgSetting;
    Bitmap[] ImgRank;
    Bitmap[] EviconImg;
    Bitmap[] WiiconImg;
    Bitmap[] EvtipImg;
    Bitmap[] WitipImg;
    Bitmap[] PaperImg;
    Bitmap[] SidemenuImg;
    Bitmap[] ImgLawIcon;
    Bitmap[] LipImg;
    
    Bitmap ImgGameOver, ImgGameClear;
    
    String[] storySet;
    
    /**
     * Per face image, an [x, y] offset where the matching LipImg is placed, indexed by MyFace.img1
     * or img2.
     */
    final int[][] off2Lip;
    /**
     * Evidence text lines. The detail view reads the line at textStart-1 as its header and the
     * lines from textNow onward as body text.
     */
    final String[] evText;
    /**
     * Witness text lines. The detail view reads the three lines before textStart as its header.
     */
    final String[] wiText;
    
    /**
     * If rightObject() is true the good note is set. Otherwise lifeAction(-1) must return true, or
     * the method leaves with the story untouched. Either way the story then jumps to Index.en_ob,
     * so right and wrong answers reach the same index and differ only in the life and note
     * effects.
     */
    void ObjectAction(){
      
      
      // -1 means no object answer is pending, so nothing happens.
      if(Index.en_ob == -1){
        return;
      }
      else{
        int lifeType = -1;
        
        if(rightObject()){
          SetGoodNote();
        }
        else {
          // Returning here skips every later step, so Cur_idx, the story set and S_GameState all
          // stay as they were.
          if(!lifeAction(lifeType)) return;
        }

        // Unlike the evidence and witness paths, Ex_idx is not recorded before the jump.
        Index.Cur_idx = Index.en_ob;
          
        // The new index's story set is loaded before any move is tried, so the moves act on the
        // target story.
        loadStorySet(Index.Cur_idx, true);
        
        // Fallback chain: movetoNext is tried first, movetoGo only if it fails, and movetoBack
        // only if both fail. The result of movetoBack is ignored.
        if(!movetoNext()){
          if(!movetoGo()){
            movetoBack();
          }
        }
        // Returns to the main game state and restarts the background sound after the jump.
        S_GameState = 1;
        StartBackSound();
      }
    }
    

    
    /**
     * Same answer handling and jump as ObjectAction, but it leaves S_GameState and the background
     * sound as the caller had them.
     */
    void DirectObjectAction(){
      
      if(Index.en_ob == -1){
        return;
      }
      else{
        int lifeType = -1;
        
        if(rightObject()){
          SetGoodNote();
        }
        else {
          if(!lifeAction(lifeType)) return;
        }

        Index.Cur_idx = Index.en_ob;
          
        loadStorySet(Index.Cur_idx, true);
        
        if(!movetoNext()){
          if(!movetoGo()){
            movetoBack();
          }
        }
      }
    }    
    
      /**
       * en_ev selects the case. A value of 0 makes every presented item wrong, because it is
       * tested before the comparison, so evItem 0 never counts as right. Any other value must
       * equal evItem. Example: with en_ev = 5, evItem 5 loads ev_idx1 and sets the good note,
       * while evItem 3 costs a life and loads ev_idx0.
       */
      void EvidenceAction(int evItem){
        if(Index.en_ev == -1){
          return;
        }
        else{
          int lifeType;
          if(Index.en_ev == 0){
            lifeType = -1;
            if(!lifeAction(lifeType)) return;
            // Only the wrong-answer paths record the index left behind in Ex_idx.
            Index.Ex_idx = Index.Cur_idx;
            Index.Cur_idx = Index.ev_idx0;
            loadStorySet(Index.Cur_idx, true);
          }
          else if (Index.en_ev == evItem){
            // The right-answer path costs no life and never reaches lifeAction, so it cannot
            // abort.
            Index.Cur_idx = Index.ev_idx1;
            loadStorySet(Index.Cur_idx, true);
            SetGoodNote();
          }
          else{
            lifeType = -1;
            if(!lifeAction(lifeType)) return;
            Index.Ex_idx = Index.Cur_idx;
            Index.Cur_idx = Index.ev_idx0;
            loadStorySet(Index.Cur_idx, true);
          }  
          
          // The same next/go/back fallback as ObjectAction, run after whichever branch was taken.
          if(!movetoNext()){
            if(!movetoGo()){
              movetoBack();
            }
          }
          S_GameState = 1;
          StartBackSound();
        }  
      }
     
      
      
      /**
       * Mirrors EvidenceAction using en_wi, wi_idx0 and wi_idx1. 0 rejects every witness, a
       * matching wiItem loads wi_idx1 with the good note, and any other choice costs a life and
       * loads wi_idx0.
       */
      void WitnessAction(int wiItem){
        if(Index.en_wi == -1){
          return;
        }
        else{
          int lifeType;
          
          if(Index.en_wi == 0){
            lifeType = -1;
            // A false result leaves before Ex_idx or Cur_idx change.
            if(!lifeAction(lifeType)) return;
            Index.Ex_idx = Index.Cur_idx;
            Index.Cur_idx = Index.wi_idx0;
            loadStorySet(Index.Cur_idx, true);
          }
          else if (Index.en_wi == wiItem){
            Index.Cur_idx = Index.wi_idx1;
            loadStorySet(Index.Cur_idx, true);
            SetGoodNote();
          }
          else
          {
            lifeType = -1;
            if(!lifeAction(lifeType)) return;
            Index.Ex_idx = Index.Cur_idx;
            Index.Cur_idx = Index.wi_idx0;
            loadStorySet(Index.Cur_idx, true);
          }  
            
          if(!movetoNext()){
            if(!movetoGo()){
              movetoBack();
            }
          }
          S_GameState = 1;
          StartBackSound();
        }  
      }      
      
      
      /**
       * Draws the full state-1 game screen first, then lays the result banner over it. States 8
       * and 10 share the game-over image at y 125, and 9 shows the clear image at y 180. Any other
       * value draws only the background.
       */
      void DrawGameMsg(int gamestate){
        DrawBackScreen(1);
        
        switch(gamestate){
          case 8: CopyImage(0, 125, ImgGameOver); break;
          case 9: CopyImage(0, 180, ImgGameClear); break;
          case 10: CopyImage(0, 125, ImgGameOver); break;
          default: break;
        }
      }      
      
      /**
       * Dispatches on the state code given, not on S_GameState itself. Within each case, calls run
       * back to front, so the last call ends up on top.
       */
      void DrawBackScreen(int gamestate){
        switch(gamestate){
          case 1:
            // While a popup is open, the popup replaces the next arrow and hint and is drawn last,
            // above the info layer.
            if(Index.Popup >= 0){  
              DrawGameImage();
              DrawGameText();
              DrawInfo();  
              DrawPopup();          
            }
            else{ 
              DrawGameImage();
              DrawGameText();
              DrawNextArrow();
              DrawInfo();
              DrawHint();      
            }  
            break;
          // The game picture and text stay visible behind the side menu icons.
          case 2: 
            DrawGameImage();
            DrawGameText();
            DrawSidemenu(); break;
          case 3: DrawEvidenceSelect(); break;
          case 4: DrawWitnessSelect(); break;
          case 5: DrawHistoryView(); break;
          case 6: DrawField(); break;
          case 7: DrawPerson(); break;  
          
          default: break;
        }
      }      
      
      /**
       * Stage 0 lists up to seven entry names with a cursor. Stage 1 shows the selected entry's
       * text six lines at a time, with a scroll bar.
       */
      void DrawHistoryView(){
        // Fixed text lines for all entries, padded per entry. Each entry is reached only through
        // MyHistory.textStart and textEnd, so adding or removing lines shifts every later entry's
        // range.
        String[] hisText = new String[] {"Housewife Barbara got    ", //0
                             "on her car in the under-   ", 
                             "ground parking lot of her  ",
                             "apartment complex to go ",
                             "grocery shopping, and    ",
                             "the car experienced        ", //5
                             "sudden unintended          ", 
                             "acceleration(SUA) as      ",
                             "she started it to proceed  ",
                             "30m and stop after \t      ",
                             "colliding into another car. ", //10
                             "She filed criminal \t      ", 
                             "charges against the  ",
                             "President of Universal ",
                             "Motors (Client) that ",
                             "manufactured the ", //15
                             "defective car.",
                             "",
                             "Barbara (Plaintiff,   ",
                             "40 years old, female, ",
                             "housewife) ", //20
                             "Steve (Defendant, ",
                             "60 years old, male, ",
                             "President of Universal ",
                             "Motors)",
                             "Eric(Public Prosecutor, ", //25
                             "33 years old, male)",
                             "",
                             "",
                             "",
                             "The Damaged Car has ", //30
                             "automatic transmission ",
                             "and its capacity is ",
                             "2000cc. It has disk ",
                             "brakes. It has red brake ",
                             "lights and taillights, ", //35
                             "yellow left/right signals, ", 
                             "and white headlights ",
                             "and reverse lights that ",
                             "comply with legal ",
                             "standards.", //40
                             "",
                             "There is no proven       ",
                             "cause of Sudden ",
                             "Unintended Acceleration, ",
                             "but it is assumed to be ", //45
                             "caused by manufacturer ",
                             "defects or ",
                             "electromagnetic waves. ",
                             "It mostly occurs in cars ",
                             "with automatic ", //50
                             "transmission.",
                             "",
                             "",
                             "When the car is started, ",
                             "it makes a loud noise to ", //55
                             "proceed forward, and ",
                             "reverse after colliding ",
                             "into an obstacle. Usually ",
                             "repeats this several ",
                             "times. This malfunction-", //60
                             "ing usually stops when ",
                             "the key is removed from ",
                             "the car.",
                             "",
                             "", //65
                             "There are foot-operated ",
                             "foot brake and hand-",
                             "operated parking brake. ",
                             "Foot brake is hydraulic ",
                             "type and brakes both ", //70
                             "front and rear wheels ",
                             "with a strong braking ",
                             "force. Parking brake ",
                             "brakes rear wheels only ",
                             "with a weak braking ", // 75
                             "force. ",
                             "",
                             "When a running car ",
                             "suddenly brakes to stop, ",
                             "the friction between the ", //80
                             "tires of braked wheels ",
                             "and the road creates  ",
                             "tire marks on the ground. ",
                             "College friends Jordan ",
                             "(Client), Aleksander, ", //85
                             "and Dennis rented a car ",
                             "to take a one-day trip to ",
                             "South Sea after final ",
                             "exams. On their way ",
                             "back to Florida, they ", //90
                             "collided into a cargo ",
                             "truck on the opposite ",
                             "lane of the expressway. ",
                             "The car was overturned ",
                             "and Jordan and Alek-", //95
                             "sander were severely ",
                             "injured, while Dennis in ",
                             "the back seat was fine. ",
                             "Aleksander sued Jordan ",
                             "who was driving the car ", //100
                             "to take responsibility for ",
                             "the accident.  ",
                             "",
                             "",
                             "", //105
                             "",
                             "",
                             "Aleksander (Plaintiff,",
                             "22 years old, male, ",
                             "college student)", //110
                             "Jordan (Defendant, ",
                             "22 years old, male, ",
                             "college student)",
                             "Paul (Public Prosecutor, ",
                             "38 years old, male)", //115
                             "Jacob (Witness, ",
                             "29 years old, male, ",
                             "the police officer who ",
                             "first investigated the ",
                             "accident) ", //120
                             "",
                             "",
                             "",
                             "",
                             "", //125
                             "Loss of memory of",
                             "before or after an ",
                             "incident that causes ",
                             "serious impact or injury ",
                             "(i.e., car accidents). ", //130
                             "",
                             "The direction of force ",
                             "that generates when a ",
                             "car collides with another",
                             "object while driving. ", //135
                             "The direction of reaction ",
                             "at the time of collision ",
                             "can be found by ",
                             "observing the location of ",
                             "damage or broken glass.", //140
                             "",
                             "",
                             "",
                             "High school girl Jenny",
                             "was kidnapped by ", //145
                             "motorcycle gang ",
                             "Daniel Kim (Client) ",
                             "while walking down the ",
                             "street late at night. ",
                             "Jenny was taken to a ", //150
                             "construction site nearby ",
                             "where she was robbed ",
                             "by other blonde-headed ",
                             "gangs that were there ",
                             "before she was ", //155
                             "released.",
                             "",
                             "",
                             "",
                             "", //160
                             "",
                             "Jenny (Plaintiff,         ",
                             "18 years old, female, ",
                             "high school girl)       ",
                             "Daniel Kim (Defendant, ", //165
                             "18 years old, Chinese ",
                             "food delivery boy, ",
                             "motorcycle gang)",
                             "Maureen ",
                             "(Public Prosecutor, ", //170
                             "33 years old, female) ",
                             "",
                             "",
                             "Alex (Client) murdered ",
                             "his wife Rachel by ", //175
                             "suffocating her with a ",
                             "strap from the window ",
                             "treatment because she ",
                             "was having an affair.",
                             "After murdering Rachel,", //180
                             "Alex abandoned the ",
                             "body in the bath tub ",
                             "and tried to start a fire ",
                             "for perfect crime.",
                             "", //185
                             "Rachel (Victim,       ",
                             "30 years old, female, ",
                             "professional worker)",
                             "Alex (Defendant, ",
                             "33 years old, male, ", //190
                             "office worker) ",
                             "James ",
                             "(Public Prosecutor, ",
                             "38, male)",
                             "", //195
                             "",
                             "",
                             "Gordon (Witness, ",
                             "33 years old, male, ",
                             "911 firefighter who came", //200
                             "to the crime scene after ",
                             "someone reported a fire)",
                             "Ted (Witness, ",
                             "35 years old, male, ",
                             "Rachel's lover) ", //205
                             "Peter (Witness, ",
                             "50 years old, male, ",
                             "Forensics Medicine ",
                             "Practitioner who auto-",
                             "psied Rachel's body)", //210
                             "Connie (Witness, ",
                             "55 years old, ",
                             "Rachel's mother) ",
                             "",
                             "", //215
                             "Raged by wife Rachel's ",
                             "affair with lover.",
                             "Used a strap from the ",
                             "window treatments with ",
                             "multiple knots that was ", // 220
                             "found in Defendant's ",
                             "living room.",
                             "",
                             "",
                             "", //225
                             "",
                             "",
                             "Victim Rachel was ",
                             "suffocated to death.",
                             "The presumed time of ", //230
                             "death is before 7 AM ",
                             "that morning. ",
                             "",
                             "Around 9 AM, a resident  ",
                             "at Green Gardens ", //235
                             "Apartments saw smoke ",
                             "coming out of the door ",
                             "and windows of ",
                             "Defendant's home and ",
                             "called 911. ", //240
                             "As 911 firefighter was ",
                             "observing the apartment ",
                             "home, he discovered ",
                             "Rachel's dead body in ",
                             "the bathroom.", //245
                             "Fire Soft is software   ",
                             "developed to simulate ",
                             "fire. As it is developed ",
                             "in Germany for ",
                             "German-style homes, ", //250
                             "the results can be ",
                             "different when applied ",
                             "to American-style ",
                             "homes.",
                             "", //255
                             "",
                             "",
                             "As digestion stops",
                             "when a person dies, the ",
                             "time of death can be ", //260
                             "presumed by the ",
                             "condition of contents in ",
                             "the stomach. ",
                             "Generally, on the basis ",
                             "of rice digestion, food ", //265
                             "softer than rice digest ",
                             "faster and food harder ",
                             "than rice stay in the ",
                             "stomach longer. " 
                                       };
        
        // The same paper origin is used by the evidence and witness screens, so all three pages
        // line up.
        final int paperX = 38;
        final int paperY = 98;
        
        if(MyHistory.stage == 0){
          CopyImage(paperX, paperY, PaperImg[2]);
          CopyImage(paperX+39, paperY+13, PaperImg[13]);
          
          for(int i=0;i<7;i++){
            // Rows are 30 px apart. Row 2, for example, puts its bullet at y 98+45+60 = 203 and
            // its text at y 208. Only non-empty names get a bullet.
            if(!StringEquals(MyHistory.name[i], "")) CopyImage(paperX+19, paperY+45+i*30, PaperImg[20]);
            CopyText(MyHistory.name[i], paperX+55, paperY+50+i*30, 0);          
          }  
          // Cursor frame drawn 3 px up and left of the selected row's bullet.
          CopyImage(paperX+16, paperY+42+MyHistory.sel*30, PaperImg[6]);
        }
        else if(MyHistory.stage == 1){
          CopyImage(paperX, paperY, PaperImg[3]);
          CopyImage(paperX+39, paperY+13, PaperImg[13]);
          CopyText(MyHistory.name[MyHistory.sel], paperX+30, paperY+54, 0);          
          
          // Reads six lines from textNow, so textNow+5 must stay inside hisText.
          for(int i=0;i<6;i++){
            CopyText(hisText[MyHistory.textNow+i], paperX+25, paperY+90+i*22, 1);          
          }
          // scroll up and down
          
          if(MyHistory.textEnd[MyHistory.sel] - MyHistory.textStart[MyHistory.sel] >= 6){
            // textEnd is treated as the last line's index. When the sixth visible line reaches it,
            // the bar is pinned to the bottom at y offset 203.
            if(MyHistory.textNow + 5 == MyHistory.textEnd[MyHistory.sel]){
              // last page: scroll bar at the bottom
              CopyImage(paperX+216, paperY+203, PaperImg[5]);
            }
            else {
              // The 146 px track is split by integer division. Example: with start 30 and end 42,
              // m_h = 146/12 = 12, and textNow 33 gives c_h 36, putting the bar at y 98+57+36 =
              // 191. The range is at least 6 here, so the divisor is never 0.
              int m_h = 146/(MyHistory.textEnd[MyHistory.sel] - MyHistory.textStart[MyHistory.sel]);
              int c_h = m_h*(MyHistory.textNow - MyHistory.textStart[MyHistory.sel]);
              
              CopyImage(paperX+216, paperY+57+c_h, PaperImg[5]);
            }
          }
          
        }
        
      }
      
      /**
       * In list mode, a 3×3 grid of evidence icons is shown with a cursor and a tooltip. In detail
       * mode, the selected item is shown with its header line and four scrolling body lines.
       */
      void DrawEvidenceSelect(){
        final int paperX = 38;
        final int paperY = 98;
        
        if(MyEvidence.list){
          CopyImage(paperX, paperY, PaperImg[0]);
  
          CopyImage(paperX+39, paperY+13, PaperImg[14]);
          // Slot i sits at column i%3 and row i/3 on a 69 px pitch. Slot 5, for example, lands at
          // x 38+21+138 = 197, y 98+46+69 = 213. Slots from S_EviMax on still draw their icon,
          // then get covered.
          for(int i=0;i<9;i++){
          CopyImage(paperX+21+i%3*69,paperY+46+i/3*69,EviconImg[MyEvidence.item[i]]);
          if(i >= S_EviMax) CopyImage(paperX+21+i%3*69,paperY+46+i/3*69,PaperImg[10]);
        }
        CopyImage(paperX+18+MyEvidence.sel%3*69,paperY+43+MyEvidence.sel/3*69,PaperImg[4]);
        
        int h_Tip;
        // The tooltip sits 72 px below the cursor for the top two rows (sel 0..5) and 58 px below
        // for the bottom row.
        if(MyEvidence.sel < 6){
          h_Tip = 72;
        }
        else{
          h_Tip = 58;
        }
        // Moved 15 px left of the cursor frame and picked by the item id in the selected slot, not
        // by the slot number.
        CopyImage(paperX+18+MyEvidence.sel%3*69-15,paperY+43+MyEvidence.sel/3*69+h_Tip,
                                                        EvtipImg[MyEvidence.item[MyEvidence.sel]]);
        }
        else{
          CopyImage(paperX, paperY, PaperImg[1]);
  
          CopyImage(paperX+39, paperY+13, PaperImg[14]);
          CopyImage(paperX+30, paperY+235, PaperImg[17]);
          
          CopyImage(paperX+30,paperY+54, EviconImg[MyEvidence.item[MyEvidence.sel]]);
          
          // Needs textStart of at least 1, since the header is the line just before the body
          // range.
          CopyTextSplit(evText[MyEvidence.textStart-1], paperX+105, paperY+61, 0);
          for(int i=0;i<4;i++){
            CopyText(evText[MyEvidence.textNow+i], paperX+25, paperY+141+i*22, 1);
          }
          // scroll up and down
          
          if(MyEvidence.textEnd - MyEvidence.textStart >= 4){
            if(MyEvidence.textNow + 3 == MyEvidence.textEnd){
              // last page: scroll bar at the bottom
              CopyImage(paperX+216, paperY+205, PaperImg[5]);
            }
            else {
              // The track is 60 px. Example: with start 10 and end 16, m_h = 10, and textNow 12
              // gives c_h 20, putting the bar at y 98+145+20 = 263.
              int m_h = 60/(MyEvidence.textEnd - MyEvidence.textStart);
              int c_h = m_h*(MyEvidence.textNow - MyEvidence.textStart);
              
              CopyImage(paperX+216, paperY+145+c_h, PaperImg[5]);
            }
          }
          
        }
        
      }
      
      /**
       * Same layout and scrolling as DrawEvidenceSelect, using witness icons, tooltips and title
       * images 15 and 18, and a three-line header.
       */
      void DrawWitnessSelect(){
        final int paperX = 38;
        final int paperY = 98;
        
        if(MyWitness.list){
          CopyImage(paperX, paperY, PaperImg[0]);
  
          CopyImage(paperX+39, paperY+13, PaperImg[15]);
          for(int i=0;i<9;i++){
          CopyImage(paperX+21+i%3*69,paperY+46+i/3*69,WiiconImg[MyWitness.item[i]]);
          if(i >= S_WitMax) CopyImage(paperX+21+i%3*69,paperY+46+i/3*69,PaperImg[10]);
        }
        CopyImage(paperX+18+MyWitness.sel%3*69,paperY+43+MyWitness.sel/3*69,PaperImg[4]);
        
        int h_Tip;
        if(MyWitness.sel < 6){
          h_Tip = 72;
        }
        else{
          h_Tip = 58;
        }
        CopyImage(paperX+18+MyWitness.sel%3*69-15,paperY+43+MyWitness.sel/3*69+h_Tip,
                                                        WitipImg[MyWitness.item[MyWitness.sel]]);
        }
        else{
          CopyImage(paperX, paperY, PaperImg[1]);
  
          CopyImage(paperX+39, paperY+13, PaperImg[15]);
          CopyImage(paperX+30, paperY+235, PaperImg[18]);
          
          CopyImage(paperX+30,paperY+54, WiiconImg[MyWitness.item[MyWitness.sel]]);
          
          for(int i=0;i<3;i++){
            // The header lines are wiText[textStart-3] to [textStart-1], 23 px apart starting at y
            // paperY+50, so textStart must be at least 3.
            CopyTextSplit(wiText[MyWitness.textStart-3+i], paperX+105, paperY+56-6+i*23, 0);
          }
          for(int i=0;i<4;i++){
            CopyText(wiText[MyWitness.textNow+i], paperX+25, paperY+141+i*22, 1);
          }
          // scroll up and down
          
          if(MyWitness.textEnd - MyWitness.textStart >= 4){
            if(MyWitness.textNow + 3 == MyWitness.textEnd){
              // last page: scroll bar at the bottom
              CopyImage(paperX+216, paperY+205, PaperImg[5]);
            }
            else {
              int m_h = 60/(MyWitness.textEnd - MyWitness.textStart);
              int c_h = m_h*(MyWitness.textNow - MyWitness.textStart);
              
              CopyImage(paperX+216, paperY+145+c_h, PaperImg[5]);
            }
          }
          
        }
        
      }
      
      /**
       * Layers the face, an occasional lip frame, the effect panel, the blinking good-note badge,
       * the skip effect and the life icons, in that order.
       */
      void DrawGameImage(){
        int left1 = 0, top1 = 0;
        int left2 = 0, top2 = 0;
        
        // Faces 4 and 6 use FaceImg2 and every other value uses FaceImg1. Both are drawn 20 px
        // above the origin.
        if(MyFace.sel == 4 || MyFace.sel == 6){
          CopyImage(left2,-20+top2, MyFace.FaceImg2);
        }
        else {
          CopyImage(left1,-20+top1, MyFace.FaceImg1);
        }
        if(ableLip()){
          // Lips are drawn only when Rand(10) returns more than 5, so the mouth shows on some
          // frames and not others. Faces 1, 3 and 5 use img1 and faces 4 and 6 use img2. Any other
          // face gets no lips.
          if(Rand(10) > 5){
            if(MyFace.sel == 1 || MyFace.sel == 3 || MyFace.sel == 5 ){
              CopyImage(left1+off2Lip[MyFace.img1][0], top1+off2Lip[MyFace.img1][1], LipImg[MyFace.img1]);
            }
            else if (MyFace.sel == 4 || MyFace.sel == 6){
              CopyImage(left2+off2Lip[MyFace.img2][0], top2+off2Lip[MyFace.img2][1], LipImg[MyFace.img2]);            
            }
          }
        }
        // Effect 3 shows a panel with evidence icon effnum. Effects 1 and 2 show PaperImg[11] or
        // [12], but only when effnum is positive or the story is on page 0.
        if(MyFace.effect == 3){
          CopyImage(232,53,ImgTitle[6]);
          CopyImage(232+10,77,EviconImg[MyFace.effnum]);
        }
        else {
          if(MyFace.effnum > 0 || Index.Cur_Page == 0){
            if(MyFace.effect == 1 || MyFace.effect == 2){
              CopyImage(40, 11, PaperImg[10 + MyFace.effect]);
            }
          }
        }
        // The counter falls once per call, whether or not the badge is drawn on that frame.
        if(S_goodNote>0){
          if(e_Frame %2 == 0){
            CopyImage(95,205, ImgSetting[0]);
          }
          S_goodNote--;
        } 
        
        DrawSkipEffect();
        
        int lifeStartX = 1;
        int lifeStartY = 285;
        int lifeX = lifeStartX;
        int lifeY = lifeStartY;
        
        // Icons step 16 px right and wrap to a row 15 px lower after the 5th and 10th. Example:
        // S_Life 7 draws five icons at y 285 and two at y 300, x 1 and 17. From the 16th icon on,
        // the third row keeps growing to the right.
        for(int i=0;i<S_Life;i++){
          CopyImage(lifeX,lifeY, ImgRank[3]);
          lifeX += 16;
          if(i == 4 || i == 9){
            lifeX = lifeStartX;
            lifeY += 15;
          }
        }
      }
      
      /**
       * True only in state 1 with no popup (Popup < 0), or in state 7 with MyPerson.pop at 0 or
       * less, and only while no skip is running and the hint is off (hintOn ≤ -1).
       */
      boolean ableLip(){
        return (S_GameState == 1 || S_GameState == 7)
                &&
               (S_GameState != 1 || Index.Popup < 0)
               &&
               (S_GameState != 7 || MyPerson.pop <= 0)
               &&
                skipNow <= 0
               &&
                hintOn <= -1
        ;
      }
      
      /**
       * Draws four icons 72 px apart, with separate images for enabled and disabled icons. The
       * selected icon uses a larger-offset image set (sel+7 or sel+10). Example: sel 2, enabled,
       * draws ImgLawIcon[9] at x 4+144 = 148, y -1.
       */
      void DrawSidemenu(){
        final int left1 = 20;
        final int top1 = -13;
        final int width = 72;
        final int left2 = 4;
        final int top2 = -1;
        
        for(int i=0;i<4;i++){
          // The selected icon is skipped here so that it is drawn once, last, on top of its
          // neighbours.
          if(i == Side_Menu.sel) continue;
          if(Side_Menu.enable[i] == 1){
            CopyImage(i*width+left1,top1,ImgLawIcon[i]);
          }  
          else {
            CopyImage(i*width+left1,top1,ImgLawIcon[i+3]);
          }  
        }  
        
        if(Side_Menu.enable[Side_Menu.sel] == 1){
          CopyImage(left2+Side_Menu.sel*width,top2,ImgLawIcon[Side_Menu.sel + 7]);
        }
        else {
          CopyImage(left2+Side_Menu.sel*width,top2,ImgLawIcon[Side_Menu.sel + 10]);
        }
      }     
      
      /**
       * Draws the dialogue box, the speaker name, the answer markers, the cheat layer and two
       * story lines: the current page and, unless it is "#end", the one after it.
       */
      void DrawGameText(){
        int box_x = 0;
        int box_y = 343;
        
        int textX = box_x+37;
        int textY = box_y+46;
        
        CopyImage(box_x,box_y, SidemenuImg[8]);
        
        // Names longer than 13 characters get the wider box overlay here and the wider frame image
        // 6 further down.
        if(StringLength(MyFace.name) > 13){
          CopyImage(box_x,box_y, SidemenuImg[9]);
        }
        
        // Shown only when Popup is exactly -1, not for every negative value.
        if(S_GameState == 1 && Index.Popup == -1){
          CopyImage(214,-18, ImgTitle[4]);
        }
        
        CopyText(MyFace.name, 25, 350, 1);
        
        if(StringLength(MyFace.name) > 13){
          CopyImage(box_x,box_y, ImgSetting[6]);
        }
        else{
          CopyImage(box_x,box_y, ImgSetting[3]);
        }
        
        // When any answer is expected, a marker is placed before each drawn story line. The second
        // marker is left out when the next line is the "#end" marker.
        if(Index.en_ob > -1 || Index.en_ev > -1 || Index.en_wi > -1){
          CopyImage(33,402, ImgRank[0]);
          // storySet must hold an entry at Cur_Page+1 for this check to work.
          if(!StringEquals(storySet[Index.Cur_Page + 1], "#end")) CopyImage(33,430, ImgRank[0]);
        }
        
        // Drawn before the story text, so the text lands above the cheat layer.
        DrawCheat();
        
        // The current page goes at y 385 and the following entry 28 px lower, at 413.
        CopyGameText(storySet[Index.Cur_Page], 27 ,385, 1);
        if(!StringEquals(storySet[Index.Cur_Page + 1], "#end")) CopyGameText(storySet[Index.Cur_Page+1], 27, 413, 1);
      }   
      
  
}

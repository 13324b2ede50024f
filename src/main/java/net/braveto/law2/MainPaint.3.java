/*
 * Holds the play state of a story game and moves it between screens. It loads story and person
 * text from assets and splits person text into pages. It saves and restores progress, handles menu
 * and pause-popup choices, and draws the episode carousel. It fills the evidence and witness slots
 * and swaps the bitmap sets used by menu, game and field. The screen is chosen by the S_GameState
 * code. Stage holds persisted flags, so each change to it is followed by WriteFile.
 */
package net.braveto.law2;
import android.graphics.Bitmap;

public class MainPaint {
 Bitmap ImgGameClear;
 Bitmap ImgGameOver;
 int Popup_GameState;
 int S_BasedItem;
 int S_CurrentItem;
 int S_Ep;
 int S_EviMax;
 String S_Finame;
 int S_GameState;
 int S_HelpItem;
 int S_Life;
 int S_ManualState;
 int S_Pause;
 int S_SelectedItem;
 int S_SelectedPopup;
 int S_WitMax;
 boolean S_menuPop;
 int S_savePop;
 int TutoIndex;
 int TutoMain;
 int TutoSelect;
 int ep_Cnt;
 int ep_Sel;
 String personFull;
 String storyFull;
 int e_Frame = 0;
 DataManager.StageData Stage = new DataManager.StageData();
 DataManager.SaveData Save = new DataManager.SaveData();
 DataManager.GameIndex Index = new DataManager.GameIndex();
 DataManager.Evidence_Select MyEvidence = new DataManager.Evidence_Select();
 DataManager.Witness_Select MyWitness = new DataManager.Witness_Select();
 DataManager.History_Select MyHistory = new DataManager.History_Select();
 DataManager.Field_Object MyField = new DataManager.Field_Object();
 DataManager.Person_Object MyPerson = new DataManager.Person_Object();
 DataManager.Face_Object MyFace = new DataManager.Face_Object();
 int[] S_HelpItemStart;
 String[] personSet;
 Bitmap[] ImgTitle;
 Bitmap[] ImgSetting;
 Bitmap[] ImgRank;
 Bitmap[] FieldImg;
 Bitmap[] PaperImg;
 Bitmap[] TutoImg;
 Bitmap[] ImgEpIcon;

 void loadFullStory(String fi) {
  S_Finame = fi;
  String filename = "story/" + fi;
  storyFull = ReadAssetsTextFile(filename);
  // The face file name is the story name without its last three characters, plus "img". For
  // example, "ep4_judge.str" gives "ep4_judge.img".
  String str = SubString(fi, 0, StringLength(fi) - 3);
  String fi2 = str;
  fi2 += "img";
  filename = "story/" + fi2;
  MyFace.imgFull = ReadAssetsTextFile(filename);
  // Background sound starts as soon as this one story file is loaded.
  if (StringEquals(S_Finame, "ep4_judge.str")) {
   StartBackSound();
  }
 }

 void loadPersonSet(int index) {
  int first, last, cnt1;

  loadFace(index, MyFace.imgFull2);

  // cnt1 is the number of decimal digits in index. The marker "@index:" is therefore 2 + cnt1
  // characters long.
  if (index < 10)
   cnt1 = 1;
  else if (index < 100)
   cnt1 = 2;
  else if (index < 1000)
   cnt1 = 3;
  else if (index < 10000)
   cnt1 = 4;
  else
   cnt1 = 5;

  String str = "@" + index + ":";
  String str2 = "#" + index;

  // Skips past the whole marker. For index 12 the marker "@12:" is 4 characters, so first points
  // just after the colon; the text then runs up to "#12".
  first = IndexOfString(personFull, str) + 2 + cnt1;
  last = IndexOfString(personFull, str2);

  String TextPerson = SubString(personFull, first, last);
  StringLength(TextPerson);

  int i = 0;
  // Fills at most 15 pages of 30 units each. A null first part ends the text, and the second part
  // is the rest still to split.
  for (; i < 15; i++) {
   String[] str3 = CutString(TextPerson, 30);
   if (str3[0] == null) break;
   personSet[i] = str3[0];
   // The loop's own i++ is skipped on break, so it is done here to keep i equal to the number of
   // pages stored.
   if (str3[1] == null) {
    i++;
    break;
   }
   TextPerson = str3[1];
  }

  // A one-character last page is joined onto the page before it, which needs at least two pages.
  if (StringLength(personSet[i - 1]) == 1) {
   personSet[i - 2] += personSet[i - 1];
   i--;
  }

  // "#end" marks the slot after the last page, and the later slots are blanked. personSet must
  // have a slot at index i, which is 15 when all pages fill.
  personSet[i] = "#end";
  for (int j = i + 1; j < 15; j++)
   personSet[j] = "";

  MyPerson.Cur_Page = 0;
  MyPerson.Last_Page = i - 1;
 }

 void loadFullPerson(String fi) {
  String filename = "story/" + fi;
  personFull = ReadAssetsTextFile(filename);
  String str = SubString(fi, 0, StringLength(fi) - 3);
  String fi2 = str;
  fi2 += "img";
  filename = "story/" + fi2;
  MyFace.imgFull2 = ReadAssetsTextFile(filename);
 }

 /**
  * Copies the live state into Save and writes it to save.dat.
  */
 void SaveGame() {
  Save.life = S_Life;
  Save.ep = S_Ep;
  Save.index = Index.Cur_idx;
  Save.file = S_Finame;

  for (int i = 0; i < 9; i++)
   Save.evidence[i] = MyEvidence.item[i];
  for (int i = 0; i < 9; i++)
   Save.witness[i] = MyWitness.item[i];

  Save.ex_index = Index.Ex_idx;

  String filename = "save.dat";
  WriteContextFile(filename, Save);

  // save_flag is stored in Stage, not in the save file. The menu reads it to decide whether
  // Continue can load a game.
  Stage.save_flag = 1;
  WriteFile();
 }

 void LoadGame() {
  String filename = "save.dat";
  Object obj = ReadContextFile(filename);

  // With no readable save, the current state is left unchanged.
  if (obj != null) {
   Save = (DataManager.SaveData) obj;

   S_Life = Save.life;
   S_Ep = Save.ep;
   Index.Cur_idx = Save.index;
   S_Finame = Save.file;

   for (int i = 0; i < 9; i++)
    MyEvidence.item[i] = Save.evidence[i];
   for (int i = 0; i < 9; i++)
    MyWitness.item[i] = Save.witness[i];

   Index.Ex_idx = Save.ex_index;
  } else return;
 }

 void DrawReturnOk() {
  CopyImage(95, 214, ImgRank[2]);
 }

 /**
  * Popup choices: 0 toggles sound, 1 saves, 2 resumes and 3 quits to the menu.
  */
 void PopmenuOn(int SelMenu) {
  S_SelectedPopup = SelMenu;

  if (S_SelectedPopup == 0) {
   // 1 - sound flips the value between 0 and 1.
   Stage.sound = 1 - Stage.sound;
   PlaySound(6);
   WriteFile();

   repaint();
  } else if (S_SelectedPopup == 1) {
   SaveGame();
   S_savePop = 2;
   PlaySound(11);

   repaint();
  } else if (S_SelectedPopup == 2) {
   S_Pause = 0;

   // Resuming restores the state that was saved when the popup opened. Background sound restarts
   // only in state 1 with no popup and MyFace.img1 not 40.
   S_GameState = Popup_GameState;
   SetTimer();

   if(S_GameState == 1 && Index.Popup == -1 && MyFace.img1 != 40)
    StartBackSound();
  } else if (S_SelectedPopup == 3) {
   GameToMenu();

   MachineInit();
   ResetTimer();   

   S_BasedItem = 0;
   S_SelectedItem = 0;
   // When a save exists, the menu cursor starts on item 1 instead of 0.
   if (Stage.save_flag == 1) S_SelectedItem = 1;

   S_GameState = 101;
   DrawMenu();
  }
 }

 void MenuOn(int SelMenu) {
  S_BasedItem = 0;
  S_SelectedItem = SelMenu;

  // The sound toggle (item 2) keeps the timer running; every other item resets it.
  if (S_SelectedItem != 2)
   ResetTimer();

  if (S_SelectedItem == 0) {
   StopSound();
   // ep_Cnt 2 is a non-idle value, so the first DrawEpSelect sets it back to 0. The cursor starts
   // on the first of the four episodes not yet cleared, or on 0 if all are cleared.
   ep_Cnt = 2;
   ep_Sel = 0;

   for (int i = 0; i < 4; i++)
    if (Stage.clear[i] == 0) {
     ep_Sel = i;
     break;
    }

   S_GameState = 106;
   SetTimer();

   PlaySound(5);
  } else if (S_SelectedItem == 1) {
   StopSound();

   // With no save, a popup is shown instead of continuing.
   if (Stage.save_flag == 0) {
    PlaySound(11);
    S_menuPop = true;
    SetTimer();
   } else {
    MenuToGame();
    ContinueStage();
   }
  } else if (S_SelectedItem == 2) {
   Stage.sound = 1 - Stage.sound;
   WriteFile();
   // Sound is stopped only when it is switched off.
   if (Stage.sound == 0) StopSound();

   PlaySound(6);
  } else if (S_SelectedItem == 3) {
   S_ManualState = 0;
   S_HelpItem = 0;
   // Items 3 and 6 both open help (state 103), starting at help item 0 and 1 respectively.
   S_CurrentItem = S_HelpItemStart[S_HelpItem];

   S_GameState = 103;
   repaint();
   PlaySound(10);
  } else if (S_SelectedItem == 4) {
   S_ManualState = 0;
   TutoIndex = 0;
   TutoSelect = 0;
   TutoMain = 0;

   S_GameState = 105;
   repaint();
   PlaySound(10);
  } else if (S_SelectedItem == 5) {
   S_GameState = 108;

   repaint();
   PlaySound(10);
  } else if (S_SelectedItem == 6) {
   S_ManualState = 0;
   S_HelpItem = 1;
   S_CurrentItem = S_HelpItemStart[S_HelpItem];

   S_GameState = 103;
   repaint();
   PlaySound(10);
  }
 }

 /**
  * Draws the selected episode icon centred at (98, 168), with its wrapping neighbours 150 px to
  * each side. ep_Cnt drives the slide: -1 shifts the row 62 px right and 1 shifts it 62 px left.
  * After drawing, -1 becomes -2, 1 becomes 2, and any other nonzero value becomes 0. A move
  * therefore lasts two frames and then returns to idle.
  */
 void DrawEpSelect() {
  int shift;
  int x, y;

  shift = 0;
  x = 160 - 62;
  y = 230 - 62;

  if (ep_Cnt == -1) shift = 124 / 2;
  else if (ep_Cnt == 1) shift = -1 * 62;

  // 32 tiles at a 10 px step cover a 320 px-wide strip.
  for (int i = 0; i < 32; i++)
   CopyImage(i * 10, 162, ImgSetting[2]);

  int ep = ep_Sel;
  // Episode 0 is always open. Any other episode shows the locked icon until the episode before it
  // is cleared. Episode 3 also gets an overlay while it is not purchased.
  if (ep > 0 && Stage.clear[ep - 1] == 0)
   CopyImage(x + shift, y, ImgEpIcon[4]);
  else {
   CopyImage(x + shift, y, ImgEpIcon[ep]);
   if(ep == 3 && !Stage.EP4_Purchased)
    CopyImage(x + shift, y, ImgSetting[7]);
  }

  ep = ep_Sel - 1;
  // Wraps around, so with episode 0 selected the left neighbour is episode 3.
  if (ep < 0) ep = 3;
  if (ep > 0 && Stage.clear[ep - 1] == 0)
   CopyImage(x + shift - 150, y, ImgEpIcon[4]);
  else {
   CopyImage(x + shift - 150, y, ImgEpIcon[ep]);
   if(ep == 3 && !Stage.EP4_Purchased)
    CopyImage(x + shift - 150, y, ImgSetting[7]);
  }

  ep = ep_Sel + 1;
  if (ep > 3) ep = 0;
  if (ep > 0 && Stage.clear[ep - 1] == 0)
   CopyImage(x + shift + 150, y, ImgEpIcon[4]);
  else {
   CopyImage(x + shift + 150, y, ImgEpIcon[ep]);
   if(ep == 3 && !Stage.EP4_Purchased)
    CopyImage(x + shift + 150, y, ImgSetting[7]);
  }

  // The arrows are drawn only at rest, and they move 4 px outward on every other frame.
  if (ep_Cnt == 0) {
   CopyImage(85, 155, ImgEpIcon[5]);
   CopyImage(74 - (e_Frame % 2) * 4, 217, ImgEpIcon[6]);
   CopyImage(230 + (e_Frame % 2) * 4, 217, ImgEpIcon[7]);
  }

  if (ep_Cnt == -1) {
   ep_Sel--;
   if (ep_Sel < 0) ep_Sel = 3;

   ep_Cnt = -2;
  } else if (ep_Cnt == 1) {
   ep_Sel++;
   if (ep_Sel > 3) ep_Sel = 0;

   ep_Cnt = 2;
  } else if (ep_Cnt != 0) {
   ep_Cnt = 0;
  }
 }

 void DrawTrans() {

 }

 void SetEviBox(int sel, int item) {
  MyEvidence.item[sel] = item;
 }

 void ResetEviBox() {
  // Clears all 9 slots, though searches cover only the first S_EviMax. A value of 0 means an empty
  // slot.
  for (int i = 0; i < 9; i++) {
   SetEviBox(i, 0);
  }
 }

 boolean blankEviBox() {
  for (int i = 0; i < S_EviMax; i++)
   if (MyEvidence.item[i] == 0)
    return true;

  return false;
 }

 boolean sameEviBox(int item) {
  for (int i = 0; i < S_EviMax; i++)
   if (MyEvidence.item[i] == item)
    return true;

  return false;
 }

 /**
  * Puts item in the first empty slot and returns that slot's index. Returns -1 when all S_EviMax
  * slots are full, and never checks for duplicates.
  */
 int AddEviBox(int item) {
  for (int i = 0; i < S_EviMax; i++)
   if (MyEvidence.item[i] == 0) {
    MyEvidence.item[i] = item;
    return i;
   }

  return -1;
 }

 void SetWitBox(int sel, int item) {
  MyWitness.item[sel] = item;
 }

 void ResetWitBox() {
  for (int i = 0; i < 9; i++) {
   SetWitBox(i, 0);
  }
 }

 boolean blankWitBox() {
  for (int i = 0; i < S_WitMax; i++)
   if (MyWitness.item[i] == 0)
    return true;

  return false;
 }

 boolean sameWitBox(int item) {
  for (int i = 0; i < S_WitMax; i++)
   if (MyWitness.item[i] == item)
    return true;

  return false;
 }

 /**
  * Works like AddEviBox, but over the first S_WitMax witness slots.
  */
 int AddWitBox(int item) {
  for (int i = 0; i < S_WitMax; i++)
   if (MyWitness.item[i] == 0) {
    MyWitness.item[i] = item;
    return i;
   }

  return -1;
 }

 void quizCheck(int pop) {
  // Only story files whose name from position 4 on is "quiz.str" take part. Ex_idx is set to the
  // entry after the current one.
  String str = SubString(S_Finame, 4, -1);

  if (StringEquals(str, "quiz.str")) {
   Index.Ex_idx = Index.Cur_idx + 1;

   // Popup value 100 gains a life and 200 loses one.
   if (pop == 100)
    lifeAction(1);

   if (pop == 200)
    lifeAction(-1);
  }
 }

 void popAction(int pop) {
  // Values 1000, 1001 and 1002 open the history, field and person screens. Any other value is a
  // story index to jump to.
  if (pop == 1000) {

   gotoHistory();
   PlaySound(13);
  } else if (pop == 1001) {
   gotoField();
   PlaySound(13);
  } else if (pop == 1002) {
   gotoPerson();
   PlaySound(13);
  } else {
   // Runs before Cur_idx is overwritten, so Ex_idx is based on the index being left.
   quizCheck(pop);

   Index.Cur_idx = pop;
   loadStorySet(Index.Cur_idx, false);
   // Tries moving to next, then go, then back, stopping at the first that succeeds.
   if (!movetoNext())
    if (!movetoGo())
     movetoBack();

   if (Index.Popup == -1)
    StartBackSound();
   else if (Index.Popup == 100) {
    PlaySound(13);
   }
  }
 }

 void gotoHistory() {
  MyHistory.stage = 0;
  MyHistory.sel = 0;

  S_GameState = 5;
 }

 void gotoField() {
  GameToField();

  MyField.stage = 0;
  MyField.focus_w = 48;
  MyField.focus_h = 47;

  // Episode 0 uses a 320x460 field and the others use 447x298. Focus starts at the centre, for
  // example (223, 149) for the wide field.
  if(S_Ep == 0) {
   MyField.width = 320;
         MyField.height = 460;
  } else {
   MyField.width = 447;
         MyField.height = 298;
  }

  MyField.focus_x = MyField.width / 2;
  MyField.focus_y = MyField.height / 2;
  MyField.move = 0;

  S_GameState = 6;   

  // Episode 0 opens straight into the evidence list at stage 2.
  if(S_Ep == 0) {
   MyEvidence.list= true;
   MyEvidence.sel = 0;

   MyField.stage = 2;
  }
 }

 void gotoPerson() {
  MyPerson.stage = 0;
  MyPerson.sel = 0;

  S_GameState = 7;

  // Episodes below 3 open straight into the witness list at stage 2.
  if (S_Ep < 3) {
   MyWitness.list = true;
   MyWitness.sel = 0;

   MyPerson.stage = 2;
  }
 }

 /**
  * Frees the images used only by the menu, then loads the 24 paper images and the clear and over
  * images. Each slot is freed and nulled before it is reloaded.
  */
 void MenuToGame() {
  FreeGameImage(ImgTitle[0]);
  ImgTitle[0] = null;   

  for (int i = 0; i < 8; i++) {
   FreeGameImage(ImgEpIcon[i]);
   ImgEpIcon[i] = null;
  }

  for (int i = 0; i < 11; i++) {
   FreeGameImage(TutoImg[i]);
   TutoImg[i] = null;
  }

  for (int i = 0; i < 24; i++) {
   FreeGameImage(PaperImg[i]);
   PaperImg[i] = null;
  }

  for (int i = 0; i < 24; i++)
   PaperImg[i] = LoadGameImage("img/IDB_PAPER" + i + ".png");

  FreeGameImage(ImgGameClear);
  ImgGameClear = null;

  ImgGameClear = LoadGameImage("img/IDB_GAMECLEAR.png");

  FreeGameImage(ImgGameOver);
  ImgGameOver = null;

  ImgGameOver = LoadGameImage("img/IDB_GAMEOVER.png");
 }

 void GameToMenu() {
  // Picks one of the random title image variants.
  int j = Rand(4);
  MyFace_setInit();

  for (int i = 0; i < 24; i++) {
   FreeGameImage(PaperImg[i]);
   PaperImg[i] = null;
  }

  FreeGameImage(ImgGameClear);
  ImgGameClear = null;

  FreeGameImage(ImgGameOver);
  ImgGameOver = null;

  for (int i = 0; i < 8; i++) {
   FreeGameImage(ImgEpIcon[i]);
   ImgEpIcon[i] = null;
  }

  for (int i = 0; i < 8; i++)
   ImgEpIcon[i] = LoadGameImage("img/IDB_EPICON" + i + ".png");

  for (int i = 0; i < 11; i++) {
   FreeGameImage(TutoImg[i]);
   TutoImg[i] = null;
  }

  for (int i = 0; i < 11; i++)
   TutoImg[i] = LoadGameImage("img/IDB_TUTO" + i + ".png");

  FreeGameImage(ImgTitle[0]);
  ImgTitle[0] = null;

  ImgTitle[0] = LoadGameImage("img/IDB_" + j + "TITLE0.png");
 }

 void FieldToGame() {
  FreeGameImage(FieldImg[0]);
  FieldImg[0] = null;
 }

 void GameToField() {
  MyFace_setInit();

  FreeGameImage(FieldImg[0]);
  FieldImg[0] = null;   

  // Loads the field image for the current episode; for example, S_Ep 2 loads
  // "img/IDB_2FIELD0.png".
  FieldImg[0] = LoadGameImage("img/IDB_" + S_Ep + "FIELD0.png");
 }

}

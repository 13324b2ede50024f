/*
 * MainPaint holds the game's screen size, state codes, key codes, object limits, text tables,
 * bitmap slots and data holders, and runs the first step of startup. The constructor resets the
 * game-text list, keeps the Context, builds a SystemInfo and then calls CanvasInit. CanvasInit
 * makes a 320x480 back buffer, loads the five logo images, puts S_GameState at GAME_LOGO and
 * raises the repaint and timer flags. repaint, SetTimer and ResetTimer only write the integers
 * RepaintSet and TSet; nothing here draws or schedules on its own. ShowLogo paints the logo
 * screen, animating one of four frames from e_Frame.
 */
package net.braveto.law2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * One instance carries all shared game state, so every field below is read and written through the
 * same object rather than passed between methods.
 */
public class MainPaint
{
	/**
	 * The logical screen is 320 wide and 460 high, but CanvasInit sizes the back buffer with a
	 * literal 480, which is 20 rows taller than Height.
	 */
	static final int Width = 320;
	static final int Height = 460;

	// G_STATE
	static final int GAME_RUN			= 1;
	/**
	 * In-play state codes run from 1 to 11 and are stored in S_GameState; each value in this group
	 * is distinct.
	 */
	static final int GAME_SIDEMENU	= 2;
	static final int GAME_EVIDENCE	= 3;
	static final int GAME_WITNESS	= 4;
	static final int GAME_HISTORY	= 5;
	static final int GAME_FIELD		= 6;
	static final int GAME_PERSON	= 7;

	/**
	 * End-of-round states continue the same numbering, so GAME_OVER through GAME_ENDING stay apart
	 * from the play states above.
	 */
	static final int GAME_OVER		= 8;
	static final int GAME_COMPLETE	= 9;
	static final int GAME_TRY		= 10;
	static final int GAME_ENDING	= 11;

	// GameList
	static final int GAME_TITLE		= 100;
	/**
	 * Menu-side states start at 100, so they never equal an in-play code; GAME_TUTO, declared
	 * further down, fills the gap at 105.
	 */
	static final int GAME_MENU		= 101;
	static final int GAME_SET		= 102;
	static final int GAME_MENUHELP	= 103;

	static final int GAME_POPUP		= 104;
	static final int GAME_EPSEL		= 106;
	static final int GAME_LOGO		= 107;
	static final int GAME_MOREGAME	= 108;
	
	static final int GAME_TUTO		= 105;
	/**
	 * A negative code keeps this state apart from every other positive state value.
	 */
	static final int GAME_OUTOFMEMORYERROR = -1;
	
	/**
	 * GAME_TEXTMODE shares the value 1000 with POP_HISTORY, so these two groups must never be
	 * compared against each other.
	 */
	static final int GAME_TEXTMODE = 1000;
	
	/**
	 * CanvasInit sets this to GAME_LOGO before the first repaint request; the other state fields
	 * keep Java's default of 0 until set elsewhere.
	 */
	int S_GameState;
	int S_CallState;
	int S_Pause;
	int Popup_GameState;
	int S_Life;  //생명
	int S_Ep; //에피소드
	int S_HelpItem; //매뉴얼 항목
	int S_BasedItem; // 근거수집 항목간의 정렬에 쓰이는 변수 - SORTCMP();
	int S_WitMax, S_EviMax; // 현재 진행 가능한 증거, 증인의 수!
	int S_CurrentItem;// 현재 게임 진행버튼
	int S_SelectedItem;// 현재 람직에 활용된 증거
	int S_SelectedPopup;	// 최근에 선택한 고른 금일 팝업
	int S_ManualState,S_PopupState;
	int S_savePop; 
	int flushId; // 저장화면 사진Index
	int hintOn;
	String S_Finame; //파일이름(에피소드이름)
	int S_KeyOn;
	/**
	 * The previous and current key codes are held as a pair, so a change in input can be detected
	 * by comparing them.
	 */
	int S_Key_Old,S_Key_New;
	
	// GAME_SET
	int S_SetItemFocus,S_SetState;
	boolean S_menuPop;
	
	// PopUpItem
	static final int POP_HISTORY	= 1000;
	static final int POP_FIELD		= 1001;
	static final int POP_PERSON		= 1002;
	
	// TUTORIAL  0~10  
		// 0 : FrontSample
		// 1 : Wait
		// 2 : AllRange
		// 3 : Evidence
		// 4 : Witness
		// 5 : Long Evi/Wit
		// 6 : EvidenceWitness
	int TutoMain, TutoSelect, TutoIndex;
	int skipIndex, skipNow, cntEnding,idxEnding;

	int ep_Sel, ep_Cnt;

	static final int BYTE_IMG = 5000;
	static final int BYTE_STR = 11000; 

	static final int textNum = 30; 
	static final int TEXT_BLACK = 0;
	static final int TEXT_WHITE = 1;
	
	static final int STORYSET_NUM = 15;
	
	int S_goodNote;

	// Key
	static final int KEY_NONE  = 0;
	
	/**
	 * Key codes 0 to 21 are all unique, even though the soft keys are declared later as 7 and 8,
	 * between KEY_CLEAR and KEY_0.
	 */
	static final int KEY_FIRE  = 1;

	static final int KEY_LEFT  = 2;
	static final int KEY_RIGHT = 3;
	static final int KEY_UP    = 4;
	static final int KEY_DOWN  = 5;

	static final int KEY_CLEAR = 6;

	static final int KEY_0     = 10;
	static final int KEY_1     = 11;
	static final int KEY_2     = 12;
	static final int KEY_3     = 13;
	static final int KEY_4     = 14;
	static final int KEY_5     = 15;
	static final int KEY_6     = 16;
	static final int KEY_7     = 17;
	static final int KEY_8     = 18;
	static final int KEY_9     = 19;

	static final int KEY_STAR  = 20;
	static final int KEY_POUND = 21;

	// MoveState
	static final int MOVE_STOP = 0;
	/**
	 * Move directions use 0–4, which overlap the key codes; a move value is not a key value even
	 * where the numbers match.
	 */
	static final int MOVE_LEFT = 1;
	static final int MOVE_RIGHT = 2;
	static final int MOVE_UP = 3;
	static final int MOVE_DOWN = 4;
	// SoftKey
	static final int KEY_SOFT1 = 7;
	static final int KEY_SOFT2 = 8;
	
	
	static final int CLICK_DELAY = 5;
	/**
	 * ShowLogo uses this negative value as the y of the main logo, so its top 20 rows fall above
	 * the canvas.
	 */
	static final int AD_HEIGHT = -20;
	
	// MaxObjectAmount
	static final int MAX_EVIDENCE = 56;
	static final int MAX_WARNING = 10;
	static final int MAX_BRANCH = 69;
	static final int MAX_OBJECT = 67;
	static final int MAX_POPUP = 11;
	static final int MAX_TEXTSET = 10;
	

	/**
	 * Both names are plain relative file names with no directory part.
	 */
	final static String STAGE_FILE = "stage.dat";
	final static String SAVE_FILE = "save.dat"; 

	// -------------------------------- Member Vars --------------------------------
	Canvas canvas;

	/**
	 * The back buffer and its Canvas are created together in CanvasInit, so backCanvas always
	 * draws into backCanvasBitmap.
	 */
	Bitmap backCanvasBitmap;
	Canvas backCanvas;

	/**
	 * TSet is 1 after SetTimer and 0 after ResetTimer; RepaintSet becomes 2 on each repaint call;
	 * no other values are written here.
	 */
	int TSet = 0;
	int RepaintSet = 0;
	/**
	 * e_Frame starts at 0 and chooses the logo animation frame through e_Frame % 4.
	 */
	int e_Frame = 0;

	/**
	 * The player starts as null and is never created here, so any use of it needs a null check
	 * first.
	 */
	MediaPlayer mPlayer = null;
	boolean isSoundPaused = false;


	// -------------------------------- DataManager Object --------------------------------
	DataManager.StageData Stage = new DataManager.StageData();
	DataManager.SaveData Save = new DataManager.SaveData();	
	DataManager.GameIndex Index = new DataManager.GameIndex();
	DataManager.SideGameMenu Side_Menu = new DataManager.SideGameMenu();
		
	DataManager.Evidence_Select MyEvidence = new DataManager.Evidence_Select();
	DataManager.Witness_Select MyWitness = new DataManager.Witness_Select();
	DataManager.History_Select MyHistory = new DataManager.History_Select();
	
	DataManager.Field_Object MyField = new DataManager.Field_Object();
	
	DataManager.Person_Object MyPerson = new DataManager.Person_Object();
	DataManager.Face_Object MyFace = new DataManager.Face_Object();

	// ---------------------------------- Commmon Data Manager Object ----------
	DataManager dataManager = new DataManager();

	/**
	 * Each row is a start/end pair; the first row, 0 to 235, spans the ranges of the other three
	 * rows.
	 */
	final int TutoTextIndex[][]={{0,235},{50,90},{95,155},{160,220}};

	/**
	 * off1Img and off2Img each hold 53 entries, so the same index reads from both arrays.
	 */
	final int off1Img[]={
			 44, 44, 44, 41, 46, 46, 44, 48, 56, 44, 44, 45, 45, 56, 44, 44, 49, 44, 68, 44, 37, 49, 64, 44, 44, 55, 61, 44, 44, 44, 44, 44, 53, 44, 44, 44, 44, 62, 72,44, 44, 44, 44, 44, 44, 44, 44, 44, 44, 62, 72, 44, 44, 
};    
	final int off2Img[]={
			 50, 69, 50, 83, 56, 56, 56, 61, 73, 60, 60, 57, 57, 74, 60, 60, 56, 60, 91, 60, 60, 67, 87, 60, 60, 73, 87, 60, 60, 60, 60, 37, 71, 60, 60, 60, 60, 82, 97, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 82, 97, 60, 50,
	};
//index를 임의로 넣어준 곳은 두군데.
	final int off2Lip[][]={
		 {134,200}, {135,199}, {135,203}, {153,139}, {139,207}, {128,195}, {148,216}, {125,197}, {189,115}, {140,147},
		 {134,156}, {119,191}, {125,189}, {119,160}, {0,0}, {162,156}, {109,244}, {161,141}, {157,181}, {137,159},
		 {139,191}, {143,178}, {178,209}, {153,156}, {149,151}, {126,235}, {135,204}, {151,153}, {148,152}, {162,136},
		 {145,135}, {146,136}, {169,191}, {152,158}, {147,160}, {154,147}, {126,131}, {139,187}, {187,169}, {150,140},
		 {0,0}, {0,0}, {0,0}, {118,212}, {107,214}, {146,156}, {147,160}, {154,147}, {126,131}, {139,187},
		 {187,169}, {150,140}, {134,200}, {82, 191}, {82, 191}, {59, 197}, {59, 197}, {68, 199}, {67, 200}, {68, 199},
		 {77, 178}, {77, 178}, {68, 199}, {68, 199}, {67, 200}, {67, 200}, {67, 200}, {83, 136}, {83, 136}, {68, 199},
		 {82, 135}, {83, 136}, {67, 200}, {68, 199}, {83, 136},
	};
	
	/**
	 * The rows are back-to-back inclusive ranges: each one starts one after the previous end, so
	 * {19,43} covers 25 entries and all four cover 0 to 92.
	 */
	final int endingText[][]={{0,18}, {19,43}, {44,67}, {68,92}};

	/**
	 * Writes only the flag and draws nothing; calling it twice gives the same result as calling it
	 * once.
	 */
	void repaint() {
		RepaintSet = 2;
	}

	/**
	 * Sets the flag to 1; ResetTimer below puts it back to 0.
	 */
	void SetTimer() {
		TSet = 1;
	}

	void ResetTimer() {
		TSet = 0;
	}

	/**
	 * Makes a new Random on every call and returns a value from 0 to max-1, so Rand(4) gives 0, 1,
	 * 2 or 3; a max of 0 or less makes nextInt throw IllegalArgumentException.
	 */
	int Rand(int max) {
		Random rnd = new Random();
		return rnd.nextInt(max);
	}

	// data cost를  줄이기 위해서 text를 별도로 관리하는부분.
	final String evText[] = { "\rParking Lot \r\r\rFloor","The floor in the under- ","ground parking lot of the","apartment complex ","where the accident ","occurred is finished with ","epoxy material that is ","more slippery than ","regular paved roads. ","\r\r\rBrake Light ","The involved vehicle's","brake lights are ","LED type.","","\rCCTV Image \r\r\rof Headlamps ","The involved vehicle's ","headlights were on. ","","","\rMedical \r\r\rRecords ","Medical Examination ","Chart prepared by the ","ER doctor that examined ","Jordan after the car ","accident. ","The ER doctor recorded ","that Jordan said he was ","in the passenger seat ","before he passed out.","","","","\rBroken \r\r\rWindshield ","The overturned vehicle's ","windshield was broken ","and both left and right ","sides were crumbled.","\rPictures of \r\r\rthe Scene ","The construction site ","was clean without any ","garbage or waste ","besides used ","construction materials.","","","","\rRecords of \r\r\rPhone Call ","Records of phone calls ","made/received by","Jenny's home phone. ","There is a record ","showing that she talked ","to her friend at 3:20 AM ","that day. ","","Scar \r\r\ron the Neck \r\r\rof Dead Body","There is a clear scar of ","suffocation incurred by ","a single and simple ","strap around the neck ","of Rachel's dead body. ","","","","Dissertation on \r\r\rForensics \r\r\rMedicine ","Forensics Medicine ","Dissertation on 'The ","Graph of Hardening ","Time of Dead Body and ","Temperature'. ","States that dead body ","hardens faster in high ","temperature. ","\rInvestigation \r\r\rResults ","Results on the cause of ","accident from Road ","Traffic Safety","Association. The cause ","of accident was a ","collision between a","passenger car and ","a cargo truck. ","\rPiece of \r\r\rBumper ","The left bumper of the ","cargo truck was ","severely damaged. ","","\r\r\rT-shirt ","Defendant Jordan's wet ","t-shirt was found in the ","back seat of the car.","","Tow Truck \r\r\rDriver \r\r\rTestimonies ","States that the tow ","truck driver helped the ","911 staff rescue the ","injured as soon as he ","arrived at the scene.","","","","\r\r\rStudy Guide ","The study guide which ","Plaintiff Jenny had when ","she was kidnapped by ","Defendant Daniel Kim.","\r\r\rHelmet ","Defendant Daniel Kim's ","motorcycle helmet.","Daniel Kim says that he ","always wears this ","helmet when he rides ","his motorcycle. ","","","\r\r\rStreetlight ","The streetlight at the ","place where Plaintiff ","Jenny was kidnapped.","It uses a 100-watt bulb ","that is bright enough to ","recognize people's ","faces in the dark. ","","\r\r\rPants ","The checker-patterned ","pants that Defendant ","Daniel Kim wore that","day. ","\rSales \r\r\rAgreement ","Apartment Sales ","Agreement indicating ","that Victim Rachel ","is the owner of her ","apartment home.","","","","\r\r\rWall Clock","The wall clock found ","in Victim Rachel's","living room.","It was stopped ","at 7 o'clock.","","","","\r\r\rLetter","A letter written by ","Victim Rachel.","She wrote 'I love you' ","to her lover","\r\r\rFire Soft","Fire Simulation","Software.","Shows that ignition can ","take up to 2 hours","according to the ","temperature, humidity, ","and material of location.","","\rContents \r\r\r\rin the Stomach","The food residues found ","in Victim Rachel's","stomach. Only","undigested rice was ","found in the stomach ","of the dead body.  ","Considering the ","condition of the rice, ","Victim Rachel had eaten","about 2 hours before ","she died.",""};
/**
 * Each witness takes a run of entries, name first, padded with empty strings, so groups differ in
 * length and are found by index ranges, not fixed strides.
 */
final String wiText[] = { "\rDennis","22 years old, \r\rmale","\rcollege student ","Friend of Jordan and ","Aleksander.","Traveled to South Sea ","with Jordan and ","Aleksander on the car ","that was involved in the","accident.","As he was in the back ","seat, he might know ","who was driving the car.","","","\rChris","31 years old, \r\rmale","\r911 rescue staff","The 911 rescue staff","who rescued the friends","from the car after the","accident. ","Rescued Jordan near","the rear wheel of the car ","and Aleksander from the","driver's seat. ","\rMichael","45 years old, \r\rmale","\rtow car driver","Helped 911 rescue staff ","to save a person from","the driver's seat, ","but failed to see the ","face of that person.","","","","\rRobert Kim","50 years old, \r\rmale","\roffice worker","Daniel Kim's father. ","On the night before the ","incident, ran into ","Daniel Kim on his way ","back home and came","home with him.","","","\rLisa","70 years old, \r\rfemale","\rvilla resident","An old lady living in a ","villa near the","construction site where","Jenny was taken to.","Testified that her","neighborhood is ","always quiet.","Usually wears hearing ","aids, but not while she ","sleeps.","","","\rMarcy","40 years old, \r\rfemale","owner of chicken \r\rrestaurant ","Owner of a chicken","restaurant where Jenny","is a regular. Witnessed ","that Jenny received an ","order of fried chicken as","a reward for finding a ","lady's purse in her","restaurant. ","\rChuck","18 years old, \r\rmale ","\rclub member","Member of motorcycle","gang club with ","Daniel Kim.","Testified that members ","call one another by ","nicknames both online ","and in person.","","\rMegan","45 years old, \r\rfemale ","\rhousewife","Jenny's stepmother.","Testified that Jenny has","been hanging around","with motorcycle gangs","and coming home late ","since she married ","Jenny's father. ","","\rTom","55 years old, \r\rmale ","\rsecurity","Security on duty at ","Green Gardens","Apartments on that day.","Witnessed that Alex left ","to go to work that","morning.","","","Professor \r\rKrusiner","65 years old, \r\rmale","Forensics Medic\r\rine Practitioner","Renowned Forensics ","Medicine Practitioner in","the UK. Argues that the ","presumed time of death ","can be different if the","temperature of the dead ","body was higher than ","room temperature. ","\rThomas","40 years old, \r\rmale","construction \r\rworker","Works at the ","construction site where","the victim was robbed.","Testified that he never ","saw motorcycle gangs ","while working at the","construction site. ","","\rBeth","37 years old, \r\rfemale","owner of Chinese \r\rrestaurant","Owner of the Chinese ","restaurant where","Defendant Daniel Kim ","works. Witnessed that ","Daniel Kim left the","scooter in the store ","when he left for home.","","\rGordon","35 years old, \r\rmale","\r911 firefighter","The 911 firefighter who ","came to the scene after","receiving a report that ","there is a fire. ","Discovered Rachel's ","dead body in the ","bathroom while ","inspecting her home.","\rTed","35 years old, \r\rmale","\rbusiness owner","Was having an affair ","with Victim Rachel.","Visited Rachel at the ","hospital when she was ","hospitalized for the","Lasik.","","","\rPeter","50 years old, \r\rmale","Forensics Medic\r\rine Practitioner","The Forensics Medicine ","Practitioner who ","autopsied Victim ","Rachel's dead body. ","Presumed that Rachel ","died before 7 AM that ","day considering the har-","dening time of the body. ","\rConnie","55 years old, \r\rfemale","\rhousewife","Victim Rachel's mother.","Made vegetable ","porridge for Rachel's ","supper the day before.","Rachel told her on the ","phone around 10 PM ","that she had finished ","the porridge.","\rKevin ","45 years old, \r\rmale","\rsurgeon","The surgeon who","helped Forensics ","Medicine Practitioner","Peter to autopsy ","Rachel's body.","Argued that the time of ","death can be presumed ","based on postmortem ","lividity and that this","method can have results ","different from examining ","the hardening of body."};
	/**
	 * storySet and personSet both hold STORYSET_NUM (15) slots, and each slot is null until
	 * assigned.
	 */
	String storySet[]=new String[STORYSET_NUM]; 
	String storyFull;
	
		
	/**
	 * The start and end arrays are paired by index, seven entries each.
	 */
	int S_HelpItemStart[] = new int[7];
	int S_HelpItemEnd[] = new int[7];
	     
	/**
	 * Evidence and witness text ranges each have 10 start/end slots, the same count as EviconImg
	 * and WiiconImg.
	 */
	int S_EviTextStart[] = new int[10];
	int S_EviTextEnd[] = new int[10];
	     
	int S_WitTextStart[] = new int[10];
	int S_WitTextEnd[] = new int[10];
	     							
	/**
	 * Ten rows of three ints, all zero until set.
	 */
	int ev_loc[][] = new int[10][3];
	       
	String personSet[]=new String[STORYSET_NUM];	
	String personFull;		
	// load images
		// Save에 들어갈 Image
	Bitmap ImgEpIcon[] = new Bitmap [8];
	
	/**
	 * CanvasInit resets loadingIndex to 0; flushCount is set only here.
	 */
	int gameTextCount, loadingIndex, flushCount = 0;
	
	Bitmap ImgGameOver;
	Bitmap ImgGameClear;
	
	/**
	 * Each bitmap array is created empty; CanvasInit fills only ImgLogo, so the other slots stay
	 * null until loaded elsewhere.
	 */
	Bitmap ImgTitle[] = new Bitmap[7];
	Bitmap ImgMenu[] = new Bitmap[14];
	Bitmap ImgMenuItem[] = new Bitmap[7];
	Bitmap ImgHelp[] = new Bitmap[6];
	Bitmap ImgSetting[] = new Bitmap[8];
	Bitmap ImgRank[] =new Bitmap[4];
	Bitmap ImgPMenu[] = new Bitmap[12];
	Bitmap ImgText[] = new Bitmap[3];

	Bitmap CFigImg[] = new Bitmap[6];
	
	Bitmap EviconImg[] = new Bitmap[10];
	Bitmap WiiconImg[] = new Bitmap[10];
	Bitmap EvtipImg[] = new Bitmap[10];
	Bitmap WitipImg[] = new Bitmap[10];
	Bitmap FieldImg[] = new Bitmap[8];
	
	Bitmap PaperImg[] = new Bitmap[24];

	Bitmap SidemenuImg[] = new Bitmap[11];
	Bitmap TutoImg[] = new Bitmap[11];
	
	Bitmap ImgLawIcon[] = new Bitmap[14];
	
	/**
	 * Its 75 slots match the 75 pairs in off2Lip.
	 */
	Bitmap LipImg[] = new Bitmap[75];
	
	/**
	 * Slot 0 is the fixed logo, and slots 1–4 are the frames ShowLogo cycles through.
	 */
	Bitmap ImgLogo[] = new Bitmap[5];
	
	Bitmap ImgKeyPad[] = new Bitmap[8];
	Bitmap ImgSkip[] = new Bitmap[5];	
	
	/**
	 * One list for the whole session; gameTextCount is reset with it in the constructor so the two
	 * start out in step.
	 */
	ArrayList<DataManager.GameText> gameTextList = new ArrayList<DataManager.GameText>();
	
	// verCheat
	boolean verCheat;
	
	Context context;
	SystemInfo sysInfo;

	/**
	 * Empty body; CanvasInit calls it between creating the back buffer and loading images, so code
	 * added here runs at that point.
	 */
	void GetDevice()
	{
	}

	/**
	 * Constructor
	 */
	public MainPaint(Context aContext)
	{
		// The list is cleared and the counter set to 0 together, so neither starts ahead of the
		// other.
		gameTextList.clear();
		gameTextCount = 0;

		this.context = aContext;
		// SystemInfo is built before CanvasInit, so it already exists when image loading begins.
		sysInfo = new SystemInfo(aContext);
		// CanvasInit runs at the end of the constructor, so the logo state and flags are in place
		// once construction returns.
		CanvasInit();
		
	}

	/*
	 * FUNCTION 구현부
	 */
	/**
	 * 게임 화면 초기화
	 */
	public void CanvasInit()
	{
		// ARGB_8888 uses 4 bytes per pixel, so this buffer takes 320 × 480 × 4 = 614,400 bytes.
		backCanvasBitmap = Bitmap.createBitmap(Width, 480, Bitmap.Config.ARGB_8888);
		backCanvas = new Canvas(backCanvasBitmap);
		
		GetDevice();

		
		// load images
		int idx = 0;
		// Loads img/IDB_LOGO0.png through img/IDB_LOGO4.png into ImgLogo[0..4] in order.
		for(idx=0;idx<5;idx++){
			ImgLogo[idx] = LoadGameImage("img/IDB_LOGO"+idx+".png");
		}
		// The state is changed only after every logo slot is loaded, so a logo frame drawn in
		// GAME_LOGO already has its image assigned.
		loadingIndex = 0;
		S_GameState = GAME_LOGO;
		repaint();
		SetTimer();		
	}

	
	/**
	 * 로딩 될 로고 화면 보여준다
	 */
	void ShowLogo() {
		// 0xFFFFFFFF is opaque white in ARGB, so it covers anything from the previous frame.
		ClearCanvas(0xFFFFFFFF);
		CopyImage(0, AD_HEIGHT, ImgLogo[0]);
		// e_Frame % 4 plus 1 picks ImgLogo[1] to ImgLogo[4]; for example, e_Frame 6 gives 6 % 4 =
		// 2, so ImgLogo[3] is drawn. A negative e_Frame would give an index below 1, so the
		// counter must stay non-negative.
		CopyImage(71, 394, ImgLogo[1+(e_Frame%4)]);
	}

	/*
	 * Holds the game's shared screen and story state and drives it. MachineInit reads or seeds the
	 * saved settings, enters state 100 and starts the title timer and sound. LoadImage fills one
	 * bitmap group per number, and FreeImage releases every group. loadStorySet cuts a chapter's
	 * record out of storyFull between the "@chapter:" and "#chapter" markers, after loadFace has
	 * parsed MyFace.imgFull the same way. It then either sets up a popup with up to five indices, or
	 * parses trailing "%e" tags and wraps the remaining text into storySet lines closed by "#end".
	 */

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
		return ExistContextFile(STAGE_FILE);
	}

	/**
	 * A missing file is first created from the current Stage, so the read has something to return.
	 * A null result leaves Stage as it was.
	 */
	void ReadFile() {

		if(!saveFileExist() ) {
			WriteFile();
		}

		Object obj = ReadContextFile(STAGE_FILE);
		if(obj != null)
			Stage = (DataManager.StageData)obj;
	}

	void WriteFile() {
		WriteContextFile(STAGE_FILE, Stage);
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
		return src.indexOf(txt);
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

		// Split the text into lines of up to 30 characters
		int line;
		// Each pass stores set[0] as a line and continues with set[1]. A null set[1] marks the
		// last piece, so line is incremented to count it before leaving. A null set[0] ends the
		// loop without counting a line. At most 14 lines are kept, so "#end" fits in slot 14.
		for(line=0; line<14; line++) {
			String []set = CutString(buff, 30);
			if(set[0] == null) break;
			storySet[line]=set[0];
			if(set[1]==null) {
				line++;
				break;
			}
			buff = set[1];
		}
		// Empty text is kept as one blank line
		if(line==0) storySet[line++] = "";
		// A single leftover character is joined to the previous line
		if(line>1 && StringLength(storySet[line-1])==1) { storySet[line-2] = storySet[line-2]+storySet[line-1]; line-=1; }
		storySet[line] = "#end";
		for(int i=line+1; i<15; i++) storySet[i]="";
		Index.Cur_Page = 0;
		// Last_Page is the index of the last text line, just before "#end".
		Index.Last_Page = line-1;
		// Sound 7 plays only when the face just loaded has img1 40.
		if(MyFace.img1==40) PlaySound(7);
	}

	/*
	 * Holds the play state of a story game and moves it between screens. It loads story and person
	 * text from assets and splits person text into pages. It saves and restores progress, handles menu
	 * and pause-popup choices, and draws the episode carousel. It fills the evidence and witness slots
	 * and swaps the bitmap sets used by menu, game and field. The screen is chosen by the S_GameState
	 * code. Stage holds persisted flags, so each change to it is followed by WriteFile.
	 */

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

  int i = 0;
  // Fills at most 14 pages of 30 units each, so "#end" fits in slot 14. A null first part ends
  // the text, and the second part is the rest still to split.
  for (; i < 14; i++) {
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

  // Empty text is kept as one blank page.
  if (i == 0)
   personSet[i++] = "";
  // A one-character last page is joined onto the page before it, which needs at least two pages.
  if (i > 1 && StringLength(personSet[i - 1]) == 1) {
   personSet[i - 2] += personSet[i - 1];
   i--;
  }

  // "#end" marks the slot after the last page, and the later slots are blanked. personSet has a
  // slot at index i, which is 14 when all pages fill.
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

  WriteContextFile(SAVE_FILE, Save);

  // save_flag is stored in Stage, not in the save file. The menu reads it to decide whether
  // Continue can load a game.
  Stage.save_flag = 1;
  WriteFile();
 }

 void LoadGame() {
  Object obj = ReadContextFile(SAVE_FILE);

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

  if (ep_Cnt == -1) shift = 62;
  else if (ep_Cnt == 1) shift = -62;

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
  MyField.move = MOVE_STOP;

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
                    {174, 185}, {186, 215}, {216, 227}, {228, 233}, {234, 245}, {246, 257}, {258, 269}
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

	/*
	 * Drives courtroom answer handling and screen drawing for a story-driven game. The object,
	 * evidence and witness actions compare the player's choice with the expected answer stored in
	 * Index. A wrong answer goes through lifeAction, a right one through SetGoodNote. Each action then
	 * points Index.Cur_idx at the branch target, reloads the story set and moves forward. DrawGameMsg
	 * and DrawBackScreen route drawing by S_GameState to the game, side menu, history, evidence and
	 * witness screens. Every screen reads shared cursor objects (Index, MyFace, MyEvidence, MyWitness,
	 * MyHistory, Side_Menu), and later draw calls paint over earlier ones.
	 */

    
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

	/*
	 * Draws the parts of a story screen each frame: a speaker box with two script lines, blinking next
	 * and back arrows, a skip wipe, and a scrolling field view whose cursor, evidence papers and
	 * evidence list change with MyField.stage. It also maps a script file name and line index to a
	 * hint number or a skip target. e_Frame drives every animation, alternating two frames with %2 or
	 * cycling four with %4. DrawField rebuilds the view from MyField's focus on every call, so
	 * MoveFocus changes show on the next draw. DrawSkipEffect counts skipNow down and then reloads the
	 * script at skipIndex.
	 */

	//Person name box and two lines of talk
	void DrawPersonText() {
		int box_x=0;
		int box_y=343;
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
		if(MyField.move==MOVE_LEFT) {
			MyField.focus_x-=5;
			if(MyField.focus_x-MyField.focus_w/2<0) {
				MyField.focus_x=MyField.focus_w/2;
				MyField.move=MOVE_STOP;
			}
		} else if(MyField.move==MOVE_RIGHT) {
			MyField.focus_x+=5;
			if(MyField.focus_x+MyField.focus_w/2>MyField.width) {
				MyField.focus_x=MyField.width-MyField.focus_w/2;
				MyField.move=MOVE_STOP;
			}
		} else if(MyField.move==MOVE_UP) {
			MyField.focus_y-=5;
			if(MyField.focus_y-MyField.focus_h/2<0) {
				MyField.focus_y=MyField.focus_h/2;
				MyField.move=MOVE_STOP;
			}
		} else if(MyField.move==MOVE_DOWN) {
			MyField.focus_y+=5;
			if(MyField.focus_y+MyField.focus_h/2>MyField.height) {
				MyField.focus_y=MyField.height-MyField.focus_h/2;
				MyField.move=MOVE_STOP;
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

	/*
	 * Draws the game's overlay screens: the person/witness panels, popup menus, side-menu and hint
	 * icons, the scrolling ending text and debug answer prompts. Each Draw method reads shared state
	 * (MyPerson.stage and pop, MyWitness selection and text window, Index popup and script position,
	 * S_Ep) and issues CopyImage/CopyText calls. Later calls paint over earlier ones, so call order
	 * sets what shows on top. e_Frame parity makes cursors and icons blink, and DrawEnding advances
	 * its own scroll counters each call.
	 */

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
				CopyImage(64, top + Index.Pop_curNow * h + 1, CFigImg[5]);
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
				idxEnding = endingText[S_Ep][0];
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

	/*
	 * Draws the game's overlay screens: the hint box, the settings panel, the popup menu, the wait
	 * marker, the tutorial dialogue and the help pages. Each one places bitmaps from the image arrays,
	 * and lines from local string tables, at fixed screen coordinates. Which picture and which lines
	 * appear depends on state fields that other code sets before asking for a repaint; DrawMenuHelp
	 * shows that order. The same class also picks background music from the current script name and
	 * episode, keeps one MediaPlayer alive at a time, and reads and writes serialized objects from
	 * assets and app-private files. The file methods share the instance lock.
	 */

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
			Log.d("app", "MainPaint : ReadAssetsFile() FileNotFoundException! - "+e.getMessage());
			// Any failure, including a class mismatch during deserialization, is logged and
			// returned as null.
			obj = null;
		}
		catch(Exception e){
			Log.d("app", "MainPaint : ReadAssetsFile() error! - "+e.getMessage());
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

		// Reads back what WriteContextFile stored; a stored null and a failed read both return
		// null and cannot be told apart.
		try(InputStream in = context.openFileInput(filename);
			ObjectInputStream ois = new ObjectInputStream(in)){
			obj = ois.readObject();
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
		
		// MODE_PRIVATE replaces any existing file of that name rather than appending to it. The
		// object stream is stacked on a buffer, so data only reaches the file when it is flushed or
		// closed; every stream is closed, even when writing fails.
		try(OutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			ObjectOutputStream oos = new ObjectOutputStream(bos)){

			// The object and everything it references must be serializable; otherwise the
			// exception is only logged and the caller is not told.
			oos.writeObject(obj);

			// Flushing pushes the buffered serialized bytes through every layer before close.
			oos.flush();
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
        int resId = R.raw.sound0 + n;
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

	/*
	 * Renders the game onto a fixed 320x480 back buffer and then stretches that buffer onto the real
	 * device canvas. It also maps device touches back into the same logical space. Drawing helpers
	 * write into backCanvas; the Scaled variants first multiply logical coordinates by sysInfo's
	 * scaled factors. paint() is the per-frame entry point: it picks the screens to draw from
	 * S_GameState, advances the loading and flush counters, then copies the back buffer to the screen.
	 * Queued gameTextList entries are drawn straight onto the screen after the copy. Touch handlers
	 * convert device coordinates with the scaling factors and subtract the same 20-pixel offset that
	 * CopyImage adds, so touches and images share one frame of reference.
	 */

	// 텍스트 출력하기
	public void drawText(String str, float x, float y, float size, int color,
			int alpha, float max_width) {

		Paint p = new Paint();

		// 안티에리어싱을 사용한다.
		p.setAntiAlias(true);

		// 채우기로 한다.
		p.setStyle(Paint.Style.FILL);

		// 글자 크기
		p.setTextSize(size);

		// 이 색상으로 출력하기
		p.setColor(color);

		// 투명도 때문에 색상 색상값이 변경됨.
		p.setAlpha(alpha);

		// 문자열이 지정폭 이상이면 특수 처리를 진행한다.
		String result_str = "";
		// Zero or a negative width turns truncation off.
		if (max_width <= 0) {
			// 폭 제한이 없는 경우 기존처럼 그대로 출력
			result_str = str;
		} else {
			// 지정폭까지 끊어낸 문자열의 길이
			int length = p.breakText(str, true, max_width, null);
			// Forcing at least 1 keeps substring(0, length - 1) from getting -1 when not even one
			// character fits.
			if (length == 0)
				length = 1;
			// Example: a 10-character string where 6 fit keeps the first 5 characters plus "...".
			// A string that fits entirely, including an empty one, is printed unchanged.
			if (length < str.length()) {
				// 다음 녀석이 들어가지 않는다. "..."을 붙일 수 있도록 -1을 해서 문자열 잘라낸다
				result_str = str.substring(0, length - 1);
				result_str += "...";
			} else {
				// 다음 녀석이 들어갈 수 있다. 그렇다면 그냥 출력
				result_str = str;
			}
		}

		// 지정된 문자열 출력하기
		backCanvas.drawText(result_str, x, y + size, p);

	}

	// 스케일 처리된 해상도의 기준으로 특정한 텍스트 문자열을 출력한다.
	public void drawScaledText(String str, float x, float y, float size,
			int color, int alpha, float max_width) {
		// The font size follows the vertical scale and the width limit follows the horizontal
		// scale, so truncation happens at the same logical width on every screen.
		drawText(str, x * sysInfo.getScaledX(), y * sysInfo.getScaledY(), size
				* sysInfo.getScaledY(), color, alpha, max_width
				* sysInfo.getScaledX());
	}

	// 선분 그리기
	public void drawLine(float x, float y, float x2, float y2, float width,
			int color, int alpha) {
		Paint p2 = new Paint();
		p2.setAntiAlias(true);
		p2.setStyle(Paint.Style.FILL);
		p2.setColor(color);
		p2.setAlpha(alpha);
		p2.setStrokeWidth(width);
		backCanvas.drawLine(x, y, x2, y2, p2);
	}

	public void drawScaledLine(float x, float y, float x2, float y2,
			float width, int color, int alpha) {
		// 논리좌표계 해상도를 시스템 실제 해상도로 스케일링한다
		drawLine(x * sysInfo.getScaledX(), y * sysInfo.getScaledY(), x2
				* sysInfo.getScaledX(), y2 * sysInfo.getScaledY(), width
				* sysInfo.getScaledY(), color, alpha);
	}

	// 백버퍼를 특정 색상 채우기
	public void ClearCanvas(int color) {
		backCanvas.drawColor(color);
	}

	// 비트맵을 해제한다
	public void freeBitmap(Bitmap bitmap) {
		// A null bitmap is ignored, so this is safe to call on slots that were never loaded.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	// 게임 이미지 해제하기
	public void FreeGameImage(Bitmap bitmap) {
		freeBitmap(bitmap);
	}

	// asset의 특정 리소스 파일을 비트맵으로 로드한다
	public Bitmap loadBitmap(String imgString) {
		Bitmap p = null;
		try (InputStream buf = context.getAssets().open(imgString)) {
			// On an IOException the error is only logged and null is returned, so callers must
			// expect null.
			p = BitmapFactory.decodeStream(buf);
		} catch (IOException e) {
			Log.d("app", "MainPaint : loadBitmap() error!");
		}
		return p;
	}

	public Bitmap loadScaledBitmap(String imgString) {
		// 이미지를 로드한다
		Bitmap bitmap = loadBitmap(imgString);

		// The result is the source size times the scale factors, rounded to whole pixels. Example:
		// 100x50 at scales 1.5 and 2.0 gives 150x100.
		float scaled_img_w = (float) bitmap.getWidth()
				* sysInfo.getScaledX();
		float scaled_img_h = (float) bitmap.getHeight()
				* sysInfo.getScaledY();
		// 지정된 비트맵을 지정된 넓이와 높이로 리사이징한다.
		Bitmap scaled_bitmap = Bitmap.createScaledBitmap(bitmap,
				java.lang.Math.round(scaled_img_w),
				java.lang.Math.round(scaled_img_h), true);

		return scaled_bitmap;
	}

	// 서로 이미지를 합쳐서 하나의 이미지로 수행한다(비표준 버전)
	public Bitmap loadBitmapMerge(String imgString1, String imgString2) {

		// 이미지 2개를 가져온다.
		Bitmap bitmap1 = loadBitmap(imgString1);
		Bitmap bitmap2 = loadBitmap(imgString2);

		// bitmap2와 같은 크기의 bitmap3라는 비트맵을 만든다.
		Bitmap bitmap3 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2
				.getHeight(), bitmap2.getConfig()); // 똑같은 config를 사용해야 앞뒤 알파값이
													// 맞춰진다
		Canvas canvas = new Canvas(bitmap3); // bitmap3를 백버퍼로 사용하는 캔버스를 만든다
		canvas.drawBitmap(bitmap2, new Matrix(), null); // 이미지2 먼저 그린다
		canvas.drawBitmap(bitmap1, new Matrix(), null); // 이미지1을 그 위에 그린다

		// 이미지를 해제한다
		bitmap1.recycle();
		bitmap2.recycle();

		return bitmap3;
	}

	// 서로 이미지를 합쳐서 하나의 이미지로 수행한다(표준 버전)
	public Bitmap loadScaledBitmapMerge(String imgString1, String imgString2) {
		// 이미지를 로드한다
		Bitmap bitmap = loadBitmapMerge(imgString1, imgString2);

		float scaled_img_w = (float) bitmap.getWidth()
				* sysInfo.getScaledX();
		float scaled_img_h = (float) bitmap.getHeight()
				* sysInfo.getScaledY();
		// 지정된 비트맵을 지정된 넓이와 높이로 리사이징한다.
		Bitmap scaled_bitmap = Bitmap.createScaledBitmap(bitmap,
				java.lang.Math.round(scaled_img_w),
				java.lang.Math.round(scaled_img_h), true);

		return scaled_bitmap;
	}

	// 게임 이미지 로드하기
	public Bitmap LoadGameImage(String path) {

		return loadBitmap(path);
	}

	public Bitmap LoadGameImageMerge(String bgPath, String imgPath) {

		return loadBitmapMerge(bgPath, imgPath);
	}

	// 다중 이미지 로드
	public Bitmap[] LoadGameImageSet(String path, String ext, int startNum,
			int EndNum) {

		// The array is sized EndNum + 1 so each index equals its file number; slots below startNum
		// stay null. Example: path "a", ext "png", 1..3 fills [1..3] from a1.png..a3.png and
		// leaves [0] null.
		Bitmap[] bitmap = new Bitmap[EndNum + 1];
		for (int i = startNum; i <= EndNum; i++) {
			bitmap[i] = LoadGameImage(path + i + "."
					+ ext);
		}

		return bitmap;
	}

	// 이미지석 그려주기
	public void drawBitmap(float x, float y, Bitmap bitmap, Canvas canvas2) {
		canvas2.drawBitmap(bitmap, x, y, null);
	}

	public void drawScaledBitmap(float x, float y, Bitmap bitmap, Canvas canvas2) {
		// 논리좌표계 해상도를 시스템 실제 해상도로 스케일링한다
		drawBitmap(x * sysInfo.getScaledX(), y * sysInfo.getScaledY(),
				bitmap, canvas2);
	}

	public void copyImage(float x, float y, Bitmap bitmap, Canvas canvas2) {
		drawBitmap(x, y, bitmap, canvas2);
	}

	// 이미지 간단 출력하기(재정의)
	public void CopyImage(float x, float y, Bitmap bitmap) {
		// Every image drawn through this helper is shifted down 20 logical pixels; touch handlers
		// undo this by subtracting 20.
		copyImage(x, y + 20, bitmap, backCanvas);
	}

	public void onTouchDown(float touch_x, float touch_y) {
		// 실제로 입력처리할 영역만 터치전송
		TouchDownEvent((int) touch_x, (int) touch_y - 20);
	}

	public void onScalingTouchDown(float touch_x, float touch_y) {
		// 디바이스 실제 해상도 대비 스케일링된 해상도를 환산해서, 터치 처리를 수행한다
		onTouchDown(touch_x * sysInfo.getScalingX(), touch_y
				* sysInfo.getScalingY());
	}

	public void onTouchUp(float touch_x, float touch_y) {
		TouchUpEvent((int) touch_x, (int) touch_y - 20);
	}

	public void onScalingTouchUp(float touch_x, float touch_y) {
		// 디바이스 실제 해상도 대비 스케일링된 해상도를 환산해서, 터치 처리를 수행한다
		onTouchUp(touch_x * sysInfo.getScalingX(), touch_y
				* sysInfo.getScalingY());
	}

	public void onTouchMove(float touch_x, float touch_y) {

		TouchMoveEvent((int) touch_x, (int) touch_y - 20);
	}

	public void onScalingTouchMove(float touch_x, float touch_y) {
		// 디바이스 실제 해상도 대비 스케일링된 해상도를 환산해서, 터치 처리를 수행한다
		onTouchMove(touch_x * sysInfo.getScalingX(), touch_y
				* sysInfo.getScalingY());
	}

	// 패인트
	public void paint(Canvas canvas2) {

		// 전달받은 캔버스를 보관해 둔다
		canvas = canvas2;

		// Runs every frame, before any state-specific drawing.
		RefreshInappButton();

		// 게임 상태에 따른 그리기(vf)
		switch (S_GameState) {
		case -1:
			// 지원하지 않는 기기 안내 화면
			canvas2.drawColor(0xFF000000);
			Paint p = new Paint();

			p.setColor(0xFFFFFF00);
			p.setTextSize(sysInfo.getScaledY() * 38);
			canvas2.drawText("Sorry!", 0, 38, p);
			canvas2.drawText("Do not support your device now.", 0, 76, p);
			canvas2.drawText("because it's hardware or", 0, 114, p);
			canvas2.drawText("android version is not compatible.", 0, 152, p);

			return;
		case 1: // 기본 게임 화면
			// 팝업 유무에 따라서
			if (Index.Popup >= 0) {

				DrawGameImage(); // 게임 화면
				DrawGameText(); // 텍스트
				DrawInfo(); // 상단 정보
				DrawPopup();

			} else {
				DrawGameImage(); // 게임 화면
				DrawGameText(); // 텍스트
				DrawNextArrow(); // 다음 아이콘
				DrawInfo(); // 상단 정보
				DrawHint(); // 드로우 힌트 (다음,종료 등)

			}

			break;
		case 2: // 버튼 메뉴
			DrawGameImage(); // 게임 화면
			DrawGameText(); // 텍스트
			DrawSidemenu(); // 사이드 메뉴(팝업 + 알파)
			break;
		case 3: // 증거 선택
			DrawBackScreen(2);
			DrawEvidenceSelect();
			break;
		case 4: // 증언 선택
			DrawBackScreen(2);
			DrawWitnessSelect();
			break;
		case 5: // 히스토리 확인
			// 팝업 유무에 따라 배경을 다르게 그린다
			if (Index.Popup == -1)
				DrawBackScreen(2);
			else
				DrawBackScreen(1);
			// 히스토리 드로우
			DrawHistoryView();
			break;
		case 6: // 장소 이동 화면
			MoveFocus();
			DrawField();
			break;
		case 7: // 장소 조사
			DrawPerson();
			break;
		case 8: // 패배!
			ResetTimer();
			StopBackSound();
			PlaySound(4);
			DrawGameMsg(8);
			break;
		case 9: // 스테이지 클리어
			StopBackSound();
			PlaySound(14);
			ResetTimer();
			DrawGameMsg(9);
			// 클리어 처리
			Stage.save_flag = 0;
			Stage.clear[S_Ep] = 1;
			WriteFile();
			break;
		case 10: // 게임 오버!
			ResetTimer();
			StopBackSound();
			PlaySound(4);
			DrawGameMsg(10);
			break;
		case 11: // 엔딩
			DrawEnding();
			break;
		case 100: // 타이틀
			DrawTitleImage();
			break;
		case 101: // 홈화면
			DrawMenuScreen();
			break;
		case 102: // 옵션
			DrawMenuScreen();
			DrawSet();
			break;
		case 103: // 도움말
			if (S_ManualState == 0)
				DrawMenuScreen();
			DrawHelpContent();
			break;
		case 104: // 게임 중 팝업
			DrawBackScreen(Popup_GameState);
			DrawPopupMenu();
			break;
		case 105: // 사용법
			DrawMenuScreen();
			DrawTuto();
			break;
		case 106: // 에피소드 선택
			DrawMenuScreen();
			DrawEpSelect();
			break;
		case 107: // 로딩 과정
			ShowLogo();

			// Only one LoadImage step runs per frame, so loading spans 20 frames and the logo
			// keeps showing between steps.
			try {
				LoadImage(loadingIndex);
				loadingIndex++;
			} catch (OutOfMemoryError e) {
				// 메모리 부족이면 미지원 안내 화면으로 전환한다
				S_GameState = -1; // state 변경한다
				// Running out of memory switches to state -1, and loadingIndex is not advanced.
				break;
			}

			// 로딩이 모두 끝나면 초기화를 진행한다
			if (loadingIndex == 20) {
				MachineInit();
			}
			break;
		case 108: // 튜토리얼 이미지
			// The -20 offsets CopyImage's +20, so the image lands at the buffer origin.
			CopyImage(0, -20, TutoImg[1]);
			break;

		}

		// 백버퍼 대량 업데이트 과정 있으면 처리한다
		if (flushCount > 0) {
			flushDraw();
			flushCount--;
		}

		// 게임 도중 키패드 그려주기 진행
		if (S_GameState == 6 && MyField.stage == 0 && S_KeyOn <= 5) {
			// Drawn after the state branch so the keypad lies over the field screen; it ends up at
			// back-buffer (155, 365) because of the CopyImage offset.
			CopyImage(155, 345, ImgKeyPad[S_KeyOn]);
		}

		// (1) 320x480 백버퍼를 화면 크기에 맞춰 복사해야 한다.
		Rect src = new Rect(0, 0, 320, 480);
		Rect dst = new Rect(0, 0, sysInfo.getScreenWidth(), sysInfo
				.getScreenHeight());
		// Bitmap filtering smooths the stretch when the screen is not an exact multiple of
		// 320x480.
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas2.drawBitmap(backCanvasBitmap, src, dst, p);

		// (2) 텍스트 목록들을 그려준다.
		// => 텍스트는 백버퍼가 아닌 화면 캔버스에 직접 그린다.
		if (!gameTextList.isEmpty()) {

			Paint paint = new Paint();
			// 안티에일리어싱 on
			paint.setAntiAlias(true);
			// 채우기로 한다.
			paint.setStyle(Paint.Style.FILL);

			// 알파값은 최대
			paint.setAlpha(255);

			// 텍스트 목록 출력
			for (int i = 0; i < gameTextList.size(); i++) {

				DataManager.GameText gameText = gameTextList.get(i);

				// 색상 및 폰트 설정정
				paint.setColor(gameText.color); // 색상
				paint.setTextSize(gameText.fontSize); // 폰트 크기

				// 문자열 출력한다.
				canvas2.drawText(gameText.str, gameText.x, gameText.y
						+ gameText.fontSize, paint);
			}

			// 텍스트 목록 비우기
			gameTextList.clear();

		}

	}

	// 복사해둔 이미지를 실제 그리는 작업을 진행한다.
	void flushDraw() {
		// Draws the image, position and bitmap held in dataManager once for each remaining flush
		// frame.
		CopyImage(dataManager.x, dataManager.y, dataManager.img);
		// 마지막 flush이고 flushId가 0이면 선택된 메뉴를 연다
		if (flushCount == 1 && flushId == 0) {
			MenuOn(S_SelectedItem);
		}
	}

	// 시스템 정보를 캔버스에 출력한다 (디버깅 용도)
	public void drawSystemInfo(Canvas canvas) {

		// 일단 빨강으로 채운다
		canvas.drawColor(0xFF << 24 | 0xFF << 16 | 0x00 << 8 | 0x00);

		int screen_width = sysInfo.getScreenWidth();
		int screen_height = sysInfo.getScreenHeight();

		Paint mPaint = new Paint();

		// 좌상단에 원 그리기
		mPaint.setColor(Color.BLUE);
		canvas.drawCircle(100, 100, 100, mPaint);

		// 우하단에 원 그리기
		canvas.drawCircle(screen_width - 100, screen_height - 100, 100, mPaint);

		// 텍스트 정보 출력
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(50);
		canvas.drawText("TEST", 0, screen_height, mPaint);

		mPaint.setColor(Color.BLACK);
		canvas.drawText(screen_width + " * " + screen_height, 0, 50, mPaint);
		canvas.drawText("상태바:" + sysInfo.getStatusBarHeight(), 0,
				screen_height / 2 - 100, mPaint);
		canvas.drawText("스케일된X:" + sysInfo.getScaledX(), 0,
				screen_height / 2 - 50, mPaint);
		canvas.drawText("스케일된Y:" + sysInfo.getScaledY(), 0,
				screen_height / 2, mPaint);
		canvas.drawText("스케일한X:" + sysInfo.getScalingX(), 0,
				screen_height / 2 + 50, mPaint);
		canvas.drawText("스케일한Y:" + sysInfo.getScalingY(), 0,
				screen_height / 2 + 100, mPaint);

		float density = sysInfo.getDensity();
		String density_level = "Unknown";
		// Only exact density values are named; any other factor is shown as "Unknown".
		if (density == 0.75f)
			density_level = "LDPI";
		else if (density == 1.0f)
			density_level = "MDPI";
		else if (density == 1.5f)
			density_level = "HDPI";
		else if (density == 2.0f)
			density_level = "XHDPI";

		canvas.drawText(density_level + ":" + density + ","
				+ sysInfo.getScreenDensity(), 0, screen_height / 2 + 150,
				mPaint);

		canvas.drawText("광고높이:" + sysInfo.getAdHeight(), 0,
				screen_height / 2 + 200, mPaint);
	}

	// 광고 영역 보여주기
	public void drawAdArea(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setColor(Color.GREEN); // 녹색 테두리
		mPaint.setStyle(Paint.Style.STROKE); // 이걸 넣어야 테두리가 그려짐!
		mPaint.setTextSize(25);

		// 광고 영역만큼 사각형을 그린다.

		int start_x = 0;
		// The outlined strip covers the bottom getAdHeight() pixels; the end corners use width-1
		// and height-1 as the last pixel.
		int start_y = sysInfo.getScreenHeight() - sysInfo.getAdHeight();

		int end_x = sysInfo.getScreenWidth() - 1;
		int end_y = sysInfo.getScreenHeight() - 1;

		canvas.drawRect(start_x, start_y, end_x, end_y, mPaint);
		canvas.drawText("광고", start_x + 5, end_y - 5, mPaint);
	}

	// 터치 정보 출력
	public void drawTouchInfo(Canvas canvas) {

	}

	// (x:중심x축 좌표, y:중심y축 좌표, rx:x축 폭, ry:y축 높이)
	public boolean inRect(int touch_x, int touch_y, int x, int y, int rx, int ry) {

		// The test is inclusive and halves with integer division. Example: centre (178,398), size
		// 50x38 accepts x 153..203 and y 379..417.
		return (touch_x >= (x - rx / 2) && touch_x <= (x + rx / 2)
				&& touch_y >= (y - ry / 2) && touch_y <= (y + ry / 2));

	}

	// 게임 키 계산
	int getGameKey(int touch_x, int touch_y) {
		// The four areas are checked in order and do not overlap, so the first match wins; 0 means
		// no key area was hit.
		if (inRect(touch_x, touch_y, 178, 398, 50, 38))
			return KEY_LEFT;
		else if (inRect(touch_x, touch_y, 288, 398, 50, 38))
			return KEY_RIGHT;
		else if (inRect(touch_x, touch_y, 237, 360, 50, 38))
			return KEY_UP;
		else if (inRect(touch_x, touch_y, 229, 434, 50, 38))
			return KEY_DOWN;

		return KEY_NONE;
	}

	boolean screenTouch(int x1, int y1) {

		return false;
	}

	/*
	 * Turns each touch-down into a state change for whichever screen S_GameState names. State 1 is the
	 * story dialogue, 2 the side menu, 3 and 4 the evidence and witness boxes, 5 the history, 6 field
	 * search, 7 person talk, 8 to 11 result and ending screens, and 100 upward the title menu,
	 * settings, help, pause popup, tutorial, episode choice and store link. Each branch hit-tests
	 * fixed screen boxes with inRect, then edits selection fields in the shared DataManager objects
	 * and often moves S_GameState, which decides how the next touch is read.
	 */

	// ...............................................................................
	// Event Start(Touch, Key)
	void TouchDownEvent(int touch_x, int touch_y) {
		// 터치다운 시작
		int key, check_ev;

		// Drops the touch entirely while the title-menu selection effect is still counting down.
		if(flushCount > 0)
			return;
			
		// The mapped key code is also kept in S_KeyOn; the settings, pause and field screens read
		// it instead of coordinates.
		key = getGameKey(touch_x, touch_y);
		S_KeyOn = key;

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
				} else if(key == KEY_LEFT)
					MyField.move = MOVE_LEFT;
				else if(key == KEY_RIGHT)
					MyField.move = MOVE_RIGHT;
				else if(key == KEY_UP)
					MyField.move = MOVE_UP;
				else if(key == KEY_DOWN)
					MyField.move = MOVE_DOWN;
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
				idxEnding = endingText[S_Ep][0];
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
					idxEnding = endingText[S_Ep][0];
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
			if(key == KEY_UP || key == KEY_2 || key == KEY_DOWN || key == KEY_8) {
				S_SetItemFocus = 1 - S_SetItemFocus; // 0->1 , 1->0
				repaint();
			} else if(key == KEY_LEFT || key == KEY_4) {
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
			} else if(key == KEY_RIGHT || key == KEY_6) {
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
			} else if(key == KEY_CLEAR || key == KEY_FIRE || key == KEY_5) {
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
					if(key == KEY_FIRE || key == KEY_5) {
						SaveGame();
						S_savePop = 2;
						PlaySound(11);
						repaint();
					} else if(key == KEY_CLEAR) {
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

	/*
	 * Turns touch events into key-release handling, and draws text either at once through drawText or
	 * by queueing scaled entries in gameTextList. S_KeyOn holds the pressed key, and every release
	 * clears it. In the text helpers, type 0 gives black and any other value gives white, and the
	 * wrapper forms move y down by 20 first.
	 */

    public void TouchUpEvent(int touch_x, int touch_y) {
        // S_KeyOn is read before it is zeroed so the released key is kept: in game state 6 at
        // stage 0, letting go of keys 2 to 5 sets MyField.move to 0.
        int k = S_KeyOn;
        S_KeyOn = 0;
        if (S_GameState == 6) {
            if (MyField.stage == 0) {
                if (k == KEY_LEFT || k == KEY_RIGHT || k == KEY_UP || k == KEY_DOWN) {
                    MyField.move = MOVE_STOP;
                }
            }
        }
    }

    public void TouchMoveEvent(int touch_x, int touch_y) {
        int key = getGameKey(touch_x, touch_y);
        // A move counts as a release only when a key is held and the key under the finger differs,
        // so sliding off a key releases it; with nothing held this does nothing.
        if (S_KeyOn != 0 && key != S_KeyOn) {
            TouchUpEvent(touch_x, touch_y);
        }
    }

    void CopyTextSplit(String str, int x, int y, int type) {
        CopyStringSplit(x, y + 20, str, type);
    }

    void CopyStringSplit(int x, int y, String str, int type) {
        if (str != null) {
            int color;
            if (type == 0) {
                color = Color.BLACK;
            } else {
                color = Color.WHITE;
            }
            int font_size = 12;
            // Each carriage-return piece goes 6 units below the one before, so "a\rb" at y 100
            // draws at 100 and 106.
            String[] tmp = str.split("\r");
            for(int i=0; i<tmp.length; i++) {
                drawText(tmp[i], x, y+i*6, font_size, color, 255, 0);
            }
        }
    }

    void CopyGameText(String str, int x, int y, int type) {
        CopyGameString(x, y + 20, str, type);
    }

    void CopyGameString(int x, int y, String str, int type) {
        if (str != null) {
            int color, font_size = 15;
            if (type == 0) {
                color = Color.BLACK;
            } else {
                color = Color.WHITE;
            }
            DataManager.GameText gametext = new DataManager.GameText();
            gametext.str = str;
            gametext.color = color;
            // Position and font size are scaled and stored here, not drawn.
            gametext.x = x * sysInfo.getScaledX();
            gametext.y = y * sysInfo.getScaledY();
            gametext.fontSize = (int)(font_size * sysInfo.getScaledX());
            gameTextList.add(gametext);
        }
    }

    void CopyText(String str, int x, int y, int type) {
        CopyString(x, y + 20, str, type);
    }

    void CopyString(int x, int y, String str, int type) {
        if (str != null) {
            int font_size = 12, color;
            if (type == 0) {
                color = Color.BLACK;
            } else {
                color = Color.WHITE;
            }
            drawText(str, x, y, font_size, color, 255, 0);
        }
    }

    // Splits the trimmed text at the first space found at or after index max.
    String[] CutString(String str, int max) {
        String[] s = new String[2];
        if (str == null) return s;
        String t = str.trim();
        if (t.equals("")) return s;
        if (max < t.length()) {
            // For "hello world" with max 2, the space at index 5 gives "hello" and "world". With
            // no space from max onward, or text no longer than max, s[1] stays null, and null or
            // blank input leaves both entries null.
            for(int i=max; i<t.length(); i++) {
                if (t.charAt(i) == ' ') {
                    s[0] = t.substring(0, i).trim();
                    s[1] = t.substring(i).trim();
                    return s;
                }
            }
            s[0] = t;
            return s;
        }
        s[0]=t;
        return s;
    }

    void RefreshInappButton() {
    }

    void ShowActivityCircle() {
    }
    void HideActivityCircle() {
    }

}

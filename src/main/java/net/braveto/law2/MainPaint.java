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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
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
		int r = rnd.nextInt(max);
		return r;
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

}

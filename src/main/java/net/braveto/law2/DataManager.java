package net.braveto.law2;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holder for the game's state structures; each nested class groups the fields for one screen or
 * feature.
 */
public class DataManager {
	Bitmap img;
	int x;
	int y;

	static class GameIndex {
		int Cur_idx;		// 현재 index
		int Ex_idx;			// 마지막 index
		int Next_idx;		// 다음 index
		int Cur_Page;		// 현재 페이지
		int Last_Page;		// 직전 페이지
		int Popup;			// 0이 아니면 팝업 띄움
		int ev_idx0;		// 증거 선택시 활용되는 index0
		int	ev_idx1;		// 증거 선택시 활용되는 index1
		int	wi_idx0;		// 증언 선택시 활용되는 index0
		int	wi_idx1;		// 증언 선택시 활용되는 index1
		int Warning;		// 에러팝업 인덱스
		/**
		 * Room for five popup text rows.
		 */
		int [] Pop_idx = new int[5];	// 에러팝업 row index
		int Pop_curNow;		// 에러팝업 현재 텍스트
		int Pop_curEnd;		// 에러팝업 텍스트 갯수
		
		int en_ev;		// Evidence Index
		int en_wi;		// Witness Index
		int en_ob;		// Object Index
	}
	
	static class GameText {
		float x;
		float y;
		String str;
		int color;
		int fontSize;
	}

	/**
	 * name, textStart and textEnd each hold seven entries, one per story slot.
	 */
	static class History_Select {
		String [] name = new String[7];
		int stage;    // 현재이야기
		int sel;      // 이야기 선택
		int [] textStart = new int[7];  // index 시작
		int [] textEnd = new int[7];    // index  끝
		int textNow; // 현재 출력 텍스트
	}
	
	static class Evidence_Select {
		/**
		 * Nine slots, the same count as SaveData.evidence and witness.
		 */
		int [] item = new int[9];       // 증거물 선택 전용
		boolean list;				// 리스트 띄우기
		int sel;                        // 증거물 선택 
		int textStart;					// 리스트 시작 index
		int textEnd;					// 리스트 끝 index
		int textNow;					// 출력할 텍스트
	}
	
	static class Witness_Select {
		int [] item = new int[9];       // 증언 선택 전용
		boolean list;				// 리스트 띄우기
		int sel;                        // 증언 선택 
		int textStart;					// 리스트 시작 index
		int textEnd;					// 리스트 끝 index
		int textNow;					// 출력할 텍스트
	}
	
	static class Face_Object {
		int    sel;          // 타겟 진술인
		Bitmap FaceImg1;    // 표정 비트맵
		Bitmap FaceImg2;    // 표정 비트맵
		int    img1;        // 표정 이미지 리소스 인덱스
		int    img2;		// 표정 이미지 리소스 인덱스
		String imgFull;     // 표정 이미지 파일명
		String imgFull2;    // 표정 이미지 파일명2
		int effect;         // 이펙트 번호
		int effnum;			// 이펙트 프레임 번호
		String name;        // 화자의 이름
	}
	
	/**
	 * Written and read through Java serialization, so renaming or retyping a field breaks loading
	 * data saved before the change.
	 */
	static class SaveData implements Serializable {
		private static final long serialVersionUID = 1L;	// 직렬화(Serializable)를 위해 필요
		/**
		 * Nine slots each, matching the nine item slots in Evidence_Select and Witness_Select.
		 */
		int [] evidence = new int[9];
		int [] witness = new int[9];
		String file;
		int index;
		int life;
		int ep;                  // 어느 시점에서 저장했는가.?
		
		int ex_index;		// 마지막 index
	}

	/**
	 * Stored through Java serialization like SaveData, so the same rules apply when fields change.
	 */
	static class StageData implements Serializable {
		private static final long serialVersionUID = 1L;	// 직렬화(Serializable)를 위해 필요
		
		int flag;
		/**
		 * Four entries, one per episode.
		 */
		int [] clear = new int[4];    // 에피소드의 표시 이미지 인덱스
		boolean EP4_Purchased;        // 에피소드4 결제 여부
		int sound;
		int vib;
		int speed;
		int save_flag;          // 마지막 저장인덱스 플래그값
	}

	static class SideGameMenu {
		int sel;				// 현재 선택된 메뉴
		/**
		 * Four entries, one per menu item.
		 */
		int [] enable = new int [4];	// 메뉴 활성/비활성 유무
	}
	
	static class Person_Object {
		// 인물열람 부분에서 사용됨
		int stage;         // 현재 스테이지 위치
		String [] name = new String[7];
		int [] dlgStart = new int[8];
		int [] dlgEnd = new int[8];
		int sel;           // 초기화값은 0으로.
		int pop;           // 팝업화면 체크용.
		int [] item = new int[7];		// 정수를 담을 배열(오브젝트 인덱스)
		int Cur_idx;       // 초기화값은 0으로
		int Cur_Page;      // 페이지 번호
		int Last_Page;     // 마지막 페이지 번호
	}
	
	static class Field_Object {
		// 현장조사 부분에서 사용됨
		int width, height;
		int view_x, view_y;
		int pop;              // 팝업화면 구분용
		int focus_x, focus_y; // 검은 굵은 박스 x,y 좌표
		int focus_w, focus_h; // 검은 굵은 박스 w,h
		int item;             // 사용후에 움직이게 될 오브젝트
		int stage;            // 0이면 진행 안할때, 1, 2, 3 은 단계별...
		int move;             // MainPaint.MOVE_STOP, MOVE_LEFT, MOVE_RIGHT, MOVE_UP or MOVE_DOWN
	}
}

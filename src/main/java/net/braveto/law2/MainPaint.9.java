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
package net.braveto.law2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainPaint {

	/**
	 * Pending game state handed to DrawBackScreen while state 104 is showing.
	 */
	int Popup_GameState;
	int S_Ep;
	/**
	 * Selects which branch of paint() runs each frame; -1 shows the unsupported-device screen, and
	 * 107 steps the loader.
	 */
	int S_GameState;
	/**
	 * Index into ImgKeyPad; the keypad is only drawn while it is 5 or less.
	 */
	int S_KeyOn;
	int S_ManualState;
	int S_SelectedItem;

	// 마지막으로 전달받은 화면 캔버스
	Canvas canvas;

	/**
	 * When 0, the last pass of a flush run calls MenuOn(S_SelectedItem).
	 */
	int flushId;
	/**
	 * Next step for LoadImage during state 107; initialisation runs once it reaches 20.
	 */
	int loadingIndex;

	DataManager.StageData Stage = new DataManager.StageData();
	DataManager.GameIndex Index = new DataManager.GameIndex();
	DataManager.Field_Object MyField = new DataManager.Field_Object();
	DataManager dataManager = new DataManager();

	/**
	 * Number of remaining frames in which flushDraw runs; paint() decrements it once per call.
	 */
	int flushCount;
	Bitmap[] TutoImg;
	Bitmap[] ImgKeyPad;
	Context context;
	SystemInfo sysInfo;

	// 백버퍼 비트맵과 백버퍼 캔버스
	Bitmap backCanvasBitmap;
	/**
	 * Every drawing helper here targets this 320x480 buffer, not the screen; paint() stretches it
	 * to screen size at the end.
	 */
	Canvas backCanvas;

	// 텍스트 출력 목록
	ArrayList<DataManager.GameText> gameTextList;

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
		try {
			InputStream buf = context.getAssets().open(imgString);
			// On an IOException the error is only logged and null is returned, so callers must
			// expect null.
			p = BitmapFactory.decodeStream(buf);
			buf.close();
		} catch (IOException e) {
			Log.d("water", "WaterPaint : loadBitmap() error!");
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
			bitmap[i] = LoadGameImage(path + (String.valueOf(i)) + "."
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
			return 2;
		else if (inRect(touch_x, touch_y, 288, 398, 50, 38))
			return 3;
		else if (inRect(touch_x, touch_y, 237, 360, 50, 38))
			return 4;
		else if (inRect(touch_x, touch_y, 229, 434, 50, 38))
			return 5;

		return 0;
	}

	boolean screenTouch(int x1, int y1) {

		return false;
	}

}

package net.braveto.law2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

/**
 * Screen size and scale factors relative to the 320x480 base layout, plus ad sizing.
 */
public class SystemInfo {

	// 전처리 기준 화면에 표시되야 하는 광고영역 최대 세로 길이
	// (기준 화면 사이즈) - (스테이지 표시 영역 + 스테이지 클리어 시에 출력되는 다음 스테이지 버튼 영역 + 기타 마진)
	final static int BASE_AD_AREA_MAX_HEIGHT = 145;
	
	/**
	 * Ad height in dp. At density 1.5 it becomes 75 px.
	 */
	final static int AD_HEIGHT_IN_DP = 50;
	
	// 전처리 기준 화면의 해상도 (320x480를 기준)
	final static int BASE_RESOURCE_SCREEN_X = 320;
	final static int BASE_RESOURCE_SCREEN_Y = 480;
	
	private int statusBarHeight;       // 기기 상태표시줄 높이
	
	private int screenWidth;           // 기기 해상도(width)
	private int screenHeight;          // 기기 해상도(height)
	
	private float scaledX;             // [기기 해상도(width) / 기준 해상도(width)]
	private float scaledY;             // [기기 해상도(height) / 기준 해상도(height)]
	
	private float scalingX;            // [기준 해상도(width) / 기기 해상도(width)]
	private float scalingY;            // [기준 해상도(height) / 기기 해상도(height)]
	
	private float density;	           // 화면 density(밀도) 얻어오기
	private int screenDensity;
	
	private int adHeight;
	private boolean isAdPublishable;
	private int adBottomMargin;
	
	// Constructor
	public SystemInfo(Context context) {
		Rect mRect = new Rect();
		// Context must be an Activity, since the cast fails otherwise.
		Window mWindow = ((Activity) context).getWindow();
		mWindow.getDecorView().getWindowVisibleDisplayFrame(mRect);
		
		// The visible frame starts below the status bar, so its top equals the bar height.
		this.statusBarHeight = mRect.top;
		this.screenWidth = mRect.right - mRect.left;
		// The height excludes the status bar.
		this.screenHeight = mRect.bottom - mRect.top;
		
		// Base to device scale. For example, a 720-wide screen gives 2.25, and scalingX is the
		// inverse, about 0.444.
		this.scaledX = (float)this.screenWidth / (float)BASE_RESOURCE_SCREEN_X;
		this.scaledY = (float)this.screenHeight / (float)BASE_RESOURCE_SCREEN_Y;
		
		this.scalingX = (float)BASE_RESOURCE_SCREEN_X / (float)this.screenWidth;
		this.scalingY = (float)BASE_RESOURCE_SCREEN_Y / (float)this.screenHeight;
		
		this.density = context.getResources().getDisplayMetrics().density;
		// For example, density 1.5 gives 240.
		this.screenDensity = (int)(160 * this.density);
		
		this.adHeight = (int)(AD_HEIGHT_IN_DP * this.density);
		// For example, an 800 px tall area gives scaledY 1.667 and a limit of 241 px.
		int adAreaMaxHeight = (int)(BASE_AD_AREA_MAX_HEIGHT * this.scaledY);
		
		// The ad is shown only if it fits within the scaled limit.
		if (this.adHeight > adAreaMaxHeight) {
			this.isAdPublishable = false;
		} else {
			this.isAdPublishable = true;
		}

		this.adBottomMargin = 0;
		if (this.adHeight > adAreaMaxHeight) {
			// The margin is negative only here. A 480 px tall screen at density 3 gives an ad of
			// 150 and a limit of 145, so the margin is -5.
			this.adBottomMargin = adAreaMaxHeight - this.adHeight;
		}
	}
	
	// 기기의 가로 해상도 리턴
	public int getScreenWidth() {
		return this.screenWidth;
	}
	
	// 기기의 세로 해상도 리턴
	public int getScreenHeight() {
		return this.screenHeight;
	}
	
	public int getStatusBarHeight() {
		return this.statusBarHeight;
	}
	
	public float getScaledX() {
		return this.scaledX;
	}
	
	public float getScaledY() {
		return this.scaledY;
	}
	
	public float getScalingX() {
		return this.scalingX;
	}
	
	public float getScalingY() {
		return this.scalingY;
	}
	
	public float getDensity() {
		return this.density;
	}
	
	public int getScreenDensity() {
		return this.screenDensity;
	}
	
	public int getAdHeight() {
		return this.adHeight;
	}
	
	public boolean isAdPublishable() {
		return this.isAdPublishable;
	}
	
	public int getAdBottomMargin() {
		return this.adBottomMargin;
	}
	
	
}

/*
 * Hosts the game on a full-screen SurfaceView inside a FrameLayout and drives it from a separate
 * render thread. When the surface appears, CustomView creates MainPaint only if none exists yet,
 * so it survives surface recreation, and starts a thread that locks the canvas, paints through
 * MainPaint and paces frames to about 88 ms. Touches arrive on the UI thread and are forwarded to
 * MainPaint under the same MainPaint lock the painter takes, so input handling and drawing never
 * overlap. Lifecycle callbacks pause, resume and release MainPaint's sound and images once it
 * exists.
 */
package net.braveto.law2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MainActivity extends Activity {
	static final int THREAD_SLEEP     = 88;          // 스레드 딜레이 ms
	CustomView customView;
	EditText[] editTextArr;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("app", "MainActivity : onCreate()!");
		FrameLayout layout = new FrameLayout(this);
		customView = new CustomView(this);
		layout.addView(customView);
		setContentView(layout);
	}
	
	@Override
	protected void onStop() {
		// State 1 means a quest is in progress; it is paused before the sound is paused. Before the
		// first surfaceCreated there is no mainPaint, and nothing to pause.
		if (customView.mainPaint != null) {
			if (customView.mainPaint.S_GameState == 1) {
				customView.mainPaint.clickPauseButton();					// 인게임 퀘스트 중이라면 정지하고
			}
			
			customView.mainPaint.pauseSound();
		}
		super.onStop();
	}
	
	@Override
	protected void onStart() {
		// The repaint is requested so the restored screen is drawn again after returning.
		if (customView.mainPaint != null) {
			customView.mainPaint.resumeSound();
			customView.mainPaint.repaint();
		}
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		if (customView.mainPaint != null) {
			customView.mainPaint.FreeImage();			
			customView.mainPaint.stopSound();
		}
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}
	
	///////////////////////////////////////////////////////////////  표준화면 Main Canvas

	private class CustomView extends SurfaceView implements SurfaceHolder.Callback {
		Context context;
		private MainPaint mainPaint = null;							// 본 프로그램의 기본페인트 인스턴스
		private CustomViewThread CVThread;							// 본 프로그램 기본 스레드

		public CustomView(Context context) {
			super(context);
			this.context = context;
			getHolder().addCallback(this);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (canvas != null) {
				// Locking on mainPaint keeps painting from interleaving with touch handling, which
				// locks the same object on the UI thread.
				synchronized (mainPaint) {
					mainPaint.paint(canvas);							// 일단 리페인트
					// RepaintSet counts the frames still owed; each drawn frame uses one, and once
					// it reaches zero the thread stops drawing unless TSet is nonzero.
					if (mainPaint.RepaintSet > 0) mainPaint.RepaintSet--;
					mainPaint.e_Frame++;								// frame 체크용임
					// The counter wraps to stay within 0..9999: at 9999 the increment gives 10000,
					// which is reset to 0.
					if (mainPaint.e_Frame > 9999) mainPaint.e_Frame = 0;// 9999 제한을 넘어서면 0으로 처리됨.
				}
			}
		}

		// 사용자에 의해 화면을 눌렀을때..
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			synchronized (mainPaint) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mainPaint.onScalingTouchDown(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:
					mainPaint.onScalingTouchUp(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					mainPaint.onScalingTouchMove(event.getX(), event.getY());
					break;
				}
				// Returning true consumes every event, which is needed to keep receiving the MOVE
				// and UP events that follow a DOWN.
				return true;
			}
		}
		
		// 바뀌었을때
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}
		
		// 처음만들어졌을때
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.d("app", "CustomView : surfaceCreated()!");
			// A new thread is made on each surface creation because a Thread object can be started
			// only once.
			CVThread = new CustomViewThread(getHolder(), this);
			
			if (mainPaint == null) {
				mainPaint = new MainPaint(context);				// 본 프로그램의 기본페인트 인스턴스
			}
			CVThread.setRunning(true);
			CVThread.start();
		}
		
		// 화면 끌때 혹은, 변경할때
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d("app", "CustomView : surfaceDestroyed()!");
			boolean retry = true;
			// Clearing the flag ends the run loop, and join waits for it to exit so nothing draws
			// into the destroyed surface; an interrupted join is retried.
			CVThread.setRunning(false);
			while (retry) {
				try {
					CVThread.join();
					retry = false;
				} catch (InterruptedException e) {
					Log.d("app", "CustomView : surfaceDestroyed() error!");
				}
			}
		}
	}
	
	//////////// 스레드색션임 ////////////////////////////////////////////////
	
	private class CustomViewThread extends Thread {
		private SurfaceHolder surfaceholder;	// 서피스뷰 처리용 홀더
		/**
		 * Volatile so a flag written on the UI thread is seen by the render loop.
		 */
		private volatile boolean running = false;
		private CustomView customview;
		
		public CustomViewThread(SurfaceHolder surfaceholder, CustomView customview) {
			this.surfaceholder = surfaceholder;
			this.customview = customview;
		}

		public void setRunning(boolean run) {
			running = run;
		}
		
		@Override
		public void run() {
			Canvas c;
			while(running) {
				// A frame is drawn only while TSet is nonzero or repaints are still pending.
				if (customview.mainPaint.TSet != 0 || customview.mainPaint.RepaintSet != 0) {
					c = null;
					try {
						c = surfaceholder.lockCanvas(null);
						synchronized (surfaceholder) {
							// Frame pacing: if drawing takes 30 ms the thread sleeps 58 ms; if it
							// takes 85 ms the computed 3 ms is raised to the 10 ms floor.
							long fps = 88;							// 딜레이
							long startTime = System.currentTimeMillis();

							customview.onDraw(c);
							
							long endTime = System.currentTimeMillis();
							long elapsedTime = endTime - startTime;
							long sleepTime = fps - elapsedTime;
							if (sleepTime < 10) sleepTime = 10;
							// The sleep happens while the canvas is still locked, so the frame is
							// posted only after the pause.
							Thread.sleep(sleepTime);
						}
					} catch(Exception e) {
						Log.d("app", "CustomViewThread : run() error!");
					} finally {
						if (c != null) {
							// Unlocking in finally releases the canvas even when drawing or
							// sleeping throws.
							surfaceholder.unlockCanvasAndPost(c);
						}
					}
				}
			}
		}
	}
}

package net.braveto.law2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Does what a phone does and Robolectric doesn't: follows the splash's intent, creates the game's
 * surface, draws frames while the game asks for them, and delivers taps. No game logic.
 */
class Phone {
	/** Frames drawn at most at the start, enough for the 20 loading steps. */
	static final int START_FRAMES = 30;
	/** Frames drawn at most after a tap, enough for the 5-frame flash and skip wipe. */
	static final int TAP_FRAMES = 8;

	ActivityController<MainActivity> controller;
	MainActivity activity;
	SurfaceView view;
	Bitmap screen;

	/** Launches Law2, waits out its splash and builds the MainActivity it starts. */
	static Phone start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
		Phone phone = new Phone();
		Law2 splash = Robolectric.buildActivity(Law2.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) throw new IllegalStateException("splash started nothing");
		phone.controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		phone.activity = phone.controller.get();
		ViewGroup content = phone.activity.findViewById(android.R.id.content);
		phone.view = (SurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		phone.screen = Bitmap.createBitmap(Math.max(1, phone.view.getWidth()),
				Math.max(1, phone.view.getHeight()), Bitmap.Config.ARGB_8888);
		phone.surface().surfaceCreated(phone.view.getHolder());
		phone.frames(START_FRAMES);
		return phone;
	}

	SurfaceHolder.Callback surface() {
		return (SurfaceHolder.Callback) view;
	}

	MainPaint game() {
		try {
			Field f = view.getClass().getDeclaredField("mainPaint");
			f.setAccessible(true);
			return (MainPaint) f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	void frames() {
		frames(TAP_FRAMES);
	}

	/** Draws frames while the game's thread would (TSet or RepaintSet set), at most max. */
	void frames(int max) {
		Canvas canvas = new Canvas(screen);
		for (int i = 0; i < max; i++) {
			MainPaint game = game();
			if (game.TSet == 0 && game.RepaintSet == 0) break;
			view.draw(canvas);
		}
	}

	/** Touches (x, y) in screen pixels, holds it for the given frames, lets go, then draws. */
	void tap(float x, float y, int holdFrames) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		Canvas canvas = new Canvas(screen);
		for (int i = 0; i < holdFrames; i++) view.draw(canvas);
		touch(MotionEvent.ACTION_UP, x, y);
		frames();
	}

	void tap(float x, float y) {
		tap(x, y, 0);
	}

	/** Taps the point (x, y) of the game's 320x480 layout, as its touch boxes name it. */
	void at(int x, int y) {
		press(x, y);
		frames();
	}

	/** Holds a layout point down for the given frames, then lets go. */
	void hold(int x, int y, int frames) {
		tap(screenX(x), screenY(y), frames);
	}

	/** Touches and lets go of a layout point without drawing a frame. */
	void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, screenX(x), screenY(y));
		touch(MotionEvent.ACTION_UP, screenX(x), screenY(y));
	}

	float screenX(int x) {
		return x * view.getWidth() / 320f + 0.5f;
	}

	/** The game draws 20 px lower than its touch boxes, over a 480-high layout. */
	float screenY(int y) {
		return (y + 20) * view.getHeight() / 480f + 0.5f;
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	File shot(String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Stops the game's draw thread and destroys the activity, as leaving the app does. */
	void close() {
		surface().surfaceDestroyed(view.getHolder());
		controller.pause().stop().destroy();
	}
}

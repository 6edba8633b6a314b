/*
 * Plays the phone's part under Robolectric for LodoActivity and whatever activity it starts. Two
 * Running records share the work: lodo is the LodoActivity started first and top is the activity
 * in front, and each command acts on top. After each command, play idles the main looper and calls
 * follow, which swaps in an activity started for a result. Once top finishes, follow destroys it
 * and brings LodoActivity back. Surfaces are created after an activity is set up or resumed and
 * destroyed before it is paused, and destroying LodoView's surface joins its thread so no frame is
 * drawn afterwards.
 */
package com.dortelio.lodo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's part of a phone under Robolectric, which gives SurfaceViews no canvas and never calls
 * their callbacks: starts LodoActivity, hands each SurfaceView a 480x800 surface, and runs the
 * commands of the file named by -Dplay=FILE (see README.md).
 * Run: mvn -B -q test -Dtest=Play -Dplay=FILE
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Play.PictureCamera.class)
public class Play {
	/** The camera's part: a picture taken is the bytes of the last `picture` FILE, else empty. */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera {
		/**
		 * Static, so a picture command can set it before any camera exists; an empty array decodes
		 * to no bitmap, which Preview turns into a null cameraImage.
		 */
		static byte[] picture = new byte[0];
		@RealObject Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// The JPEG callback is withheld from the shadow and called here with the stored bytes,
			// from within takePicture on the caller's thread.
			super.takePicture(shutter, raw, null);
			jpeg.onPictureTaken(picture, camera);
		}
	}

	/** A surface whose canvas draws on a 480x800 bitmap; a posted frame becomes the screen. */
	static class Screen implements SurfaceHolder {
		/**
		 * LodoView draws into drawing, and shown changes only on a post, so a saved shot holds
		 * whole frames only.
		 */
		final Bitmap drawing = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		final Bitmap shown = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

		public Canvas lockCanvas() { return new Canvas(drawing); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		/**
		 * Volatile because LodoView's thread counts the frames while test threads poll them.
		 */
		volatile int frames;
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			new Canvas(shown).drawBitmap(drawing, 0, 0, null);
			frames++;
		}
		/**
		 * Waits for the first posted frame; wait releases the lock that unlockCanvasAndPost needs,
		 * so posting can go on meanwhile.
		 */
		synchronized void save(File file) throws Exception {
			while (frames == 0)
				wait(10);
			Play.save(shown, file);
		}
		/**
		 * Callbacks are not kept: Running calls each SurfaceView's callback methods itself.
		 */
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Surface getSurface() { return null; }
		public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 800); }
	}

	/** An activity of the app on top, with its surfaces. */
	static class Running {
		final ActivityController<? extends Activity> controller;
		final List<SurfaceView> views = new ArrayList<>();
		final Screen screen = new Screen();

		Running(ActivityController<? extends Activity> controller) {
			this.controller = controller;
			// Collects the SurfaceViews once, depth first through the decor view, after setup has
			// inflated the layout.
			find(controller.get().getWindow().getDecorView());
		}

		void find(View view) {
			if (view instanceof SurfaceView)
				views.add((SurfaceView) view);
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					find(((ViewGroup) view).getChildAt(i));
		}

		Activity activity() { return controller.get(); }

		/** Saves the window as laid out on a 480x800 screen, for an activity that posts no frame. */
		void window(File file) throws Exception {
			// Measures and lays the window out at exactly 480x800, then draws it over black, for a
			// list activity that never posts a frame.
			View decor = activity().getWindow().getDecorView();
			decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 480, 800);
			Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.BLACK);
			decor.draw(new Canvas(picture));
			save(picture, file);
		}

		/**
		 * Creating calls surfaceCreated and then surfaceChanged with 480x800 for each view.
		 * Destroying joins LodoView's thread, so the test goes on only after its last frame.
		 */
		void surfaces(boolean created) throws InterruptedException {
			for (SurfaceView view : views) {
				SurfaceHolder.Callback callback = (SurfaceHolder.Callback) view;
				if (created) {
					callback.surfaceCreated(screen);
					callback.surfaceChanged(screen, PixelFormat.RGBA_8888, 480, 800);
				} else {
					callback.surfaceDestroyed(screen);
					if (view instanceof LodoView && ((LodoView) view).getThread() != null)
						((LodoView) view).getThread().join();
				}
			}
		}

		void away() throws InterruptedException {
			// Surfaces go first, so the frame loop stops before the activity is paused and
			// stopped.
			surfaces(false);
			controller.pause().stop();
		}

		void back() throws InterruptedException {
			// The reverse of away: the activity restarts and resumes before its surfaces come
			// back.
			controller.restart().resume();
			surfaces(true);
		}
	}

	Running lodo, top;

	@Test
	public void play() throws Exception {
		// setup takes the activity through create, start and resume, and surfaces then start the
		// frame loop.
		lodo = top = new Running(Robolectric.buildActivity(LodoActivity.class).setup());
		lodo.surfaces(true);
		try {
			// Each line is trimmed and split on runs of whitespace into a command and its
			// arguments; blank lines and lines starting with # are skipped.
			for (String line : Files.readAllLines(Path.of(System.getProperty("play")))) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				System.out.println("> " + line);
				run(line.trim().split("\\s+"));
				// Idles 100 ms so queued main-thread work and some frames run before follow looks
				// at started activities.
				idle(100);
				follow();
			}
		} finally {
			// In finally so a failing command still ends LodoView's thread; a started activity in
			// front loses its surfaces first.
			if (top != lodo)
				top.surfaces(false);
			lodo.surfaces(false);
		}
	}

	void run(String[] c) throws Exception {
		switch (c[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, f(c[1]), f(c[2]));
			touch(MotionEvent.ACTION_UP, f(c[1]), f(c[2]));
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, f(c[1]), f(c[2]));
			// Ten moves along the straight line, each a tenth further: from (0, 0) to (100, 50)
			// they are (10, 5), (20, 10) and so on to (100, 50).
			for (int i = 1; i <= 10; i++)
				touch(MotionEvent.ACTION_MOVE, f(c[1]) + (f(c[3]) - f(c[1])) * i / 10, f(c[2]) + (f(c[4]) - f(c[2])) * i / 10);
			touch(MotionEvent.ACTION_UP, f(c[3]), f(c[4]));
			break;
		case "back":
			top.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			idle(Long.parseLong(c[1]));
			break;
		case "shot":
			// Shots go to target/play/NAME.png, creating the folder when needed.
			File shot = new File("target/play", c[1] + ".png");
			shot.getParentFile().mkdirs();
			// An activity in front that has posted no frame is drawn from its window; otherwise
			// the last posted screen is saved.
			if (top != lodo && top.screen.frames == 0)
				top.window(shot);
			else
				top.screen.save(shot);
			break;
		case "item":
			ListActivity chooser = (ListActivity) top.activity();
			// Clicks a list row by its position, with no row view passed.
			chooser.getListView().performItemClick(null, Integer.parseInt(c[1]), 0);
			break;
		case "picture":
			PictureCamera.picture = Files.readAllBytes(Path.of(c[1]));
			break;
		case "card":
			// Copies a folder tree into external storage, replacing files with the same name.
			copy(new File(c[1]), Environment.getExternalStorageDirectory());
			break;
		case "away":
			top.away();
			break;
		case "return":
			top.back();
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + c[0]);
		}
	}

	/** Runs a started activity of the app, or prints one outside it; brings LodoActivity back. */
	void follow() throws Exception {
		// Both queues of started intents are read each time, so an intent is handled once. One
		// started for a result with a component names an activity of the app and is set up in
		// front.
		ShadowActivity.IntentForResult forResult = shadowOf(top.activity()).getNextStartedActivityForResult();
		Intent intent = shadowOf(top.activity()).getNextStartedActivity();
		if (forResult != null && forResult.intent.getComponent() != null) {
			// LodoActivity leaves first, as it would under a new activity in front.
			lodo.away();
			String name = forResult.intent.getComponent().getClassName();
			top = new Running(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), forResult.intent).setup());
			top.surfaces(true);
		} else if (intent != null) {
			System.out.println("started outside the app: " + intent);
		}
		// Checked after any start, so an activity that finished while handling the command is torn
		// down, and LodoActivity is restarted in front.
		if (top != lodo && top.activity().isFinishing()) {
			top.surfaces(false);
			top.controller.pause().stop().destroy();
			top = lodo;
			lodo.back();
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// An activity without a SurfaceView takes the event through normal dispatch; otherwise the
		// first SurfaceView found gets it directly.
		if (top.views.isEmpty())
			top.activity().dispatchTouchEvent(event);
		else
			top.views.get(0).onTouchEvent(event);
		event.recycle();
	}

	static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			// Runs the main looper's queued work, then sleeps so LodoView's thread can draw. The
			// do-while runs once even for 0 ms.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	static void copy(File from, File to) throws Exception {
		to.mkdirs();
		// Recurses into folders, making each target folder before copying into it.
		for (File file : from.listFiles()) {
			if (file.isDirectory())
				copy(file, new File(to, file.getName()));
			else
				Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	static void save(Bitmap picture, File file) throws Exception {
		// PNG at quality 100 keeps each pixel exact.
		try (FileOutputStream out = new FileOutputStream(file)) { picture.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	static float f(String s) { return Float.parseFloat(s); }
}

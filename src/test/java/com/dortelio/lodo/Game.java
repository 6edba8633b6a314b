package com.dortelio.lodo;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;

/** Starts LodoActivity as Play does and reaches into LodoView for the tests. */
abstract class Game {
	Play.Running lodo;
	LodoView view;

	/** The activity and its view, with content loaded but no frame loop. */
	void create() {
		lodo = new Play.Running(Robolectric.buildActivity(LodoActivity.class).setup());
		view = (LodoView) lodo.activity().findViewById(R.id.lodo);
	}

	/** The activity with its frame loop running. */
	void start() throws Exception {
		create();
		lodo.surfaces(true);
	}

	@After
	public void stop() throws Exception {
		if (lodo != null && view.getThread() != null && view.getThread().isAlive())
			lodo.surfaces(false);
	}

	void await(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			Play.idle(20);
		}
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The back key as the system hands it to the activity; never on the main menu, which ends the app. */
	void back() {
		lodo.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lodo.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Taps yes (or OK) or no of the dialog on screen, once it has been drawn. */
	void answer(boolean yes) throws Exception {
		int frames = lodo.screen.frames;
		await("the dialog drawn", () -> lodo.screen.frames > frames + 1);
		tap((yes ? LanderAlpha.yesX : LanderAlpha.noX) + 10, LanderAlpha.yesNoY + 10);
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	Object get(String name) {
		try {
			Field field = LodoView.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int i(String name) {
		return (Integer) get(name);
	}

	void set(String name, Object value) {
		try {
			Field field = LodoView.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(view, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	Object call(String name, Object... args) {
		for (Method method : LodoView.class.getDeclaredMethods())
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				try {
					return method.invoke(view, args);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		throw new AssertionError("no method " + name);
	}
}

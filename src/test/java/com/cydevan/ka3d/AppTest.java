/*
 * Robolectric tests that drive App through ActivityController and call the renderer's callbacks
 * directly on the test thread in place of a GL thread. m_calls records listener callbacks and
 * queued runnables in the order they arrive, and queued renders the renderer's key queue as text
 * so each test can compare it with one string.
 */
package com.cydevan.ka3d;

import static android.view.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final ArrayList<String> m_calls = new ArrayList<String>();

	private final IActivityListener m_listener = new IActivityListener() {
		public void onResume() { m_calls.add("resume"); }
		public void onPause() { m_calls.add("pause"); }
		// Records whether the process was already killed when onDestroy ran, so the destroy test
		// can check the order of the two.
		public void onDestroy() { m_calls.add("destroy, killed " + ShadowProcess.wasKilled(Process.myPid())); }
		public void onNewIntent(Intent intent) { m_calls.add(intent.getAction()); }
	};

	private static ActivityController<App> launch() {
		return Robolectric.buildActivity(App.class).setup();
	}

	private static String queued(App app) {
		String text = "";
		for (MyInputEvent event : app.m_GLView.m_renderer.m_queue) {
			// Each event becomes "type keyCode unicodeChar;", so a down press of A gives "1 29
			// 97;".
			text += event.m_type + " " + event.m_keyCode + " " + event.m_unicodeChar + ";";
		}
		return text;
	}

	/** The README's start command: launches App, then plays the GL thread with a key pressed. */
	@Test
	public void start() {
		App app = launch().get();
		assertSame(app, App.getInstance());
		assertSame(app.m_rootViewGroup, ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(app.m_rootViewGroup, app.m_GLView.getParent());

		MyRenderer renderer = app.m_GLView.m_renderer;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		app.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_A));
		app.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_A));
		// Both events wait in the queue until a frame is drawn; onDrawFrame then empties it.
		assertEquals("1 29 97;0 29 97;", queued(app));
		renderer.onDrawFrame(null);
		assertEquals("", queued(app));
	}

	@Test
	public void listeners() {
		ActivityController<App> controller = launch();
		App app = controller.get();
		// The null registration must be ignored, or onNewIntent would fail on it.
		app.registerActivityListener(null);
		app.registerActivityListener(m_listener);
		app.registerActivityListener(m_listener);
		app.onNewIntent(new Intent("twice"));
		app.unregisterActivityListener(m_listener);
		controller.pause().resume();
		// Registering twice delivers the intent twice, and one unregister removes only one copy,
		// so pause and resume still arrive once each.
		assertEquals(Arrays.asList("twice", "twice", "pause", "resume"), m_calls);
	}

	@Test
	public void keys() {
		App app = launch().get();
		assertFalse(app.onKeyDown(KEYCODE_A, new KeyEvent(ACTION_DOWN, KEYCODE_A)));
		// The same press with a repeat count of 1 is not queued, which is why the expected string
		// has only one A down.
		assertFalse(app.onKeyDown(KEYCODE_A, new KeyEvent(0, 0, ACTION_DOWN, KEYCODE_A, 1)));
		assertFalse(app.onKeyUp(KEYCODE_A, new KeyEvent(ACTION_UP, KEYCODE_A)));
		assertTrue(app.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KEYCODE_BACK)));
		assertTrue(app.onKeyUp(KEYCODE_MENU, new KeyEvent(ACTION_UP, KEYCODE_MENU)));
		// Back and menu are consumed (true) but still queued, with unicode 0 for both.
		assertEquals("1 29 97;0 29 97;1 4 0;0 82 0;", queued(app));
	}

	@Test
	public void destroy() {
		ActivityController<App> controller = launch();
		controller.get().registerActivityListener(m_listener);
		controller.pause().stop().destroy();
		assertEquals("destroy, killed false", m_calls.get(m_calls.size() - 1));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void runOnGLThread() {
		App app = launch().get();
		app.runOnGLThread(() -> m_calls.add("first"));
		app.runOnGLThread(() -> m_calls.add("second"));
		// Runnables wait for the next frame and then run in the order they were queued.
		assertTrue(m_calls.isEmpty());
		app.m_GLView.m_renderer.onDrawFrame(null);
		assertEquals(Arrays.asList("first", "second"), m_calls);
	}

	@Test
	public void textInput() {
		App app = launch().get();
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		app.enableTextInput(true);
		// The text-input view is added after the GL view, as child 1.
		View input = app.m_rootViewGroup.getChildAt(1);
		assertTrue(input.hasFocus());
		assertTrue(shadowOf(imm).isSoftInputVisible());
		app.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_B));
		assertEquals("1 30 98;", queued(app));
		app.enableTextInput(false);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		app.enableTextInput(true);
		// Enabling input again reuses that view rather than adding another.
		assertEquals(2, app.m_rootViewGroup.getChildCount());
	}
}

package com.cydevan.ka3d;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the surface, the frames, App's queued key events and runnables to the game on the GL
 * thread. The native methods are implemented by the game's library, which App loads.
 */
public class MyRenderer implements GLSurfaceView.Renderer {

	/** Each list is guarded by its own monitor, as App fills them from the UI thread. */
	public ArrayList<MyInputEvent> m_queue = new ArrayList<MyInputEvent>();
	public ArrayList<Runnable> m_runnableQueue = new ArrayList<Runnable>();

	private native void nativeInit();
	private native void nativeResize(int width, int height);
	private native void nativeKey(int type, int keyCode, int unicodeChar);
	private native void nativeRender();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeInit();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		for (Runnable runnable : take(m_runnableQueue)) {
			runnable.run();
		}
		for (MyInputEvent event : take(m_queue)) {
			nativeKey(event.m_type, event.m_keyCode, event.m_unicodeChar);
		}
		nativeRender();
	}

	/**
	 * Empties the list under its lock and returns its items, to be used outside it, so that App can
	 * queue meanwhile.
	 */
	private static <T> ArrayList<T> take(ArrayList<T> queue) {
		synchronized (queue) {
			ArrayList<T> items = new ArrayList<T>(queue);
			queue.clear();
			return items;
		}
	}
}

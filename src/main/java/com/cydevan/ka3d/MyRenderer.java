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

	/**
	 * Empties each list under its lock and uses its items outside it, so App can queue meanwhile.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		Runnable[] runnables;
		synchronized (m_runnableQueue) {
			runnables = new Runnable[m_runnableQueue.size()];
			m_runnableQueue.toArray(runnables);
			m_runnableQueue.clear();
		}
		for (int i=0;i<runnables.length;i++) {
			runnables[i].run();
		}

		MyInputEvent[] events;
		synchronized (m_queue) {
			events = new MyInputEvent[m_queue.size()];
			m_queue.toArray(events);
			m_queue.clear();
		}
		for (int i=0;i<events.length;i++) {
			nativeKey(events[i].m_type, events[i].m_keyCode, events[i].m_unicodeChar);
		}

		nativeRender();
	}
}

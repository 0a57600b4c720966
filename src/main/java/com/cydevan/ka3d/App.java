/*
 * Hosts a native-library game in one activity that stacks a GL surface view, and on demand a
 * text-input view, in a full-screen layout. Lifecycle and intent callbacks fan out to registered
 * listeners, while key presses become events queued on the surface view's renderer. The last
 * created instance is kept statically for global access. Destroying the activity ends the whole
 * process.
 */
package com.cydevan.ka3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import unnamed.d;

public class App extends Activity {
	
	/**
	 * Set in onCreate, so getInstance returns null until the first activity is created.
	 */
	private static App m_instance = null;
	
	public MySurfaceView    m_GLView;
	public RelativeLayout   m_rootViewGroup;
	
	/**
	 * Guarded by its own monitor. Each callback copies the list to an array under the lock and
	 * calls listeners outside it, so a listener may register or unregister during a callback.
	 */
	private ArrayList<IActivityListener> m_activityListeners = new ArrayList<IActivityListener>();
	
	private d m_textInputView = null;

	/**
	 * Creates the view only once and adds it to the root layout, so it needs onCreate to have run
	 * first.
	 */
	public void enableTextInput(final boolean enable) {
		if (m_textInputView == null) {
			m_textInputView = new d(this);
			m_rootViewGroup.addView(m_textInputView);
		}
		m_textInputView.a(enable);		
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate to record the launch intent and pass it to any listeners
		// registered so far.
		if (getIntent() != null) {
			onNewIntent(getIntent());
		}
		m_instance = this;
		
		super.onCreate(savedInstanceState);

		/* Load the native library */
	    System.loadLibrary(getString(com.JPA.angrybirdsprojectr.R.string.library_name));
	    
	    /*
	     * Getting ready for OPENGL.
	     */
	    m_rootViewGroup = new RelativeLayout(this);
	    m_rootViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    m_GLView = new MySurfaceView(this);
        m_rootViewGroup.addView(m_GLView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	    setContentView(m_rootViewGroup);
	}

	/**
	 * Calls Activity.onCreate directly and skips this class's override, and so the same holds for
	 * the other ToSuperHack methods.
	 */
	public final void onCreateToSuperHack(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		IActivityListener[] tempActivityListeners;
		synchronized (m_activityListeners) {
		    tempActivityListeners = new IActivityListener[m_activityListeners.size()];
		    m_activityListeners.toArray(tempActivityListeners);
		}
		for (int i=0;i<tempActivityListeners.length;i++) {
			tempActivityListeners[i].onResume();
		}

		// Listeners resume before the GL view, while onPause pauses the GL view before the
		// listeners, reversing the order.
		m_GLView.onResume();
	}
	
	public final void onResumeToSuperHack() {
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
		m_GLView.onPause();

		IActivityListener[] tempActivityListeners;
		synchronized (m_activityListeners) {
		    tempActivityListeners = new IActivityListener[m_activityListeners.size()];
		    m_activityListeners.toArray(tempActivityListeners);
		}
		for (int i=0;i<tempActivityListeners.length;i++) {
			tempActivityListeners[i].onPause();
		}
	}	
	
	public final void onPauseToSuperHack() {
		super.onPause();
	}	
	
	@Override
	protected void onStop()	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		IActivityListener[] tempActivityListeners;
		synchronized (m_activityListeners) {
		    tempActivityListeners = new IActivityListener[m_activityListeners.size()];
		    m_activityListeners.toArray(tempActivityListeners);
		}
		for (int i=0;i<tempActivityListeners.length;i++) {
			tempActivityListeners[i].onDestroy();
		}
		
		// Ends the process after the listeners have run, so no static state, including m_instance,
		// survives into a later launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public final void onDestroyToSuperHack() {
		super.onDestroy();
	}

	
	@Override
    
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
		// Only the first press is queued and repeats are dropped. The type is 1 for down and 0 for
		// up, and the queue is locked because the renderer also holds it.
		if (m_GLView != null && m_GLView.m_renderer != null && msg.getRepeatCount() == 0) {
	    	synchronized (m_GLView.m_renderer.m_queue) {
	    	    m_GLView.m_renderer.m_queue.add( new MyInputEvent(1, keyCode, msg.getUnicodeChar()) );
	    	}
	    	// Very bad style but i don't know how to fix this better.
	    	try {
	    		Thread.sleep( 1 );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
    	// Returning true consumes Back and Menu, so the default Back action does not finish the
    	// activity. Other keys go on to default handling.
    	return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU);
    }
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {

		if (m_GLView != null && m_GLView.m_renderer != null && msg.getRepeatCount() == 0) {
		    synchronized (m_GLView.m_renderer.m_queue) {
		        m_GLView.m_renderer.m_queue.add( new MyInputEvent(0, keyCode, msg.getUnicodeChar()) );
		    }
	    	// Very bad style but i don't know how to fix this better.
	    	
		    try {
				Thread.sleep( 1 );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	  	}
		return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU);
	}
        
  	
	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);		
		
		IActivityListener[] tempActivityListeners;
		synchronized (m_activityListeners) {
		    tempActivityListeners = new IActivityListener[m_activityListeners.size()];
		    m_activityListeners.toArray(tempActivityListeners);
		}
		for (int i=0;i<tempActivityListeners.length;i++) {
			tempActivityListeners[i].onNewIntent(intent);
		}
	}

	public static App getInstance(){
		return m_instance;	
	}
	
	/**
	 * Unlike the key handlers, this has no null check, so it needs the GL view and its renderer to
	 * exist.
	 */
	public void runOnGLThread(Runnable runnable) {
		synchronized (m_GLView.m_renderer.m_runnableQueue) {
			m_GLView.m_renderer.m_runnableQueue.add(runnable);
		}
	}
		
	public void registerActivityListener(IActivityListener listener) {
		// Nulls are ignored but duplicates are not, so a listener added twice is called twice.
		// Each unregister removes only one entry.
		if (listener != null) {
			synchronized (m_activityListeners) {
				m_activityListeners.add(listener);
			}
		}
	}
	
	public void unregisterActivityListener(IActivityListener listener) {
		synchronized (m_activityListeners) {
			m_activityListeners.remove(listener);
		}
	}
	
	
    
}

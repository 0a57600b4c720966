package com.cydevan.ka3d;

import android.content.Intent;

/**
 * Receives App's lifecycle and intent callbacks once registered with
 * App.registerActivityListener.
 */
public interface IActivityListener {
	void onResume();
	void onPause();
	void onDestroy();
	void onNewIntent(Intent intent);
}

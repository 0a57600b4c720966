package com.cydevan.ka3d;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The GL view App shows; its renderer carries App's queued work to the game.
 */
public class MySurfaceView extends GLSurfaceView {
	public MyRenderer m_renderer;

	public MySurfaceView(Context context) {
		super(context);
		m_renderer = new MyRenderer();
		setRenderer(m_renderer);
	}
}

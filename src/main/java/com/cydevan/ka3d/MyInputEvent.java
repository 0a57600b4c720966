package com.cydevan.ka3d;

/**
 * A key event queued by App for the renderer: type 1 is down and 0 is up.
 */
public class MyInputEvent {
	public final int m_type;
	public final int m_keyCode;
	public final int m_unicodeChar;

	public MyInputEvent(int type, int keyCode, int unicodeChar) {
		m_type = type;
		m_keyCode = keyCode;
		m_unicodeChar = unicodeChar;
	}
}

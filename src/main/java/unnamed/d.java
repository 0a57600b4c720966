package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * The text-input view App adds on demand. Its input connection is not a full editor, so typed
 * characters arrive as key events, which go on to App's key handlers.
 */
public class d extends View {

	public d(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	/** Shows the soft keyboard for this view, or hides it. */
	public void a(boolean enable) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (enable) {
			requestFocus();
			imm.showSoftInput(this, 0);
		} else {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new BaseInputConnection(this, false);
	}
}

/*
 * Opens and closes the soft keyboard through InputMethodManager. Showing needs the field focused
 * first. Hiding works from a window token, either the given field's or that of the view currently
 * holding focus. The EditText overload of foucsString only moves the cursor.
 */
package com.td.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard.
 */
public class KeyBoardUtils {
    public static void openKeybord(EditText editText, Context context) {
        // showSoftInput acts on the view holding input focus, so focus is requested first.
        // SHOW_IMPLICIT is a request the system may decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token identifies the field's window, so any view of that window could supply it.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Takes the focus off the focused view (and closes the keyboard).
     */
    public static void foucsString(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, neither the keyboard nor focus is touched.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            // The keyboard is hidden while the view still holds focus; clearFocus then takes the
            // focus off it.
            focus.clearFocus();
        }
    }

    /**
     * Puts the cursor of the focused field after its text.
     */
    public static void foucsString(EditText editText) {
        // The text length is the index after the last character, so the cursor lands at the end;
        // an empty field puts it at 0.
        editText.setSelection(editText.getText().length());
    }
}

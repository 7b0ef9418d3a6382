/*
 * Adapts TextWatcher to a single Kotlin callback. The two earlier hooks do nothing, and only the
 * final hook reports the text.
 */
package app.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

/** Hands the input's new text to onTextChanged after each change. */
public final class TextChangeWatcher implements TextWatcher {
    public final EditText editText;
    public final Function1 onTextChanged;

    public TextChangeWatcher(EditText editText, Function1 onTextChanged) {
        this.editText = editText;
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes a String copy of the Editable, so the callback never holds the live,
        // still-changing buffer.
        onTextChanged.invoke(s.toString());
    }
}

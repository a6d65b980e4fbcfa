/*
 * Ties a button's enabled state to whether a text field is non-blank; subclasses only choose which
 * button.
 */
package co.renrevik.android.personal.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import co.renrevik.android.personal.util.ValidationUtil;

/**
 * Enables a button while the SMS code field holds a code.
 */
class CodeTextWatcher implements TextWatcher {
    final Button button;

    CodeTextWatcher(Button button) {
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so clearing the field disables the button again; what counts as
        // blank is decided by ValidationUtil.isBlank.
        button.setEnabled(!ValidationUtil.isBlank(s.toString()));
    }
}

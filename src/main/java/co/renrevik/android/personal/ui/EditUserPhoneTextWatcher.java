package co.renrevik.android.personal.ui;

import android.text.Editable;
import android.text.TextWatcher;

import co.renrevik.android.personal.util.ValidationUtil;

/**
 * Binding is enabled while the code field holds a code.
 */
class EditUserPhoneTextWatcher implements TextWatcher {
    final EditUserPhoneActivity activity;

    EditUserPhoneTextWatcher(EditUserPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.bindButton.setEnabled(!ValidationUtil.isBlank(s.toString()));
    }
}

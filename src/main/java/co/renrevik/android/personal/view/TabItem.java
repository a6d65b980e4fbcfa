/*
 * Pairs a tab's radio button with its checked text view, both found by id in an inflated
 * container, so that they are checked or unchecked together. A wrong id type fails here at
 * construction.
 */
package co.renrevik.android.personal.view;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;

class TabItem {

    RadioButton radioButton;
    CheckedTextView checkedTextView;

    public TabItem(View container, int buttonId, int textViewId) {
        radioButton = (RadioButton) container.findViewById(buttonId);
        checkedTextView = (CheckedTextView) container.findViewById(textViewId);
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
        checkedTextView.setChecked(checked);
    }

}

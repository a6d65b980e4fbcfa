package co.renrevik.android.personal.view;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;

/**
 * Pairs a radio button and a text view so one tab's two views are always checked together.
 */
class TabItem {

    RadioButton radioButton;
    CheckedTextView checkedTextView;

    public TabItem(View container, int buttonId, int tvId) {
        radioButton = (RadioButton) container.findViewById(buttonId);
        checkedTextView = (CheckedTextView) container.findViewById(tvId);
    }

    public void setChecked(boolean c) {
        radioButton.setChecked(c);
        checkedTextView.setChecked(c);
    }

}

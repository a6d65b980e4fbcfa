/*
 * Touch listener that consumes nothing; returning false lets the list handle every touch as usual.
 */
package co.renrevik.android.personal.fragment;

import android.view.MotionEvent;
import android.view.View;

class OnMessageTouchListener implements View.OnTouchListener {

    final MessageFragment fragment;

    OnMessageTouchListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}

/*
 * Turns one SwipeMenu into a horizontal row of centred TextViews, one per item. A click on any of
 * them reports this view, the menu and the item's index to the listener. The owning row stores its
 * list position here through setPosition, and getMenuWidth sums the items' declared widths to tell
 * SwipeItemLayout how far its content may slide.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One side's menu of a row: a button per menu item, laid out side by side.
 */
public class SwipeMenuView extends LinearLayout {

    private final SwipeMenu menu;

    private OnSwipeItemClickListener listener;

    private int position;

    public SwipeMenuView(SwipeMenu menu, SwipeLeftRightMenuListView listView) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        List items = menu.getItems();
        for (int i = 0; i < items.size(); i++) {
            addView(createItem((SwipeMenuItem) items.get(i), i));
        }
    }

    private View createItem(SwipeMenuItem item, final int index) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(item.getTitle());
        // A size of 0 or less leaves the TextView's default text size in place.
        if (item.getTitleSize() > 0) {
            view.setTextSize(item.getTitleSize());
        }
        view.setBackground(item.getBackground());
        view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        // A height that is not positive falls back to MATCH_PARENT, so the item fills the row's
        // height.
        view.setLayoutParams(new LayoutParams(item.getWidth(),
                item.getHeight() > 0 ? item.getHeight() : LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are dropped.
                if (listener != null) {
                    listener.onSwipeItemClick(SwipeMenuView.this, menu, index);
                }
            }
        });
        return view;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /** The width of all its items. */
    int getMenuWidth() {
        int width = 0;
        // Uses the declared widths rather than measured ones, so the result is known before
        // layout. Items 90 and 120 wide give 210.
        for (Object item : menu.getItems()) {
            width += ((SwipeMenuItem) item).getWidth();
        }
        return width;
    }
}

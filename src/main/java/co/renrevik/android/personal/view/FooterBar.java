/*
 * Three-tab footer bar. It inflates footer_bar_layout and wraps each tab's radio button and
 * checked text view in a TabItem. Clicks on the three row views are routed to setSelected, which
 * checks the chosen tab, unchecks the others and notifies the listener. The context must be an
 * Activity, because the inflater is taken from it.
 */
package co.renrevik.android.personal.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import co.renrevik.android.personal.R;

import java.util.ArrayList;
import java.util.List;

public class FooterBar extends FrameLayout implements View.OnClickListener {

    List tabs = new ArrayList();
    /**
     * -1 means no tab is selected yet, so the first setSelected call with 0 to 2 always goes
     * through.
     */
    private int selectedIndex = -1;
    private OnTabChangedListener tabChangedListener;

    public FooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        // The view is inflated against this bar for layout params but not attached, and it is
        // added only after initTabs has wired it.
        View container = inflater.inflate(R.layout.footer_bar_layout, this, false);
        initTabs(container);
        this.addView(container);
    }

    private void initTabs(View container) {
        // List order gives indexes 0, 1 and 2, matching rl_1 to rl_3 in onClick.
        tabs.clear();
        tabs.add(new TabItem(container, R.id.rb_1, R.id.ctv_1));
        tabs.add(new TabItem(container, R.id.rb_2, R.id.ctv_2));
        tabs.add(new TabItem(container, R.id.rb_3, R.id.ctv_3));
        bindClick(container, R.id.rl_1, this);
        bindClick(container, R.id.rl_2, this);
        bindClick(container, R.id.rl_3, this);
    }

    private void bindClick(View container, int viewId, View.OnClickListener listener) {
        View view = container.findViewById(viewId);
        view.setOnClickListener(listener);
    }

    /**
     * Set the tab indicator's visibility.
     */
    public void setIndicatorVisible(boolean visible) {
        View indicator = findViewById(R.id.iv_indicator_1);
        // GONE removes the indicator from layout rather than only hiding it.
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                setSelected(0);
                break;
            case R.id.rl_2:
                setSelected(1);
                break;
            case R.id.rl_3:
                setSelected(2);
                break;
        }
    }

    public void setOnTabChangedListener(OnTabChangedListener tabChangedListener) {
        this.tabChangedListener = tabChangedListener;
    }

    public void setSelected(int index) {
        // Reselecting the current tab does nothing, so the listener fires only on a change.
        if (selectedIndex == index) {
            return;
        }
        // An index outside 0 to size-1, such as 5, unchecks every tab and leaves selectedIndex and
        // the listener untouched.
        for (int i = 0; i < tabs.size(); i++) {
            TabItem page = (TabItem) tabs.get(i);
            if (i == index) {
                page.setChecked(true);
                selectedIndex = index;
                // The listener runs inside the loop: selecting 0 notifies before tabs 1 and 2 are
                // unchecked.
                if (tabChangedListener != null) {
                    tabChangedListener.onTabSelected(index);
                }
            } else {
                page.setChecked(false);
            }
        }
    }

}

/*
 * Computes a ListView's full content height, for example to size it inside another scrolling
 * container.
 */
package co.renrevik.android.personal.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtil {

    /**
     * Each row is freshly built with a null convertView, measured at most at the list's width and
     * with unbounded height, then summed. Dividers are added between rows only, so the count is
     * rows minus one. The header is measured with no limits, and 10 dp is added at the end. For
     * example, 3 rows of 100 px with 2 px dividers give 304 plus the header plus 10 dp. With no
     * adapter the result is 0.
     */
    public static int calculateListHeight(ListView listView, View headerView) {
        int height = 0;
        ListAdapter adapter = listView.getAdapter();

        if (null != adapter) {
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < adapter.getCount(); i++) {
                view = adapter.getView(i, null, listView);
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }

            totalHeight += (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));

            height = totalHeight;
            if (null != headerView) {
                headerView.measure(0, 0);
                height += headerView.getMeasuredHeight();
            }

            height += DisplayUtil.dpToPx(listView.getContext(), 10);
        }

        return height;
    }
}

/*
 * ListView that draws a floating copy of the current section's header over its rows. The adapter
 * must implement PinnedHeaderAdapter, which maps list positions to sections and builds section
 * views. After the normal child drawing, dispatchDraw asks it for the section view of the first
 * visible row, lays that view out by hand and paints it at the top, shifted up when the next
 * header comes near.
 */
package co.renrevik.android.personal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A sectioned list whose current section header stays pinned at the top; the next header pushes
 * it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Positions count headers and rows together: getSectionForPosition must work for both kinds,
     * while the click listener below asks getPositionInSection only for rows.
     */
    public interface PinnedHeaderAdapter extends ListAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        int getPositionInSection(int position);

        View getSectionView(int section, View convertView, ViewGroup parent);

        int getSectionViewType(int section);
    }

    /**
     * Turns a list position into its section and, for a row, its place in that section.
     */
    public abstract static class OnGroupClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
            // The view's adapter is cast directly, so this listener only fits a list whose adapter
            // is a PinnedHeaderAdapter.
            PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) adapterView.getAdapter();
            int section = adapter.getSectionForPosition(position);
            if (adapter.isSectionHeader(position)) {
                onGroupClick(adapterView, view, section, rowId);
            } else {
                onChildClick(adapterView, view, section, adapter.getPositionInSection(position), rowId);
            }
        }

        public abstract void onChildClick(AdapterView<?> adapterView, View view, int groupPosition,
                int childPosition, long rowId);

        public abstract void onGroupClick(AdapterView<?> adapterView, View view, int groupPosition, long rowId);
    }

    private PinnedHeaderAdapter adapter;

    private View header;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type throws ClassCastException here, before the list is touched; a
        // null adapter passes.
        this.adapter = (PinnedHeaderAdapter) adapter;
        // Drops the cached header so that a view from the old adapter is not offered back as a
        // convertView.
        header = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        // Nothing is drawn when there is no adapter, no rows yet, or a first position beyond the
        // adapter's items.
        if (adapter == null || getChildCount() == 0 || first >= adapter.getCount()) {
            return;
        }
        // Passing the previous header back lets the adapter reuse it as the convertView.
        header = adapter.getSectionView(adapter.getSectionForPosition(first), header, this);
        // The header is never added as a child, so it must be measured and laid out by hand: full
        // list width and natural height.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, getWidth(), header.getMeasuredHeight());
        int offset = 0;
        View next = getChildAt(1);
        if (next != null && adapter.isSectionHeader(first + 1) && next.getTop() < header.getMeasuredHeight()) {
            // For example, a 40-pixel header with the next section header at top 25 gives an
            // offset of -15, pushing the pinned header up so the two meet edge to edge.
            offset = next.getTop() - header.getMeasuredHeight();
        }
        canvas.save();
        canvas.translate(0, offset);
        // Drawn after the children, so it covers the top rows; since it is not a child, it
        // receives no touches.
        header.draw(canvas);
        canvas.restore();
    }
}

package co.renrevik.android.personal.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.renrevik.android.personal.view.PinnedHeaderListView;

/**
 * Adapter for a ListView whose rows are grouped into sections, each section
 * starting with a header row.
 *
 * Section counts, row counts and the section/row of each adapter position are
 * cached; the caches are cleared by notifyDataSetChanged() and
 * notifyDataSetInvalidated().
 */
public abstract class PinnedSectionAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * to override the section and item view types change these views
     */
    private static int
            sectionViewType = 0,
            itemViewType = 0;
    /**
     * Maps an adapter position to its section index. It is filled lazily by getSectionForPosition
     * and cleared on the next notify.
     */
    private SparseArray<Integer> sectionCache;
    /**
     * Maps an adapter position to its row index within its section. A header position is stored as
     * -1.
     */
    private SparseArray<Integer> positionCache;
    /**
     * Maps a section index to its row count, so computeRowCount runs once per section between
     * notifies.
     */
    private SparseArray<Integer> rowCountCache;

    private int cachedCount;
    private int cachedSectionCount;

    public PinnedSectionAdapter(){
        sectionCache    = new SparseArray<Integer>();
        positionCache   = new SparseArray<Integer>();
        rowCountCache   = new SparseArray<Integer>();
        // -1 means "not computed yet", because 0 is a valid count for an empty adapter.
        cachedCount 	= -1;
        cachedSectionCount = -1;
    }

    /**
     * @return The number of sections
     */
    public abstract int computeSectionCount();

    private int getSectionCount() {
        if(cachedSectionCount >= 0){
            return cachedSectionCount;
        }

        return cachedSectionCount = computeSectionCount();
    }

    /**
     * @return The number of rows under the given section
     */
    public abstract int computeRowCount(int sec);

    private int getRowCount(int sec) {
        Integer rowCount = rowCountCache.get(sec);
        if(null != rowCount)
            return rowCount;

        int result = computeRowCount(sec);

        rowCountCache.put(sec, result);

        return result;
    }

    /**
     * The view for the section divider
     *
     * @param sec
     * 			The section
     */
    @Override
    public abstract View getSectionView(int sec, View convertView, ViewGroup parent);

    /**
     * The view for each item
     *
     * @param sec
     * 			The parent section
     * @param row
     * 			The current row
     */
    public abstract View getRowView(int sec, int row, View convertView, ViewGroup parent);

    /**
     * The object at the given section, rows
     */
    public abstract Object getRowItem(int sec, int row);

    /**
     * The ID of the item at section, row.
     * @return A number identifying the item
     */
    public abstract long getRowId(int sec, int row);

    public int getSectionViewTypeCount() {
        return 1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        Integer sec = sectionCache.get(position);

        if (null != sec) {
            return sec;
        }

        // Each section spans its header plus its rows. Example: sections of 2 and 3 rows cover
        // positions 0-2 and 3-6, so position 4 is in section 1.
        int offset = 0;

        for (int section = 0; section < getSectionCount(); section++) {
            int rowCount = getRowCount(section);
            int size = rowCount + 1; // + 1 for the header view

            if ((position >= offset) && (position < (offset + size))) {
                sectionCache.put(position, section);
                return section;
            }

            offset += size;
        }

        // Positions past the last section give 0, and that result is not cached.
        return 0;
    }

    /**
     * This count is also the offset added to every header type in getItemViewType.
     */
    public int getRowViewTypeCount(){
        return 1;
    }

    /**
     * The view type for each row
     * @param sec The section
     * @param row The row
     * @return An integer indicating the type of this row
     */
    public int getRowViewType(int sec, int row){
        return itemViewType;
    }

    /**
     * Report the position then in the section
     *
     * @param position
     * 			position in the adapter
     * @return position in the section
     */
    public int getPositionInSection(int position) {
        Integer result = positionCache.get(position);

        if(null != result)
            return result;

        int offset = 0;

        for (int section = 0; section < getSectionCount(); section++) {
            int size = getRowCount(section) + 1; // + 1 for the header view

            if ((position >= offset) && (position < (offset + size))) {
                // Example: position 4, with sections of 2 and 3 rows, gives 4 - 3 - 1 = 0, the
                // first row of section 1. A header position gives -1.
                result = (position - offset) - 1; // - 1 for the header view
                positionCache.put(position, result);
                return result;
            }

            offset += size;
        }

        // Out-of-range positions give 0, uncached.
        return 0;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        // This result is not cached. The walk stops at the first header offset that reaches or
        // passes the position.
        boolean result = false;
        int offset = 0;

        for (int section = 0; section < getSectionCount(); section++) {
            if (position == offset) { // compare with offset for header
                result = true;
                break;
            }
            else if(position < offset){
                break;
            }

            offset += getRowCount(section) + 1;
        }

        return result;
    }

    /**
     * Report the view type of view used by the section headers
     * @param 	section
     * 			The section whose view type we are interested in
     */
    @Override
    public int getSectionViewType(int section){
        return sectionViewType;
    }

    @Override
    public final int getCount() {
        if(cachedCount >= 0)
            return cachedCount;

        int result = 0;

        for (int section = 0; section < getSectionCount(); section++) {
            int rowCount = getRowCount(section);

            result += (1 + rowCount); // + 1 for the header view
        }

        cachedCount = result;

        return result;
    }

    @Override
    public final Object getItem(int position) {
        return getRowItem(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final long getItemId(int position) {
        return getRowId(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final int getItemViewType(int position) {
        // Headers get getRowViewTypeCount() plus their section type, and rows get their own
        // row type. With the defaults a header is 1 and a row is 0, both below getViewTypeCount()
        // of 2.
        return isSectionHeader(position) ?
                getRowViewTypeCount() + getSectionViewType(getSectionForPosition(position))
                : getRowViewType(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return isSectionHeader(position) ?
                getSectionView(getSectionForPosition(position), convertView, parent) :
                getRowView(getSectionForPosition(position), getPositionInSection(position), convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        // ListView expects every getItemViewType result to lie in [0, this count).
        return getSectionViewTypeCount() + getRowViewTypeCount();
    }

    /**
     * Clears the cached positions and counts before notifying the observers.
     */
    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before super notifies, because observers re-query getCount and
        // getView right away and would otherwise read stale values.
        sectionCache.clear();
        positionCache.clear();
        rowCountCache.clear();

        cachedCount = -1;
        cachedSectionCount = -1;

        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Same clearing as notifyDataSetChanged, for the same reason.
        sectionCache.clear();
        positionCache.clear();
        rowCountCache.clear();

        cachedCount = -1;
        cachedSectionCount = -1;

        super.notifyDataSetInvalidated();
    }
}

/*
 * Holds one swipe-menu entry's title, title size, background, icon, width and height, plus the
 * context it was created with. It does no work of its own. Unset sizes read 0, and an unset title,
 * background or icon reads null, so code that draws an entry must handle those defaults. Nothing
 * here validates values, so negative sizes are stored as given.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private Context context;
    private int itemId;
    private String title;
    private Drawable background;
    private Drawable icon;
    private int titleSize;
    private int width;
    /**
     * Defaults to 0. SwipeMenuAdapter's default items set 300.
     */
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public int getWidth() {
        return width;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public String getTitle() {
        return title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Carries one photo's bitmap, Uri, file path and selection flag, with plain setters and getters
 * and no logic of its own.
 */
package co.renrevik.android.personal.model;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

public class PhotoItem implements Serializable{

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    // Neither is Serializable, so a serialized item keeps only its path and selection.
    private transient Bitmap bitmap;
    private boolean selected;
    public transient Uri uri;
    public String path;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns null for an item restored by Java deserialization, and for any item whose setBitmap
     * was never called.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}

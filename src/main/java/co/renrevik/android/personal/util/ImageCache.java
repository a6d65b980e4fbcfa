/*
 * Process-wide list of picked photos behind one eagerly made singleton; every method locks the
 * instance, so calls from separate threads never interleave inside the list.
 */
package co.renrevik.android.personal.util;

import java.util.ArrayList;
import java.util.List;

import co.renrevik.android.personal.model.PhotoItem;

/**
 * The photos picked for the report being written; a photo is ready once it has been uploaded.
 */
public class ImageCache {

    private static final ImageCache instance = new ImageCache();

    private final List<PhotoItem> images = new ArrayList<PhotoItem>();

    public static ImageCache getInstance() {
        return instance;
    }

    public synchronized int getImageCount() {
        return images.size();
    }

    public synchronized PhotoItem getImage(int index) {
        return images.get(index);
    }

    public synchronized void addImage(PhotoItem photo) {
        images.add(photo);
    }

    public synchronized void removeImage(int index) {
        // Removes by position and shifts later photos down; an out-of-range index throws
        // IndexOutOfBoundsException.
        images.remove(index);
    }

    public synchronized void clearImages() {
        images.clear();
    }

    public synchronized boolean areAllImagesReady() {
        for (PhotoItem photo : images) {
            // Ready means isSelected is true; one photo that is not selected fails the whole
            // check, and an empty list counts as ready.
            if (!photo.isSelected()) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Holds one cached bitmap, the view URLs waiting for it, and a loading flag.
 */
package co.renrevik.android.personal.network;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.List;

public class CacheEntry {
	public Bitmap bitmap;
	public List pendingUrls = new LinkedList();
	public boolean loading;
}

/*
 * Shows remote images in ImageViews. displayImage serves a bitmap from the memory cache at once,
 * or it shows a loading placeholder and pushes a request onto the shared stack. loadBitmap reads
 * the file copy named by the MD5 of the URL, or downloads it first. init must run before
 * getInstance returns anything but null.
 */
package co.renrevik.android.personal.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.util.KeyUtil;

/**
 * Loads images on one background thread (ImageLoaderThread), newest request first, keeps them in
 * MemoryCache and in files under the cache folder, and shows them through ImageDisplayTask.
 */
public class ImageLoader {

	private static ImageLoader instance;

	final RequestStack requestStack = new RequestStack(this);

	final MemoryCache memoryCache = new MemoryCache();

	private final File cacheDir;

	private ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
		// Daemon, so this thread never keeps the process alive. init creates only one instance, so
		// only one such thread is started.
		Thread thread = new Thread(new ImageLoaderThread(this), "image-loader");
		thread.setDaemon(true);
		thread.start();
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context.getApplicationContext());
		}
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	public File getCacheDir() {
		return cacheDir;
	}

	public void displayImage(String url, Activity activity, ImageView view) {
		displayImage(url, activity, view, false);
	}

	/**
	 * refresh skips both caches, so a changed image at the same URL is fetched again.
	 */
	public void displayImage(String url, Activity activity, ImageView view, boolean refresh) {
		view.setTag(new ImageTag(url, 0));
		CacheEntry entry = memoryCache.get(url);
		// A recycled bitmap can no longer be drawn, so it counts as a miss.
		if (!refresh && entry != null && entry.bitmap != null && !entry.bitmap.isRecycled()) {
			view.setImageBitmap(entry.bitmap);
			return;
		}
		if (refresh) {
			// Only the file copy is deleted. The memory entry is bypassed by the check above and
			// left in place.
			new File(cacheDir, KeyUtil.md5(url)).delete();
		}
		view.setImageResource(R.drawable.loading);
		memoryCache.addUrl(url, url, true);
		// The stack's list is both the lock and the object waited on. Older requests for this view
		// are removed before the new one is pushed, and notifyAll wakes any thread waiting on the
		// list.
		synchronized (requestStack.requests) {
			requestStack.removeRequestsFor(view);
			requestStack.requests.push(new ImageRequest(this, url, view));
			requestStack.requests.notifyAll();
		}
	}

	/**
	 * Reads the file copy, or downloads it first. With the "api.base.url" setting, the API host
	 * of an image address is replaced by that server.
	 */
	Bitmap loadBitmap(String url) {
		File file = new File(cacheDir, KeyUtil.md5(url));
		try {
			if (!file.exists()) {
				// Clearing the cache may have removed the folder.
				cacheDir.mkdirs();
				URL source = new URL(url);
				String base = System.getProperty("api.base.url");
				if (base != null) {
					// getFile gives the path plus the query, so with a setting of scheme, host and
					// port, the same image path and query are requested from that server.
					source = new URL(base + source.getFile());
				}
				HttpURLConnection connection = (HttpURLConnection) source.openConnection();
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					connection.disconnect();
				}
			}
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			// Any failure deletes the partly written file, so the next call downloads again
			// instead of decoding a truncated copy.
			file.delete();
			return null;
		}
	}
}

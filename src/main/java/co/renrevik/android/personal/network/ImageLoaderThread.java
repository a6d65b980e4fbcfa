/*
 * A background worker that takes image requests one at a time and loads their bitmaps. It waits on
 * the shared request stack's monitor and pops the newest request first. It loads outside the lock
 * so other threads can keep adding requests. A result is posted for display only while the view
 * still wants that URL, and otherwise the bitmap is recycled. Interrupting the thread ends the
 * loop, either inside wait or at the check after each request.
 */
package co.renrevik.android.personal.network;

import android.app.Activity;
import android.graphics.Bitmap;

class ImageLoaderThread implements Runnable {
	final ImageLoader loader;

	ImageLoaderThread(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		try {
			while (true) {
				ImageRequest request;
				synchronized (loader.requestStack.requests) {
					while (loader.requestStack.requests.size() == 0)
						loader.requestStack.requests.wait();
					request = (ImageRequest) loader.requestStack.requests.pop();
				}

				Bitmap bitmap = loader.loadBitmap(request.url);

				if (bitmap != null) {
					CacheEntry entry = loader.memoryCache.get(request.url);
					// Views can be reused for another URL while a load runs, so the tag is checked
					// to make sure the view still expects this URL.
					ImageTag tag = (ImageTag) request.view.getTag();
					if (entry != null && entry.pendingUrls.size() > 0
							&& tag != null && tag.url.equals(request.url)) {
						ImageDisplayTask task = new ImageDisplayTask(
								loader, bitmap, request.view, request.style,
								request.url);
						((Activity) request.view.getContext())
								.runOnUiThread(task);
					} else {
						bitmap.recycle();
					}
				}

				if (Thread.interrupted())
					break;
			}

		} catch (InterruptedException e) {
		}
	}
}

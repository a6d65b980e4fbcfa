/*
 * Runs on the UI thread to show a loaded bitmap in its view and record it in the loader's memory
 * cache. It is posted there by ImageLoaderThread.
 */
package co.renrevik.android.personal.network;

import android.graphics.Bitmap;
import android.widget.ImageView;

import co.renrevik.android.personal.R;

class ImageDisplayTask implements Runnable {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageView imageView;
	int style;
	String url;

	public ImageDisplayTask(ImageLoader loader, Bitmap bitmap,
			ImageView imageView, int style, String url) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.imageView = imageView;
		this.style = style;
		this.url = url;
	}

	@Override
	public void run() {
		// A recycled bitmap can no longer be drawn, so the loading drawable is shown instead and
		// nothing is cached.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			
			if (style == 1) {

			}
			
			if(style == 2) {
				
			}

			loader.memoryCache.put(url, bitmap);
		} else {
			imageView.setImageResource(R.drawable.loading);
		}
	}
}

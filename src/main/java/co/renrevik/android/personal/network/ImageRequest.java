package co.renrevik.android.personal.network;

import android.widget.ImageView;

/**
 * One pending image load: its URL, the target view, a display style starting at 0, and the owning
 * loader.
 */
class ImageRequest {
	public int style;
	public String url;
	public ImageView view;
	final ImageLoader loader;

	public ImageRequest(ImageLoader loader, String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
		style = 0;
	}
}

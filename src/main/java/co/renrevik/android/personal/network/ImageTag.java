package co.renrevik.android.personal.network;

/**
 * View tag naming the URL the image view expects, plus a slot number.
 */
public class ImageTag {

	public String url;
	public int slot;

	public ImageTag(String url, int slot) {
		this.url = url;
		this.slot = slot;
	}
}

/*
 * Maps image URLs to CacheEntry objects in a WeakHashMap. An entry can disappear once nothing else
 * strongly holds its URL key. Every method locks the map, so the worker and UI threads can share
 * it. put sets an entry's bitmap, and addUrl records a view URL waiting on the entry. Both create
 * the entry first when it is missing.
 */
package co.renrevik.android.personal.network;

import android.graphics.Bitmap;

import java.util.WeakHashMap;

class MemoryCache {
	private WeakHashMap cache = new WeakHashMap();

	public CacheEntry get(String url) {
		synchronized (cache) {
			return (CacheEntry) cache.get(url);
		}
	}

	public void put(String url, Bitmap bitmap) {
		synchronized (cache) {
			CacheEntry entry = (CacheEntry) cache.get(url);
			if (entry == null) {
				entry = new CacheEntry();
				cache.put(url, entry);
			}
			entry.bitmap = bitmap;
		}
	}

	/**
	 * Each view URL is recorded only once per entry, so repeated requests from the same view don't
	 * pile up.
	 */
	public void addUrl(String url, String viewUrl) {
		synchronized (cache) {
			CacheEntry entry = (CacheEntry) cache.get(url);
			if (entry == null) {
				entry = new CacheEntry();
				cache.put(url, entry);
			}
			if (!entry.pendingUrls.contains(viewUrl))
				entry.pendingUrls.add(viewUrl);
		}
	}

	/**
	 * Same as the two-argument form, but also overwrites the entry's loading flag.
	 */
	public void addUrl(String url, String viewUrl, boolean loading) {
		synchronized (cache) {
			CacheEntry entry = (CacheEntry) cache.get(url);
			if (entry == null) {
				entry = new CacheEntry();
				cache.put(url, entry);
			}
			entry.loading = loading;
			if (!entry.pendingUrls.contains(viewUrl))
				entry.pendingUrls.add(viewUrl);
		}
	}
}

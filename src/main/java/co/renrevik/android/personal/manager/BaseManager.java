/*
 * Base for the manager singletons: a Context set by subclasses and a map from string keys to
 * object lists, which subclasses use as named listener registries.
 */
package co.renrevik.android.personal.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseManager {

	protected Context context;

	protected HashMap<String, ArrayList<Object>> listMap = new HashMap<String, ArrayList<Object>>();

	/**
	 * For an unknown key this returns a new empty list that is not stored, so callers can iterate
	 * without a null check.
	 */
	protected ArrayList<Object> getList(String key) {
		ArrayList<Object> listObjects = listMap.get(key);
		if (listObjects == null) {
			listObjects = new ArrayList<Object>();
		}
		return listObjects;
	}

	/**
	 * Null objects are ignored; duplicates are appended again.
	 */
	protected void addItem(String key, Object object) {
		if (object == null) {
			return;
		}
		ArrayList<Object> objects = listMap.get(key);
		if (objects == null) {
			objects = new ArrayList<Object>();
			objects.add(object);
			listMap.put(key, objects);
		} else {
			objects.add(object);
		}
	}

	protected void removeItem(String key, Object object) {
		if (object == null) {
			return;
		}
		ArrayList<Object> objects = listMap.get(key);
		if (objects != null) {
			objects.remove(object);
		}
	}
}

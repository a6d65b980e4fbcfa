// Stand-in for the push SDK (a push service that cannot be had here): one subscription tag.
package com.igexin.sdk;

public class Tag {

	private String name;

	public void setName(String name) {
		this.name = name;
	}
}

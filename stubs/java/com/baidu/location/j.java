// Stand-in for the location SDK: the client's options.
package com.baidu.location;

public class j {

	public enum a {
		Battery_Saving
	}

	a mode;
	boolean needAddress;

	public void a(a mode) {
		this.mode = mode;
	}

	public void a(boolean needAddress) {
		this.needAddress = needAddress;
	}
}

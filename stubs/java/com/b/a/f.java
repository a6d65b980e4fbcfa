// Stand-in for the SMS code service's SDK: the error a callback receives.
package com.b.a;

public class f extends Exception {

	public f(String message) {
		super(message);
	}
}

// Stand-in for the SMS code service's SDK: the callback of a code request.
package com.b.a;

public abstract class bg {

	/** error is null when the request succeeded. */
	public abstract void a(f error);
}

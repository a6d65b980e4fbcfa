// Stand-in for the location SDK: the listener that receives fixes.
package com.baidu.location;

public interface c {

	void a(BDLocation location);
}

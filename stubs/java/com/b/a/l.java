// Stand-in for the SMS code service's SDK: the callback of a code check.
package com.b.a;

public abstract class l extends bg {
}

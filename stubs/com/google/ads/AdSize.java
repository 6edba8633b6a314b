// Stand-in for the ad service's SDK: there is no ad service here. Only what LodoActivity uses.
package com.google.ads;

/** Stand-in: the size of a banner. */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}

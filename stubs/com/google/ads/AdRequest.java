// Stand-in for the ad service's SDK: there is no ad service here. Only what LodoActivity uses.
package com.google.ads;

/** Stand-in: a request for an ad, which no service answers. */
public class AdRequest {
	/** Why no ad came. */
	public enum ErrorCode {
		NO_FILL
	}
}

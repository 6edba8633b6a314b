// Stand-in for the ad service's SDK: there is no ad service here. Only what LodoActivity uses.
package com.google.ads;

/** Stand-in: an ad that a listener hears about. */
public interface Ad {
}

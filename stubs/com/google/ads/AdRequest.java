// Stand-in for the ad SDK's AdRequest: holds the testing flag. Reaches no network.
package com.google.ads;

public class AdRequest {
	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}

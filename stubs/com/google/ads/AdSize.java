// Stand-in for the ad SDK's AdSize: the banner size UpdateWall asks for. Serves no ads.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

// Stand-in for the ad SDK's AdView: an empty view of the banner size asked for. loadAd keeps the
// request and reaches no network.
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdView extends View {
	AdRequest request;

	/**
	 * adUnitId is ignored here; the real AdView uses it to request ads.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new LinearLayout.LayoutParams(
				(int) (adSize.width * density), (int) (adSize.height * density)));
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}

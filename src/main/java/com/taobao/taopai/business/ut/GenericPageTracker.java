/*
 * Sends hits built by the base tracker directly to the default UT tracker. Start, end and default
 * reports become button, control and custom hits for the given action.
 */
package com.taobao.taopai.business.ut;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class GenericPageTracker extends BaseUtTracker {
	public GenericPageTracker(String pageName, String spmAB) {
		super(pageName, spmAB);
	}

	public final void send2(UTHitBuilders.UTHitBuilder builder) {
		UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
	}

	public void reportStart(String action) {
		send2(newButtonHit(action));
	}

	public void reportEnd(String action) {
		send2(newControlHit(action));
	}

	public void reportDefault(String action) {
		send2(newCustomHit(action));
	}
}

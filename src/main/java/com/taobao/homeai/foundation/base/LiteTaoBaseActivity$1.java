/*
 * A navigation tab action holding a LiteTaoBaseActivity; unless an IpChange is set, perform only
 * builds a message string from the current thread's CPU time in milliseconds.
 */
package com.taobao.homeai.foundation.base;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.navigation.NavigationTabAction;

public class LiteTaoBaseActivity$1 implements NavigationTabAction {
    public static transient volatile IpChange $ipChange;
	public final LiteTaoBaseActivity activity;

	public LiteTaoBaseActivity$1(LiteTaoBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.()V", new Object[]{this});
			return;
		}
		String msg = "onCurrentTabClicked:" + SystemClock.currentThreadTimeMillis();
	}
}

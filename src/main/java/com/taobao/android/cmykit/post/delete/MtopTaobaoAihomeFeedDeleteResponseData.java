/*
 * Carries the single boolean outcome of a feed delete reply, false until set; @Keep asks the
 * Android build tools to keep the class through code shrinking, and both accessors defer to
 * $ipChange through ipc$dispatch when it is set, boxing the boolean for setResult.
 */
package com.taobao.android.cmykit.post.delete;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopTaobaoAihomeFeedDeleteResponseData implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange;
    public boolean result;

	public boolean getResult() {
	    final IpChange ipChange = MtopTaobaoAihomeFeedDeleteResponseData.$ipChange;
		return (ipChange != null) ? ((Boolean)ipChange.
				ipc$dispatch("getResult.()Z",new Object[]{this})).booleanValue():result;
	}

	public void setResult(final boolean result) {
	    final IpChange ipChange = MtopTaobaoAihomeFeedDeleteResponseData.$ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setResult.(Z)V",
					new Object[]{this,new Boolean(result)});
		} else {
			this.result = result;
		}
	}
}

/*
 * Response wrapper for the resource call: its Content carries a single url, and isEmpty treats a
 * null or zero-length url as no result. Data goes in through setData and out through the
 * overriding getData.
 */
package com.taobao.android.publisher.homemv.template.request;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetResourceByIdResponse extends BaseOutDo implements Serializable {

    public transient static volatile IpChange $ipChange;

    /**
     * Null until setData runs, so getData may return null.
     */
    private Content mData;

	public void setData(Content data) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/android/publisher/homemv/template/request/GetResourceByIdResponse$Content;)V", new Object[]{this, data});
            return;
        }
		this.mData = data;
	}
	
	@Override
	public Content getData() {
        if($ipChange instanceof IpChange){
            return (com.taobao.android.publisher.homemv.template.request.GetResourceByIdResponse.Content)$ipChange.ipc$dispatch("getData.()Lcom/taobao/android/publisher/homemv/template/request/GetResourceByIdResponse$Content;", new Object[]{this});
        }
		return mData;
	}

    /**
     * Always throws InstantReloadException naming s and its hashCode; e.g. s "x" reports 120, and
     * a null s throws NullPointerException first.
     */
    public static Object ipc$super(GetResourceByIdResponse response, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/android/publisher/homemv/template/request/GetResourceByIdResponse"));
    }

    public static class Content implements Serializable,IMTOPDataObject {

        public transient static volatile IpChange $ipChange;

        /**
         * The only payload; no format is checked here.
         */
        public String url;

        public boolean isEmpty() {
            if($ipChange instanceof IpChange){
                return (java.lang.Boolean)$ipChange.ipc$dispatch("isEmpty.()Z", new Object[]{this});
            }
            // TextUtils.isEmpty is true for null or length 0, so a url made only of spaces counts
            // as present.
            return TextUtils.isEmpty(url);
        }
    }
}

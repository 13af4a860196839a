/*
 * Response wrapper for the entry call: its Content holds one UgcEntryModel, and isEmpty reports
 * whether it is missing. Data is stored through setData and read back through the overriding
 * getData.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.template.model.UgcEntryModel;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetEntryResponse extends BaseOutDo implements Serializable {

    public transient static volatile IpChange $ipChange;

    /**
     * Null until setData runs, so getData may return null.
     */
    private Content mData;

	public void setData(Content data) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/android/publisher/homemv/template/request/GetEntryResponse$Content;)V", new Object[]{this, data});
            return;
        }
		this.mData = data;
	}
	
	/**
	 * The override narrows the return type to this class's Content, so callers need no cast.
	 */
	@Override
	public Content getData() {
        if($ipChange instanceof IpChange){
            return (com.taobao.android.publisher.homemv.template.request.GetEntryResponse.Content)$ipChange.ipc$dispatch("getData.()Lcom/taobao/android/publisher/homemv/template/request/GetEntryResponse$Content;", new Object[]{this});
        }
		return mData;
	}

    /**
     * Always throws InstantReloadException, whose message carries s and its hashCode; a null s
     * fails earlier with NullPointerException.
     */
    public static Object ipc$super(GetEntryResponse response, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/homemv/template/request/GetEntryResponse"));
    }

    public static class Content implements Serializable, IMTOPDataObject{

        public transient static volatile IpChange $ipChange;

        public UgcEntryModel model;

        public boolean isEmpty() {
            if($ipChange instanceof IpChange){
                return (java.lang.Boolean)$ipChange.ipc$dispatch("isEmpty.()Z", new Object[]{this});
            }
            // Only a null model counts as empty; the model's own contents are not inspected.
            return (model == null);
        }
    }
}

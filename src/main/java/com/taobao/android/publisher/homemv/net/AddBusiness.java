/*
 * Sends the call named by AddRequest.API_NAME. The caller builds an AddRequest and passes it in
 * with a BusinessCallback, and buildRequest hands that same stored request back to BaseBusiness.
 * The result or failure then goes to the inherited callback together with the request that
 * produced it. On success the callback gets the response's whole data object, not a nested entry.
 * Each method first checks the static $ipChange hook and, if one is set, delegates to it with a
 * signature string instead of running its own body.
 */
package com.taobao.android.publisher.homemv.net;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AddBusiness extends BaseBusiness {
    public static transient volatile IpChange $ipChange;
    /**
     * Set once in the constructor and returned as is by buildRequest, so every build yields this
     * same object, and a null passed in reaches BaseBusiness unchanged.
     */
    private AddRequest request;

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public AbsProxyRequest buildRequest() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.request : (AbsProxyRequest) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;", new Object[]{this});
    }

    public AddBusiness(BusinessCallback businessListener, AddRequest addRequest) {
        super(businessListener);
        this.request = addRequest;
    }

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public void onResponse(AbsProxyRequest absProxyRequest, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Passes mtopResponse.getDataJsonObject() in full, unlike BaseTacBusiness, which
            // passes only the entry under its code.
            callback.onSuccessData(absProxyRequest, mtopResponse, mtopResponse.getDataJsonObject(), false);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, absProxyRequest, mtopResponse});
        }
    }

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public void onFailure(AbsProxyRequest absProxyRequest, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The failure path passes the same request and the raw response, so the callback
            // receives the request that failed.
            callback.onFailure(absProxyRequest, mtopResponse, false);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, absProxyRequest, mtopResponse});
        }
    }

    /**
     * Matches no method name, so it throws InstantReloadException for every name, with the name,
     * its hash code and this class path in the message.
     */
    public static Object ipc$super(AddBusiness business, String methodName, Object... args) throws InstantReloadException {
        // A null methodName throws NullPointerException here, before the message is built.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/homemv/net/AddBusiness"));
    }

    /**
     * Payload of the add call: the API name is fixed and the version is "1.0", and the four public
     * fields are filled from the constructor arguments.
     */
    public static class AddRequest extends AbsProxyRequest {
        public static transient volatile IpChange $ipChange;
        public static final String API_NAME = "mtop.taobao.aihome.familyvideo.add";
        public String templateId;
        public String videoFileId;
        public List<String> picList;
        public int visible;

        /**
         * The argument order is templateId, videoFileId, visible, picList. UpdateRequest orders
         * its arguments differently and puts videoId second, so check the order when switching
         * between the two.
         */
        public AddRequest(String templateId, String videoFileId, int visible, List<String> picList) {
            super(API_NAME, "1.0");
            this.templateId = templateId;
            this.videoFileId = videoFileId;
            this.visible = visible;
            this.picList = picList;
        }

        public String getTemplateId() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.templateId : (String) ipChange.ipc$dispatch("getTemplateId.()Ljava/lang/String;", new Object[]{this});
        }

        public String getVideoFileId() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.videoFileId : (String) ipChange.ipc$dispatch("getVideoFileId.()Ljava/lang/String;", new Object[]{this});
        }

        public int getVisible() {
            IpChange ipChange = $ipChange;
            // The hook returns an Object, so the int comes back boxed and is unwrapped through
            // Number.intValue().
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.visible : ((Number) ipChange.ipc$dispatch("getVisible.()I", new Object[]{this})).intValue();
        }

        public List<String> getPicList() {
            IpChange ipChange = $ipChange;
            // Returns the caller's own list, not a copy, so changes the caller makes after
            // construction show up here.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.picList : (List) ipChange.ipc$dispatch("getPicList.()Ljava/util/List;", new Object[]{this});
        }

        public static Object ipc$super(AddRequest request, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/homemv/net/AddBusiness$AddRequest"));
        }
    }
}

/*
 * Sends the call named by UpdateRequest.API_NAME, in the same way AddBusiness sends its add call.
 * The caller builds an UpdateRequest and passes it in with a BusinessCallback, and buildRequest
 * returns that stored object unchanged. Success hands the full response data object to the
 * inherited callback along with the request, and failure hands over the raw response. Each method
 * defers to the static $ipChange hook when one is set and otherwise runs its own body.
 */
package com.taobao.android.publisher.homemv.net;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class UpdateBusiness extends BaseBusiness {
    public static transient volatile IpChange $ipChange;
    /**
     * Assigned only in the constructor and returned by every buildRequest call, so repeated builds
     * share this one object.
     */
    private UpdateRequest request;

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public AbsProxyRequest buildRequest() {
        IpChange ipChange = $ipChange;
        // No new request is built here; whatever the constructor received, null included, is what
        // BaseBusiness gets.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.request : (AbsProxyRequest) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;", new Object[]{this});
    }

    public UpdateBusiness(BusinessCallback businessListener, UpdateRequest updateRequest) {
        super(businessListener);
        this.request = updateRequest;
    }

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public void onResponse(AbsProxyRequest absProxyRequest, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Passes getDataJsonObject() whole, the same as the add call, not an entry under a
            // code as BaseTacBusiness does.
            callback.onSuccessData(absProxyRequest, mtopResponse, mtopResponse.getDataJsonObject(), false);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, absProxyRequest, mtopResponse});
        }
    }

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public void onFailure(AbsProxyRequest absProxyRequest, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The callback receives the failed request and the raw response, with the same
            // trailing false flag used on success.
            callback.onFailure(absProxyRequest, mtopResponse, false);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, absProxyRequest, mtopResponse});
        }
    }

    /**
     * No method name matches, so this throws InstantReloadException for every name; a null name
     * throws NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(UpdateBusiness business, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/homemv/net/UpdateBusiness"));
    }

    /**
     * Update payload: the same fields as AddRequest plus videoId, sent as version "1.0" under the
     * fixed API name.
     */
    public static class UpdateRequest extends AbsProxyRequest {
        public static transient volatile IpChange $ipChange;
        public static final String API_NAME = "mtop.taobao.aihome.familyvideo.update";
        public String templateId;
        public String videoFileId;
        /**
         * Only this request carries videoId; AddRequest has no such field.
         */
        public String videoId;
        public List<String> picList;
        public int visible;

        /**
         * The order is templateId, videoId, videoFileId, visible, picList, so the two id strings
         * can be swapped without any compile error; AddRequest takes videoFileId second instead.
         */
        public UpdateRequest(String templateId, String videoId, String videoFileId, int visible, List<String> picList) {
            super(API_NAME, "1.0");
            this.templateId = templateId;
            this.videoId = videoId;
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
            // The hook's boxed result is unwrapped through Number.intValue() to give the int.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.visible : ((Number) ipChange.ipc$dispatch("getVisible.()I", new Object[]{this})).intValue();
        }

        public List<String> getPicList() {
            IpChange ipChange = $ipChange;
            // Returns the list reference given to the constructor, so later edits by the caller
            // show up here.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.picList : (List) ipChange.ipc$dispatch("getPicList.()Ljava/util/List;", new Object[]{this});
        }

        public String getVideoId() {
            IpChange ipChange = $ipChange;
            // With no hook set, this returns the videoId passed as the second constructor
            // argument.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.videoId : (String) ipChange.ipc$dispatch("getVideoId.()Ljava/lang/String;", new Object[]{this});
        }

        public static Object ipc$super(UpdateRequest request, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/homemv/net/UpdateBusiness$UpdateRequest"));
        }
    }
}

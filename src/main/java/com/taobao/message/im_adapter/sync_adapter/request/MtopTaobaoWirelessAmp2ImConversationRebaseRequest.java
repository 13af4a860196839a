/*
 * Holds the parameters of one conversation rebase call: callers fill an offset window, a fetch
 * count and credentials, then toRequestMap packs them into a flat map. The four upper-case fields
 * go straight into the top-level map, while the other six are serialized together as one JSON
 * string under requestData. The begin/end methods from the sync interface are aliases for
 * topOffset and bottomOffset, so either pair of setters changes the same values. Nothing is
 * validated: unset strings stay null and numbers stay 0.
 */
package com.taobao.message.im_adapter.sync_adapter.request;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.ripple.base.sync.rebase.network.ISyncRebaseRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationRebaseRequest implements ISyncRebaseRequest, IMTOPDataObject {
    /**
     * These four are instance fields, not constants, so setters can change the API name, version
     * and flags per object; toRequestMap reads whatever they hold at call time.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.conversation.rebase";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Together with bottomOffset this is the window sent to the server; it is also what getBegin
     * and setBegin read and write.
     */
    private long topOffset = 0;
    private long bottomOffset = 0;
    private String accessKey = null;
    private long fetchCount = 0;
    private String sdkVersion = null;
    private String accessSecret = null;

    @Override
    public String getAPI_NAME() {

        return API_NAME;

    }



    public void setAPI_NAME(String API_NAME) {

        this.API_NAME = API_NAME;

    }



    public String getVERSION() {

        return VERSION;

    }



    public void setVERSION(String VERSION) {

        this.VERSION = VERSION;

    }



    public boolean isNEED_ECODE() {

        return NEED_ECODE;

    }



    public void setNEED_ECODE(boolean NEED_ECODE) {

        this.NEED_ECODE = NEED_ECODE;

    }



    public boolean isNEED_SESSION() {

        return NEED_SESSION;

    }



    public void setNEED_SESSION(boolean NEED_SESSION) {

        this.NEED_SESSION = NEED_SESSION;

    }



    public long getTopOffset() {

        return topOffset;

    }

    public void setTopOffset(long topOffset) {

        this.topOffset = topOffset;

    }



    public long getBottomOffset() {

        return bottomOffset;

    }



    public void setBottomOffset(long bottomOffset) {

        this.bottomOffset = bottomOffset;

    }

    public String getAccessKey() {

        return accessKey;

    }



    public void setAccessKey(String accessKey) {

        this.accessKey = accessKey;

    }



    public long getFetchCount() {

        return fetchCount;

    }



    public void setFetchCount(long fetchCount) {

        this.fetchCount = fetchCount;

    }



    public String getSdkVersion() {

        return sdkVersion;

    }



    public void setSdkVersion(String sdkVersion) {

        this.sdkVersion = sdkVersion;

    }



    public String getAccessSecret() {

        return accessSecret;

    }



    public void setAccessSecret(String accessSecret) {

        this.accessSecret = accessSecret;

    }

    /**
     * Writes the same field as setTopOffset: after setBegin(5), getTopOffset() returns 5.
     */
    @Override
    public void setBegin(long begin) {
        this.topOffset = begin;
    }

    @Override
    public long getBegin() {
        return this.topOffset;
    }

    /**
     * Writes the same field as setBottomOffset, so the sync interface and the bean setters must
     * not be given conflicting values.
     */
    @Override
    public void setEnd(long end) {
        this.bottomOffset = end;
    }

    @Override
    public long getEnd() {
        return this.bottomOffset;
    }

    /**
     * Builds a new map on each call, so later setter calls don't change a map already returned.
     * With defaults it holds apiVersion "1.0", apiName, needEcode true and needSession true, and
     * requestData carries topOffset 0, bottomOffset 0 and fetchCount 0.
     */
    @Override
    public Map<String, Object> toRequestMap() {

        Map<String, Object> request = new HashMap<>();

        request.put("apiVersion", VERSION);

        request.put("apiName", API_NAME);

        request.put("needEcode", NEED_ECODE);

        request.put("needSession", NEED_SESSION);

        JSONObject requestData = new JSONObject();

        requestData.put("accessKey", accessKey);

        requestData.put("accessSecret", accessSecret);

        requestData.put("topOffset", topOffset);

        requestData.put("bottomOffset", bottomOffset);

        requestData.put("fetchCount", fetchCount);

        requestData.put("sdkVersion", sdkVersion);

        // requestData is stored as a string rather than the JSONObject itself, so users of the map
        // see one encoded value; with fastjson's default settings, null entries such as an unset
        // accessKey are left out of that text.
        request.put("requestData", requestData.toJSONString());

        return request;

    }
}

// Stand-in for com.taobao.unit.center.mtop.TBUnitCenterBusiness, a class that the first commit uses and holds in no file of its package, written from its callers: The unit center's calls to the card layout server: one layout's info, the layouts changed since the times given, and a card layout's preview.
package com.taobao.unit.center.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterLog;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.unit.center.mtop.info.MtopTaobaoAlimpBentleyLayoutInfoResponse;
import com.taobao.unit.center.mtop.sync.MtopTaobaoAlimpBentleyLayoutSyncResponse;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The unit center's calls to the card layout server: one layout's info, the layouts changed since
 * the times given, and a card layout's preview.
 */
public class TBUnitCenterBusiness {
    private static final String TAG = "TBUnitCenterBusiness";
    public static final String API_LAYOUT_INFO = "mtop.taobao.alimp.bentley.layout.info";
    public static final String API_LAYOUT_SYNC = "mtop.taobao.alimp.bentley.layout.sync";
    public static final String API_LAYOUT_PREVIEW = "mtop.taobao.alimp.bentley.layout.preview";
    /** The version the app's other bentley APIs are called with (OfficialFeedLayer's template.ignore). */
    private static final String API_VERSION = "1.0";

    private static final TBUnitCenterBusiness INSTANCE = new TBUnitCenterBusiness();
    private IUnitCenterLog mLog;

    public static TBUnitCenterBusiness getInstance() {
        return INSTANCE;
    }

    public void setUnitCenterLog(IUnitCenterLog log) {
        mLog = log;
    }

    private static MtopRequest request(String api, JSONObject data) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(API_VERSION);
        request.setNeedEcode(false);
        request.setNeedSession(true);
        request.setData(data.toJSONString());
        return request;
    }

    /** Asks for the layout of that id (in nameSpace, when one is given). */
    public void requestUnitCenterLayoutInfo(String layoutId, String nameSpace, IRemoteListener listener) {
        JSONObject data = new JSONObject();
        data.put("layoutId", layoutId);
        if (!TextUtils.isEmpty(nameSpace)) {
            data.put("nameSpace", nameSpace);
        }
        RemoteBusiness.build(request(API_LAYOUT_INFO, data)).registeListener(listener)
                .startRequest(0, MtopTaobaoAlimpBentleyLayoutInfoResponse.class);
    }

    /**
     * Asks for the layouts of nameSpace changed since the time of each group in updateMap; the
     * listener is told with requestType.
     */
    public void requestUnitCenterLayoutSync(Map<String, Long> updateMap, String nameSpace, int requestType, IRemoteListener listener) {
        JSONObject data = new JSONObject();
        data.put("nameSpace", nameSpace);
        data.put("layouts", JSON.toJSONString(updateMap));
        RemoteBusiness.build(request(API_LAYOUT_SYNC, data)).registeListener(listener)
                .startRequest(requestType, MtopTaobaoAlimpBentleyLayoutSyncResponse.class);
    }

    /** Asks for the preview of a card's layout: the callback gets a UnitCenterLayoutPreviewData. */
    public void requestUnitCenterLayoutPreview(String cardId, String version, final MtopModelLoadDataCallBack callBack) {
        JSONObject data = new JSONObject();
        data.put("cardId", cardId);
        data.put("version", version);
        RemoteBusiness.build(request(API_LAYOUT_PREVIEW, data)).registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                if (callBack == null) {
                    return;
                }
                org.json.JSONObject json = response == null ? null : response.getDataJsonObject();
                UnitCenterLayoutPreviewData preview = json == null ? null : JSON.parseObject(json.toString(), UnitCenterLayoutPreviewData.class);
                callBack.onLoadEvent(DataLoadEvent.SUCCESS, API_LAYOUT_PREVIEW, preview);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                if (mLog != null) {
                    mLog.e(TAG, "preview failed: " + (response == null ? null : response.getRetCode()));
                }
                if (callBack != null) {
                    callBack.onError(API_LAYOUT_PREVIEW, response == null ? null : response.getRetMsg(),
                            response == null ? null : response.getRetCode(), null);
                }
            }
        }).startRequest();
    }
}

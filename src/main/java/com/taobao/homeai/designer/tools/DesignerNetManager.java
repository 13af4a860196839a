/*
 * Sends the designer feature's MTOP requests and hands each result back through ResultCallback. A
 * shared instance comes from getInstance; each public method builds an MtopRequest with the same
 * version and ecode setting, wraps it in a RemoteBusiness with the app ttid, and attaches a
 * listener from createListener before starting it. That listener turns every outcome into either
 * onSuccess with the response's data object or onError with the return code and message. The paged
 * calls nest a serialized page query inside the request data, and updateInfo is the one request
 * sent as POST.
 */
package com.taobao.homeai.designer.tools;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.designer.DesignerUtil;
import com.taobao.homeai.designer.model.InfoGetModel;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class DesignerNetManager {

    public transient static volatile IpChange $ipChange;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DesignerNetManager instance;
    private Mtop mtop;
    /**
     * Version and ecode flag applied to every request built here.
     */
    private String version = "1.0";
    private boolean needEcode = true;
    /**
     * Read once when the instance is built; every RemoteBusiness it creates uses this value.
     */
    private String ttid = AppPackageInfo.getTtid();

    public DesignerNetManager(Context context) {
        mtop = Mtop.a("DesignNetManager", context);
    }

    /**
     * Only the first call's context builds the instance, and contexts passed later are ignored.
     * The outer check skips locking once the instance exists, and the check inside the lock stops
     * two threads that both saw null from building two instances.
     */
    public static DesignerNetManager getInstance(Context context) {
        DesignerNetManager result;
        if (null != ($ipChange = DesignerNetManager.$ipChange)) {
            result = (DesignerNetManager) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/homeai/designer/tools/b;", new Object[]{context});
        } else {
            if (instance == null) {
                synchronized (DesignerNetManager.class) {
                    if (instance == null) {
                        instance = new DesignerNetManager(context);
                    }
                }
            }
            result = instance;
        }
        return result;
    }

    public void fetchMainPage(ResultCallback resultCallback) {
        if (null != ($ipChange = DesignerNetManager.$ipChange)) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/designer/tools/a;)V", new Object[]{this, resultCallback});
        } else {
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.taobao.ihome.designer.homepage.get");
            request.setVersion(version);
            request.setNeedEcode(needEcode);

            RemoteBusiness rb = RemoteBusiness.build(request, ttid);
            // The listener is registered before startRequest so that this request's outcome
            // reaches resultCallback.
            rb.registerListener(createListener(resultCallback, "MainPage")).startRequest();
        }
    }

    /**
     * Requests one page of cases. pageNo and pageSize are sent as given, with no range check, so
     * zero or negative values go to the server unchanged.
     */
    public void fetchCaseList(int pageNo, int pageSize, ResultCallback resultCallback) {
        if (null != ($ipChange = DesignerNetManager.$ipChange)) {
            $ipChange.ipc$dispatch("a.(IILcom/taobao/homeai/designer/tools/a;)V", new Object[]{this, pageNo, pageSize, resultCallback});
        } else {
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.taobao.ihome.case.list.get");
            request.setVersion(version);
            request.setNeedEcode(needEcode);

            HashMap<String, Object> pageQuery = new HashMap<String, Object>();
            pageQuery.put("pageNo", pageNo);
            pageQuery.put("pageSize", pageSize);

            HashMap<String, Object> data = new HashMap<String, Object>();
            // The page query is serialized first and that string, not the map, becomes the
            // pageQuery value, so the outer serialization carries it as a nested string field.
            data.put("pageQuery", DesignerUtil.toJsonString(pageQuery));
            request.setData(DesignerUtil.toJsonString(data));

            RemoteBusiness rb = RemoteBusiness.build(request, ttid);
            rb.registerListener(createListener(resultCallback, "CaseList")).startRequest();
        }
    }

    /**
     * Same request shape as fetchCaseList against the sample list API; only the API name and the
     * result label differ.
     */
    public void fetchContentList(int pageNo, int pageSize, ResultCallback resultCallback) {
        if (null != ($ipChange = DesignerNetManager.$ipChange)) {
            $ipChange.ipc$dispatch("b.(IILcom/taobao/homeai/designer/tools/a;)V", new Object[]{this, pageNo, pageSize, resultCallback});
        } else {
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.taobao.ihome.sample.list.get");
            request.setVersion(version);
            request.setNeedEcode(needEcode);

            HashMap<String, Object> pageQuery = new HashMap<String, Object>();
            pageQuery.put("pageNo", pageNo);
            pageQuery.put("pageSize", pageSize);

            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("pageQuery", DesignerUtil.toJsonString(pageQuery));
            request.setData(DesignerUtil.toJsonString(data));

            RemoteBusiness rb = RemoteBusiness.build(request, ttid);
            rb.registerListener(createListener(resultCallback, "ContentList")).startRequest();
        }
    }

    /**
     * Sends the registration request with no data payload.
     */
    public void registerUser(ResultCallback resultCallback) {
        if (null != ($ipChange = DesignerNetManager.$ipChange)) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/designer/tools/a;)V", new Object[]{this, resultCallback});
        } else {
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.taobao.ihome.designer.register");
            request.setVersion(version);
            request.setNeedEcode(needEcode);

            RemoteBusiness rb = RemoteBusiness.build(request, ttid);
            rb.registerListener(createListener(resultCallback, "Agreement")).startRequest();
        }
    }

    public void fetchInfo(ResultCallback resultCallback) {
        if (null != ($ipChange = DesignerNetManager.$ipChange)) {
            $ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/designer/tools/a;)V", new Object[]{this, resultCallback});
        } else {
            MtopRequest request = new MtopRequest();
            request.setApiName("mtop.taobao.ihome.designer.info.get");
            request.setVersion(version);
            request.setNeedEcode(needEcode);

            RemoteBusiness rb = RemoteBusiness.build(request, ttid);
            rb.registerListener(createListener(resultCallback, "InfoGet")).startRequest();
        }
    }

    /**
     * infoModel must not be null, because its toJson output becomes the request body.
     */
    public void updateInfo(InfoGetModel infoModel, ResultCallback resultCallback) {
        if (null != ($ipChange = DesignerNetManager.$ipChange)) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/designer/model/InfoGetModel;Lcom/taobao/homeai/designer/tools/a;)V", new Object[]{this, infoModel, resultCallback});
        } else {
            MtopRequest request = new MtopRequest();

            request.setApiName("mtop.taobao.ihome.designer.info.update");
            request.setVersion(version);
            request.setNeedEcode(needEcode);
            request.setData(infoModel.toJson());

            RemoteBusiness rb = RemoteBusiness.build(request, ttid);
            // Set before the listener is registered and the request starts, so the request goes
            // out as POST.
            rb.reqMethod(MethodEnum.POST);
            rb.registerListener(createListener(resultCallback, "InfoUpdate")).startRequest();

        }
    }

    /**
     * Each call builds a fresh listener that captures resultCallback; with a null callback every
     * outcome is dropped without any report.
     */
    private IRemoteBaseListener createListener(final ResultCallback resultCallback, final String resultType) {
        IRemoteBaseListener result;
        if (null != ($ipChange = DesignerNetManager.$ipChange)) {
            result = (IRemoteBaseListener) $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/designer/tools/a;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;", new Object[]{this, resultCallback, resultType});
        } else {
            result = new IRemoteBaseListener() {

                public transient static volatile IpChange $ipChange;

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    if (null != ($ipChange = $ipChange)) {
                        $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    } else if (resultCallback != null) {
                        // System errors are reported the same way as ordinary errors, using the
                        // response's return code and message.
                        resultCallback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    if (null != ($ipChange = $ipChange)) {
                        $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    } else if (resultCallback != null) {
                        // A delivered response can still carry a failed API result, which is
                        // routed to onError like the other failure paths.
                        if (mtopResponse.isApiSuccess()) {
                            // Decodes the raw body bytes with the platform default charset and
                            // parses the whole envelope with fastjson.
                            String jsonData = new String(mtopResponse.getBytedata());

                            JSONObject jo = JSONObject.parseObject(jsonData);
                            // Only the "data" object reaches the caller, as a Map; when that key
                            // is missing getJSONObject returns null and onSuccess receives null.
                            JSONObject dataJo = jo.getJSONObject("data");

                            resultCallback.onSuccess(dataJo);
                        } else {
                            resultCallback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                        }
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    if (null != ($ipChange = $ipChange)) {
                        $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    } else if (resultCallback != null) {
                        resultCallback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    }
                }
            };
        }
        return result;
    }
}

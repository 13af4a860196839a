/*
 * Loads one music item by id through an mtop request, saves it to a cache file and hands it to a
 * MusicUrlListener. requestNet copies the params into a MusicUrlRequest and builds a
 * RemoteBusiness with the params' timeout. It registers this object for the result and starts the
 * request, and the result then comes back through onSuccess, onError or onSystemError. A
 * successful result is saved and reported, while the error paths go to MaterialErrorHandler.
 * getCacheFilePath, parseCacheData and handleCacheLoaded supply the file, the JSON parsing and the
 * delivery for a cached copy, and cancel acts only after requestNet has built a request.
 */
package com.taobao.taopai.material.request.musicurl;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.MaterialCachePaths;

public class MusicUrlBusiness extends BaseMaterialBusiness<MusicItemBean> {

    /**
     * When set, each method forwards its call to this object and returns its result instead of
     * running its own body; when null the instanceof test fails and the body runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MusicUrl";

    public MusicUrlBusiness(MusicUrlParams params, MusicUrlListener listener) {
        super(params);
        // Kept as the MusicUrlParams type so requestNet and getCacheFilePath can read the music id
        // and vendor type.
        mParams = params;
        mListener = listener;
    }

    private MusicUrlParams mParams;
    private MusicUrlListener mListener;
    /**
     * Null until requestNet runs; a second requestNet replaces it, so cancel then reaches only the
     * latest request.
     */
    private RemoteBusiness mRemoteBusiness;


    @Override
    public void requestNet() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestNet.()V", new Object[]{this});
            return;
        }
        // The five business fields are copied from the params; the vendor type is an int there and
        // widens to the request's long.
        MusicUrlRequest request = new MusicUrlRequest();
        request.setBizLine(mParams.getBizLine());
        request.setBizScene(mParams.getBizScene());
        request.setClientVer(mParams.getClientVer());
        request.setId(mParams.getId());
        request.setVendorType(mParams.getVendorType());
        mRemoteBusiness = RemoteBusiness.build(request);
        // One timeout value, in milliseconds, bounds both connecting and socket reads.
        mRemoteBusiness.setConnectionTimeoutMilliSecond(mParams.getTimeout());
        mRemoteBusiness.setSocketTimeoutMilliSecond(mParams.getTimeout());
        // Registering this object routes the outcome to onSuccess, onError or onSystemError below.
        mRemoteBusiness.registeListener(this);
        // onSuccess expects this class in its data argument and reports any other type as a
        // failure.
        mRemoteBusiness.startRequest(MusicUrlResponse.class);
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
            return;
        }
        // Calling cancel before requestNet does nothing.
        if (mRemoteBusiness != null) {
            mRemoteBusiness.cancelRequest();
        }
    }

    @Override
    public String getCacheFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCacheFilePath.()Ljava/lang/String;", new Object[]{this});
        }
        // For id "42" the path is the response directory followed by music_url_42; a null id gives
        // music_url_null through string concatenation.
        return MaterialCachePaths.getResponseDir() + "music_url_" + mParams.getId();
    }

    @Override
    public MusicItemBean parseCacheData(String response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MusicItemBean) ipChange.ipc$dispatch("parseCacheData.(Ljava/lang/String;)Lcom/taobao/taopai2/material/musicdetail/MusicItemBean;", new Object[]{this, response});
        }
        // Parses the cached text with fastjson, which throws on text that is not valid JSON.
        return JSON.parseObject(response, MusicItemBean.class);
    }

    @Override
    public void handleCacheLoaded(MusicItemBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleCacheLoaded.(Lcom/taobao/taopai2/material/musicdetail/MusicItemBean;)V", new Object[]{this, data});
            return;
        }
        // Without a listener a cached item is dropped.
        if (mListener != null) {
            mListener.onMusicItemLoaded(data);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo data, Object arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, data, arg});
            return;
        }
        super.onSuccess(requestType, mtopResponse, data, arg);
        // With no listener the method stops here, so nothing is saved to cache either.
        if (mListener == null) {
            return;
        }
        // A null response is reported with a fixed code and an empty message.
        if (mtopResponse == null) {
            mListener.onFailure("success_response_null", "");
            return;
        }
        // A null or differently typed data object falls to the else branch, which reports the
        // server's return code plus the whole response text.
        if (data instanceof MusicUrlResponse) {
            MusicUrlResponse response = (MusicUrlResponse) data;
            if (response.getData() == null) {
                mListener.onFailure(mtopResponse.getRetCode(), "getData is null");
            } else {
                // The item is written to the cache file before the listener sees it, so the save
                // happens even if the listener throws.
                saveCache(response.getData());
                mListener.onMusicItemLoaded(response.getData());
            }
        } else {
            mListener.onFailure(mtopResponse.getRetCode(), "success data == null," + mtopResponse.toString());
        }
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, arg});
            return;
        }
        super.onSystemError(requestType, response, arg);
        // MaterialErrorHandler receives the listener, the response and a code different from the
        // one onError passes.
        MaterialErrorHandler.handleError(mListener, response, "system_error_response_null");
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, arg});
            return;
        }
        super.onError(requestType, response, arg);
        MaterialErrorHandler.handleError(mListener, response, "error_response_null");
    }

    // Routes patched super calls by the hash of the method name.
    public static Object ipc$super(MusicUrlBusiness business, String name, Object... args) throws InstantReloadException {
        // The name's hash is checked against three constants, each leading to one private super$
        // helper; args[0] must be a Number and args[1] an MtopResponse, and an unmatched name
        // throws InstantReloadException carrying the name and its hash.
        int hashCode = name.hashCode();
        if (hashCode != -743105213) {
            if (hashCode != -662674828) {
                if (hashCode != 2057952281) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()),
                            "com/taobao/taopai/material/request/musicurl/MusicUrlBusiness"));
                }
                business.super$onSuccess(((Number) args[0]).intValue(), (MtopResponse) args[1], (BaseOutDo) args[2], args[3]);
                return null;
            }
            business.super$onError(((Number) args[0]).intValue(), (MtopResponse) args[1], args[2]);
            return null;
        }
        business.super$onSystemError(((Number) args[0]).intValue(), (MtopResponse) args[1], args[2]);
        return null;
    }

    @Override
    public String getUtRequestKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUtRequestKey.()Ljava/lang/String;", new Object[]{this});
        }
        return "music_url";
    }

    /**
     * A static method cannot use super, so these private helpers make the parent's callbacks
     * reachable from ipc$super.
     */
    private void super$onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo data, Object arg) {
        super.onSuccess(requestType, mtopResponse, data, arg);
    }

    private void super$onError(int requestType, MtopResponse response, Object arg) {
        super.onError(requestType, response, arg);
    }

    private void super$onSystemError(int requestType, MtopResponse response, Object arg) {
        super.onSystemError(requestType, response, arg);
    }

}

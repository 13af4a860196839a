/*
 * Turns raw channel responses into IWxCallback results. Each instance is bound to one expected
 * command id and one response packer class. Both responseFail and responseSuccess go through
 * notify. That method unpacks the bytes with a new packer instance, records success or failure to
 * AppMonitorWrapper, and then calls onSuccess with the packer or onError with a code and message.
 */
package com.alibaba.mobileim.channel.service;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.common.utils.ProtocolParseUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.network.NetworkUtil;

public class WxNetServiceCallback implements IChannelCallback {
    public static transient volatile IpChange $ipChange;
    private static final String MONITOR_POINT = "ServerAPI";
    private static final String TAG = "WxNetServiceCallback";
    /**
     * Expected command id; a response with any other id becomes onError with code 0.
     */
    private final int CMD;
    private final IWxCallback notify;
    private final Class<? extends ItfPacker> packerClass;

    public WxNetServiceCallback(IWxCallback listener, int cmdId, Class<? extends ItfPacker> object) {
        this.notify = listener;
        this.CMD = cmdId;
        this.packerClass = object;
    }

    /**
     * Passes null data, so no unpacking happens and the failure keeps the channel's code.
     */
    public void responseFail(int cmdId, int code, byte[] errInfo) {
        IpChange change = $ipChange;
        if(change != null) {
            Object[] args = new Object[]{this, Integer.valueOf(cmdId), Integer.valueOf(code), errInfo};
            change.ipc$dispatch("responseFail.(II[B)V", args);
        } else {
            this.notify(cmdId, (byte[])null, false, code);
        }
    }

    /**
     * Starts as a success with code 0. The outcome can still become a failure if unpacking the
     * bytes fails.
     */
    public void responseSuccess(int cmdId, byte[] rspData) {
        IpChange change = $ipChange;
        if(change != null) {
            Object[] args = new Object[]{this, Integer.valueOf(cmdId), rspData};
            change.ipc$dispatch("responseSuccess.(I[B)V", args);
        } else {
            this.notify(cmdId, rspData, true, 0);
        }
    }

    /**
     * Example: a success response whose unpackData returns 3 becomes onError(3, "INetChannelServer
     * returned error:Itf unpack error, code:3"). If the network is down, the code becomes -1
     * instead.
     */
    private void notify(int cmdId, byte[] rspData, boolean success, int code) {
        WxLog.d("WxNetServiceCallback.api", "cmdid:" + cmdId + " state: " + success);
        if(cmdId == this.CMD) {
            ItfPacker packer = null;
            String failReason = "";
            if(rspData == null) {
                WxLog.e("WxNetServiceCallback", "rspData is nul");
            }

            // If rspData is null or packerClass is null on the success path, success stays true
            // and onSuccess receives a null packer.
            if(rspData != null && this.packerClass != null) {
                try {
                    // Reflection needs packerClass to have an accessible no-argument constructor.
                    // If it does not, the exception is caught below and treated as a failure.
                    packer = (ItfPacker)this.packerClass.newInstance();
                    if(packer != null) {
                        // The unpack result replaces the incoming code, and only 0 counts as
                        // success.
                        code = packer.unpackData(rspData);
                        if(code == 0) {
                            success = true;
                        } else {
                            success = false;
                            failReason = "Itf unpack error";
                            packer = null;
                        }
                    } else {
                        success = false;
                        failReason = "Itf unpack error";
                    }
                } catch (IllegalAccessException e) {
                    success = false;
                    WxLog.e("WxException", e.getMessage(), e);
                    packer = null;
                } catch (InstantiationException e) {
                    success = false;
                    WxLog.e("WxException", e.getMessage(), e);
                    packer = null;
                }
            }

            if(success) {
                AppMonitorWrapper.alarmCommitSuccess("IM_BC", "ServerAPI", ProtocolParseUtil.getNameFromCmdId(cmdId));
            } else {
                // With no network, the code is forced to -1 whatever the server or unpacker
                // reported.
                if(!NetworkUtil.isNetworkAvailable()) {
                    code = -1;
                }

                // A reason already set by an unpack error is kept; otherwise it comes from looking
                // up the code in SERVER_ACTION_CODE.
                if(TextUtils.isEmpty(failReason)) {
                    failReason = WxConstant.SERVER_ACTION_CODE.valueOf(code).info;
                }

                WxLog.e("WxNetServiceCallback", ProtocolParseUtil.getNameFromCmdId(cmdId) + " -- errCode:" + code + ", errInfo:" + failReason);
                AppMonitorWrapper.alarmCommitFail("IM_BC", "ServerAPI", ProtocolParseUtil.getNameFromCmdId(cmdId), String.valueOf(code), failReason);
            }

            if(success) {
                if(this.notify != null) {
                    this.notify.onSuccess(new Object[]{packer});
                    if(packer instanceof CascRspSiteApp) {
                        CascRspSiteApp errInfo = (CascRspSiteApp)packer;
                        if(SysUtil.isDebug()) {
                            WxLog.d("WxNetServiceCallback", "cascRspSiteApp.rspData:" + errInfo.getRspData());
                        }
                    }
                }

            } else {
                if(this.notify != null) {
                    // Codes -2 and -3 get a hint to check login status added to the message.
                    if(code == -2 || code == -3) {
                        failReason = failReason + ", Please check login status";
                    }

                    this.notify.onError(code, "INetChannelServer returned error:" + failReason + ", code:" + code);
                }

            }
        } else if(this.notify != null) {
            this.notify.onError(0, "CmdId有误");
        }
    }
}

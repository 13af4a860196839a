/*
 * Takes one probe input and passes it through four reporters that run one after another: a call to
 * c.a with the detect-model worker name, a sampled monitor record, a sampled runtime exception
 * report and a log write. Each reporter is a cold Observable that does its side effect when it is
 * subscribed, then emits the same input and completes, so concatArray starts the next reporter
 * only after the previous one finishes. The three switch flags are read once when the class loads,
 * and each reporter checks isOpenDAI together with one other flag. The caller's ProbeCallback
 * fires on completion or on an error.
 */
package com.taobao.stable.probe.dai;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.provider.DaiMonitorParam;
import com.taobao.message.kit.provider.IRTExceptionHandler;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.stable.probe.proxy.monitor.StableProbeDAIMonitorInfo;
import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.c;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.DaiSampler;
import app.media.DaiSwitches;
import app.media.ProbeCallback;
import app.media.ProbeLogger;
import app.media.SchedulerProvider;
import app.media.TreeLogMonitor;

/**
 * 稳定性探针的DAI计算与上报
 */
@Keep
public class StableProbeDAIComputer {
    /**
     * When this is set, each static method here forwards its call to it instead of running its
     * body; the anonymous classes each keep their own field of the same name for the same purpose.
     */
    public static volatile transient IpChange $ipChange;
    private static final String TAG = "StableProbeDAIComputer";
    /**
     * The same worker name is used both to test c.a for a non-null result and to submit the input
     * map.
     */
    private static final String CCP_IM_PATH_DETECT_MODEL_WORKER = "ccp_im_path_detect_model_worker";
    /**
     * 是否开启DAI
     */
    private static final boolean isOpenDAI = DaiSwitches.isDaiEnabled();
    /**
     * 是否开启DAI 监控后台
     */
    private static final boolean isMonitorDAI = DaiSwitches.isDaiMonitorEnabled();
    /**
     * 是否开启学习模型
     */
    private static final boolean isOpenDAILearningModel = DaiSwitches.isDaiLearningModelEnabled();

    /**
     * AI算法输入到监控
     */
    public static void input(final StableProbeDAIInput input, final ProbeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("input.(Lcom/taobao/stable/probe/dai/StableProbeDAIInput;Ltb/eub;)V", new Object[]{input, callback});
            return;
        }

        // AI算法上报
        Observable<StableProbeDAIInput> daiObservable = reportDAIObservable(input);
        // 异常上报
        Observable<StableProbeDAIInput> exceptionObservable = reportExceptionObservable(input);
        // SLS内部监控流水上报
        Observable<StableProbeDAIInput> slsObservable = reportSlsObservable(input);
        Observable<StableProbeDAIInput> tlogObservable = reportTlogObservable(input);
        // The order given here, not the order of creation, decides the sequence: model worker,
        // monitor record, exception report, then log. Because each source emits once and
        // completes, onNext runs up to four times. An exception thrown inside any subscribe body
        // is routed by Observable.create to onError, which ends the chain and skips the reporters
        // after it. subscribeOn moves the subscribe bodies onto SchedulerProvider's scheduler, so
        // input can return before any reporting is done.
        Observable.concatArray(daiObservable, slsObservable, exceptionObservable, tlogObservable)
                .subscribeOn(SchedulerProvider.getScheduler())
                .subscribe(new Observer<StableProbeDAIInput>() {
                    public static volatile transient IpChange $ipChange;

                    // No disposable is kept, so the chain cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, d});
                        }
                    }

                    @Override
                    public void onNext(StableProbeDAIInput reportModel) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onNext.(Ljava/lang/Object;)V", new Object[]{this, reportModel});
                            return;
                        }
                        // Only logs; the emitted input is not used further.
                        onInput(reportModel);
                    }

                    public void onInput(StableProbeDAIInput reportModel) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/dai/StableProbeDAIInput;)V", new Object[]{this, reportModel});
                            return;
                        }
                        ProbeLogger.log("StableProbeDAIComputer_onTriggerReport onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                            return;
                        }
                        ProbeLogger.log("StableProbeDAIComputer_onTriggerReport onError " + e.getMessage());
                        // The callback runs on error as well as on completion, so the caller is
                        // told in either case; a null callback is allowed.
                        if (callback != null) {
                            callback.onProbe();
                        }
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            return;
                        }
                        ProbeLogger.log("StableProbeDAIComputer_onTriggerReport onComplete");
                        if (callback != null) {
                            callback.onProbe();
                        }
                    }
                });
    }

    /**
     * DAI 监控后台
     */
    private static Observable<StableProbeDAIInput> reportDAIObservable(final StableProbeDAIInput message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("reportDAIObservable.(Lcom/taobao/stable/probe/dai/StableProbeDAIInput;)Lio/reactivex/y;", new Object[]{message});
        }
        // Nothing happens until concatArray subscribes to this source, and each subscription
        // repeats the work.
        return Observable.create(new ObservableOnSubscribe<StableProbeDAIInput>() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void subscribe(ObservableEmitter<StableProbeDAIInput> aaVar) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, aaVar});
                } else {
                    // AI算法上报
                    if (isOpenDAI && isMonitorDAI && c.a(CCP_IM_PATH_DETECT_MODEL_WORKER) != null) {
                        // Only four fields of the input are sent, under the keys traceid, type,
                        // patch and ext.
                        Map<String, Object> testInput = new HashMap<String, Object>();
                        testInput.put("traceid", message.traceid);
                        testInput.put("type", message.type);
                        testInput.put("patch", message.patch);
                        testInput.put("ext", message.ext);
                        c.a(CCP_IM_PATH_DETECT_MODEL_WORKER, testInput, new DAICallback() {
                            public static volatile transient IpChange $ipChange;

                            @Override
                            public void onSuccess(Object... objects) {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                                } else {
                                    MessageLog.e(TAG, "onSuccess : " + JSONObject.toJSONString(objects));
                                    // The result array is round-tripped through JSON so it can be
                                    // read as a list of maps, and only the first entry's output
                                    // value is used. For example, a first element holding output
                                    // "{\"upload\":true}" parses to an output with upload set,
                                    // which is then recorded; upload false, a missing output or an
                                    // empty array records nothing.
                                    if (objects != null && objects.length > 0 && !TextUtils.isEmpty(JSONObject.toJSONString(objects))) {
                                        List<HashMap> list = JSONArray.parseArray(JSONObject.toJSONString(objects), HashMap.class);
                                        if (list != null && list.size() > 0) {
                                            Object object = list.get(0).get("output");
                                            if (object != null) {
                                                // 解析AI算法返回结果
                                                StableProbeDAIOutput outPut = JSONObject.parseObject(String.valueOf(object), StableProbeDAIOutput.class);
                                                if (outPut != null && outPut.upload) {
                                                    // The monitor record pairs the original input with
                                                    // the parsed output.
                                                    StableProbeDAIMonitorInfo info = new StableProbeDAIMonitorInfo(message, outPut);
                                                    // 上传DAI关注的流水信息
                                                    TreeLogMonitor.getInstance().recordElement(info);
                                                }

                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(DAIError error) {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("onError.(Lcom/tmall/android/dai/DAIError;)V", new Object[]{this, error});
                                } else {
                                    // Errors are only logged; nothing is recorded and the chain is
                                    // unaffected.
                                    MessageLog.e(TAG, "onError : " + error.toString());
                                }
                            }
                        });
                    }
                    // The input is emitted as soon as c.a returns, without waiting for either
                    // DAICallback method, so the chain may complete before onSuccess or onError
                    // runs.
                    aaVar.onNext(message);
                    aaVar.onComplete();
                }
            }
        });
    }

    /**
     * 异常上报
     */
    private static Observable<StableProbeDAIInput> reportExceptionObservable(final StableProbeDAIInput message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("reportExceptionObservable.(Lcom/taobao/stable/probe/dai/StableProbeDAIInput;)Lio/reactivex/y;", new Object[]{message});
        }
        return Observable.create(new ObservableOnSubscribe<StableProbeDAIInput>() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void subscribe(ObservableEmitter<StableProbeDAIInput> aaVar) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, aaVar});
                } else {
                    // Sampling requires a positive sample value whose last two digits are below
                    // the configured rate. For example, 1234 gives 34, which passes with a rate of
                    // 50 but not with 20; a rate of 100 or more admits every positive value, and a
                    // rate of 0 or less admits none.
                    boolean z2 = isOpenDAI && isOpenDAILearningModel && DaiSampler.getSampleValue() > 0 && DaiSampler.getSampleValue() % 100 < DaiSwitches.getSampleRate();
                    if (z2) {
                        MsgRTExceptionInfo rtExceptionInfo = new MsgRTExceptionInfo();
                        Map<String, String> argsMap = new HashMap<String, String>();
                        // The whole input is sent as a JSON string under the key input, with the
                        // fixed trace id 21001.
                        argsMap.put("input", JSONObject.toJSONString(message));
                        rtExceptionInfo.setmExtParams(argsMap);
                        rtExceptionInfo.setTraceId(String.valueOf(21001));
                        rtExceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_MONITOR_TERMINATOR);
                        // 上报DAI关注的异常
                        IRTExceptionHandler exceptionHandler = ConfigManager.getInstance().getRTExceptionHandler();
                        // With no handler registered, the report is dropped, but it is still
                        // logged below.
                        if (exceptionHandler != null) {
                            exceptionHandler.onRTException(rtExceptionInfo);
                        }

                        ProbeLogger.logObject("StableProbeDAIComputer_reportExceptionObservable exception : ", rtExceptionInfo);
                    }
                    // The input is passed on whether or not it was sampled, so the later reporters
                    // still run.
                    aaVar.onNext(message);
                    aaVar.onComplete();
                }
            }
        });
    }

    /**
     * SLS内部统计打点上报
     */
    private static Observable<StableProbeDAIInput> reportSlsObservable(final StableProbeDAIInput message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("reportSlsObservable.(Lcom/taobao/stable/probe/dai/StableProbeDAIInput;)Lio/reactivex/y;", new Object[]{message});
        }
        return Observable.create(new ObservableOnSubscribe<StableProbeDAIInput>() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void subscribe(ObservableEmitter<StableProbeDAIInput> aaVar) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, aaVar});
                } else {
                    // The same sampling test as the exception reporter, evaluated again here
                    // rather than shared with it.
                    boolean z2 = isOpenDAI && isOpenDAILearningModel && DaiSampler.getSampleValue() > 0 && DaiSampler.getSampleValue() % 100 < DaiSwitches.getSampleRate();
                    if (z2) {
                        String key = String.valueOf(21001);
                        // The rule name joins the key and the input type; for example, type send
                        // gives 21001_send.
                        String tlogRuleName = key + "_" + message.type;
                        Map<String, Object> args = new HashMap();
                        // Unlike the exception report, this passes the input object itself, not
                        // its JSON text.
                        args.put("input", message);
                        DaiMonitorParam daiMonitorParam = new DaiMonitorParam.Builder("TBMsgStableProbe",
                                message.type,
                                key,
                                tlogRuleName)
                                .extInfo(args)
                                .build();
                        // 上报DAI关注的流水信息
                        MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
                        // A missing monitor adapter drops the record, though it is still logged.
                        if (monitorProvider != null) {
                            monitorProvider.daiMonitor(daiMonitorParam);
                        }
                        ProbeLogger.logObject("StableProbeDAIComputer_reportSlsObservable sls : ", daiMonitorParam);
                    }
                    aaVar.onNext(message);
                    aaVar.onComplete();
                }
            }
        });
    }

    /**
     * Writes the input as JSON to the message log whenever DAI and the learning model are both on,
     * with no sampling, then passes the input on.
     */
    private static Observable<StableProbeDAIInput> reportTlogObservable(final StableProbeDAIInput message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("reportTlogObservable.(Lcom/taobao/stable/probe/dai/StableProbeDAIInput;)Lio/reactivex/y;", new Object[]{message});
        }
        return Observable.create(new ObservableOnSubscribe<StableProbeDAIInput>() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void subscribe(ObservableEmitter<StableProbeDAIInput> aaVar) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, aaVar});
                } else {
                    if (isOpenDAI && isOpenDAILearningModel) {
                        MessageLog.e("StableProbeDAIComputer_reportTlogObservable", JSONObject.toJSONString(message));
                        ProbeLogger.log("StableProbeDAIComputer_reportTlogObservable");
                    }
                    // As the last source in the chain, its completion triggers the observer's
                    // onComplete and so the caller's callback.
                    aaVar.onNext(message);
                    aaVar.onComplete();
                }
            }
        });
    }
}

/*
 * Implements the association-input service by querying one remote mtop endpoint, returning either
 * a per-chat configuration object or keyword-based question suggestions depending on the class
 * passed to requestImpl. Keyword requests are debounced: each non-blank keyword overwrites the
 * shared targetId, keyword and callback fields and reposts the single request Runnable to run 200
 * ms later on the UI handler, so only the last keyword typed inside that window is sent. A blank
 * keyword instead sets hasCanceled, drops the pending Runnable and reports an error, and a success
 * that arrives while hasCanceled is set is discarded. Successful responses are parsed from JSON on
 * the thread pool into a freshly created result object before the callback sees it.
 */
package com.taobao.message.chatbiz.associationinput;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.message.utils.StringUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chatbiz.associationinput.mtop.MtopTaobaoCbinteractionAssociationQueryRequest;
import com.taobao.message.chatbiz.associationinput.mtop.MtopTaobaoCbinteractionAssociationQueryResponse;
import com.taobao.message.chatbiz.gifexpression.BcEmotionSearchHelper;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uibiz.bo.chat.MPAssociationInput;
import com.taobao.message.uibiz.bo.chat.MPAssociationInputConfig;
import com.taobao.message.uibiz.service.chatext.MPAssociationInputService;
import com.taobao.message.uibiz.service.tools.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BcAssociationInputAdapter implements MPAssociationInputService {
    private static final transient String TAG = "MPAssociationInputAdapt";
    /**
     * Account resolved once in the constructor from the account type; requestImpl passes it to the
     * helper to read the per-account close switch.
     */
    private IAccount mAccount;
    /**
     * The next three fields hold the latest arguments of requestAssociatingInput; the request
     * Runnable reads them only when it finally runs, so a later call before the delay ends
     * replaces what gets sent.
     */
    private String targetId;
    private String identifierType;
    private String keyword;
    private DataCallback<MPAssociationInput> callback;
    /**
     * When this field is set, each method below hands its call to it, with the method descriptor
     * and arguments, instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * A single shared instance is needed so UIHandler.removeCallbacks can find and drop the
     * pending post before a new one is queued.
     */
    private Runnable request = new Runnable() {
        public transient static volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            boolean isSuper = ipChange != null;
            if (isSuper) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
                requestImpl(MPAssociationInput.class, targetId, keyword, callback);
            }

        }
    };

    /**
     * identifierType is only copied into parsed config objects; the account is looked up here once
     * and reused for every request.
     */
    public BcAssociationInputAdapter(String accountType,String identifierType) {
        this.identifierType = identifierType;
        this.mAccount = AccountContainer.getInstance().getAccount(accountType);
    }

    /**
     * Set by a blank keyword and cleared by the next non-blank one; onSuccess checks it so a
     * response that lands after the input was emptied is not delivered.
     */
    private boolean hasCanceled = false;


    /**
     * 获取关联输入配置信息，包括是否打开关联输入，关联输入一次调用的间隔时间
     */
    @Override
    public void requestAssociatingInputConfig(String targetId, Map<String,Object> uiParams, DataCallback<MPAssociationInputConfig> callback) {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            ipChange.ipc$dispatch("requestAssociatingInputConfig.(Ljava/lang/String;Ljava/util/Map;Lcom/taobao/message/uibiz/service/tools/DataCallback;)V", new Object[]{this, targetId, uiParams, callback});
        } else {
            // Config requests go out immediately with an empty keyword and do not touch the
            // debounce fields or hasCanceled.
            requestImpl(MPAssociationInputConfig.class, targetId, "", callback);
        }
    }

    @Override
    public void requestAssociatingInput(String targetId, String keyword, Map<String,Object> uiParams, DataCallback<MPAssociationInput> callback) {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            ipChange.ipc$dispatch("requestAssociatingInput.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Lcom/taobao/message/uibiz/service/tools/DataCallback;)V", new Object[]{this, targetId, keyword, uiParams, callback});
        } else {
            // An empty or whitespace-only keyword cancels: the queued request is removed and the
            // caller gets an error with code "0" and an empty message rather than an empty result.
            if (StringUtils.isBlank(keyword)) {
                hasCanceled = true;
                UIHandler.removeCallbacks(request);
                if (callback != null) {
                    callback.onError("0", "", null);
                }
            } else {
                hasCanceled = false;
                this.targetId = targetId;
                this.keyword = keyword;
                this.callback = callback;
                // Removing before posting keeps at most one queued request; typing "a", "ab",
                // "abc" within 200 ms of each other sends only "abc".
                UIHandler.removeCallbacks(request);
                UIHandler.postDelayed(request, 200);
            }
        }
    }


    private <T> void requestImpl(final Class<T> clazz, final String targetId, final String keywords, final DataCallback<T> callback) {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            ipChange.ipc$dispatch("requestImpl.(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/uibiz/service/tools/DataCallback;)V", new Object[]{this, clazz, targetId, keywords, callback});
        } else {
            // 仅在关联输入未关闭且表情搜索不可用时才请求关联输入
            if (!BcAssociationInputHelper.getInstance().hasClose(mAccount)
                    && !BcEmotionSearchHelper.getInstance().canSearch()) {
                // The target id is reduced to a short nick and then to its main account id, which
                // is what the endpoint expects as the seller.
                String nick = AccountUtils.getShortNick(targetId);
                String sellerNick = AccountUtils.getMainAccountId(nick);
                MtopTaobaoCbinteractionAssociationQueryRequest request = new MtopTaobaoCbinteractionAssociationQueryRequest();
                request.sellerNick = sellerNick;
                request.keywords = keywords;
                // The request is built with the application context and the TTID from Env.
                RemoteBusiness business = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
                business.registerListener(new IRemoteBaseListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        boolean isSuper = ipChange != null;
                        if (isSuper) {
                            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                        } else {
                            if (callback != null) {
                                // Business and system errors are both passed through with the
                                // response's return code and message.
                                callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), mtopResponse);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        IpChange ipChange = $ipChange;
                        boolean isSuper = ipChange != null;
                        if (isSuper) {
                            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                        } else {
                            // Only the success path checks hasCanceled; errors are still reported
                            // after a cancel.
                            if (!hasCanceled) {
                                // Parsing runs on the thread pool, so callback.onData and
                                // onComplete are invoked from that worker thread.
                                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                                    public transient static volatile IpChange $ipChange;

                                    @Override
                                    public void execute() {
                                        String data = ((MtopTaobaoCbinteractionAssociationQueryResponse) baseOutDo).getData();

                                        try {
                                            // The class argument decides the parse: the result is
                                            // created with its no-arg constructor and then filled
                                            // by the parser matching its runtime type; any other
                                            // class gets delivered unfilled.
                                            Object result = clazz.newInstance();
                                            if (result instanceof MPAssociationInput) {
                                                parseAssociationInput((MPAssociationInput) result, targetId, data, keywords);
                                            } else if (result instanceof MPAssociationInputConfig) {
                                                parseAssociationInputConfig((MPAssociationInputConfig) result, targetId, data);
                                            }

                                            // onComplete always follows onData on success; a JSON,
                                            // cast or instantiation failure skips both and reports
                                            // onError with the exception.
                                            if (callback != null) {
                                                callback.onData((T) result);
                                                callback.onComplete();
                                            }
                                        } catch (Exception e) {
                                            MessageLog.e(TAG, "requestAssociatingInput:", e);
                                            if (callback != null) {
                                                callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), e);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        boolean isSuper = ipChange != null;
                        if (isSuper) {
                            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                        } else {
                            if (callback != null) {
                                callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), mtopResponse);
                            }
                        }
                    }
                });
                // The response is deserialized into the query response type, which the success
                // handler casts baseOutDo to.
                business.startRequest(MtopTaobaoCbinteractionAssociationQueryResponse.class);
            }
        }
    }

    private void parseAssociationInput(MPAssociationInput associationInput, String targetId, String result, String keyword) throws JSONException {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            ipChange.ipc$dispatch("parseAssociationInput.(Lcom/taobao/message/uibiz/bo/chat/MPAssociationInput;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, associationInput, targetId, result, keyword});
        } else {
            // The payload string must contain a nested "data" object; a missing one throws
            // JSONException, which the caller turns into onError.
            JSONObject dataJson = new JSONObject(result).getJSONObject("data");
            List<String> analysisList = new ArrayList<String>();
            // A missing "analysis" or "outputs" array leaves the matching list empty instead of
            // failing.
            if (dataJson.has("analysis")) {
                JSONArray jsonArray = dataJson.getJSONArray("analysis");
                for (int i = 0; i < jsonArray.length(); i++) {
                    analysisList.add(jsonArray.getString(i));
                }
            }
            List<MPAssociationInput.Question> questionList = new ArrayList<>();
            if (dataJson.has("outputs")) {
                JSONArray jsonArray = dataJson.getJSONArray("outputs");
                // question and msgId are declared outside the loop, so an entry lacking a key
                // reuses the previous entry's value: outputs [{content:"A",msgId:1},{msgId:2}]
                // gives questions (1,"A") and (2,"A").
                String question = "";
                int msgId = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject q = jsonArray.getJSONObject(i);
                    if (q.has("content")) {
                        question = q.getString("content");
                    }
                    if (q.has("msgId")) {
                        msgId = q.getInt("msgId");
                    }
                    questionList.add(new MPAssociationInput.Question(msgId, question));
                }
            }
            // The keyword and targetId stored here are the ones this request was sent with,
            // letting the caller match results to the input.
            associationInput.setQuestionList(questionList);
            associationInput.setAnalysis(analysisList);
            associationInput.setKeyword(keyword);
            associationInput.setTargetId(targetId);
        }
    }

    /**
     * 解析关联输入配置信息,记录请求时间戳，是否支持此功能，配置的请求间隔
     *
     * @throws JSONException
     */
    private void parseAssociationInputConfig(MPAssociationInputConfig cacheEntity, String targetId, String result) throws JSONException {
        IpChange ipChange = $ipChange;
        boolean isSuper = ipChange != null;
        if (isSuper) {
            ipChange.ipc$dispatch("parseAssociationInputConfig.(Lcom/taobao/message/uibiz/bo/chat/MPAssociationInputConfig;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, cacheEntity, targetId, result});
        } else {
            JSONObject dataJson = new JSONObject(result).getJSONObject("data");
            // The current timestamp from the configured time provider is recorded as the request
            // time, so the caller can compare it with the interval.
            long lastRequestTime = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
            // Defaults when keys are absent: interval 0 and disabled; e.g. "checkInterval": 5
            // becomes 5000.
            int requestInterval = 0;
            boolean enable = false;
            if (dataJson.has("checkInterval")) {
                // 单位是s，这里转成ms
                requestInterval = dataJson.getInt("checkInterval") * 1000;
            }
            if (dataJson.has("enabled")) {
                enable = dataJson.getBoolean("enabled");
            }

            // identifierType comes from the constructor, not from the response.
            cacheEntity.setIdentifierType(identifierType);
            cacheEntity.setEnable(enable);
            cacheEntity.setRequestInterval(requestInterval);
            cacheEntity.setLastRequestTime(lastRequestTime);
            cacheEntity.setTargetId(targetId);
        }
    }

}

/*
 * Answers a TNode module action that asks for recent messages of one message type in one
 * conversation target. The arguments are read from a JSON object and checked. A query that matches
 * both the type and the conversation target id then runs through the data SDK's message service,
 * using the data source chosen from the business type. Up to five results are wrapped as share
 * messages inside an Observable, and the subscriber turns them into a JSON array of picture URLs.
 * Each reported outcome, failures included, goes through onSuccess with either a "data" or an
 * "error" key.
 */
package com.taobao.message.ui.tnode.module;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.group.model.MessageVO;
import com.taobao.message.group.model.ShareMessageVO;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.IGetMessageListCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.tao.flexbox.layoutmanager.ac.TNodeActionService;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import tb.fth;

@Keep
@SuppressWarnings("unused")
public class NodeMessageModule implements TNodeActionService.IActionServiceNativeModule {

    /**
     * Nothing is reported when args is not a JSONObject; otherwise the callback receives either a
     * data array or an error string.
     */
    @Keep
    public static void getMessageListWithType(final TNodeActionService.TNodeModuleActionContext context) {
        if (context.args instanceof JSONObject) {
            JSONObject targetInfo = (JSONObject) context.args;
            String targetId = null, bizType = null;
            // type stays 0 when the key is absent, so the type > 0 check below fails; fastjson's
            // getIntValue also yields 0 for a null value.
            int type = 0;
            if (targetInfo.containsKey("targetId")) {
                targetId = targetInfo.getString("targetId");
            }
            if (targetInfo.containsKey("bizType")) {
                bizType = targetInfo.getString("bizType");
            }
            if (targetInfo.containsKey("type")) {
                type = targetInfo.getIntValue("type");
            }
            // All three fields are required; for example {"targetId":"t1","bizType":"b","type":0}
            // fails here and reports "target empty".
            if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(bizType) && type > 0) {
                // Final copies are needed because the anonymous classes below capture these
                // values.
                final int msgType = type;
                final String convTargetId = targetId;
                // types.dataSourceType selects which DataSDKService instance serves the query.
                final CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(bizType);
                Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(final ObservableEmitter emitter) throws Exception {
                        // The AND condition matches rows whose message type equals msgType and
                        // whose conversation target id equals convTargetId.
                        Condition condition = new AndCondition();
                        condition.addCondition(new PropertyCondition(MessagePODao.Properties.MsgType, OperatorEnum.EQUAL, msgType), new PropertyCondition(MessagePODao.Properties.ConvTargetId, OperatorEnum.EQUAL, convTargetId));
                        GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), types.dataSourceType)
                                .getMessageService()
                                .listMessageByCondition(condition, new IGetMessageListCallback<List<MessageVO>>() {
                                    @Override
                                    public void onData(List<MessageVO> data) {
                                        final List<ShareMessageVO> shareMessageVOs = new ArrayList<>();
                                        // An empty list is still emitted, so the subscriber
                                        // reports an empty "data" array instead of nothing.
                                        if (data == null || data.isEmpty()) {
                                            emitter.onNext(shareMessageVOs);
                                        } else {
                                            int length = data.size();
                                            // Only the first five results are converted; with 8
                                            // messages, subList(0, 5) takes indexes 0 to 4.
                                            if (length > 5) {
                                                length = 5;
                                            }
                                            for (MessageVO tmpVO : data.subList(0, length)) {
                                                ShareMessageVO shareMessageVO = new ShareMessageVO();
                                                shareMessageVO.packageData(tmpVO);
                                                shareMessageVOs.add(shareMessageVO);
                                            }
                                            emitter.onNext(shareMessageVOs);
                                        }
                                        // Completion follows the single emission in both branches.
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        // The failure becomes a RuntimeException whose message is
                                        // "code:msg", which the error consumer below passes on as
                                        // the "error" value.
                                        emitter.onError(new RuntimeException(errorCode + ":" + errorMsg));

                                    }
                                });
                    }
                }).subscribe(new fth() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The element is the ShareMessageVO list emitted above, so the size check
                        // repeats the same five-item limit.
                        List list = (List) o;
                        JSONArray array = new JSONArray();
                        if (list != null && !list.isEmpty()) {
                            // only the first five messages are reported
                            for (ShareMessageVO shareMessageVO : (List<ShareMessageVO>) (list.size() > 5 ? list.subList(0, 5) : list)) {
                                // Each entry is the picUrl field that packageData filled from the
                                // message.
                                array.add(shareMessageVO.picUrl);
                            }
                        }
                        JSONObject resultData = new JSONObject();
                        resultData.put("data", array);
                        context.callback.onSuccess(context, resultData);
                    }
                }, new fth() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Errors reach the callback's onSuccess with an "error" key rather than
                        // through a separate failure path.
                        Throwable throwable = (Throwable) o;
                        JSONObject resultData = new JSONObject();
                        resultData.put("error", throwable.getMessage());
                        context.callback.onSuccess(context, resultData);
                    }
                });
            } else {
                // Reached when targetId or bizType is empty or type is not positive.
                JSONObject resultData = new JSONObject();
                resultData.put("error", "target empty");
                context.callback.onSuccess(context, resultData);
            }

        }
    }

}

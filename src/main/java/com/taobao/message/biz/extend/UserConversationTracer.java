/*
 * Builds a once-per-day snapshot of the user's conversation list and reports it as a statistics
 * event. checkAndReport runs an RxJava chain on SchedulerProvider's scheduler. It reads the last
 * report time from shared preferences and lists all content nodes through TreeOpFacade only when
 * at least TIME_WINDOW has passed. It then folds the Conversation nodes into one
 * BizConversationStat per biz type, chosen by traceBiztype, commits the result with TBS and stores
 * the new report time. If the window has not passed, the chain completes empty, so nothing is
 * loaded, reported or stored.
 */
package com.taobao.message.biz.extend;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.time.server_time.AmpTimeStampManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.util.ValueUtil;
import com.taobao.statistic.TBS;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tb.ConsumerCallback;
import app.core.MapFunction;
import tb.SchedulerProvider;

public class UserConversationTracer {

    /**
     * Every class and method here first reads its static $ipChange. When it is set, the call goes
     * to ipc$dispatch with a method signature string, and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "UserConversationTracer";

    /**
     * Namespace of the preference that holds the last report time. The key is SP_KEY_COUNT_TIME
     * followed by the current identifier, so each identifier keeps its own daily window.
     */
    private static final String SP_NS = "mpm_conversation_user_stat";
    private static final String SP_KEY_COUNT_TIME = "checkTime";
    //one day
    private static final long TIME_WINDOW = 1000L * 60 * 60 * 24;

    /**
     * The passed identifier picks the TreeOpFacade tree to list. The report-time key uses
     * TaoIdentifierProvider.getIdentifier(). The Disposable returned by subscribe is not kept,
     * which is what the CheckResult suppression covers, so callers cannot cancel a run once
     * started.
     */
    @SuppressLint("CheckResult")
    public static void checkAndReport(final String identifier) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("checkAndReport.(Ljava/lang/String;)V", new Object[]{identifier});
        } else {
            Observable.create(new ObservableOnSubscribe<Boolean>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                    } else {
                        // The default of 0 means an identifier with no stored time passes the
                        // check on its first call, because the current epoch time is far above one
                        // day.
                        long lastCountTime = SharedPreferencesUtil.getLongSharedPreference(SP_NS, SP_KEY_COUNT_TIME + TaoIdentifierProvider.getIdentifier(), 0L);
                        // TIME_WINDOW is 86,400,000 ms. Because of Math.abs, a stored time more
                        // than a day ahead of the current time also counts as elapsed.
                        if (Math.abs(AmpTimeStampManager.instance().getCurrentTimeStamp() - lastCountTime) >= TIME_WINDOW) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            // Completing without onNext means flatMap, map and the success
                            // consumer never run, so the stored time stays as it was.
                            emitter.onComplete();
                        }
                    }
                }
            }).subscribeOn(SchedulerProvider.scheduler())
                    .flatMap(new MapFunction<Boolean, ObservableSource<List<ContentNode>>>() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public ObservableSource<List<ContentNode>> apply(Boolean needCount) throws Exception {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                return (ObservableSource) ipChange2.ipc$dispatch("apply.(Ljava/lang/Boolean;)Lio/reactivex/ac;", new Object[]{this, needCount});
                            }
                            if (needCount) {
                                // Each list this source emits passes through map on its own and
                                // produces its own stat map and report.
                                return TreeOpFacade.identifier(identifier).listAll("1");
                            }
                            return Observable.empty();
                        }
                    })
                    .observeOn(SchedulerProvider.scheduler())
                    .map(new MapFunction<List<ContentNode>, Map<Integer, BizConversationStat>>() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public Map<Integer, BizConversationStat> apply(List<ContentNode> nodes) throws Exception {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                return (Map) ipChange2.ipc$dispatch("apply.(Ljava/util/List;)Ljava/util/Map;", new Object[]{this, nodes});
                            }
                            // Both target sets cover the whole node list, not one biz type.
                            // Lookups go through Target's equals and hashCode.
                            Map<Integer, BizConversationStat> bizConversationStatMap = new HashMap<>();
                            Set<Target> dotCountedTarget = new HashSet<>();
                            Set<Target> conversationCountedTarget = new HashSet<>();
                            for (ContentNode node : nodes) {
                                // Nodes whose object is not a Conversation are skipped entirely
                                // and create no map entry.
                                if (node.getObject() instanceof Conversation) {
                                    final Conversation conversation = (Conversation) node.getObject();
                                    int bizType = traceBiztype(conversation);
                                    // Entries are created on first use, so only biz types that
                                    // have at least one Conversation node appear in the report.
                                    BizConversationStat stat = bizConversationStatMap.get(bizType);
                                    if (stat == null) {
                                        stat = new BizConversationStat();
                                        bizConversationStatMap.put(bizType, stat);
                                    }
                                    Map<String, Object> cMap = node.getViewMap();
                                    // For "imba" conversations, conversationCount grows once per
                                    // distinct target. Every other node counts each time. Example:
                                    // two "imba" nodes with the same target add 1, and two
                                    // non-"imba" nodes add 2.
                                    if ("imba".equals(conversation.getIdentifierType())) {
                                        //ccc 需要去重, 按target
                                        if (!conversationCountedTarget.contains(conversation.getConversationIdentifier().getTarget())) {
                                            conversationCountedTarget.add(conversation.getConversationIdentifier().getTarget());
                                            stat.conversationCount++;
                                        }
                                    } else {
                                        stat.conversationCount++;
                                    }
                                    // A conversation without a view map still counts in
                                    // conversationCount but adds nothing to the sums or to
                                    // speakerCount.
                                    if (cMap != null) {
                                        int tipType = ValueUtil.getInteger(cMap, "view.tipType");
                                        int tipNumber = ValueUtil.getInteger(cMap, "view.tipNumber");
                                        String notice = ValueUtil.getString(cMap, "var.notice");
                                        // tipType decides which sum gets tipNumber. Example:
                                        // tipType 1 and tipNumber 3 adds 3 to dotSum; tipType 0
                                        // and tipNumber 2 adds 2 to numberSum.
                                        if (tipType > 0) {
                                            stat.dotSum += tipNumber;
                                        } else {
                                            stat.numberSum += tipNumber;
                                        }
                                        // speakerCount counts conversations with a non-empty
                                        // var.notice, whatever their tip values.
                                        stat.speakerCount += TextUtils.isEmpty(notice) ? 0 : 1;
                                        // Only a positive tipNumber counts toward
                                        // dotConversationCount or numberConversationCount. The
                                        // sums above still take zero or negative values.
                                        if (tipNumber > 0) {
                                            if ("imba".equals(conversation.getIdentifierType())) {
                                                //ccc, dot count去重
                                                if (!dotCountedTarget.contains(conversation.getConversationIdentifier().getTarget())) {
                                                    dotCountedTarget.add(conversation.getConversationIdentifier().getTarget());
                                                    if (tipType > 0) {
                                                        stat.dotConversationCount++;
                                                    } else {
                                                        stat.numberConversationCount++;
                                                    }
                                                }
                                            } else {
                                                if (tipType > 0) {
                                                    stat.dotConversationCount++;
                                                } else {
                                                    stat.numberConversationCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return bizConversationStatMap;
                        }
                    })
                    .subscribe(new ConsumerCallback<Map<Integer, BizConversationStat>>() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void accept(Map<Integer, BizConversationStat> statMap) throws Exception {
                            IpChange ipChange2 = $ipChange;
                            if(ipChange2 != null) {
                                ipChange2.ipc$dispatch("accept.(Ljava/util/Map;)V", new Object[]{this, statMap});
                            } else {
                                // Builds "countTime=<now>" plus
                                // ",<bizType>=numberSum_dotSum_numberConversationCount_dotConversationCount_speakerCount_conversationCount"
                                // for each entry, for example "countTime=T,20421=5_0_1_0_1_2".
                                // HashMap iteration leaves the entry order unfixed. An empty map
                                // yields only the countTime part.
                                StringBuilder sb = new StringBuilder();
                                // countTime comes from TimeStamp, while the stored check time
                                // comes from AmpTimeStampManager.
                                sb.append("countTime" + "=" + TimeStamp.getCurrentTimeStamp());
                                for (Map.Entry<Integer, BizConversationStat> entry : statMap.entrySet()) {
                                    sb.append(',');
                                    sb.append(entry.getKey()).append('=').append(entry.getValue().numberSum).append('_').append(entry.getValue().dotSum)
                                            .append('_').append(entry.getValue().numberConversationCount).append('_')
                                            .append(entry.getValue().dotConversationCount).append('_')
                                            .append(entry.getValue().speakerCount).append('_')
                                            .append(entry.getValue().conversationCount);
                                }
                                TBS.Ext.commitEvent(19999, "User_TBMSGMessage_States", null, null, new String[]{sb.toString()});
                                // The time is stored only after the event is committed. A failure
                                // anywhere earlier leaves the old time in place, so the next call
                                // tries again.
                                SharedPreferencesUtil.addLongSharedPreference(SP_NS, SP_KEY_COUNT_TIME
                                        + TaoIdentifierProvider.getIdentifier(), AmpTimeStampManager.instance().getCurrentTimeStamp());
                            }
                        }
                    }, new ConsumerCallback<Throwable>() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            IpChange ipChange2 = $ipChange;
                            if(ipChange2 != null) {
                                ipChange2.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                            } else {
                                // Failures are only logged. The stored time is not touched.
                                MessageLog.e(TAG, throwable.toString());
                            }
                        }
                    });
        }
    }

    /**
     * Counters for one biz type, built only inside this tracer through the private constructor.
     * Each field starts at 0 and is only incremented by the fold.
     */
    public static class BizConversationStat {
        public static transient volatile IpChange $ipChange;
        /**
         * Sum of tipNumber over conversations with tipType above 0.
         */
        public int dotSum;
        /**
         * Sum of tipNumber over conversations with tipType of 0 or less.
         */
        public int numberSum;
        /**
         * Conversations with positive tipNumber and tipType of 0 or less; "imba" targets are
         * counted once.
         */
        public int numberConversationCount;
        /**
         * Conversations with positive tipNumber and tipType above 0; "imba" targets are counted
         * once.
         */
        public int dotConversationCount;
        public int speakerCount;
        public int conversationCount;

        private BizConversationStat() {
        }
    }

    /**
     * Starts from the identifier's own bizType and replaces it for three target ids. Example: a
     * target with id "1002" yields 20422, whatever its original bizType. A null target or any
     * other id keeps the original value. android.text.TextUtils.equals treats a null id as no
     * match.
     */
    private static int traceBiztype(Conversation conversation) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("traceBiztype.(Lcom/taobao/message/service/inter/conversation/model/Conversation;)I", new Object[]{conversation})).intValue();
        }
        int bizType = conversation.getConversationIdentifier().getBizType();
        Target target = conversation.getConversationIdentifier().getTarget();
        if (target != null) {
            if (android.text.TextUtils.equals(target.getTargetId(), "821")) {
                bizType = 20421;
            } else if (android.text.TextUtils.equals(target.getTargetId(), "1002")) {
                bizType = 20422;
            } else if (android.text.TextUtils.equals(target.getTargetId(), "20141013170024")) {
                bizType = 20423;
            }
        }
        return bizType;
    }
}

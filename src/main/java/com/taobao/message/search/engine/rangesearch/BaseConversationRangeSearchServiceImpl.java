/*
 * Runs a paged keyword search over the messages of one conversation and hands the hits to a
 * callback wrapped in a SearchModelWap. Subclasses supply the query condition, the type name and
 * whether profile data is composed. search checks for cancellation, queries the message source,
 * then may look up the conversation's view data and pass it with the hits to
 * ISearchConfig.composeProfileData before delivering. Every delivery path goes through
 * callBackData, which adds timing and the task id to the result's context map.
 */
package com.taobao.message.search.engine.rangesearch;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.ISearchConfig;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.search.engine.ISearchRangeDataService;
import com.taobao.message.search.engine.SearchTaskManager;
import com.taobao.message.search.engine.module.ConversationViewMapFts;
import com.taobao.message.search.engine.module.MessageFts;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.search.engine.source.ConversationViewMapSearchSourceImpl;
import com.taobao.message.search.engine.source.MessageSearchSourceImpl;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Subclasses differ only in the condition they build, the name they report and whether profile
 * composition runs.
 */
public abstract class BaseConversationRangeSearchServiceImpl
    implements ISearchRangeDataService<MessageFts> {
    /**
     * Passed only to the conversation view source; this class never reads it.
     */
    private Map<String, String> configMp;
    private String mIdentity;
    /**
     * Runs the paged message query; it is built once with the identity and supported identity
     * types and then reused by every search call.
     */
    private MessageSearchSourceImpl mMessageSearchSource;
    private ConversationViewMapSearchSourceImpl mConversationViewMapSearchSource;
    private List<String> mSupportIdentityTypeList;

    /**
     * Both sources are created here, so identity and the type list are fixed for the life of the
     * instance.
     */
    public BaseConversationRangeSearchServiceImpl(String identity,List<String> supportIdentityTypeList,Map<String,String> cfg){
        this.mIdentity = identity;
        this.mSupportIdentityTypeList = supportIdentityTypeList;
        this.configMp = cfg;
        mMessageSearchSource = new MessageSearchSourceImpl(mIdentity,mSupportIdentityTypeList);
        mConversationViewMapSearchSource =
            new ConversationViewMapSearchSourceImpl(identity, configMp);
    }
    /**
     * Builds the filter for the message query; the keyword is passed to the source separately as
     * well.
     */
    public abstract Condition getSearchCondition(String keyword,String conversationCode);
    /**
     * Used as the result's type name, in log lines, in the timing key, and to decide the goods
     * flag.
     */
    public abstract String searchTyName();
    public abstract boolean isComposeProfile();
    @Override
    public void search(int type, int page, String keyword, String conversationCode, Map<String, String> dataMp,
        final DataCallback<SearchModelWap<MessageFts>> callback) {
        // When the task is already cancelled, no query runs and the callback gets onComplete
        // without any onData.
        if(isCancelSearchTask(dataMp)){
            MessageLog.e("searchAPI","cancelSearchTask "+searchTyName());
            if(callback != null){
                callback.onComplete();
            }
            return;
        }
        long startTime = System.currentTimeMillis();
        Condition condition = getSearchCondition(keyword,conversationCode);
        // True only for the goods subclass; other types pass false to the source.
        boolean containGoodsTag = TextUtils.equals(searchTyName(),SearchConstant.SearchTypeName.GOODS);
        final List<MessageFts> messageFtsList = mMessageSearchSource.getSearchMessageFts(page, type, keyword,condition,containGoodsTag);
        long costTime = System.currentTimeMillis() - startTime;
        // Null-safe count, used only for the log line.
        int size = messageFtsList != null ? messageFtsList.size() : 0;
        MessageLog.e("searchAPI","search data use time is "+costTime + " size is " + size +"--> "+searchTyName());
        // A null or empty result skips config and conversation lookups; the list, possibly null,
        // is still delivered.
        if(messageFtsList == null || messageFtsList.size() == 0){
            callBackData(messageFtsList,callback,dataMp,startTime);
            return;
        }
        // Without a search config for this identity, the hits are delivered without profile
        // composition.
        ISearchConfig searchConfig = GlobalContainer.getInstance().get(ISearchConfig.class, mIdentity, "");
        if(searchConfig == null){
            callBackData(messageFtsList,callback,dataMp,startTime);
            return;
        }
        // Only one conversation is looked up, so at most the first entry is used below.
        final List<ConversationViewMapFts> conversationViewMapFtsList = mConversationViewMapSearchSource.getConversationViewMapFtsList(Arrays.asList(conversationCode));
        if(conversationViewMapFtsList == null){
            // In debug builds a missing conversation fails loudly; release builds fall back to
            // delivering the bare hits.
            if (Env.isDebug()) {
                throw new RuntimeException("list conversation is null " + conversationCode);
            }
            callBackData(messageFtsList,callback,dataMp,startTime);
            return;
        }
        if(isComposeProfile()){
            // Checked again because the query and lookups may have taken long enough for the task
            // to be cancelled meanwhile.
            if(isCancelSearchTask(dataMp)){
                MessageLog.e("searchAPI","cancelSearchTask "+searchTyName());
                if(callback != null){
                    callback.onComplete();
                }
                return;
            }
            // Timing still starts at the beginning of search, so the reported figure includes
            // composition time.
            final long monitorTime = startTime;
            // The map passed to onData is discarded; both completion and error deliver the same
            // query list, so a failed composition never drops the hits.
            searchConfig.composeProfileData(conversationViewMapFtsList.get(0),messageFtsList, new DataCallback<Map<ConversationViewMapFts, List<MessageFts>>>() {
                @Override
                public void onData(Map<ConversationViewMapFts, List<MessageFts>> data) {
                }

                @Override
                public void onComplete() {
                    callBackData(messageFtsList,callback,dataMp,monitorTime);
                }

                @Override
                public void onError(String code, String message, Object extra) {
                    callBackData(messageFtsList,callback,dataMp,monitorTime);
                }
            });
        }else {
            callBackData(messageFtsList,callback,dataMp,startTime);
        }
    }

    /**
     * Delivers onData then onComplete with one result. Example: a search that began 1200 ms
     * earlier stores "1200" under "monitor" plus the type name. The searchTaskId from dataMp is
     * echoed back so callers can match results to tasks. With a null callback nothing happens.
     */
    private void callBackData(List<MessageFts> ftsList,DataCallback<SearchModelWap<MessageFts>> call,Map<String,String> dataMp,long timeMonitor){
        if(call != null) {
            SearchModelWap<MessageFts> result = new SearchModelWap<>(ftsList,searchTyName());
            result.getContextMap().put("monitor"+searchTyName(),""+(System.currentTimeMillis()-timeMonitor));
            result.getContextMap().put("searchTaskId", ValueUtil.getString(dataMp, "searchTaskId"));
            call.onData(result);
            call.onComplete();
        }
    }

    /**
     * Reads searchTaskId from dataMp as an integer and asks the identity's SearchTaskManager
     * whether that task was cancelled; search calls it before the query and again before
     * composition.
     */
    public boolean isCancelSearchTask(Map<String, String> dataMp){
        int id = ValueUtil.getInteger(dataMp,"searchTaskId");
        return SearchTaskManager.getInstance(mIdentity).isCancel(id);
    }
}

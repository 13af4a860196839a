/*
 * Builds a list of recent contacts from the conversations of several business types.
 * getRecentContacts maps each requested biz type to a data source type and lists the conversations
 * of every distinct source on a background scheduler. It merges the results keyed by conversation
 * code and keeps only the requested biz types. It then sorts them newest first and converts each
 * one into a Contacts object for the callback. A source that reports an error is treated as
 * finished, so the other sources still contribute.
 */
package com.taobao.message.biz.share;

import android.annotation.SuppressLint;

import com.taobao.message.biz.contacts.Contacts;
import com.taobao.message.biz.contacts.ContactsService;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.util.CvsBizTypeMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tb.ConsumerCallback;
import tb.BiFunction;
import tb.SchedulerProvider;

public class ContactsServiceImpl implements ContactsService {

    private String mIdentifier;

    private String TAG = "ContactsService";
    public ContactsServiceImpl(String identifier) {
        mIdentifier = identifier;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getRecentContacts(final List<String> bizTypes, final DataCallback<List<Contacts>> listener) {

        // The sets remove duplicates. For example, bizTypes "1","1","2" give bizTypeSet {"1","2"},
        // and biz types that share a data source type cause one query for that source. Types the
        // mapper cannot resolve are still used for filtering but add no source.
        final Set<String> dataSourceTypes = new HashSet<>();
        final Set<String> bizTypeSet = new HashSet<>();
        for(String bizType : bizTypes) {
            bizTypeSet.add(bizType);
            CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizTypeAllowDegrade(bizType);
            if(types != null) {
                dataSourceTypes.add(types.dataSourceType);
            }
        }

        // With no mapped data source the merged stream is empty. The seeded reduce then still
        // emits the empty seed, so the listener gets an empty list.
        List<Observable<Map<String, Conversation>>> obs = new ArrayList<>();
        for(final String dt : dataSourceTypes) {
            obs.add(conversationObservable(dt));
        }
        // Merge the conversation maps of all data sources into one map
        Observable.merge(obs).<Map<String, Conversation>>reduce(new HashMap<String, Conversation>(), new BiFunction<Map<String, Conversation>, Map<String, Conversation>, Map<String, Conversation>>() {
            @Override
            public Map<String, Conversation> apply(Map<String, Conversation> stringConversationMap, Map<String, Conversation> stringConversationMap2) throws Exception {
                // Both inputs are left untouched, and entries from the second map win. When two
                // sources return the same conversation code, the map that arrived later is kept,
                // and arrival order depends on the background threads.
                Map<String, Conversation> map = new HashMap<>();
                map.putAll(stringConversationMap);
                map.putAll(stringConversationMap2);
                return map;
            }
        }).subscribe(new ConsumerCallback<Map<String, Conversation>>() {
            @Override
            public void accept(Map<String, Conversation> stringConversationMap) throws Exception {
                List<Conversation> conversationList = new ArrayList<>();
                for(Conversation conversation : stringConversationMap.values()) {
                    // Sources are queried per data source type rather than per biz type. Each
                    // conversation's biz type, in string form, must therefore exactly match one of
                    // the requested strings.
                    if(bizTypeSet.contains(String.valueOf(conversation.getConversationIdentifier().getBizType()))) {
                        conversationList.add(conversation);
                    }

                }
                Collections.sort(conversationList, new ConversationComparator());
                if(listener != null) {
                    listener.onData(convert(conversationList));
                    listener.onComplete();
                }
            }
        }, new ConsumerCallback<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MessageLog.e(TAG, throwable.toString());
                if(listener != null) {
                    // Every failure is reported with the same fixed code, the throwable's text as
                    // the message, and a null extra.
                    listener.onError("unknow", throwable.toString(), null);
                }


            }
        });

    }

    /**
     * Orders conversations by last message time, newest first. For times 100 and 200, compare
     * returns 1, so the 200 conversation sorts ahead. Equal times return 0 and keep their order
     * under the stable Collections.sort.
     */
    public static class ConversationComparator implements Comparator<Conversation> {

        private ConversationComparator() {
        }

        @Override
        public int compare(Conversation o1, Conversation o2) {
            long firstTime = o1.getConvContent().getMsgSummary().getMessageTime();
            long secondTime = o2.getConvContent().getMsgSummary().getMessageTime();

            if (firstTime < secondTime) {
                return 1;
            } else if (firstTime > secondTime) {
                return -1;
            }

            return 0;
        }

    }

    private Observable<Map<String, Conversation>> conversationObservable(final String dt) {
        return Observable.create(new ObservableOnSubscribe<Map<String, Conversation>>() {
            @Override
            public void subscribe(final ObservableEmitter<Map<String, Conversation>> emitter) throws Exception {

                // The service is looked up by this instance's identifier and the data source type,
                // and the listing starts only when the observable is subscribed.
                GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier, dt).getConversationService().listAllConversation(FetchStrategy.FORCE_LOCAL, null,  null, new DataCallback<Result<List<Conversation>>>() {
                    @Override
                    public void onData(Result<List<Conversation>> listResult) {
                        // A null result or null data emits nothing, so that source adds no entries
                        // but still completes normally.
                        if(listResult != null && listResult.getData() != null) {
                            emitter.onNext(conversationMap(listResult.getData()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        // An error ends this source with onComplete rather than onError, so merge
                        // keeps waiting for the other sources and the listener still gets their
                        // results.
                        emitter.onComplete();
                    }
                });

            }
        }).subscribeOn(SchedulerProvider.background());
    }

    private Map<String, Conversation> conversationMap(List<Conversation> list) {
        Map<String, Conversation> map = new HashMap<>();
        for(Conversation conversation : list) {
            // Keys are conversation codes, so a later conversation with the same code replaces the
            // earlier one.
            map.put(conversation.getConvCode().getCode(), conversation);
        }
        return map;
    }

    private List<Contacts> convert(List<Conversation> list) {
        List<Contacts> retList = new ArrayList<>();
        for(Conversation conversation : list) {
            Contacts contacts = convert(conversation);
            // Only a null conversation converts to null, and it is dropped rather than added to
            // the list.
            if(contacts != null) {
                retList.add(contacts);
            }

        }
        return retList;
    }

    private Contacts convert(Conversation conversation) {
        if(conversation == null) {
            return null;
        }
        Contacts contacts = new Contacts();
        // Group conversations ("G") set the group id, and user conversations ("U") set the user id
        // and type. Any other entity type leaves those unset but still fills the shared fields
        // below.
        if ("G".equals(conversation.getConversationIdentifier().getEntityType())) {
            contacts.setGroupId(conversation.getConversationIdentifier().getTarget().getTargetId());
        } else if ("U".equals(conversation.getConversationIdentifier().getEntityType())) {
            contacts.setUserType(conversation.getConversationIdentifier().getTarget().getTargetType());
            contacts.setUserId(conversation.getConversationIdentifier().getTarget().getTargetId());
        }
        contacts.setEntityType(conversation.getConversationIdentifier().getEntityType());
        contacts.setBizType(conversation.getConversationIdentifier().getBizType());
        contacts.setLastContactTime(conversation.getConvContent().getMsgSummary().getMessageTime());

        // The display name and avatar come only from the view map and only when the key is
        // present; otherwise the field keeps its Contacts default.
        if (conversation.getViewMap() != null && conversation.getViewMap().containsKey("displayName")) {
            contacts.setDisplayName(conversation.getViewMap().get("displayName"));
        }
        if (conversation.getViewMap() != null && conversation.getViewMap().containsKey("avatarURL")) {
            contacts.setHeadUrl(conversation.getViewMap().get("avatarURL"));
        }
        return contacts;
    }
}

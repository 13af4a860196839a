/*
 * Resolves which conversation identifiers are merged for a target, either asynchronously from a
 * content tree node or from a fixed local list. getMergeInfo fetches the node
 * "conv-imba-merge-<targetId>" from tree "1" for the given account and turns its "ext.mergeInfo"
 * JSON array into a list. getDemoteMergeInfo builds its list without any fetch. One shared
 * instance is reached through getInstance.
 */
package com.taobao.message.biz.imba;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import tb.FunctionCallback;

public class IMBAMergeBiz {
    private static final String TAG="IMBAMergeBiz";
    private static final String TREE_ID="1";
    /**
     * The holder class is loaded, and the instance created, on the first getInstance call; Java
     * class initialization runs that creation once.
     */
    public static class SingletonHolder {
        private static IMBAMergeBiz instance=new IMBAMergeBiz();

        private SingletonHolder() {}
    }

    public static IMBAMergeBiz getInstance(){
        return SingletonHolder.instance;
    }

    @SuppressLint("CheckResult")
    public Observable<List<ConversationIdentifier>> getMergeInfo(String targetType, String targetId, int bizType, String accountId){
        // Example: targetId "123" gives the node id "conv-imba-merge-123".
        String nodeId="conv-imba-merge-"+targetId;
        return TreeOpFacade.identifier(accountId).fetch(TREE_ID,nodeId).map(new FunctionCallback<ContentNode, List<ConversationIdentifier>>() {
            @Override
            public List<ConversationIdentifier> apply(ContentNode contentNode) throws Exception {
                List<ConversationIdentifier> identifiers = new ArrayList<>();
                String mergeInfo = ValueUtil.getString(contentNode.getViewMap(), "ext.mergeInfo");
                try {
                    List<ConversationIdentifier> cis=JSON.parseArray(mergeInfo,ConversationIdentifier.class);
                    // Entries are added only for a non-empty mergeInfo; otherwise the returned
                    // list stays empty.
                    if(!TextUtils.isEmpty(mergeInfo)){
                        identifiers.addAll(cis);
                    }
                }catch (Exception e){
                    // The exception is logged and rethrown, so the Observable ends with that error
                    // instead of emitting a list.
                    MessageLog.e(TAG,e.toString());
                    throw e;
                }
                return identifiers;
            }
        });

    }

    /**
     * 降级逻辑
     */
    public List<ConversationIdentifier> getDemoteMergeInfo(String targetType, String targetId, int bizType){
        // Returns two entries for the same target and bizType with cvsType 0, differing only in
        // entity type, "PU" first and then "UU". No I/O is done.
        List<ConversationIdentifier> identifiers=new ArrayList<>();
        ConversationIdentifier identifier = new ConversationIdentifier();
        identifier.setBizType(bizType);
        identifier.setTarget(Target.obtain(targetType,targetId));
        identifier.setCvsType(0);
        identifier.setEntityType("PU");
        identifiers.add(identifier);
        ConversationIdentifier identifier2 = new ConversationIdentifier();
        identifier2.setBizType(bizType);
        identifier2.setTarget(Target.obtain(targetType,targetId));
        identifier2.setCvsType(0);
        identifier2.setEntityType("UU");
        identifiers.add(identifier2);
        return identifiers;
    }
}

/*
 * Turns batches of conversations into tree node data for one identifier and hands them to the tree
 * facade, so that conversation adds, changes and removals show up in the message tree. Adds and
 * changes drop conversations whose status is 1 and wrap the rest as `DynamicData`, keyed by
 * conversation code and typed `"conv-"` plus the helper's type. A batch that reaches the static
 * `refreshSize`, while SQL is available, triggers a full tree refresh; any other batch goes
 * through the incremental change notification. Removals send only conversation codes.
 */
package com.taobao.message.support.conversation;

import android.annotation.SuppressLint;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.util.BaseMutilUserObject;

import java.util.ArrayList;
import java.util.List;

import app.core.Consumer;

public class TreeConversationNodeHelper extends BaseMutilUserObject {
    private static String TAG = "TreeConversationNodeHelper";
    private String mType;
    /**
     * Static, so one threshold is shared by every helper instance; `setRefreshSize` changes it for
     * all of them.
     */
    private static int refreshSize = 100;


    public static void setRefreshSize(int refreshSize) {
        TreeConversationNodeHelper.refreshSize = refreshSize;
    }

    public TreeConversationNodeHelper(String identifier, String type) {
        super(identifier);
        this.mType = type;
    }


    /**
     * The returned subscription is not kept, hence the suppressed result check; the outcome is
     * only logged.
     */
    @SuppressLint("CheckResult")
    public void notifyAdd(List<Conversation> list){
        // The threshold counts conversations after filtering: with the threshold at 100 and SQL
        // available, 150 items with 10 of status 1 leave 140 and refresh the tree, while 105 items
        // with 10 of status 1 leave 95 and take the incremental path.
        List<DynamicData> dataList = new ArrayList<>();
        if(list != null){
            for(Conversation conversation : list){
                // conversations with status 1 are skipped
                if(conversation.getStatus() != 1){
                    // Built through the overridable `convert`, unlike `notifyChanged`.
                    dataList.add(convert(conversation));
                }
            }
            /**
             * refresh tree
             */
            if(ModuleEntry.isSQLAvailable() && dataList.size() >= refreshSize){
                TreeOpFacade.identifier(getIdentifier()).refreshTreeWithDynamicData(dataList)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                MessageLog.e(TAG, "notifyAdd refreshTreeWithDynamicData " + aBoolean+" type: "+ mType);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MessageLog.e(TAG, "notifyAdd refreshTreeWithDynamicData error. throwable: "+throwable.toString()+" type: "+ mType);

                            }
                        });
            }else{
                // Also taken for every batch when SQL is unavailable, whatever its size; a batch
                // whose conversations are all filtered out arrives here as an empty list. A null
                // list skips both paths.
                TreeOpFacade.identifier(getIdentifier()).notifyDynamicDataChanged(dataList);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void notifyChanged(List<Conversation> list){
        List<DynamicData> dataList = new ArrayList<>();
        if(list != null){
            for(Conversation conversation : list){
                // conversations with status 1 are skipped
                if(conversation.getStatus() != 1){
                    // Builds the same code key and type as `convert` but inline, so overriding
                    // `convert` or `getUniqueKey` changes only `notifyAdd`.
                    dataList.add(new DynamicData(conversation.getConvCode().getCode(), getType(), conversation));
                }
            }
            /**
             * refresh tree
             */
            if(ModuleEntry.isSQLAvailable() && dataList.size() >= refreshSize){
                TreeOpFacade.identifier(getIdentifier()).refreshTreeWithDynamicData(dataList)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                MessageLog.e(TAG, "notifyChanged refreshTreeWithDynamicData " + aBoolean+" type: "+ mType);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MessageLog.e(TAG, "notifyChanged refreshTreeWithDynamicData error. throwable: "+throwable.toString()+" type: "+ mType);

                            }
                        });
            }else{
                TreeOpFacade.identifier(getIdentifier()).notifyDynamicDataChanged(dataList);
            }
        }
    }

    public void notifyRemoved(List<Conversation> list){
        List<String> idList = new ArrayList<>();
        if(list != null){
            for(Conversation conversation : list){
                // No status filter here, so status-1 conversations are still sent for removal.
                idList.add(conversation.getConvCode().getCode());
            }
            TreeOpFacade.identifier(getIdentifier()).notifyDynamicDataRemoved(idList);
        }
    }


    public DynamicData convert(Conversation conversation){
        return new DynamicData<Conversation>(getUniqueKey(conversation), getType(), conversation);
    }

    private String getType(){
        // Gives every node from one helper the same type, for example `"conv-"` plus `mType`.
        return "conv-" + mType;
    }

    public String getUniqueKey(Conversation conversation){
        return conversation.getConvCode().getCode();
    }

}

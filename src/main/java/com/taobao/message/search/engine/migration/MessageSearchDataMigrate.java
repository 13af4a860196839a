/*
 * Rewrites stored history messages for one identifier and type, page by page, through a provider
 * from the data SDK open point config. Each page is transformed by the provider and written back
 * with replaceBatch. The last written message then serves as the cursor for the next query. The
 * result goes to the callback: true when the pages run out or the size limit is passed, false when
 * a write returns nothing.
 */
package com.taobao.message.search.engine.migration;

import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSearchMigrateOpenPointprovider;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.search.api.IMigrateCallback;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public class MessageSearchDataMigrate extends BaseSearchDataMigrate {

    private static final int MAX_MIGRATE_SIZE = 1000;
    private static final int PAGE_SIZE = 100;

    private MessageStoreHelper messageStoreHelper;


    public MessageSearchDataMigrate(String identifier, String type) {
        super(identifier, type);

        this.messageStoreHelper = new MessageStoreHelper(identifier,type);
    }

    @Override
    public void migrate(IMigrateCallback callback) {
        DataSDKOpenPointConfig dataSDKOpenPointConfig = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identifier,type);
        MessageSearchMigrateOpenPointprovider searchMigrateOpenPointprovider = dataSDKOpenPointConfig.getMessageSearchMigrateOpenPointprovider();
        // In debug builds a missing provider throws; otherwise success is reported, so the task is
        // recorded as done and not retried.
        if(searchMigrateOpenPointprovider == null){
            if(Env.isDebug()) {
                throw new RuntimeException("provider is null. " + identifier + "," + type);
            }else{
                if(callback != null){
                    callback.callback(true);
                }
                return;
            }
        }

        //分页获取历史消息
        List<Message> mLastQueryIBADatas;
        // The first query uses a fresh message with sorted time -1 as its cursor.
        Message mLastMessageCursor = new Message();
        mLastMessageCursor.setSortedTime(-1);
        mLastQueryIBADatas = messageStoreHelper.query(mLastMessageCursor, mLastMessageCursor.getSortedTime(),PAGE_SIZE,false,null,null);
        int totalCount = 0;
        // The bound is checked before each page, so pages of 100 stop only after the eleventh page
        // brings the total from 1000 to 1100.
        while(totalCount <= 1000) {
            if (CollectionUtil.isEmpty(mLastQueryIBADatas)) {
                break;
            } else {
                totalCount += mLastQueryIBADatas.size();
            }
            // The provider receives the raw page and returns the messages to store.
            List<Message> messages = searchMigrateOpenPointprovider.migrate(mLastQueryIBADatas);
            // An empty result from replaceBatch counts as a failed write.
            if(CollectionUtil.isEmpty(messageStoreHelper.replaceBatch(messages))) {
              if(Env.isDebug()){
                  throw new RuntimeException("replaceBatch error");
              }else{
                  if(callback != null){
                      callback.callback(false);
                      return;
                  }
              }
            }
            // The last transformed message and its sorted time become the cursor for the next
            // page.
            mLastMessageCursor = messages.get(messages.size() - 1);
            mLastQueryIBADatas = messageStoreHelper.query(mLastMessageCursor, mLastMessageCursor.getSortedTime(), PAGE_SIZE, false, null, null);


        }
        // Success is reported even when the loop ended on the size limit with more messages still
        // stored.
        if(callback != null){
            callback.callback(true);
        }
    }
}

/*
 * Loads a page of history messages for one conversation by combining the caller's local messages
 * with cloud messages. loadMessage returns the locals directly when CloudSynInfo reports the
 * conversation synced and the locals are recent enough; otherwise it calls doCloudAction.
 * doCloudAction asks TimeLinePresenter whether the query time falls in an already-merged range and
 * delivers the locals inside that range. requestMessage then has CloudMessagePresenter fetch
 * server messages. CloudMessageCallBack delivers the remote page, marks the conversation synced
 * and merges the fetched range into the timeline. Every load call replaces the shared subscriber,
 * local list and result object that pending callbacks still read.
 */
package com.taobao.message.biz.cloud;

import android.text.TextUtils;

import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.List;

/**
 * 加载消息类：
 * 本地消息已与云端同步时直接回调本地消息，否则结合timeline拉取云端消息
 */

public class CloudMessageLoadSource {

    public static final String TAG = "CloudMessageLoadManager.";

    /**
     * Receives all results; removeCallBack clears it, after which deliveries guarded by a null
     * check are dropped.
     */
    private DataCallback<ListMessageData<LocalAndRemoteMessage<Message>>> mSubscriber;

    private TimeLinePresenter mTimeLinePresenter;
    /**
     * Local page supplied by the caller; it is the fallback payload when offline or when roaming
     * is reported closed.
     */
    private ListMessageData<List<Message>> mMessageList;
    /**
     * Result object rebuilt on every load call with an empty LocalAndRemoteMessage, then filled
     * with local and remote lists in stages.
     */
    private ListMessageData<LocalAndRemoteMessage<Message>> mSubscribeData;
    private String mBizType;
    private String mConversationId;
    /**
     * Set by setQueryTime to the later of now and the requested start time; only loadMessage's
     * cloud path uses it.
     */
    private long mQueryTime;


    public static final int TIME_RANGE_ERROR = 50006;
    private CloudMessagePresenter mCloudMessagePresenter;
    private String mIdentity;
    /**
     * Used as the far lower bound when all older cloud messages are requested.
     */
    private final long  MIN_CLOUD_MESSAGE_TIME = 0;//后台最小时间


    /**
     * startTime and owner are passed only to CloudMessagePresenter.
     */
    public CloudMessageLoadSource(String identity, String bizType, String conversationId, long startTime,String owner) {
        this.mIdentity = identity;
        this.mBizType = bizType;
        this.mConversationId = conversationId;

        mTimeLinePresenter = new TimeLinePresenter(mIdentity,mConversationId);
        mCloudMessagePresenter = new CloudMessagePresenter(mIdentity,bizType,conversationId,startTime,owner);

    }

    public void loadMessage( int count, long startTime,ListMessageData<List<Message>> data,
                            DataCallback<ListMessageData<LocalAndRemoteMessage<Message>>> subscriber){

        this.mMessageList = data;
        this.mSubscriber = subscriber;
        this.mSubscribeData = new ListMessageData<>(this.mMessageList);

        LocalAndRemoteMessage<Message> message = new LocalAndRemoteMessage<>();
        mSubscribeData.setContent(message);

        MessageLog.e("messageUILoad","--loadMessage--- " + mConversationId + " conversationTime " + startTime +" ");

        setQueryTime(startTime);
        List<Message> messageList = null;
        if(mMessageList != null && mMessageList.getContent() != null){
            messageList = mMessageList.getContent();
        }

        //未与云端同步或本地消息早于查询时间时拉取云端消息
        boolean isSyncServer = CloudSynInfo.checkSyncedCloudMessage(mIdentity + mConversationId);
        // Times are compared in whole seconds: a first local message sent at 1,500,999 ms against
        // a start of 1,500,100 ms gives 1500 for both, so the locals are returned without a cloud
        // fetch.
        if(!isSyncServer || messageList == null || messageList.size() <=0 || (messageList.get(0).getSendTime()/1000) < (startTime/1000) ){
            doCloudAction(mQueryTime,messageList,count,true);
        }else{
            final List<Message> msgList = mMessageList.getContent();
            mSubscribeData.getContent().setLocalMessages(msgList);
            // hasMore is false only when fewer locals than requested exist, e.g. 12 locals for a
            // count of 20; a null list reports true.
            if(msgList != null && msgList.size() < count){
                mSubscribeData.getContent().setHasMore(false);
            }else{
                mSubscribeData.getContent().setHasMore(true);
            }
            mSubscriber.onData(mSubscribeData);
            mSubscribeData.setNeedMergeTimeLine(false);
            mSubscriber.onComplete();
        }
    }

    public void loadMoreMessage( long queryTime, int count,ListMessageData<List<Message>> data,
                                 DataCallback<ListMessageData<LocalAndRemoteMessage<Message>>> subscriber ,boolean isLoadOldCloud){
        this.mMessageList = data;
        this.mSubscriber = subscriber;
        this.mSubscribeData = new ListMessageData<>(this.mMessageList);

        LocalAndRemoteMessage<Message> message = new LocalAndRemoteMessage<>();
        mSubscribeData.setContent(message);

        MessageLog.e(TAG,"--loadMoreMessage--- " + mConversationId +" " + queryTime);

        List<Message> messageList = null;
        if(mMessageList != null && mMessageList.getContent() != null){
            messageList = mMessageList.getContent();
        }
        doCloudAction(queryTime,messageList,count,isLoadOldCloud);
    }

    /**
     * 记录查询时间，取当前时间与传入时间中的较大值
     */
    private void setQueryTime(long queryTime){
        this.mQueryTime = TimeStamp.getCurrentTimeStamp();
        if(this.mQueryTime <queryTime){
            this.mQueryTime = queryTime;
        }

    }

    /**
     * 检查查询时间是否在timeline中，先回调timeline内的本地消息，再请求云端消息
     * @param isLoadOldCloud 是否拉取所有的cloud消息
     */
    public void doCloudAction(long startQueryTime,List<Message> messageList, int count,boolean isLoadOldCloud){
        // Three outcomes follow. Enough timeline messages complete the load here. A partial set is
        // delivered and then the server is asked too. A time outside the timeline gets an
        // asynchronous first delivery before the request.
        TimeLinePresenter.TimeLineCheckResult timeLineResult = mTimeLinePresenter.checkTimeInTimeLine(startQueryTime);
        MessageLog.e("messageUILoad","--- checkTimeInTimeLine ");
        if(timeLineResult.isInTimeLine){//时间点在timeLine中
            List<Message> timeLineMessageList = mCloudMessagePresenter.getTimeLineMessage(messageList,timeLineResult.timeLneBigTime,timeLineResult.timeLineSmallTime);
            // && binds tighter than ||, so a timeline lower bound of 0 alone also ends the load
            // with hasMore true, even with fewer messages than count; e.g. count 20 and 20
            // timeline messages finish here with no network call.
            if(timeLineMessageList != null && timeLineMessageList.size() == count || timeLineResult.timeLineSmallTime == 0){//拿到足够的limit数量
                if(mSubscriber != null) {
                    mSubscribeData.getContent().setLocalMessages(timeLineMessageList);
                    mSubscribeData.getContent().setHasMore(true);
                    mSubscribeData.setNeedMergeTimeLine(false);
                    mSubscriber.onData(mSubscribeData);
                    mSubscriber.onComplete();
                }
                return;
            }else if(timeLineMessageList != null && timeLineMessageList.size() > 0 && timeLineMessageList.size() < count){
                MessageLog.e(TAG, "--in time  messageSize < count---");
                if(mSubscriber != null) {
                    mSubscribeData.getContent().setLocalMessages(timeLineMessageList);
                    mSubscribeData.setNeedMergeTimeLine(false);
                    mSubscriber.onData(mSubscribeData);
                }
            }

        }else{//时间点不在timeLine中

            List<Message> timeLineMessageList = mCloudMessagePresenter.getTimeLineMessage(messageList,timeLineResult.timeLneBigTime,timeLineResult.timeLineSmallTime);
            mSubscribeData.getContent().setLocalMessages(timeLineMessageList);
            MessageLog.e("messageUILoad","-- first message onData---");
            if(mSubscriber != null){ //首次回调先异步回调timeline内部分
                // The first delivery runs on the thread pool, so it can arrive after the server
                // response.
                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e("messageUILoad","-- message do first onData---");
                        // The field is read once into a local, so a removeCallBack between the
                        // null check and the call cannot cause a call on null.
                        DataCallback<ListMessageData<LocalAndRemoteMessage<Message>>> subscriber = mSubscriber;
                        if(subscriber != null){
                            subscriber.onData(mSubscribeData);
                        }
                    }
                });
            }
        }
        requestMessage(startQueryTime,count,timeLineResult,isLoadOldCloud);
    }


    /**
     * 请求服务器历史消息
     */

    public void requestMessage(final long startQueryTime,final int count,TimeLinePresenter.TimeLineCheckResult timeLineResult,boolean isLoadOldCloud){
        // Online, an old-cloud load requests from startQueryTime back to MIN_CLOUD_MESSAGE_TIME,
        // while any other load requests from the current time down to startQueryTime. Offline, the
        // caller's locals are delivered and the load completes.
        if(NetworkUtil.isNetworkAvailable(Env.getApplication())){
            MessageLog.e(TAG,"--requestMessage--- " + isLoadOldCloud);
            //isLoadOldCloud = true 代表是否拉取所有的cloud消息

            if(isLoadOldCloud){//这一步是拉取所有的服务器消息
                mCloudMessagePresenter.requestServerMessage(startQueryTime,MIN_CLOUD_MESSAGE_TIME,count,new CloudMessageCallBack(startQueryTime,count,timeLineResult,isLoadOldCloud),isLoadOldCloud);
            }else{//这一步是根据开始和结束时间拉取没有的云端消息
                mCloudMessagePresenter.requestServerMessage(TimeStamp.getCurrentTimeStamp(),startQueryTime,count,new CloudMessageCallBack(startQueryTime,count,timeLineResult,isLoadOldCloud),isLoadOldCloud);
                
            }
        }else{
            if(mSubscriber != null) {
                mSubscribeData.getContent().setLocalMessages(mMessageList.getContent());
                mSubscriber.onData(mSubscribeData);
                mSubscribeData.setNeedMergeTimeLine(false);
                mSubscriber.onComplete();
            }
        }
    }


    /**
     * 请求失败时回调；漫游关闭时回调本地消息
     */
    private void doError(int errorCode,String msg) {
        // The time-range error delivers the locals without onComplete; any other code delivers
        // whatever has been collected and completes.
        if (TIME_RANGE_ERROR == errorCode) {
            MessageLog.e(TAG, "漫游关闭");
            if(mSubscriber != null) {
                mSubscribeData.getContent().setLocalMessages(mMessageList.getContent());
                mSubscriber.onData(mSubscribeData);
            }
        } else {
            if(mSubscriber != null) {
                mSubscriber.onData(mSubscribeData);
                mSubscriber.onComplete();
            }
        }
    }




    /**
     * Keeps each request's query time, count, timeline result and mode, so a response is handled
     * with its own request's values rather than the outer fields.
     */
    public class CloudMessageCallBack implements RequestCallback{

        private long mQueryTime;
        private int mCount;
        private TimeLinePresenter.TimeLineCheckResult mTimeLineCheckResult;
        private boolean isLoadOldCloud;

        public CloudMessageCallBack(long queryTime, int  count ,TimeLinePresenter.TimeLineCheckResult  timeLineCheckResult,boolean isOldCloud ){
            mQueryTime = queryTime;
            mCount = count;
            mTimeLineCheckResult = timeLineCheckResult;
            this.isLoadOldCloud = isOldCloud;
        }

        @Override
        public void onSuccess(Object... data) {
            // Expects data[0] as the message list, data[1] as the next-cursor string and data[2]
            // as a boolean hasMore; fewer than three entries is treated as error -1.
            if(data == null || data.length < 3){
                CloudMessageLoadSource.this.doError(-1,null);
                return;
            }
            final List<Message> messageList = ( List<Message>)data[0];
            final long startQueryTime = mQueryTime;
            long endTime = mQueryTime;
            if(messageList != null && messageList.size() > 0){
                // endTime becomes the send time of the last returned message, and the conversation
                // is marked synced once any message arrives.
                endTime = Long.valueOf( messageList.get(messageList.size() - 1).getSendTime());
                CloudSynInfo.setSyncedMessage(mIdentity + mConversationId, true);
            }
            String nextCursorValue = null;
            if(data.length > 1 ){
                nextCursorValue = (String)data[1];
            }
            
            if(TextUtils.isEmpty(nextCursorValue)){//没有下一个key证明已经到底了，所以消息已经都拿全了
                CloudSynInfo.setSyncedMessage(mIdentity + mConversationId, true);
                MessageLog.e(TAG, "mNextKey is null  消息加载完");
                endTime = 0;
            }

            mSubscribeData.getContent().setRemoteMessages(messageList);
            mSubscribeData.setNeedMergeTimeLine(false);
            // endTime is 0 only after an empty cursor, which is reported as no more history.
            if(endTime == 0){
                mSubscribeData.getContent().setHasMore(false);
            }
            if(mSubscriber != null){
                MessageLog.e("messageUILoad",  "cloudMessage onData");
                mSubscriber.onData(mSubscribeData);
                // onComplete fires only when data[2] is false, so further responses are expected
                // on this same callback otherwise.
                boolean hasMore = (boolean)data[2];
                if(!hasMore){
                    mSubscriber.onComplete();
                }
            }
            // The merge needs isLoadOldCloud plus either a non-empty list with a presenter or an
            // empty cursor; after an empty cursor endTime is 0, so the range from startQueryTime
            // down to 0 is merged.
            if((mTimeLinePresenter != null && messageList != null && messageList.size() > 0 || TextUtils.isEmpty(nextCursorValue)) && isLoadOldCloud){
                mTimeLinePresenter.mergeTimeLine(startQueryTime,endTime,mTimeLineCheckResult.mTimeLineInfos);
            }

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onError(int errorCode, String msg) {
            MessageLog.e("CloudMessageLoadManager.MessageLink.", "CloudMessageCallBack onError " + errorCode + " " + msg);
            CloudMessageLoadSource.this.doError(errorCode,msg);
        }
    }

    public String getConversationId() {
        return mConversationId;
    }


    /**
     * Pending deliveries check the field when they run, so clearing it also suppresses the queued
     * first delivery.
     */
    public void removeCallBack(){
        mSubscriber = null;
    }



}

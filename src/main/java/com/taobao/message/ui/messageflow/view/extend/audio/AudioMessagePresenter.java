/*
 * Plays voice messages in a message flow list one at a time when their bubbles are clicked, and
 * can chain to the next audio message when one finishes. A click arrives through handleEvent and
 * goes to onContentClick. That method stops any current playback, stores the message and its list
 * position in playingAudioVO, marks it playing and calls playAudio; the player then reports back
 * through onComplete or onCancel. An AudioPlayList, kept in step with list inserts and removals,
 * supplies the next message for auto play. downloadAudioFile prefetches remote audio into the
 * cache so that content.localPath can be used. setProps supplies the context, identifiers and
 * lifecycle subscription that later calls rely on, and page destroy stops playback and disposes
 * that subscription.
 */
package com.taobao.message.ui.messageflow.view.extend.audio;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewModel;
import com.taobao.message.ui.messageflow.view.extend.helper.IMessageViewConfigService;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewConfigManager;
import com.taobao.message.uikit.media.audio.AudioPlayer;
import com.taobao.message.uikit.media.audio.OnAudioPlayListener;
import com.taobao.message.uikit.media.audio.impl.SystemMediaPlayer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tb.ConsumerCallback;

public class AudioMessagePresenter extends BaseReactPresenter<BaseState> implements IAudioMessagePresenter , OnAudioPlayListener{

    private static final String TAG = "AudioMessagePresenter";
    private IMessageView audioMessageView;
    private IMessageViewModel audioMessageModel;
    private AudioPlayer mAudioPlayer;

    /**
     * The message being played and its adapter position, or null when nothing is playing; the
     * position is used to refresh that row and to scroll to it.
     */
    private Pair<MessageVO<Audio>, Integer> playingAudioVO;
    private AudioPlayList audioPlayList;
    private Context context;
    private String identifier;
    private String identifierType = "";
    /**
     * Lets start load the message list only on its first call.
     */
    private boolean isFirst = true;
    private Disposable disposable;
    /**
     * Holds the message id of the playing message, so checkAudioIsPlaying can match by id even
     * when a view is bound to a different MessageVO object for the same message.
     */
    private Set<String> playingSet;
    /**
     * Kept across calls so startPlayMonitor can cancel the previous timer before posting a new
     * one.
     */
    private Runnable runnable;

    //需要单独适配的
    private final String[] specialDevice = new String[]{"vivo Xplay5A"};
    private String entityType;


    /**
     * Registering as the model's view event handler is what routes bubble events to handleEvent;
     * the player listener is set later, on each click.
     */
    public AudioMessagePresenter(IMessageView iMessageView, IMessageViewModel model, SystemMediaPlayer audioPlayer){
        audioPlayList = new AudioPlayList();

        audioMessageView = iMessageView;
        audioMessageModel = model;
        audioMessageModel.setViewEventHandler(this);
        mAudioPlayer = audioPlayer;
        playingSet = new HashSet<>(1);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Only click events whose content is an Audio are consumed; any other event returns false.
        // The position entry must be present, because unboxing a missing value throws.
        if ("MPMMIEventBubbleClicked".equals(event.name)){
            final Object content = event.data.get("MPMMLMessageVO");
            int positon = (Integer) event.data.get("MPMMLMessagePosition");
            if (content instanceof MessageVO && ((MessageVO) content).content instanceof Audio) {
                return onContentClick((MessageVO) content, positon);
            }
        }
        return false;
    }

    public void setProps(final MessageFlowViewContract.Props props){
        context = props.getOpenContext().getContext();
        identifier = props.getIdentify();
        identifierType = props.getDataSource();
        entityType = props.getEntityType();
        audioMessageModel.setDataSource(identifierType);
        audioMessageModel.setIdentifier(props.getIdentify());
        // The subscription is stored so PAGE_DESTORY can dispose it; lifecycle errors are only
        // logged.
        disposable = props.getOpenContext().getPageLifecycle().subscribe(new ConsumerCallback<PageLifecycle>() {
            @Override
            public void accept(PageLifecycle pageLifecycle) {
                handlePageLifecycleEvent(pageLifecycle);
            }
        }, new ConsumerCallback<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LocalLog.e(TAG, throwable.toString());
            }
        } );
    }

    private void handlePageLifecycleEvent(PageLifecycle pageLifecycle) {
        switch (pageLifecycle) {
            // Playback is stopped before unsubscribing; every other lifecycle value is ignored.
            case PAGE_DESTORY:
                stopPlay();
                if (disposable != null) {
                    disposable.dispose();
                }
                break;
            default:
                break;
        }
    }

    private boolean onContentClick(MessageVO messageVO, int position) {
        // Set before playing so the player's onComplete and onCancel come back to this presenter.
        mAudioPlayer.setOnAudioPlayListener(this);
        // Uses identity comparison: clicking the same MessageVO again stops it, while clicking a
        // different one stops the current message first. Both branches report the event as
        // consumed.
        if (playingAudioVO != null && messageVO == playingAudioVO.first) {
            stopPlay();
            return true;
        } else {
            if (playingAudioVO != null) {
                stopPlay();
            }
            playingAudioVO = new Pair(messageVO, position);
            markPlaying(playingAudioVO.first);
            // Full refresh with a null payload, after the playing flag is set, so the bubble
            // redraws in its playing state.
            notifyItemRangeChanged(playingAudioVO.second, 1, null);
            playAudio(playingAudioVO.first);
            return true;
        }
    }

    public void stopPlay() {
        if (playingAudioVO != null) {
            // The player is stopped only while the content is still flagged as playing, but
            // playingAudioVO is cleared in every case so the next click starts fresh.
            if (playingAudioVO.first != null && playingAudioVO.first.content.isPlaying) {
                mAudioPlayer.stop();
                markStopPlaying(playingAudioVO.first);
                notifyItemRangeChanged(playingAudioVO.second, 1, null);
            }
        }
        playingAudioVO = null;
    }

    private void playAudio(final MessageVO<Audio> audioMessageVO) {
        if (audioMessageVO != null) {
            audioMessageModel.markReadRemote(audioMessageVO);
            String url = audioMessageVO.content.url;
            String localPath = audioMessageVO.content.localPath;
            // Path resolution order: content.localPath filled by downloadAudioFile, then a cache
            // lookup by conversation code and url, then the url itself when it is not a network
            // url. For example, a url "/sdcard/a.amr" with no cached entry becomes the local path.
            if (TextUtils.isEmpty(localPath)){
                localPath = ResourceCacheHelper.getInstance().get(((Message)audioMessageVO.originMessage).getConvCode().getCode(), "audio", url);
            }
            if (TextUtils.isEmpty(localPath) && !URLUtil.isNetUrl(url)) {
                localPath = url;
            }
            if (Env.isDebug() && MessageLog.isDebug()){
                MessageLog.d(TAG, "playAudio query cache["+url+"]: "+localPath);
            }
            if (localPath != null){
                File localFile = new File(localPath);
                // The local file is used only if it exists and is non-empty; otherwise the url is
                // played.
                if (localFile.exists() && localFile.length() > 0) {
                    mAudioPlayer.play(localPath);
                }else{
                    mAudioPlayer.play(url);
                }
            }else {
                mAudioPlayer.play(url);
            }

            // Partial refresh with a payload list, unlike the null full refresh used elsewhere.
            // This reads playingAudioVO, so callers must set it before calling playAudio.
            List<Integer> listenList = new ArrayList<>(1);
            listenList.add(2);
            notifyItemRangeChanged(playingAudioVO.second, 1, listenList);

            // Scrolls only when the row lies outside the visible range; for example, auto play
            // advancing to position 30 while rows 10 to 25 are visible scrolls to 30.
            if (playingAudioVO.second < audioMessageView.getParentComponent().getFirstVisiblePosition()
                    || playingAudioVO.second > audioMessageView.getParentComponent().getLastVisiblePosition()) {
                audioMessageView.getParentComponent().smoothScrollToPosition(playingAudioVO.second);
            }
            // On matched devices a timer also fires onComplete after the message duration.
            if (isSpecialDevice()){
                startPlayMonitor(audioMessageVO.content.duration);
            }
        }
    }

    @Override
    public void start() {
        if (isFirst) {
            isFirst = false;
            // The first call hands the list to the model, starts prefetching and seeds the play
            // list.
            audioMessageModel.setMessageVOList(audioMessageView.getParentComponent().getMessageVOList());
            List<MessageVO> messageVOList = audioMessageView.getParentComponent().getMessageVOList();
            downloadAudioFile(messageVOList);
            audioPlayList.addFirst(messageVOList);
        }
    }

    @Override
    public void onComplete() {
        // Marks the finished message stopped and refreshes its row. Auto play is skipped only when
        // a config exists and disables it; a null config lets it continue.
        if (playingAudioVO != null) {
            markStopPlaying(playingAudioVO.first);
            notifyItemRangeChanged(playingAudioVO.second, 1, null);
            IMessageViewConfigService messageViewConfigService = MessageViewConfigManager.getInstance().getConfig(identifier, identifierType, entityType);
            if (messageViewConfigService != null && !messageViewConfigService.enableAudioAutoPlay()) {
                playingAudioVO = null;
            } else {
                // The next message is looked up before the finished one is removed from the play
                // list, so the finished message cannot be chosen again.
                MessageVO next = audioPlayList.next(playingAudioVO.first);
                audioPlayList.remove(playingAudioVO.first);
                if (next != null) {
                    // The next message must still be in the parent list; its current index becomes
                    // the stored position.
                    if (audioMessageView.getParentComponent().getMessageVOList().indexOf(next) != -1) {
                        playingAudioVO = Pair.create(next, audioMessageView.getParentComponent().getMessageVOList().indexOf(next));
                        markPlaying(playingAudioVO.first);
                        notifyItemRangeChanged(playingAudioVO.second, 1, null);
                        playAudio(next);
                    } else {
                        playingAudioVO = null;
                    }
                } else {
                    playingAudioVO = null;
                }

            }

        }
    }

    @Override
    public void onCancel() {
        // A cancel is handled like a user stop.
        stopPlay();
    }

    @Override
    public void onSpeakerChanged(int status) {
    }

    @Override
    public void onItemRangeInserted(List<MessageVO> messageVOList, int positionStart, int itemCount) {
        // New items are prefetched before the play list is extended.
        downloadAudioFile(messageVOList);
        List<MessageVO> realInsertVO = new ArrayList<>(messageVOList);

        //如果插入点在当前第一条数据的前面，则判断为向队头插入
        MessageVO firstMessage = audioPlayList.getFirst();
        // An insert is added at the head when it starts before the current first entry, and at the
        // tail when it reaches past the last entry. For example, with the last entry at index 9,
        // inserting 3 items at 10 gives 13 > 9, so they are appended. Both checks can apply to the
        // same insert.
        if (positionStart < audioMessageView.getParentComponent().getMessageVOList().indexOf(firstMessage)) {
            audioPlayList.addFirst(realInsertVO);
        }

        //如果插入点在当前最后一条数据的后面，则判断为向队尾插入
        MessageVO lastMessage = audioPlayList.getLast();
        int lastLocation = audioMessageView.getParentComponent().getMessageVOList().indexOf(lastMessage);
        if (positionStart + itemCount > lastLocation) {
            audioPlayList.addLast(realInsertVO);
        }

    }

    @Override
    public void onItemRangeRemoved(List<MessageVO> messageVOList, int positionStart, int itemCount) {
        List<MessageVO> removedMessages = new ArrayList<>(messageVOList);
        // Each removed message is dropped from the play list, iterating over a copy of the passed
        // list.
        for (MessageVO vo : removedMessages) {
            audioPlayList.remove(vo);
        }
    }

    @Override
    public void onItemRangeChanged(List<MessageVO> messageVOList, int positionStart, int itemCount) {
        // Changed items are prefetched again, so a url that appears on update is also cached.
        downloadAudioFile(messageVOList);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, List list) {
        // Delegates to the parent component, which owns the adapter.
        audioMessageView.getParentComponent().notifyItemRangeChanged(positionStart, itemCount, list);
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        audioMessageView.getParentComponent().notifyItemRangeRemoved(positionStart, itemCount);
    }

    public boolean checkAudioIsPlaying(MessageVO messageVO){
        Message message = (Message) messageVO.originMessage;
        // A message with no id is never reported as playing.
        return message.getMsgCode().getMessageId() == null ? false : playingSet.contains(message.getMsgCode().getMessageId());
    }

    private void markPlaying(MessageVO<Audio> audioMessageVO){
        // The content flag is what stopPlay checks; clearing the set first leaves exactly one id
        // in it.
        audioMessageVO.content.isPlaying = true;
        playingSet.clear();
        playingSet.add(((Message)audioMessageVO.originMessage).getMsgCode().getMessageId());
    }

    private void markStopPlaying(MessageVO<Audio> audioMessageVO){
        audioMessageVO.content.isPlaying = false;
        playingSet.remove(((Message)audioMessageVO.originMessage).getMsgCode().getMessageId());
    }

    private boolean isSpecialDevice(){
        // Requires manufacturer, brand and model to match.
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo") && Build.BRAND.equalsIgnoreCase("vivo")){
            for (String special : specialDevice){
                if (Build.MODEL.equalsIgnoreCase(special)){
                    return true;
                }
            }
        }
        return  false;
    }

    private void startPlayMonitor(int duration){
        //双重保护逻辑，duration为秒数
        if (runnable == null){
            runnable = new Runnable() {
                @Override
                public void run() {
                    AudioMessagePresenter.this.onComplete();
                }
            };
        }
        // Removing first keeps a single pending timer; a duration of 5 posts a delay of 6000 ms.
        UIHandler.removeCallbacks(runnable);
        UIHandler.postDelayed(runnable, (duration+1)*1000);
    }

    private void downloadAudioFile(List<MessageVO> messageVOList){
        if (messageVOList != null){
            for (MessageVO messageVO : messageVOList){
                if (messageVO.content instanceof Audio){
                    final Audio content = (Audio)messageVO.content;
                    // Only Audio contents with a network url are fetched. The cache callback
                    // writes content.localPath, which playAudio checks first; a null localPath
                    // leaves the field unchanged.
                    if (content.url != null && URLUtil.isNetUrl(content.url)){
                        ResourceCacheHelper.getInstance().asyncGetRemotePath(((Message)messageVO.originMessage).getConvCode().getCode(), "audio", content.url, new ResourceCacheHelper.CacheListener() {
                            @Override
                            public void onGetFinished(@NonNull String remotePath, @Nullable String localPath) {
                                if (localPath != null){
                                    MessageLog.e(TAG, "onGetFinished:"+remotePath+"  ,localPath:"+localPath);
                                    content.localPath = localPath;
                                }
                            }
                        });
                    }

                }
            }
        }
    }
}

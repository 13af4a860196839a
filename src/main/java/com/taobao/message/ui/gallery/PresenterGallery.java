/*
 * Loads a conversation's messages through a PictureLoadInterface and keeps the image ones as
 * ImageItem entries in an observable list that the gallery view reads. It opens the media viewer
 * when an item is clicked. start binds the list and issues the first load, and each pull-down
 * event loads again, anchored on the head message. Each reply is deduplicated by message code and
 * prepended, so mVOList holds exactly the image messages of mMessageList in the same order. Every
 * load's subscription is held until end disposes them.
 */
package com.taobao.message.ui.gallery;

import android.app.Activity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.messageflow.view.extend.image.Image;
import com.taobao.message.uibiz.service.mediaviewer.IMediaViewerService;
import com.taobao.message.uikit.media.query.bean.ImageItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.functions.Action;
import tb.ConsumerCallback;
import tb.SchedulerProvider;

public class PresenterGallery extends BaseReactPresenter<ContractGallery.State> {
    /**
     * When set, methods that check it forward their call here by descriptor and arguments instead
     * of running their own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final int PAGE_SIZE = 1000;
    private static final String TAG = "PresenterGallery";
    private Activity mActivity;
    /**
     * Codes of every message already taken into mMessageList; a repeated code in a later reply is
     * dropped.
     */
    private Set<MsgCode> mCodeSet;
    /**
     * Holds each load's subscription so end can cancel pending loads; once disposed, RxJava
     * disposes anything added afterwards at once.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private String mIdentifier;
    private PictureLoadInterface mModel;
    /**
     * All loaded messages, image or not; index 0 is the head whose code anchors the next pull-down
     * load.
     */
    private ArrayList<Message> mMessageList;
    /**
     * Image-only view list, bound to the view as "categorylist" in start.
     */
    private ObservableExArrayList<ImageItem> mVOList;
    private IViewGallery mView;
    private String mDataSource;

    public PresenterGallery(IViewGallery view, Activity activity, String identifier, String source, PictureLoadInterface model) {
        this.mModel = model;
        this.mMessageList = new ArrayList();
        this.mCodeSet = new HashSet();
        this.mVOList = new ObservableExArrayList();
        this.mActivity = activity;
        this.mIdentifier = identifier;
        this.mDataSource = source;
        this.mView = view;
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        // The list is bound before the first load so that items the load prepends reach the view
        // through the observable list.
        setListProperty("categorylist", this.mVOList);
        // A null anchor marks the initial load: once its result arrives, the view scrolls to the
        // bottom.
        loadMore(null);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        String eventName = event.name;
        // intArg0 indexes mVOList, that is the image messages of mMessageList in order. An
        // out-of-range value throws.
        if (eventName.equals("event.message.gallery.item.click")) {
            jumpImageMessageDetail(getImageMessage(event.intArg0));
            return true;
        } else if (!eventName.equals("event.message.gallery.pull.down.load")) {
            return false;
        } else {
            // Anchors on the head message's code, and the reply goes in front of it; with no
            // messages yet it repeats the initial load, including the scroll to bottom.
            if (this.mMessageList.size() > 0) {
                loadMore(this.mMessageList.get(0).getMsgCode());
            } else {
                loadMore(null);
            }
            return true;
        }
    }

    private void loadMore(MsgCode msgCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadMore.(Lcom/taobao/message/service/inter/message/model/MsgCode;)V", new Object[]{this, msgCode});
            return;
        }
        // Wraps the callback-based mModel.load in an Observable. onData emits, onComplete
        // completes, and onError logs and completes instead of failing, so the error consumer only
        // sees exceptions thrown in subscribe or in accept.
        this.mDisposables.add(Observable.create(new ObservableOnSubscribe<Result<List<Message>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void subscribe(ObservableEmitter<Result<List<Message>>> emitter) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                } else {
                    PresenterGallery.this.mModel.load(msgCode, 1000, new DataCallback<Result<List<Message>>>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onData(Result<List<Message>> result) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                            } else if (!emitter.isDisposed()) {
                                emitter.onNext(result);
                            }
                        }

                        @Override
                        public void onComplete() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            } else if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object postData) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, postData});
                            } else if (!emitter.isDisposed()) {
                                MessageLog.e(PresenterGallery.TAG, errorCode + "|" + errorMsg);
                                emitter.onComplete();
                            }
                        }
                    });
                }
            }
        }).takeLast(1).observeOn(SchedulerProvider.mainThread()).subscribe(new ConsumerCallback<Result<List<Message>>>() {
            public static transient volatile IpChange $ipChange;

            // Runs on the main thread with only the last Result emitted before the load completed,
            // because of takeLast(1). A load that errors before any data, or never completes,
            // never reaches here.
            @Override
            public void accept(Result<List<Message>> result) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("accept.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                    return;
                }
                // A null or empty reply changes no list, but an initial load still scrolls to the
                // bottom below.
                if (!(result == null || result.getData() == null || result.getData().isEmpty())) {
                    List<Message> list = new ArrayList();
                    List<Message> messages = (List) result.getData();
                    // Walks the reply from end to start, so list holds it reversed: a reply [A, B,
                    // C] with B's code already seen gives list [C, A].
                    for (int i = result.getData().size() - 1; i >= 0; i--) {
                        if (!PresenterGallery.this.mCodeSet.contains(messages.get(i).getMsgCode())) {
                            Message message = messages.get(i);
                            list.add(message);
                            PresenterGallery.this.mCodeSet.add(message.getMsgCode());
                        }
                    }
                    // New messages go in front of those already held, so the first entry of list
                    // becomes the anchor for the next pull-down.
                    if (PresenterGallery.this.mMessageList.size() > 0) {
                        PresenterGallery.this.mMessageList.addAll(0, list);
                    } else {
                        PresenterGallery.this.mMessageList.addAll(list);
                    }
                    // convert drops non-image messages, so imageItems lines up with the image
                    // messages of list, and prepending it keeps mVOList aligned with mMessageList.
                    List<ImageItem> imageItems = PresenterGallery.this.convert(list);
                    if (PresenterGallery.this.mVOList.size() > 0) {
                        PresenterGallery.this.mVOList.addAll(0, imageItems);
                    } else {
                        PresenterGallery.this.mVOList.addAll(imageItems);
                    }
                }
                // Only the initial load, with its null anchor, scrolls; pull-down loads never call
                // scrollToBottom.
                if (msgCode == null) {
                    PresenterGallery.this.mView.scrollToBottom();
                }
            }
        }, new ConsumerCallback<Throwable>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Throwable throwable) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                    return;
                }
                // Logs exceptions from the chain, including any thrown in accept; the lists and
                // state are left as they were.
                MessageLog.e(PresenterGallery.TAG, throwable.toString());
            }
        }, new Action() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if (PresenterGallery.this.mMessageList.isEmpty()) {
                    PresenterGallery.this.setState(new ContractGallery.State("empty"));
                }
            }
        }));
    }

    /**
     * Opens the local media viewer at the clicked message. The request is built from the message's
     * conversation target, types and code plus this presenter's identifier and data source, with
     * video, video-message and expression-message choices turned off.
     */
    private void jumpImageMessageDetail(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("jumpImageMessageDetail.(Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{this, message});
            return;
        }
        IMediaViewerService.RequestBuilder builder = new IMediaViewerService.RequestBuilder(this.mActivity, message.getConversationIdentifier().getTarget(), message.getMsgCode(), this.mIdentifier, this.mDataSource, message.getConversationIdentifier().getCvsType(), message.getConversationIdentifier().getBizType(), message.getConversationIdentifier().getEntityType());
        builder.setEnableVideo(false);
        builder.setChooseVideoMessage(false);
        builder.setChooseExpressionMessage(false);
        DelayInitContainer.getInstance().get(IMediaViewerService.class).startMediaViewerActivityForLocal(this.mActivity, 0, builder.build());
    }

    /**
     * Maps a position in mVOList back to its message by counting image messages in mMessageList:
     * with [text, img1, text, img2], index 1 returns img2. The post-increment compares count
     * before raising it, so index 0 is the first image.
     */
    private Message getImageMessage(int index) {
        int count = 0;
        for (Message message : this.mMessageList) {
            if (message.getMsgContent() instanceof ImageMsgBody && count++ == index) {
                return message;
            }
        }
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    /**
     * Keeps the order of dataList and skips messages that are not images.
     */
    private List<ImageItem> convert(List<Message> dataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("convert.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, dataList});
        }
        List<ImageItem> imageItems = new ArrayList();
        for (Message data : dataList) {
            if (convert(data) != null) {
                imageItems.add(convert(data));
            }
        }
        return imageItems;
    }

    /**
     * Returns null for non-image messages. For images, the attachment, width and height are all
     * taken at the body's send resolution type, and the Image built from them supplies the
     * thumbnail (previewUrl) and the full path (bigUrl).
     */
    private ImageItem convert(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageItem) ipChange.ipc$dispatch("convert.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/uikit/media/query/bean/ImageItem;", new Object[]{this, message});
        } else if (!(message.getMsgContent() instanceof ImageMsgBody)) {
            return null;
        } else {
            ImageMsgBody imageMsgBody = (ImageMsgBody) message.getMsgContent();
            Attachment attachment = imageMsgBody.getAttachment(imageMsgBody.getSendImageResolutionType());
            int height = imageMsgBody.getHeight(imageMsgBody.getSendImageResolutionType());
            Image image = new Image(attachment.getRemoteUrl(), imageMsgBody.getWidth(imageMsgBody.getSendImageResolutionType()), height);
            ImageItem item = new ImageItem();
            item.setThumbnailPath(image.previewUrl);
            item.setImagePath(image.bigUrl);
            return item;
        }
    }

    @Override
    public void end() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("end.()V", new Object[]{this});
            return;
        }
        // The base end runs first; disposing mDisposables then stops outstanding loads, so no late
        // reply updates the lists or the view.
        super.end();
        this.mDisposables.dispose();
    }

    /**
     * Lets a replacement object reach the base end: the single matching case calls super$end and
     * returns null, and any other name throws InstantReloadException naming it and the class.
     */
    public static Object ipc$super(PresenterGallery presenterGallery, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1608439838:
                presenterGallery.super$end();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/ui/gallery/PresenterGallery"));
        }
    }

    /**
     * Exposes the base end to ipc$super, since a static method cannot call super.end directly.
     */
    private void super$end() {
        super.end();
    }
}

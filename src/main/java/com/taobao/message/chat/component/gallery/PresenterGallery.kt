/*
 * Feeds a media gallery list and opens a viewer for the item the user taps. It pages messages from
 * mModel, drops any code it has already seen, converts each new message into an ImageItem and
 * merges these into mVOList, which is bound to the view as "categorylist". start must run first:
 * it binds the list and makes a load with a null anchor. Each pull-down event then loads again,
 * anchored at the first held message. mMessageList, mMessageMap and mCodeSet persist across loads
 * and are updated together on the main thread, and end disposes any load still pending.
 */
package com.taobao.message.chat.component.gallery

import android.app.Activity

import com.taobao.message.chat.api.component.gallery.ContractGallery
import com.taobao.message.chat.component.gallery.sectionadapter.bean.SectionItem
import com.taobao.message.chat.component.gallery.tool.DataProcessor
import com.taobao.message.chat.media.RequestBuilder
import com.taobao.message.chat.message.image.Image
import com.taobao.message.chat.track.UTWrapper
import com.taobao.message.chat.util.DegradeUtil
import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.container.common.mvp.BaseReactPresenter
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageExMsgBody
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody
import com.taobao.message.datasdk.facade.message.newmsgbody.NewVideoMsgBody
import com.taobao.message.kit.core.DelayInitContainer
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.service.inter.tool.callback.DataCallback
import com.taobao.message.uikit.media.IMediaViewerService
import com.taobao.message.uikit.media.query.bean.ImageItem
import com.taobao.messagesdkwrapper.messagesdk.model.Result
import com.taobao.messagesdkwrapper.messagesdk.model.Target
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode
import com.taobao.statistic.CT

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable

import app.media.MainSchedulers
import app.media.RxAction
import app.media.RxConsumer

class PresenterGallery(view: IViewGallery, activity: Activity, identifier: String,
                       dataSource: String?, private val mModel: PictureLoadInterface, target: Target?, bizType: Int, ccode: String?, entityType: String?): BaseReactPresenter<ContractGallery.State>() {
    /**
     * Each later page is inserted at index 0, so element 0 is always the anchor passed to the next
     * pull-down load.
     */
    private val mMessageList = ArrayList<Message>()
    /**
     * Maps a message id to its Message so a clicked ImageItem can be turned back into the message
     * handed to the viewer.
     */
    private val mMessageMap = HashMap<String, Message>()
    private val mDisposables = CompositeDisposable()
    /**
     * Codes already accepted; a message that shows up again in a later, overlapping page is
     * skipped rather than shown twice.
     */
    private val mCodeSet = HashSet<MsgCode>()
    private val mVOList = ObservableExArrayList<SectionItem<ImageItem>>()
    private val mActivity: Activity = activity
    private val mIdentifier: String = identifier
    private val mDataSource: String? = dataSource
    private val mTarget: Target? = target
    private val mBizType: Int = bizType
    private val mCcode: String? = ccode
    private val mView: IViewGallery = view
    private val mEntityType: String? = entityType

    companion object {
        private const val TAG = "PresenterGallery"
        /**
         * Number of messages requested from mModel in each load.
         */
        private const val PAGE_SIZE = 100
    }

    override fun start() {
        // Registered before the first load so the view observes mVOList before any items are
        // merged into it.
        setListProperty("categorylist", mVOList)
        loadMore(null)
    }

    override fun handleEvent(event: BubbleEvent<*>): Boolean {
        // Returns true for the two gallery events it handles and false for any other event, so
        // callers can tell whether the event was consumed.
        when (event.name) {
            "event.message.gallery.item.click" -> {
                val item: ImageItem = event.`object` as ImageItem
                // A click whose message id was never indexed is still consumed, but nothing opens.
                val message: Message? = mMessageMap.get(item.messageId)
                if (null != message) {
                    jumpImageMessageDetail(message)
                }
                return true
            }

            "event.message.gallery.pull.down.load" -> {
                // With nothing loaded yet, a pull-down repeats the initial null-anchored load
                // instead of failing on an empty list.
                if (mMessageList.size > 0) {
                    loadMore(mMessageList.get(0))
                } else {
                    loadMore(null)
                }
                return true
            }
        }

        return false
    }

    private fun loadMore(curMsg: Message?) {
        // Wraps the callback-based model in an Observable; takeLast(1) means only the last onData
        // before completion reaches the subscriber. onError logs and completes, so the subscriber
        // gets no result, or the last one seen, and the completion action still runs.
        mDisposables.add(Observable.create(ObservableOnSubscribe<Result<List<Message>?>> { emitter: ObservableEmitter<Result<List<Message>?>> ->
            mModel.load(curMsg, PAGE_SIZE, object : DataCallback<Result<List<Message>?>> {
                override fun onData(data: Result<List<Message>?>) {
                    if (!emitter.isDisposed) {
                        // Only the payload is copied into a fresh Result; any other fields of the
                        // model's result are not passed on.
                        var sendData = Result<List<Message>?>()
                        sendData.setData(data.getData())
                        emitter.onNext(sendData)
                    }
                }

                override fun onComplete() {
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }

                override fun onError(errorCode: String, errorMsg: String, errorObj: Any) {
                    if (!emitter.isDisposed) {
                        MessageLog.e(TAG, errorCode + "|" + errorMsg)
                        emitter.onComplete()
                    }
                }
            })
        }).takeLast(1).observeOn(MainSchedulers.mainThread()).subscribe(object : RxConsumer<Result<List<Message>?>?> {
            @kotlin.Throws(Exception::class)
            override fun accept(result: Result<List<Message>?>?) {
                if (null != result && null != result.getData()) {
                    val messages: List<Message>? = result.getData()
                    if (messages!!.isNotEmpty()) {
                        var temp = ArrayList<Message>();
                        // Walks the page from its end, so temp is reversed: for a page [A, B, C]
                        // where B's code was already seen, temp becomes [C, A].
                        for (index in messages.size-1 downTo 0) {
                            if (!mCodeSet.contains(messages.get(index).getCode())) {
                                temp.add(messages.get(index));
                                mCodeSet.add(messages.get(index).getCode());
                            }
                        }
                        // The new, already-deduplicated messages go in front of everything already
                        // held and are indexed for click lookup.
                        if (mMessageList.size > 0) {//表示不是第一次加载
                            mMessageList.addAll(0, temp);
                            addIndexMessages(temp);
                        } else {
                            mMessageList.addAll(temp);
                            addIndexMessages(temp);
                        }
                        // Only this page's messages are converted, so DataProcessor receives just
                        // the new items to merge into mVOList.
                        var vos = convert(temp);
                        DataProcessor.processItems(mVOList, vos);
                    }
                }

                // Only the initial, null-anchored load scrolls to the bottom, even if it returned
                // nothing; pull-down loads leave the scroll position alone.
                if (null == curMsg) {
                    mView.scrollToBottom()
                }

            }
        }, object : RxConsumer<Throwable> {
            @kotlin.Throws(Exception::class)
            override fun accept(throwable: Throwable) {
                MessageLog.e(TAG, throwable.toString())
            }
        }, object : RxAction {
            @kotlin.Throws(Exception::class)
            override fun run() {
                // Runs on completion, including after a model error; the empty state is set only
                // if no message has been loaded at all.
                if (mMessageList.isEmpty()) {
                    setState(ContractGallery.State("empty"))
                }
            }
        }))
    }

    /**
     * Indexes by message id; a later message with the same id replaces the earlier entry.
     */
    private fun addIndexMessages(messages: List<Message>) {
        for (message in messages) {
            mMessageMap.put(message.getCode().getMessageId(), message)
        }
    }

    private fun jumpImageMessageDetail(msg: Message) {
        val builder = RequestBuilder(mActivity, mTarget, msg.getCode(), mIdentifier,
                mDataSource, mBizType, mEntityType, 3, mCcode)
                .setSenderName(null)
                .setOriMessage(msg)
                .setHeadUrl(null)
                .setEnableVideo(true)
                .setChooseVideoMessage(true)
                .setChooseExpressionMessage(false)
                .setPageName("Page_ChatInteract_Detail")
        // Type 105 opens the viewer as a video and every other type as an image, matching the 105
        // branch in convert.
        if (msg.getMsgType() == 105) { // video
            builder.setSource("video")
        } else {
            builder.setSource("image")
        }

        val service = DelayInitContainer.getInstance().get(IMediaViewerService::class.java)
        // The click is recorded with the bizType only after the viewer has been started.
        service.startInteractiveActivity(mActivity, 4617, builder.build())
        val pl: MutableMap<String, String> = HashMap(1)
        pl.put("bizType", mBizType.toString())
        UTWrapper.recordClick("Page_viewAllMedia", CT.Button, "Item_Click", null,
                pl)
    }

    private fun convert(msgList: List<Message>): List<ImageItem> {
        val dataList = java.util.ArrayList<ImageItem>()
        for (msg in msgList) {
            // The single-message convert always returns an item, so each message yields one entry;
            // types other than 102, 103 and 105 produce an ImageItem with no paths, id or ext
            // values set.
            convert(msg)?.let {
                dataList.add(convert(msg))
            }
        }
        return dataList
    }

    /**
     * Chooses a body parser by msgType and builds the preview and full-size paths through Image
     * from that body's URL, width and height.
     */
    private fun convert(msg: Message): ImageItem {
        val image = ImageItem()
        if (msg.getMsgType() == 102) {
            val imageMsgBody = NewImageMsgBody(msg.getOriginalData(), msg.getLocalExt())
            val imageUrl = Image(imageMsgBody.getUrl(), imageMsgBody.getWidth(), imageMsgBody.getHeight())
            image.apply {
                setThumbnailPath(imageUrl.previewUrl)
                setImagePath(imageUrl.bigUrl)
                messageId = msg.getCode().getMessageId()
                dateAdded = msg.getSendTime().toLong()
            }
            // The "type" ext value is what the view receives to tell still images from videos.
            image.ext["type"] = 102

            // hasGoods is true only when the body reports goods info and
            // DegradeUtil.isOpenRichMedia() is on.
            image.ext["hasGoods"] = imageMsgBody.hasGoodsInfo() && DegradeUtil.isOpenRichMedia()
        } else if (msg.getMsgType() == 103) {
            val imageExMsgBody = NewImageExMsgBody(msg.getOriginalData(), msg.getLocalExt())
            val imageUrl = Image(imageExMsgBody.getGifUrl(), imageExMsgBody.getWidth(), imageExMsgBody.getHeight())
            image.apply {
                setThumbnailPath(imageUrl.previewUrl)
                setImagePath(imageUrl.bigUrl)
                messageId = msg.getCode().getMessageId()
                dateAdded = msg.getSendTime().toLong()
            }
            // Type 103 is built from the GIF URL but tagged as type 102, so it is handled like a
            // plain image and never gets hasGoods.
            image.ext["type"] = 102
        } else if (msg.getMsgType() == 105) {
            val videoMsgBody = NewVideoMsgBody(msg.getOriginalData(), msg.getLocalExt())
            val imageUrl = Image(videoMsgBody.getPic(), videoMsgBody.getWidth(), videoMsgBody.getHeight())
            image.apply {
                setThumbnailPath(imageUrl.previewUrl)
                setImagePath(imageUrl.bigUrl)
                messageId = msg.getCode().getMessageId()
                dateAdded = msg.getSendTime().toLong()
                // Only the type 105 branch sets size, and its duration ext value is set just
                // below.
                size = videoMsgBody.getSize()
            }
            image.ext["type"] = 105
            image.ext["duration"] = videoMsgBody.getDuration()
            image.ext["hasGoods"] = videoMsgBody.hasGoodsInfo() && DegradeUtil.isOpenRichMedia()
        }
        return image
    }

    override fun end() {
        super.end()
        // Called after super.end(); disposing cancels pending loads, so later model callbacks see
        // a disposed emitter and emit nothing.
        mDisposables.dispose()
    }
}

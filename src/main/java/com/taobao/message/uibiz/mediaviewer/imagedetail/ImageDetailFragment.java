/*
 * Hosts the media viewer in a fragment: it reads the launch arguments into
 * ImageDetailContract.Props, builds an ImageDetailComponent from them and returns that component's
 * view as its own. onCreateView fixes the order: the arguments are read first, then the optional
 * listener becomes the component's dispatch parent, then the component is mounted, its view is
 * fetched and mounting is completed. The fragment is also the component's OpenContext, giving it
 * the activity and the page lifecycle stream; the other OpenContext methods it overrides return
 * null or do nothing. Back presses go to the component once it exists.
 */
package com.taobao.message.uibiz.mediaviewer.imagedetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycleDispatchFragment;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.container.common.module.IModularized;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.uibiz.mediaviewer.ImageDetailComponent;
import com.taobao.message.uibiz.mediaviewer.base.IImageDetailControlListener;
import com.taobao.message.uibiz.mediaviewer.base.ImageDetailContract;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Description : Media picker Fragment
 */
public class ImageDetailFragment extends PageLifecycleDispatchFragment implements OpenContext {

    public final String TAG = "SwipePopActivity";
    /**
     * The component's root view, which onCreateView returns as the fragment's view.
     */
    private ViewGroup mView;
    /**
     * Captured in onCreateView, so getContext returns null before then.
     */
    private Activity mContext;

    /**
     * Null until onCreateView runs; onBackPressed checks for this.
     */
    private ImageDetailComponent imageDetailComponent;

    /**
     * Built by initData only when the fragment has arguments; otherwise it is still null when
     * componentWillMount receives it.
     */
    private ImageDetailContract.Props props;

    /** Told of the viewer's events (the interaction detail page sets it); none by default. */
    private IImageDetailControlListener mImageDetailChangeListener;

    /**
     * Only takes effect if called before onCreateView, because the listener is checked only there
     * when the dispatch parent is installed.
     */
    public void setImageDetailChangeListener(IImageDetailControlListener listener) {
        mImageDetailChangeListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored before the component is built, so getContext already has an answer while the
        // component mounts.
        mContext = getActivity();
        // Must run before componentWillMount, which receives the props this fills in.
        initData(container);
        imageDetailComponent = new ImageDetailComponent();
        // Without a listener no dispatch parent is set, and the component's bubbled events go
        // nowhere here.
        if (mImageDetailChangeListener != null) {
            // The viewer's events bubble up to the listener: a settled swipe as the new message.
            imageDetailComponent.setDispatchParent(new EventProcessor() {
                @Override
                public boolean handleEvent(BubbleEvent<?> event) {
                    if (ImageDetailContract.Event.EVENT_CHANGE_MESSAGE.equals(event.name)) {
                        mImageDetailChangeListener.handleMessageChange((Message) event.object);
                    } else {
                        mImageDetailChangeListener.handleEvent(event);
                    }
                    // Returns false for every event, whichever branch handled it.
                    return false;
                }
            });
        }
        // The order matters: props go in first, then the view is fetched, then componentDidMount
        // runs once that view exists.
        imageDetailComponent.componentWillMount(props);
        mView = (ViewGroup) imageDetailComponent.getUIView();
        imageDetailComponent.componentDidMount();
        return mView;
    }

    private void initData(ViewGroup container) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The fragment is the props' OpenContext and the container is their view.
            props = new ImageDetailContract.Props(this, container);
            // getInt without a default gives 0 for a missing key, so type and curIndex fall back
            // to 0.
            props.type = bundle.getInt("EXTRA_SOURCE_TYPE");
            props.bucketId = bundle.getString("ALUBM_PARAM_BUCKET_ID");
            props.curIndex = bundle.getInt("ALUBM_PARAM_CUR_INDEX");
            // The newer pages (the interaction detail page) hand the engine's code and target, the
            // older ones these: both are taken as these.
            Object code = bundle.getSerializable("MESSAGE_PARAM_MESSAGE_CODE");
            // Both MsgCode classes are accepted: an engine code is rebuilt from its message id and
            // client id, a null stays null, and any other type fails the cast with a
            // ClassCastException.
            props.messageCode = code instanceof com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode
                    ? new MsgCode(((com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode) code).getMessageId(),
                    ((com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode) code).getClientId()) : (MsgCode) code;
            Object target = bundle.getSerializable("MESSAGE_PARAM_TARGET");
            // Same conversion for the target: an engine Target is rebuilt with Target.obtain from
            // its type and id, and a null stays null.
            props.target = target instanceof com.taobao.messagesdkwrapper.messagesdk.model.Target
                    ? Target.obtain(((com.taobao.messagesdkwrapper.messagesdk.model.Target) target).getTargetType(),
                    ((com.taobao.messagesdkwrapper.messagesdk.model.Target) target).getTargetId()) : (Target) target;
            // getString gives null for a missing key, so the identify and data source values may
            // be null.
            props.setIdentify(bundle.getString("MESSAGE_PARAM_IDENTIFY"));
            props.setDataSource(bundle.getString("MESSAGE_PARAM_DATASOURCE"));

            // getBoolean, getInt and getLong are given the current Props value as their default.
            // A missing key therefore keeps the Props defaults, e.g. maxCount stays 9 and
            // enableOriginal keeps its default.
            props.enableOriginal = bundle.getBoolean("MEDIA_ENABLE_ORIGINAL", props.enableOriginal);
            props.enableEditImage = bundle.getBoolean("MEDIA_ENABLE_EDITIMAGE", props.enableEditImage);
            props.maxCount = bundle.getInt("MEDIA_MAXCOUNT", props.maxCount);
            props.maxVideoSize = bundle.getLong("MEDIA_MAX_VIDEO_SIZE", props.maxVideoSize);
            props.maxImageSize = bundle.getLong("MEDIA_MAX_IMAGE_SIZE", props.maxImageSize);
            props.defaultImageResId = bundle.getInt("MEDIA_DEFAULT_IMAGE_RESID", props.defaultImageResId);
            props.enableVideo = bundle.getBoolean("MEDIA_ENABLE_VIDEO", props.enableVideo);
            // Texts and the toast are null when absent; there is no fallback.
            props.topCenterText = bundle.getString("MEDIA_TOP_CENTER_TEXT");
            props.rightBottomText = bundle.getString("MEDIA_RIGHT_BOTTOM_TEXT");
            // Unchecked cast of the serialized list; a missing key gives null.
            props.preCheckedList = (ArrayList<ImageItem>) bundle.getSerializable("MEDIA_PRE_CHECKED_LIST");
            props.maxToast = bundle.getString("MEDIA_MAX_TOAST");
            // A missing key gives -1 here, unlike type and curIndex, which become 0.
            props.cvsType = bundle.getInt("MESSAGE_PARAM_CVSTYPE", -1);
            props.bizType = bundle.getInt("MESSAGE_PARAM_BIZTYPE", -1);
            props.entityType = bundle.getString("MESSAGE_PARAM_ENTITYTYPE");
            // The interaction page's launch (type 3) names the conversation and the root message.
            props.ccode = bundle.getString("MESSAGE_PARAM_CONVERSATION_CODE");
            // Null when no root message was passed.
            props.message = (Message) bundle.getSerializable("MEDIA_CHOOSE_ORI_MESSAGE");

            // These literal defaults equal the Props defaults, so a missing key leaves each value
            // unchanged.
            props.chooseOriginal = bundle.getBoolean("MEDIA_CHOOSE_ORIGINAL",false);

            props.chooseExpressionMessage = bundle.getBoolean("MEDIA_CHOOSE_EXPRESSION_MESSAGE",true);
            props.chooseVideoMessage = bundle.getBoolean("MEDIA_CHOOSE_VIDEO_MESSAGE",true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public Activity getContext() {
        return mContext;
    }

    @Override
    public Observable<PageLifecycle> getPageLifecycle() {
        return getObservable();
    }

    @Override
    public ILayerManager getLayerManager() {
        return null;
    }

    @Override
    public <T> void registerObservable(String key, ObservableSource<T> observable) {

    }

    @Override
    public <T> void registerObserver(String key, DisposableObserver<T> observer) {

    }

    @Override
    public Bundle getParam() {
        return null;
    }

    @Override
    public Observable<IComponentized> getComponent(String name) {
        return null;
    }

    @Override
    public Observable<IComponentized> getComponent(String name, String identifier) {
        return null;
    }

    @Override
    public IComponentized getComponentFromMemory(String name) {
        return null;
    }

    @Override
    public IComponentized getComponentFromMemory(String name, String identifier) {
        return null;
    }

    @Override
    public Observable<IModularized> getModule(String name) {
        return null;
    }

    @Override
    public IModularized getModuleFromMemory(String name) {
        return null;
    }


    @Override
    public void layout(ViewGroup parentView, View v, String sdk, String tag) {

    }

    /**
     * A back press before onCreateView is ignored, because the component does not exist yet.
     */
    public void onBackPressed() {
        if (imageDetailComponent != null) {
            imageDetailComponent.onBackPressed();
        }
    }

}

/*
 * Drives a two-state image view from network results: one handler fetches with fetchPage and shows
 * the selected image, the other fetches with fetchData and shows the unselected image.
 * setFlagState picks the active handler from the selected flag, setSizeState sizes the view, and
 * loadIfReady starts the active handler's request once both are set. Both requests report to one
 * shared callback; a failure swaps the active handler and redraws, while a success changes
 * nothing.
 */
package app.core;

import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.state.OnStateChangeListener;
import com.taobao.android.community.collection.component.state.PresenterState;
import com.taobao.android.community.collection.component.state.StyleConfig;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;
import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.android.community.core.network.ResponseData;

import app.media.ResultCallback2;

/**
 * description：以封装好的 {@link TwoStatusAnimationImageView}（动画图片切换加载ImageView），请求动画与网络请求take动作结果 <br>
 *
 */
public abstract class ResponseStateLoader<T extends ResponseData> {
    /**
     * When set, each public method forwards its arguments to ipc$dispatch and skips the local
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private TwoStatusAnimationImageView imageView;
    /**
     * This object is shared with both handlers by setFlagState, and setLoading mutates this same
     * object.
     */
    public PresenterState flagState;
    public OnStateChangeListener<NetworkResponse2<T>> dataState;
    public StyleConfig sizeState;
    /**
     * The handler used when the flag is selected; its request is fetchPage.
     */
    private StateController loadingHandler;
    /**
     * The handler used when the flag is unselected, and also right after construction; its request
     * is fetchData.
     */
    private StateController errorHandler;
    /**
     * The handler whose image refreshView draws and whose request loadIfReady starts; it begins as
     * errorHandler.
     */
    public StateController currentHandler;
    /**
     * The shared sink for the results of both handlers' requests.
     */
    private ResultCallback2 responseCallback = new ResultCallback2() {
        public static transient volatile IpChange $ipChange;

        // A success leaves the active handler and the image as they are.
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(Object result) {
            this.updateHandler((NetworkResponse2)result);
        }

        // If loadingHandler was active, a failed fetchPage makes errorHandler current and draws
        // the unselected image; if errorHandler was active, the failure makes loadingHandler
        // current. flagState.selected is not updated, so it disagrees with currentHandler until
        // setFlagState runs again.
        public void updateHandler(NetworkResponse2<T> response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
            } else {
                // 在两种状态之间切换后刷新图片
                ResponseStateLoader.this.currentHandler = ResponseStateLoader.this.currentHandler instanceof ErrorStateHandler ? ResponseStateLoader.this.loadingHandler : ResponseStateLoader.this.errorHandler;
                ResponseStateLoader.this.currentHandler.applyImage();
            }
        }
    };

    /**
     * The request made by the unselected handler's handleState; only a reported onError changes
     * the image, so implementations must call back for the view to react to a failure.
     */
    public abstract void fetchData(PresenterState state, ResultCallback2<NetworkResponse2<T>> callback);

    /**
     * The request made by the selected handler's handleState.
     */
    public abstract void fetchPage(PresenterState state, ResultCallback2<NetworkResponse2<T>> callback);

    public ResponseStateLoader(TwoStatusAnimationImageView imageView) {
        // Loading handler: start leads to fetchPage, and both outcomes are relayed to
        // responseCallback.
        this.loadingHandler = new LoadingStateHandler(imageView) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleState(PresenterState state) {
                IpChange ipChange=$ipChange;
                if(ipChange!=null){
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/collection/component/state/c;)V",new Object[]{this,state});
                }else{
                    // A new callback is created for each request; it only forwards, so all outcome
                    // handling lives in responseCallback.
                    ResponseStateLoader.this.fetchPage(state, new ResultCallback2() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(Object result) {
                            this.handleSuccess((NetworkResponse2)result);
                        }

                        @Override
                        public void onError(Object result) {
                            this.handleFailure((NetworkResponse2)result);
                        }

                        public void handleFailure(NetworkResponse2<T> response) {
                            IpChange ipChange=$ipChange;
                            if(ipChange!=null){
                                ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V",new Object[]{this, response});
                            }else{
                                ResponseStateLoader.this.responseCallback.onError(response);
                            }
                        }

                        public void handleSuccess(NetworkResponse2<T> response) {
                            IpChange ipChange=$ipChange;
                            if(ipChange!=null){
                                ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V",new Object[]{this, response});
                            }else{
                                ResponseStateLoader.this.responseCallback.onSuccess(response);
                            }
                        }
                    });
                }
            }
        };
        // Error handler: the same relay as the loading handler, but its request is fetchData.
        this.errorHandler = new ErrorStateHandler(imageView) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleState(PresenterState state) {
                IpChange ipChange=$ipChange;
                if(ipChange!=null){
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/collection/component/state/c;)V",new Object[]{this,state});
                }else{
                    ResponseStateLoader.this.fetchData(state, new ResultCallback2() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(Object result) {
                            this.handleSuccess((NetworkResponse2)result);
                        }

                        @Override
                        public void onError(Object result) {
                            this.handleFailure((NetworkResponse2)result);
                        }

                        public void handleFailure(NetworkResponse2<T> response) {
                            IpChange ipChange=$ipChange;
                            if(ipChange!=null){
                                ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V",new Object[]{this, response});
                            }else{
                                ResponseStateLoader.this.responseCallback.onError(response);
                            }
                        }

                        public void handleSuccess(NetworkResponse2<T> response) {
                            IpChange ipChange=$ipChange;
                            if(ipChange!=null){
                                ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V",new Object[]{this, response});
                            }else{
                                ResponseStateLoader.this.responseCallback.onSuccess(response);
                            }
                        }
                    });
                }
            }
        };
        // With errorHandler current, the unselected state is the default until setFlagState runs.
        this.currentHandler = this.errorHandler;
        // imageView is assigned last, and setSizeState depends on it for the layout params.
        this.imageView = imageView;
    }

    public void setDataState(OnStateChangeListener<NetworkResponse2<T>> state) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/b;)V",new Object[]{this,state});
        }else{
            this.dataState = state;
        }

    }

    /**
     * state must be non-null because selected is read from it: true makes loadingHandler current
     * and false makes errorHandler current. The image is not redrawn here.
     */
    public void setFlagState(PresenterState state) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/c;)V",new Object[]{this,state});
        }else{
            this.flagState = state;
            this.loadingHandler.setFlagState(state);
            this.errorHandler.setFlagState(state);
            this.currentHandler = state.selected ? this.loadingHandler : this.errorHandler;
        }

    }

    public void setSizeState(StyleConfig state) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/d;)V",new Object[]{this,state});
        }else{
            this.sizeState = state;
            this.loadingHandler.setSizeState(state);
            this.errorHandler.setSizeState(state);
            // The view gets new FrameLayout params with offsetX as the width and offsetY as the
            // height, replacing its previous params.
            this.imageView.setLayoutParams(new FrameLayout.LayoutParams(state.offsetX, state.offsetY));
        }

    }

    public void setLoading(boolean selected) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Z)V",new Object[]{this,selected});
        }else{
            // The state is created here if needed, so setLoading works before any setFlagState
            // call; isReady still needs setSizeState as well.
            if (this.flagState == null) {
                this.flagState = new PresenterState();
            }

            // The shared object is changed first, then setFlagState re-runs so both handlers and
            // currentHandler follow the new flag before the redraw; for example, setLoading(true)
            // draws the selected image.
            this.flagState.selected = selected;
            this.setFlagState(this.flagState);
            this.refreshView();
        }

    }

    public void refreshView() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
        }else{
            // applyImage reads sizeState without a check, so calling this before setSizeState
            // throws NullPointerException.
            this.currentHandler.applyImage();
        }
    }

    public void loadIfReady() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
        }else{
            // Nothing happens until both the flag state and the sizing config exist; the handler's
            // start checks the same condition again.
            if (this.isReady()) {
                this.currentHandler.start();
            }
        }
    }

    public boolean isReady() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (Boolean)ipChange.ipc$dispatch("c.()Z",new Object[]{this});
        }else{
            return this.flagState != null && this.sizeState != null;
        }
    }
}

/*
 * Renders a chat page's background and foreground images, or a plain color, into a FrameLayout
 * that createView builds empty; the two image views are inflated only when render first has
 * something to show. render chooses between hiding everything, painting a color, and an
 * asynchronous back image load. When that load succeeds, adjustImageSize scales the bitmap to the
 * chat height on the UI thread and then either stretches it or crops its centre to the chat width.
 * A page lifecycle subscription clears backgrounds on pause, restores the saved color and retries
 * an unfinished load on resume, and disposes itself on destroy. Sizes come from the state or from
 * mpChatWidth/mpChatHeight property changes, and a success flag blocks later loads.
 */
package com.taobao.message.uibiz.chat.chatbg.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundState;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import io.reactivex.disposables.Disposable;

import app.core.EventHandler;
import app.media.ResultConsumer;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

public class MPChatBackgroundView extends BaseReactView<MPChatBackgroundState> {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MPChatBackgroundView";

    private FrameLayout container;
    private TUrlImageView ivChatBg;
    private TUrlImageView ivChatFg;
    private Activity activity;
    /**
     * Last known chat size in pixels, taken from onPropertyChanged or from a non-zero size in a
     * loaded state; used whenever a state carries 0 for width or height.
     */
    private int savedHeight;
    private int savedWidth;
    /**
     * Last plain color painted by render; 0 means none, so resume only reapplies a non-zero value.
     */
    private int savedColor;
    /**
     * Guards inflate so the layout is added to the container only once.
     */
    private boolean inflate;
    /**
     * State of the last back image request, kept so a resume can retry it.
     */
    private MPChatBackgroundState state;
    /**
     * Set true only after a scaled bitmap is shown, after which loadChatBg does nothing; reset to
     * false when the view is gone or no size is known.
     */
    private boolean hasSetBg;
    /**
     * Lifecycle subscription, disposed when the page is destroyed.
     */
    private Disposable disposable;

    @Override
    public View createView(@NonNull RuntimeContext runtimeContext, @NonNull ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("createView.(Lcom/taobao/message/container/common/component/RuntimeContext;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, runtimeContext, viewGroup});
        }else {
            // activity is needed later by inflate and by the finishing check in adjustImageSize,
            // so createView must run before render.
            activity = runtimeContext.getContext();

            //监听生命周期
            disposable = runtimeContext.getPageLifecycle().subscribe(new ResultConsumer<PageLifecycle>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(PageLifecycle lifecycle) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("accept.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, lifecycle});
                    }else {
                        handlePageLifecycle(lifecycle);
                    }
                }
            }, new ResultConsumer<Throwable>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Throwable throwable) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                    }else {
                        LocalLog.e(TAG, throwable.toString());
                    }
                }
            });

            // Returned empty; the image layout is inflated into it by render only when there is
            // something to draw.
            container = new FrameLayout(activity);
            return container;
        }
    }

    private void handlePageLifecycle(PageLifecycle pageLifecycle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handlePageLifecycle.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, pageLifecycle});
        }else {
            switch (pageLifecycle) {
                // Pause drops the image views' background drawables, including a color set by
                // render; resume puts savedColor back. Below Jelly Bean the older
                // setBackgroundDrawable is used instead.
                case PAGE_PAUSE:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (ivChatBg != null) {
                            ivChatBg.setBackground(null);
                        }
                        if (ivChatFg != null) {
                            ivChatFg.setBackground(null);
                        }
                    }else {
                        if (ivChatBg != null) {
                            ivChatBg.setBackgroundDrawable(null);
                        }
                        if (ivChatFg != null) {
                            ivChatFg.setBackgroundDrawable(null);
                        }
                    }
                    break;
                case PAGE_DESTORY:
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    break;
                // Resume retries the back image only when a load was requested earlier but never
                // reached a scaled bitmap.
                case PAGE_RESUME:
                    if (ivChatBg != null && savedColor != 0) {
                        ivChatBg.setBackgroundColor(savedColor);
                    }
                    if (state != null && !TextUtils.isEmpty(state.backImageUrl) && !hasSetBg) {
                        loadChatBg(state);
                    }
                default:
                    break;
            }
        }
    }

    private void inflate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("inflate.()V", new Object[]{this});
        }else {
            if (!inflate) {
                // attachToRoot is true, so the layout is added into container and the container is
                // returned, which is where both image views are found.
                View view = LayoutInflater.from(activity).inflate(R.layout.mp_chat_background_container, container, true);
                ivChatBg = (TUrlImageView) view.findViewById(R.id.iv_chat_bg);
                ivChatFg = (TUrlImageView) view.findViewById(R.id.iv_chat_fg);
                inflate = true;
            }
        }
    }

    @Override
    public void render(View view, @NonNull MPChatBackgroundState mpChatBackgroundState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("render.(Landroid/view/View;Lcom/taobao/message/uibiz/chat/chatbg/MPChatBackgroundState;)V", new Object[]{this, view, mpChatBackgroundState});
        }else {
            // With both urls empty and color 0 the whole view is hidden without inflating
            // anything.
            if (TextUtils.isEmpty(mpChatBackgroundState.backImageUrl) && TextUtils.isEmpty(mpChatBackgroundState.foreImageUrl) && mpChatBackgroundState.backgroundColor == 0) {
                //设置背景和前景都为空，直接隐藏
                getView().setVisibility(View.GONE);
                return;
            }
            getView().setVisibility(View.VISIBLE);
            //渲染chatbackground
            inflate();
            // The foreground is handled on its own, so it can stay visible while the back view is
            // hidden or colored.
            if (TextUtils.isEmpty(mpChatBackgroundState.foreImageUrl)) {
                ivChatFg.setVisibility(View.GONE);
            }else {
                ivChatFg.setVisibility(View.VISIBLE);
                ivChatFg.asyncSetImageUrl(mpChatBackgroundState.foreImageUrl);
            }
            // With no back image, a non-zero color is painted and remembered in savedColor for
            // resume.
            if (TextUtils.isEmpty(mpChatBackgroundState.backImageUrl)) {
                //如果backimage 为null,并且backColor为0，隐藏背景后直接退出
                if (mpChatBackgroundState.backgroundColor == 0) {
                    if(MessageLog.isDebug()) {
                        MessageLog.d(TAG, "backImageUrl is null and color is 0!");
                    }
                    ivChatBg.setVisibility(View.GONE);
                    return;
                }
                ivChatBg.setVisibility(View.VISIBLE);
                savedColor = mpChatBackgroundState.backgroundColor;
                ivChatBg.setBackgroundColor(mpChatBackgroundState.backgroundColor);
            }else {
                ivChatBg.setVisibility(View.VISIBLE);
                loadChatBg(mpChatBackgroundState);
            }
        }
    }


    @Override
    public void onPropertyChanged(String propertyName, Object newValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPropertyChanged.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, propertyName, newValue});
        }else {
            //缓存宽高
            if("mpChatHeight".equals(propertyName)) {
                savedHeight = (int)newValue;
            }
            if("mpChatWidth".equals(propertyName)) {
                savedWidth = (int)newValue;
            }
        }

    }
    private void loadChatBg(final MPChatBackgroundState state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadChatBg.(Lcom/taobao/message/uibiz/chat/chatbg/MPChatBackgroundState;)V", new Object[]{this, state});
        }else {
            // After one successful load, later states are ignored here whatever back image url
            // they carry.
            if (hasSetBg) {
                return;
            }
            // Non-zero state sizes overwrite the saved ones before the size is written into the
            // layout params.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivChatBg.getLayoutParams();
            //保存各种状态下的宽高
            if (state.chatWidth != 0) {
                savedWidth = state.chatWidth;
            }
            if (state.chatHeight != 0) {
                savedHeight = state.chatHeight;
            }
            params.width = savedWidth;
            params.height = savedHeight;
            ivChatBg.enableSizeInLayoutParams(true);
            ivChatBg.succListener(new EventHandler<ImageSuccessEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageSuccessEvent imageSuccessEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (boolean)ipChange.ipc$dispatch("onHappen.(Ltb/ema;)Z", new Object[]{this, imageSuccessEvent});
                    }else {
                        // The loaded drawable's bitmap is handed on for scaling, using the state
                        // captured when this load started.
                        Bitmap bitmap = imageSuccessEvent.getDrawable().getBitmap();
                        adjustImageSize(state, ivChatBg, bitmap);
                        return true;
                    }
                }
            });
            ivChatBg.failListener(new EventHandler<ImageLoadFailEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageLoadFailEvent errorEvent2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (boolean)ipChange.ipc$dispatch("onHappen.(Ltb/elt;)Z", new Object[]{this, errorEvent2});
                    }else {
                        // A failure is only logged; the success flag stays false, so a later
                        // resume or render can try again.
                        if (errorEvent2 != null) {
                            // The loader's failure event carries the url and a reason, no code.
                            MessageLog.e("MPChatBackgroundViewivChatBg" + "Fail", errorEvent2.getUrl()
                                    + ":" + errorEvent2.getReason());
                        }
                        return false;
                    }
                }
            });
            // Stored before the request starts so a resume can retry with it.
            this.state = state;
            ivChatBg.asyncSetImageUrl(state.backImageUrl);
        }
    }


    /**
     * 计算bitmap的缩放大小，并等比例缩放
     */
    private void adjustImageSize(final MPChatBackgroundState state, final ImageView imageView, final Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("adjustImageSize.(Lcom/taobao/message/uibiz/chat/chatbg/MPChatBackgroundState;Landroid/widget/ImageView;Landroid/graphics/Bitmap;)V", new Object[]{this, state, imageView, bitmap});
            return;
        }
        // A missing or finishing activity skips scaling and leaves the success flag false.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Posted to the image view's message queue, so bitmap scaling and layout changes happen on
        // the UI thread.
        ivChatBg.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }else {
                    try {
                        if (getView() == null) {
                            //已回收
                            hasSetBg = false;
                            return;
                        }
                        // A state without a size falls back to the saved size; if both are still 0
                        // the image is not set.
                        int contentWidth = state.chatWidth != 0 ? state.chatWidth : savedWidth;
                        int contentHeight = state.chatHeight != 0 ? state.chatHeight : savedHeight;
                        // These fall back to savedWidth and savedHeight when the state carries
                        // no size.
                        if (contentHeight <= 0 || contentWidth <= 0) {
                            MessageLog.e(TAG, "contentHeight or contentWidth is 0!");
                            hasSetBg = false;
                            return;
                        }
                        // ratio maps bitmap height to chat height: a 1080x1920 bitmap in a
                        // 720x1280 area gives ratio 1.5 and scallWidth 720.
                        float ratio = (float) bitmap.getHeight() / (float) contentHeight;
                        int scallWidth = (int) (bitmap.getWidth() / ratio);
                        Bitmap adjustBitmap;
                        //按照imageview的高度对图片进行等比例缩放
                        if (scallWidth <= contentWidth) {
                            adjustBitmap = Bitmap.createScaledBitmap(bitmap, contentWidth, contentHeight, true);
                        } else {
                            // 缩放后过宽时，截取图片中间部分
                            Matrix mMatrix = new Matrix();
                            float scaleHeight = 1f / ratio;
                            float scaleWidth = 1f / ratio;
                            mMatrix.postScale(scaleWidth, scaleHeight);
                            int startX = (int) (((scallWidth - contentWidth) / 2) * ratio);
                            if (startX < 0) {
                                startX = 0;
                            }
                            adjustBitmap = Bitmap.createBitmap(bitmap, startX, 0, (int) (contentWidth * ratio), bitmap.getHeight(), mMatrix, true);
                        }
                        // Height follows the produced bitmap, which equals contentHeight up to
                        // rounding; width is set to the chat width.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = adjustBitmap.getHeight();
                        layoutParams.width = contentWidth;
                        imageView.setImageBitmap(adjustBitmap);
                        hasSetBg = true;
                    } catch (OutOfMemoryError e) {
                        MessageLog.e(TAG, "OutOfMemoryError!", e);
                    }
                }
            }
        });
    }
}

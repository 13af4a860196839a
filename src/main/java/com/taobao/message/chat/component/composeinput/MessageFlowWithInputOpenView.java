/*
 * Lays out a chat screen inside one RelativeLayout, with the input component pinned to the bottom,
 * the message flow above it, and two vertical header containers between them, plus optional
 * recent-image, audio-float and more-options views. The constructor starts an asynchronous inflate
 * of the root layout, and createView falls back to a synchronous inflate if that has not finished.
 * addSubViews must run after createView, since it uses the stored runtime context and root. Header
 * views can be registered before or after addSubViews; they are kept in floatViewHolders, and both
 * containers are rebuilt from that list each time, showing only the highest-priority entries.
 * Headers that influence height go into the container the flow sits above, the others into a
 * second container drawn over the flow, kept clear of the first by a Space that copies its height.
 */
package com.taobao.message.chat.component.composeinput;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.audiofloat.AudioFloatOpenComponent;
import com.taobao.message.chat.component.pluginpanel.MPMessageMoreOptionsComponent;
import com.taobao.message.chat.component.recentimage.RecentImageComponent;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.appfrm.JAVA8;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no render state: render and onSubscribe do nothing beyond the dispatch hook, and all
 * layout changes happen through the add, remove and visibility methods.
 */
public class MessageFlowWithInputOpenView extends BaseReactView<BaseState> {
    /**
     * When set, every method in this class hands its call to this hook, passing a signature string
     * and its arguments, and skips its own body; when null the instanceof checks fail and the
     * normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * One registered header: the view, which container it goes to, its insert position and its
     * priority. Only this class can create one.
     */
    public static class FloatViewHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * True puts the view in the container the message flow is anchored above, so it pushes the
         * flow up; false puts it in the container drawn over the flow.
         */
        public boolean influenceHeight;
        /**
         * Compared across all holders on each rebuild; only entries equal to the maximum are
         * shown, and the maximum never drops below 0.
         */
        public int priority;
        /**
         * Insert position in its container at rebuild time; -1 appends and larger values are
         * capped at the current child count.
         */
        public int showIndex;
        public View view;

        private FloatViewHolder() {
        }
    }

    /**
     * Priority values for addChatInputHeader; the two-argument overload passes DEFAULT. Source
     * retention only, so nothing checks them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Priority {
        public static final int DEFAULT = 1;
        public static final int HIGH = 2;
        public static final int LOW = 0;
    }

    /**
     * Vertical container the message flow is anchored above; created by
     * addChatInputHeader(Context) and null until then.
     */
    private LinearLayout chatInputHeaderBelowMessageFlow;
    /**
     * Vertical container for headers that do not move the flow; it sits in the same slot above the
     * input and is drawn over the flow's bottom.
     */
    private LinearLayout chatInputHeaderShieldMessageFlow;
    /**
     * Every registered header in registration order, shown or not; a view already present by
     * identity is not added again.
     */
    private List<FloatViewHolder> floatViewHolders = new ArrayList();
    private InputContract.IInput chatInputOpenComponent;
    private MessageFlowContract.IMessageFlow messageFlowOpenComponent;
    /**
     * Set by addMessageMoreOptionMenu and read by setMessageMoreOptionMenuVisibility, which
     * therefore needs the menu added first.
     */
    private MPMessageMoreOptionsComponent messageMoreOptionsComponent;
    /**
     * Root layout, from the async pre-inflate or the synchronous fallback in createView.
     */
    private RelativeLayout mView;
    /**
     * Set by the inflate callback and read by createView; volatile so a write from another thread
     * is seen.
     */
    private volatile boolean preInflated;
    /**
     * Stored by createView; addSubViews and the lazy container creation in updateChatInputHeader
     * take their Context from it.
     */
    private RuntimeContext runtimeContext;

    /**
     * Always throws, naming the method string that could not be matched.
     */
    public static Object ipc$super(MessageFlowWithInputOpenView messageFlowWithInputOpenView, String str, Object... objArr)
            throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/taobao/message/chat/component/composeinput/MessageFlowWithInputOpenView"}));
    }

    public void onSubscribe(Disposable disposable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, disposable});
        }
    }

    /**
     * Starts the async inflate before storing the components, so the layout can be ready by the
     * time createView runs.
     */
    public MessageFlowWithInputOpenView(InputContract.IInput iInput, MessageFlowContract.IMessageFlow messageFlow) {
        preInflate();
        this.chatInputOpenComponent = iInput;
        this.messageFlowOpenComponent = messageFlow;
    }

    private void preInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("preInflate.()V", new Object[]{this});
        } else {
            // Inflates with no parent; the result is kept only if no root exists yet.
            new MsgAsyncLayoutInflater(Env.getApplication()).inflate(R.layout.mp_message_flow_with_input_layout, null, new MsgAsyncLayoutInflater.OnInflateFinishedListener() {
                public static transient volatile IpChange $ipChange;

                public void onInflateFinished(View view, int layoutId, ViewGroup viewGroup) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onInflateFinished.(Landroid/view/View;ILandroid/view/ViewGroup;)V", new Object[]{this, view, new Integer(layoutId), viewGroup});
                        return;
                    }
                    // If createView already inflated synchronously, that root stays and this late
                    // one is dropped, so views already added to the root are not lost.
                    if (MessageFlowWithInputOpenView.this.mView == null) {
                        MessageFlowWithInputOpenView.this.mView = (RelativeLayout) view;
                    }
                    MessageFlowWithInputOpenView.this.preInflated = true;
                    MessageLog.e("WeiYuOpt", "MessageFlowWithInputOpenView preInflated!");
                }
            });
        }
    }

    /**
     * Returns the root only; children are added later by addSubViews.
     */
    public View createView(@NonNull RuntimeContext runtimeContext, @NonNull ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("createView.(Lcom/taobao/message/container/common/component/RuntimeContext;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, runtimeContext, viewGroup});
        }
        this.runtimeContext = runtimeContext;
        // False means the async inflate has not delivered yet, so the same layout is inflated
        // synchronously with the runtime context.
        if (!this.preInflated) {
            if (Env.isDebug()) {
                MessageLog.e("WeiYuOpt", "MessageFlowWithInputOpenView preInflate not finished!");
            }
            this.mView = (RelativeLayout) LayoutInflater.from(runtimeContext.getContext()).inflate(R.layout.mp_message_flow_with_input_layout, null);
        }
        return this.mView;
    }

    /**
     * Order matters: the input goes first because the flow and containers anchor to its id, and
     * addChatInputHeader(Context) reads the flow's layout params, which are null before
     * addMessageFlow adds it.
     */
    public void addSubViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addSubViews.()V", new Object[]{this});
            return;
        }
        addChatInput(this.runtimeContext.getContext());
        addMessageFlow();
        addChatInputHeader(this.runtimeContext.getContext());
    }

    private void addChatInput(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addChatInput.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Full width, wrap height, pinned to the parent bottom (rule 12 is ALIGN_PARENT_BOTTOM).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(12);
        View uIView = this.chatInputOpenComponent.getUIView();
        // Fixed id so the flow and both header containers can anchor above it.
        uIView.setId(R.id.chat_input_id);
        this.mView.addView(uIView, layoutParams);
    }

    private void addChatInputHeader(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addChatInputHeader.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 2 is ABOVE; alignWithParent lets the parent stand in when the anchor is missing or
        // gone.
        layoutParams.addRule(2, R.id.chat_input_id);
        layoutParams.alignWithParent = true;
        // Placeholder for the overlaying container, so its own headers start above the area taken
        // by the height-influencing headers.
        final Space space = new Space(context);
        // Keeps the placeholder space as tall as the header so the message flow is pushed up
        this.chatInputHeaderBelowMessageFlow = new LinearLayout(context) {
            public static transient volatile IpChange $ipChange;

            public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)});
                    return;
                }
                super.onSizeChanged(width, height, oldWidth, oldHeight);
                ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = height;
                }
                // The parent is laid out again only when this config sampling check passes; the
                // height is set either way.
                boolean isSamplingRate = ConfigurableInfoManager.getInstance().isSamplingRate("mpm_data_switch", "inputSpaceSwitch", 10000L);
                if (space.getParent() != null && isSamplingRate) {
                    space.getParent().requestLayout();
                }
            }
        };
        this.chatInputHeaderBelowMessageFlow.setOrientation(1);
        this.chatInputHeaderBelowMessageFlow.setId(R.id.chat_input_header_below_msg_flow);
        this.mView.addView(this.chatInputHeaderBelowMessageFlow, layoutParams);
        // Re-anchors the flow: addRule replaces its earlier ABOVE anchor, the input, with the
        // below-flow container, so influencing headers push the flow up.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.messageFlowOpenComponent.getUIView().getLayoutParams();
        layoutParams2.addRule(2, R.id.chat_input_header_below_msg_flow);
        layoutParams2.alignWithParent = true;
        this.messageFlowOpenComponent.getUIView().setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams3.addRule(2, R.id.chat_input_id);
        layoutParams3.alignWithParent = true;
        // Added after the flow, so it is drawn on top of the flow where they overlap.
        this.chatInputHeaderShieldMessageFlow = new LinearLayout(context);
        this.chatInputHeaderShieldMessageFlow.setOrientation(1);
        this.chatInputHeaderShieldMessageFlow.setId(R.id.chat_input_header_shield_msg_flow);
        this.mView.addView(this.chatInputHeaderShieldMessageFlow, layoutParams3);
        // Registered only after both containers are assigned, so the rebuild it triggers does not
        // re-enter this method. It goes in as a non-influencing header with DEFAULT priority, so
        // any HIGH header hides it too.
        addChatInputHeader(space, false);
    }

    public void addRecentImage(RecentImageComponent recentImageComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addRecentImage.(Lcom/taobao/message/chat/component/recentimage/RecentImageComponent;)V", new Object[]{this, recentImageComponent});
            return;
        }
        // Wrap size, above the below-flow container, at the parent's right edge (rule 11) with a
        // 7dp margin; a component without a view is skipped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(2, R.id.chat_input_header_below_msg_flow);
        layoutParams.addRule(11);
        layoutParams.rightMargin = DisplayUtil.dip2px(7.0f);
        if (recentImageComponent.getUIView() != null) {
            this.mView.addView(recentImageComponent.getUIView(), layoutParams);
        }
    }

    private void addMessageFlow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addMessageFlow.()V", new Object[]{this});
            return;
        }
        // Fills the width and all the height left above the input; addChatInputHeader(Context)
        // later moves its anchor to the below-flow container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(2, R.id.chat_input_id);
        layoutParams.alignWithParent = true;
        this.messageFlowOpenComponent.getUIView().setId(R.id.chat_message_flow);
        this.mView.addView(this.messageFlowOpenComponent.getUIView(), layoutParams);
    }

    public void addAudioFloat(AudioFloatOpenComponent audioFloatOpenComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addAudioFloat.(Lcom/taobao/message/chat/component/audiofloat/AudioFloatOpenComponent;)V", new Object[]{this, audioFloatOpenComponent});
        } else if (audioFloatOpenComponent.getUIView() != null) {
            // Centered in the root (rule 13) and wrapped to its content; a component without a
            // view is skipped.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(13);
            this.mView.addView(audioFloatOpenComponent.getUIView(), layoutParams);
        }
    }

    public void addChatInputHeader(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addChatInputHeader.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // Same as passing influenceHeight false, so the view goes to the overlaying container.
            addChatInputHeader(view, false);
        }
    }

    public void addChatInputHeader(View view, boolean influenceHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addChatInputHeader.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(influenceHeight)});
        } else {
            // Uses showIndex 0 and priority 1 (DEFAULT), so each later header added this way is
            // inserted above the earlier ones.
            addChatInputHeader(view, influenceHeight, 0, 1);
        }
    }

    /**
     * A null view is ignored. The entry is stored even if the containers don't exist yet; it is
     * then laid out by the next rebuild.
     */
    public void addChatInputHeader(final View view, boolean influenceHeight, int showIndex, int priority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addChatInputHeader.(Landroid/view/View;ZII)V", new Object[]{this, view, new Boolean(influenceHeight), new Integer(showIndex), new Integer(priority)});
        } else if (view != null) {
            if (this.floatViewHolders == null) {
                this.floatViewHolders = new ArrayList();
            }
            // An array so the anonymous consumer can set the flag. The match is by identity, so
            // adding the same view twice does nothing, even with different settings.
            final boolean[] found = new boolean[]{false};
            JAVA8.forEach(this.floatViewHolders, new JAVA8.Consumer() {
                public void accept(Object o) {
                    if (view == ((FloatViewHolder) o).view) {
                        found[0] = true;
                    }
                }
            });
            if (!found[0]) {
                // Detached from any current parent so the rebuild can add it to a container, since
                // a view with a parent cannot be added again.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                FloatViewHolder floatViewHolder = new FloatViewHolder();
                floatViewHolder.view = view;
                floatViewHolder.influenceHeight = influenceHeight;
                floatViewHolder.showIndex = showIndex;
                floatViewHolder.priority = priority;
                this.floatViewHolders.add(floatViewHolder);
                updateChatInputHeader();
            }
        }
    }

    /**
     * Rebuilds both containers from scratch on every add or remove. If they do not exist yet,
     * runtimeContext is set and the message flow has been added, they are created first.
     * Otherwise the rebuild waits until addSubViews creates them.
     */
    private void updateChatInputHeader() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateChatInputHeader.()V", new Object[]{this});
            return;
        }
        int maxPriority = 0;
        if (this.chatInputHeaderBelowMessageFlow == null || this.chatInputHeaderShieldMessageFlow == null) {
            RuntimeContext runtimeContext = this.runtimeContext;
            if (runtimeContext != null && this.messageFlowOpenComponent.getUIView().getLayoutParams() != null) {
                addChatInputHeader(runtimeContext.getContext());
            }
        }
        // Still null means addSubViews has not run yet; the holders stay in the list and are laid
        // out by the rebuild that the space registration triggers.
        if (this.chatInputHeaderBelowMessageFlow == null || this.chatInputHeaderShieldMessageFlow == null) {
            return;
        }
        // Every view is detached and re-added, so insert positions are recomputed from scratch in
        // list order.
        this.chatInputHeaderBelowMessageFlow.removeAllViews();
        this.chatInputHeaderShieldMessageFlow.removeAllViews();
        List arrayList = new ArrayList();
        int index = 0;
        // Only the headers with the highest priority are shown
        if (!CollectionUtil.isEmpty(this.floatViewHolders)) {
            for (FloatViewHolder floatViewHolder : this.floatViewHolders) {
                // maxPriority starts at 0, so a negative priority is never shown and LOW entries
                // show only when nothing ranks higher. Example: priorities 1, 2, 1 give
                // maxPriority 2 and a single shown entry.
                if (floatViewHolder.priority > maxPriority) {
                    maxPriority = floatViewHolder.priority;
                    arrayList.clear();
                }
                if (floatViewHolder.priority == maxPriority) {
                    arrayList.add(floatViewHolder);
                }
            }
        }
        if (!CollectionUtil.isEmpty(arrayList)) {
            while (index < arrayList.size()) {
                FloatViewHolder floatViewHolder2 = (FloatViewHolder) arrayList.get(index);
                if (floatViewHolder2.influenceHeight) {
                    LinearLayout linearLayout = this.chatInputHeaderBelowMessageFlow;
                    View view = floatViewHolder2.view;
                    // Entries are inserted in registration order. showIndex -1 appends; any other
                    // value is capped at the current child count. Example: A
                    // then B, both with showIndex 0, display as B above A.
                    int childCount = floatViewHolder2.showIndex == -1 ? this.chatInputHeaderBelowMessageFlow.getChildCount() : Math.min(floatViewHolder2.showIndex, this.chatInputHeaderBelowMessageFlow.getChildCount());
                    linearLayout.addView(view, childCount);
                } else {
                    LinearLayout linearLayout2 = this.chatInputHeaderShieldMessageFlow;
                    View view2 = floatViewHolder2.view;
                    // Same insert rule as above, counted within the overlaying container.
                    int childCount2 = floatViewHolder2.showIndex == -1 ? this.chatInputHeaderShieldMessageFlow.getChildCount() : Math.min(floatViewHolder2.showIndex, this.chatInputHeaderShieldMessageFlow.getChildCount());
                    linearLayout2.addView(view2, childCount2);
                }
                index++;
            }
        }
    }

    /**
     * Drops every entry holding this exact view instance and rebuilds; the match is by view alone.
     */
    public void removeChatInputHeader(final View view, boolean influenceHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeChatInputHeader.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(influenceHeight)});
        } else if (view != null) {
            if (this.floatViewHolders == null) {
                this.floatViewHolders = new ArrayList();
            }
            this.floatViewHolders = JAVA8.filter(this.floatViewHolders, new JAVA8.Predicate() {
                public boolean test(Object o) {
                    return ((FloatViewHolder) o).view != view;
                }
            });
            updateChatInputHeader();
        }
    }

    public void addMessageMoreOptionMenu(MPMessageMoreOptionsComponent mPMessageMoreOptionsComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addMessageMoreOptionMenu.(Lcom/taobao/message/chat/component/pluginpanel/MPMessageMoreOptionsComponent;)V", new Object[]{this, mPMessageMoreOptionsComponent});
            return;
        }
        this.messageMoreOptionsComponent = mPMessageMoreOptionsComponent;
        // Full width, with the height taken from the menu-height dimension, pinned to the parent
        // bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, mPMessageMoreOptionsComponent.getRuntimeContext().getContext().getResources().getDimensionPixelSize(R.dimen.mp_chat_msg_more_option_menu_height));
        layoutParams.addRule(12);
        View view = mPMessageMoreOptionsComponent.getViewImpl().getView();
        view.setId(R.id.mp_chat_msg_more_option_menu);
        // Detached first, since a view can have only one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        this.mView.addView(view, layoutParams);
    }

    public void setMessageMoreOptionMenuVisibility(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMessageMoreOptionMenuVisibility.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        // Showing the menu re-anchors the flow above it, replacing the header-container anchor;
        // hiding only sets the menu gone and leaves the flow's anchor as is.
        if (visible) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.messageFlowOpenComponent.getUIView().getLayoutParams();
            layoutParams.addRule(2, R.id.mp_chat_msg_more_option_menu);
            layoutParams.alignWithParent = true;
            this.messageFlowOpenComponent.getUIView().setLayoutParams(layoutParams);
        }
        // 0 is VISIBLE and 8 is GONE, so a hidden menu takes no space.
        this.messageMoreOptionsComponent.getViewImpl().getView().setVisibility(visible ? 0 : 8);
    }

    /**
     * Ignores the state; the layout changes only through the methods above.
     */
    public void render(View view, @Nullable BaseState baseState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("render.(Landroid/view/View;Lcom/taobao/message/container/common/mvp/BaseState;)V", new Object[]{this, view, baseState});
        }
    }

    /**
     * Needs addSubViews to have run, since it touches both header containers directly.
     */
    public void setChatInputVisibility(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setChatInputVisibility.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        // The input and both header containers are shown or gone together.
        this.chatInputOpenComponent.getUIView().setVisibility(visible ? 0 : 8);
        int visibility = 8;
        this.chatInputHeaderBelowMessageFlow.setVisibility(visible ? 0 : 8);
        LinearLayout linearLayout = this.chatInputHeaderShieldMessageFlow;
        if (visible) {
            visibility = 0;
        }
        linearLayout.setVisibility(visibility);
        // Showing restores the flow's anchor to the below-flow container, which also undoes the
        // menu anchor set by setMessageMoreOptionMenuVisibility.
        if (visible) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.messageFlowOpenComponent.getUIView().getLayoutParams();
            layoutParams.addRule(2, R.id.chat_input_header_below_msg_flow);
            layoutParams.alignWithParent = true;
            this.messageFlowOpenComponent.getUIView().setLayoutParams(layoutParams);
        }
    }
}

/*
 * Shows an empty-message view inside this feature's host component whenever the
 * "DefaultFeedComponent" message flow has no items, and hides the flow's own view at the same
 * time. On mount it waits for that flow component, then registers a list-change callback whose
 * insert, remove and first-load handlers switch visibility between the flow's view and the empty
 * view. The empty view is built lazily by showErrorView, added once to the host's view group, and
 * after that only toggled; hidErrorView only hides it. Every method first checks the static
 * $ipChange and, when it is set, hands the call to ipc$dispatch instead of running its own body.
 */
package com.taobao.message.feature.imba.notice;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.uikit.extend.component.TBErrorView;

import app.media.ResultConsumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uses mComponent, mContext and mDisposables, which are not declared here and so come from
 * ChatBizFeature; getName reports NAME as this extension's identifier.
 */
@ExportExtension
public class ErrorViewFeature extends ChatBizFeature {
    /**
     * When non-null, each method in this class and in its anonymous callbacks passes its signature
     * string and arguments to ipc$dispatch. Methods that return early after that call then skip
     * their own logic.
     */
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "extension.message.official.errorView";
    public static final String TAG = "ErrorViewFeature";

    /**
     * Stays null until showErrorView first succeeds in building it, and is reused after that.
     * Because of this it is added to the host view group at most once, and later calls only change
     * its visibility.
     */
    private TBErrorView mErrorView;


    /**
     * Starts true and is cleared by the first onItemLoad. It is per instance, so each mounted
     * feature gets its own first-load decision.
     */
    AtomicBoolean isFirstLoad = new AtomicBoolean(true);

    /**
     * Adding the subscription to mDisposables ties its lifetime to the feature's other
     * disposables. The list callback is only registered once the flow component is delivered, so
     * the empty view cannot appear before that.
     */
    @Override
    public void componentWillMount(@NonNull final AbsComponentGroup component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)V", new Object[]{this, component});
            return;
        }
        super.componentWillMount(component);


        // Show the empty-state view whenever the message flow ends up with no items.
        mDisposables.add(observeComponentById("DefaultFeedComponent", MessageFlowComponent.class)
                .subscribe(new ResultConsumer() {
                               // The delivered object is cast to MessageFlowComponent and captured
                               // as messageFlowComponent. Every visibility change below therefore
                               // targets that same flow's view.
                               @Override
                               public void accept(final Object component) throws Exception {
                                   IpChange ipChange = $ipChange;
                                   if (ipChange instanceof IpChange) {
                                       ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, component});
                                   } else {
                                       final MessageFlowComponent messageFlowComponent = (MessageFlowComponent) component;
                                       messageFlowComponent.addOnListChangedCallback(new OnListChangedCallback<List<MessageVO>>() {
                                           // Moves, whole-list changes and range changes do
                                           // nothing beyond the dispatch check. Only inserts,
                                           // removals and the first load can change which view is
                                           // visible.
                                           @Override
                                           public void onItemRangeMoved(List<MessageVO> list, int fromPosition, int toPosition) {
                                               IpChange ipChange = $ipChange;
                                               if (ipChange instanceof IpChange) {
                                                   ipChange.ipc$dispatch("onItemRangeMoved.(Ljava/util/List;II)V", new Object[]{this, list, new Integer(fromPosition), new Integer(toPosition)});
                                               }
                                           }

                                           @Override
                                           public void onChanged(List<MessageVO> list) {
                                               IpChange ipChange = $ipChange;
                                               if (ipChange instanceof IpChange) {
                                                   ipChange.ipc$dispatch("onChanged.(Ljava/util/List;)V", new Object[]{this, list});
                                               }
                                           }

                                           @Override
                                           public void onItemRangeChanged(List<MessageVO> list, int positionStart, int itemCount) {
                                               IpChange ipChange = $ipChange;
                                               if (ipChange instanceof IpChange) {
                                                   ipChange.ipc$dispatch("onItemRangeChanged.(Ljava/util/List;II)V", new Object[]{this, list, new Integer(positionStart), new Integer(itemCount)});
                                               }
                                           }

                                           @Override
                                           public void onItemRangeInserted(List<MessageVO> list, int positionStart, int itemCount) {
                                               IpChange ipChange = $ipChange;
                                               if (ipChange instanceof IpChange) {
                                                   ipChange.ipc$dispatch("onItemRangeInserted.(Ljava/util/List;II)V", new Object[]{this, list, new Integer(positionStart), new Integer(itemCount)});
                                                   return;
                                               }
                                               // After an insert, a null or empty list hides the
                                               // flow and shows the empty view.
                                               // Otherwise the flow is shown
                                               // and the empty view is hidden.
                                               if (list == null || list.size() <= 0) {
                                                   // getUIView may return null, so each visibility
                                                   // change is guarded. The empty view is still shown
                                                   // even when the flow has no view.
                                                   if (messageFlowComponent.getUIView() != null) {
                                                       messageFlowComponent.getUIView().setVisibility(View.GONE);
                                                   }
                                                   showErrorView();
                                                   return;
                                               }
                                               // For example, inserting 1 item into an empty list
                                               // gives size 1 and reaches here. The flow reappears
                                               // and any existing empty view is set to GONE.
                                               if (messageFlowComponent.getUIView() != null) {
                                                   messageFlowComponent.getUIView().setVisibility(View.VISIBLE);
                                               }
                                               hidErrorView();
                                           }

                                           @Override
                                           public void onItemRangeRemoved(List<MessageVO> list, int positionStart, int itemCount) {
                                               IpChange ipChange = $ipChange;
                                               if (ipChange instanceof IpChange) {
                                                   ipChange.ipc$dispatch("onItemRangeRemoved.(Ljava/util/List;II)V", new Object[]{this, list, new Integer(positionStart), new Integer(itemCount)});
                                                   return;
                                               }
                                               // Uses the list size minus the removed count itemCount, so
                                               // 3 items with 3 removed gives 0 and shows the empty
                                               // view. A removal never hides the empty view or
                                               // shows the flow again.
                                               if (list == null || list.size() - itemCount <= 0) {
                                                   // For example, removing 1 of 5 gives 5 - 1 = 4, so
                                                   // nothing changes and the flow stays as it was.
                                                   if (messageFlowComponent.getUIView() != null) {
                                                       messageFlowComponent.getUIView().setVisibility(View.GONE);
                                                   }
                                                   showErrorView();
                                               }
                                           }

                                           @Override
                                           public void onItemLoad(int itemCount) {
                                               IpChange ipChange = $ipChange;
                                               if (ipChange instanceof IpChange) {
                                                   ipChange.ipc$dispatch("onItemLoad.(I)V", new Object[]{this, new Integer(itemCount)});
                                                   return;
                                               }
                                               // Only the first onItemLoad call decides. The flag
                                               // is cleared before checking itemCount, so a later load of
                                               // zero items does not show the empty view.
                                               if (isFirstLoad.get()) {
                                                   // The flag is set to false before itemCount is
                                                   // checked. For example, a first load with itemCount
                                                   // 0 shows the empty view, while a first load with 3
                                                   // only clears the flag.
                                                   isFirstLoad.set(false);
                                                   if (itemCount <= 0) {
                                                       if (messageFlowComponent.getUIView() != null) {
                                                           messageFlowComponent.getUIView().setVisibility(View.GONE);
                                                       }
                                                       showErrorView();
                                                   }
                                               }
                                           }
                                       });
                                   }
                               }
                           }

                ));
    }


    /**
     * On the first call it builds the view, configures it and adds it to the host's view group. On
     * later calls it only sets the existing view back to VISIBLE, so the configuration below runs
     * once.
     */
    final void showErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showErrorView.()V", new Object[]{this});
        } else if (this.mErrorView == null) {
            // The host component's UI view is cast to ViewGroup. If that view is null, nothing is
            // built and mErrorView stays null, so a later call tries again.
            ViewGroup viewGroup = (ViewGroup) mComponent.getUIView();
            if (viewGroup != null) {
                // With no mContext, no view is created, nothing is added, and the next call
                // repeats the attempt.
                if (this.mErrorView == null && this.mContext != null) {
                    this.mErrorView = new TBErrorView(this.mContext);
                }
                TBErrorView tBErrorView = this.mErrorView;
                if (tBErrorView != null) {
                    // The title, empty_message icon and blank subtitle are fixed here and never
                    // changed afterwards.
                    tBErrorView.setTitle("竟然一条消息都没有");
                    this.mErrorView.setIcon(R.drawable.empty_message);
                    this.mErrorView.setSubTitle(" ");
                    // 8 is the value of View.GONE, so the right-hand button of the error view is
                    // hidden.
                    this.mErrorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, 8);
                    // addView is called without layout parameters, which appends the view after
                    // the group's existing children. No explicit VISIBLE is set here, so a newly
                    // created view relies on its default visibility.
                    viewGroup.addView(this.mErrorView);
                }
            }
        } else {
            // Reached only after the view exists, so repeated empty states reuse the one child
            // already in the group.
            this.mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the empty view was never created. For example, an insert that arrives before
     * any empty state has nothing to hide.
     */
    final void hidErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hidErrorView.()V", new Object[]{this});
        } else if (this.mErrorView != null) {
            this.mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the constant "extension.message.official.errorView" that identifies this
        // feature.
        return NAME;
    }
}

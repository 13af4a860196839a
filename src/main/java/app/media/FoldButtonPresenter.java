/*
 * Drives a foldable floating button from a BubbleInfo. The constructor fills in its text and icon,
 * applies the fold status, shows it and registers two listeners. The back-stack listener shows the
 * button whenever no fragment is stacked and hides it otherwise. A click folds the button if
 * needed, runs the SKU action and posts the collapse event. The expand event is posted at most
 * once, guarded by the initialized flag. The static accessors let the anonymous listeners reach
 * private state through the same hookable path as every other method.
 */
package app.media;

import com.taobao.tao.newsku.NewSkuModel;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.activity.base.TaobaoBaseActivity;
import com.taobao.android.detail.core.detail.kit.utils.DetailImageLoader;
import com.taobao.android.detail.core.detail.kit.view.widget.FoldableButton;
import com.taobao.android.detail.datasdk.event.params.BasePublishController;
import com.taobao.android.detail.datasdk.event.params.EventParamBundle;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataHandler;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;

import java.util.Map;

public class FoldButtonPresenter {
    /**
     * When set, each method below hands its arguments to this hook and returns its result instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Supplies tip, icon, status, link, track, event and button text; it is read again on every
     * click and event post.
     */
    private BubbleInfo bubbleInfo;

    /**
     * Set after the first accepted status, so fireExpandAction runs once per presenter even if
     * applyFoldState is called again.
     */
    private boolean initialized = false;

    private FragmentManager fragmentManager;
    private FoldableButton foldButton;
    private DataHandler dataHandler;
    private TaobaoBaseActivity activity;

    /**
     * Static accessors used by the anonymous listeners and runnables below, so each access can
     * also be redirected by the hook.
     */
    public static FragmentManager getFragmentManager(FoldButtonPresenter foldButtonPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FragmentManager) ipChange.ipc$dispatch("a.(Ltb/bok;)Landroid/support/v4/app/FragmentManager;", new Object[]{foldButtonPresenter});
        }
        return foldButtonPresenter.fragmentManager;
    }

    public static FoldableButton getFoldButton(FoldButtonPresenter foldButtonPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FoldableButton) ipChange.ipc$dispatch("b.(Ltb/bok;)Lcom/taobao/android/detail/core/detail/kit/view/widget/FoldableButton;", new Object[]{foldButtonPresenter});
        }
        return foldButtonPresenter.foldButton;
    }

    /**
     * Lets the click listener reach the private handleSkuAction.
     */
    public static void triggerSkuAction(FoldButtonPresenter foldButtonPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ltb/bok;)V", new Object[]{foldButtonPresenter});
            return;
        }
        foldButtonPresenter.handleSkuAction();
    }

    /**
     * Setup runs only when the fragment manager, button, bubble info, activity and data handler
     * are all non-null; otherwise the fields are stored and the button is left as it is.
     */
    public FoldButtonPresenter(TaobaoBaseActivity taobaoBaseActivity, FoldableButton foldableButton, BubbleInfo bubbleInfo, DataHandler dataHandler) {
        
        this.bubbleInfo = bubbleInfo;
        this.dataHandler = dataHandler;
        this.activity = taobaoBaseActivity;
        this.foldButton = foldableButton;
        this.fragmentManager = this.activity.getSupportFragmentManager();
        if (this.fragmentManager != null && foldableButton != null && bubbleInfo != null && taobaoBaseActivity != null && this.dataHandler != null) {
            // An empty tip or icon leaves the button's current text or image in place.
            if (!TextUtils.isEmpty(bubbleInfo.tip)) {
                foldableButton.setContentText(bubbleInfo.tip);
            }
            if (!TextUtils.isEmpty(bubbleInfo.picIcon)) {
                DetailImageLoader.getInstance(this.activity).load(foldableButton.getIconView(), bubbleInfo.picIcon);
            }
            // show runs after applyFoldState, so with a non-empty link the button ends up visible
            // even after applyFoldState hid it; with an empty link the earlier visibility stays.
            applyFoldState(bubbleInfo.status);
            show();
            // Example: pushing one fragment makes the entry count 1 and hides the button; popping
            // back to 0 calls show, which still requires a non-empty link.
            this.fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onBackStackChanged() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onBackStackChanged.()V", new Object[]{this});
                        return;
                    }
                    if (FoldButtonPresenter.getFragmentManager(FoldButtonPresenter.this).getBackStackEntryCount() == 0) {
                        FoldButtonPresenter.this.show();
                    } else {
                        FoldButtonPresenter.this.hide();
                    }
                }
            });
            foldableButton.setOnClickListener(new FoldableButton.OnFoldClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onFoldClick(FoldableButton footButton) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/kit/view/widget/FoldableButton;)V", new Object[]{this, footButton});
                        return;
                    }
                    // An unfolded button starts folding first; the SKU action then runs before the
                    // collapse event is posted.
                    if (!FoldButtonPresenter.getFoldButton(FoldButtonPresenter.this).isFolded()) {
                        FoldButtonPresenter.getFoldButton(FoldButtonPresenter.this).startFold();
                    }

                    FoldButtonPresenter.triggerSkuAction(FoldButtonPresenter.this);
                    fireCollapseAction();
                }
            });
        }

    }

    /**
     * "1" unfolds the button briefly and folds it again, "2" shows it unfolded,
     * "3" shows it folded; any other status hides the button.
     */
    private void applyFoldState(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, status});
            return;
        }
        // status must be non-null, since equals is called on it.
        if (status.equals("1")) {
            // Both runnables are queued on the button at the same moment, so it unfolds after 1000
            // ms and folds after 6000 ms, which leaves it open for about 5 seconds.
            this.foldButton.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    FoldButtonPresenter.getFoldButton(FoldButtonPresenter.this).startUnFold();
                }
            }, 1000);
            this.foldButton.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    FoldButtonPresenter.getFoldButton(FoldButtonPresenter.this).startFold();
                }
            }, 6000);
        } else if (status.equals("2")) {
            this.foldButton.startUnFold();
        } else if (status.equals("3")) {
            this.foldButton.startFold();
        } else {
            // Returning here skips the expand event, so that event fires only for statuses "1",
            // "2" and "3".
            hide();
            return;
        }

        if (!this.initialized) {
            fireExpandAction();
            this.initialized = true;
        }

    }

    /**
     * Posts the SKU confirm event when the item shows a SKU selector,
     * otherwise falls back to {@link #openItemEvent()}.
     */
    private void handleSkuAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        try {
            // Both hasSku and showSku must be true for the confirm event; if either is false the
            // item-open event is posted instead.
            if (DetailNodes.getFeature(this.dataHandler.data).hasSku && DetailNodes.getFeature(this.dataHandler.data).showSku) {
                BottomBarStyle event = new BottomBarStyle(SkuBottomBarStyleDTO.CONFIRM);
                event.event = "sendGift";
                // The button text travels as the event context and the bubble link as its track.
                event.context = this.bubbleInfo.buttonText;
                event.track = this.bubbleInfo.link;
                EventCenter.post(this.activity, event);
            } else {
                openItemEvent();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * GONE also removes the button from layout, not only from view.
     */
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (this.foldButton != null) {
            this.foldButton.setVisibility(View.GONE);
        }
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Without a non-empty link this does nothing, so the previous visibility stays.
        if (this.foldButton != null && this.bubbleInfo != null && !TextUtils.isEmpty(this.bubbleInfo.link)) {
            this.foldButton.setVisibility(View.VISIBLE);
        }
    }

    public void fireExpandAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // A null track skips the event; otherwise EventFactory builds it from the track action and
        // the page data, and a null result is not posted.
        if (this.bubbleInfo.track != null) {
            Event create = EventFactory.create(this.activity, new ActionModel(this.bubbleInfo.track), this.dataHandler.data, null, null);
            if (create != null) {
                EventCenter.getBusFor(this.activity).post(create);
            }
        }
    }

    public void fireCollapseAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Same path as fireExpandAction but driven by bubbleInfo.event, so it runs on every click.
        if (this.bubbleInfo.event != null) {
            Event create = EventFactory.create(this.activity, new ActionModel(this.bubbleInfo.event), this.dataHandler.data, null, null);
            if (create != null) {
                EventCenter.getBusFor(this.activity).post(create);
            }
        }
    }

    public void openItemEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        EventBus busFor = EventCenter.getBusFor(this.activity);
        // Posts only when the activity has a bus and is a DetailCoreActivity, since the SKU page
        // model is read from its controller.
        if (busFor != null && (this.activity instanceof DetailCoreActivity)) {
            MapParam param = new MapParam(buildSkuParams(((DetailCoreActivity) this.activity).getController().getSkuPageModel()));
            // The bubble link rides in the parameter's value field alongside the SKU bundle.
            param.value = this.bubbleInfo.link;
            busFor.post(param);
        }
    }

    private EventParamBundle buildSkuParams(NewSkuModel skuPageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventParamBundle) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Lcom/taobao/android/detail/datasdk/event/params/b;", new Object[]{this, skuPageModel});
        }
        NewSkuModel.SkuTradeVO tradeVO = skuPageModel.getTradeVO();
        Map<String, String> buyParams = skuPageModel.getBuyParams();
        // Packs the trade VO and buy params into a BasePublishController and pairs it with the
        // model's isJhsJoin flag.
        return new EventParamBundle(new BasePublishController(tradeVO, buyParams), skuPageModel.isJhsJoin());
    }


}

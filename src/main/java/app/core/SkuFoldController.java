/*
 * Drives a foldable floating button on a detail activity. It fills the button's text and icon from
 * a config, plays a fold animation picked by a state code, and keeps the button visible only while
 * the fragment back stack is empty. A click folds the button and then does two things in order. It
 * first either posts an open-sku event or builds a map-parameter event from the activity's sku
 * page model, and then posts the configured click action. All setup happens in the constructor,
 * and only when the activity, button, config, node and fragment manager are all present. Every
 * method first checks the static $ipChange hook, and when it is set, hands the call to it and
 * skips its own body.
 */
package app.core;

import com.taobao.tao.newsku.NewSkuModel;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.activity.base.TaobaoBaseActivity;
import com.taobao.android.detail.core.detail.kit.utils.ImageLoaderHelper;
import com.taobao.android.detail.core.detail.kit.view.widget.FoldableButton;
import com.taobao.android.detail.datasdk.event.params.EventPayload;
import com.taobao.android.detail.datasdk.event.params.EventSource;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundleWrapper;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventBus;

import java.util.Map;

public class SkuFoldController {
    public static transient volatile IpChange $ipChange;
    /**
     * the activity context
     */
    private TaobaoBaseActivity activity;
    /***
     * config
     */
    private FoldConfig config;

    /**
     * Its nodeBundle is read for item features in sendGift and passed to the action events built
     * in fireShowAction and fireClickAction.
     */
    private NodeBundleWrapper detailNode;

    /**
     * Taken from the activity in the constructor; its back stack count decides whether the button
     * is shown or hidden.
     */
    private FragmentManager fragmentManager;

    /**
     * Guards fireShowAction so the show action is posted at most once, after the first state that
     * does not hide the button.
     */
    private boolean hasInitialized = false;



    private FoldableButton foldButton;

    /**
     * These static accessors let the anonymous listeners below reach private members of the
     * enclosing instance; they do no checks of their own.
     */
    public static FragmentManager getFragmentManager(SkuFoldController controller) {
        return controller.fragmentManager;
    }

    public static FoldableButton getFoldButton(SkuFoldController controller) {
        return controller.foldButton;
    }

    public static void onSendGiftClicked(SkuFoldController controller) {
        controller.sendGift();
    }

    public SkuFoldController(TaobaoBaseActivity activity, FoldableButton foldButton, FoldConfig config, NodeBundleWrapper detailNode) {
        this.config = config;
        this.detailNode = detailNode;
        this.activity = activity;
        this.foldButton = foldButton;

        // The activity must be non-null when the constructor runs, since this call comes before
        // the guard below.
        this.fragmentManager = this.activity.getSupportFragmentManager();

        // If any dependency is missing, no text, icon, state or listener is applied and the button
        // keeps whatever visibility it already had.
        if (fragmentManager != null && foldButton != null && this.config != null && this.activity != null && this.detailNode != null) {

            // Empty or null text and icon URL are skipped, leaving the button's existing content
            // in place.
            if (!TextUtils.isEmpty(this.config.contentText)) {
                this.foldButton.setContentText(this.config.contentText);
            }

            if (!TextUtils.isEmpty(this.config.iconUrl)) {
                ImageLoaderHelper.getInstance(this.activity).loadImage(this.foldButton.getIconView(), this.config.iconUrl);
            }


            // apply the configured fold state
            applyState(this.config.foldState);

            show();


            // add back stack changed listener
            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                public static transient volatile IpChange $ipChange;

                // dispatch back stack changed event
                @Override
                public void onBackStackChanged() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onBackStackChanged.()V", new Object[]{this});
                        return;
                    }
                    // An empty back stack means no fragment is stacked over the page, so the
                    // button comes back; any pushed entry hides it.
                    if (getFragmentManager(SkuFoldController.this).getBackStackEntryCount() == 0) {
                        show();

                    } else {
                        hide();

                    }
                }
            });

            // add button clicked listener
            foldButton.setOnClickListener(new FoldableButton.OnButtonClickListener() {
                public static transient volatile IpChange $ipChange;

                /**
                 * when button clicked, fold the button and send message to sku page.
                 * @param view
                 */
                @Override
                public void onClick(FoldableButton view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/kit/view/widget/FoldableButton;)V", new Object[]{this, view});
                        return;
                    }
                    // Folding is started only from the unfolded state; an already folded button is
                    // left as is.
                    if (!getFoldButton(SkuFoldController.this).isFolded()) {
                        getFoldButton(SkuFoldController.this).startFold();
                    }
                    // The gift request goes out before the click action is posted, and sendGift
                    // swallows its own exceptions, so fireClickAction still runs.
                    onSendGiftClicked(SkuFoldController.this);
                    fireClickAction();
                }
            });
        }
    }

    /**
     * Maps the config's state code to an animation: "1" unfolds and later refolds, "2" unfolds,
     * "3" folds, and any other value hides the button and returns early, so no show action fires.
     * The state must be non-null, since equals is called on it.
     */
    private void applyState(String state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, state});
            return;
        }
        // unfold -> fold after 5s delayed
        if (state.equals("1")) {
            // Both delays count from this call: the unfold runs at 1000 ms and the fold at 6000
            // ms, so the button stays open for 5 seconds.
            foldButton.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    getFoldButton(SkuFoldController.this).startUnFold();
                }
            }, 1000);
            foldButton.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    getFoldButton(SkuFoldController.this).startFold();
                }
            }, 6000);
        } else if (state.equals("2")) {
            //just unfold
            foldButton.startUnFold();

        } else if (state.equals("3")) {
            //just fold
            foldButton.startFold();
        } else {
            hide();
            return;
        }

        // Reached only for states "1" to "3", since the else branch returns first.
        if (!hasInitialized) {
            fireShowAction();
            hasInitialized = true;
        }

    }


    private void sendGift() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        try {
            // whether the item has sku and the sku should be shown
            if (NodeAccessor.getFeature(detailNode.nodeBundle).hasSku && NodeAccessor.getFeature(detailNode.nodeBundle).showSku) {

                // send open sku event
                OpenSkuEvent event = new OpenSkuEvent(SkuBottomBarStyleDTO.CONFIRM);
                // Tags the event with the sendGift scene and copies the config's event params and
                // extra text onto it.
                event.scene = "sendGift";
                event.eventParams = config.eventParams;
                event.extraText = config.extraText;
                // Posted through the static EventCenter.post with the activity, whereas the show
                // and click actions post on the activity's bus.
                EventCenter.post(activity, event);
            } else {

                openSkuDialog();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (foldButton != null) {
            // GONE rather than INVISIBLE, so the button also gives up its layout space.
            foldButton.setVisibility(View.GONE);
        }
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Visibility depends on extraText, not on the button's content text: with empty extraText
        // this method never makes the button visible.
        if (foldButton != null && config != null && !TextUtils.isEmpty(config.extraText)) {
            foldButton.setVisibility(View.VISIBLE);

        }
    }


    public void fireShowAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // A null showAction posts nothing. A non-null one is wrapped in an ActionModel and turned
        // into an event with the node bundle. If the factory returns a null event, nothing is
        // posted.
        if (config.showAction != null) {
            ActionModel model = new ActionModel(config.showAction);
            Event event = ActionEventFactory.createEvent(activity, model, detailNode.nodeBundle, null, null);
            if (event != null) {
                EventCenter.getBusFor(activity).post(event);
            }
        }
    }

    public void fireClickAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Same path as fireShowAction but for clickAction, and it runs after every click's gift
        // request.
        if (config.clickAction != null) {
            ActionModel model = new ActionModel(config.clickAction);
            Event event = ActionEventFactory.createEvent(activity, model, detailNode.nodeBundle, null, null);
            if (event != null) {
                EventCenter.getBusFor(activity).post(event);
            }
        }
    }

    public void openSkuDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            EventBus eventManager = EventCenter.getBusFor(activity);
            // Only a DetailCoreActivity provides the detail controller whose sku page model feeds
            // the event; for other activities, or without a bus, nothing is posted.
            if (eventManager != null && activity instanceof DetailCoreActivity) {
                DetailCoreActivity detailCoreActivity = (DetailCoreActivity) activity;
                MapParamEvent event = new MapParamEvent(buildSkuParams(detailCoreActivity.getDetailController().getSkuPageModel()));
                event.extraText = config.extraText;
                eventManager.post(event);
            }
        }
    }

    /**
     * Packs the sku model's trade data, buy parameters and isJhsJoin flag into a payload; the
     * model must be non-null because its getters are called directly.
     */
    private EventPayload buildSkuParams(NewSkuModel skuModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventPayload) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Lcom/taobao/android/detail/datasdk/event/params/b;", new Object[]{this, skuModel});
        }
        NewSkuModel.SkuTradeVO tradeVo = skuModel.getTradeVO();
        Map<String, String> buyParam = skuModel.getBuyParams();

        EventSource source = new EventSource(tradeVo, buyParam);
        EventPayload payload = new EventPayload(source, skuModel.isJhsJoin());
        return payload;
    }
}

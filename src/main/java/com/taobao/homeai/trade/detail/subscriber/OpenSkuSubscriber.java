/*
 * Handles bottom-bar events on a detail screen by opening a SKU selection dialog, or a
 * combined-goods fragment for bundle items, and routes the dialog's result notifications back into
 * the screen's event bus. handleEvent casts each event to BottomBarStyle and passes it to
 * handleOpenSku, which records it in lastEvent, creates or reuses the controller's skuFragment,
 * fills a SkuDisplayOptions and shows the fragment as a dialog. Each open attaches a new
 * SkuDialogListener, whose onNotify turns integer notification types into buy, add-to-cart,
 * dismiss, gift-confirm, address-change and order-action events. The listener reaches the outer
 * object's state through the static helpers getActivity, getLastEvent, createBuyParamsFor,
 * createCartParamsFor and hideSkuDialogFor. Every method except the constructor first checks
 * $ipChange and, when it is set, forwards its call to ipc$dispatch instead of running its own
 * body.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.tao.newsku.NewSkuModel;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.basic.ActionParamsEvent;
import com.taobao.android.detail.core.event.video.VideoEventHelper;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.datasdk.event.params.EventParamBundle;
import com.taobao.android.detail.datasdk.event.params.EventSource;
import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.SkuCoreNode;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.tao.sku.entity.dto.NotifyActionModel;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;
import com.taobao.tao.sku.view.CombineGoodFragment;
import com.taobao.tao.sku.view.H5SkuFragment;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.base.BaseSkuFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.media.BottomBarStyle;
import app.media.DetailNodes;
import app.media.DetailSwitches;
import app.core.DisplayUtils4;
import app.media.EventIds;
import app.media.EventParam;
import app.media.LabelParam;
import app.media.MapParam;
import app.media.OrderActionEvent;
import app.media.SeerTracker;
import app.media.SkuBottomBarStyleUtils;
import app.media.SkuDialogHelper;
import app.core.SkuOutsideNotifyListener;

/**
 * 订阅原Sku弹窗逻辑
 */
public class OpenSkuSubscriber implements Subscriber2{

    /**
     * When non-null, each method of this class hands its signature string and arguments to
     * ipc$dispatch and returns that result instead of running its body; the instanceof test also
     * rules out null, and nothing in this class assigns the field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * collectBuyParams skips buy-pattern types whose bizId equals this value, so only non-normal
     * types contribute extra buy parameters.
     */
    public static final String BIZ_TYPE_NORMAL = "normal";//normal表示普通购买


    /**
     * Set by handleOpenSku only after the login gate passes, and read later by
     * confirmGiftAndDismiss through getLastEvent; it is null until the first accepted open and
     * always holds the most recent one.
     */
    private BottomBarStyle lastEvent;


    @Override
    public ThreadMode getThreadMode() {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return  (ThreadMode) $ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        // Fragment transactions and dialog show/hide calls in the handlers run on the main thread
        // because of this mode.
        return ThreadMode.MainThread;
    }

    /**
     * Assigned once in the constructor; every controller, fragment manager and event-bus access
     * goes through it, and handleOpenSku dereferences it without a null check.
     */
    private DetailCoreActivity activity;
    /**
     * Non-static inner class so it can pass OpenSkuSubscriber.this to the static helpers; a fresh
     * instance is attached on each open and also wraps the combined-goods confirm callback.
     */
    public class SkuDialogListener implements SkuOutsideNotifyListener {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onNotify(int type, Object data) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                 $ipChange.ipc$dispatch("a.(ILjava/lang/Object;)V", new Object[]{this, new Integer(type), data});return;
            }
            // The controller is fetched again on every notification, so the handlers act on the
            // skuFragment current at notify time; a null controller drops the notification.
            DetailCoreActivity.Controller model = getActivity(OpenSkuSubscriber.this).k();
            if (model == null) {
                return;
            }
            NewSkuModel skuModel = model.getSkuPageModel();
            DetailCoreActivity.Model dataHandler = model.r;
            BaseSkuFragment fragment = model.skuFragment;
            FragmentManager fragmentManager = model.fragmentManager;
            // Type codes: 1 confirm buy, 2 add to cart, 3 delayed dismiss, 4 gift confirm and
            // dismiss, 5 ignored, 6 address change, 7 hide all dialogs, 8 order action, 9 dismiss
            // then buy; any other value is ignored.
            switch (type) {
                case 1:
                    handleBuyConfirm(skuModel, dataHandler, fragment, fragmentManager);
                    break;
                case 2:
                    postCartParams(skuModel, fragment, fragmentManager);
                    break;
                case 3:
                    dismissDelayed(fragment, fragmentManager);
                    break;
                case 4:
                    confirmGiftAndDismiss(skuModel, dataHandler, fragment, fragmentManager);
                    break;
                case 5:
                    //不用处理
                    break;
                case 6:
                    onAddressChanged(data);
                    break;
                case 7:
                    hideSkuDialogFor(OpenSkuSubscriber.this, fragment, fragmentManager);
                    break;
                case 8:
                    if (data instanceof NotifyActionModel) {
                        NotifyActionModel actionModel = (NotifyActionModel)data;
                        // Actions that getEventId cannot map come back as -1 and are dropped
                        // instead of being posted as an OrderActionEvent.
                        int eventId = EventIds.getEventId(actionModel.action);
                        if (-1 != eventId) {
                            EventCenter.post(getActivity(OpenSkuSubscriber.this), new OrderActionEvent(eventId, actionModel.version));
                        }
                    }
                    break;
                case 9:
                    dismissThenBuy(skuModel, dataHandler, fragment, fragmentManager);
                    break;
                default:
                    break;
            }
        }

        private void confirmGiftAndDismiss(NewSkuModel skuModel,
                                           DetailCoreActivity.Model dataHandler, BaseSkuFragment fragment, FragmentManager fragmentManager) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;Lcom/taobao/android/detail/datasdk/model/datamodel/node/b;Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Landroid/support/v4/app/FragmentManager;)V", new Object[]{this, skuModel, dataHandler, fragment, fragmentManager});return;
            }
            if (fragment != null) {
                try {
                    // confirmGift runs only when the last open carried a non-empty giftId, its
                    // action was "sendGift" and a presenter exists; a null lastEvent or missing
                    // node throws inside the try and is only logged.
                    if (!TextUtils.isEmpty(getLastEvent(OpenSkuSubscriber.this).giftId) && "sendGift".equals(getLastEvent(OpenSkuSubscriber.this).action)
                            && getActivity(OpenSkuSubscriber.this).k().nodeHolder.presenterHolder.presenter != null) {
                        getActivity(OpenSkuSubscriber.this).k().nodeHolder.presenterHolder.presenter.confirmGift();
                    }
                } catch (Exception e) {
                    DetailLogger.logInfoWithThrowable("OpenSkuSubscriber", "onConfirm", e);
                } finally {
                    // The finally block hides the dialog whether or not the gift confirmation ran
                    // or threw.
                    fragment.hideAsDialog(fragmentManager);
                }
            }
        }

        private void dismissDelayed(final BaseSkuFragment fragment,
                                    final FragmentManager fragmentManager) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Landroid/support/v4/app/FragmentManager;)V", new Object[]{this, fragment, fragmentManager});return;
            }
            // new Handler() binds to the looper of the thread that called onNotify; the hide runs
            // 200 ms later, after the current notification has finished.
            new Handler().postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange!=null && $ipChange instanceof IpChange){
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // The dialog is hidden only when onBackPressed returns false; a true result
                    // leaves it open, and the fragment captured at notify time is used even if the
                    // controller has since swapped it.
                    if (fragment != null && !fragment.onBackPressed()) {
                        fragment.hideAsDialog(fragmentManager);
                    }
                }
            }, 200);
        }

        private void postCartParams(NewSkuModel skuModel, BaseSkuFragment fragment,
                                    FragmentManager fragmentManager) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Landroid/support/v4/app/FragmentManager;)V", new Object[]{this, skuModel, fragment, fragmentManager});return;
            }
            // The dialog is hidden before the model check, so a null model still closes it but
            // posts nothing.
            if (fragment != null) {
                fragment.hideAsDialog(fragmentManager);
            }

            if (skuModel == null) {
                return;
            }
            // The cart bundle wraps the model's trade VO with its cart params and is posted
            // wrapped in a LabelParam.
            EventParamBundle eventParamBundle = createCartParamsFor(OpenSkuSubscriber.this, skuModel);
            LabelParam label = new LabelParam(eventParamBundle);
            EventCenter.post(getActivity(OpenSkuSubscriber.this), label);

        }

        private void handleBuyConfirm(NewSkuModel skuModel, DetailCoreActivity.Model dataHandler, BaseSkuFragment fragment, FragmentManager fragmentManager) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;Lcom/taobao/android/detail/datasdk/model/datamodel/node/b;Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Landroid/support/v4/app/FragmentManager;)V", new Object[]{this, skuModel, dataHandler, fragment, fragmentManager});return;
            }
            // With no model the error is tracked and the dialog stays open; nothing is posted.
            if (skuModel == null) {
                SeerTracker.getInstance().trackError("BuySkuIsNull");
                return;
            }
            SeerTracker.getInstance().trackAction("BuyConfirmClick", "itemId=" + skuModel.getItemId());
            // Buy-now path hides the dialog and posts an EventParam built straight from the trade
            // VO and buy params; the other path posts a MapParam enriched by fillBuyNowParams and
            // does not hide the dialog itself.
            if (dataHandler.shouldBuyNow()) {
                if (fragment != null) {
                    fragment.hideAsDialog(fragmentManager);
                }
                EventParam event = new EventParam(new EventSource(skuModel.getTradeVO(), skuModel.getBuyParams()));
                EventCenter.post(getActivity(OpenSkuSubscriber.this), event);
            } else {
                EventBus eventBus = EventCenter.getBusFor(getActivity(OpenSkuSubscriber.this));
                // No bus registered for the activity means nothing is posted on this path.
                if (eventBus != null) {
                    MapParam mapParam = new MapParam(createBuyParamsFor(OpenSkuSubscriber.this, skuModel));
                    fillBuyNowParams(mapParam, fragment, skuModel);

                    eventBus.post(mapParam);
                }
            }
        }

        private void fillBuyNowParams(MapParam mapParam, BaseSkuFragment fragment,
                                      NewSkuModel skuModel) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("a.(Ltb/bul;Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)V", new Object[]{this, mapParam, fragment, skuModel});return;
            }
            // The values map is created on demand; putAll then overwrites any keys already present
            // with the buy-pattern parameters.
            if (mapParam.values == null) {
                mapParam.values = new HashMap<>();
            }
            mapParam.values.putAll(collectBuyParams(fragment));
            // value is replaced only when getCustomBuyNowUrl is non-empty, otherwise whatever
            // createBuyParamsFor set is kept.
            if (!TextUtils.isEmpty(getCustomBuyNowUrl(fragment, skuModel))) {
                mapParam.value = skuModel.getCustomedBuyNowUrl();
            }
        }

        private String getCustomBuyNowUrl(BaseSkuFragment fragment, NewSkuModel skuModel) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Ljava/lang/String;", new Object[]{this, fragment, skuModel});
            }
            // Result is the custom buy-now URL only for a MainSkuFragment that is not in normal
            // buy mode and whose model has a non-empty URL; an H5SkuFragment or a normal-mode
            // MainSkuFragment gives the empty string.
            String url = "";
            if (fragment instanceof MainSkuFragment) {
                boolean modeNormalBuy = ((MainSkuFragment) fragment).isNormalBuyMode();
                if (!modeNormalBuy && !TextUtils.isEmpty(skuModel.getCustomedBuyNowUrl())) {
                    return skuModel.getCustomedBuyNowUrl();
                }
            }
            return url;
        }

        private HashMap<String, String> collectBuyParams(BaseSkuFragment fragment) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                return (HashMap) $ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/base/BaseSkuFragment;)Ljava/util/HashMap;", new Object[]{this, fragment});
            }
            // The map stays empty unless the fragment is a MainSkuFragment opened from the
            // purchase-option bottom bar button and not in normal buy mode.
            HashMap<String, String> map = new HashMap<>();
            if (fragment instanceof MainSkuFragment) {
                boolean fromArea = ((MainSkuFragment) fragment).isOpenedByPurchaseOptionBottombarBtn();
                if (!fromArea) {
                    return map;
                }
                try {
                    SkuCoreNode.SkuBuy skuBuyInfo = getActivity(OpenSkuSubscriber.this).k()
                            .r.a.getNode("skuCore", SkuCoreNode.class).skuBuy;
                    boolean upgrade = ((MainSkuFragment) fragment).isNormalBuyMode();
                    if (!upgrade) {
                        // Every type except bizId "normal" copies its buyParams into the map,
                        // later types overwriting earlier keys; for example types normal and b
                        // with {"k":"v"} give {"k":"v"}.
                        for (int i = 0; i < skuBuyInfo.buyPattern.types.size(); i++) {
                            if (!BIZ_TYPE_NORMAL.equals(skuBuyInfo.buyPattern.types.get(i).bizId)) {
                                if (skuBuyInfo.buyPattern.types.get(i).buyParams != null) {
                                    JSONObject result = skuBuyInfo.buyPattern.types.get(i).buyParams;
                                    Set<Map.Entry<String, Object>> set = result.entrySet();
                                    for (Map.Entry<String, Object> entry : set) {
                                        // Values are cast to String, so a non-String value throws;
                                        // the catch blocks below return whatever was collected up
                                        // to that point.
                                        map.put(entry.getKey(), (String) entry.getValue());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return map;
                } catch (Throwable e) {
                    return map;
                }
            }
            return map;
        }

        private void onAddressChanged(Object data) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, data});return;
            }
            // Only Bundle data is handled; areaId becomes the event key and addressId its value,
            // an absent key leaves that field unset, and the event is posted even when both are
            // missing.
            if (data instanceof Bundle) {
                Bundle params = (Bundle) data;
                ActionParamsEvent event = new ActionParamsEvent();
                if (params.containsKey("areaId")) {
                    event.key = params.getString("areaId");
                }
                if (params.containsKey("addressId")) {
                    event.value = params.getString("addressId");
                }
                EventCenter.post(getActivity(OpenSkuSubscriber.this), event);
            }
        }

        private void dismissThenBuy(NewSkuModel skuModel, DetailCoreActivity.Model dataHandler, BaseSkuFragment fragment, FragmentManager fragmentManager) {
            if($ipChange!=null && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("c.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;Lcom/taobao/android/detail/datasdk/model/datamodel/node/b;Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Landroid/support/v4/app/FragmentManager;)V", new Object[]{this, skuModel, dataHandler, fragment, fragmentManager});return;
            }
            // Unlike type 1, the dialog is always hidden first, so both buy paths close it; a null
            // model then returns before handleBuyConfirm, so no BuySkuIsNull error is tracked.
            if (fragment != null) {
                fragment.hideAsDialog(fragmentManager);
            }
            if (skuModel == null) {
                return;
            }
            handleBuyConfirm(skuModel, dataHandler, fragment, fragmentManager);
        }
    }

    /**
     * open sku dialog
     */
    public EventResult handleOpenSku(BottomBarStyle getEvent){
        if($ipChange!=null && $ipChange instanceof IpChange){
            return (EventResult) $ipChange.ipc$dispatch("a.(Ltb/byh;)Lcom/taobao/android/trade/event/i;", new Object[]{this, getEvent});
        }
        // Login gate: when login is not yet marked handled, this event only sets the flag and
        // returns without opening or recording lastEvent; the next event proceeds.
        // createSkuFragment can also set this flag for H5 URLs.
        if(!DisplayUtils4.getLoginState().isLoginHandled()){
            DisplayUtils4.getLoginState().setLoginHandled(true);
            return EventResult.SUCCESS;
        }

        // Recorded before the bundle branch, so a combined-goods open also becomes the last event
        // seen by the gift check.
        lastEvent = getEvent;
        DetailCoreActivity.Controller model = activity.k();
        NewSkuModel skuModel = model.getSkuPageModel();
        DetailCoreActivity.Model dataHandler = model.r;
        FeatureNode featureModel = null;
        if(dataHandler != null && dataHandler.a != null) {
            featureModel = DetailNodes.getFeature(dataHandler.a);
            // Bundle item: an event without its own skuModel opens the combined-goods fragment
            // instead of the dialog; an event with one replaces the controller's model for this
            // open.
            if (featureModel != null && featureModel.bundleItem) {//组合购
                if (getEvent.skuModel == null) {
                    String bottomBarStyle = SkuBottomBarStyleUtils.getBottomBarStyle(getEvent.styleDto);
                    showCombineGood(bottomBarStyle, skuModel, dataHandler.getActivityContext());
                    return EventResult.SUCCESS;
                } else {
                    skuModel = getEvent.skuModel;
                }
            }
        }
        // Without both a model and a data handler nothing is shown, yet SUCCESS is still returned.
        if (skuModel != null && dataHandler != null) {
            // The fragment is created once per controller; later opens only hand it the new model,
            // so its kind is fixed by the first model.
            if (model.skuFragment == null) {
                model.skuFragment = createSkuFragment(skuModel);
            } else {
                model.skuFragment.setSkuModelForNewDetail(skuModel);
            }
            // createSkuFragment returns null only for a null model, which the guard above already
            // excludes.
            if (model.skuFragment == null) {
                return EventResult.SUCCESS;
            }
            // Each open replaces the previous listener with a new one.
            model.skuFragment.setSkuOutsideNotifyListener(new SkuDialogListener());
            SkuBottomBarStyleUtils.getBottomBarStyle(getEvent.styleDto);
            SkuDisplayOptions displayOptions = new SkuDisplayOptions();
            // The dialog's bottom bar is fixed to the buy-only style here, regardless of the
            // event's styleDto.
            displayOptions.bottomBarStyle = "bottombar_style_buyonly";
            displayOptions.showAreaSold = true;
            displayOptions.showStock = true;
            displayOptions.showSkuImage = true;
            displayOptions.showRelatedItem = DetailSwitches.relatedItemEnabled;
            displayOptions.bizName = dataHandler.getBizName();
            displayOptions.activityContext = dataHandler.getActivityContext();
            displayOptions.skuPromTip = DetailSwitches.skuPromTipEnabled;
            // featureModel is set only when the data handler had node data; replenishment
            // reminders need both the item feature and the global switch.
            if (featureModel != null) {
                displayOptions.showServiceTip = featureModel.series;
                displayOptions.replenishmentRemind = featureModel.useReplenishmentRemind && DetailSwitches.replenishmentRemindEnabled;
            }
            // Later steps override confirmText in this order: charity text, then the event's
            // sendGift text, then the controller's confirmText.
            if (skuModel.isChildrecBundleItem()) {
                displayOptions.showNumberSelected = false;
            }
            if (skuModel.isCharityItem()) {
                displayOptions.useSelectNumber = true;
                displayOptions.confirmText = "我要捐赠";
            }
            applyEventParams(getEvent, displayOptions);

            // 该场景下需要隐藏价格
            if (null != activity && null != activity.k() && null != activity.k().confirmText) {
                displayOptions.confirmText = activity.k().confirmText;
                displayOptions.hidePrice = true;
            }

            // Options are set before showAsDialog so the dialog is shown with them.
            model.skuFragment.setDisplayDTO(displayOptions);
            model.skuFragment.showAsDialog(model.fragmentManager);
            VideoEventHelper.postVideoEvent(activity,null);
        }
        return EventResult.SUCCESS;
    }

    private void applyEventParams(BottomBarStyle getEvent, SkuDisplayOptions skuOptions) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a.(Ltb/byh;Lcom/taobao/tao/sku/entity/dto/a;)V", new Object[]{this, getEvent, skuOptions});return;
        }
        // An empty action leaves the options untouched.
        if (TextUtils.isEmpty(getEvent.action)) {
            return;
        }
        if ("sendGift".equals(getEvent.action)) {
            // A sendGift action copies the event's confirmText even when it is empty, replacing
            // any charity text set earlier.
            skuOptions.confirmText = getEvent.confirmText;
        }
        if ("multiMethodBuy".equals(getEvent.action)) {
            skuOptions.showLoading = true;
        }
    }

    /**
     * Shows the combined goods fragment and dismisses the sku dialog.
     */
    private void showCombineGood(String bottomBarStyle, NewSkuModel skuInfo, String activityContext) {

        if($ipChange!=null && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;Ljava/lang/String;)V", new Object[]{this, bottomBarStyle, skuInfo, activityContext});return;
        }

        CombineGoodFragment combineGoodFragment;
        // Created once per controller; later calls keep the model and context from the first
        // creation and only change the bottom bar style. Its confirm callback forwards to a
        // SkuDialogListener, so combined goods use the same type codes.
        if (activity.k().combineGoodFragment == null) {
            final SkuDialogListener outsideNotifyListener = new SkuDialogListener();
            activity.k().combineGoodFragment = new CombineGoodFragment(true, skuInfo, activityContext,
                    new CombineGoodFragment.ConformListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onConfirm(int type, Object data) {
                            if($ipChange!=null && $ipChange instanceof IpChange){
                                 $ipChange.ipc$dispatch("a.(ILjava/lang/Object;)V", new Object[]{this, new Integer(type), data});return;
                            }
                            outsideNotifyListener.onNotify(type, data);
                        }
                    });
        }
        combineGoodFragment = activity.k().combineGoodFragment;
        // Mapping: addcartonly or confirm_addcart give the add-cart-only style, buyonly or
        // confirm_buy give buy-only, and null or any other value gives "bottom_bar_style"; for
        // example "bottombar_style_confirm_buy" becomes "bottombar_style_buyonly".
        String bottomBarStyleNew = "bottombar_style_buyonly";
        if ((bottomBarStyle != null && (bottomBarStyle.equals("bottombar_style_addcartonly") || bottomBarStyle.equals(
                "bottombar_style_confirm_addcart")))) {
            bottomBarStyleNew = "bottombar_style_addcartonly";
        } else if (bottomBarStyle != null && (bottomBarStyle.equals("bottombar_style_buyonly") || bottomBarStyle.equals(
                "bottombar_style_confirm_buy"))) {
            bottomBarStyleNew = "bottombar_style_buyonly";
        } else {
            bottomBarStyleNew = "bottom_bar_style";
        }

        combineGoodFragment.setBottomBarStyle(bottomBarStyleNew);
        // The SKU dialog is dismissed so only the combined-goods fragment is visible.
        if(activity.k().skuFragment != null){
            activity.k().skuFragment.dismiss();
        }

        Fragment addFragment = combineGoodFragment;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A fragment already registered under the class-name tag is shown instead of adding the
        // controller's instance again, so the same tag is never added twice.
        Fragment f = fragmentManager.findFragmentByTag(CombineGoodFragment.class.getSimpleName());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null == f) {
            transaction.add(addFragment, CombineGoodFragment.class.getSimpleName());
        } else {
            addFragment = f;
        }
        transaction.show(addFragment);
        // commitAllowingStateLoss does not throw when the activity has already saved its state, at
        // the cost that the change may be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private BaseSkuFragment createSkuFragment(NewSkuModel model) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return (BaseSkuFragment) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Lcom/taobao/tao/sku/view/base/BaseSkuFragment;", new Object[]{this, model});
        }
        // A null model yields null; otherwise isH5Sku picks an H5SkuFragment or a MainSkuFragment,
        // and either receives the model before being returned.
        if (model == null) {
            return null;
        }
        BaseSkuFragment fragment = null;
        if (model.isH5Sku()) {
            fragment = H5SkuFragment.newDialogInstance(activity);
            String h5SkuUrl = model.getH5SkuUrl();
            // An H5 URL containing appLogin=true marks login as handled, which lets the gate in
            // handleOpenSku pass on later events.
            if(h5SkuUrl != null && h5SkuUrl.contains("appLogin=true")){
                if(!DisplayUtils4.getLoginState().isLoginHandled()){
                    DisplayUtils4.getLoginState().setLoginHandled(true);
                }
            }
        } else {
            fragment = MainSkuFragment.newDialogInstance(activity);
        }
        fragment.setSkuModelForNewDetail(model);
        return fragment;
    }

    private void hideSkuDialog(BaseSkuFragment fragment, FragmentManager fragmentManager) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Landroid/support/v4/app/FragmentManager;)V", new Object[]{this, fragment, fragmentManager});return;
        }
        // The given fragment is hidden, then SkuDialogHelper.dismissAll is called for the activity
        // whether or not a fragment was given.
        if (fragment != null) {
            fragment.hideAsDialog(fragmentManager);
        }
        SkuDialogHelper.dismissAll(activity);
    }

    private EventParamBundle createBuyParams(NewSkuModel skuModel) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return (EventParamBundle) $ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Lcom/taobao/android/detail/datasdk/event/params/b;", new Object[]{this, skuModel});
        }
        // Buy bundle: trade VO plus buy params and the isJhsJoin flag; a null model throws, so
        // callers check for null first.
        EventSource tradeParams = new EventSource(skuModel.getTradeVO(), skuModel.getBuyParams());
        boolean isJhs = skuModel.isJhsJoin();
        return new EventParamBundle(tradeParams, isJhs);
    }

    private EventParamBundle createCartParams(NewSkuModel skuModel) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return (EventParamBundle) $ipChange.ipc$dispatch("c.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Lcom/taobao/android/detail/datasdk/event/params/b;", new Object[]{this, skuModel});
        }
        // Same as createBuyParams except that the cart params are used.
        EventSource tradeParams = new EventSource(skuModel.getTradeVO(), skuModel.getCartParams());
        boolean isJhs = skuModel.isJhsJoin();
        return new EventParamBundle(tradeParams, isJhs);
    }

    public OpenSkuSubscriber(DetailCoreActivity activity){
        // No null check; the stored activity is dereferenced by handleOpenSku and the listener.
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return (EventResult) $ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // The cast is unchecked, so any event that is not a BottomBarStyle throws
        // ClassCastException here.
        return handleOpenSku((BottomBarStyle)event);
    }

    public static DetailCoreActivity getActivity(OpenSkuSubscriber subscriber) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return  (DetailCoreActivity) $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/detail/subscriber/l;)Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;", new Object[]{subscriber});
        }
        // Static accessor the inner listener uses to reach the activity of the owning subscriber.
        return subscriber.activity;
    }

    public static EventParamBundle createCartParamsFor(OpenSkuSubscriber subscriber, NewSkuModel skuModel) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return (EventParamBundle) $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/detail/subscriber/l;Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Lcom/taobao/android/detail/datasdk/event/params/b;", new Object[]{subscriber, skuModel});
        }
        // Static bridge so the listener can build cart params through the private
        // createCartParams.
        return subscriber.createCartParams(skuModel);
    }

    public static void hideSkuDialogFor(OpenSkuSubscriber subscriber, BaseSkuFragment fragment, FragmentManager fragmentManager) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/detail/subscriber/l;Lcom/taobao/tao/sku/view/base/BaseSkuFragment;Landroid/support/v4/app/FragmentManager;)V", new Object[]{subscriber, fragment, fragmentManager});return;
        }
        // Static bridge used by notification type 7 to hide the fragment and dismiss all SKU
        // dialogs.
        subscriber.hideSkuDialog(fragment, fragmentManager);
    }

    public static EventParamBundle createBuyParamsFor(OpenSkuSubscriber subscriber, NewSkuModel skuModel) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return (EventParamBundle) $ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/trade/detail/subscriber/l;Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Lcom/taobao/android/detail/datasdk/event/params/b;", new Object[]{subscriber, skuModel});
        }
        // Static bridge used by handleBuyConfirm to build the MapParam's buy params.
        return subscriber.createBuyParams(skuModel);
    }

    public static BottomBarStyle getLastEvent(OpenSkuSubscriber subscriber) {
        if($ipChange!=null && $ipChange instanceof IpChange){
            return  (BottomBarStyle) $ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/trade/detail/subscriber/l;)Ltb/byh;", new Object[]{subscriber});
        }
        // Returns null until handleOpenSku has accepted an event past its login gate.
        return subscriber.lastEvent;
    }
}

/*
 * Adapts one of two SKU model setups to a single API: a directly wrapped NewSkuModel, or a page
 * model paired with a derived model that is built from the page model's bundle data or taken from
 * its extras. Most accessors check newSkuModel first, then skuPageModel, and otherwise return a
 * fixed fallback such as null, false, true, "" or -1. In page mode, selection, quantity, price and
 * service state is read from the page model and node data from the derived model, and many setters
 * write to both so the two stay in step. Change events reach clients through bridge listeners,
 * registered on the wrapped model the first time a client of that kind is added, which call static
 * forward methods that fan out to the wrapper's own lists. Buy-limit logic can put a non-normal
 * buy type's limit from the node bundle ahead of the model's own limit.
 */
package app.core;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.ContractNode;
import com.taobao.android.detail.sdk.model.node.InstallmentNode;
import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.ShippingNode;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.detail.sdk.model.node.TradeNode;
import com.taobao.android.detail.sdk.model.node.VerticalNode;
import com.taobao.android.detail.sdk.model.node.YxgDataNode;
import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;
import com.taobao.android.detail.sdk.model.sku.SkuServiceItem;
import com.taobao.android.detail.sdk.utils.DetailLog;
import com.taobao.tao.newsku.NewSkuModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presents one SKU API over either a NewSkuModel or a NewSkuModel, and at most one of the two is
 * set, depending on the constructor used. Methods look at newSkuModel first. In page mode,
 * selection, quantity and price state is read from the page model. Node data such as the sku item,
 * node bundle, trade, installment and delivery nodes comes from derivedSkuModel. With nothing
 * wrapped, getters return null, false, "" or -1 rather than throwing.
 */
public class SkuModelWrapper {
    /**
     * Set by wrap or the public constructor. When non-null it wins every two-way branch, and the
     * page fields stay null.
     */
    private NewSkuModel newSkuModel;
    /**
     * Built only in page mode and never when newSkuModel is used. It serves node reads (sku item,
     * bundle, trade, installment, delivery and similar) and gets the same writes as the page model
     * for buy num, sku id, prop values, installments and ext components.
     */
    private NewSkuModel derivedSkuModel;
    /**
     * Set only through wrapPageModel. In page mode it serves selection, quantity, price and
     * service reads, and it is the model the page bridges are registered on.
     */
    private NewSkuModel skuPageModel;

    /**
     * Each model-backed list stays null until the first listener of its kind is added. That
     * null-to-list step is also the moment the matching bridge is registered on the wrapped model,
     * so creating a list anywhere else would skip the registration.
     */
    private List<SkuIdListener> skuIdListeners;
    private List<BuyNumListener> buyNumListeners;
    private List<PropValueListener> propValueListeners;
    private List<ServiceIdListener> serviceIdListeners;
    private List<ExtComponentListener> extComponentListeners;
    /**
     * Has no bridge on the model. It is filled by addViewListener and fed only by outside calls to
     * dispatchViewClicked.
     */
    private List<ViewListener> viewListeners;
    /**
     * Written only by the page-mode ext component bridge, which reuses this one instance for every
     * event. It stays null when newSkuModel is wrapped.
     */
    public ExtSkuComponentModel extSkuComponent;

    // when false, the limit of a non-normal buy type overrides the default buy limit
    private boolean useDefaultBuyLimit = true;

    /**
     * Direct mode builds no derived model, so every node getter reads straight from this model.
     * Passing null gives a wrapper that isEmpty4 reports as empty.
     */
    public SkuModelWrapper(NewSkuModel newSkuModel){
        this.newSkuModel = newSkuModel;
    }

    // The page model is the same class as the new model (SkuPageModel is NewSkuModel), so the
    // page-mode constructor is told apart by its second parameter.
    private SkuModelWrapper(NewSkuModel skuPageModel, boolean pageMode){
        // The boolean only picks this overload over the public one, since both take a NewSkuModel;
        // its value is never stored or read.
        this.skuPageModel = skuPageModel;

        // Both getNodeBundle() and getData() are dereferenced, so a null bundle or null data map
        // throws NullPointerException here.
        if (!skuPageModel.getNodeBundle().getData().isEmpty()) {
            // A non-empty data map gets a separate model over a new NodeBundle of that same map.
            // Node getters then read parsed nodes without going through the page model.
            derivedSkuModel = new NewSkuModel(new NodeBundle(skuPageModel.getNodeBundle().getData()));
        } else {
            // An empty data map makes the derived model come from the page model's extras instead.
            derivedSkuModel = resolveSkuModel(skuPageModel);
        }
    }

    private NewSkuModel resolveSkuModel(NewSkuModel skuPageModel) {
        // The cast needs extras to be a NewSkuModel or null. Any other type throws
        // ClassCastException, and null leaves derivedSkuModel null.
        return (NewSkuModel) skuPageModel.extras;
    }

    public static SkuModelWrapper wrap(NewSkuModel newSkuModel){
        // Use wrapPageModel for page models; both factories take the same type, so the caller
        // picks the mode.
        return new SkuModelWrapper(newSkuModel);
    }

    public boolean isUseDefaultBuyLimit() {
        return useDefaultBuyLimit;
    }

    public void setUseDefaultBuyLimit(boolean useDefaultBuyLimit) {
        this.useDefaultBuyLimit = useDefaultBuyLimit;
    }

    public static SkuModelWrapper wrapPageModel(NewSkuModel skuPageModel){
        // The true argument only selects the private page-mode constructor.
        return new SkuModelWrapper(skuPageModel, true);
    }

    public boolean isEmpty4() {
        // derivedSkuModel is not checked because it only ever exists alongside skuPageModel.
        return newSkuModel == null && skuPageModel == null;
    }

    public static boolean isWrapperEmpty(SkuModelWrapper skuModelWrapper) {
        // Null-safe form, so a caller can test a wrapper reference that may itself be null in one
        // call.
        return skuModelWrapper == null || skuModelWrapper.isEmpty4();
    }

    /** Whether the new model is wrapped (not a page model), whose bundle goods come by the new request. */
    public boolean useNewRequest() {
        return newSkuModel != null;
    }

    public String getH5SkuUrl(){
        if (newSkuModel != null) {
            return newSkuModel.getH5SkuUrl();
        } else if (skuPageModel != null) {
            return skuPageModel.getH5SkuUrl();
        } else {
            return null;
        }
    }

    public String getMacWeexUrl(){
        // Only the page model supplies this URL; with a directly wrapped model the result is
        // always null.
        if (skuPageModel != null) {
            return skuPageModel.getMacWeexUrl();
        } else {
            return null;
        }
    }

    public void updateH5SkuParams(Map<String, String> h5Params) {
        if (newSkuModel != null) {
            newSkuModel.updateH5SkuParams(h5Params);
        } else if (skuPageModel != null) {
            // Page mode passes the params to both models so each holds the same H5 params.
            skuPageModel.updateH5SkuParams(h5Params);
            derivedSkuModel.updateH5SkuParams(h5Params);
        }
    }

    public void removeListener(Object listener) {
        // Each interface is tested with its own if rather than an else chain. An object that
        // implements several listener types is therefore removed from every matching list.
        if (listener instanceof PropValueListener) {
            removePropValueListener((PropValueListener) listener);
        }
        if (listener instanceof ServiceIdListener) {
            removeServiceIdListener((ServiceIdListener) listener);
        }
        if (listener instanceof SkuIdListener) {
            removeSkuIdListener((SkuIdListener) listener);
        }
        if (listener instanceof BuyNumListener) {
            removeBuyNumListener((BuyNumListener) listener);
        }
    }

    public void setCustomedBuyNowUrl(String url) {
        // Only the page model takes a custom buy-now URL; with a directly wrapped model the call
        // does nothing.
        if (skuPageModel != null) {
            skuPageModel.setCustomedBuyNowUrl(url);
        }
    }

    public void setH5SkuEnabled(boolean enabled) {
        // These are two independent ifs, but only one of the two models is ever set. In page mode
        // the flag is also copied to the derived model.
        if (newSkuModel != null) {
            newSkuModel.getH5SkuModel().enabled = enabled;
        }
        if (skuPageModel != null) {
            skuPageModel.getH5SkuModel().enabled = enabled;
            derivedSkuModel.getH5SkuModel().enabled = enabled;
        }
    }

    public Map<String, String> getH5SkuParams() {
        if (newSkuModel != null) {
            // Returns the H5 model's params field itself, so a caller writing into the returned
            // map writes into that model's map.
            return newSkuModel.getH5SkuModel().params;
        } else if (skuPageModel != null) {
            return skuPageModel.getH5SkuModel().params;
        } else {
            return null;
        }
    }

    public boolean isAreaSaleTaobao() {
        if (newSkuModel != null) {
            return newSkuModel.isAreaSaleTaobao();
        } else if (skuPageModel != null) {
            return skuPageModel.isAreaSaleTaobao();
        } else {
            return false;
        }
    }

    public boolean isAreaSaleTMall() {
        if (newSkuModel != null) {
            return newSkuModel.isAreaSaleTMall();
        } else if (skuPageModel != null) {
            return skuPageModel.isAreaSaleTMall();
        } else {
            return false;
        }
    }

    public String getCurrentSkuId() {
        if (newSkuModel != null) {
            return newSkuModel.getCurrentSkuId();
        } else if (skuPageModel != null) {
            return skuPageModel.getCurrentSkuId();
        } else {
            // Returns "" rather than null for an empty wrapper, unlike most getters here, so
            // callers can compare it without a null check.
            return "";
        }
    }

    public void addViewListener(ViewListener viewListener) {
        // Created on first use. Duplicates are not filtered, unlike the model-backed lists, so
        // adding the same listener twice makes it run twice per click.
        if (viewListeners == null) {
            viewListeners = new ArrayList<>();
        }

        viewListeners.add(viewListener);
    }

    public void dispatchViewClicked(View view) {
        if (viewListeners != null) {
            // The index loop re-reads size() each pass, so a listener appended during dispatch is
            // also called in that same pass.
            for (int i = 0; i < viewListeners.size(); i++) {
                viewListeners.get(i).onViewClicked(view);
            }
        }
    }

    /**
     * SkuId
     */
    public void addSkuIdListener(SkuIdListener skuIdListener) {
        // A null listener is ignored entirely and never causes the list or the bridge to be
        // created.
        if (skuIdListener != null) {
            // The list is created and the bridge registered together, at most once per wrapper;
            // later adds only append to the list.
            if (skuIdListeners == null) {
                skuIdListeners = new ArrayList<>();

                if (newSkuModel != null) {
                    newSkuModel.registerSkuIdChangedListener(newSkuIdListener);
                }
                // In page mode the bridge is registered on the page model, not the derived one, so
                // only page-model SKU changes reach listeners.
                if (skuPageModel != null) {
                    skuPageModel.registerSkuIdChangedListener(pageSkuIdListener);
                }
            }

            // contains compares with equals, so a listener already present is not added again and
            // is called once per change.
            if (!skuIdListeners.contains(skuIdListener)) {
                skuIdListeners.add(skuIdListener);
            }
        }
    }

    /**
     * Held in a field so the same instance can later be passed to unRegisterSkuIdChangedListener.
     */
    private NewSkuModel.SkuIdChangedListener newSkuIdListener =  new NewSkuModel.SkuIdChangedListener() {
        @Override
        public void onSkuIdChanged(String skuId, List<String> propValueIds) {
            // Goes through the static forward method instead of calling dispatchSkuIdChanged
            // directly.
            forwardSkuIdChanged(SkuModelWrapper.this, skuId, propValueIds);
        }
    };

    /**
     * Page-mode counterpart of newSkuIdListener, registered only on skuPageModel.
     */
    private NewSkuModel.SkuIdChangedListener pageSkuIdListener =  new NewSkuModel.SkuIdChangedListener() {
        @Override
        public void onSkuIdChanged(String skuId, List<String> propValueIds) {
            forwardSkuIdChanged(SkuModelWrapper.this, skuId, propValueIds);
        }
    };

    private void dispatchSkuIdChanged(String skuId, List<String> propValueIds) {
        if (skuIdListeners != null) {
            // The enhanced for uses the ArrayList iterator, so a listener that adds or removes
            // SkuIdListeners inside its callback gets a ConcurrentModificationException.
            for (SkuIdListener skuIdListener : skuIdListeners) {
                skuIdListener.onSkuIdChanged(skuId, propValueIds);
            }
        }
    }

    /**
     * Shared entry for both bridges. Any caller holding a wrapper can also push a SKU change to
     * its listeners without the model firing one.
     */
    public static void forwardSkuIdChanged(SkuModelWrapper skuModelWrapper, String skuId, List<String> propValueIds) {
        skuModelWrapper.dispatchSkuIdChanged(skuId, propValueIds);
    }

    public void removeSkuIdListener(SkuIdListener skuIdListener) {
        // A never-created or already empty list, or a null argument, makes the call a no-op.
        if (!isListEmpty(skuIdListeners) && skuIdListener != null) {
            skuIdListeners.remove(skuIdListener);

            // The bridge is unregistered only once the last client listener is gone.
            if (skuIdListeners.isEmpty()) {
                // The else-if mirrors the constructors: only one of the two models is set, so only
                // one bridge can have been registered.
                if (newSkuModel != null) {
                    newSkuModel.unRegisterSkuIdChangedListener(newSkuIdListener);
                } else if (skuPageModel != null) {
                    skuPageModel.unRegisterSkuIdChangedListener(pageSkuIdListener);
                }
            }
        }
    }

    /**
     * BuyNum
     */
    public void addBuyNumListener(BuyNumListener buyNumListener) {
        // Same pattern as addSkuIdListener: null is ignored, the first add creates the list and
        // registers the bridge, and duplicates are skipped.
        if (buyNumListener != null) {
            if (buyNumListeners == null) {
                buyNumListeners = new ArrayList<>();

                if (newSkuModel != null) {
                    newSkuModel.registerBuyNumChangedListener(newBuyNumListener);
                }

                // In page mode quantity events come from the page model, the same model getBuyNum
                // reads.
                if (skuPageModel != null) {
                    skuPageModel.registerBuyNumChangedListener(pageBuyNumListener);
                }
            }

            if (!buyNumListeners.contains(buyNumListener)) {
                buyNumListeners.add(buyNumListener);
            }
        }
    }

    /**
     * Held in a field so removeBuyNumListener can unregister this exact instance.
     */
    private NewSkuModel.BuyNumChangedListener newBuyNumListener =  new NewSkuModel.BuyNumChangedListener(){
        @Override
        public void onBuyNumChanged(long buyNum) {
            forwardBuyNumChanged(SkuModelWrapper.this, buyNum);
        }
    };

    /**
     * Page-mode counterpart, registered only on skuPageModel.
     */
    private NewSkuModel.BuyNumChangedListener pageBuyNumListener =  new NewSkuModel.BuyNumChangedListener(){
        @Override
        public void onBuyNumChanged(long buyNum) {
            forwardBuyNumChanged(SkuModelWrapper.this, buyNum);
        }
    };

    private void dispatchBuyNumChanged(long buyNum) {
        if (buyNumListeners != null) {
            // Iterator-based, so listeners must not add or remove BuyNumListeners from inside
            // onBuyNumChanged.
            for (BuyNumListener buyNumListener : buyNumListeners) {
                buyNumListener.onBuyNumChanged(buyNum);
            }
        }
    }

    /**
     * Both bridges enter here; other code can also use it to notify a wrapper's quantity listeners
     * directly.
     */
    public static void forwardBuyNumChanged(SkuModelWrapper skuModelWrapper, long buyNum) {
        skuModelWrapper.dispatchBuyNumChanged(buyNum);
    }

    public void removeBuyNumListener(BuyNumListener buyNumListener) {
        // No-op for a null or empty list or a null argument.
        if (!isListEmpty(buyNumListeners) && buyNumListener != null) {
            buyNumListeners.remove(buyNumListener);

            // Unregisters the bridge only when the final quantity listener has been removed.
            if (buyNumListeners.isEmpty()) {
                if (newSkuModel != null) {
                    newSkuModel.unRegisterBuyNumChangedListener(newBuyNumListener);
                } else if (skuPageModel != null) {
                    skuPageModel.unRegisterBuyNumChangedListener(pageBuyNumListener);
                }
            }
        }
    }

    /**
     * PropValue
     */
    public void addPropValueListener(PropValueListener propValueListener) {
        // Same lazy pattern: one bridge per wrapper, registered with the first non-null listener.
        if (propValueListener != null) {
            if (propValueListeners == null) {
                propValueListeners = new ArrayList<>();

                if (newSkuModel != null) {
                    newSkuModel.registerPropValueChangedListener(newPropValueListener);
                }
                // In page mode prop-value events come from the page model, whose checked ids
                // getCheckedPropValueIdList also reads.
                if (skuPageModel != null) {
                    skuPageModel.registerPropValueChangedListener(pagePropValueListener);
                }
            }

            if (!propValueListeners.contains(propValueListener)) {
                propValueListeners.add(propValueListener);
            }
        }
    }

    /**
     * Field so the same instance can be unregistered later.
     */
    private NewSkuModel.PropValueChangedListener newPropValueListener =  new NewSkuModel.PropValueChangedListener(){
        @Override
        public void onPropValueChanged(List<String> propValueIds) {
            forwardPropValueChanged(SkuModelWrapper.this, propValueIds);
        }
    };

    /**
     * Page-mode counterpart, registered only on skuPageModel.
     */
    private NewSkuModel.PropValueChangedListener pagePropValueListener =  new NewSkuModel.PropValueChangedListener(){
        @Override
        public void onPropValueChanged(List<String> propValueIds) {
            forwardPropValueChanged(SkuModelWrapper.this, propValueIds);
        }
    };

    private void dispatchPropValueChanged(List<String> propValueIds) {
        if (propValueListeners != null) {
            // Iterator-based loop; listeners must not change this list during the callback.
            for (PropValueListener propValueListener : propValueListeners) {
                propValueListener.onPropValueChanged(propValueIds);
            }
        }
    }

    /**
     * Used by both prop-value bridges to reach the instance dispatch method.
     */
    public static void forwardPropValueChanged(SkuModelWrapper skuModelWrapper, List<String> propValueIds) {
        skuModelWrapper.dispatchPropValueChanged(propValueIds);
    }

    public void removePropValueListener(PropValueListener propValueListener) {
        // No-op for a null or empty list or a null argument.
        if (!isListEmpty(propValueListeners) && propValueListener != null) {
            propValueListeners.remove(propValueListener);

            // Unregisters the bridge once no prop-value listener remains.
            if (propValueListeners.isEmpty()) {
                if (newSkuModel != null) {
                    newSkuModel.unRegisterPropValueChangedListener(newPropValueListener);
                } else if (skuPageModel != null) {
                    skuPageModel.unRegisterPropValueChangedListener(pagePropValueListener);
                }
            }
        }
    }

    /**
     * ServiceId
     */
    public void addServiceIdListener(ServiceIdListener serviceIdListener) {
        // Same lazy registration as the other model-backed listener kinds.
        if (serviceIdListener != null) {
            if (serviceIdListeners == null) {
                serviceIdListeners = new ArrayList<>();

                if (newSkuModel != null) {
                    newSkuModel.registerServiceIdChangedListener(newServiceIdListener);
                }

                // Service events in page mode come from the page model, which also holds the
                // checked service ids.
                if (skuPageModel != null) {
                    skuPageModel.registerServiceIdChangedListener(pageServiceIdListener);
                }
            }

            if(!serviceIdListeners.contains(serviceIdListener)) {
                serviceIdListeners.add(serviceIdListener);
            }
        }
    }

    /**
     * Field so removeServiceIdListener can hand the same instance back to the model.
     */
    private NewSkuModel.ServiceIdChangedListener newServiceIdListener = new NewSkuModel.ServiceIdChangedListener(){
        @Override
        public void onServiceIdChanged(List<String> serviceIds) {
            forwardServiceIdChanged(SkuModelWrapper.this, serviceIds);
        }
    };

    /**
     * Page-mode counterpart, registered only on skuPageModel.
     */
    private NewSkuModel.ServiceIdChangedListener pageServiceIdListener = new NewSkuModel.ServiceIdChangedListener(){
        @Override
        public void onServiceIdChanged(List<String> serviceIds) {
            forwardServiceIdChanged(SkuModelWrapper.this, serviceIds);
        }
    };

    private void dispatchServiceIdChanged(List<String> serviceIds) {
        if (serviceIdListeners != null) {
            // Iterator-based loop; a listener changing serviceIdListeners mid-dispatch causes
            // ConcurrentModificationException.
            for (ServiceIdListener serviceIdListener : serviceIdListeners) {
                serviceIdListener.onServiceIdChanged(serviceIds);
            }
        }
    }

    /**
     * The parameter carries the service id list from the bridges, unchanged, despite its name.
     */
    public static void forwardServiceIdChanged(SkuModelWrapper skuModelWrapper, List<String> propValueIds) {
        skuModelWrapper.dispatchServiceIdChanged(propValueIds);
    }

    public void removeServiceIdListener(ServiceIdListener serviceIdListener) {
        // No-op for a null or empty list or a null argument.
        if (!isListEmpty(serviceIdListeners) && serviceIdListener != null) {
            serviceIdListeners.remove(serviceIdListener);

            // Unregisters the bridge once the last service-id listener is gone.
            if (serviceIdListeners.isEmpty()) {
                if (newSkuModel != null) {
                    newSkuModel.unRegisterServiceIdChangedListener(newServiceIdListener);
                } else if (skuPageModel != null) {
                    skuPageModel.unRegisterServiceIdChangedListener(pageServiceIdListener);
                }
            }
        }
    }

    /**
     * Ext component
     */
    public void addExtComponentListener(ExtComponentListener extComponentListener) {
        // Same lazy registration as the other kinds. There is no matching remove method, and
        // removeListener does not test for this interface.
        if (extComponentListener != null) {
            if (extComponentListeners == null) {
                extComponentListeners = new ArrayList<>();

                if (newSkuModel != null) {
                    newSkuModel.registerExtComponentChangedListener(newExtComponentListener);
                }

                if (skuPageModel != null) {
                    skuPageModel.registerExtComponentChangedListener(pageExtComponentListener);
                }
            }

            if(!extComponentListeners.contains(extComponentListener)) {
                extComponentListeners.add(extComponentListener);
            }
        }
    }

    /**
     * The new-model bridge passes the model's own component object straight through to listeners.
     */
    private NewSkuModel.ExtComponentChangedListener newExtComponentListener = new NewSkuModel.ExtComponentChangedListener(){
        @Override
        public void onExtComponentChanged(ExtSkuComponentModel extSkuComponent) {
            forwardExtComponentChanged(SkuModelWrapper.this, extSkuComponent);
        }
    };

    private NewSkuModel.ExtComponentChangedListener pageExtComponentListener = new NewSkuModel.ExtComponentChangedListener() {
        @Override
        public void onExtComponentChanged(ExtSkuComponentModel extSkuComponent) {
            // The first event creates the wrapper's component. Later events overwrite its fields
            // in place, so every listener gets the same wrapper-owned object whose contents change
            // from one event to the next.
            if (SkuModelWrapper.this.extSkuComponent == null) {
                SkuModelWrapper.this.extSkuComponent = new ExtSkuComponentModel();
            }

            // Only isComplete, componentExtParams and caption are copied; other fields of the
            // incoming component are not carried over.
            SkuModelWrapper.this.extSkuComponent.isComplete = extSkuComponent.isComplete;
            SkuModelWrapper.this.extSkuComponent.componentExtParams = extSkuComponent.componentExtParams;
            SkuModelWrapper.this.extSkuComponent.caption = extSkuComponent.caption;

            // Dispatches the wrapper's own instance, not the one the page model sent.
            forwardExtComponentChanged(SkuModelWrapper.this, SkuModelWrapper.this.extSkuComponent);
        }
    };

    private void dispatchExtComponentChanged(ExtSkuComponentModel extSkuComponent) {
        if (extComponentListeners != null) {
            // Iterator-based loop, so listeners must not add ext component listeners during the
            // callback.
            for (ExtComponentListener extComponentListener : extComponentListeners) {
                extComponentListener.onExtComponentChanged(extSkuComponent);
            }
        }
    }

    /**
     * Shared by both ext bridges. The page bridge passes the wrapper's field, the new-model bridge
     * passes the model's object.
     */
    public static void forwardExtComponentChanged(SkuModelWrapper skuModelWrapper, ExtSkuComponentModel extSkuComponentModel) {
        skuModelWrapper.dispatchExtComponentChanged(extSkuComponentModel);
    }

    public boolean isCharityItem() {
        if (newSkuModel != null) {
            return newSkuModel.isCharityItem();
        } else if (skuPageModel != null) {
            return skuPageModel.isCharityItem();
        } else {
            return false;
        }
    }

    public String getTitle() {
        // A null item node skips the branch. With a directly wrapped model the page branch cannot
        // apply, so the result is null.
        if (newSkuModel != null && newSkuModel.getItemNode() != null) {
            return newSkuModel.getItemNode().title;
        } else if (skuPageModel != null && skuPageModel.getItemNode() != null) {
            return skuPageModel.getItemNode().title;
        } else {
            return null;
        }
    }

    public boolean hasNoSkuItem() {
        // In page mode this checks the page model's sku item, while getSkuItem returns the derived
        // model's.
        if (newSkuModel != null) {
            return newSkuModel.getSkuItem() == null;
        } else if (skuPageModel != null) {
            return skuPageModel.getSkuItem() == null;
        } else {
            // An empty wrapper counts as having no sku item, which makes isHideQuantity return
            // false for it.
            return true;
        }
    }

    public boolean isHideQuantity() {
        // The guard keeps the getSkuItem() dereferences below from hitting null. With no sku item,
        // the quantity is not hidden.
        if (hasNoSkuItem()) {
            return false;
        }

        if (newSkuModel != null) {
            return newSkuModel.getSkuItem().hideQuantity;
        } else if (skuPageModel != null) {
            return skuPageModel.getSkuItem().hideQuantity;
        } else {
            return false;
        }
    }

    public String getCurrentQuantityText() {
        if (newSkuModel != null) {
            return newSkuModel.getCurrentQuantityText();
        } else if (skuPageModel != null) {
            return skuPageModel.getCurrentQuantityText();
        } else {
            return null;
        }
    }

    public long getCurrentQuantity() {
        if (newSkuModel != null) {
            return newSkuModel.getCurrentQuantity();
        } else if (skuPageModel != null) {
            return skuPageModel.getCurrentQuantity();
        } else {
            // -1 is the empty-wrapper result, the same value the other numeric getters here use.
            return -1;
        }
    }

    public String getSkuId() {
        if (newSkuModel != null) {
            return newSkuModel.getSkuId();
        } else if (skuPageModel != null) {
            return skuPageModel.getSkuId();
        } else {
            return null;
        }
    }

    public String getPromTip() {
        if (newSkuModel != null) {
            // A directly wrapped model never gives a promotion tip; only the page model supplies
            // one.
            return null;
        } else if (skuPageModel != null) {
            return skuPageModel.getPromTip();
        } else {
            return null;
        }
    }

    public String getPromTipBuyText() {
        if (newSkuModel != null) {
            // Same rule as getPromTip: only a page model has this text.
            return null;
        } else if (skuPageModel != null) {
            return skuPageModel.getPromTipBuyText();
        } else {
            return null;
        }
    }

    public String getItemApplyParams() {
        if (newSkuModel != null) {
            // Only a page model supplies item apply params; direct mode returns null.
            return null;
        } else if (skuPageModel != null) {
            return skuPageModel.getItemApplyParams();
        } else {
            return null;
        }
    }

    public String getSkuSubTitle() {
        if (newSkuModel != null) {
            return newSkuModel.getSkuSubTitle();
        } else if (skuPageModel != null) {
            return skuPageModel.getSkuSubTitle();
        } else {
            return null;
        }
    }

    public String getSkuSubTitleColor() {
        if (newSkuModel != null) {
            return newSkuModel.getSkuSubTitleColor();
        } else if (skuPageModel != null) {
            return skuPageModel.getSkuSubTitleColor();
        } else {
            return null;
        }
    }

    public ArrayList<String> getImages() {
        if (newSkuModel != null && newSkuModel.getItemNode() != null) {
            return newSkuModel.getItemNode().images;
        } else if (skuPageModel != null && skuPageModel.getItemNode() != null) {
            return skuPageModel.getItemNode().images;
        } else {
            return null;
        }
    }

    public String getSkuInfoDesc2() {
        if (newSkuModel != null) {
            // getSkuChoiceVO() is dereferenced without a check. In page mode the summary comes
            // from the page model, while getSkuChoiceVO returns the derived model's choice object.
            return newSkuModel.getSkuChoiceVO().getSkuInfoDesc();
        } else if (skuPageModel != null) {
            return skuPageModel.getSkuChoiceVO().getSkuInfoDesc();
        } else {
            return null;
        }
    }

    public SkuCoreNode.SkuItem getSkuItem() {
        if (newSkuModel != null) {
            return newSkuModel.getSkuItem();
        } else if (skuPageModel != null) {
            // Page mode reads the derived model, the one built from the bundle data or the extras.
            return derivedSkuModel.getSkuItem();
        } else {
            return null;
        }
    }

    public SkuCoreNode.SkuAttribute getCurrentSkuAttribute() {
        if (newSkuModel != null) {
            return newSkuModel.getCurrentSkuAttribute();
        } else if (skuPageModel != null) {
            try {
                // Serializing the page model's attribute to JSON and parsing it back gives a new
                // SkuAttribute object for the caller.
                String attrStr = JSONObject.toJSONString(skuPageModel.getCurrentSkuAttribute());
                return JSONObject.parseObject(attrStr, SkuCoreNode.SkuAttribute.class);
            } catch (Throwable ex) {
                // Any Throwable from the round trip is logged with its stack, and the derived
                // model's attribute is used instead.
                DetailLog.logErrorWithStack("NewSkuModelWrapper", "parseJson exception", ex);
            }

            return derivedSkuModel.getCurrentSkuAttribute();
        } else {
            return null;
        }
    }

    public InstallmentNode getInstallmentNode() {
        if (newSkuModel != null) {
            return newSkuModel.getInstallmentNode();
        } else if (skuPageModel != null) {
            // Installment node data comes from the derived model, while setInstallmentPlan and
            // setInstallmentRate write to both models.
            return derivedSkuModel.getInstallmentNode();
        } else {
            return null;
        }
    }

    public SkuCoreNode.SkuBuy getSkuBuy() {
        try {
            if (newSkuModel != null) {
                // skuCoreNode or the bundle can be null. The catch below turns the resulting
                // NullPointerException into a null result.
                return newSkuModel.getNodeBundle().skuCoreNode.skuBuy;
            } else if (skuPageModel != null) {
                return derivedSkuModel.getNodeBundle().skuCoreNode.skuBuy;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public List<SkuBaseNode.SkuProperty> getSkuProps() {
        if (newSkuModel != null) {
            return newSkuModel.getSkuProps();
        } else if (skuPageModel != null) {
            // Property definitions come from the derived model's parsed nodes; checked ids come
            // from the page model.
            return derivedSkuModel.getSkuProps();
        } else {
            return null;
        }
    }

    public long getBuyNum() {
        if (newSkuModel != null) {
            return newSkuModel.getBuyNum();
        } else if (skuPageModel != null) {
            // Read from the page model. canIncrementBuyNum compares this with getBuyLimit.
            return skuPageModel.getBuyNum();
        } else {
            return -1;
        }
    }

    public boolean isSkuPropComplete() {
        if (newSkuModel != null) {
            return newSkuModel.isSkuPropComplete();
        } else if (skuPageModel != null) {
            return skuPageModel.isSkuPropComplete();
        } else {
            return false;
        }
    }

    public double calcTotalPrice() {
        if (newSkuModel != null) {
            return newSkuModel.calcTotalPrice();
        } else if (skuPageModel != null) {
            // Price totals come from the page model in page mode, not from the derived model's
            // nodes.
            return skuPageModel.calcTotalPrice();
        } else {
            return -1;
        }
    }

    public double getBalanceDue() {
        if (newSkuModel != null) {
            return newSkuModel.getBalanceDue();
        } else if (skuPageModel != null) {
            return skuPageModel.getBalanceDue();
        } else {
            return -1;
        }
    }

    public double calcCurrentServicePrice() {
        if (newSkuModel != null) {
            return newSkuModel.calcCurrentServicePrice();
        } else if (skuPageModel != null) {
            return skuPageModel.calcCurrentServicePrice();
        } else {
            return -1;
        }
    }

    public boolean isChildrecBundleItem() {
        if (newSkuModel != null) {
            return newSkuModel.isChildrecBundleItem();
        } else if (skuPageModel != null) {
            return skuPageModel.isChildrecBundleItem();
        } else {
            return false;
        }
    }

    public void setInstallmentPlan(int installmentPlan) {
        if (newSkuModel != null) {
            newSkuModel.setInstallmentPlan(installmentPlan);
        } else if (skuPageModel != null) {
            // Both models get the plan so each holds the same installment choice.
            skuPageModel.setInstallmentPlan(installmentPlan);
            derivedSkuModel.setInstallmentPlan(installmentPlan);
        }
    }

    public void setInstallmentRate(double installmentRate) {
        if (newSkuModel != null) {
            newSkuModel.setInstallmentRate(installmentRate);
        } else if (skuPageModel != null) {
            // The rate is written to both models, the same way as the plan.
            skuPageModel.setInstallmentRate(installmentRate);
            derivedSkuModel.setInstallmentRate(installmentRate);
        }
    }

    public List<String> getCheckedServiceIdList() {
        if (newSkuModel != null) {
            return newSkuModel.getCheckedServiceIdList();
        } else if (skuPageModel != null) {
            return skuPageModel.getCheckedServiceIdList();
        } else {
            return null;
        }
    }

    public String getCurrentAreaFullName() {
        if (newSkuModel != null) {
            return newSkuModel.getCurrentAreaFullName();
        } else if (skuPageModel != null) {
            return skuPageModel.getCurrentAreaFullName();
        } else {
            return null;
        }
    }

    public List<String> getCheckedPropValueIdList() {
        if (newSkuModel != null) {
            return newSkuModel.getCheckedPropValueIdList();
        } else if (skuPageModel != null) {
            return skuPageModel.getCheckedPropValueIdList();
        } else {
            return null;
        }
    }

    public boolean checkPropValueId(String propValueId) {
        if (newSkuModel != null) {
            return newSkuModel.checkPropValueId(propValueId);
        } else if (skuPageModel != null) {
            // The derived model is updated first and its result is dropped. The page model's
            // result is returned because selection reads go to it.
            derivedSkuModel.checkPropValueId(propValueId);
            return skuPageModel.checkPropValueId(propValueId);
        } else {
            return false;
        }
    }

    public boolean unCheckPropValueId(String propValueId) {
        if (newSkuModel != null) {
            return newSkuModel.unCheckPropValueId(propValueId);
        } else if (skuPageModel != null) {
            // Mirror of checkPropValueId: the derived model is updated, and the page model's
            // result is returned.
            derivedSkuModel.unCheckPropValueId(propValueId);
            return skuPageModel.unCheckPropValueId(propValueId);
        } else {
            return false;
        }
    }

    public boolean checkAllSkuPathSelected(String skuPath) {
        if (newSkuModel != null) {
            return newSkuModel.checkAllSkuPathSelected(skuPath);
        } else if (skuPageModel != null) {
            return skuPageModel.checkAllSkuPathSelected(skuPath);
        } else {
            return false;
        }
    }

    public boolean checkSkuIdExisted(String skuId) {
        if (newSkuModel != null) {
            return newSkuModel.checkSkuIdExisted(skuId);
        } else if (skuPageModel != null) {
            return skuPageModel.checkSkuIdExisted(skuId);
        } else {
            // An empty wrapper reports every sku id as existing, unlike most boolean getters here.
            return true;
        }
    }

    public String getItemIdBySkuId(String skuId) {
        if (newSkuModel != null) {
            return newSkuModel.getItemIdBySkuId(skuId);
        } else if (skuPageModel != null) {
            return skuPageModel.getItemIdBySkuId(skuId);
        } else {
            return null;
        }
    }

    public String getItemId() {
        if (newSkuModel != null) {
            return newSkuModel.getItemId();
        } else if (skuPageModel != null) {
            return skuPageModel.getItemId();
        } else {
            return null;
        }
    }

    public boolean incrementBuyNum() {
        // In default mode the call goes straight to the model, which applies its own limit checks.
        if (useDefaultBuyLimit) {
            if (newSkuModel != null) {
                return newSkuModel.incrementBuyNum();
            } else if (skuPageModel != null) {
                return skuPageModel.incrementBuyNum();
            } else {
                return false;
            }
        } else {
            // With useDefaultBuyLimit false, the wrapper's cap is checked first. Example:
            // non-normal limit 3 and buy num 3 gives 3 > 3, which is false, so nothing increments
            // and false is returned.
            if (canIncrementBuyNum()) {
                if (newSkuModel != null) {
                    return newSkuModel.incrementBuyNum();
                } else if (skuPageModel != null) {
                    return skuPageModel.incrementBuyNum();
                } else {
                    return false;
                }
            }
        }

        // Reached only when canIncrementBuyNum returned false.
        return false;
    }

    public NodeBundle getNodeBundle() {
        if (newSkuModel != null) {
            return newSkuModel.getNodeBundle();
        } else if (skuPageModel != null) {
            // Page mode returns the derived model's bundle. The buy-type lookups below dereference
            // this result inside try blocks.
            return derivedSkuModel.getNodeBundle();
        } else {
            return null;
        }
    }

    public void checkSkuService(String selectedServiceCombCode) {
        if (newSkuModel != null) {
            newSkuModel.checkSkuService(selectedServiceCombCode);
        } else if (skuPageModel != null) {
            // In page mode service choices go only to the page model, not to the derived model,
            // unlike the prop-value and buy-num setters.
            skuPageModel.checkSkuService(selectedServiceCombCode);
        }
    }

    public void unCheckSkuService(String unSelectedServiceCombCode) {
        if (newSkuModel != null) {
            newSkuModel.unCheckSkuService(unSelectedServiceCombCode);
        } else if (skuPageModel != null) {
            skuPageModel.unCheckSkuService(unSelectedServiceCombCode);
        }
    }

    public Map<String, SkuServiceItem> getCurrentMergedSkuServiceItem() {
        if (newSkuModel != null) {
            return newSkuModel.getCurrentMergedSkuServiceItem();
        } else if (skuPageModel != null) {
            // Merged service items are read from the derived model, while checked service ids are
            // read from the page model.
            return derivedSkuModel.getCurrentMergedSkuServiceItem();
        } else {
            return null;
        }
    }

    public boolean isServiceChecked(String serviceId) {
        if (newSkuModel != null) {
            return newSkuModel.isServiceChecked(serviceId);
        } else if (skuPageModel != null) {
            return skuPageModel.isServiceChecked(serviceId);
        } else {
            return false;
        }
    }

    public static boolean isListEmpty(List list) {
        // Treats null the same as empty, so the remove methods skip lists that were never created.
        return list == null || list.isEmpty();
    }

    public boolean isBuyEnable() {
        if (newSkuModel != null) {
            return newSkuModel.buyEnable();
        } else if (skuPageModel != null) {
            return skuPageModel.buyEnable();
        } else {
            return false;
        }
    }

    public boolean isCartEnable() {
        if (newSkuModel != null) {
            return newSkuModel.cartEnable();
        } else if (skuPageModel != null) {
            return skuPageModel.cartEnable();
        } else {
            return false;
        }
    }

    public TradeNode getTradeNode() {
        if (newSkuModel != null) {
            return newSkuModel.getTradeNode();
        } else if (skuPageModel != null) {
            return derivedSkuModel.getTradeNode();
        } else {
            return null;
        }
    }

    public boolean isServiceComplete() {
        if (newSkuModel != null) {
            return newSkuModel.isServiceComplete();
        } else if (skuPageModel != null) {
            return skuPageModel.isServiceComplete();
        } else {
            return false;
        }
    }

    public boolean isExtComponentComplete() {
        if (newSkuModel != null) {
            return newSkuModel.isExtComponentComplete();
        } else if (skuPageModel != null) {
            return skuPageModel.isExtComponentComplete();
        } else {
            return false;
        }
    }

    public YxgDataNode getYxgDataNode() {
        if (newSkuModel != null) {
            return newSkuModel.getYxgDataNode();
        } else if (skuPageModel != null) {
            return derivedSkuModel.getYxgDataNode();
        } else {
            return null;
        }
    }

    public ShippingNode getDelivery() {
        if (newSkuModel != null) {
            // Delegates to the model's getDevivery method, spelled that way on NewSkuModel.
            return newSkuModel.getDevivery();
        } else if (skuPageModel != null) {
            return derivedSkuModel.getDevivery();
        } else {
            return null;
        }
    }

    public String getCurrentAreaId() {
        if (newSkuModel != null) {
            return newSkuModel.getCurrentAreaId();
        } else if (skuPageModel != null) {
            return skuPageModel.getCurrentAreaId();
        } else {
            return null;
        }
    }

    public List<String> getUncheckablePropValueIdList2() {
        if (newSkuModel != null) {
            return newSkuModel.getUncheckablePropValueIdList();
        } else if (skuPageModel != null) {
            // instanceof already rules out null. When extras hold a NewSkuModel, its list is used
            // in place of the page model's, even when the derived model was built from bundle data
            // instead.
            if (skuPageModel.extras != null && skuPageModel.extras instanceof NewSkuModel) {
                return ((NewSkuModel) skuPageModel.extras).getUncheckablePropValueIdList();
            }
            return skuPageModel.getUncheckablePropValueIdList();
        } else {
            return null;
        }
    }

    public List<String> getShowTagPropValueIdList() {
        if (newSkuModel != null) {
            return newSkuModel.getShowTagPropValueIdList();
        } else if (skuPageModel != null) {
            return skuPageModel.getShowTagPropValueIdList();
        } else {
            return null;
        }
    }

    public boolean canIncrementBuyNum() {
        // The wrapper-level cap is checked first, and getBuyLimit may return a non-normal buy
        // type's limit. Example: limit 5 with buy num 4 asks the model, while buy num 5 returns
        // false at once. An empty wrapper gives -1 > -1, which is false.
        if (getBuyLimit() > getBuyNum()) {
            if (newSkuModel != null) {
                return newSkuModel.canIncrementBuyNum();
            } else if (skuPageModel != null) {
                return skuPageModel.canIncrementBuyNum();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean canDecrementBuyNum() {
        if (newSkuModel != null) {
            return newSkuModel.canDecrementBuyNum();
        } else if (skuPageModel != null) {
            return skuPageModel.canDecrementBuyNum();
        } else {
            return false;
        }
    }

    public long getBuyLimit() {
        // Only when useDefaultBuyLimit is false does a non-normal buy type's positive limit win.
        // Example: limit 2 returns 2, while limit 0 or no such type falls through to the model's
        // current limit.
        if (!useDefaultBuyLimit) {
            SkuCoreNode.SkuBuy.BuyPattern.BuyType nonNormalBuyType = getNonNormalBuyType();
            if (nonNormalBuyType != null && nonNormalBuyType.limit > 0) {
                return nonNormalBuyType.limit;
            }
        }

        if (newSkuModel != null) {
            return newSkuModel.getCurrentBuyLimit();
        } else if (skuPageModel != null) {
            return skuPageModel.getCurrentBuyLimit();
        } else {
            return -1;
        }
    }

    public int getUnitBuy() {
        if (newSkuModel != null) {
            return newSkuModel.getUnitBuy();
        } else if (skuPageModel != null) {
            return skuPageModel.getUnitBuy();
        } else {
            return -1;
        }
    }

    public boolean decrementBuyNum() {
        if (newSkuModel != null) {
            // There is no wrapper-level check here. Decrement bounds are left to the model,
            // whatever the buy-limit mode.
            return newSkuModel.decrementBuyNum();
        } else if (skuPageModel != null) {
            return skuPageModel.decrementBuyNum();
        } else {
            return false;
        }
    }

    public ItemNode getItemNode() {
        if (newSkuModel != null) {
            return newSkuModel.getItemNode();
        } else if (skuPageModel != null) {
            // Page mode reads the item node from the derived model. getTitle and getImages read
            // the page model's item node instead.
            return derivedSkuModel.getItemNode();
        } else {
            return null;
        }
    }

    public void setBuyNum(long orderNum) {
        if (newSkuModel != null) {
            newSkuModel.setBuyNum(orderNum);
        } else if (skuPageModel != null) {
            // Both models get the new quantity so node-side and page-side reads agree.
            skuPageModel.setBuyNum(orderNum);
            derivedSkuModel.setBuyNum(orderNum);
        }
    }

    public ArrayList<BaseSkuInputComponent> getSkuComponents() {
        if (newSkuModel != null) {
            return newSkuModel.getSkuComponents();
        } else if (skuPageModel != null) {
            return derivedSkuModel.getSkuComponents();
        } else {
            return null;
        }
    }

    public void setExtComponentParams(String caption, String key, boolean add, boolean aprilPass) {
        if (newSkuModel != null) {
            newSkuModel.setExtComponentParams(caption, key, add, aprilPass);
        } else if (skuPageModel != null) {
            // Every argument is passed to both models unchanged, in the same order.
            skuPageModel.setExtComponentParams(caption, key, add, aprilPass);
            derivedSkuModel.setExtComponentParams(caption, key, add, aprilPass);
        }
    }

    public void uncheckExtComponentKey(String extComponentKey) {
        if (newSkuModel != null) {
            newSkuModel.uncheckExtComponentKey(extComponentKey);
        } else if (skuPageModel != null) {
            // The key is removed from both models so their ext component state matches.
            skuPageModel.uncheckExtComponentKey(extComponentKey);
            derivedSkuModel.uncheckExtComponentKey(extComponentKey);
        }
    }

    public List<ContractNode> getContractNodes() {
        if (newSkuModel != null) {
            return newSkuModel.getContractNode();
        } else if (skuPageModel != null) {
            return derivedSkuModel.getContractNode();
        } else {
            return null;
        }
    }

    public void updateExtComponentCaption(String extComponentCaption) {
        if (newSkuModel != null) {
            newSkuModel.updateExtComponentCaption(extComponentCaption);
        } else if (skuPageModel != null) {
            // Both models get the caption, in the same order as the other dual writes.
            skuPageModel.updateExtComponentCaption(extComponentCaption);
            derivedSkuModel.updateExtComponentCaption(extComponentCaption);
        }
    }

    public boolean isTmallGoods() {
        if (newSkuModel != null) {
            return newSkuModel.isTmallGoods();
        } else if (skuPageModel != null) {
            return skuPageModel.isTmallGoods();
        } else {
            return false;
        }
    }

    public NewSkuModel.SkuChoiceVO getSkuChoiceVO() {
        if (newSkuModel != null) {
            return newSkuModel.getSkuChoiceVO();
        } else if (skuPageModel != null) {
            // Page mode returns the derived model's choice object. getPageSkuChoiceVO gives the
            // page model's.
            return derivedSkuModel.getSkuChoiceVO();
        } else {
            return null;
        }
    }

    public NewSkuModel.SkuChoiceVO getPageSkuChoiceVO() {
        if (skuPageModel != null) {
            // Only meaningful in page mode; with a directly wrapped model it returns null.
            return skuPageModel.getSkuChoiceVO();
        } else {
            return null;
        }
    }

    public String getSkuPropText() {
        if (newSkuModel != null) {
            // Reads the public mSkuPropText field directly. In page mode it is the page model's
            // copy, which setSkuPropText keeps equal to the derived one.
            return newSkuModel.mSkuPropText;
        } else if (skuPageModel != null) {
            return skuPageModel.mSkuPropText;
        } else {
            return null;
        }
    }

    public void setSkuId(String skuId) {
        if (newSkuModel != null) {
            newSkuModel.setSkuId(skuId);
        } else if (skuPageModel != null) {
            // The sku id is set on both models, and the page model's value is the one getSkuId
            // returns.
            skuPageModel.setSkuId(skuId);
            derivedSkuModel.setSkuId(skuId);
        }
    }

    public VerticalNode getVerticalNode() {
        if (newSkuModel != null) {
            return newSkuModel.getVerticalNode();
        } else if (skuPageModel != null) {
            return derivedSkuModel.getVerticalNode();
        } else {
            return null;
        }
    }

    public void setSkuPropText(String skuPropText) {
        if (newSkuModel != null) {
            newSkuModel.mSkuPropText = skuPropText;
        } else if (skuPageModel != null) {
            // The field is written on both models so either copy gives the same text.
            skuPageModel.mSkuPropText = skuPropText;
            derivedSkuModel.mSkuPropText = skuPropText;
        }
    }

    public boolean isNABundleItem() {
        if (newSkuModel != null) {
            return newSkuModel.isNABundleItem();
        } else if (skuPageModel != null) {
            return skuPageModel.isNABundleItem();
        } else {
            return false;
        }
    }

    public boolean isShowSkuThumbnail() {
        if (newSkuModel != null) {
            return newSkuModel.showSkuThumbnail();
        } else if (skuPageModel != null) {
            return skuPageModel.showSkuThumbnail();
        } else {
            return false;
        }
    }

    public Map<String, SkuCoreNode.SkuAttribute> getSkuId2AttributeMap() {
        if (newSkuModel != null) {
            return newSkuModel.getSkuId2AttributeMap();
        } else if (skuPageModel != null) {
            // The map comes from the derived model's parsed sku data.
            return derivedSkuModel.getSkuId2AttributeMap();
        } else {
            return null;
        }
    }

    public String getOriginalString() {
        if (newSkuModel != null) {
            return newSkuModel.getOriginalString();
        } else if (skuPageModel != null && skuPageModel.getNodeBundle() != null) {
            return JSONObject.toJSONString(skuPageModel.getNodeBundle().getData());
        } else {
            return null;
        }
    }

    public SkuCoreNode.SkuBuy.BuyPattern.BuyType getNormalBuyType() {
        try {
            // Any null along the bundle-to-types chain is caught below and gives null.
            List<SkuCoreNode.SkuBuy.BuyPattern.BuyType> list = getNodeBundle().skuCoreNode.skuBuy.buyPattern.types;
            if (list != null && list.size() != 0) {
                SkuCoreNode.SkuBuy.BuyPattern.BuyType res = null;
                // The loop does not stop at the first hit, so when several types have bizId
                // "normal" the last one is returned. Example: types A(normal), B(other), C(normal)
                // gives C.
                for (SkuCoreNode.SkuBuy.BuyPattern.BuyType type : list) {
                    if (type != null && "normal".equals(type.bizId)) {
                        res = type;
                    }
                }
                return res;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public SkuCoreNode.SkuBuy.BuyPattern.BuyType getNonNormalBuyType() {
        try {
            // Uses the same chain as getNormalBuyType, with the same null handling through the
            // catch.
            List<SkuCoreNode.SkuBuy.BuyPattern.BuyType> list = getNodeBundle().skuCoreNode.skuBuy.buyPattern.types;
            if (list != null && list.size() != 0) {
                SkuCoreNode.SkuBuy.BuyPattern.BuyType res = null;
                for (SkuCoreNode.SkuBuy.BuyPattern.BuyType type : list) {
                    // A null bizId counts as non-normal, since "normal".equals(null) is false.
                    // With several non-normal types the last wins, and getBuyLimit uses its limit.
                    if (type != null && !("normal".equals(type.bizId))) {
                        res = type;
                    }
                }
                return res;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //
    //property id value id listener
    //
    // ---- what the panel's presenters and fragment read (written from their calls) ----

    /** The extra input components' params (JSON), or null. */
    public String getExParams() {
        // Uses whichever model is set, so in page mode this is the page model rather than the
        // derived one.
        NewSkuModel model = newSkuModel != null ? newSkuModel : skuPageModel;
        return model != null ? model.getExtComponentParams() : null;
    }

    /** The answer's nodes the colour and related items read their resources from. */
    public NodeBundle getMacShowResource() {
        // Same object as getNodeBundle, so in page mode it is the derived model's bundle.
        return getNodeBundle();
    }

    /** The chosen values as one path ("pid:vid;pid:vid"), or "" when none. */
    public String getCheckedPropPath() {
        List<String> ids = getCheckedPropValueIdList();
        // A null or empty list, including the empty-wrapper null, gives "".
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        StringBuilder path = new StringBuilder();
        // Ids are joined with ';' as given, without checking their format. Example: ["1:10",
        // "2:20"] becomes "1:10;2:20".
        for (String id : ids) {
            if (path.length() > 0) {
                path.append(';');
            }
            path.append(id);
        }
        return path.toString();
    }

    /** The item a property path jumps to, or null when it stays on this item. */
    public String getJumpItemId(String propPath) {
        NewSkuModel model = newSkuModel != null ? newSkuModel : skuPageModel;
        // Picks the model the same way as getExParams; null for an empty wrapper.
        return model != null ? model.getJumpItemId(propPath) : null;
    }

    /** The chosen SKU's price text, or the item's while none is chosen. */
    public String getPriceText() {
        // In page mode this goes through getCurrentSkuAttribute, so each call parses a fresh JSON
        // copy.
        SkuCoreNode.SkuAttribute attribute = getCurrentSkuAttribute();
        if (attribute != null && attribute.priceData != null && attribute.priceData.priceText != null) {
            return attribute.priceData.priceText;
        }
        // Used when no attribute, price data or price text is present: the bundle's price node.
        NodeBundle bundle = getNodeBundle();
        if (bundle != null && bundle.priceNode != null && bundle.priceNode.price != null) {
            return bundle.priceNode.price.priceText;
        }
        return null;
    }

    /** The way to buy the answer marks selected, or null. */
    public SkuCoreNode.SkuBuy.BuyPattern.BuyType getSelectedBuyType() {
        try {
            // Unlike the normal and non-normal lookups, this returns the first type flagged
            // selected. A missing node along the chain gives null through the catch.
            List<SkuCoreNode.SkuBuy.BuyPattern.BuyType> list = getNodeBundle().skuCoreNode.skuBuy.buyPattern.types;
            if (list != null) {
                for (SkuCoreNode.SkuBuy.BuyPattern.BuyType type : list) {
                    if (type != null && type.selected) {
                        return type;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public interface PropValueListener {
        /**
         * Receives the checked prop value ids passed on by either prop-value bridge.
         */
        void onPropValueChanged(List<String> propValueIdList);
    }

    //
    //service id listener
    //
    public interface ServiceIdListener {
        /**
         * Receives the checked service ids passed on by either service-id bridge.
         */
        void onServiceIdChanged(List<String> serviceIdList);
    }

    //
    //sku id listener
    //
    public interface SkuIdListener {
        /**
         * Receives the new sku id with the prop value ids that produced it.
         */
        void onSkuIdChanged(String skuId, List<String> propValueIdList);
    }

    //
    //buy num listener
    //
    public interface BuyNumListener {
        /**
         * Receives the new quantity reported by the wrapped model.
         */
        void onBuyNumChanged(long buyNum);
    }

    //
    //ext component listener
    //
    public interface ExtComponentListener {
        /**
         * In page mode the argument is the wrapper's reused extSkuComponent, so holding on to it
         * sees later changes.
         */
        void onExtComponentChanged(ExtSkuComponentModel extSkuComponentModel);
    }

    //
    //view listener
    //
    public interface ViewListener {
        /**
         * Called only through dispatchViewClicked, never by a model event.
         */
        void onViewClicked(View view);
    }
}

/*
 * Lets callers read and change one wrapped SKU model through a single object, whichever of the two
 * constructors built it, and turns the model's change callbacks into calls on the wrapper's own
 * listener interfaces. Events travel from a model to an inner adapter, then to a private notify
 * method, then to every subscriber in the matching list. The add methods attach the adapters and
 * the remove methods detach them. On the page path, derivedNewSkuModel is fixed in the constructor
 * and kept level with skuPageModel by the setters that write to both, while most plain-value reads
 * come from skuPageModel. Each method first checks the static $ipChange hook and, when it holds an
 * IpChange, passes its arguments to ipc$dispatch instead of running its own body. The buy quantity
 * rules combine buyLimitEnabled, the buy types in the node bundle and the model's own limit
 * checks.
 */
package app.media;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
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
import com.taobao.android.detail.sdk.utils.DetailLog;
import com.taobao.tao.newsku.NewSkuModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presents either a NewSkuModel or a NewSkuModel behind one API. Each delegating method tries
 * newSkuModel first, then skuPageModel, then returns a fixed fallback. On the page path, getters
 * returning sdk node types read the derived NewSkuModel, and most setters write the page model
 * first and then the derived model. Listener adapters are registered with a model only when the
 * first subscriber of that kind arrives.
 */
public class SkuModelWrapper {
    /**
     * Static hook read at the top of each method. Each inner adapter has its own separate copy.
     * While it is null or not an IpChange, the method runs its local body. Otherwise the receiver
     * and the arguments are packed into an Object array, handed to ipc$dispatch under a fixed
     * string key, and the result is cast back to the declared return type.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Last ext component reported by the wrapped NewSkuModel, in sdk form. It stays null until
     * the first page-model ext-component event and is written only by the page-model adapter,
     * never by the NewSkuModel adapter.
     */
    public ExtSkuComponentModel extSkuComponent;
    // NewSkuModel built from the wrapped NewSkuModel; kept in sync with it on every update
    private NewSkuModel derivedNewSkuModel;
    /**
     * Both constructors set this to true. When it is false, getBuyLimit first tries a positive
     * limit from the non-normal buy type, and incrementBuyNum asks canIncrementBuyNum before
     * delegating. When it is true, incrementBuyNum delegates straight to the model.
     */
    private boolean buyLimitEnabled;
    /**
     * Stays null until the first non-null addBuyNumListener call, which creates it and registers
     * the buy-number adapters in the same step. Registration is tied to this field being null, so
     * only that first add registers.
     */
    private List<BuyNumListener> buyNumListeners;
    /**
     * The adapters below are attached to a wrapped model only while their subscriber list is
     * non-empty. The NewSkuModel and NewSkuModel variants of each kind forward to the same notify
     * method.
     */
    private NewSkuModel.BuyNumChangedListener buyNumListenerAdapter;
    private NewSkuModel.BuyNumChangedListener buyNumPageListenerAdapter;
    /**
     * Created lazily by addExtComponentListener, like the other model-backed lists. removeListener
     * does not route ExtComponentListener objects here, so these subscribers leave the list only
     * through code that edits it directly.
     */
    private List<ExtComponentListener> extComponentListeners;
    private NewSkuModel.ExtComponentChangedListener extComponentListenerAdapter;
    private NewSkuModel.ExtComponentChangedListener extComponentPageListenerAdapter;
    /**
     * Set only by the one-argument constructor and checked first by each delegating method. When
     * it is set, skuPageModel and derivedNewSkuModel stay null, so every page branch is skipped.
     */
    private NewSkuModel newSkuModel;
    /**
     * Holds property-value subscribers. It is created on the first non-null add, which is also
     * when the property-value adapters are registered with the model that is set.
     */
    private List<PropValueListener> propValueListeners;
    private NewSkuModel.PropValueChangedListener propValueListenerAdapter;
    private NewSkuModel.PropValueChangedListener propValuePageListenerAdapter;
    /**
     * Holds service-id subscribers. The same lazy creation and registration rule applies as for
     * the other model-backed lists.
     */
    private List<ServiceIdListener> serviceIdListeners;
    private NewSkuModel.ServiceIdChangedListener serviceIdListenerAdapter;
    private NewSkuModel.ServiceIdChangedListener serviceIdPageListenerAdapter;
    /**
     * Set only by the NewSkuModel constructor. Its branches run only while newSkuModel is null.
     */
    private NewSkuModel skuPageModel;
    private NewSkuModel.SkuIdChangedListener skuIdListenerAdapter;
    /**
     * Holds sku-id subscribers. The enhanced for loop in notifySkuIdChanged walks this live list,
     * so subscribers must not add or remove sku-id subscribers from inside onSkuIdChanged.
     */
    private List<SkuIdListener> skuIdListeners;
    private NewSkuModel.SkuIdChangedListener skuIdPageListenerAdapter;
    /**
     * No model adapter feeds this list. It is filled by addViewListener and read only by
     * dispatchView, and it accepts nulls and duplicates.
     */
    private List<ViewListener> viewListeners;

    /**
     * Builds all ten adapters and then stores the model. Nothing is registered here, because each
     * add method registers its adapters on its first subscriber. skuPageModel and
     * derivedNewSkuModel are left null.
     */
    public SkuModelWrapper(NewSkuModel newSkuModel2) {
        this.buyLimitEnabled = true;
        // Forwards the model's sku-id event to notifySkuIdChanged unchanged, so subscribers
        // receive the same skuId string and propValueIds list that the model passed.
        this.skuIdListenerAdapter = new NewSkuModel.SkuIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.SkuIdChangedListener
            public void onSkuIdChanged(String skuId, List<String> propValueIds) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifySkuIdChanged(skuId, propValueIds);
                    return;
                }
                // When the hook is active, the Object array starts with the adapter instance, not
                // the wrapper, followed by the two event arguments.
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, skuId, propValueIds});
            }
        };
        // Forwards the same way as the adapter above. It is a separate instance, so skuPageModel
        // can register and unregister it on its own.
        this.skuIdPageListenerAdapter = new NewSkuModel.SkuIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.SkuIdChangedListener
            public void onSkuIdChanged(String skuId, List<String> propValueIds) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifySkuIdChanged(skuId, propValueIds);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, skuId, propValueIds});
            }
        };
        // Passes the buy number from the model to notifyBuyNumChanged without changing it.
        this.buyNumListenerAdapter = new NewSkuModel.BuyNumChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.BuyNumChangedListener
            public void onBuyNumChanged(long buyNum) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyBuyNumChanged(buyNum);
                    return;
                }
                // The long is boxed into a Long because ipc$dispatch takes its arguments as an
                // Object array.
                ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(buyNum)});
            }
        };
        // The page-model twin of the adapter above. The addBuyNumListener and removeBuyNumListener
        // page branches use this instance.
        this.buyNumPageListenerAdapter = new NewSkuModel.BuyNumChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.BuyNumChangedListener
            public void onBuyNumChanged(long buyNum) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyBuyNumChanged(buyNum);
                    return;
                }
                ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(buyNum)});
            }
        };
        // Forwards the property-value list as received. The wrapper neither copies nor filters it.
        this.propValueListenerAdapter = new NewSkuModel.PropValueChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.PropValueChangedListener
            public void onPropValueChanged(List<String> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyPropValueChanged(list);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            }
        };
        // Registered only with skuPageModel, through addPropValueListener.
        this.propValuePageListenerAdapter = new NewSkuModel.PropValueChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.PropValueChangedListener
            public void onPropValueChanged(List<String> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyPropValueChanged(list);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            }
        };
        // Forwards the service-id list from newSkuModel to notifyServiceIdChanged.
        this.serviceIdListenerAdapter = new NewSkuModel.ServiceIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.ServiceIdChangedListener
            public void onServiceIdChanged(List<String> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyServiceIdChanged(list);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            }
        };
        // Registered with skuPageModel when the first service-id subscriber arrives.
        this.serviceIdPageListenerAdapter = new NewSkuModel.ServiceIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.ServiceIdChangedListener
            public void onServiceIdChanged(List<String> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyServiceIdChanged(list);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            }
        };
        // Forwards the model's ExtSkuComponentModel object itself to subscribers. On this path
        // extSkuComponent is never written.
        this.extComponentListenerAdapter = new NewSkuModel.ExtComponentChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.ExtComponentChangedListener
            public void onExtComponentChanged(ExtSkuComponentModel extSkuComponentModel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyExtComponentChanged(extSkuComponentModel);
                    return;
                }
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/ExtSkuComponentModel;)V", new Object[]{this, extSkuComponentModel});
            }
        };
        // Unlike the other page adapters, this one does not pass the received object on. It first
        // copies fields into the wrapper-owned extSkuComponent.
        this.extComponentPageListenerAdapter = new NewSkuModel.ExtComponentChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.ExtComponentChangedListener
            public void onExtComponentChanged(ExtSkuComponentModel extSkuComponentModel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // Page-model ext-component events are copied into the wrapper's own
                    // ExtSkuComponentModel. One instance is
                    // created on the first event and then overwritten on every later one. Every
                    // listener gets that same object, so a reference kept from an earlier event
                    // shows the newest values. Only isComplete, componentExtParams and caption are
                    // carried over.
                    if (SkuModelWrapper.this.extSkuComponent == null) {
                        SkuModelWrapper.this.extSkuComponent = new ExtSkuComponentModel();
                    }
                    SkuModelWrapper.this.extSkuComponent.isComplete = extSkuComponentModel.isComplete;
                    SkuModelWrapper.this.extSkuComponent.componentExtParams = extSkuComponentModel.componentExtParams;
                    SkuModelWrapper.this.extSkuComponent.caption = extSkuComponentModel.caption;
                    SkuModelWrapper skuModelWrapper = SkuModelWrapper.this;
                    // Subscribers receive the wrapper's instance, so comparing it by identity
                    // across events always matches.
                    skuModelWrapper.notifyExtComponentChanged(skuModelWrapper.extSkuComponent);
                    return;
                }
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/ExtSkuComponentModel;)V", new Object[]{this, extSkuComponentModel});
            }
        };
        // Assigned after the adapters exist. A null argument gives a wrapper whose isEmpty returns
        // true and whose delegating methods return their fallback values.
        this.newSkuModel = newSkuModel2;
    }

    /**
     * Gets the derived model by casting the page model's extras slot to NewSkuModel. A null extras
     * gives null.
     */
    private NewSkuModel extractNewSkuModel(NewSkuModel skuPageModel2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return (NewSkuModel) skuPageModel2.extras;
        }
        return (NewSkuModel) ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Lcom/taobao/tao/newsku/NewSkuModel;", new Object[]{this, skuPageModel2});
    }

    /**
     * Wraps a NewSkuModel. newSkuModel stays null, so every delegating method takes its
     * skuPageModel branch. The derived model becomes the source for node-level getters.
     */
    public SkuModelWrapper(NewSkuModel skuPageModel2, boolean pageModel) {
        // Starts from the same buyLimitEnabled value as the other constructor. The boolean
        // parameter is only there to select this overload and is never read.
        this.buyLimitEnabled = true;
        // The ten adapters here match the one-argument constructor's. Each instance belongs to
        // this wrapper and calls its notify methods.
        this.skuIdListenerAdapter = new NewSkuModel.SkuIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.SkuIdChangedListener
            public void onSkuIdChanged(String skuId, List<String> propValueIds) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifySkuIdChanged(skuId, propValueIds);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, skuId, propValueIds});
            }
        };
        this.skuIdPageListenerAdapter = new NewSkuModel.SkuIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.SkuIdChangedListener
            public void onSkuIdChanged(String skuId, List<String> propValueIds) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifySkuIdChanged(skuId, propValueIds);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, skuId, propValueIds});
            }
        };
        this.buyNumListenerAdapter = new NewSkuModel.BuyNumChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.BuyNumChangedListener
            public void onBuyNumChanged(long buyNum) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyBuyNumChanged(buyNum);
                    return;
                }
                ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(buyNum)});
            }
        };
        this.buyNumPageListenerAdapter = new NewSkuModel.BuyNumChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.BuyNumChangedListener
            public void onBuyNumChanged(long buyNum) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyBuyNumChanged(buyNum);
                    return;
                }
                ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(buyNum)});
            }
        };
        this.propValueListenerAdapter = new NewSkuModel.PropValueChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.PropValueChangedListener
            public void onPropValueChanged(List<String> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyPropValueChanged(list);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            }
        };
        this.propValuePageListenerAdapter = new NewSkuModel.PropValueChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.PropValueChangedListener
            public void onPropValueChanged(List<String> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyPropValueChanged(list);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            }
        };
        this.serviceIdListenerAdapter = new NewSkuModel.ServiceIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.ServiceIdChangedListener
            public void onServiceIdChanged(List<String> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyServiceIdChanged(list);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            }
        };
        this.serviceIdPageListenerAdapter = new NewSkuModel.ServiceIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.ServiceIdChangedListener
            public void onServiceIdChanged(List<String> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyServiceIdChanged(list);
                    return;
                }
                ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            }
        };
        this.extComponentListenerAdapter = new NewSkuModel.ExtComponentChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.tao.newsku.NewSkuModel.ExtComponentChangedListener
            public void onExtComponentChanged(ExtSkuComponentModel extSkuComponentModel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    SkuModelWrapper.this.notifyExtComponentChanged(extSkuComponentModel);
                    return;
                }
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/ExtSkuComponentModel;)V", new Object[]{this, extSkuComponentModel});
            }
        };
        this.extComponentPageListenerAdapter = new NewSkuModel.ExtComponentChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.detail.datasdk.model.datamodel.sku.NewSkuModel.ExtComponentChangedListener
            public void onExtComponentChanged(ExtSkuComponentModel extSkuComponentModel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // Same single shared extSkuComponent as in the other constructor's page
                    // adapter: it is created once and then overwritten on each event.
                    if (SkuModelWrapper.this.extSkuComponent == null) {
                        SkuModelWrapper.this.extSkuComponent = new ExtSkuComponentModel();
                    }
                    SkuModelWrapper.this.extSkuComponent.isComplete = extSkuComponentModel.isComplete;
                    SkuModelWrapper.this.extSkuComponent.componentExtParams = extSkuComponentModel.componentExtParams;
                    SkuModelWrapper.this.extSkuComponent.caption = extSkuComponentModel.caption;
                    SkuModelWrapper skuModelWrapper = SkuModelWrapper.this;
                    skuModelWrapper.notifyExtComponentChanged(skuModelWrapper.extSkuComponent);
                    return;
                }
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/ExtSkuComponentModel;)V", new Object[]{this, extSkuComponentModel});
            }
        };
        // Stored before the derived model is chosen, because the steps below read the page model's
        // node bundle and extras.
        this.skuPageModel = skuPageModel2;
        // When the page model's node bundle holds data, that data is wrapped in a new sdk
        // NodeBundle and a fresh NewSkuModel is built over it, giving a separate object from the
        // page model. Example: data holding any entries takes this branch, and extras is then
        // never read by the constructor.
        if (!skuPageModel2.getNodeBundle().getData().isEmpty()) {
            this.derivedNewSkuModel = new NewSkuModel(new NodeBundle(skuPageModel2.getNodeBundle().getData()));
        } else {
            // With empty node data, the model kept in extras becomes the derived model. Page-path
            // methods that dereference derivedNewSkuModel then rely on extras holding a
            // NewSkuModel.
            this.derivedNewSkuModel = extractNewSkuModel(skuPageModel2);
        }
    }

    /**
     * Factory for the plain-model path. The argument is not checked, so wrap(null) returns an
     * empty wrapper rather than failing.
     */
    public static SkuModelWrapper wrap(NewSkuModel newSkuModel2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new SkuModelWrapper(newSkuModel2);
        }
        return (SkuModelWrapper) ipChange.ipc$dispatch("a.(Lcom/taobao/tao/newsku/NewSkuModel;)Ltb/ezf;", new Object[]{newSkuModel2});
    }

    /**
     * Reports the flag as last set. Nothing here reads the models.
     */
    public boolean isBuyLimitEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.buyLimitEnabled;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Only flips the flag, with no notification to listeners or models. The new value applies from
     * the next getBuyLimit or incrementBuyNum call.
     */
    public void setBuyLimitEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.buyLimitEnabled = enabled;
            return;
        }
        ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
    }

    /**
     * Factory for the page-model path. Unlike wrap, the argument must be non-null, because the
     * constructor calls getNodeBundle on it.
     */
    public static SkuModelWrapper wrapPageModel(NewSkuModel skuPageModel2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new SkuModelWrapper(skuPageModel2, true);
        }
        return (SkuModelWrapper) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Ltb/ezf;", new Object[]{skuPageModel2});
    }

    /**
     * True only when neither wrapped model is set. derivedNewSkuModel is not part of the test.
     */
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.newSkuModel == null && this.skuPageModel == null;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Null-safe version of isEmpty. For example, it returns true for a null wrapper and for
     * wrap(null).
     */
    public static boolean isNullOrEmpty(SkuModelWrapper skuModelWrapper) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return skuModelWrapper == null || skuModelWrapper.isEmpty();
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/ezf;)Z", new Object[]{skuModelWrapper})).booleanValue();
    }

    /**
     * The page branch asks skuPageModel itself, not the derived model. The result is null when
     * neither model is set.
     */
    public String getH5SkuUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getH5SkuUrl();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getH5SkuUrl();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Only the page model is asked, so a wrapper over newSkuModel returns null here.
     */
    public String getMacWeexUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getMacWeexUrl();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * On the page path, the same map object goes first to skuPageModel and then to
     * derivedNewSkuModel. Both models therefore see the same parameters in later reads. On the
     * plain path only newSkuModel is updated.
     */
    public void updateH5SkuParams(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.updateH5SkuParams(map);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.updateH5SkuParams(map);
                this.derivedNewSkuModel.updateH5SkuParams(map);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
    }

    /**
     * Routes by runtime type. An object implementing several listener interfaces is removed from
     * each matching list, because only the last check returns early. ExtComponentListener and
     * ViewListener are not among the checked types.
     */
    public void removeListener(Object listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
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
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, listener});
    }

    /**
     * Applied to the page model only and not passed to the derived model. On the plain path the
     * call has no effect.
     */
    public void setCustomedBuyNowUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.setCustomedBuyNowUrl(url);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
    }

    /**
     * The newSkuModel branch does not return, so control also reaches the page check. That check
     * finds skuPageModel null whenever newSkuModel is set, so nothing more happens. On the page
     * path, both the page and derived H5 models get the flag.
     */
    public void setH5SkuModelFlag(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.getH5SkuModel().enabled = enabled;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.getH5SkuModel().enabled = enabled;
                this.derivedNewSkuModel.getH5SkuModel().enabled = enabled;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(enabled)});
    }

    /**
     * Returns the H5 model's params field itself. The wrapper makes no copy, so a caller that
     * edits the map edits the model's field.
     */
    public Map<String, String> getH5SkuParams() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getH5SkuModel().params;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getH5SkuModel().params;
            }
            return null;
        }
        return (Map) ipChange.ipc$dispatch("e.()Ljava/util/Map;", new Object[]{this});
    }

    /**
     * Plain delegation that returns false when no model is set. isAreaSaleTMall below follows the
     * same pattern.
     */
    public boolean isAreaSaleTaobao() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isAreaSaleTaobao();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isAreaSaleTaobao();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
    }

    public boolean isAreaSaleTMall() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isAreaSaleTMall();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isAreaSaleTMall();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Returns an empty string, not null, when no model is set. getSkuId returns null in the same
     * case.
     */
    public String getCurrentSkuId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCurrentSkuId();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getCurrentSkuId();
            }
            return "";
        }
        return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Creates the list on first use and appends without checking for null or duplicates. Adding
     * the same listener twice makes dispatchView call it twice.
     */
    public void addViewListener(ViewListener viewListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.viewListeners == null) {
                this.viewListeners = new ArrayList();
            }
            this.viewListeners.add(viewListener);
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/ezf$d;)V", new Object[]{this, viewListener});
    }

    /**
     * The indexed loop reads size on each pass, so a listener added from inside onView is also
     * called in the same dispatch. With no list yet, the call returns at once.
     */
    public void dispatchView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<ViewListener> list = this.viewListeners;
            if (list == null) {
                return;
            }
            for (int i = 0; i < this.viewListeners.size(); i++) {
                this.viewListeners.get(i).onView(view);
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
    }

    /**
     * The first non-null subscriber creates the list and registers the matching adapter with
     * whichever model is set. Later calls only append, skipping one already present. Example:
     * adding A, then A again, then B leaves [A, B] with one registration.
     */
    public void addSkuIdListener(SkuIdListener skuIdListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (skuIdListener != null) {
                if (this.skuIdListeners == null) {
                    this.skuIdListeners = new ArrayList();
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.registerSkuIdChangedListener(this.skuIdListenerAdapter);
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.registerSkuIdChangedListener(this.skuIdPageListenerAdapter);
                    }
                }
                if (!this.skuIdListeners.contains(skuIdListener)) {
                    this.skuIdListeners.add(skuIdListener);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/ezf$f;)V", new Object[]{this, skuIdListener});
    }

    /**
     * Called from both sku-id adapters. It delivers the event to each subscriber in list order and
     * does nothing before the first add.
     */
    private void notifySkuIdChanged(String skuId, List<String> propValueIds) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<SkuIdListener> listeners = this.skuIdListeners;
            if (listeners == null) {
                return;
            }
            for (SkuIdListener skuIdListener : listeners) {
                skuIdListener.onSkuIdChanged(skuId, propValueIds);
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, skuId, propValueIds});
    }

    /**
     * Does nothing when the list is null or empty or the argument is null. After the last
     * subscriber goes, the adapter is unregistered from newSkuModel if set, otherwise from
     * skuPageModel. The emptied list is kept, not reset to null.
     */
    public void removeSkuIdListener(SkuIdListener skuIdListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!isNullOrEmpty(this.skuIdListeners) && skuIdListener != null) {
                this.skuIdListeners.remove(skuIdListener);
                if (this.skuIdListeners.isEmpty()) {
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.unRegisterSkuIdChangedListener(this.skuIdListenerAdapter);
                        return;
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.unRegisterSkuIdChangedListener(this.skuIdPageListenerAdapter);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Ltb/ezf$f;)V", new Object[]{this, skuIdListener});
    }

    /**
     * Same lazy pattern as addSkuIdListener: list creation and adapter registration happen
     * together on the first non-null subscriber, and duplicates are skipped by contains.
     */
    public void addBuyNumListener(BuyNumListener buyNumListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (buyNumListener != null) {
                if (this.buyNumListeners == null) {
                    this.buyNumListeners = new ArrayList();
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.registerBuyNumChangedListener(this.buyNumListenerAdapter);
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.registerBuyNumChangedListener(this.buyNumPageListenerAdapter);
                    }
                }
                if (!this.buyNumListeners.contains(buyNumListener)) {
                    this.buyNumListeners.add(buyNumListener);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/ezf$a;)V", new Object[]{this, buyNumListener});
    }

    /**
     * Called by either buy-number adapter. Each subscriber receives the model's value as is.
     */
    private void notifyBuyNumChanged(long buyNum) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<BuyNumListener> list = this.buyNumListeners;
            if (list == null) {
                return;
            }
            for (BuyNumListener buyNumListener : list) {
                buyNumListener.onBuyNumChanged(buyNum);
            }
            return;
        }
        ipChange.ipc$dispatch("b.(J)V", new Object[]{this, new Long(buyNum)});
    }

    /**
     * Uses the List overload of isNullOrEmpty as its guard. When the list empties, one adapter is
     * unregistered, chosen by which model is set. The empty list object stays in place.
     */
    public void removeBuyNumListener(BuyNumListener buyNumListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!isNullOrEmpty(this.buyNumListeners) && buyNumListener != null) {
                this.buyNumListeners.remove(buyNumListener);
                if (this.buyNumListeners.isEmpty()) {
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.unRegisterBuyNumChangedListener(this.buyNumListenerAdapter);
                        return;
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.unRegisterBuyNumChangedListener(this.buyNumPageListenerAdapter);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Ltb/ezf$a;)V", new Object[]{this, buyNumListener});
    }

    /**
     * On the first non-null subscriber, the list is created and the property-value adapter is
     * registered. Example: addPropValueListener(null) on a fresh wrapper leaves the list null and
     * registers nothing.
     */
    public void addPropValueListener(PropValueListener propValueListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (propValueListener != null) {
                if (this.propValueListeners == null) {
                    this.propValueListeners = new ArrayList();
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.registerPropValueChangedListener(this.propValueListenerAdapter);
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.registerPropValueChangedListener(this.propValuePageListenerAdapter);
                    }
                }
                if (!this.propValueListeners.contains(propValueListener)) {
                    this.propValueListeners.add(propValueListener);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/ezf$c;)V", new Object[]{this, propValueListener});
    }

    /**
     * Passes the same list object to each subscriber. A subscriber that changes it affects what
     * later subscribers see.
     */
    private void notifyPropValueChanged(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<PropValueListener> listeners = this.propValueListeners;
            if (listeners == null) {
                return;
            }
            for (PropValueListener propValueListener : listeners) {
                propValueListener.onPropValueChanged(list);
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
    }

    /**
     * Removes by equals. Once the list is empty, the property-value adapter is detached from the
     * model that is set.
     */
    public void removePropValueListener(PropValueListener propValueListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!isNullOrEmpty(this.propValueListeners) && propValueListener != null) {
                this.propValueListeners.remove(propValueListener);
                if (this.propValueListeners.isEmpty()) {
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.unRegisterPropValueChangedListener(this.propValueListenerAdapter);
                        return;
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.unRegisterPropValueChangedListener(this.propValuePageListenerAdapter);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Ltb/ezf$c;)V", new Object[]{this, propValueListener});
    }

    /**
     * The service-id variant of the lazy add pattern. The adapter is registered only when the list
     * is first created.
     */
    public void addServiceIdListener(ServiceIdListener serviceIdListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (serviceIdListener != null) {
                if (this.serviceIdListeners == null) {
                    this.serviceIdListeners = new ArrayList();
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.registerServiceIdChangedListener(this.serviceIdListenerAdapter);
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.registerServiceIdChangedListener(this.serviceIdPageListenerAdapter);
                    }
                }
                if (!this.serviceIdListeners.contains(serviceIdListener)) {
                    this.serviceIdListeners.add(serviceIdListener);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/ezf$e;)V", new Object[]{this, serviceIdListener});
    }

    /**
     * Loops over the live subscriber list. Before the first add the list is null, so events from
     * the model are not forwarded.
     */
    private void notifyServiceIdChanged(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<ServiceIdListener> listeners = this.serviceIdListeners;
            if (listeners == null) {
                return;
            }
            for (ServiceIdListener serviceIdListener : listeners) {
                serviceIdListener.onServiceIdChanged(list);
            }
            return;
        }
        ipChange.ipc$dispatch("c.(Ljava/util/List;)V", new Object[]{this, list});
    }

    /**
     * Ignores null and unknown subscribers. After the last one is removed, the service-id adapter
     * is unregistered from newSkuModel if set, otherwise from skuPageModel.
     */
    public void removeServiceIdListener(ServiceIdListener serviceIdListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!isNullOrEmpty(this.serviceIdListeners) && serviceIdListener != null) {
                this.serviceIdListeners.remove(serviceIdListener);
                if (this.serviceIdListeners.isEmpty()) {
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.unRegisterServiceIdChangedListener(this.serviceIdListenerAdapter);
                        return;
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.unRegisterServiceIdChangedListener(this.serviceIdPageListenerAdapter);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Ltb/ezf$e;)V", new Object[]{this, serviceIdListener});
    }

    /**
     * Registers the ext-component adapters on the first non-null subscriber. Until then, the page
     * adapter's copy into extSkuComponent does not run, so the field stays null.
     */
    public void addExtComponentListener(ExtComponentListener extComponentListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (extComponentListener != null) {
                if (this.extComponentListeners == null) {
                    this.extComponentListeners = new ArrayList();
                    NewSkuModel newSkuModel2 = this.newSkuModel;
                    if (newSkuModel2 != null) {
                        newSkuModel2.registerExtComponentChangedListener(this.extComponentListenerAdapter);
                    }
                    NewSkuModel skuPageModel2 = this.skuPageModel;
                    if (skuPageModel2 != null) {
                        skuPageModel2.registerExtComponentChangedListener(this.extComponentPageListenerAdapter);
                    }
                }
                if (!this.extComponentListeners.contains(extComponentListener)) {
                    this.extComponentListeners.add(extComponentListener);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/ezf$b;)V", new Object[]{this, extComponentListener});
    }

    /**
     * Receives either the model's own object from the plain adapter or the shared extSkuComponent
     * from the page adapter. It hands that object unchanged to each subscriber.
     */
    private void notifyExtComponentChanged(ExtSkuComponentModel extSkuComponentModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.extComponentListeners != null) {
                for (ExtComponentListener extComponentListener : this.extComponentListeners) {
                    extComponentListener.onExtComponentChanged(extSkuComponentModel);
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/ExtSkuComponentModel;)V", new Object[]{this, extSkuComponentModel});
    }

    /**
     * Plain delegation. The result is false when no model is set.
     */
    public boolean isCharityItem() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isCharityItem();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isCharityItem();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Falls through to the page model when newSkuModel is null or has no item node. Because both
     * models are never set together, a missing item node on the chosen model gives null. The page
     * branch reads skuPageModel, not the derived model.
     */
    public String getItemTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 == null || newSkuModel2.getItemNode() == null) {
                NewSkuModel skuPageModel2 = this.skuPageModel;
                if (skuPageModel2 == null || skuPageModel2.getItemNode() == null) {
                    return null;
                }
                return this.skuPageModel.getItemNode().title;
            }
            return this.newSkuModel.getItemNode().title;
        }
        return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Checks only the first model that is set. It also returns true when no model is set, so
     * callers treat that case like a missing item.
     */
    public boolean isSkuItemNull() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                if (newSkuModel2.getSkuItem() != null) {
                    return false;
                }
                return true;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                if (skuPageModel2.getSkuItem() != null) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * The isSkuItemNull guard runs first, so the getSkuItem calls below act on a non-null item. A
     * missing item or missing model gives false.
     */
    public boolean isHideQuantity() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isSkuItemNull()) {
                return false;
            }
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuItem().hideQuantity;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getSkuItem().hideQuantity;
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Returns null when no model is set. Otherwise the text comes from the page model itself on
     * the page path.
     */
    public String getCurrentQuantityText() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCurrentQuantityText();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getCurrentQuantityText();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Returns -1 when no model is set. The page branch reads skuPageModel, not the derived model.
     */
    public long getCurrentQuantity() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCurrentQuantity();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getCurrentQuantity();
            }
            return -1;
        }
        return ((Number) ipChange.ipc$dispatch("n.()J", new Object[]{this})).longValue();
    }

    /**
     * Returns null when no model is set, unlike getCurrentSkuId. On the page path, setSkuId writes
     * the value read here and also updates the derived model.
     */
    public String getSkuId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuId();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getSkuId();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("o.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Reads from the page model only, so a wrapper built with wrap returns null.
     */
    public String getPromTip() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getPromTip();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("p.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Page-model-only like getPromTip. It returns null on the plain path.
     */
    public String getPromTipBuyText() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getPromTipBuyText();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("q.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Page-model-only read with a null fallback. newSkuModel is never consulted.
     */
    public String getItemApplyParams() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getItemApplyParams();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("r.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Delegates to the model that is set and returns null otherwise.
     */
    public String getSkuSubTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuSubTitle();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getSkuSubTitle();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("s.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Same null fallback as getSkuSubTitle.
     */
    public String getSkuSubTitleColor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuSubTitleColor();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getSkuSubTitleColor();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("t.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Uses the same item-node guard as getItemTitle. It returns the node's own images list, or
     * null when the chosen model has no item node.
     */
    public ArrayList<String> getImages() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 == null || newSkuModel2.getItemNode() == null) {
                NewSkuModel skuPageModel2 = this.skuPageModel;
                if (skuPageModel2 == null || skuPageModel2.getItemNode() == null) {
                    return null;
                }
                return this.skuPageModel.getItemNode().images;
            }
            return this.newSkuModel.getItemNode().images;
        }
        return (ArrayList) ipChange.ipc$dispatch("u.()Ljava/util/ArrayList;", new Object[]{this});
    }

    /**
     * Reads through the model's own SkuChoiceVO. On the page path that is the page model's choice
     * object, not the derived one that getSkuChoiceVO returns.
     */
    public String getSkuInfoDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuChoiceVO().getSkuInfoDesc();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getSkuChoiceVO().getSkuInfoDesc();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("v.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * On the page path this sdk-typed read comes from derivedNewSkuModel. It reflects only the
     * updates that the page-path setters also applied to that model.
     */
    public SkuCoreNode.SkuItem getSkuItem() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuItem();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getSkuItem();
            }
            return null;
        }
        return (SkuCoreNode.SkuItem) ipChange.ipc$dispatch("w.()Lcom/taobao/android/detail/sdk/model/node/SkuCoreNode$SkuItem;", new Object[]{this});
    }

    /**
     * Returns the plain model's attribute directly. On the page path, a fastjson round trip
     * converts the page model's attribute: it is serialized to a JSON string and then parsed into
     * SkuCoreNode.SkuAttribute. Only fields whose JSON names match carry over, and each call
     * builds a new object.
     */
    public SkuCoreNode.SkuAttribute getCurrentSkuAttribute() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCurrentSkuAttribute();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                try {
                    return JSONObject.parseObject(JSONObject.toJSONString(skuPageModel2.getCurrentSkuAttribute()), SkuCoreNode.SkuAttribute.class);
                } catch (Throwable th) {
                    // If serializing or parsing throws, the error is logged with its stack, and
                    // the derived model's attribute is returned in place of the converted one.
                    DetailLog.logErrorWithStack("NewSkuModelWrapper", "parseJson exception", th);
                    return this.derivedNewSkuModel.getCurrentSkuAttribute();
                }
            } else {
                return null;
            }
        } else {
            return (SkuCoreNode.SkuAttribute) ipChange.ipc$dispatch("x.()Lcom/taobao/android/detail/sdk/model/node/SkuCoreNode$SkuAttribute;", new Object[]{this});
        }
    }

    /**
     * sdk node read. The page path answers from derivedNewSkuModel, and the result is null when no
     * model is set.
     */
    public InstallmentNode getInstallmentNode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getInstallmentNode();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getInstallmentNode();
            }
            return null;
        }
        return (InstallmentNode) ipChange.ipc$dispatch("y.()Lcom/taobao/android/detail/sdk/model/node/InstallmentNode;", new Object[]{this});
    }

    /**
     * Follows getNodeBundle().skuCoreNode.skuBuy directly. Any exception along the chain, such as
     * a null bundle or core node, is printed and becomes a null result rather than reaching the
     * caller.
     */
    public SkuCoreNode.SkuBuy getSkuBuy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SkuCoreNode.SkuBuy skuBuy = null;
            try {
                if (this.newSkuModel != null) {
                    return this.newSkuModel.getNodeBundle().skuCoreNode.skuBuy;
                }
                if (this.skuPageModel != null) {
                    skuBuy = this.derivedNewSkuModel.getNodeBundle().skuCoreNode.skuBuy;
                }
                return skuBuy;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return (SkuCoreNode.SkuBuy) ipChange.ipc$dispatch("z.()Lcom/taobao/android/detail/sdk/model/node/SkuCoreNode$SkuBuy;", new Object[]{this});
        }
    }

    /**
     * On the page path the property list comes from the derived model's data, not from
     * skuPageModel.
     */
    public List<SkuBaseNode.SkuProperty> getSkuProps() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuProps();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getSkuProps();
            }
            return null;
        }
        return (List) ipChange.ipc$dispatch("A.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Returns -1 when no model is set. canIncrementBuyNum compares this value against getBuyLimit.
     */
    public long getBuyNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getBuyNum();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getBuyNum();
            }
            return -1;
        }
        return ((Number) ipChange.ipc$dispatch("B.()J", new Object[]{this})).longValue();
    }

    /**
     * Plain delegation that returns false when no model is set.
     */
    public boolean isSkuPropComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isSkuPropComplete();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isSkuPropComplete();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("C.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Returns -1.0 when no model is set, the same fallback as getBalanceDue and
     * calcCurrentServicePrice. On the page path the total comes from skuPageModel.
     */
    public double calcTotalPrice() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.calcTotalPrice();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.calcTotalPrice();
            }
            return -1.0d;
        }
        return ((Number) ipChange.ipc$dispatch("D.()D", new Object[]{this})).doubleValue();
    }

    /**
     * Delegates to the model that is set. -1.0 marks the case with no model.
     */
    public double getBalanceDue() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getBalanceDue();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getBalanceDue();
            }
            return -1.0d;
        }
        return ((Number) ipChange.ipc$dispatch("E.()D", new Object[]{this})).doubleValue();
    }

    /**
     * Reads the service price from the model that is set, not from the derived model.
     */
    public double calcCurrentServicePrice() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.calcCurrentServicePrice();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.calcCurrentServicePrice();
            }
            return -1.0d;
        }
        return ((Number) ipChange.ipc$dispatch("F.()D", new Object[]{this})).doubleValue();
    }

    /**
     * Returns false when no model is set.
     */
    public boolean isChildrecBundleItem() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isChildrecBundleItem();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isChildrecBundleItem();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("G.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * The page path writes the page model first and then the derived model. getInstallmentNode,
     * which reads the derived model, then sees the same plan value.
     */
    public void setInstallmentPlan(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.setInstallmentPlan(i);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.setInstallmentPlan(i);
                this.derivedNewSkuModel.setInstallmentPlan(i);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
    }

    /**
     * The rate is written to both page-path models in the same order as setInstallmentPlan.
     */
    public void setInstallmentRate(double d) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.setInstallmentRate(d);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.setInstallmentRate(d);
                this.derivedNewSkuModel.setInstallmentRate(d);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(D)V", new Object[]{this, new Double(d)});
    }

    /**
     * Read from the page model itself. checkSkuService and unCheckSkuService also update only that
     * model, so the list matches the calls made through this wrapper.
     */
    public List<String> getCheckedServiceIdList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCheckedServiceIdList();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getCheckedServiceIdList();
            }
            return null;
        }
        return (List) ipChange.ipc$dispatch("H.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Returns null when no model is set.
     */
    public String getCurrentAreaFullName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCurrentAreaFullName();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getCurrentAreaFullName();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("I.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * On the page path, the list comes from skuPageModel, the model whose result checkPropValueId
     * returns.
     */
    public List<String> getCheckedPropValueIdList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCheckedPropValueIdList();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getCheckedPropValueIdList();
            }
            return null;
        }
        return (List) ipChange.ipc$dispatch("J.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * On the page path, the derived model is updated first and its boolean result is discarded.
     * The caller gets the page model's result. Example: if the derived model returns false and the
     * page model returns true, this returns true.
     */
    public boolean checkPropValueId(String propValueId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.checkPropValueId(propValueId);
            }
            if (this.skuPageModel != null) {
                this.derivedNewSkuModel.checkPropValueId(propValueId);
                return this.skuPageModel.checkPropValueId(propValueId);
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, propValueId})).booleanValue();
    }

    /**
     * Same order as checkPropValueId: the derived model is unchecked first, then the page model's
     * result is returned. It reads the local copy instead of the field, which has the same effect.
     */
    public boolean unCheckPropValueId(String propValueId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.unCheckPropValueId(propValueId);
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                this.derivedNewSkuModel.unCheckPropValueId(propValueId);
                return skuPageModel2.unCheckPropValueId(propValueId);
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, propValueId})).booleanValue();
    }

    /**
     * Delegates the path test and returns false when no model is set.
     */
    public boolean checkAllSkuPathSelected(String skuPath) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.checkAllSkuPathSelected(skuPath);
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.checkAllSkuPathSelected(skuPath);
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Z", new Object[]{this, skuPath})).booleanValue();
    }

    /**
     * Returns true, not false, when no model is set. With an empty wrapper, any skuId counts as
     * existing.
     */
    public boolean checkSkuIdExisted(String skuId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.checkSkuIdExisted(skuId);
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.checkSkuIdExisted(skuId);
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Z", new Object[]{this, skuId})).booleanValue();
    }

    /**
     * Returns null when no model is set.
     */
    public String getItemIdBySkuId(String skuId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getItemIdBySkuId(skuId);
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getItemIdBySkuId(skuId);
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, skuId});
    }

    /**
     * Reads the item id from the model that is set. A wrapper with no model returns null.
     */
    public String getItemId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getItemId();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getItemId();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("K.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Runs the canIncrementBuyNum pre-check only when buyLimitEnabled is false. With the flag
     * true, the model's own incrementBuyNum decides. Example: flag false, getBuyLimit 5 and
     * getBuyNum 5: canIncrementBuyNum returns false, so this returns false without changing the
     * count.
     */
    public boolean incrementBuyNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!this.buyLimitEnabled && !canIncrementBuyNum()) {
                return false;
            }
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.incrementBuyNum();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.incrementBuyNum();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("L.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * On the page path, returns the derived model's bundle: either the one built in the
     * constructor from page data or the one taken from extras. getNormalBuyType and
     * getNonNormalBuyType read through this method.
     */
    public NodeBundle getNodeBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getNodeBundle();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getNodeBundle();
            }
            return null;
        }
        return (NodeBundle) ipChange.ipc$dispatch("M.()Lcom/taobao/android/detail/sdk/model/node/NodeBundle;", new Object[]{this});
    }

    /**
     * Unlike most page-path setters, this updates only the page model and leaves
     * derivedNewSkuModel unchanged.
     */
    public void checkSkuService(String serviceId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.checkSkuService(serviceId);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.checkSkuService(serviceId);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{this, serviceId});
    }

    /**
     * Like checkSkuService, this changes only the page model on the page path.
     */
    public void unCheckSkuService(String serviceId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.unCheckSkuService(serviceId);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.unCheckSkuService(serviceId);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("h.(Ljava/lang/String;)V", new Object[]{this, serviceId});
    }

    /**
     * On the page path this reads the derived model, which the service check and uncheck methods
     * above do not update.
     */
    public Map<String, com.taobao.android.detail.sdk.model.sku.SkuServiceItem> getCurrentMergedSkuServiceItem() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCurrentMergedSkuServiceItem();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getCurrentMergedSkuServiceItem();
            }
            return null;
        }
        return (Map) ipChange.ipc$dispatch("N.()Ljava/util/Map;", new Object[]{this});
    }

    /**
     * On the page path, reads the page model, which the service check methods update.
     */
    public boolean isServiceChecked(String serviceId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isServiceChecked(serviceId);
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isServiceChecked(serviceId);
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("i.(Ljava/lang/String;)Z", new Object[]{this, serviceId})).booleanValue();
    }

    /**
     * Overload used by the remove methods. Its raw List parameter accepts each typed subscriber
     * list, and a null list counts as empty.
     */
    public static boolean isNullOrEmpty(List list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return list == null || list.isEmpty();
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[]{list})).booleanValue();
    }

    /**
     * Returns false when no model is set.
     */
    public boolean buyEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.buyEnable();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.buyEnable();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("O.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Same fallback rule as buyEnable.
     */
    public boolean cartEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.cartEnable();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.cartEnable();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("P.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * sdk node read, taken from the derived model on the page path.
     */
    public TradeNode getTradeNode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getTradeNode();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getTradeNode();
            }
            return null;
        }
        return (TradeNode) ipChange.ipc$dispatch("Q.()Lcom/taobao/android/detail/sdk/model/node/TradeNode;", new Object[]{this});
    }

    /**
     * Returns false when no model is set. On the page path it reads the page model, which the
     * service setters update.
     */
    public boolean isServiceComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isServiceComplete();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isServiceComplete();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("R.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Delegates the completeness check. updateExtComponentCaption and setExtComponentParams update
     * the model asked here.
     */
    public boolean isExtComponentComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isExtComponentComplete();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isExtComponentComplete();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("S.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * sdk node read, taken from the derived model on the page path and null when no model is set.
     */
    public YxgDataNode getYxgDataNode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getYxgDataNode();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getYxgDataNode();
            }
            return null;
        }
        return (YxgDataNode) ipChange.ipc$dispatch("T.()Lcom/taobao/android/detail/sdk/model/node/YxgDataNode;", new Object[]{this});
    }

    /**
     * Delegates to the model method named getDevivery. On the page path the node comes from the
     * derived model.
     */
    public ShippingNode getDelivery() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getDevivery();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getDevivery();
            }
            return null;
        }
        return (ShippingNode) ipChange.ipc$dispatch("U.()Lcom/taobao/android/detail/sdk/model/node/ShippingNode;", new Object[]{this});
    }

    /**
     * Returns null when no model is set.
     */
    public String getCurrentAreaId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCurrentAreaId();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getCurrentAreaId();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("V.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * On the page path, a NewSkuModel held in extras takes priority over skuPageModel. This can
     * differ from derivedNewSkuModel, which takes extras only when the node data is empty.
     * Example: with non-empty data and a NewSkuModel in extras, node reads use the freshly built
     * model, but this list comes from extras.
     */
    public List<String> getUncheckablePropValueIdList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getUncheckablePropValueIdList();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 == null) {
                return null;
            }
            if (skuPageModel2.extras == null || !(this.skuPageModel.extras instanceof NewSkuModel)) {
                return this.skuPageModel.getUncheckablePropValueIdList();
            }
            return ((NewSkuModel) this.skuPageModel.extras).getUncheckablePropValueIdList();
        }
        return (List) ipChange.ipc$dispatch("W.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Delegates, and returns null when no model is set.
     */
    public List<String> getShowTagPropValueIdList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getShowTagPropValueIdList();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getShowTagPropValueIdList();
            }
            return null;
        }
        return (List) ipChange.ipc$dispatch("X.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * First applies the wrapper's own limit: when getBuyLimit is at or below getBuyNum, the result
     * is false without asking the model. Example: limit 3 and count 3 give false; limit 3 and
     * count 2 pass the question to the model. With no model set, both values are -1, so the result
     * is false.
     */
    public boolean canIncrementBuyNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getBuyLimit() <= getBuyNum()) {
                return false;
            }
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.canIncrementBuyNum();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.canIncrementBuyNum();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("Y.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * No wrapper-level limit applies here. The model alone decides whether the count can go down.
     */
    public boolean canDecrementBuyNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.canDecrementBuyNum();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.canDecrementBuyNum();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("Z.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * With buyLimitEnabled false, a non-normal buy type whose limit is above 0 overrides the
     * model's current limit. A null type, or a limit of 0 or less, falls through to the model.
     * Example: flag false and type limit 2 give 2 even if the model reports 10.
     */
    public long getBuyLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!this.buyLimitEnabled) {
                SkuCoreNode.SkuBuy.BuyPattern.BuyType nonNormalBuyType = getNonNormalBuyType();
                if (!(nonNormalBuyType == null || nonNormalBuyType.limit <= 0)) {
                    return nonNormalBuyType.limit;
                }
            }
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getCurrentBuyLimit();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getCurrentBuyLimit();
            }
            return -1;
        }
        return ((Number) ipChange.ipc$dispatch("aa.()J", new Object[]{this})).longValue();
    }

    /**
     * Returns -1 when no model is set. Otherwise the model's value is returned as is.
     */
    public int getUnitBuy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getUnitBuy();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getUnitBuy();
            }
            return -1;
        }
        return ((Number) ipChange.ipc$dispatch("ab.()I", new Object[]{this})).intValue();
    }

    /**
     * Unlike incrementBuyNum, this has no flag check or pre-check before delegating.
     */
    public boolean decrementBuyNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.decrementBuyNum();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.decrementBuyNum();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("ac.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Returns the derived model's item node on the page path. getItemTitle and getImages read the
     * item node from skuPageModel instead.
     */
    public ItemNode getItemNode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getItemNode();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getItemNode();
            }
            return null;
        }
        return (ItemNode) ipChange.ipc$dispatch("ad.()Lcom/taobao/android/detail/sdk/model/node/ItemNode;", new Object[]{this});
    }

    /**
     * The page path writes both models. Buy-number events reach subscribers only through the
     * adapters registered with skuPageModel, because no adapter is ever registered with the
     * derived model.
     */
    public void setBuyNum(long buyNum) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.setBuyNum(buyNum);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.setBuyNum(buyNum);
                this.derivedNewSkuModel.setBuyNum(buyNum);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(buyNum)});
    }

    /**
     * Returns the input components from the derived model on the page path.
     */
    public ArrayList<BaseSkuInputComponent> getSkuComponents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuComponents();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getSkuComponents();
            }
            return null;
        }
        return (ArrayList) ipChange.ipc$dispatch("ae.()Ljava/util/ArrayList;", new Object[]{this});
    }

    /**
     * Passes the four arguments unchanged and in the same order, first to the page model and then
     * to the derived model on the page path.
     */
    public void setExtComponentParams(String str, String str2, boolean z, boolean z2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.setExtComponentParams(str, str2, z, z2);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.setExtComponentParams(str, str2, z, z2);
                this.derivedNewSkuModel.setExtComponentParams(str, str2, z, z2);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZZ)V", new Object[]{this, str, str2, new Boolean(z), new Boolean(z2)});
    }

    /**
     * The key is removed from both page-path models, the page model first.
     */
    public void uncheckExtComponentKey(String extComponentKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.uncheckExtComponentKey(extComponentKey);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.uncheckExtComponentKey(extComponentKey);
                this.derivedNewSkuModel.uncheckExtComponentKey(extComponentKey);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("j.(Ljava/lang/String;)V", new Object[]{this, extComponentKey});
    }

    /**
     * sdk node list from the derived model on the page path, or null when no model is set.
     */
    public List<ContractNode> getContractNode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getContractNode();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getContractNode();
            }
            return null;
        }
        return (List) ipChange.ipc$dispatch("af.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Both page-path models receive the caption. extSkuComponent changes only if the page model
     * then fires its ext-component event.
     */
    public void updateExtComponentCaption(String caption) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.updateExtComponentCaption(caption);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.updateExtComponentCaption(caption);
                this.derivedNewSkuModel.updateExtComponentCaption(caption);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("k.(Ljava/lang/String;)V", new Object[]{this, caption});
    }

    /**
     * Returns false when no model is set.
     */
    public boolean isTmallGoods() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isTmallGoods();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isTmallGoods();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("ag.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * The page path returns the derived model's choice object. getPageSkuChoiceVO returns the page
     * model's own.
     */
    public NewSkuModel.SkuChoiceVO getSkuChoiceVO() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuChoiceVO();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getSkuChoiceVO();
            }
            return null;
        }
        return (NewSkuModel.SkuChoiceVO) ipChange.ipc$dispatch("ah.()Lcom/taobao/tao/newsku/NewSkuModel$SkuChoiceVO;", new Object[]{this});
    }

    /**
     * Always reads skuPageModel, so the result is null for a wrapper built with wrap.
     */
    public NewSkuModel.SkuChoiceVO getPageSkuChoiceVO() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.getSkuChoiceVO();
            }
            return null;
        }
        return (NewSkuModel.SkuChoiceVO) ipChange.ipc$dispatch("ai.()Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel$SkuChoiceVO;", new Object[]{this});
    }

    /**
     * Reads the public mSkuPropText field directly. On the page path that is the page model's
     * field.
     */
    public String getSkuPropText() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.mSkuPropText;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.mSkuPropText;
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("aj.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * The page path sets the id on skuPageModel and then on the derived model, keeping getSkuId
     * and derived-model reads in line.
     */
    public void setSkuId(String skuId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.setSkuId(skuId);
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.setSkuId(skuId);
                this.derivedNewSkuModel.setSkuId(skuId);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("l.(Ljava/lang/String;)V", new Object[]{this, skuId});
    }

    /**
     * sdk node read, taken from the derived model on the page path.
     */
    public VerticalNode getVerticalNode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getVerticalNode();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getVerticalNode();
            }
            return null;
        }
        return (VerticalNode) ipChange.ipc$dispatch("ak.()Lcom/taobao/android/detail/sdk/model/node/VerticalNode;", new Object[]{this});
    }

    /**
     * A direct field write, so no model method or listener is involved. Both page-path models
     * receive the same text.
     */
    public void setSkuPropText(String skuPropText) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                newSkuModel2.mSkuPropText = skuPropText;
                return;
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                skuPageModel2.mSkuPropText = skuPropText;
                this.derivedNewSkuModel.mSkuPropText = skuPropText;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("m.(Ljava/lang/String;)V", new Object[]{this, skuPropText});
    }

    /**
     * Returns false when no model is set.
     */
    public boolean isNABundleItem() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.isNABundleItem();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.isNABundleItem();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("al.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Delegates, and returns false when no model is set.
     */
    public boolean showSkuThumbnail() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.showSkuThumbnail();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 != null) {
                return skuPageModel2.showSkuThumbnail();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("am.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * On the page path the map comes from the derived model's data. It returns null when no model
     * is set.
     */
    public Map<String, SkuCoreNode.SkuAttribute> getSkuId2AttributeMap() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getSkuId2AttributeMap();
            }
            if (this.skuPageModel != null) {
                return this.derivedNewSkuModel.getSkuId2AttributeMap();
            }
            return null;
        }
        return (Map) ipChange.ipc$dispatch("an.()Ljava/util/Map;", new Object[]{this});
    }

    /**
     * The page path calls no model method. It serializes the page node bundle's data with fastjson
     * toJSONString, so the text is rebuilt from that data on each call.
     */
    public String getOriginalString() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewSkuModel newSkuModel2 = this.newSkuModel;
            if (newSkuModel2 != null) {
                return newSkuModel2.getOriginalString();
            }
            NewSkuModel skuPageModel2 = this.skuPageModel;
            if (skuPageModel2 == null || skuPageModel2.getNodeBundle() == null) {
                return null;
            }
            return JSONObject.toJSONString(this.skuPageModel.getNodeBundle().getData());
        }
        return (String) ipChange.ipc$dispatch("ao.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Scans each entry and keeps overwriting, so when several entries have the bizId normal, the
     * last one wins. Example: types [A normal, B other, C normal] give C. An empty or null list
     * gives null.
     */
    public SkuCoreNode.SkuBuy.BuyPattern.BuyType getNormalBuyType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SkuCoreNode.SkuBuy.BuyPattern.BuyType buyType = null;
            try {
                List<SkuCoreNode.SkuBuy.BuyPattern.BuyType> list = getNodeBundle().skuCoreNode.skuBuy.buyPattern.types;
                if (!(list == null || list.size() == 0)) {
                    for (int i = 0; i < list.size(); i++) {
                        SkuCoreNode.SkuBuy.BuyPattern.BuyType candidate = list.get(i);
                        if (candidate != null && "normal".equals(candidate.bizId)) {
                            buyType = candidate;
                        }
                    }
                }
                return buyType;
            } catch (Exception e) {
                // A null link anywhere in the node chain, including a null getNodeBundle result,
                // ends up here and is printed. The method then returns null or the match found so
                // far.
                e.printStackTrace();
                return buyType;
            } catch (Throwable unused) {
                // Throwables that are not Exceptions are swallowed here without printing.
                return buyType;
            }
        } else {
            return (SkuCoreNode.SkuBuy.BuyPattern.BuyType) ipChange.ipc$dispatch("ap.()Lcom/taobao/android/detail/sdk/model/node/SkuCoreNode$SkuBuy$BuyPattern$BuyType;", new Object[]{this});
        }
    }

    /**
     * The opposite test to getNormalBuyType. A null bizId counts as non-normal, because equals on
     * the constant returns false. Example: types [A normal, B x, C y] give C, the last match.
     */
    public SkuCoreNode.SkuBuy.BuyPattern.BuyType getNonNormalBuyType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SkuCoreNode.SkuBuy.BuyPattern.BuyType buyType = null;
            try {
                List<SkuCoreNode.SkuBuy.BuyPattern.BuyType> list = getNodeBundle().skuCoreNode.skuBuy.buyPattern.types;
                if (!(list == null || list.size() == 0)) {
                    for (int i = 0; i < list.size(); i++) {
                        SkuCoreNode.SkuBuy.BuyPattern.BuyType candidate = list.get(i);
                        if (candidate != null && !"normal".equals(candidate.bizId)) {
                            buyType = candidate;
                        }
                    }
                }
                return buyType;
            } catch (Exception e) {
                e.printStackTrace();
                return buyType;
            } catch (Throwable unused) {
                return buyType;
            }
        } else {
            return (SkuCoreNode.SkuBuy.BuyPattern.BuyType) ipChange.ipc$dispatch("aq.()Lcom/taobao/android/detail/sdk/model/node/SkuCoreNode$SkuBuy$BuyPattern$BuyType;", new Object[]{this});
        }
    }

    /**
     * Called by notifyBuyNumChanged with the value the model reported.
     */
    public interface BuyNumListener {
        void onBuyNumChanged(long buyNum);
    }

    /**
     * Receives the model's object on the plain path, or the shared extSkuComponent on the page
     * path.
     */
    public interface ExtComponentListener {
        void onExtComponentChanged(ExtSkuComponentModel extSkuComponentModel);
    }

    /**
     * Receives the list passed from the model's property-value event.
     */
    public interface PropValueListener {
        void onPropValueChanged(List<String> list);
    }

    /**
     * Receives the list passed from the model's service-id event.
     */
    public interface ServiceIdListener {
        void onServiceIdChanged(List<String> list);
    }

    /**
     * Receives both the new skuId and the property-value ids that the model sent.
     */
    public interface SkuIdListener {
        void onSkuIdChanged(String skuId, List<String> propValueIds);
    }

    /**
     * Called only by dispatchView, never by model events.
     */
    public interface ViewListener {
        void onView(View view);
    }
}

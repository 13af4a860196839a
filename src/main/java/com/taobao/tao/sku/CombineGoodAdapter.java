/*
 * Backs a list of bundle items, where each row shows an image, price, quantity, title, chosen SKU
 * text and a select button. When the adapter is built, each item becomes two NewSkuModel objects
 * keyed by item id: one from node objects, one from a JSON bundle. Pressing the select button
 * posts events that carry both models. A SKU change reported by a model updates that row's slot in
 * selectedSkuIds and selectedValueNames, and tells the listener whether every row now has a
 * choice. filterValidSkuId reads skuMap's combination keys to rewrite each model's stock, so only
 * SKUs compatible with the other rows' choices stay available.
 */
package com.taobao.tao.sku;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.DetailNode;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode.SkuAttribute;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.sku.uimodel.BundletemVO;
import com.taobao.tao.sku.view.CombineGoodFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.AdapterHub;
import app.core.DisplayOptions;
import app.core.DisplayUtils4;
import app.core.OpenSkuEvent;
import app.core.PropPathUtils;
import app.core.SkuBottomBarStyleEvent;
import app.core.SkuConfig;
import app.core.SkuNavigator;
import app.core.SkuStyle;
import app.core.SkuUtils2;

/**
 * 套餐商品列表
 */
public class CombineGoodAdapter extends BaseAdapter {

    /**
     * When non-null, each instance method below hands its name and arguments to this object and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created from the constructor's context and used only to inflate row views.
     */
    private final LayoutInflater inflater;

    /**
     * Reassigned on each getView call, so it refers to the row being bound only during that call;
     * the listeners created there capture local values instead.
     */
    private ViewHolder holder;

    private Context mContext;

    /**
     * Row order; a row's position also indexes selectedSkuIds and selectedValueNames.
     */
    private List<BundletemVO> mBundleItems = null;

    /**
     * Keys are combination ids: "itemId.skuId" segments joined by "~". Only the keys are read in
     * this class.
     */
    private Map<String,String> skuMap = null;

    /**
     * Item id to the model built from node objects; it holds the chosen SKU, its display text and
     * the per-SKU stock that filterValidSkuId rewrites.
     */
    private Map<String , NewSkuModel> mNewSkuModelMap = new HashMap<>();

    /**
     * Item id to the model built from JSON; it is sent as the page model when the picker opens.
     */
    private Map<String , NewSkuModel> mSkuPageModelMap = new HashMap<>();


    /** 表示已经选择的sku，如果为""表示没选择，如果不为空，表示选择了 */
    public String[] selectedSkuIds = null;

    /**
     * Parallel to selectedSkuIds; holds the display text of each row's chosen properties, or ""
     * once cleared.
     */
    public String[] selectedValueNames = null;

    /**
     * Told after every SKU change; may stay null, in which case changes are only recorded.
     */
    private CombineGoodFragment.CombineSelectListener listener;

    /**
     * bundleItems must be non-null. The two selection arrays are sized from it here and are not
     * resized when setBundleItems is called later.
     */
    public CombineGoodAdapter(Context context, List<BundletemVO> bundleItems, Map< String , String> skuMap) {
        mBundleItems = bundleItems;
        this.skuMap = skuMap;
        inflater = LayoutInflater.from(context);
        mContext = context;
        int selectSize = bundleItems.size();
        selectedSkuIds = new String[selectSize];
        selectedValueNames = new String[selectSize];
        // Runs last because it reads mBundleItems, which is assigned just above.
        convertBundleItems2NewskuModels();
    }

    /**
     * 将套餐商品转换为NewSkuModel和SkuPageModel
     */
    @SuppressWarnings("unchecked")
    private void convertBundleItems2NewskuModels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("convertBundleItems2NewskuModels.()V", new Object[]{this});
            return;
        }
        if(mBundleItems != null && mBundleItems.size() > 0){
            // Models are built only while the map is empty; once it is filled, later calls keep
            // the existing models.
            if(mNewSkuModelMap == null || mNewSkuModelMap.size() <= 0){
                for(BundletemVO temVO : mBundleItems){
                    // Null entries are skipped. If two entries share an item id, the later one
                    // overwrites the earlier in both maps.
                    if(temVO != null){
                        String itemId = temVO.itemId;
                        // Both maps use the same item id key, so showSkuActivity can take a model
                        // from each for one row.
                        mNewSkuModelMap.put(itemId,convert2NewSkuModel(temVO));

                        mSkuPageModelMap.put(itemId,convert2SkuPageModel(temVO));
                    }
                }
            }
        }
    }

    /**
     * 外面设置事件监听器.
     */
    public void setListener(CombineGoodFragment.CombineSelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setListener.(Lcom/taobao/tao/sku/view/CombineGoodFragment$CombineSelectListener;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    public void setBundleItems(List<BundletemVO> bundleItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBundleItems.(Ljava/util/List;)V", new Object[]{this, bundleItems});
            return;
        }
        mBundleItems = bundleItems;
        convertBundleItems2NewskuModels();
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // A null list counts as zero rows.
        return mBundleItems == null ? 0
          : mBundleItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, arg0});
        }
        // Indexes past the end return null; mBundleItems must be non-null here.
        if (!mBundleItems.isEmpty() && arg0 < mBundleItems.size()) {
            return mBundleItems.get(arg0);
        } else
            return null;
    }

    @Override
    public long getItemId(int arg0) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, arg0})).longValue();
        }
        // The row position doubles as the item id.
        return arg0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        // New rows are inflated and their child views cached in a ViewHolder stored as the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.taosku_combine_good_item, null);
            holder = new ViewHolder();
            holder.image = (DetailImageView) convertView.findViewById(R.id.taosku_combine_good_item_image);
            holder.price = (TextView) convertView.findViewById(R.id.taosku_combine_good_item_price);
            holder.quantity = (TextView) convertView.findViewById(R.id.taosku_combine_good_item_quantity);
            holder.title = (TextView) convertView.findViewById(R.id.taosku_combine_good_item_title);
            holder.sku = (TextView) convertView.findViewById(R.id.taosku_combine_good_item_sku);
            holder.select = (TextView) convertView.findViewById(R.id.taosku_combine_good_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BundletemVO bundletemVO = mBundleItems.get(position);
        if (bundletemVO == null) {
            return null;
        }
        // Found by item id; the conversion step fills the map for every non-null item, so it is
        // expected to be present.
        final NewSkuModel skuModel = mNewSkuModelMap.get(bundletemVO.itemId);

        if (bundletemVO.itemImages != null) {
            setImageUrl(holder.image, bundletemVO.itemImages.mainImage);
        }
        //price
        if (!TextUtils.isEmpty(bundletemVO.price)) {
            // A custom currency prefix wins; otherwise the yuan sign is used, e.g. price "99" with
            // no priceChar shows "￥99".
            if (!TextUtils.isEmpty(bundletemVO.priceChar)) {
                holder.price.setText(bundletemVO.priceChar + bundletemVO.price);
            } else {
                // 默认给￥符号
                holder.price.setText("￥" + bundletemVO.price);
            }
            holder.price.setVisibility(View.VISIBLE);
            // Price text takes the brand color from SkuUtils2.
            holder.price.setTextColor(SkuUtils2.getBrandColor(mContext));
        } else {
            holder.price.setVisibility(View.GONE);
        }


        //quantity
        holder.quantity.setText("x" + bundletemVO.timesBuy);

        //title
        holder.title.setText(bundletemVO.itemTitle);

        // A new listener is registered each time the row is bound. It captures this row's position
        // and model so it writes to the right array slot.
        skuModel.registerSkuIdChangedListener(new NewSkuModel.SkuIdChangedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSkuIdChanged(String skuId, List<String> skuIdList) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, skuId, skuIdList});
                    return;
                }
                // A non-empty skuId is stored as "itemId.skuId", e.g. item "A" and sku "1" give
                // "A.1", which matches the segment form of skuMap keys used by filterValidSkuId.
                if (!TextUtils.isEmpty(skuId)) {
                    updateSelectedSkuId(skuModel); //更行NewSkuModle mSkuPropText
                    selectedSkuIds[position] = skuModel.getItemId() + "." + skuId;
                    selectedValueNames[position] = skuModel.mSkuPropText;
                    if (listener != null) {
                        // onSkuSelected fires only when every row's slot is non-empty; a partial
                        // selection reports onSkuCleared.
                        if (isSelectAllComplete()) {
                            listener.onSkuSelected();
                        } else {
                            listener.onSkuCleared();
                        }
                    }
                } else {
                    // An empty skuId clears the row's slot and text; updateSelectSkuAttr then
                    // redraws the list.
                    selectedSkuIds[position] = "";
                    selectedValueNames[position] = "";
                    updateSelectSkuAttr(skuModel, "");
                    if (listener != null) {
                        listener.onSkuCleared();
                    }
                }
            }
        });


        // 只有一个sku时直接选中
        if (bundletemVO.skuBase != null && bundletemVO.skuBase.skus != null && bundletemVO.skuBase.skus.size() == 1) {
            // A single SKU is checked automatically through its normalized property path, and the
            // select button is hidden because there is nothing to choose.
            SkuBaseNode.SkuIdPropPath path = bundletemVO.skuBase.skus.get(0);
            holder.select.setVisibility(View.GONE);
            skuModel.checkPropValueId(PropPathUtils.normalizePropPath(path.propPath));
        }
        // 这个是正常的多sku
        else if (bundletemVO.skuBase != null && bundletemVO.skuBase.skus != null && bundletemVO.skuBase.skus.size() != 0) {
            // Two or more SKUs need a choice, so the button is shown.
            holder.select.setVisibility(View.VISIBLE);
        }
        // 无sku信息时直接使用itemId
        else {
            // Without SKU data, the slot is filled with the bare item id, so isSelectAllComplete
            // counts this row as done without any choice.
            holder.select.setVisibility(View.GONE);
            selectedSkuIds[position] = bundletemVO.itemId; // 先设置默认的itemId
            selectedValueNames[position] = "";
        }

        // The click handler reads this tag to find the row's models.
        holder.select.setTag(bundletemVO.itemId);
        // The "selected" prefix is added only when there is text; otherwise the empty text is
        // shown as is.
        if (!TextUtils.isEmpty(skuModel.mSkuPropText)) {
            holder.sku.setText("已选择：" + skuModel.mSkuPropText);
        } else {
            holder.sku.setText(skuModel.mSkuPropText);
        }
        // The button's look follows whether the model already holds a SKU id.
        initSelectButton(holder.select, !TextUtils.isEmpty(skuModel.getSkuId()));

        final String itemUrl = bundletemVO.itemUrl;

        // Tapping the image opens the item URL. When there is no URL, the listener is cleared,
        // because a recycled view may still hold one from an earlier row.
        if (!TextUtils.isEmpty(itemUrl)) {

            holder.image.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    SkuNavigator.openUrl(mContext, itemUrl);
                }
            });
        } else {
            holder.image.setOnClickListener(null);
        }
        return convertView;
    }

    private NewSkuModel convert2NewSkuModel(BundletemVO bundletemVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NewSkuModel) ipChange.ipc$dispatch("convert2NewSkuModel.(Lcom/taobao/tao/sku/uimodel/BundletemVO;)Lcom/taobao/tao/newsku/NewSkuModel;", new Object[]{this, bundletemVO});
        }

        // The images array is copied into a new list, or an empty list is used when there are
        // none.
        ItemNode itemNode = new ItemNode();
        if(bundletemVO.itemImages != null && bundletemVO.itemImages.images != null){
            itemNode.images = new ArrayList<String>(Arrays.asList(bundletemVO.itemImages.images));
        }else{
            itemNode.images = new ArrayList<String>(1);
        }
        itemNode.itemId = bundletemVO.itemId;

        NodeBundle nodeBundle = new NodeBundle();
        // The NodeBundle points at the item's own skuBase and skuCore objects.
        nodeBundle.skuBaseNode = bundletemVO.skuBase;
        nodeBundle.skuCoreNode = bundletemVO.skuCore;
        nodeBundle.itemNode = itemNode;

        NewSkuModel newSkuModel = new NewSkuModel(nodeBundle);
        long buyNum = 1;
        // timesBuy is parsed as the buy count, e.g. "3" gives 3. A null or non-numeric value keeps
        // the default of 1.
        try {
            buyNum = Long.parseLong(bundletemVO.timesBuy);
        } catch (Throwable e) {
        }
        newSkuModel.setBuyNum(buyNum);
        newSkuModel.setChildrecBundleItem(true);

        return newSkuModel;
    }

    private <T extends DetailNode> String makeStoreKey(final String key, final Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The result is the key unchanged, e.g. ("skuBase", SkuBaseNode.class) gives
            // "skuBase".
            return (String) ipChange.ipc$dispatch("makeStoreKey.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/String;", new Object[]{this, key, cls});
        }
        // the page model's data keeps each node under its section's key
        return key;
    }

    private NewSkuModel convert2SkuPageModel(BundletemVO bundletemVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NewSkuModel) ipChange.ipc$dispatch("convert2SkuPageModel.(Lcom/taobao/tao/sku/uimodel/BundletemVO;)Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;", new Object[]{this, bundletemVO});
        }

        // Builds the same ItemNode as convert2NewSkuModel, so both models describe the same images
        // and id.
        ItemNode itemNode = new ItemNode();
        if(bundletemVO.itemImages != null && bundletemVO.itemImages.images != null){
            itemNode.images = new ArrayList<String>(Arrays.asList(bundletemVO.itemImages.images));
        }else{
            itemNode.images = new ArrayList<String>(1);
        }
        itemNode.itemId = bundletemVO.itemId;

        JSONObject nodeBundle = new JSONObject();

        // The page model is read from data of its own: each node's JSON under its section, the
        // item's written from its fields.
        nodeBundle.put(makeStoreKey("skuBase", SkuBaseNode.class), bundletemVO.skuBase != null ? bundletemVO.skuBase.root : null);

        nodeBundle.put(makeStoreKey("skuCore", SkuCoreNode.class), bundletemVO.skuCore != null ? bundletemVO.skuCore.root : null);

        nodeBundle.put(makeStoreKey("item", ItemNode.class), JSON.toJSON(itemNode));

        NewSkuModel skuPageModel = new NewSkuModel(nodeBundle);
        long buyNum = 1;
        // The same buy-count parse as above, defaulting to 1 on any failure.
        try {
            buyNum = Long.parseLong(bundletemVO.timesBuy);
        } catch (Throwable e) {
        }
        skuPageModel.setBuyNum(buyNum);
        skuPageModel.setChildrecBundleItem(true);

        return skuPageModel;
    }

    private void setImageUrl(DetailImageView imageView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageUrl.(Lcom/taobao/android/detail/datasdk/protocol/image/DetailImageView;Ljava/lang/String;)V",
              new Object[]{this, imageView, url});
            return;
        }
        // Nothing is loaded when the view is null or the URL is empty.
        if ((imageView != null) && !TextUtils.isEmpty(url)) {
            // This 92dp size is used for both target height and width, so the image is requested
            // as a center-cropped square.
            int screen_width = DisplayUtils4.dp2px(92);

            // DisplayOptions config
            DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
              .withTargetHeight(screen_width)
              .withTargetWidth(screen_width)
              .withStartScaleType(ImageView.ScaleType.CENTER_CROP)
              .withLoadingResId(R.drawable.ic_taosku_empty_tip_taobao)
              .withFailResId(R.drawable.ic_taosku_empty_tip_taobao)
              .build();

            // The same placeholder drawable shows while loading and on failure; the primary
            // adapter from AdapterHub does the load.
            AdapterHub.getPrimaryAdapter().loadImage(url, imageView, displayOptions);
        }
    }

    /**
     * Caches a row's child views; it is stored as the row view's tag.
     */
    public class ViewHolder {
        public static transient volatile IpChange $ipChange;

        public DetailImageView image;

        public TextView price, quantity, title, sku, select;

    }

    private void initSelectButton(TextView selectButton, boolean isSelect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initSelectButton.(Landroid/widget/TextView;Z)V", new Object[]{this, selectButton, new Boolean(isSelect)});
            return;
        }
        // Style and click listener are set again on every bind, so a recycled button always
        // reflects the current row.
        setSelectButtonStyle(selectButton, isSelect);
        selectButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The click reads the item id from the button's tag. Any exception, such as a tag
                // that is not a String, is swallowed and nothing opens.
                try {
                    String itemId = (String)v.getTag();
                    showSkuActivity(itemId);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * 设置选择按钮的style;
     */
    private void setSelectButtonStyle(TextView selectButton, boolean isSelect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSelectButtonStyle.(Landroid/widget/TextView;Z)V", new Object[]{this, selectButton, new Boolean(isSelect)});
            return;
        }
        // A null button is ignored.
        if(selectButton == null) {
            return;
        }

        // Selected state: dark text, the "selected" label and a fixed background.
        if(isSelect) {
            selectButton.setTextColor(Color.parseColor("#051B28"));
            selectButton.setText(mContext.getText(R.string.taosku_combine_good_selectd_button_value));
            selectButton.setBackgroundResource(R.drawable.taosku_combine_good_select_shape_bg);
        } else {
            // Unselected state: brand-colored text. The background depends on the configured
            // style: type 1 gets its own drawable, and a null style or any other type uses the
            // default.
            selectButton.setText(mContext.getText(R.string.taosku_combine_good_select_button_value));
            selectButton.setTextColor(SkuUtils2.getBrandColor(mContext));
            SkuStyle tSkuStyleConfig = SkuConfig.getStyle();
            if (tSkuStyleConfig != null && tSkuStyleConfig.type == 1) {
                selectButton.setBackgroundResource(R.drawable.taosku_combine_good_select_shape_slected_tmall_bg);
            } else {
                selectButton.setBackgroundResource(R.drawable.taosku_combine_good_select_shape_slected_bg);
            }
        }
    }

    /**
     * 选择 sku 具体信息
     */
    private void showSkuActivity(final String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSkuActivity.(Ljava/lang/String;)V", new Object[]{this, itemId});
            return;
        }
        // Acts only for a non-empty item id that has a node model. The page model comes from the
        // map filled alongside, so it exists too.
        if ( !TextUtils.isEmpty(itemId) &&(mNewSkuModelMap!= null && mNewSkuModelMap.get(itemId) != null) ) {

            // With a SKU already chosen, "itemId.skuId" is passed (e.g. "B.5"), otherwise the bare
            // item id. Either way, hasIdSegment treats this row's own choice as not narrowing its
            // options.
            if(!TextUtils.isEmpty(mNewSkuModelMap.get(itemId).getSkuId())){
                // 用户选择了sku, 要过滤一下sku列表, 所以把过程的itemId传进去.
                filterValidSkuId(itemId + "." + mNewSkuModelMap.get(itemId).getSkuId());
            } else {
                filterValidSkuId(itemId);
            }

            // Stock is filtered before the events are posted, so the picker sees the updated
            // quantities. A CONFIRM bottom-bar style event carries the node model.
            SkuBottomBarStyleEvent skuBottomBarStyle = new SkuBottomBarStyleEvent(com.taobao.android.detail.sdk.event.params.SkuBottomBarStyleDTO.CONFIRM);
            skuBottomBarStyle.skuModel = mNewSkuModelMap.get(itemId);
            EventCenter.post(mContext, skuBottomBarStyle);


            // The open event carries the page model, with the node model attached as its extras.
            OpenSkuEvent event = new OpenSkuEvent(com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO.CONFIRM);
            event.skuPageModel = mSkuPageModelMap.get(itemId);
            event.skuPageModel.extras = mNewSkuModelMap.get(itemId);
            EventCenter.post(mContext,event);


        }

    }

    public void updateSelectSkuAttr(NewSkuModel skuModel, String skuText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSelectSkuAttr.(Lcom/taobao/tao/newsku/NewSkuModel;Ljava/lang/String;)V", new Object[]{this, skuModel, skuText});
            return;
        }
        // Stores the display text on the model, then puts the model back under its item id.
        skuModel.mSkuPropText = skuText;
        String itemId = skuModel.getItemId();
        // The map is recreated if null, so the put below cannot fail.
        if (mNewSkuModelMap == null) {
            mNewSkuModelMap = new HashMap<>();
        }

        if (mNewSkuModelMap.get(itemId) != null) { // 先移除
            mNewSkuModelMap.remove(itemId);
        }
        mNewSkuModelMap.put(itemId, skuModel);
        // Redraws rows, which rebinds them through getView and re-registers their listeners.
        notifyDataSetChanged();
    }


    /**
     * 是否全部选择完成
     */
    private boolean isSelectAllComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isSelectAllComplete.()Z", new Object[]{this})).booleanValue();
        }
        // Any null or empty slot means not complete. An empty array, from an empty bundle, counts
        // as complete.
        for (String skuId : selectedSkuIds) {
            if (TextUtils.isEmpty(skuId)) {
                return false;
            }
        }

        return true;
    }

    private void updateSelectedSkuId(NewSkuModel skuModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSelectedSkuId.(Lcom/taobao/tao/newsku/NewSkuModel;)V", new Object[]{this, skuModel});
            return;
        }
        if (skuModel != null) {
            // getSkuChoiceVO must return non-null here.
            final NewSkuModel.SkuChoiceVO skuChoiceVO = skuModel.getSkuChoiceVO();
            StringBuilder builder = new StringBuilder();

            String checkedPropValueNames = skuChoiceVO.checkedPropValueNames;
            String checkedServiceNames = skuChoiceVO.checkedServiceNames;
            if (!TextUtils.isEmpty(checkedPropValueNames)
                    || !TextUtils.isEmpty(checkedServiceNames)) {
                if (builder.length() > 0) {
                    builder.append("，");
                }
                // Each non-empty part gets a trailing comma, and the last comma is removed below.
                // E.g. "Red" and "Gift" give "Red,Gift,", which becomes "Red,Gift"; both empty
                // give "".
                if (!TextUtils.isEmpty(checkedPropValueNames)) {
                    builder.append(checkedPropValueNames).append(",");
                }

                if (!TextUtils.isEmpty(checkedServiceNames)) {
                    builder.append(checkedServiceNames).append(",");
                }

                builder.deleteCharAt(builder.length() - 1); // 去除最后的逗号
            }
            // Passes the text to updateSelectSkuAttr, which stores it and redraws the list.
            updateSelectSkuAttr(skuModel, builder.toString());
        }
    }



    /**
     * 套餐中只有一个商品时，自动打开该商品的sku选择
     **/

    public void autoShowNABundleItemSku() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("autoShowNABundleItemSku.()V", new Object[]{this});
            return;
        }
        // The picker opens only when the bundle has exactly one item with a non-empty id.
        String itemId = "";
        if (this.mBundleItems != null && this.mBundleItems.size() == 1) {
            BundletemVO bundleTem = this.mBundleItems.get(0);
            itemId = bundleTem.itemId;
        }
        if (!TextUtils.isEmpty(itemId)) {
            showSkuActivity(itemId);
        }


    }



    private static boolean hasIdSegment(String ids, String id) {
        // Matches a "~" segment that equals id, or that starts with id plus a dot. E.g. for
        // "A.1~B.5", id "B" matches "B.5" and id "A.1" matches exactly, while id "A" does not
        // match a segment "AB.2".
        for (String segment : ids.split("~")) {
            if (segment.equals(id) || segment.startsWith(id + ".")) {
                return true;
            }
        }
        return false;
    }

    public void filterValidSkuId(final String itemIdOrSkuIdForCurrentDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("filterValidSkuId.(Ljava/lang/String;)V", new Object[]{this, itemIdOrSkuIdForCurrentDialog});
            return;
        }
        // Does nothing without combination keys or models.
        if(skuMap == null || skuMap.size() == 0 || mNewSkuModelMap == null || mNewSkuModelMap.size() == 0){
            return;
        }

        List<String> leftSkuIds = new ArrayList<>();
        List<String> needToDeleteSkuIds = new ArrayList<>();

        /*
         * 把所有的主sku信息保留在leftSkuIds里面.
         * 与已选择的sku不符合的sku信息保留在needToDeleteSkuIds里面.
         */
        Iterator<Map.Entry<String,String>> skuIdIterator = skuMap.entrySet().iterator();
        while (skuIdIterator.hasNext()){
            Map.Entry<String,String> entry = skuIdIterator.next();
            if(entry != null){
                String key = entry.getKey();
                // Every key starts as kept; conflicting ones are collected separately and removed
                // afterwards.
                leftSkuIds.add(key);

                /**
                 * 判断该sku是否符合选择的sku, 只要不符合就标记为删除.
                 */
                for (String selectedInForSku : selectedSkuIds) {
                    // A combination key is dropped when some other row's choice is not one of its
                    // segments. A choice for the id passed in belongs to the row being
                    // edited, so it never narrows that row's own options. Example: selectedSkuIds
                    // = {"A.1", ""} and the dialog opens for "B": "A.1~B.5" stays, "A.2~B.6" is
                    // dropped.
                    if (!TextUtils.isEmpty(selectedInForSku)
                            && !hasIdSegment(key, selectedInForSku)
                            && !hasIdSegment(selectedInForSku, itemIdOrSkuIdForCurrentDialog)) {
                        needToDeleteSkuIds.add(key);
                        // One conflicting choice is enough, so the key is added at most once.
                        break;
                    }
                }
            }
        }

        /**
         * 删除不符合条件的主sku
         */
        leftSkuIds.removeAll(needToDeleteSkuIds);



        /**
         * 先将所有的库存清零
         */
        Iterator<Map.Entry<String , NewSkuModel>> newSkuModelIterator = mNewSkuModelMap.entrySet().iterator();
        // First, every SKU of every model is set to zero, so any SKU not named by a kept key ends
        // up unavailable.
        while (newSkuModelIterator.hasNext()){
            Map.Entry<String , NewSkuModel>  entry = newSkuModelIterator.next();
            if(entry != null){
                NewSkuModel newSkuModel  = entry.getValue();
                if(newSkuModel != null && newSkuModel.getSkuId2AttributeMap() != null && newSkuModel.getSkuId2AttributeMap().size() != 0
                  ){
                    Iterator<Map.Entry<String , SkuAttribute>> attributeIterator = newSkuModel.getSkuId2AttributeMap().entrySet().iterator();
                    while (attributeIterator.hasNext()){
                        Map.Entry<String , SkuAttribute>  subEntry = attributeIterator.next();
                        if(subEntry != null){
                            SkuAttribute subSkuAttribute = subEntry.getValue();
                            if(subSkuAttribute != null){
                                subSkuAttribute.quantity = 0;
                            }
                        }
                    }
                }
            }
        }


        /**
         * 为符合条件的sku设置库存
         */
        Iterator<String> itemIdIterator = leftSkuIds.iterator();
        // Then each kept key is split into segments, and each segment into item and SKU ids. E.g.
        // with keys "A.1~B.5" and "A.2~B.6", selectedSkuIds {"A.1",""} and the dialog for "B",
        // only the first key is kept: model A's SKU 1 and model B's SKU 5 get 100, all others stay
        // 0.
        while (itemIdIterator.hasNext()){
            String itemId = itemIdIterator.next();
            String [] temp = itemId.split("~");
            for (String value : temp) {
                String itemIdTem = "";
                String skuIdTem = "";
                if(value.contains(".")){
                    // split takes a regex, so the dot is escaped; "A.1" gives ["A","1"].
                    String [] skuIdArray = value.split("\\."); //模板的商品id
                    // A segment such as "A." splits to just ["A"], since trailing empty strings
                    // are dropped, so only the item id is taken and the SKU id stays "".
                    if(skuIdArray != null && skuIdArray.length >= 2){
                        itemIdTem = skuIdArray[0];
                        skuIdTem = skuIdArray[1];
                    }else{
                        itemIdTem = value;
                    }
                }else{
                    itemIdTem = value;
                }

                if(!TextUtils.isEmpty(itemIdTem)){
                    // Segments whose item id has no model, or whose SKU id has no attribute, are
                    // skipped.
                    NewSkuModel leftNewSkuModel = mNewSkuModelMap.get(itemIdTem);
                    if(leftNewSkuModel != null && leftNewSkuModel.getSkuId2AttributeMap() != null){
                        SkuAttribute tem = leftNewSkuModel.getSkuId2AttributeMap().get(skuIdTem);
                        if(tem != null){
                            tem.quantity = 100;
                        }
                    }
                }
            }
        }

    }

}

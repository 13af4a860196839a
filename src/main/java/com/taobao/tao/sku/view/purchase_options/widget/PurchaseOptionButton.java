/*
 * A text-view button that shows one purchase option and switches between a selected and an
 * unselected look. bindPurchaseOptionData stores the option and copies its bizId and desc into the
 * button. setSelected applies one of two colour and background pairs prepared in initData, and
 * getChecked and getBizType read back what those calls stored.
 */
package com.taobao.tao.sku.view.purchase_options.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.homeai.R;

public class PurchaseOptionButton extends AppCompatTextView {

    /*
    * 业务Id
    * */
    private String mBizType = "";

    /**
     * The text colours are resolved once into colour values, while the backgrounds are kept as
     * drawable resource ids and turned into drawables on every setSelected call.
     */
    private int mTextColorSel;
    private int mTextColorUnSel;
    private int mSelectedBg;
    private int mUnSelectedBg;

    /**
     * Starts false, but no unselected styling is applied until setSelected is first called.
     */
    private boolean mSelected;

    public SkuCoreNode.SkuBuy.BuyPattern.BuyType type;

    public PurchaseOptionButton(Context context) {
        super(context);
        initData();
    }

    public PurchaseOptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public PurchaseOptionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Every constructor calls this after super, so getResources() is available here.
     */
    private void initData() {
        mTextColorSel = getResources().getColor(R.color.ihome_sku_selected_text_color);
        mTextColorUnSel = getResources().getColor(R.color.taosku_3);
        mSelectedBg = R.drawable.taosku_purchase_options_selected_bg;
        mUnSelectedBg = R.drawable.taosku_purchase_options_unselected_bg;

        mSelected = false;
    }

    /**
     * A null option sets type to null but leaves the text and the business id as they were.
     */
    public void bindPurchaseOptionData(SkuCoreNode.SkuBuy.BuyPattern.BuyType type) {
        this.type = type;
        if (type != null) {
            mBizType = type.bizId;
            setText(type.desc);
        }
    }

    /**
     * The flag is stored in mSelected rather than passed to the superclass, so callers read it
     * back through getChecked.
     */
    @Override
    public void setSelected(boolean status) {
        mSelected = status;
        if (mSelected) {
            setTextColor(mTextColorSel);
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), mSelectedBg));
        }else {
            setTextColor(mTextColorUnSel);
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), mUnSelectedBg));
        }
    }

    public boolean getChecked() {
        return mSelected;
    }

    public String getBizType() {
        return mBizType;
    }
}

/*
 * Shows a scanned product's picture, title and prices, and hands taps back to the host.
 * newInstance puts the product object into the arguments bundle, and onCreateView reads it back.
 * It then parses the offline and online price strings and uses them to choose which price rows and
 * which savings hint are visible. onViewCreated makes the root view clickable, and onClick
 * forwards each tap to the listener the host set. Each method first forwards to the static
 * $ipChange hook when it is set, and ipc$super routes that hook back to the superclass
 * onViewCreated.
 */
package com.taobao.taobao.scancode.barcode.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.taobao.scancode.barcode.object.BarcodeProductInfoDTO;

import app.core.PageTracker2;

public class OldProductDialogFragment extends Fragment implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "ProductDialogFragment";
    /**
     * Only read from the arguments inside onCreateView, so it stays null until the view is first
     * created.
     */
    private BarcodeProductInfoDTO mProductInfo;
    /**
     * Set by the host and allowed to stay null; in that case onClick does nothing.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnClickListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onClickListener});
            return;
        }
        this.onClickListener = onClickListener;
    }

    public static OldProductDialogFragment newInstance(BarcodeProductInfoDTO info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OldProductDialogFragment) ipChange.ipc$dispatch("newInstance.(Lcom/taobao/taobao/scancode/barcode/object/BarcodeProductInfoDTO;)Lcom/taobao/taobao/scancode/barcode/activity/OldProductDialogFragment;", new Object[]{info});
        }
        // A null product gives a null fragment rather than an exception, so the caller must check
        // the result before adding it. Without this check, onCreateView would fail when it reads
        // the product's fields.
        if (info == null) {
            return null;
        }
        OldProductDialogFragment f = new OldProductDialogFragment();
        Bundle b = new Bundle();
        // Kept in the arguments bundle rather than only in a field, so the product is still there
        // when the framework recreates the fragment.
        b.putSerializable("product", info);
        f.setArguments(b);
        return f;
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float online;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        this.mProductInfo = (BarcodeProductInfoDTO) getArguments().getSerializable("product");
        float offline = 0.0f;
        // The last character of the price string is cut off before parsing, so "12.50X" becomes
        // 12.5. Any exception, such as a null or empty string or text that is not a number, leaves
        // the price at 0, and later code reads 0 as "no price".
        try {
            offline = Float.valueOf(this.mProductInfo.getOffline().substring(0, this.mProductInfo.getOffline().length() - 1)).floatValue();
        } catch (Exception e) {
        }
        try {
            online = Float.valueOf(this.mProductInfo.getOnline().substring(0, this.mProductInfo.getOnline().length() - 1)).floatValue();
        } catch (Exception e2) {
            online = 0.0f;
        }
        View view = inflater.inflate(R.layout.kakalib_product_4_taobao_info_dialog, container, false);
        View offlineView = view.findViewById(R.id.offlinepricecontainer);
        if (offline > 0.0f) {
            ((TextView) view.findViewById(R.id.product_offline_price)).setText("￥" + offline);
            offlineView.setVisibility(View.VISIBLE);
        } else {
            offlineView.setVisibility(View.GONE);
        }
        TextView online_savedmoney = (TextView) view.findViewById(R.id.product_online_price_hint);
        // The hint appears only when both prices are known. If online is lower, the saving is
        // shown with no decimals above 10 and with two decimals otherwise: offline 25 and online
        // 12 shows "13", while offline 8 and online 5.5 shows "2.50". If online is at least twice
        // offline, as with offline 10 and online 20, a fixed string is shown instead. Any value in
        // between, 10 up to but not including 20 here, hides the hint.
        if (online <= 0.0f || offline <= 0.0f) {
            online_savedmoney.setVisibility(View.GONE);
        } else {
            online_savedmoney.setVisibility(View.VISIBLE);
            if (online < offline) {
                float save = offline - online;
                online_savedmoney.setText(String.format(getResources().getString(R.string.kakalib_save), save > 10.0f ? String.format("%.0f", Float.valueOf(save)) : String.format("%.2f", Float.valueOf(save))));
            } else if (online >= offline * 2.0f) {
                online_savedmoney.setText(R.string.kakalib_pieces);
            } else {
                online_savedmoney.setVisibility(View.GONE);
            }
        }
        TextView tv_online = (TextView) view.findViewById(R.id.product_online_price);
        // A failed or missing online price stays at exactly 0 and hides the whole online row. Any
        // other value is printed the way Java prints a float, for example ￥12.5.
        if (online == 0.0f) {
            view.findViewById(R.id.onlinepricecontainer).setVisibility(View.GONE);
        } else {
            tv_online.setText("￥" + online);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.product_loadingImageView);
        String url = this.mProductInfo.getPic();
        if (url == null) {
            imageView.setImageResource(R.drawable.kakalib_goods_icon);
        } else {
            // Swaps the small size suffix in the URL for the larger one before loading. A URL
            // without that suffix is loaded unchanged.
            Phenix.instance().load(url.replace("_60x60.jpg", "_170x170.jpg")).into(imageView);
        }
        ((TextView) view.findViewById(R.id.dialog_product_title)).setText(String.valueOf(this.mProductInfo.getKeyword()));
        PageTracker2.getInstance().track("old_product_dialog_ui");
        return view;
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        if (view != null) {
            // The listener is on the root view, so a tap anywhere in the card reaches onClick.
            view.setOnClickListener(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        if (this.onClickListener != null) {
            this.onClickListener.onClick(v);
        }
    }

    // Lets patched code reach the superclass implementations.
    public static Object ipc$super(OldProductDialogFragment fragment, String name, Object... args)
            throws InstantReloadException {
        // Only a name whose hash equals this constant is accepted, and any other name throws
        // InstantReloadException. This limits the hook to the superclass onViewCreated.
        if (name.hashCode() != 1860817453) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/taobao/scancode/barcode/activity/OldProductDialogFragment"));
        }
        fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
        return null;
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

/*
 * Shows a small dialog anchored to the left for one product attached to a paster: a cover image
 * and a name, plus a tap target that opens that item's page. Callers build the argument Bundle
 * with newArguments. onCreateView reads the serialized PasterItemBean back into goodsDetailModel,
 * and onViewCreated, which runs after it, binds the views from that field and installs the click
 * handler. onStart then sizes and places the window each time the dialog becomes visible. As in
 * every lifecycle method here, a non-null static $ipChange sends the call to ipc$dispatch, and
 * ipc$super gives that dispatch a route back to the superclass versions.
 */
package com.taobao.taopai.business.module.capture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.request.paster.PasterItemBean;

import app.media.ServiceLocator2;

//商品详情 加购


public class GoodsDialogFragment extends DialogFragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Set in onCreateView from the arguments. It stays null when no arguments were given, and then
     * no image or text is bound and taps do nothing.
     */
    private PasterItemBean goodsDetailModel;
    private LinearLayout goodsItem;
    private ImageView logoImage;
    private TextView goodsDes;

    /**
     * GOODS_ITEM holds the serialized PasterItemBean that onCreateView reads back; both keys are
     * written by newArguments.
     */
    public static final String GOODS_ITEM = "goods_item";
    public static final String GOODS_ITEM_ID = "item_id";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        final IpChange $ipChange = GoodsDialogFragment.$ipChange;
        if ($ipChange == null) {
            super.onCreate(savedInstanceState);
            // The style is set here, before onCreateDialog builds the dialog, so the no-title
            // style and the bottom dialog theme apply to it.
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        } else {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final IpChange $ipChange = GoodsDialogFragment.$ipChange;
        if ($ipChange == null) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            //点击空白处关闭Dialog
            dialog.setCanceledOnTouchOutside(true);
            // requestFeature has to run before any content is added to the window, which is why it
            // happens while the dialog is created rather than in onStart.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }
        return (Dialog) $ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
    }

    @Override
    public void onStart() {

        final IpChange $ipChange = GoodsDialogFragment.$ipChange;
        if ($ipChange == null) {
            super.onStart();

            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0xcc000000));

            // Screen metrics drive the window geometry below; getActivity() is attached during
            // onStart, so the window manager lookup has an activity to use.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));

            // Worked example: on a screen 1080 pixels wide the dialog is offset 54 px from the
            // left edge and is 540 px wide, and its height wraps its content.
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.x = displayMetrics.widthPixels / 20; //设置Dialog距离左侧的距离
            layoutParams.width = displayMetrics.widthPixels / 2; //设置Dialog的宽度
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 将属性设置给窗体
            window.setAttributes(layoutParams);
        } else {
            $ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        }
    }

    /**
     * Format pattern with one %s slot, which the click handler fills with the item id.
     */
    public static String ADDCARD_URL = "http://a.m.shop.example/sku%s.htm";

    @Override
    public void onStop() {

        final IpChange $ipChange = GoodsDialogFragment.$ipChange;
        if ($ipChange == null) {
            super.onStop();
            Log.e("GoodsDialogFragment", "GoodsDialogFragment onStop");
        } else {
            $ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        }
    }


    @Override
    public void onDestroyView() {

        final IpChange $ipChange = GoodsDialogFragment.$ipChange;
        if ($ipChange == null) {
            super.onDestroyView();
            Log.e("GoodsDialogFragment", "GoodsDialogFragment onDestroyView");
        } else {
            $ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final IpChange $ipChange = GoodsDialogFragment.$ipChange;
        if ($ipChange == null) {
            // Arguments are read here rather than in onCreate, and onViewCreated runs after this
            // method returns, so the model is already in place when the views are bound.
            Bundle arguments = getArguments();
            if (arguments != null) {
                goodsDetailModel = (PasterItemBean) arguments.getSerializable(GOODS_ITEM);
            }
            // attachToRoot is false because the fragment places the returned view itself.
            return inflater.inflate(R.layout.taopai_dialog_paster_goodsdetail, container, false);
        }
        return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        final IpChange $ipChange = GoodsDialogFragment.$ipChange;
        if ($ipChange == null) {
            super.onViewCreated(view, savedInstanceState);
            goodsItem = view.findViewById(R.id.tp_goods);
            logoImage = view.findViewById(R.id.tp_goods_logo);
            goodsDes = view.findViewById(R.id.tp_goods_des);
            // The image and the name are bound only when a cover URL is present. A model without
            // itemMainUrl leaves both views as inflated, even if it has a name.
            if (goodsDetailModel != null && goodsDetailModel.itemMainUrl != null) {
                ServiceLocator2.imageLoader.loadImageByKey(goodsDetailModel.itemMainUrl, logoImage);
                goodsDes.setText(goodsDetailModel.itemName);
            }
            // The handler reads goodsDetailModel at tap time. It opens a page only for a non-empty
            // itemId, substituting that id into the pattern's single %s and handing the result to
            // the navigator.
            goodsItem.setOnClickListener(new View.OnClickListener() {
                // A separate hook for the anonymous listener; when it is set, onClick forwards
                // with the listener as the receiver.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {


                    final IpChange change = $ipChange;
                    if (change == null) {
                        if (goodsDetailModel != null) {
                            String itemId = goodsDetailModel.itemId;
                            if (!TextUtils.isEmpty(itemId)) {
                                String url = String.format(ADDCARD_URL, itemId);
                                Context context = getContext();
                                ServiceLocator2.navigator.startActivity(context, url);
                            }

                        }
                    } else {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
        } else {
            $ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        }
    }

    //=====================================暴露的 接口=======================================
    public static Bundle newArguments(PasterItemBean goodsDetailModel, String[] split) {

        final IpChange $ipChange = GoodsDialogFragment.$ipChange;
        if ($ipChange == null) {
            // Stores the model under GOODS_ITEM. The first split element goes under GOODS_ITEM_ID
            // only when split has at least two elements: {"12","34"} stores "12", while {"12"} or
            // null stores null.
            Bundle arguments = new Bundle();
            arguments.putSerializable(GOODS_ITEM, goodsDetailModel);
            String item_id = null;
            if (split != null && split.length > 1) {
                item_id = split[0];
            }
            arguments.putString(GOODS_ITEM_ID, item_id);
            return arguments;
        }
        return (Bundle) $ipChange.ipc$dispatch("newArguments.(Lcom/taobao/taopai/business/request/paster/PasterItemBean;[Ljava/lang/String;)Landroid/os/Bundle;", new Object[]{goodsDetailModel, split});
    }

    /**
     * Lets ipc$dispatch reach superclass lifecycle methods that can otherwise only be called from
     * inside this class. The switch matches name.hashCode() against one case per super$ helper and
     * casts args to that helper's parameters. Any other name throws InstantReloadException, naming
     * the string, its hash and this class.
     */
    public static Object ipc$super(GoodsDialogFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -864389723:
                return fragment.super$onCreateDialog((Bundle) args[0]);
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 188604040:
                fragment.super$onStop();
                return null;
            case 462397159:
                fragment.super$onDestroyView();
                return null;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            case 2133689546:
                fragment.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/taopai/business/module/capture/GoodsDialogFragment"));
        }
    }

    /**
     * Each super$ helper exists only so that ipc$super can make one super call.
     */
    private Dialog super$onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onStart() {
        super.onStart();
    }


}

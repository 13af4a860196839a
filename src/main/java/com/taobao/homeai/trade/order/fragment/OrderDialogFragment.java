/*
 * Shows a centred dialog with a message, a positive button and an optional negative button, and
 * reports which one was tapped. newInstance packs the message, an optional positive label and a
 * flag for the negative button into arguments. onViewCreated binds the views and then applies
 * those arguments. A tap calls the matching listener, if one was set, and then dismisses. onStart
 * gives the window a background drawable and sizes it to 80% of the screen width at content
 * height.
 */
package com.taobao.homeai.trade.order.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * Description :特定弹层
 */

public class OrderDialogFragment extends AppCompatDialogFragment implements View.OnClickListener{

    /**
     * When non-null, every method that reads it forwards its call to ipc$dispatch and skips its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These keys are written by newInstance and read by initData; renaming one side only would
     * leave the dialog showing defaults.
     */
    private static final String BUNDLE_KEY_CONTENT = "content";
    private static final String BUNDLE_KEY_CONFIRM_TEXT = "confirmText";
    private static final String BUNDLE_KEY_SHOW_NEGATIVE_BTN = "showNegativeBtn";

    private TextView mTitleTv;
    private TextView mNegativeView;
    private TextView mPositiveView;
    /**
     * The listeners are plain fields, not arguments, so a re-created fragment has none until they
     * are set again, and taps then only dismiss.
     */
    private ConfirmListener mConfirmListener;
    private CancelListener mCancelListener;

    public static OrderDialogFragment newInstance(String content){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (OrderDialogFragment)ipChange.ipc$dispatch("newInstance.(Ljava/lang/String;)Lcom/taobao/homeai/trade/order/fragment/OrderDialogFragment;", new Object[]{content});
        }

        // A null confirm text keeps the layout's default positive label, and true keeps the
        // negative button visible.
        return newInstance(content,null,true);
    }

    public static OrderDialogFragment newInstance(String content, String confirmText, boolean showNegativeBtn){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (OrderDialogFragment)ipChange.ipc$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;Z)Lcom/taobao/homeai/trade/order/fragment/OrderDialogFragment;", new Object[]{content,confirmText,showNegativeBtn});
        }

        OrderDialogFragment fragment = new OrderDialogFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_CONTENT,content);
        args.putString(BUNDLE_KEY_CONFIRM_TEXT,confirmText);
        args.putBoolean(BUNDLE_KEY_SHOW_NEGATIVE_BTN,showNegativeBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (View)ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this,inflater,container,savedInstanceState});
        }

        return inflater.inflate(R.layout.fragment_order_dialog,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this,view,savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initData writes into the TextViews, so it must follow initView.
        initData();
    }

    private void initView(View view){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this,view});
            return;
        }

        mTitleTv = (TextView)view.findViewById(R.id.dialog_title_tv);
        mNegativeView = (TextView)view.findViewById(R.id.dialog_negative_tv);
        mPositiveView = (TextView)view.findViewById(R.id.dialog_positive_tv);
        mNegativeView.setOnClickListener(this);
        mPositiveView.setOnClickListener(this);
    }

    private void initData(){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }

        Bundle args = getArguments();

        String content = args.getString(BUNDLE_KEY_CONTENT);
        mTitleTv.setText(content);

        String confirmText = args.getString(BUNDLE_KEY_CONFIRM_TEXT);
        // A null or empty confirm text leaves the positive label from the layout unchanged.
        if(!TextUtils.isEmpty(confirmText)){
            mPositiveView.setText(confirmText);
        }

        // getBoolean returns false for a missing key, which would hide the button; newInstance
        // always writes the key.
        boolean showNegativeBtn = args.getBoolean(BUNDLE_KEY_SHOW_NEGATIVE_BTN);
        if(!showNegativeBtn){
            mNegativeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Lets a tap outside the dialog cancel it. This path calls neither listener.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // Replaces the default window background with the app's dialog drawable.
                window.setBackgroundDrawableResource(R.drawable.order_dialog_bg);
                WindowManager.LayoutParams attributes = window.getAttributes();
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The width is 80% of the display width, truncated to whole pixels: 1080 gives
                // 864, and 1081 gives 864.8, truncated to 864.
                attributes.width = (int)(dm.widthPixels*0.8);
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this,v});
            return;
        }

        int id = v.getId();
        if(id == R.id.dialog_positive_tv){
            // The listener runs before dismiss; with no listener set, the tap only closes the
            // dialog.
            if(mConfirmListener != null){
                mConfirmListener.onConfirm();
            }

            dismiss();
        } else if(id == R.id.dialog_negative_tv){
            if(mCancelListener != null){
                mCancelListener.onCancel();
            }

            dismiss();
        }
    }

    /**
     * Replaces any earlier listener, and null clears it. Call this before the user can tap the
     * button.
     */
    public void setConfirmListener(ConfirmListener listener){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setConfirmListener.(Lcom/taobao/homeai/trade/order/fragment/OrderDialogFragment$b;)V", new Object[]{this,listener});
            return;
        }

        mConfirmListener = listener;
    }

    public void setCancelListener(CancelListener listener){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setCancelListener.(Lcom/taobao/homeai/trade/order/fragment/OrderDialogFragment$a;)V", new Object[]{this,listener});
            return;
        }

        mCancelListener = listener;
    }

    // Routes patched calls back to the superclass implementations by method signature.
    public static Object ipc$super(OrderDialogFragment fragment, String methodName, Object... args) throws InstantReloadException {
        // Matches the hash code of methodName; a match calls the private super$ helper, and any
        // other name throws InstantReloadException naming the method and its hash.
        switch (methodName.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View)args[0], (Bundle)args[1]);
                return null;
            case 2133689546:
                fragment.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/trade/order/fragment/OrderDialogFragment"));
        }
    }

    /**
     * Called when the negative button is tapped, before the dialog dismisses itself.
     */
    public interface CancelListener{
        void onCancel();
    }

    /**
     * Called when the positive button is tapped, before the dialog dismisses itself.
     */
    public interface ConfirmListener{
        void onConfirm();
    }

    /**
     * Gives ipc$super a way to reach the superclass versions, which a static method cannot call
     * through super.
     */
    private void super$onStart(){
        super.onStart();
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
    }

}

/*
 * Shows a full-screen sheet where the user can open a contract page or confirm an order.
 * newInstance stores the order id and contract URL as arguments. onViewCreated binds the views,
 * reads those arguments back, then fades in the container and slides the content up. Tapping the
 * placeholder or the close icon plays the reverse animations, and the end of the slide dismisses
 * the dialog. Confirming sends a confirm-order request and dismisses at once; on success it posts
 * two events on a bus keyed by the hosting context, and on failure it toasts the server message.
 */
package com.taobao.homeai.trade.order.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.nav.Nav;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.order.request.ConfirmOrderRequestClient;
import com.taobao.homeai.trade.order.request.ConfirmOrderRequestParams;
import com.taobao.homeai.view.HomeToast;

import app.media.EmptyParam;
import app.media.PayParam;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Description :合同弹层
 */

public class ContractFragment extends AppCompatDialogFragment implements View.OnClickListener{

    /**
     * When this is non-null, every method that reads it hands its call and arguments to
     * ipc$dispatch and returns without running its own body; when null, the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    private View mContainerView;
    private View mPlaceholderView;
    private View mContentContainer;
    private View mCloseView;
    private View mConfirmView;
    private View mContractView;

    private String contractUrl;
    private String taoMainOrderId;
    /**
     * Event-bus key built in initData from the hosting context's simple class name followed by its
     * hash code, for example a class named X with hash 123 gives "X123". The confirm callbacks
     * post on this key.
     */
    private String namespace;

    /**
     * Values travel through the argument Bundle rather than fields so that they survive
     * re-creation of the fragment. initData reads them back under these same two keys.
     */
    public static ContractFragment newInstance(String taoMainOrderId, String contractUrl){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (ContractFragment)ipChange.ipc$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/homeai/trade/order/fragment/ContractFragment;", new Object[]{taoMainOrderId,contractUrl});
        }

        ContractFragment fragment = new ContractFragment();
        Bundle args = new Bundle();
        args.putString("taoMainOrderId", taoMainOrderId);
        args.putString("contractUrl",contractUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this,savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame so the inflated layout supplies all visuals;
        // onStart then stretches the window to the full screen.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (View)ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this,inflater,container,savedInstanceState});
        }

        return inflater.inflate(R.layout.fragment_contract,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this,view,savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // initView must run before the animations, because alphaUp and moveUp act on
        // mContainerView and mContentContainer, which only initView assigns.
        initView(view);
        initData();
        alphaUp(mContainerView);
        moveUp();
    }

    private void initView(View view){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this,view});
            return;
        }

        mContainerView = view.findViewById(R.id.ll_container);
        mPlaceholderView = view.findViewById(R.id.placeholder_view);
        mContentContainer = view.findViewById(R.id.content_container);
        mCloseView = view.findViewById(R.id.close_iv);
        mContractView = view.findViewById(R.id.contract_tv);
        mConfirmView = view.findViewById(R.id.confirm_tv);

        // The placeholder and the close icon lead to the same animated exit; the contract and
        // confirm views each trigger their own action in onClick.
        mPlaceholderView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mContractView.setOnClickListener(this);
        mConfirmView.setOnClickListener(this);
    }

    private void initData(){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }

        // Relies on arguments set by newInstance; with no arguments, getArguments returns null and
        // the next line throws.
        Bundle args = getArguments();
        contractUrl = args.getString("contractUrl");
        taoMainOrderId = args.getString("taoMainOrderId");
        namespace = getContext().getClass().getSimpleName()+getContext().hashCode();
    }

    private void alphaUp(View view){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("alphaUp.(Landroid/view/View;)V", new Object[]{this,view});
            return;
        }

        // Fades the view from fully transparent to opaque over 300 ms; alphaDown runs the same
        // fade in reverse.
        AlphaAnimation appearance = new AlphaAnimation(0.0f, 1.0f);
        appearance.setDuration(300);
        view.startAnimation(appearance);
    }

    private void moveUp(){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("moveUp.()V", new Object[]{this});
            return;
        }

        // The Y offset goes from 1.0 to 0.0 of the view's own height, so the content starts one
        // full height below its place and slides up into position. X stays at 0.
        TranslateAnimation appearance = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0f);
        appearance.setDuration(300);
        mContentContainer.startAnimation(appearance);
    }

    private void alphaDown(View view){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("alphaDown.(Landroid/view/View;)V", new Object[]{this,view});
            return;
        }

        AlphaAnimation appearance = new AlphaAnimation(1.0f, 0.0f);
        appearance.setDuration(300);
        view.startAnimation(appearance);
    }

    private void moveDown(){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("moveDown.()V", new Object[]{this});
            return;
        }

        // The reverse of moveUp: the Y offset goes from 0 to 1.0 of the view's own height, sliding
        // the content fully out downward.
        TranslateAnimation disappearance = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,1.0f);
        disappearance.setDuration(300);
        // Keeps the content at its end offset so it does not snap back into view between the end
        // of the slide and the dismiss.
        disappearance.setFillAfter(true);
        disappearance.setAnimationListener(new Animation.AnimationListener(){

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this,animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this,animation});
                    return;
                }

                // Dismissal waits for the slide to finish. dismissAllowingStateLoss avoids the
                // IllegalStateException a plain dismiss throws after state has been saved, and any
                // throwable is logged instead of being rethrown.
                try {
                    dismissAllowingStateLoss();
                } catch (Throwable throwable) {
                    DetailLogger.logInfoWithThrowable("FloatFragment","onAnimationEnd",throwable);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this,animation});
                    return;
                }
            }
        });
        mContentContainer.startAnimation(disappearance);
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
        // Guards against a fragment with no dialog, or a dialog with no window. In either case
        // onStart only runs super.onStart.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // MATCH_PARENT in both directions makes the window cover the whole screen, so the
                // layout's own placeholder fills the area around the content.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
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
        // Both branches start the same exit: the container fades while the content slides down,
        // and moveDown's listener dismisses only when the slide ends.
        if(id == R.id.placeholder_view){
            alphaDown(mContainerView);
            moveDown();
        } else if(id == R.id.close_iv){
            alphaDown(mContainerView);
            moveDown();
        } else if(id == R.id.contract_tv){
            // Opens the contract URL through the Nav router and leaves the dialog open.
            Nav.from(getContext()).toUri(contractUrl);
        } else if(id == R.id.confirm_tv){
            // The request carries the order id from the arguments plus the app ttid; execute sends
            // it, and the listener below receives the result.
            ConfirmOrderRequestParams params = new ConfirmOrderRequestParams(taoMainOrderId);
            new ConfirmOrderRequestClient(params,AppPackageInfo.getTtid(),new MtopRequestListener(){

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Object response) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("onSuccess.(Ljava/lang/Object;)V", new Object[]{this,response});
                        return;
                    }

                    postOrderEvents((MtopResponse)response);
                }

                @Override
                public void onFailure(Object response) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("onFailure.(Ljava/lang/Object;)V", new Object[]{this,response});
                        return;
                    }

                    showErrorMessage((MtopResponse)response);
                }

                public void postOrderEvents(MtopResponse response){
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this,response});
                        return;
                    }

                    // Posts two events in order on the namespace bus: first an EmptyParam, then a
                    // PayParam carrying the same order id that was confirmed.
                    EventCenter.getBus(namespace).post(new EmptyParam());
                    EventCenter.getBus(namespace).post(new PayParam(taoMainOrderId));
                }

                public void showErrorMessage(MtopResponse response){
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this,response});
                        return;
                    }

                    // Shows the server's retMsg using the application context from
                    // AppContextProvider, which does not depend on the fragment still being
                    // attached.
                    HomeToast.makeText(AppContextProvider.getContext(),response.getRetMsg()).show();
                }
            }).execute();
            // Closes immediately after sending, without the exit animation. The callbacks still
            // read namespace and taoMainOrderId from this fragment's fields.
            dismiss();
        }
    }

    // Routes patched calls back to the superclass implementations by method signature.
    public static Object ipc$super(ContractFragment fragment, String methodName, Object... args) throws InstantReloadException {
        // Compares the hash code of methodName against fixed cases. A match calls the private
        // super$ helper with its arguments cast, and any other name throws InstantReloadException
        // naming the method and its hash.
        switch (methodName.hashCode()) {
            case -641568046:
                fragment.super$onCreate((Bundle)args[0]);
                return null;
            case 1860817453:
                fragment.super$onViewCreated((View)args[0], (Bundle)args[1]);
                return null;
            case 2133689546:
                fragment.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/trade/order/fragment/ContractFragment"));
        }
    }

    /**
     * These helpers make the superclass versions callable from the static ipc$super, which cannot
     * use super itself.
     */
    private void super$onStart(){
        super.onStart();
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

}

/*
 * Renders the quote preview from an MPQuoteInputState. createView inflates the layout and keeps
 * the title, text and container views and a click listener in public fields, which render then
 * uses, so createView must run before render. render shows the view and fills the title and text
 * when the state string is "normal". It hides the view with GONE when the state is "empty" and
 * changes nothing for any other value.
 */
package com.taobao.message.uibiz.chat.quote.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.chat.quote.MPQuoteInputState;

public class MPQuoteInputView extends BaseReactView<MPQuoteInputState> {
    public static transient volatile IpChange $ipChange;
    private String TAG = "MPQuoteInputView";
    public TextView textV;
    public TextView titleV;

    public View.OnClickListener onClickListener;
    public ViewGroup containerV;
    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup container) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("createView.(Lcom/taobao/message/container/common/custom/protocol/OpenContext;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, context, container});
        }
        // With attachToRoot false, the view is not added to container here; container supplies
        // only the Context and the layout params.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mp_chat_quote_content_view, container, false);
        titleV = (TextView) view.findViewById(R.id.tv_quote_title);
        textV = (TextView) view.findViewById(R.id.tv_quote_text);
        containerV = (ViewGroup) view.findViewById(R.id.q_container);
        // Stored so that render can attach the same instance on every "normal" render instead of
        // creating a new one.
        onClickListener =  new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        };

        return view;

    }


    @Override
    public View getView() {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        return super.getView();
    }

    @Override
    public void render(View rootView, @NonNull MPQuoteInputState viewState) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("render.(Landroid/view/View;Lcom/taobao/message/uibiz/chat/quote/MPQuoteInputState;)V", new Object[]{this, rootView, viewState});
            // The explicit return stops the local switch from also running after the call has been
            // dispatched.
            return;
        }
        // A switch on a String throws NullPointerException when the state is null.
        switch (viewState.state){
            case "normal":
                if(MessageLog.isDebug()){
                    MessageLog.d("quote","showQuoteContentEvent");
                }
                getView().setVisibility(View.VISIBLE);
                // The listener is attached again on every "normal" render, which replaces the
                // earlier one rather than adding a second.
                containerV.setOnClickListener(onClickListener);
                titleV.setText(viewState.getQuoteDisplayName());
                textV.setText(viewState.getShowText());
                break;
            case "empty":
                if(MessageLog.isDebug()){
                    MessageLog.d("quote","hideQuoteContentEvent");
                }
                // GONE rather than INVISIBLE, so the hidden preview takes no layout space.
                getView().setVisibility(View.GONE);
                break;
            // Any other state value leaves the visibility and the texts as they were.
            default:
                break;
        }
    }

    // Lets a patched class reach the superclass implementations by method signature.
    public static Object ipc$super(MPQuoteInputView view, String s, Object... os) throws InstantReloadException {
        // Dispatches on the hash of the signature string, and only one hash is handled, routed to
        // the superclass getView. Any other signature throws InstantReloadException, naming the
        // string, its hash and this class.
        switch (s.hashCode()) {
            case 1466578404:
                return view.super$getView();
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/message/uibiz/chat/quote/view/MPQuoteInputView"));
        }
    }

    /**
     * A private bridge, because code outside this class cannot call super.getView() on an
     * instance.
     */
    private View super$getView() {
        return super.getView();
    }
}

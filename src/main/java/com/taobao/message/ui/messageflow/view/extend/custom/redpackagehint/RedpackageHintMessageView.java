/*
 * Renders a red-packet notice as one row of the message flow and opens the red packet when its
 * highlighted word is tapped. componentWillMount creates the presenter and saves identify and
 * dataSource from props. onCreateContentHolder inflates the row, and onBindContentHolder builds a
 * SpannableString from the hint's summary with an icon over a leading placeholder and a coloured
 * clickable span. A tap resolves IRedpackageService through DelayInitContainer with the saved
 * identify and dataSource, so it relies on componentWillMount having run first. isSupportType
 * picks this view for any MessageVO whose content is a RedpackageHint.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.redpackagehint;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.uibiz.service.redpackage.IRedpackageService;

/**
 * The component is exported under NAME, the same string getName returns.
 */
@ExportComponent(name = RedpackageHintMessageView.NAME, preload = true, register = true)
public class RedpackageHintMessageView extends BizMessageView<RedpackageHint, RedpackageHintMessageView.RedpackageViewHolder> {

    /**
     * Static hook checked at the top of each method: when set, the call is forwarded with a
     * signature string and its arguments, and the body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    private String TAG = "RedpackageHintMessageView";

    public static final String NAME = "component.message.flowItem.redpackagehint";

    private RedpackageHintPresenter redpackageHintPresenter;
    private String identify;
    private String dataSource;

    public RedpackageHintMessageView() {
        // Passes false to the base class's automatic mark-read setting as soon as the view is
        // constructed.
        setMarkReadAuto(false);
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
            return;
        }

        // The base class mounts first; the fields set afterwards are read later by the tap handler
        // built in onBindContentHolder.
        super.componentWillMount(props);

        // A new presenter is made on each mount; getPresenterImpl returns null until this line has
        // run.
        redpackageHintPresenter = new RedpackageHintPresenter();

        identify = props.getIdentify();
        dataSource = props.getDataSource();
    }

    @Override
    public RedpackageViewHolder onCreateContentHolder(RelativeLayout contentLayout, int viewType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RedpackageViewHolder) change.ipc$dispatch("onCreateContentHolder.(Landroid/widget/RelativeLayout;I)Lcom/taobao/message/ui/messageflow/view/extend/custom/redpackagehint/RedpackageHintMessageView$RedpackageViewHolder;", new Object[]{this, contentLayout, new Integer(viewType)});
        }

        // The false flag lets contentLayout supply the layout params without attaching the row to
        // it; the holder then looks up and configures the text view.
        View view = LayoutInflater.from(contentLayout.getContext()).inflate(R.layout.aliwx_chatting_detail_redpackage_item, contentLayout, false);
        RedpackageViewHolder redpackageViewHolder = new RedpackageViewHolder(view);

        return redpackageViewHolder;
    }

    @Override
    public void onBindContentHolder(RedpackageViewHolder holder, MessageVO<RedpackageHint> messageVO, int viewType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onBindContentHolder.(Lcom/taobao/message/ui/messageflow/view/extend/custom/redpackagehint/RedpackageHintMessageView$RedpackageViewHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)V", new Object[]{this, holder, messageVO, new Integer(viewType)});
            return;
        }

        // Context and content are final so the anonymous span can capture them; each bind creates
        // a new span bound to that row's content.
        final Context context = holder.itemView.getContext();

        final RedpackageHint content = messageVO.content;

        // The placeholder only reserves the first six characters, which the icon ImageSpan later
        // covers. For example, summary "X" gives "prefix X", where indices 0 to 5 show the icon
        // and the space at 6 stays.
        String prefix = "prefix";
        String sourceText = prefix + " " + content.getSummary();
        SpannableString ss = new SpannableString(sourceText);

        //点击事件
        ClickableSpan onClickHongbao = new ClickableSpan() {
            // The anonymous span has its own hook, separate from the outer class's.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View widget) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, widget});
                    return;
                }

                // Without both an id and a sender the tap does nothing, which also covers hints
                // whose JSON could not be parsed.
                if(TextUtils.isEmpty(content.getRedpackageId()) || TextUtils.isEmpty(content.getRedpackageSender())) {
                    return;
                }

                // The service is resolved at tap time, keyed by the identify and dataSource saved
                // in componentWillMount; if none is found the tap is dropped.
                IRedpackageService redPackageAPI = DelayInitContainer.getInstance().get(IRedpackageService.class,identify,dataSource);
                if(redPackageAPI != null) {
                    redPackageAPI.startOpenRedpackageActivity(context, content.getRedpackageSender(), content.getRedpackageId(), content.getRedpackageType());
                }
            }

            //点击事件去下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, ds});
                    return;
                }

                // Because super is not called, the default link colour is not applied either, so
                // the ForegroundColorSpan below sets the colour.
                ds.setUnderlineText(false);
            }
        };

        // Takes the last occurrence of the string resource in the whole text. A match inside the
        // summary starts at 7 or later, because "prefix " fills 0 to 6. An absent word (-1) skips
        // both spans.
        int iFind = sourceText.lastIndexOf(context.getString(R.string.aliyw_chat_redpackage));
        // The styled range is always two characters from the match; a match at 10 styles indices
        // 10 and 11.
        int length = 2;
        if (iFind > 0) {
            // INCLUSIVE_EXCLUSIVE lets the span grow over text inserted at its start but not at
            // its end.
            ss.setSpan(onClickHongbao, iFind, iFind + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The same range is given an opaque ARGB colour so the tappable word stands out.
            ss.setSpan(new ForegroundColorSpan(0xFFDD594D), iFind, iFind + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The drawable is drawn in place of characters 0 to 5, so the placeholder text never
        // shows.
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.aliwx_redpackage_chat_notice);
        // 用红包图标替换前缀
        ss.setSpan(imageSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The holder set LinkMovementMethod on this TextView, which is what lets the ClickableSpan
        // receive taps.
        holder.redpackageReceiveTv.setText(ss);
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (BaseReactView<BaseState>) change.ipc$dispatch("getViewImpl.()Lcom/taobao/message/container/common/mvp/BaseReactView;", new Object[]{this});
        }

        // No view implementation is supplied; this component exposes only a presenter.
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (BaseReactPresenter<BaseState>) change.ipc$dispatch("getPresenterImpl.()Lcom/taobao/message/container/common/mvp/BaseReactPresenter;", new Object[]{this});
        }

        // Null if componentWillMount has not run yet.
        return redpackageHintPresenter;
    }

    @NonNull
    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }

        return NAME;
    }

    @Override
    public int getVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }

        // 0 whenever no hook is installed.
        return 0;
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isSupportType.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)Z", new Object[]{this, messageVO})).booleanValue();
        }

        // Selection depends only on the runtime type of content, so rows built by
        // convertRedpackageHintMessage match; null content gives false.
        return messageVO.content instanceof RedpackageHint;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        IpChange change = $ipChange;
        if (change != null) {
            return (MessageFlowViewContract.Interface) change.ipc$dispatch("getParentComponent.()Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;", new Object[]{this});
        }

        // Returns the inherited messageFlow field.
        return messageFlow;
    }

    /**
     * Lets hook code reach the superclass componentWillMount. The method string is matched by its
     * hashCode, and the single case calls super$componentWillMount with the first argument. Any
     * other string throws InstantReloadException, naming the string, its hash and this class.
     */
    public static Object ipc$super(RedpackageHintMessageView view, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1985505044:
                view.super$componentWillMount((MessageFlowViewContract.Props) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/message/ui/messageflow/view/extend/custom/redpackagehint/RedpackageHintMessageView"));
        }
    }

    /**
     * Holds the one TextView of a red-packet row.
     */
    public static class RedpackageViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        public TextView redpackageReceiveTv;

        public RedpackageViewHolder(View itemView) {
            super(itemView);

            redpackageReceiveTv = (TextView) itemView.findViewById(R.id.redpackage_receive_tv);
            // Without this movement method, the ClickableSpan set during binding would not respond
            // to taps.
            redpackageReceiveTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Bridge that lets the static ipc$super call the base class componentWillMount, since super
     * cannot be used from a static method.
     */
    private void super$componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
    }
}

/*
 * Renders an advertising card in the message flow. componentWillMount creates the presenter and a
 * MessageViewHelper, onCreateContentHolder inflates the official_msg_item_ad layout into an
 * OfficialMessageViewHolder, and onBindContentHolder fills that holder's type, title, summary and
 * icon from the MessageVO content. Bind calls helper without a null check, so componentWillMount
 * must run before any bind. getPresenterImpl hands out the presenter built at mount, while
 * getViewImpl returns null. Each overridden method first checks the static $ipChange hook and,
 * when it is set, forwards the call to it instead of running its own body.
 */
package com.taobao.message.ui.messageflow.view.extend.official.advertising;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.message.ui.messageflow.view.extend.official.common.holder.OfficialMessageViewHolder;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import tb.PhenixListener;
import tb.ImageSuccessEvent;

public class OfficialAdCardMessageView extends BizMessageView<OfficialAdCardContent, OfficialMessageViewHolder> {
  /**
   * Static hook checked at the top of the overridden methods; when it is non-null, the call goes
   * through ipc$dispatch with a signature string and an argument array that starts with this.
   */
  public static transient volatile IpChange $ipChange;

    /**
     * Returned by getName as this component's name.
     */
    public static final String NAME = "component.message.official.ad.card";
    private OfficialAdCardPresenter presenter;
    private static final String TAG ="OfficialAdCardMessageView";
    private MessageViewHelper helper;
    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
            return;
        }
        super.componentWillMount(props);
        // The null checks make later mounts reuse the presenter and helper from the first mount,
        // so props passed to a later mount never reach a new presenter.
        if(presenter == null){
            presenter = new OfficialAdCardPresenter(this,props);
        }

        if(helper == null){
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public OfficialMessageViewHolder onCreateContentHolder(RelativeLayout parent, int type) {
        if ($ipChange != null) {
            return (OfficialMessageViewHolder) $ipChange.ipc$dispatch("onCreateContentHolder.(Landroid/widget/RelativeLayout;I)Lcom/taobao/message/ui/messageflow/view/extend/official/common/holder/OfficialMessageViewHolder;", new Object[]{this, parent, new Integer(type)});
        }
        // Passing parent with attachToRoot false lets the inflater apply the parent's layout
        // params without adding the view; the view is returned inside the holder instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.official_msg_item_ad, parent,false);
        return new OfficialMessageViewHolder(view);
    }

    @Override
    public void onBindContentHolder(OfficialMessageViewHolder holder, MessageVO<OfficialAdCardContent> data, int position) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onBindContentHolder.(Lcom/taobao/message/ui/messageflow/view/extend/official/common/holder/OfficialMessageViewHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)V", new Object[]{this, holder, data, new Integer(position)});
            return;
        }
        // Content-less messages return before anything is set, so the holder keeps whatever it
        // showed before.
        if(data.content == null){
            return;
        };
        // helper is only assigned in componentWillMount, so this line needs a mount to have
        // happened first.
        helper.initEventListener(holder.itemView);
        // The MessageVO goes on itemView and the position on holder.view under
        // msgcenter_position_id, so code holding only a view can recover both.
        holder.itemView.setTag(data);
        holder.view.setTag(R.id.msgcenter_position_id, position);
        TextView typeView = (TextView) holder.view.findViewById(R.id.official_msg_item_ad_type);
        TextView titleView = (TextView) holder.view.findViewById(R.id.official_msg_item_title);
        holder.view.findViewById(R.id.official_msg_item_more);
        TextView summaryView = (TextView) holder.view.findViewById(R.id.official_msg_item_content);
        TUrlImageView iconView = (TUrlImageView) holder.view.findViewById(R.id.official_msg_item_icon);
        iconView.enableSizeInLayoutParams(true);
        // The success listener only logs, and only in debug builds: the URL, the isImmediate flag
        // and the bitmap width and height; it always returns false.
        iconView.succListener(new PhenixListener<ImageSuccessEvent>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onHappen(ImageSuccessEvent succPhenixEvent) {
                if ($ipChange != null) {
                    return (Boolean) $ipChange.ipc$dispatch("onHappen.(Ltb/dnb;)Z", new Object[]{this, succPhenixEvent});
                }
                if(Env.isDebug()){
                    MessageLog.e(TAG,"消息上屏图片预加载成功！url="+
                            succPhenixEvent.getUrl()+", 是否从内存缓存加载="+succPhenixEvent.isImmediate()+
                            ", 宽="+succPhenixEvent.getDrawable().getBitmap().getWidth()+", 高="+succPhenixEvent.getDrawable().getBitmap().getHeight());
                }
                return false;
            }
        });

        // The fields are placed crosswise: summary into the content view, content into the title
        // view, and title into the type view.
        summaryView.setText(data.content.summary);
        titleView.setText(data.content.content);
        typeView.setText(data.content.title);

        // Placeholder and error images are both the default avatar, so a failed icon load still
        // shows an avatar.
        iconView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
        iconView.setErrorImageResId(R.drawable.alimp_default_avatar);
        iconView.setImageUrl(data.content.iconUrl);
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        if ($ipChange != null) {
            return (BaseReactView<BaseState>) $ipChange.ipc$dispatch("getViewImpl.()Lcom/taobao/message/container/common/mvp/BaseReactView;", new Object[]{this});
        }
        // There is no separate view implementation; the container gets behaviour through
        // getPresenterImpl.
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        if ($ipChange != null) {
            return (BaseReactPresenter<BaseState>) $ipChange.ipc$dispatch("getPresenterImpl.()Lcom/taobao/message/container/common/mvp/BaseReactPresenter;", new Object[]{this});
        }
        // Null until componentWillMount has run.
        return this.presenter;
    }

    @NonNull
    @Override
    public String getName() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public int getVersion() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }
        // Fixed version number 1 for this component.
        return 1;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        if ($ipChange != null) {
            return (MessageFlowViewContract.Interface) $ipChange.ipc$dispatch("getParentComponent.()Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;", new Object[]{this});
        }
        // messageFlow is not declared here and comes from BizMessageView.
        return this.messageFlow;
    }

    /**
     * Lets the hook reach the superclass componentWillMount: the single handled case calls
     * super$componentWillMount with args[0] and returns null, and any other name throws
     * InstantReloadException naming the method, its hash and this class path.
     */
    public static Object ipc$super(OfficialAdCardMessageView view, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1985505044:
                view.super$componentWillMount((MessageFlowViewContract.Props) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/message/ui/messageflow/view/extend/official/advertising/OfficialAdCardMessageView"));
        }
    }

    /**
     * Bridge that exposes super.componentWillMount to the static ipc$super, which cannot call
     * super itself.
     */
    private void super$componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
    }
}

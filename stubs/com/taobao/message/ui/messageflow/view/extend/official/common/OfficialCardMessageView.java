// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: An official account's card row (single, feed, 1+N, normal, text, text-function and brand cards, each under its component name): the card's tip line, title, picture and text, each hidden when the content has none; a click opens the card's link (OfficialCardPresenter).
package com.taobao.message.ui.messageflow.view.extend.official.common;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.message.ui.messageflow.view.extend.official.common.holder.OfficialMessageViewHolder;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * An official account's card row (single, feed, 1+N, normal, text, text-function and brand
 * cards, each under its component name): the card's tip line, title, picture and text, each
 * hidden when the content has none; a click opens the card's link (OfficialCardPresenter).
 */
public abstract class OfficialCardMessageView<C extends OfficialCardContent> extends BizMessageView<C, OfficialMessageViewHolder> {
    private OfficialCardPresenter presenter;
    private MessageViewHelper helper;

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        if (presenter == null) {
            presenter = new OfficialCardPresenter(this, props);
        }
        if (helper == null) {
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public OfficialMessageViewHolder onCreateContentHolder(RelativeLayout parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.official_msg_item_card, parent, false);
        return new OfficialMessageViewHolder(view);
    }

    @Override
    public void onBindContentHolder(OfficialMessageViewHolder holder, MessageVO<C> data, int position) {
        if (data.content == null) {
            return;
        }
        helper.initEventListener(holder.itemView);
        holder.itemView.setTag(data);
        holder.view.setTag(R.id.msgcenter_position_id, position);
        C content = data.content;
        setText((TextView) holder.view.findViewById(R.id.official_card_tip), content.tipText);
        setText((TextView) holder.view.findViewById(R.id.official_card_title), content.title);
        setText((TextView) holder.view.findViewById(R.id.official_card_content), content.content);
        TUrlImageView imageView = (TUrlImageView) holder.view.findViewById(R.id.official_card_image);
        if (TextUtils.isEmpty(content.imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setPlaceHoldImageResId(R.drawable.defalut_tao);
            imageView.setErrorImageResId(R.drawable.defalut_tao);
            imageView.setImageUrl(content.imageUrl);
        }
    }

    private static void setText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        return presenter;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        return messageFlow;
    }
}

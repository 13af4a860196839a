/*
 * Drives the new-friend list. view2Holder turns each row view into an IMMessageBaseViewHolder, and
 * bindViewHolder fills that holder from the NewFriendInfo at that position. The item's buttonType
 * picks one of four row states. Two of those states install a click listener that logs tracking
 * events chosen by msgType and then calls back into the owning IMMessageListViewActivity with the
 * row position. The rows live in the inherited mDataList, which setData replaces and view2Holder
 * reads to decide the divider. Each method first checks $ipChange; when it is set, the call goes
 * to its ipc$dispatch instead of the method's own body.
 */
package com.taobao.message.ui.immessage;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.activity.IMMessageListViewActivity;
import com.taobao.message.category.menu.BaseListAdapter;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.message.util.MsgDataBoardUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友页面
 */

public class IMMessageListBaseAdapter extends BaseListAdapter<IMMessageBaseViewHolder, NewFriendInfo> {


    /**
     * Static and volatile, so one value is seen by every instance and thread. When non-null, each
     * method below forwards its call to ipc$dispatch, keyed by the method name plus its JVM
     * descriptor, for example "setData.(Ljava/util/ArrayList;)V".
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Kept so the click listeners can call sendAcceptFriendRequest and addTaoFriend. The base
     * class receives only the application context.
     */
    private IMMessageListViewActivity mActivity;
    /**
     * Page argument passed to every MsgDataBoardUtil.buryHelper call made from the click
     * listeners.
     */
    private static final String pageName = "Page_NewFriend";

    /**
     * resource and objects go to BaseListAdapter unchanged. activity must be non-null, because
     * getApplicationContext is called on it before the field is stored.
     */
    public IMMessageListBaseAdapter(IMMessageListViewActivity activity, int resource,
                                    List<NewFriendInfo> objects) {
        super(activity.getApplicationContext(), resource, objects);
        this.mActivity = activity;
    }

    /**
     * Swaps in the given list as is. view2Holder compares row positions against the size of
     * whatever list was assigned last. This method requests no refresh itself.
     */
    public void setData(ArrayList<NewFriendInfo> dataList) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setData.(Ljava/util/ArrayList;)V", new Object[]{this, dataList});
            return;
        }
        mDataList = dataList;
    }

    /**
     * Builds a fresh holder on every call by looking up each row view by id. It also sets the
     * divider visibility and the row spm tag on the view. When $ipChange is set, the holder
     * returned by the dispatch is used instead.
     */
    @Override
    public IMMessageBaseViewHolder view2Holder(View view, int position) {
        final IMMessageBaseViewHolder holder;
        IpChange change = $ipChange;
        if (null != change) {
            holder = (IMMessageBaseViewHolder) change.ipc$dispatch("view2Holder.(Landroid/view/View;I)Lcom/taobao/message/ui/immessage/IMMessageBaseViewHolder;", new Object[]{this, view, new Integer(position)});
        } else {
            holder = new IMMessageBaseViewHolder();
            holder.headImageView = (TUrlImageView) view.findViewById(R.id.im_new_friend_head_new);
            // The image strategy config is applied only when the layout actually contains this
            // view.
            if (null != holder.headImageView) {
                holder.headImageView.setStrategyConfig(ImageTool.imageStrategyConfig);
            }
            holder.nameText = (TextView) view.findViewById(R.id.share_list_item_name_new);
            holder.messageBobyText = (TextView) view.findViewById(R.id.share_list_item_content_detail_new);
            holder.operationButton = (Button) view.findViewById(R.id.im_new_friend_opt_btn_new);
            holder.operationSResultText = (TextView) view.findViewById(R.id.im_new_friend_opt_tv_new);
            holder.imNewFriendDetail = (ViewGroup) view.findViewById(R.id.im_new_friend_detail);
            // Hides the divider under the last row only. With 5 items, position 4 gives 5 == 5, so
            // GONE; position 3 gives 5 != 4, so VISIBLE. Both branches set the visibility, so a
            // reused view never keeps the other state.
            if (mDataList.size() == (position + 1)) {
                view.findViewById(R.id.share_list_item_new_divider).setVisibility(View.GONE);

            } else {
                view.findViewById(R.id.share_list_item_new_divider).setVisibility(View.VISIBLE);
            }
            // Tags the whole row view for item-click tracking. This is separate from the accept
            // and add tags that buryHelper later attaches to operationButton.
            MsgDataBoardUtil.setSpmTag("a2141.7677668.1.clickrequestitem", view);
        }
        return holder;
    }

    /**
     * pos is captured by both click listeners and sent back to the activity, so it must be item's
     * index in the list.
     */
    @Override
    public void bindViewHolder(IMMessageBaseViewHolder holder, NewFriendInfo item, int pos) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("bindViewHolder.(Lcom/taobao/message/ui/immessage/IMMessageBaseViewHolder;Lcom/taobao/message/ui/immessage/NewFriendInfo;I)V", new Object[]{this, holder, item, new Integer(pos)});
        } else {
            holder.headImageView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
            holder.headImageView.setImageUrl(item.getUserIcon());
            holder.nameText.setText(item.getFriendUserName());
            // msgType is read once into a local that both listeners capture, so a click reports
            // the type this item had at bind time. A null type matches none of "0", "1" or "2", so
            // only the generic click event is logged.
            String type = item.getMsgType();
            // text here and buttonType below are read straight from the public fields, so
            // NewFriendInfo's $ipChange check is not involved.
            holder.messageBobyText.setText(item.text);
            // 受邀好友展示“接受”按钮
            if ("2".equals(item.buttonType)) {
                holder.operationSResultText.setVisibility(View.GONE);
                holder.operationButton.setVisibility(View.VISIBLE);
                // Accept style is white text on the orange round background, in contrast to the
                // dark text and bordered background of the add button.
                holder.operationButton.setTextColor(Color.parseColor("#ffffff"));
                holder.operationButton.setBackgroundResource(R.drawable.alimp_button_round_orange);
                holder.operationButton.setText("\u63a5\u53d7");
                // Each bind installs a new listener in place of the old one, so a reused button
                // reports the current pos and type.
                holder.operationButton.setOnClickListener(new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange clickChange = $ipChange;
                        if (null != clickChange) {
                            clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // ClickAccept is logged on every accept click and the type-specific event
                        // follows it. Only types "0" and "1" also report through buryHelper, using
                        // operationButton as the tagged view.
                        TBS.d.a(CT.Button, "ClickAccept");
                        // 分享好友
                        if ("0".equals(type)) {
                            TBS.d.a(CT.Button, "AcceptRequest-FromShare");
                            MsgDataBoardUtil.buryHelper(pageName, "AcceptRequest-FromShare",
                                    "a2141.7677668.1.acceptrequest_fromshare", holder.operationButton);
                            // 请求好友
                        } else if ("1".equals(type)) {
                            TBS.d.a(CT.Button, "AcceptRequest-FromRequest");
                            MsgDataBoardUtil.buryHelper(pageName, "AcceptRequest-FromRequest",
                                    "a2141.7677668.1.acceptrequest_fromrequest", holder.operationButton);
                        } else if ("2".equals(type)) {
                            TBS.d.a(CT.Button, "AcceptRequest-FromOutsideShare");
                        }
                        // Sent after logging for every msgType, with the captured pos and "agree"
                        // as arguments.
                        mActivity.sendAcceptFriendRequest(pos, "agree");
                    }
                });

                // 已经添加好友展示“已添加”文本
            } else if ("1".equals(item.buttonType)) {
                // In this branch and the "4" branch, only visibility and the result text change.
                // operationButton keeps its last style until a later bind shows it again.
                holder.operationButton.setVisibility(View.GONE);
                holder.operationSResultText.setVisibility(View.VISIBLE);
                holder.operationSResultText.setText("\u5df2\u6dfb\u52a0");
                // 正在验证好友展示“等待验证”
            } else if ("4".equals(item.buttonType)) {
                holder.operationButton.setVisibility(View.GONE);
                holder.operationSResultText.setVisibility(View.VISIBLE);
                holder.operationSResultText.setText("\u7b49\u5f85\u9a8c\u8bc1");
                // 其余情况展示“添加”按钮
            } else {
                // Both visible-button branches reset text color, background and label, so a
                // recycled button never carries over the other button's style.
                holder.operationSResultText.setVisibility(View.GONE);
                holder.operationButton.setVisibility(View.VISIBLE);
                holder.operationButton.setTextColor(Color.parseColor("#333333"));
                holder.operationButton.setBackgroundResource(R.drawable.button_round_dark_bound);
                holder.operationButton.setText("\u6dfb\u52a0");
                holder.operationButton.setOnClickListener(new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange clickChange = $ipChange;
                        if (null != clickChange) {
                            clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // ClickAdd is logged on every add click. Only type "2" also reports
                        // through buryHelper, with an empty event name.
                        TBS.d.a(CT.Button, "ClickAdd");
                        if ("0".equals(type)) {
                            TBS.d.a(CT.Button, "AddRequest-FromShare");
                        } else if ("1".equals(type)) {
                            TBS.d.a(CT.Button, "AddRequest-FromRequest");
                        } else if ("2".equals(type)) {
                            TBS.d.a(CT.Button, "ClickAddTaoyou");
                            MsgDataBoardUtil.buryHelper(pageName, "", "a2141.7677668.1.clickaddtaoyou",
                                    holder.operationButton);
                        }
                        // Called after logging whatever the msgType, with the position captured at
                        // bind time.
                        mActivity.addTaoFriend(pos);
                    }
                });
            }
        }
    }
}

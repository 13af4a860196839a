/*
 * Binds a list of ContactMember entries to rows of the contacts list layout, reusing rows through
 * a ViewHolder kept in each row's tag. Each row is either a letter separator, showing only the
 * letter and a divider, or a contact row with name, number, selection icon, friend badge and
 * avatar. setData and setSearchMode only change fields that getView reads on its next call, so the
 * list shows them once it is redrawn. Each method except the constructor first checks $ipChange
 * and, when it is set, hands the whole call to it instead of running its own body.
 */
package com.taobao.share.core.contacts.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.contacts.data.member.ContactMember;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import tb.ShareImageStrategy;

public class ContactsListAdapter extends BaseAdapter {
    /**
     * When non-null, every method here except the constructor forwards its name and arguments to
     * this object and returns that result in place of its own logic.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Held by reference and replaced by setData; when null, getCount reports 0 and getItem returns
     * null.
     */
    private List<ContactMember> mArrays;
    private Context mContext;
    private LayoutInflater mLaoutInflater = null;
    /**
     * When true, every contact row shows its bottom line, whatever getIsUnderAlpha says.
     */
    private boolean isSearchMode;
    /**
     * Resolved once in the constructor; red_color colours the middle segment of the
     * selected-member caption.
     */
    private int red_color;
    private int green_color;


    public ContactsListAdapter(Context pContext, List<ContactMember> pArrays) {

        mContext = pContext;
        mArrays = pArrays;
        // The context must be non-null, since the inflater and both colours are read from it here.
        mLaoutInflater = (LayoutInflater) pContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        red_color = mContext.getResources().getColor(R.color.share_red_text);
        green_color = mContext.getResources().getColor(R.color.green_color);
    }

    public void setData(List<ContactMember> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            // No redraw is triggered here; rows change only when the list next asks for views.
            mArrays = list;
        }
    }

    public void setSearchMode(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSearchMode.(Z)V", new Object[]{this, new Boolean(enable)});
        } else {
            isSearchMode = enable;
        }
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public int getCount() {
        IpChange ipChange = $ipChange;
        // A null list counts as zero rows, so the list draws nothing.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue() : mArrays != null ? mArrays.size() : 0;
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        }
        if (mArrays != null) {
            // The position must be inside the list, or List.get throws IndexOutOfBoundsException.
            return mArrays.get(position);
        }
        return null;

    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }
        // Positions serve as IDs, so an ID follows the slot, not the member, after the data
        // changes.
        return (long) position;

    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        View itemView;
        ViewHolder viewHolder;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        // A null entry at this position makes getView return null instead of a row.
        ContactMember pmember = mArrays != null ? mArrays.get(position) : null;
        if (pmember == null) {
            return null;
        }
        // A new row has its children looked up once and stored as its tag; a recycled row reads
        // them back from the tag, so any convertView must come from this adapter.
        if (convertView == null) {
            // With a null parent, the inflater does not apply the root's layout attributes against
            // the list.
            View inflate = mLaoutInflater.inflate(R.layout.contacts_list_item, null);
            ViewHolder newHolder = new ViewHolder();
            newHolder.nameText = (TextView) inflate.findViewById(R.id.name);
            newHolder.numberText = (TextView) inflate.findViewById(R.id.number);
            newHolder.taoFriendNameText = (TextView) inflate.findViewById(R.id.taofriend_name);
            newHolder.selectIcon = (TIconFontTextView) inflate.findViewById(R.id.selectIcon);
            newHolder.seperateAlphaText = (TextView) inflate.findViewById(R.id.seperateAlpha);
            newHolder.seperateLine = inflate.findViewById(R.id.seperateLine);
            newHolder.bottomLine = inflate.findViewById(R.id.line2);
            newHolder.friendImage = (TUrlImageView) inflate.findViewById(R.id.friend_image);
            // Only the avatar is null-checked; the other children are used without a check.
            if (newHolder.friendImage != null) {
                newHolder.friendImage.setStrategyConfig(ShareImageStrategy.AVATAR_CONFIG);
            }
            newHolder.contactDetail = (RelativeLayout) inflate.findViewById(R.id.contact_detail);
            newHolder.taoFriendFlag = (RelativeLayout) inflate.findViewById(R.id.tao_friend_flag);
            newHolder.friendIcon = (TIconFontTextView) inflate.findViewById(R.id.friendIcon);
            newHolder.friendText = (TextView) inflate.findViewById(R.id.friendText);
            inflate.setTag(newHolder);
            viewHolder = newHolder;
            itemView = inflate;
        } else {
            ViewHolder tagHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
            viewHolder = tagHolder;
        }
        // Because rows are recycled, each branch sets the visibility of the views the other branch
        // changes, so a row that switches kind is drawn correctly.
        if (pmember.getIsAlpha()) {
            viewHolder.seperateLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.GONE);
            viewHolder.contactDetail.setVisibility(View.GONE);
            viewHolder.seperateAlphaText.setText(pmember.getSeperateAlpha());
            view = itemView;
        } else {
            viewHolder.seperateLine.setVisibility(View.GONE);
            viewHolder.contactDetail.setVisibility(View.VISIBLE);
            viewHolder.nameText.setText(pmember.getName());
            if (isSearchMode) {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else if (pmember.getIsUnderAlpha()) {
                viewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
            // The plain number is set first; a selected member whose tao flag is "true" then gets
            // the caption below in its place.
            viewHolder.numberText.setText(pmember.getNumber());
            if (pmember.getIsSelected()) {
                viewHolder.selectIcon.setText(R.string.uik_icon_round_check_fill);
                viewHolder.selectIcon.setTextColor(mContext.getResources().getColor(R.color.share_red_text));
                // Comparing against the literal keeps a null flag on the plain-number path.
                if ("true".equals(pmember.getTaoFlag())) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append("对方将通过");
                    // len marks where the middle segment starts; the span runs from len to the
                    // current end, and its exclusive end keeps the text appended next in the
                    // default colour.
                    int len = spannableStringBuilder.length();
                    spannableStringBuilder.append("手机淘宝消息");
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(red_color), len, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append("查看分享");
                    viewHolder.numberText.setText(spannableStringBuilder);
                }
            } else {
                viewHolder.selectIcon.setText(R.string.uik_icon_round);
                viewHolder.selectIcon.setTextColor(mContext.getResources().getColor(R.color.contacts_select));
            }
            if (pmember.getIsTaoFriend()) {
                // Type 1 sets both the icon and the caption; any other type changes only the
                // caption text.
                if (pmember.getContactType() == 1) {
                    viewHolder.friendIcon.setText(R.string.uik_icon_friend_fill);
                    viewHolder.friendText.setText("淘友");
                } else {
                    viewHolder.friendText.setText("群聊");
                }
                if (!pmember.getIsSelected()) {
                    // INVISIBLE keeps the badge's space, so the row layout does not shift when
                    // selection toggles.
                    viewHolder.taoFriendFlag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.taoFriendFlag.setVisibility(View.INVISIBLE);
                }
                // The alternate name appears only when it is non-empty and differs from the main
                // name; for example, name "A" with alternate "B" shows "(B)", and alternate "A"
                // hides it.
                if (TextUtils.isEmpty(pmember.getTaoFriendName()) || TextUtils.equals(pmember.getTaoFriendName(), pmember.getName())) {
                    viewHolder.taoFriendNameText.setVisibility(View.GONE);
                } else {
                    viewHolder.taoFriendNameText.setText("(" + pmember.getTaoFriendName() + ")");
                    viewHolder.taoFriendNameText.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.taoFriendFlag.setVisibility(View.GONE);
                viewHolder.taoFriendNameText.setVisibility(View.GONE);
            }
            // A null or empty logo URL falls back to the bundled drawable.
            if (TextUtils.isEmpty(pmember.getUserLogo())) {
                viewHolder.friendImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tb_share_logo));
                view = itemView;
            } else {
                viewHolder.friendImage.setImageUrl(pmember.getUserLogo());
                view = itemView;
            }
        }
        return view;
    }
}

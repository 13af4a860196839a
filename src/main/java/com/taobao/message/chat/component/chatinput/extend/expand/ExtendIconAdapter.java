/*
 * Supplies cells for an AbsListView from a list of ChatInputItemVO, building an icon-font cell for
 * type 2 and an image cell for type 0. Each cell gets a fixed width read from resources. getView
 * reuses convertView when one is given, fills in the icon, title, content description and new-tip
 * badge, and lets an optional listener hook in at creation and around each bind. The caller's list
 * is stored, not copied, so count and items always reflect its current contents.
 */
package com.taobao.message.chat.component.chatinput.extend.expand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.icon.ToolExpandIconFont;
import com.taobao.message.ui.chatinput.view.icon.ToolExpandImageView;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class ExtendIconAdapter extends BaseAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Optional hooks run by getView; while this is null, every callback is skipped.
     */
    private ExtendIconViewLifecyleListener lifecyleListener;
    private Context mContext;
    private List<ChatInputItemVO> mIconInfoList;
    /**
     * Pixel width from mp_chat_extend_item_width, applied to each newly created cell; the height
     * wraps content.
     */
    private int mItemWidth;

    /**
     * getView fires onViewCreated only for a newly built cell, then onViewBindBefore and
     * onViewBindAfter around the fill on every call.
     */
    public interface ExtendIconViewLifecyleListener {
        void onViewBindAfter(int position, View view);

        void onViewBindBefore(int position, View view);

        void onViewCreated(int position, View view);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        // Every row reports id 0, so ids cannot tell rows apart.
        return (!(ipChange instanceof IpChange)) ? 0L : ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
    }

    @Override // android.widget.BaseAdapter
    public int getViewTypeCount() {
        IpChange ipChange = $ipChange;
        // The item's type is returned directly as the view type, which the platform expects to
        // stay below this count of 3.
        return (!(ipChange instanceof IpChange)) ? 3 : ((Number) ipChange.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
    }

    @Override // android.widget.BaseAdapter
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? this.mIconInfoList.get(position).type : ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
    }

    public ExtendIconAdapter(Context context, List<ChatInputItemVO> list) {
        this.mContext = context;
        this.mIconInfoList = list;
        // The width is read once here and reused for every cell this adapter creates.
        this.mItemWidth = context.getResources().getDimensionPixelSize(R.dimen.mp_chat_extend_item_width);
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? this.mIconInfoList.size() : ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    }

    @Override
    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? this.mIconInfoList.get(position) : ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        TUrlImageView tUrlImageView;
        TextView textView;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        ChatInputItemVO chatInputItemVO = this.mIconInfoList.get(position);
        View itemView = convertView;
        // A cell is built only when there is nothing to recycle. A recycled convertView is taken
        // to match this item's type, because getItemViewType reports that same type.
        if (convertView == null) {
            if (chatInputItemVO.type == 2) {
                itemView = new ToolExpandIconFont(this.mContext);
            } else if (chatInputItemVO.type == 0) {
                itemView = new ToolExpandImageView(this.mContext);
            }
            // AbsListView.LayoutParams because the parent is an AbsListView: fixed width, content
            // height.
            itemView.setLayoutParams(new AbsListView.LayoutParams(this.mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            ExtendIconViewLifecyleListener extendIconViewLifecyleListener = this.lifecyleListener;
            if (extendIconViewLifecyleListener != null) {
                extendIconViewLifecyleListener.onViewCreated(position, itemView);
            }
        }
        ExtendIconViewLifecyleListener extendIconViewLifecyleListener2 = this.lifecyleListener;
        if (extendIconViewLifecyleListener2 != null) {
            extendIconViewLifecyleListener2.onViewBindBefore(position, itemView);
        }
        TIconFontTextView tIconFontTextView = null;
        // Pulls the icon, title and badge views out of the cell class that matches the type; the
        // casts depend on the recycled view having been built for the same type.
        if (chatInputItemVO.type == 2) {
            ToolExpandIconFont toolExpandIconFont = (ToolExpandIconFont) itemView;
            toolExpandIconFont.setChatInputItem(chatInputItemVO);
            tIconFontTextView = toolExpandIconFont.iconFontTextView;
            textView = toolExpandIconFont.textView;
            imageView = toolExpandIconFont.newIcon;
            tUrlImageView = null;
        } else if (chatInputItemVO.type == 0) {
            ToolExpandImageView toolExpandImageView = (ToolExpandImageView) itemView;
            toolExpandImageView.setChatInputItem(chatInputItemVO);
            TUrlImageView tUrlImageView2 = toolExpandImageView.tUrlImageView;
            TextView textView2 = toolExpandImageView.textView;
            imageView = toolExpandImageView.newIcon;
            tUrlImageView = tUrlImageView2;
            textView = textView2;
        } else {
            imageView = null;
            tUrlImageView = null;
            textView = null;
        }
        // For type 2, iconURL is shown as icon-font text; for type 0, it is loaded as an image
        // URL.
        if (chatInputItemVO.type == 2) {
            tIconFontTextView.setText(chatInputItemVO.iconURL);
        } else if (chatInputItemVO.type == 0) {
            tUrlImageView.setImageUrl(chatInputItemVO.iconURL);
        }
        // INVISIBLE, not GONE, so the badge keeps its space and the cell layout does not
        // shift.
        if (chatInputItemVO.showNewTip) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        textView.setText(chatInputItemVO.title);
        // Set on every bind so a recycled cell does not keep the previous item's description.
        itemView.setContentDescription(chatInputItemVO.contentDescription);
        ExtendIconViewLifecyleListener extendIconViewLifecyleListener3 = this.lifecyleListener;
        if (extendIconViewLifecyleListener3 != null) {
            extendIconViewLifecyleListener3.onViewBindAfter(position, itemView);
        }
        return itemView;
    }

    public static Object ipc$super(ExtendIconAdapter extendIconAdapter, String str, Object... objArr) throws InstantReloadException {
        // No superclass method is routed through here, so every name throws
        // InstantReloadException.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/chat/component/chatinput/extend/expand/ExtendIconAdapter"));
    }
}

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

/**
 * Adapter for the extended input panel icons. An item's type picks its view: 2 uses an icon-font
 * view, 0 an image view loaded from iconURL.
 */
public class ExtendIconAdapter extends BaseAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Optional; when null, the hooks in getView are skipped.
     */
    private ExtendIconViewLifecyleListener lifecyleListener;
    private Context mContext;
    private List<ChatInputItemVO> mIconInfoList;
    private int mItemWidth;

    /**
     * Per getView call: onViewCreated only when a new view is built, then onViewBindBefore, then
     * onViewBindAfter once title, icon and badge are set.
     */
    public interface ExtendIconViewLifecyleListener {
        void onViewBindAfter(int i, View view);

        void onViewBindBefore(int i, View view);

        void onViewCreated(int i, View view);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        // Every item reports id 0, so ids cannot tell items apart.
        return (!(ipChange instanceof IpChange)) ? 0L : ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
    }

    @Override // android.widget.BaseAdapter
    public int getViewTypeCount() {
        IpChange ipChange = $ipChange;
        // Must stay above every type value, because getItemViewType returns the item's type
        // unchanged. The list machinery requires types in 0..count-1.
        return (!(ipChange instanceof IpChange)) ? 3 : ((Number) ipChange.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
    }

    @Override // android.widget.BaseAdapter
    public int getItemViewType(int i) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? this.mIconInfoList.get(i).type : ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(i)})).intValue();
    }

    public ExtendIconAdapter(Context context, List<ChatInputItemVO> list) {
        this.mContext = context;
        // The list is kept by reference, so changes to it show after notifyDataSetChanged.
        this.mIconInfoList = list;
        // Read once; every cell gets this fixed width and a wrap-content height (-2).
        this.mItemWidth = context.getResources().getDimensionPixelSize(R.dimen.mp_chat_extend_item_width);
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? this.mIconInfoList.size() : ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    }

    @Override
    public Object getItem(int i) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange)) ? this.mIconInfoList.get(i) : ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(i)});
    }

    @Override // android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        TUrlImageView tUrlImageView;
        TextView textView;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(i), view, viewGroup});
        }
        ChatInputItemVO chatInputItemVO = this.mIconInfoList.get(i);
        View view2 = view;
        // A recycled view is reused as it is. The recycler only returns views of the same view
        // type, so the casts below match the item's type.
        if (view == null) {
            if (chatInputItemVO.type == 2) {
                view2 = new ToolExpandIconFont(this.mContext);
            } else if (chatInputItemVO.type == 0) {
                view2 = new ToolExpandImageView(this.mContext);
            }
            view2.setLayoutParams(new AbsListView.LayoutParams(this.mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            ExtendIconViewLifecyleListener extendIconViewLifecyleListener = this.lifecyleListener;
            if (extendIconViewLifecyleListener != null) {
                extendIconViewLifecyleListener.onViewCreated(i, view2);
            }
        }
        ExtendIconViewLifecyleListener extendIconViewLifecyleListener2 = this.lifecyleListener;
        if (extendIconViewLifecyleListener2 != null) {
            extendIconViewLifecyleListener2.onViewBindBefore(i, view2);
        }
        // Stays null unless the item is type 2.
        TIconFontTextView tIconFontTextView = null;
        if (chatInputItemVO.type == 2) {
            ToolExpandIconFont toolExpandIconFont = (ToolExpandIconFont) view2;
            toolExpandIconFont.setChatInputItem(chatInputItemVO);
            tIconFontTextView = toolExpandIconFont.iconFontTextView;
            textView = toolExpandIconFont.textView;
            imageView = toolExpandIconFont.newIcon;
            tUrlImageView = null;
        } else if (chatInputItemVO.type == 0) {
            ToolExpandImageView toolExpandImageView = (ToolExpandImageView) view2;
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
        // For type 2, iconURL is shown as icon-font text, not loaded as an image.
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
        // Set on every bind, so a recycled view never keeps the previous item's description.
        view2.setContentDescription(chatInputItemVO.contentDescription);
        ExtendIconViewLifecyleListener extendIconViewLifecyleListener3 = this.lifecyleListener;
        if (extendIconViewLifecyleListener3 != null) {
            extendIconViewLifecyleListener3.onViewBindAfter(i, view2);
        }
        return view2;
    }

    /**
     * No super methods are routed here, so every call throws.
     */
    public static Object ipc$super(ExtendIconAdapter extendIconAdapter, String str, Object... objArr) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/chat/component/chatinput/extend/expand/ExtendIconAdapter"));
    }
}

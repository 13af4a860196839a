/*
 * A tappable entry item: it inflates one layout holding a title, an icon and a label image, then
 * update fills those views and this view's id, state and click handler from an EntryButtonInfo.
 * Every constructor calls initView, so the three view fields are set before update or dismissLabel
 * can use them. Each method first forwards to $ipChange when that is set.
 */
package com.taobao.android.publisher.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.entry.EntryButtonInfo;
import com.taobao.homeai.R;

public class UgcEntryItemView extends RelativeLayout {
    public static transient volatile IpChange $ipChange;

    public UgcEntryItemView(Context context) {
        super(context);
        initView();
    }

    public UgcEntryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UgcEntryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public UgcEntryItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private TextView mTitleTv;
    private ImageView mIconIv;
    private ImageView mLabelIv;

    private void initView() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("initView.()V",
					new Object[] { this });
			return;
		}
		
		
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates into this layout as the parent, so the returned view is this view and the
        // lookups search its new children.
        View itemView = inflater.inflate(R.layout.layout_publish_camera_item, this);
        mTitleTv = (TextView) itemView.findViewById(R.id.publish_item_camera_title);
        mIconIv = (ImageView) itemView.findViewById(R.id.publish_item_camera_icon);
        mLabelIv = (ImageView) itemView.findViewById(R.id.publish_item_camera_label);
    }


    public void update(EntryButtonInfo info, OnClickListener clickListener) {
    	
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("update.(Lcom/taobao/android/publisher/modules/entry/c;Landroid/view/View$OnClickListener;)V",
					new Object[] { this, info ,clickListener});
			return;
		}    	
    	
        // Taking the id from info lets one shared listener tell entries apart with getId.
        setId(info.viewId);
        mTitleTv.setText(info.title);
        // info.visible drives both the title colour, full white or the white_a40 resource, and the
        // enabled state below, while info.clickable drives visibility.
        mTitleTv.setTextColor(getResources().getColor(info.visible ? R.color.white : R.color.white_a40));
        mIconIv.setImageResource(info.iconResId);
        // The label appears only for a positive resource id; 0 or a negative value hides it but
        // keeps its space.
        if (info.pressedIconResId > 0) {
            mLabelIv.setImageResource(info.pressedIconResId);
            mLabelIv.setVisibility(View.VISIBLE);
        } else {
            mLabelIv.setVisibility(View.INVISIBLE);
        }
        setEnabled(info.visible);
        // INVISIBLE keeps the item's space in the parent's layout, unlike GONE.
        setVisibility(info.clickable ? View.VISIBLE : View.INVISIBLE);
        setOnClickListener(clickListener);
    }

    public void dismissLabel() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("dismissLabel.()V",
					new Object[] { this });
			return;
		}    	
        // GONE here, unlike the INVISIBLE used by update, also frees the label's space; a later
        // update with a positive label id shows it again.
        mLabelIv.setVisibility(View.GONE);
    }

    public static Object ipc$super(UgcEntryItemView view, String s, Object... os) throws InstantReloadException {
        // Always throws; no name is handled here.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/view/UgcEntryItemView"));
    }
}

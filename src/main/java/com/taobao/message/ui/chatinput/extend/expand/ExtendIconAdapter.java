/*
 * Turns chat input tool items into grid cells. A new cell is an icon-font view for type 2 or an
 * image view for type 0. Reused cells are rebound with the item's icon, title, new-tip flag and
 * content description. An optional lifecycle listener is told when a cell is created and before
 * and after each bind.
 */
package com.taobao.message.ui.chatinput.extend.expand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.icon.ToolExpandIconFont;
import com.taobao.message.ui.chatinput.view.icon.ToolExpandImageView;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class ExtendIconAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatInputItemVO> mIconInfoList;//数据源

    /**
     * onViewCreated fires only for newly built cells, while the two bind hooks fire on every
     * getView call, including for reused cells.
     */
    public interface ExtendIconViewLifecyleListener {
        void onViewCreated(int position, View view);

        void onViewBindBefore(int position, View view);

        void onViewBindAfter(int position, View view);
    }

    /**
     * When null, getView calls none of the hooks.
     */
    private ExtendIconViewLifecyleListener lifecyleListener;


    public ExtendIconAdapter(Context context, List<ChatInputItemVO> iconInfoList) {
        mContext = context;
        mIconInfoList = iconInfoList;
    }

    @Override
    public int getCount() {
        return mIconInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mIconInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Values from getItemViewType must lie in 0 to 2 for the list's view recycling to accept
        // them.
        return 3;
     }

    @Override
    public int getItemViewType(int position) {
        // The item's type picks both the recycled view kind and the branch in getView, so a reused
        // cell matches its item's kind.
        return mIconInfoList.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatInputItemVO item = mIconInfoList.get(position);
        if (convertView == null) {
            // type 2: icon font, type 0: image
            if (item.type == 2) {
                convertView = new ToolExpandIconFont(mContext);
            } else if (item.type == 0) {
                convertView = new ToolExpandImageView(mContext);
            }
            // Width is fixed at 64dp in pixels; height follows the content.
            convertView.setLayoutParams(new AbsListView.LayoutParams
                    (DensityUtil.dip2px(mContext, 64.0F),
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            if (lifecyleListener != null) {
                lifecyleListener.onViewCreated(position, convertView);
            }
        }
        if (lifecyleListener != null) {
            lifecyleListener.onViewBindBefore(position, convertView);
        }
        RelativeLayout background = null;
        TIconFontTextView iconFontTextView = null;
        TUrlImageView tUrlImageView = null;
        TextView textView = null;
        ImageView newIcon = null;

        // Pulls the child views out of whichever cell kind was built so the shared code below can
        // fill either one.
        if(item.type == 2){
            ToolExpandIconFont toolExpandIconFont = (ToolExpandIconFont)convertView;
            toolExpandIconFont.setChatInputItem(item);
            background = toolExpandIconFont.background;
            iconFontTextView = toolExpandIconFont.iconFontTextView;
            textView = toolExpandIconFont.textView;
            newIcon = toolExpandIconFont.newIcon;
        } else if(item.type == 0){
            ToolExpandImageView toolExpandImageView = (ToolExpandImageView) convertView;
            toolExpandImageView.setChatInputItem(item);
            background = toolExpandImageView.background;
            tUrlImageView = toolExpandImageView.tUrlImageView;
            textView = toolExpandImageView.textView;
            newIcon = toolExpandImageView.newIcon;
        }

        if(item.type == 2){
            // For icon fonts the iconURL field is set as the glyph text; for images it is loaded
            // as a URL.
            iconFontTextView.setText(item.iconURL);
        } else if(item.type == 0){
            tUrlImageView.setImageUrl(item.iconURL);
        }

        if (item.showNewTip) {
            newIcon.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the tip's space, so the cell layout does not shift
            // when the tip toggles.
            newIcon.setVisibility(View.INVISIBLE);
        }

        textView.setText(item.title);
        convertView.setContentDescription(item.contentDescription);
        if (lifecyleListener != null) {
            lifecyleListener.onViewBindAfter(position, convertView);
        }
        return convertView;
    }

}

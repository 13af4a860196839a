/*
 * Grid adapter that shows a list of Expression previews, one square image per item, and reuses
 * cell views through a ViewHolder stored in each view's tag. setList replaces the list and
 * triggers a redraw, and a null list reads as empty.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;

import java.io.File;
import java.util.List;

public class ExpressionPkgDetailGridAdapter extends BaseAdapter{

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to it appear only
     * after another notify.
     */
    public void setList(List<Expression> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /***********property **********************/
    private List<Expression> list;


    /********* adapter override *****************/
    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

    @Override
    public Expression getItem(int position) {

        return (list == null) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            // Inflated with the application context from Env; attachToRoot is false because the
            // grid adds the view itself.
            convertView = LayoutInflater.from(Env.getApplication()).inflate(R.layout.item_expression_preview_layout, parent,false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            // A recycled view already carries its ViewHolder in its tag.
            holder = (ViewHolder) convertView.getTag();
        }

        Expression expression = getItem(position);
        if(expression != null){
            // Cleared first so a recycled cell does not keep showing the previous item's image
            // while the new one loads.
            holder.imgIcon.setImageDrawable(null);
            String localPath = expression.getPreviewPath();
            String fallbackPath = expression.getPreviewPath();
            // Loads from the preview path when it names an existing file; otherwise fallbackPath
            // goes to setImageUrl.
            if(!TextUtils.isEmpty(localPath) && new File(localPath).exists()){
                holder.imgIcon.setImageUrl(localPath);
            }else {
                holder.imgIcon.setImageUrl(fallbackPath);
            }
        }
        return convertView;
    }

    /*********child viewholder *****************/
    public static class ViewHolder {

        public SquareImageView imgIcon;

        public ViewHolder(View view) {
            imgIcon = (SquareImageView) view.findViewById(R.id.img_icon);
        }
    }
}

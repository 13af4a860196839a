// Stand-in for com.taobao.interact.publish.framework.adapter.ViewHolder, a class that the first commit uses and holds in no file of its package, written from its callers: A list row's views (written from the interact picker's adapters): made once a row, kept as the row's tag, its views found by id.
package com.taobao.interact.publish.framework.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A list row's views (written from the interact picker's adapters): made once a row, kept as the row's tag, its views found by id. */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /** The holder of a recycled row of the layout, or of a new row inflated from it. */
    public static ViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && Integer.valueOf(layoutId).equals(convertView.getTag(layoutId == 0 ? -1 : layoutId))) {
            return (ViewHolder) convertView.getTag();
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        view.setTag(layoutId, layoutId);
        return new ViewHolder(view);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }
}

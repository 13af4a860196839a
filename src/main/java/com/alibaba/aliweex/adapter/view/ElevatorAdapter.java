package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The elevator's pull-down grid: each item's text in the selected colour for the selected item, else in the normal colour. */
public class ElevatorAdapter extends ArrayAdapter<ElevatorItem> {
    private final int resource;
    private String selectedColor;
    private String normalColor;

    public ElevatorAdapter(Context context, int resource, List<ElevatorItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        notifyDataSetChanged();
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        ElevatorItem item = getItem(position);
        view.setText(item.getText());
        String color = item.isSelected() ? selectedColor : normalColor;
        if (color != null) {
            view.setTextColor(Color.parseColor(color));
        }
        return view;
    }
}

/*
 * Wraps a RecyclerView item view together with an optional ComponentListener given at
 * construction, a selection flag and a stored position, and hands out a map carrying the bound
 * component.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * 容器类
 *
 */
public class ComponentViewHolder extends RecyclerView.ViewHolder {

    private ComponentListener listener;
    private boolean selected;
    private int position = -1;

    private Map<String, Object> dataMap = new HashMap<>();

    public ComponentViewHolder(View itemView) {
        this(itemView, null);
    }

    public ComponentViewHolder(View itemView, ComponentListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ComponentListener getListener() {
        return listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * One map is reused per holder: each call clears it and stores the component under
     * "DinamicXComponent", so a map returned earlier now holds only the latest component.
     */
    public Map<String, Object> bindComponent(IDMComponent component) {
        dataMap.clear();
        dataMap.put("DinamicXComponent", component);
        return dataMap;
    }
}

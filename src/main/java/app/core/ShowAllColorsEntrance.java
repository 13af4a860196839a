/*
 * Wraps an inflated "show all colors" label with horizontal padding and a minimum touch size. It
 * also holds values the caller sets and reads back: the added-property info, the list of property
 * values and a subtitle. Only setLabel touches the view; the other setters just store their
 * argument.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.homeai.R;

import java.util.ArrayList;

/**
 * Entrance to show all colors (共n色).
 */
public class ShowAllColorsEntrance {

    private View rootView;

    private TextView showAllText;

    private Context context;

    /**
     * Stored for callers only; nothing in this class reads it.
     */
    private SkuBaseNode.SkuPropAddedInfo propAddedInfo;

    private ArrayList<SkuBaseNode.SkuPropertyValue> propertyValues;

    private String subtitle;

    public ShowAllColorsEntrance(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.taosku_showall_colors_entrance_view, null);
        // Padding of SIZE_10 goes on the left and right only, with none at the top or bottom.
        rootView.setPadding(DisplayUtils4.SIZE_10, 0, DisplayUtils4.SIZE_10, 0);
        initViews();
    }

    private void initViews() {
        showAllText = (TextView) rootView.findViewById(R.id.tv_show_all_colors);
        // The minimums are given in dp and scaled by screen density; at a density of 2.0 this
        // gives a 60 pixel height and a 96 pixel width.
        showAllText.setMinHeight((int) (30.0F * DisplayUtils4.screen_density));
        showAllText.setMinWidth((int) (48.0F * DisplayUtils4.screen_density));
    }

    /**
     * 获取根view
     *
     * @return 根view
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 设置显示文本内容
     *
     * @param label 显示内容
     */
    public void setLabel(String label) {
        // A null or empty label is ignored, so the text set earlier, or the layout's own text,
        // stays.
        if (TextUtils.isEmpty(label)) {
            return;
        }

        showAllText.setText(label);
    }

    /**
     * 设置当共nnn色的信息
     *
     * @param propAddedInfo 共n色的信息
     */
    public void setPropAddedInfo(SkuBaseNode.SkuPropAddedInfo propAddedInfo) {
        this.propAddedInfo = propAddedInfo;
    }

    /**
     * 返回当前当共nnn色的信息
     *
     * @return 当前共n色的信息
     */
    public SkuBaseNode.SkuPropAddedInfo getPropAddedInfo() {
        return propAddedInfo;
    }

    /**
     * 获取共nn色中的颜色集合
     *
     * @return 共nn色中的颜色集合
     */
    public ArrayList<SkuBaseNode.SkuPropertyValue> getPropertyValues() {
        return propertyValues;
    }

    /**
     * 设置共nn色中的颜色集合
     *
     * @param propertyValues 共nn色中的颜色集合
     */
    public void setPropertyValues(ArrayList<SkuBaseNode.SkuPropertyValue> propertyValues) {
        this.propertyValues = propertyValues;
    }

    /**
     * 设置子标题
     *
     * @param subtitle 子标题
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 获取子标题
     *
     * @return 子标题
     */
    public String getSubtitle() {
        return subtitle;
    }
}

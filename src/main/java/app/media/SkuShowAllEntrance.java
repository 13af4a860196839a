/*
 * Pairs a small inflated entry view that has one label with data a caller stores on it. That data
 * is a property's added info, a list of property values and a value text. The constructor inflates
 * the layout, pads it and sets the label's minimum size. After that, getView returns that same
 * view every time. setLabel is the only setter that touches the view; the other setters and
 * getters only store and return references.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.homeai.R;
import app.core.DisplayUtils4;

import java.util.ArrayList;

public class SkuShowAllEntrance {

    public transient static volatile IpChange $ipChange = null;

    private Context context;

    private TextView label;

    private View view;

    private SkuBaseNode.SkuPropAddedInfo addedInfo;

    private ArrayList<SkuBaseNode.SkuPropertyValue> values;

    private String valueText;

    public SkuShowAllEntrance(Context ctx) {
        context = ctx;
        // Inflated without a parent, so whoever adds getView() supplies the layout params. Padding
        // is DisplayUtils4.SIZE_10 on the left and right only.
        view = LayoutInflater.from(context).inflate(R.layout.taosku_showall_colors_entrance_view, null);
        view.setPadding(DisplayUtils4.SIZE_10, 0, DisplayUtils4.SIZE_10, 0);
        initViews();
    }

    private void initViews() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        label = (TextView) view.findViewById(R.id.tv_show_all_colors);
        // Minimum size is 30dp by 48dp converted with screen_density and cut to whole pixels; at
        // density 2 the label is at least 60 px tall and 96 px wide.
        label.setMinHeight((int) (30 * DisplayUtils4.screen_density));
        label.setMinWidth((int) (48 * DisplayUtils4.screen_density));
    }

    public View getView() {
        if ($ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        return view;
    }

    public void setLabel(String text) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        // Null or empty text leaves the previous label text in place.
        if (!TextUtils.isEmpty(text)) {
            label.setText(text);
        }
    }

    public void setAddedInfo(SkuBaseNode.SkuPropAddedInfo addedInfo) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/node/SkuBaseNode$SkuPropAddedInfo;)V", new Object[]{this, addedInfo});
            return;
        }
        this.addedInfo = addedInfo;
    }

    public SkuBaseNode.SkuPropAddedInfo getAddedInfo() {
        if ($ipChange instanceof IpChange) {
            return (SkuBaseNode.SkuPropAddedInfo) $ipChange.ipc$dispatch("b.()Lcom/taobao/android/detail/sdk/model/node/SkuBaseNode$SkuPropAddedInfo;", new Object[]{this});
        }
        return addedInfo;
    }

    public ArrayList<SkuBaseNode.SkuPropertyValue> getValues() {
        if ($ipChange instanceof IpChange) {
            return (ArrayList<SkuBaseNode.SkuPropertyValue>) $ipChange.ipc$dispatch("c.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return values;
    }

    public void setValues(ArrayList<SkuBaseNode.SkuPropertyValue> values) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, values});
            return;
        }
        // The list reference is kept as passed, so later changes the caller makes to it show
        // through getValues.
        this.values = values;
    }

    public void setValueText(String text) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        this.valueText = text;
    }

    public String getValueText() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return valueText;
    }
}

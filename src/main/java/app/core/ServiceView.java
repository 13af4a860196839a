package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tao.sku.view.base.BaseSkuView;
import com.taobao.tao.sku.view.service.widget.ServiceUnitView;
import com.taobao.tao.sku.view.service.widget.ServiceUnitViewNew;

import java.util.List;

/**
 * The SKU panel's services (written from its callers, {@code SkuComponentManager} and
 * {@code SkuListPresenter}): in the container it is given, the names line and one service row a
 * service; a tap on a row that can be chosen toggles it through the presenter.
 */
public class ServiceView extends BaseSkuView<SkuSelectable> implements ProductionListListener {
    private final Context context;
    private final ViewGroup container;
    private final LinearLayout rows;
    private final TextView namesText;

    public ServiceView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        namesText = new TextView(context);
        rows.addView(namesText);
        if (container != null) {
            container.addView(rows);
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void showItemNames(List<String> itemNames) {
        StringBuilder names = new StringBuilder();
        if (itemNames != null) {
            for (String name : itemNames) {
                if (names.length() > 0) {
                    names.append(' ');
                }
                names.append(name);
            }
        }
        namesText.setText(names.toString());
    }

    @Override
    public void showRelatedItems(List<RelatedItem> items) {
        rows.removeAllViews();
        rows.addView(namesText);
        if (items == null) {
            return;
        }
        for (final RelatedItem item : items) {
            final ServiceUnitView row = new ServiceUnitViewNew(context);
            row.displayData(item);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model != null && row.isCanSelect()) {
                        model.setSelected(row.getServiceId(), !row.isChecked());
                    }
                }
            });
            rows.addView(row);
        }
    }
}

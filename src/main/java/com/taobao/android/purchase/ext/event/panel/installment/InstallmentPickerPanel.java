/*
 * Shows an InstallmentPickerComponent as a panel: inflate looks up the views, then fillData or
 * bindComponent fills titles, tips and amounts and attaches a list adapter that holds the
 * per-detail selections. Whenever the adapter reports a change, the list and the fee and total
 * lines are recomputed from its current selection. Confirming copies that selection into the
 * component's JSON, calls onPanelConfirm and dismisses.
 */
package com.taobao.android.purchase.ext.event.panel.installment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

import java.util.List;

import app.core.PanelHost;

public class InstallmentPickerPanel extends PanelHost {

    private ListView listView;
    private RelativeLayout interestFreeTipContainer;
    private TextView interestFreeTipText;
    private ImageView interestFreeTipIcon;

    private View topLayout;
    private TextView warningText;

    private TextView poundageTagText;
    private TextView poundageText;
    private TextView totalPayTagText;
    private TextView totalPayText;

    private TextView confirmButton;

    /**
     * Set by bindComponent; the confirm and change listeners read it through this field.
     */
    private InstallmentPickerComponent component;

    @Override
    public void fillData(Object data) {
        // The payload must be an InstallmentPickerComponent, or the cast fails.
        bindComponent((InstallmentPickerComponent)data);
    }

    public InstallmentPickerPanel(Context context) {
        super(context);
    }

    @Override
    public View inflate() {
        // Every view field is assigned here and bindComponent uses them unchecked, so inflate must
        // run before binding.
        View convertView = View.inflate(mContext, R.layout.ali_purchase_ext_panel_installment, null);

        listView = (ListView)convertView.findViewById(R.id.lv_installment);
        interestFreeTipContainer = (RelativeLayout)convertView.findViewById(R.id.interest_free_tip_container);
        interestFreeTipText = (TextView)convertView.findViewById(R.id.interest_free_tip_text);
        interestFreeTipIcon = (ImageView)convertView.findViewById(R.id.interest_free_tip_icon);
        topLayout = convertView.findViewById(R.id.ll_top);
        warningText = (TextView)convertView.findViewById(R.id.tv_warning);

        poundageTagText = (TextView)convertView.findViewById(R.id.tv_poundage_tag);
        poundageText = (TextView)convertView.findViewById(R.id.tv_poundage);
        totalPayTagText = (TextView)convertView.findViewById(R.id.tv_total_pay_tag);
        totalPayText = (TextView)convertView.findViewById(R.id.tv_total_pay);

        confirmButton = (Button)convertView.findViewById(R.id.btn_save);

        return convertView;
    }

    public void bindComponent(InstallmentPickerComponent component) {
        this.component = component;

        String pageTitle = this.component.getPageTitle();
        if (TextUtils.isEmpty(pageTitle)) {
            // Used when the component gives no page title.
            pageTitle = "分期购详情";
        }
        setTitle(pageTitle);
        // Created before the listeners below, which capture it; updateAmounts reads selections
        // from it, not from the component.
        final InstallmentPickerAdapter adapter = new InstallmentPickerAdapter(mContext, this.component);

        String creditTip = this.component.getCreditTip();
        String memo = this.component.getMemo();
        if (TextUtils.isEmpty(memo)) {
            // No memo hides the interest-free tip; otherwise tapping its icon hides it for this
            // binding.
            interestFreeTipContainer.setVisibility(View.GONE);
        } else {
            interestFreeTipText.setText(memo);
            interestFreeTipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interestFreeTipContainer.setVisibility(View.GONE);
                }
            });
            interestFreeTipContainer.setVisibility(View.VISIBLE);
        }
        // The credit warning row shows only when creditTip has text.
        if (TextUtils.isEmpty(creditTip)) {
            topLayout.setVisibility(View.GONE);
        } else {
            warningText.setText(creditTip);
            topLayout.setVisibility(View.VISIBLE);
        }

        poundageTagText.setText(this.component.getPoundageTitle());
        totalPayTagText.setText(this.component.getTotalPayTitle());
        // Initial amounts reflect the selections the adapter starts with.
        updateAmounts(poundageText, totalPayText, this.component, adapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selections are written into the component before onPanelConfirm, so the
                // component data already holds the confirmed counts when it runs.
                InstallmentPickerPanel.this.component.setSelectedNumList(adapter.getSelectedNumList());
                onPanelConfirm();
                dismiss();
            }
        });

        adapter.setDataChangeListener(new InstallmentPickerAdapter.DataChangeListener() {
            @Override
            public void onDataChanged() {
                // Refreshes the rows first, then both amount lines, from the adapter's current
                // selection.
                adapter.notifyDataSetChanged();
                updateAmounts(poundageText, totalPayText, InstallmentPickerPanel.this.component, adapter);
            }
        });

        listView.setAdapter(adapter);
    }


    /**
     * Both lines use the component's currency symbol, e.g. "￥" plus "12.50"; a selection list
     * whose size differs from details shows "0.00" in both.
     */
    public void updateAmounts(TextView poundageText, TextView totalPayText, InstallmentPickerComponent component, InstallmentPickerAdapter adapter) {
        List<Integer> array = adapter.getSelectedNumList();
        String poundage = component.getCurrencySymbol() + component.getPoundageBySelectedNumArray(array);
        String total = component.getCurrencySymbol() + component.getTotalPayBySelectedNumArray(array);
        poundageText.setText(poundage);
        totalPayText.setText(total);
    }
}

/*
 * Shows a panel in which the user picks gifts from the GiftPickComponent handed to fillData, which
 * uses the views found in inflate and so needs inflate to have run first. fillData snapshots the
 * selected flags. A plain dismiss restores that snapshot, while confirming calls the parent's
 * dismiss and keeps the new choice. When the maximum is one, tapping an unselected row selects
 * only that row and confirms after a short delay; otherwise taps toggle rows and the save button
 * validates before confirming.
 */
package com.taobao.android.purchase.ext.event.panel.gift;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;

import java.util.List;

import app.core.PanelHost;

/**
 * 选择赠品浮层
 */
public class GiftPickerPanel extends PanelHost<GiftPickComponent> implements AdapterView.OnItemClickListener {

    private ListView listView;

    private GiftPickAdapter adapter;

    private GiftPickComponent activityComponent;

    private Button btnSave;

    private View vHeader;

    private TextView tvTitle;

    // 打开浮层时的选中状态备份，关闭时用于恢复
    public boolean[] prevSelected;

    public GiftPickerPanel(Context context) {
        super(context);
    }

    @Override
    public View inflate() {
        View contentView = View.inflate(mContext, R.layout.ali_purchase_ext_panel_gift, null);
        listView = (ListView) contentView.findViewById(R.id.lv_gift);
        btnSave = (Button) contentView.findViewById(R.id.btn_save);
        // The header is inflated on its own and added to the list in fillData, which shifts every
        // list position by one.
        vHeader = View.inflate(mContext, R.layout.ali_purchase_ext_panel_gift_header, null);
        tvTitle = (TextView) vHeader.findViewById(R.id.header_title);
        return contentView;
    }

    private void backupPrevSelectedInfo(List<GiftItem> gifts) {
        int size = gifts != null ? gifts.size() : 0;
        prevSelected = new boolean[size];
        for (int i = 0; i < size; i++) {
            prevSelected[i] = gifts.get(i).isSelected();
        }
    }

    private void recoveryPrevSelectedInfo(List<GiftItem> gifts) {
        if (gifts == null) {
            return;
        }
        // The loop runs over the snapshot's length, so the list must still hold at least as many
        // entries as when the snapshot was taken.
        for (int i = 0; i < prevSelected.length; i++) {
            gifts.get(i).setSelected(prevSelected[i]);
        }
    }

    @Override
    public void fillData(GiftPickComponent data) {
        this.activityComponent = data;
        setTitle(mContext.getString(R.string.ali_purchase_ext_panel_gift_title));
        backupPrevSelectedInfo(activityComponent.gifts);

        // 如果是单选情况，点击之后可以自动关闭浮层
        if (activityComponent.getMaxGiftQuantity() == 1) {
            // With a single allowed gift, a row tap itself confirms the choice, so the save button
            // is hidden.
            btnSave.setVisibility(View.GONE);
        } else {
            btnSave.setVisibility(View.VISIBLE);
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pair<Boolean, String> result = activityComponent.validate();
                if (result.first) {
                    // This calls the parent's dismiss directly and skips this class's override, so
                    // the confirmed selection is not rolled back to the snapshot.
                    GiftPickerPanel.super.dismiss();
                    onPanelConfirm();
                } else {
                    Toast.makeText(mContext, result.second, Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvTitle.setText(activityComponent.getDescription());
        listView.addHeaderView(vHeader);
        adapter = new GiftPickAdapter(mContext, activityComponent.gifts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closing without confirming puts back the snapshot and discards the toggles made while
        // the panel was open.
        recoveryPrevSelectedInfo(activityComponent.gifts);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position需要减1，因为HeaderView占位了一个位置
        int index = position - 1;
        // A tap on the header at position 0 gives an index of -1 and is ignored.
        if (index < 0) {
            return;
        }
        GiftItem item = adapter.getItem(index);
        if (activityComponent.getMaxGiftQuantity() == 1) {
            // 延后关闭浮层，让新的选中状态先显示出来
            if (!item.isSelected()) {
                // The item was unselected, so this sets it to true. The loop then clears every
                // other entry so that exactly one stays selected.
                item.setSelected(!item.isSelected());
                for (int i = 0; i < adapter.getCount(); ++i) {
                    if (i == index) {
                        continue;
                    }
                    GiftItem posItem = adapter.getItem(i);
                    posItem.setSelected(false);
                }
                adapter.notifyDataSetChanged();
                // After 250 ms the panel confirms and closes through the parent's dismiss, so the
                // new single choice is kept rather than restored away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activityComponent.validate();
                        onPanelConfirm();
                        GiftPickerPanel.super.dismiss();
                    }
                }, 250);
            } else {
                // Tapping the entry that is already selected closes the panel through this class's
                // dismiss, which restores the snapshot.
                dismiss();
            }
        } else {
            // In multi-select mode a tap only toggles the entry, and the limit is checked when
            // save is pressed.
            item.setSelected(!item.isSelected());
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the stored scan history in a list and lets the user reopen, copy or clear entries.
 * onCreate wires the views and then starts loadHistory, which reads ScanHistory on a background
 * task and fills historyData on the main thread. historyData backs the SimpleAdapter, and
 * scanItems holds the matching ScanItem at each list position, so a row click can pass that item
 * to handleItem. updateEmptyState must run after every change to historyData so that the empty
 * view, the delete button's dimming and the empty flag stay in step.
 */
package com.taobao.scancode;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.base.LiteTaoBaseActivity;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.ma.common.result.MaType;
import com.taobao.scancode.bean.ScanItem;
import com.taobao.scancode.ui.PopupHelper;
import com.taobao.uikit.actionbar.TBActionView;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.Theme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ContentUtils;
import app.core.ScanHistory;
import app.media.MainThread2;

public class ScanHistoryActivity extends LiteTaoBaseActivity {

    private ListView historyList;
    private View emptyView;
    private ImageView backButton;
    private TBActionView moreButton;
    private View deleteButton;
    /**
     * Adapter backing list. It is changed in place and never replaced, so the adapter only needs
     * notifyDataSetChanged after each change.
     */
    private List<Map<String, Object>> historyData = new ArrayList<Map<String, Object>>();
    private SimpleAdapter adapter;
    /**
     * Filled in the same order as historyData, so row position N in the list is scanItems.get(N).
     */
    private List<ScanItem> scanItems;
    /**
     * Starts true, so the delete button does nothing until loadHistory has run updateEmptyState.
     */
    private boolean empty = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);
        initViews();
        loadHistory();
    }

    private void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        historyList = (ListView) findViewById(R.id.iv_history);
        emptyView = findViewById(R.id.ll_empty_history);

        backButton = (ImageView) findViewById(R.id.btn_back);
        // SRC_IN keeps the icon's own alpha shape and paints every visible pixel black.
        backButton.getDrawable().setColorFilter(0xff000000, PorterDuff.Mode.SRC_IN);
        deleteButton = findViewById(R.id.btn_delete);
        moreButton = (TBActionView) findViewById(R.id.btn_more);
        // Anchors the shared overflow menu to this screen's custom more button.
        getPublicMenu().setCustomOverflow(moreButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingUtils.trackClickEvent("Page_LtaoScanHistory", "Button-Back", null);
                finish();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the dimmed button are ignored when there is nothing to clear.
                if (empty) {
                    return;
                }
                showClearDialog();
            }
        });

        // Each key in the from array names a map entry that loadHistory puts in every row. It is
        // bound to the view id at the same index in the to array.
        adapter = new SimpleAdapter(this, historyData, R.layout.layout_history_item, new
                String[]{"iv_scan_type_icon", "tv_history_title",
                                "tv_history_url", "tv_scan_time"},
                new int[]{R.id.iv_scan_type_icon, R.id.tv_history_title, R.id.tv_history_url,
                        R.id.tv_scan_time});

        historyList.setAdapter(adapter);

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the item by list position, which works because scanItems and
                // historyData share one order.
                handleItem(scanItems.get(position));
                Map<String, String> args = new HashMap<String, String>();
                // Only QR scans are tracked as qrcode. Every other type, product and express
                // included, is reported as barcode.
                args.put("type", scanItems.get(position).getType() == MaType.QR.ordinal() ? "qrcode" : "barcode");
                TrackingUtils.trackClickEvent("Page_LtaoScanHistory", "Button-HistoryClick", args);
            }
        });
    }

    private void loadHistory() {
        // read the stored history off the main thread, then fill the list back on it
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                scanItems = ScanHistory.getHistory();
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        // Builds one row map per item. The list is refreshed once after the loop
                        // rather than once per row.
                        for (ScanItem item : scanItems) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            // An empty link or an http URL gets the earth icon, and any other text
                            // gets the text icon. For example, a plain word payload shows the text
                            // icon.
                            map.put("iv_scan_type_icon", TextUtils.isEmpty(item.getLink()) || ContentUtils.isHttpUrl
                                    (item.getLink()) ? R.drawable.picture_history_earth : R.drawable
                                    .picture_history_text);
                            // Uses the same test as the icon, so the title and icon always agree
                            // for a row.
                            map.put("tv_history_title", TextUtils.isEmpty(item.getLink()) || ContentUtils.isHttpUrl(item
                                    .getLink()) ? "扫描网址" : "扫描内容");
                            map.put("tv_history_url", item.getLink());
                            // Passes the elapsed time in milliseconds since the scan. An item
                            // scanned one minute ago passes 60000.
                            map.put("tv_scan_time", ContentUtils.formatTimeAgo(System.currentTimeMillis() - item.getTime()));
                            historyData.add(map);
                        }
                        adapter.notifyDataSetChanged();
                        // Runs on the main thread after the rows are in, so the empty state
                        // matches the loaded data.
                        updateEmptyState();
                    }
                });
            }
        });
    }

    private void showClearDialog() {
        TrackingUtils.trackClickEvent("Page_LtaoScanHistory", "Button-Clear", null);

        new TBMaterialDialog.Builder(this)
                .title("确定清空扫码历史记录？")
                .theme(Theme.LIGHT)
                .cancelable(true)
                .positiveText("确定")
                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull TBMaterialDialog tbMaterialDialog, DialogAction dialogAction) {
                        // Clears before dismissing, so the list is already empty when the dialog
                        // closes.
                        clearHistory();
                        tbMaterialDialog.dismiss();
                    }
                }).negativeText("取消").onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull TBMaterialDialog tbMaterialDialog, @NonNull DialogAction dialogAction) {
                        tbMaterialDialog.dismiss();
                    }
                }).show();
    }

    private void clearHistory() {
        // The stored history is cleared on a background task. The on-screen list below is emptied
        // at once, without waiting for that task to finish.
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                ScanHistory.clearHistory();
            }
        });
        // Only historyData is cleared here. With no rows left, no click can reach the old
        // scanItems entries.
        historyData.clear();
        adapter.notifyDataSetChanged();
        updateEmptyState();
        Toast.makeText(this, "清空历史记录成功.", Toast.LENGTH_SHORT).show();
    }

    private void updateEmptyState() {
        // A null or zero-size list counts as empty.
        empty = historyData == null || historyData.size() <= 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Dims the delete button to 30 percent while empty, to match the click guard in its
        // listener.
        deleteButton.setAlpha(empty ? 0.3f : 1);
    }

    /**
     * Chooses an action from the scan type, which is compared against MaType ordinals. Product
     * barcodes open the product page, and express codes offer a choice. All other items either
     * show the text or navigate to the link.
     */
    public void handleItem(final ScanItem item) {
        if (item.getType() == MaType.PRODUCT.ordinal()) {
            // The stored link is appended as the barcode query value.
            String url = "http://h5.shop.example/app/smg/index.html?barcode=" + item.getLink();
            Nav.from(this).toUri(url);
        } else if (item.getType() == MaType.EXPRESS.ordinal()) {
            // An express code could also be a goods barcode, so a popup lets the user pick a goods
            // lookup or a parcel lookup.
            final View rootView = LayoutInflater.from(this).inflate(R.layout.layout_scanbarcode_choose, null);
            View good = rootView.findViewById(R.id.tv_scanchoose_goods);
            View express = rootView.findViewById(R.id.tv_scanchoose_express);
            good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice closes the popup before navigating.
                    PopupHelper.dismiss(rootView);
                    String url = "http://h5.shop.example/app/smg/index.html?barcode=" + item.getLink();
                    Nav.from(ScanHistoryActivity.this).toUri(url);
                }
            });
            express.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupHelper.dismiss(rootView);
                    // Here the same link is sent as a mail number instead of a barcode.
                    String url = "http://events.shop.example/act/testtest.html?mailNo=" + item.getLink();
                    Nav.from(ScanHistoryActivity.this).toUri(url);
                }
            });
            PopupHelper.show(this, rootView, null);
        } else {
            final String link = item.getLink();
            // Non-empty text that is not an http URL is shown in a popup with a copy action rather
            // than opened.
            if (!TextUtils.isEmpty(link) && !ContentUtils.isHttpUrl(link)) {
                final View rootView = LayoutInflater.from(this).inflate(R.layout.layout_toast_maresult, null);
                TextView content = (TextView) rootView.findViewById(R.id.dailog_qr_content);
                content.setText(link);
                rootView.findViewById(R.id.qr_text_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // copyToClipboard reports success as a boolean, and a different toast is
                        // shown for each outcome.
                        if (ContentUtils.copyToClipboard(ScanHistoryActivity.this, link)) {
                            Toast.makeText(ScanHistoryActivity.this, "内容已复制", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ScanHistoryActivity.this, "复制失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                PopupHelper.show(this, rootView, null);
            } else {
                // Empty links and http URLs both reach this branch and are handed to Nav as they
                // are.
                Nav.from(this).toUri(link);
            }
        }
    }
}

/*
 * Shows the user's stored scan history as a list and reopens an entry when it is tapped.
 * loadHistory reads the saved ScanList on a background thread, wraps each ScanDo in a
 * ScanItemDataObject in scanItems, and installs ListViewAdapter, which builds each row from that
 * list. A tap reads the same entry from scanList by position: product codes go to
 * historyService.decode (medicine codes first fetch a URL through GetMedicineUrlBussiness),
 * URL-like links are rewritten and opened through Nav, and any other text is shown in a dialog.
 * The resumed flag, set in onResume and cleared in onPause, keeps asynchronous callbacks from
 * navigating while the page is not in front, and onStop cancels pending URL rewrites.
 */
package com.taobao.taobao.scancode.history.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import app.media.NetworkUtils2;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.base.Versions;
import com.taobao.android.nav.Nav;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.android.scancode.common.util.Scancode;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.intf.Phenix;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.BaseActivity;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.taobao.scancode.barcode.business.GetMedicineUrlBussiness;
import com.taobao.taobao.scancode.gateway.OpenlinkBizQrCodeMapping;
import com.taobao.taobao.scancode.gateway.util.MergeConfig;
import com.taobao.taobao.scancode.gateway.util.UrlInterceptor;
import com.taobao.taobao.scancode.gateway.util.UrlModifyAdapter;
import com.taobao.taobao.scancode.history.object.Product;
import com.taobao.taobao.scancode.history.object.ScanDo;
import com.taobao.taobao.scancode.history.object.ScanItemDataObject;
import com.taobao.taobao.scancode.history.object.ScanList;
import com.taobao.taobao.scancode.huoyan.util.CodeFormatChecker;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.media.CustomToast;
import app.media.ScanHistoryStore;
import app.media.UrlWormholeDecoder;

// 扫码历史页面
public class ScanHistoryActivity extends BaseActivity {
    /**
     * Decodes product codes into a destination and opens it; created in onCreate before any click
     * can reach it.
     */
    private UrlWormholeDecoder historyService;
    private ListView historyList;
    /**
     * Raw history from the store, read by the click handler by position; null until loading
     * finishes, and its entries are in the same order as scanItems, so a row position selects the
     * same scan in both.
     */
    private ScanList scanList;
    /**
     * Backing list for ListViewAdapter; the adapter is only created after this is filled, so
     * getCount never sees it null.
     */
    private List<ScanItemDataObject> scanItems;
    // URL改写服务
    private UrlModifyAdapter urlModifyAdapter = new UrlModifyAdapter();
    /**
     * True only between onResume and onPause; asynchronous navigation callbacks check it so a late
     * result does not open a page while this screen is not in front.
     */
    private boolean resumed = false;

    /**
     * Binds scanItems rows to the list; it reads the outer activity's list directly, so the list
     * must be assigned before the adapter is set.
     */
    public class ListViewAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public ListViewAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return scanItems.size();
        }

        @Override
        public Object getItem(int position) {
            return scanItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the row id because entries carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScanDo item;
            View view = null;
            ViewHolder viewHolder;
            // A new row inflates the layout once and caches its child views in a ViewHolder stored
            // as the tag; recycled rows reuse that holder instead of searching the view tree
            // again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.scan_history_listitem, null);
                viewHolder.icon = (ImageView) view.findViewById(R.id.imgv_image);
                viewHolder.markIcon = (ImageView) view.findViewById(R.id.imgv_mark);
                viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
                viewHolder.linkView = (TextView) view.findViewById(R.id.tv_link);
                viewHolder.descView = (TextView) view.findViewById(R.id.tv_desc);
                viewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.priceLayout = view.findViewById(R.id.ll_price);
                viewHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            // Each wrapper's data is expected to be a ScanDo, as loadHistory wraps nothing else.
            item = (ScanDo) scanItems.get(position).getData();

            if (item != null) {
                // Reset on every bind because a recycled row may still be multi-line from an
                // earlier text entry.
                viewHolder.linkView.setSingleLine(true);

                // Image code picks the base icon: 0, 1 and 3 show a wifi mark when the entry was
                // saved without network, while 2 is plain text with no mark and up to three link
                // lines.
                if (item.getImage() == 0) {
                    viewHolder.icon.setImageResource(R.drawable.tb_picture_history_tao);
                    viewHolder.markIcon.setImageResource(item.isNetworkAvailable() ? R.drawable.bg : R.drawable.scan_code_icon_wifi);
                } else if (item.getImage() == 1) {
                    viewHolder.icon.setImageResource(R.drawable.tb_picture_history_earth);
                    viewHolder.markIcon.setImageResource(item.isNetworkAvailable() ? R.drawable.bg : R.drawable.scan_code_icon_wifi);
                } else if (item.getImage() == 2) {
                    viewHolder.icon.setImageResource(R.drawable.tb_picture_history_text);
                    viewHolder.markIcon.setImageResource(R.drawable.bg);
                    viewHolder.linkView.setSingleLine(false);
                    viewHolder.linkView.setMaxLines(3);
                } else if (item.getImage() == 3) {
                    viewHolder.icon.setImageResource(R.drawable.tb_picture_history_tm);
                    viewHolder.markIcon.setImageResource(item.isNetworkAvailable() ? R.drawable.bg : R.drawable.scan_code_icon_wifi);
                }
                viewHolder.titleView.setText(item.getTitle());
                viewHolder.linkView.setText(item.getLink());
                viewHolder.descView.setText(item.getDesc());

                // Whole days since the scan: the millisecond gap divided down to days and
                // truncated, so 36 hours gives 1.5 and shows "1" in the "before" text, while
                // anything under 24 hours, or a time in the future, gives 0 or less and shows the
                // today text.
                int time = (int) ((new Date().getTime() - (item.getTime()))
                        / 1000f / 60f / 60f / 24f);
                if (time > 0) {
                    viewHolder.timeView.setText(getResources().getString(
                            R.string.scancode_history_item_time_before,
                            String.valueOf(time)));
                } else {
                    viewHolder.timeView.setText(getResources().getString(R.string.scancode_history_item_time_today));
                }

                // 赋值价格
                if (item.getProduct() != null) {
                    // 设置爆款时显示标题
                    viewHolder.titleView.setText(item.getProduct().getTitle());
                    // 价格
                    viewHolder.priceLayout.setVisibility(View.VISIBLE);
                    viewHolder.priceView.setText(item.getProduct().getPrice());
                    viewHolder.linkView.setVisibility(View.GONE);

                } else {
                    viewHolder.priceLayout.setVisibility(View.GONE);
                    viewHolder.linkView.setVisibility(View.VISIBLE);
                }

                // The description is only shown for entries saved offline, alongside the wifi
                // mark.
                if (!item.isNetworkAvailable()) {
                    viewHolder.descView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.descView.setVisibility(View.GONE);
                }

                // Type 1 is a product code; its icon set above is replaced here by the product
                // picture or a fixed drawable.
                if (item.getType() == 1) {
                    if (item.getProduct() != null) {
                        // Product type 1 with a picture loads a 160 by 160 image through Phenix;
                        // any other product type is handled as medicine and never shows a price.
                        if (item.getProduct().getType() == 1 &&// 爆款
                                item.getProduct().getPic() != null) {
                            Phenix.instance().load(
                                    ImageStrategyDecider
                                            .decideUrl(item.getProduct().getPic(), Integer.valueOf(160),
                                                Integer.valueOf(160), null))
                                       .into(viewHolder.icon);
                        } else {
                            viewHolder.priceLayout.setVisibility(View.GONE);
                            // 药
                            if (item.getProduct().getPic() != null) {
                                Phenix.instance().load(
                                        ImageStrategyDecider
                                                .decideUrl(item.getProduct().getPic(), Integer.valueOf(160),
                                                    Integer.valueOf(160), null))
                                           .into(viewHolder.icon);
                            } else {
                                viewHolder.icon.setImageResource(R.drawable.tb_picture_history_drugs);
                            }
                        }
                    } else if (!Scancode.isMedicneCode(item.getLink())) {
                        viewHolder.icon.setImageResource(R.drawable.tb_picture_history_tao);
                    } else {
                        viewHolder.priceLayout.setVisibility(View.GONE);
                        viewHolder.icon.setImageResource(R.drawable.tb_picture_history_drugs);
                    }
                }
            }

            return view;
        }
    }

    /**
     * Cached child views of one history row, kept as the row's tag.
     */
    public static class ViewHolder {
        public ImageView icon;
        public ImageView markIcon;
        public TextView titleView;
        public TextView linkView;
        public TextView descView;
        public TextView timeView;

        public View priceLayout;
        public TextView priceView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before findViewById calls below can find the list and buttons.
        setContentView(R.layout.scan_history_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        historyService = new UrlWormholeDecoder(getApplicationContext());
        historyList = (ListView) findViewById(R.id.lv_historyList);
        // The click listener is attached before loadHistory runs; until the adapter is set the
        // list has no rows, so no clicks arrive.
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            /**
             * 处理点击扫描历史的上报
             */
            private void handleHistoryClickUT(int type, String link) {
                // Skips reporting for a negative type or an empty link.
                if (type < 0 || TextUtils.isEmpty(link)) {
                    return;
                }
                // Type 1 reports as medicine or product depending on the code; every other type
                // reports as QR, and the enum name is lowercased into the log argument.
                ScancodeType category = type == 1 ?
                    (Scancode.isMedicneCode(link) ? ScancodeType.MEDICINE : ScancodeType.PRODUCT) :
                    ScancodeType.QR;
                TBS.Adv.ctrlClicked("HuoyanHistory", CT.Button, "HistoryClick", "content=" + link, "type=" + category.name().toLowerCase(Locale.getDefault()));
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Position is checked against scanList itself, which also covers it still being
                // null.
                if (scanList != null
                    && scanList.getList() != null
                    && scanList.getList().size() > position) {
                    final ScanDo scan = scanList.getList().get(position);

                    // 如果当前是有网才展示的内容，更新数据
                    final boolean isNetwork = NetworkUtils2.isConnected(ScanHistoryActivity.this);
                    // An entry saved offline is upgraded once the device is connected: the flag is
                    // written to the store and to the adapter's copy, and the row is redrawn so
                    // its wifi mark and description go away.
                    if (isNetwork && !scan.isNetworkAvailable()) {
                        scan.setNetworkAvailable(true);
                        // 更新到存储
                        ScanHistoryStore.updateScan(getApplication(), scan);
                        // 更新到内存对象
                        BaseAdapter adapter = (BaseAdapter) historyList.getAdapter();
                        // Guards the adapter lookup separately, since its count comes from
                        // scanItems rather than scanList.
                        if (position < adapter.getCount()) {
                            ScanItemDataObject item = (ScanItemDataObject) adapter.getItem(position);
                            ((ScanDo) item.getData()).setNetworkAvailable(true);
                            item.setChanged(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Product product = scan.getProduct();
                    String link = scan.getLink();
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    // Offline, product codes and URL-like links cannot be opened, so a toast is
                    // shown and the click ends; plain text still opens its dialog without network.
                    if (!isNetwork
                        && (scan.getType() == 1 //商品
                        || link.startsWith("http://")
                        || link.startsWith("https://")
                        || link.startsWith("www.")
                        || link.startsWith("wap.")
                        //包含网址有可能是二维码，需要让wifi的时候拦截住跳转
                    )

                        ) {
                        CustomToast.show(getLayoutInflater(),
                            getApplicationContext(),
                            getResources().getString(R.string.scancode_no_network));
                        return;
                    }

                    handleHistoryClickUT(scan.getType(), link);

                    if (scan.getType() == 1) { // 商品
                        int type = 1; // 1为爆款，2为药
                        // Stored product details decide the type; without them the code is
                        // checked, so a medicine code becomes 2 and anything else 1.
                        if (product != null) {
                            type = product.getType();
                        } else if (!Scancode.isMedicneCode(scan.getLink())) {
                            type = 1;
                        } else {
                            type = 2;
                        }

                        // 调用wormhole
                        if (scan.isNetworkAvailable()) {
                            // Type 1 decodes directly; any other type first asks
                            // GetMedicineUrlBussiness for a URL.
                            if (type == 1) {
                                historyService.decode(link, type, null);
                            } else {
                                GetMedicineUrlBussiness bussiness;
                                bussiness = new GetMedicineUrlBussiness(
                                    new GetMedicineUrlBussiness.Listener() {

                                        @Override
                                        public void onError() {
                                            CustomToast.show(getLayoutInflater(),
                                                getApplicationContext(),
                                                getResources().getString(
                                                    R.string.scancode_server_error));
                                        }

                                        @Override
                                        public void onSuccess(String link) {
                                            // Mode 3 passes both the original code and the URL
                                            // fetched for it; a failure only shows a server-error
                                            // toast.
                                            historyService.decode(scan.getLink(),
                                                3, link);
                                        }

                                    }, link);
                                bussiness.handleMedicine();
                            }
                        }
                    } else { // url or text
                        if (link.startsWith("http://")
                            || link.startsWith("https://")
                            || link.startsWith("www.")
                            || link.startsWith("wap.")) {
                            // 通用链接唤起
                            try {
                                // The config value is a pipe-separated host list; an empty value
                                // skips host switching entirely.
                                String switchHosts = OrangeConfig.getInstance().getConfig(
                                    "android_scancode_client", "host_switch_list", "");
                                if (!TextUtils.isEmpty(switchHosts)) {
                                    URL url = new URL(link.startsWith("www.") || link.startsWith("wap.")
                                        ? "http://" + link : link);
                                    String host = url.getHost();
                                    String[] hostArray = switchHosts.split("\\|");
                                    for (String str : hostArray) {
                                        if (str.equalsIgnoreCase(host)) {
                                            link = CodeFormatChecker.replaceHost(link, host, "b.tb.cn");
                                            break;
                                        }
                                    }
                                }
                                // Tags the link so the opened page can tell it came from the scan
                                // history.
                                link = MergeConfig.appendQuery(
                                    link,
                                    "_tbScancodeApproach_=scanHistory");
                                // URL拦截
                                if (UrlInterceptor.intercept(getApplicationContext(), link)) {
                                    return;
                                }

                                // 支持特殊URL 处理OpenLink
                                if (OpenlinkBizQrCodeMapping.Mapper.canHandle(link)) {
                                    // Both outcomes navigate to the URL the mapper returns, so a
                                    // failed mapping still opens a page.
                                    OpenlinkBizQrCodeMapping.Mapper
                                        .handle(link,
                                            new OpenlinkBizQrCodeMapping.Mapper.Callback() {

                                                @Override
                                                public void onSuccess(String url) {
                                                    if (resumed) {
                                                        Nav.from(
                                                            getApplicationContext())
                                                           .toUri(url);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String url) {
                                                    if (resumed) {
                                                        Nav.from(
                                                            getApplicationContext())
                                                           .toUri(url);
                                                    }
                                                }
                                            });
                                } else {
                                    // Other links go through the rewrite service first; onStop
                                    // cancels it, and the result is only opened while resumed.
                                    urlModifyAdapter.modify(link, new UrlModifyAdapter.Callback() {

                                        @Override
                                        public void onResult(String link) {
                                            try {
                                                if (resumed) {
                                                    Nav.from(
                                                        getApplicationContext())
                                                       .toUri(link);
                                                }
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                                if (Versions.isDebug()) {
                                    String msg = "onItemClick link = " + link;
                                }
                            } catch (Exception e) {
                                if (Versions.isDebug()) {
                                    String msg = "onItemClick e = " + e.toString();
                                }
                            }
                        } else {
                            // 显示原文内容
                            TBMaterialDialog dialog = new TBMaterialDialog.Builder(ScanHistoryActivity.this).build();
                            dialog.setCancelable(true);
                            dialog.setMessage(link);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                    }
                }
            }

        });

        // Loading starts after the click listener is in place and runs off the main thread.
        loadHistory();

        View navLeftBtn = findViewById(R.id.kakalib_button_nav_left);
        if (navLeftBtn != null) {
            navLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View clearBtn = findViewById(R.id.btn_clear);
        if (clearBtn != null) {
            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No adapter means the history never loaded or was already cleared, so there
                    // is nothing to delete.
                    if (historyList.getAdapter() == null) {
                        return;
                    }
                    LayoutInflater inflater = getLayoutInflater();
                    View dialog = inflater.inflate(R.layout.scancode_gateway_delete_history_alert, null);
                    // The custom layout supplies its own confirm and cancel buttons, wired below.
                    final TBMaterialDialog alertDialog = new TBMaterialDialog.Builder(ScanHistoryActivity.this).customView(dialog, false).build();
                    dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The store is cleared first, then the adapter is removed so the list
                            // shows no rows; scanList and scanItems keep their old contents but
                            // can no longer be reached by a click.
                            ScanHistoryStore.clearHistory(getApplication());
                            historyList.setAdapter(null);
                            alertDialog.dismiss();

                        }
                    });
                    dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any pending URL rewrite so its callback does not run once the page is hidden.
        urlModifyAdapter.cancel();
    }

    @Override
    public void onResume() {
        // Set before the superclass call so callbacks arriving during resume already see the page
        // as active.
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cleared before the superclass call so navigation callbacks stop as soon as the page
        // starts pausing.
        resumed = false;
        super.onPause();
    }


    /**
     * Reads the history on a background thread and builds the list on the main thread; a null
     * result or a null list leaves the page with no adapter and no rows.
     */
    private void loadHistory() {
        new AsyncTask<Void, Void, ScanList>() {

            @Override
            protected ScanList doInBackground(Void... arg0) {
                ScanList result = ScanHistoryStore.loadHistory(getApplication());
                return result;
            }

            protected void onPostExecute(ScanList s) {
                if (s == null || s.getList() == null) {
                    return;
                }
                // scanList is assigned before the adapter is set, so the first possible click
                // already finds it.
                scanList = s;
                // Sized to the loaded list; each ScanDo is wrapped in list order so row positions
                // match scanList.
                scanItems = new ArrayList<ScanItemDataObject>(s.getList()
                                                               .size());

                // 格式转换
                for (ScanDo scan : s.getList()) {
                    ScanItemDataObject item = new ScanItemDataObject();
                    item.setData(scan);
                    scanItems.add(item);
                }

                // 加载ListView
                ListViewAdapter historyAdapter = new ListViewAdapter(
                    getActivity());
                historyList.setAdapter(historyAdapter);
            };
        }.execute();
    }
}

package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.adapter.BioListAdapter;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.data.BioMenuData;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of biometric products (fingerprint, face...) with a switch each: a flipped switch opens
 * the product through the verify engine or, once confirmed, closes it by the close request. The
 * products come as the {@code menuList} extra (a JSON array of {@link BioMenuData}); the list's
 * links and the title bar's right button open their urls.
 */
public class BioListActivity extends Activity {
    private static final String TAG = "BioListActivity";
    private static final long DOUBLE_CLICK_TIME = 800;

    private List<BioMenuData> menuList = new ArrayList<>();
    private BioListAdapter listAdapter;
    private ListView listView;
    private TextView emptyView;
    private String listUrl;
    private String secondListUrl;
    private String rightButtonUrl;
    private ScreenOffReceiver screenReceiver;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bio_list_activity);
        Intent intent = getIntent();
        listUrl = intent.getStringExtra("listUrl");
        secondListUrl = intent.getStringExtra("secondListUrl");
        rightButtonUrl = intent.getStringExtra("rightButtonUrl");
        String menu = intent.getStringExtra("menuList");
        if (!TextUtils.isEmpty(menu)) {
            menuList = JSON.parseArray(menu, BioMenuData.class);
        }

        TitleBarAdapter titleBar = new TitleBarAdapter(findViewById(R.id.bio_title_back),
                (TextView) findViewById(R.id.bio_title_text), findViewById(R.id.bio_title_right));
        titleBar.setTitle(intent.getStringExtra("title"));
        titleBar.setOnLeftButtonClickListener(new BioListBackClickListener(this));
        if (!TextUtils.isEmpty(rightButtonUrl)) {
            titleBar.setOnRightButtonClickListener(new BioListRightClickListener(this));
        }
        showLink(R.id.bio_list_url, intent.getStringExtra("listUrlText"), new BioListUrlClickListener(this));
        showLink(R.id.bio_list_second_url, intent.getStringExtra("secondListUrlText"),
                new BioListSecondUrlClickListener(this));

        listView = findViewById(R.id.bio_list);
        emptyView = findViewById(R.id.bio_list_empty);
        listAdapter = new BioListAdapter(this);
        listAdapter.setOnProdItemClickListener(new BioListItemClickListener(this));
        listView.setAdapter(listAdapter);
        listAdapter.refreshData(menuList, prepareItems(this, menuList));
        updateMenuViews(this, menuList);

        screenReceiver = new ScreenOffReceiver(this);
        IntentFilter filter = new IntentFilter("com.alipay.mobile.framework.USERLEAVEHINT");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    private void showLink(int id, String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            TextView link = findViewById(id);
            link.setText(text);
            link.setVisibility(View.VISIBLE);
            link.setOnClickListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    /** True for a click within 800 ms of the last one that went through. */
    public boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public void toast(String text, int iconRes, int duration) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }

    public static String getLogTag() {
        return TAG;
    }

    public static List<BioMenuData> getMenuList(BioListActivity activity) {
        return activity.menuList;
    }

    public static BioListAdapter getListAdapter(BioListActivity activity) {
        return activity.listAdapter;
    }

    /** Each product's switch as its status stands: on when "open". */
    public static boolean[] prepareItems(BioListActivity activity, List<BioMenuData> list) {
        boolean[] checked = new boolean[list.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = "open".equals(list.get(i).sliderStatus);
        }
        return checked;
    }

    public static void updateMenuViews(BioListActivity activity, List<BioMenuData> list) {
        activity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void refreshLayout(BioListActivity activity) {
        activity.listView.requestLayout();
    }

    public static String getListUrl(BioListActivity activity) {
        return activity.listUrl;
    }

    public static String getSecondListUrl(BioListActivity activity) {
        return activity.secondListUrl;
    }

    public static String getRightButtonUrl(BioListActivity activity) {
        return activity.rightButtonUrl;
    }

    public static void openLink(BioListActivity activity, Bundle params) {
        Nav.from(activity).toUri(params.getString("bicListUrl"));
    }

    /** Opens a product through the verify engine's product manager. */
    public static void openProduct(BioListActivity activity, int position, String module, Bundle params) {
        MicroModuleContext.getInstance().startProdManager(module, params, new ProdManagerResultListener(activity, position));
    }

    /** Asks before closing a product; a refusal leaves its switch on. */
    public static void closeProduct(BioListActivity activity, int position, String module, String productId, Bundle params) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.bio_close_confirm)
                .setPositiveButton(R.string.bio_close, new CloseBioConfirmListener(activity, productId, params, position))
                .setNegativeButton(R.string.bio_cancel, new OpenBioConfirmListener(activity, position))
                .setCancelable(false)
                .show();
    }

    /** The face could not be recognised: the user is told so. */
    public static void showReminderDialog(BioListActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.bio_face_not_recognized)
                .setPositiveButton(R.string.bio_ok, new FaceUnrecognizedDialogListener(activity))
                .show();
    }

    public static void updateSliderStatus(BioListActivity activity, int position, String status) {
        activity.runOnUiThread(new UpdateSliderStatusTask(activity, position, status));
    }
}

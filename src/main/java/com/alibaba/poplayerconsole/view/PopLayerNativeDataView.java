/*
 * Shows a console page for inspecting and resetting the pop-layer's locally stored state:
 * incremental configuration, enable-percent and misc info, pop counts, frequency records and mock
 * settings. The constructor inflates the page layout and sends each button to the single onClick
 * handler, which branches on the clicked view's id. Display buttons read data from helper
 * singletons at click time, put it into one text block and show it in an overlay dialog. Clear
 * buttons wipe the matching store and confirm with a toast, and the stop-mock button switches mock
 * mode off.
 */
package com.alibaba.poplayerconsole.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.info.PopConfigInfoManager;
import com.alibaba.poplayer.info.MockInfoHelper;
import com.alibaba.poplayer.info.PopMiscInfoFileHelper;
import com.alibaba.poplayer.info.frequency.FrequencyInfoHelper;
import com.alibaba.poplayer.utils.DataFormatter;
import com.alibaba.poplayer.utils.PopTimesHelper;
import com.alibaba.poplayerconsole.debug.MockDataManager;
import com.alibaba.poplayerconsole.lib.Window;
import com.taobao.homeai.R;

import java.util.Map;

/**
 * Serves as a ConsolePage whose view is the scroll view itself, and as the click listener for all
 * of its own buttons.
 */
public class PopLayerNativeDataView extends ScrollView implements View.OnClickListener, ConsolePage {

    /**
     * Buttons that open a dialog or run an action; each is looked up in the inflated layout and
     * wired to onClick.
     */
    private View mStopMockView;
    private View mIncrementalView;
    private View mEnablePercentView;
    private View mPopTimesView;
    private View mMockDataView;
    private View mFrequencyView;

    /**
     * Clear buttons; while its store is being cleared, each one disables the matching display
     * button above.
     */
    private View mClearEnablePercentView;
    private View mClearPopTimesView;
    private View mClearFrequencyView;

    public PopLayerNativeDataView(Context context) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater service is available the page stays empty: every field remains null and
        // no listeners are set.
        if (mLayoutInflater == null) {
            return;
        }
        // Inflating with attachToRoot true makes the layout the scroll view's child, so the
        // findViewById calls below search it.
        mLayoutInflater.inflate(R.layout.console_native_data, this, true);

        mStopMockView = (View) findViewById(R.id.stop_mock);
        mIncrementalView = (View) findViewById(R.id.incremental_data);
        mEnablePercentView = (View) findViewById(R.id.enable_percent_data);
        mPopTimesView = (View) findViewById(R.id.pop_times_data);
        mMockDataView = (View) findViewById(R.id.mock_data);
        mFrequencyView = (View) findViewById(R.id.frequency_data);

        mClearEnablePercentView = (View) findViewById(R.id.enable_percent_clear);
        mClearPopTimesView = (View) findViewById(R.id.pop_times_clear);
        mClearFrequencyView = (View) findViewById(R.id.frequency_clear);

        // All buttons share this listener and onClick tells them apart by view id, so a new button
        // needs both a listener here and a branch there.
        mStopMockView.setOnClickListener(this);
        mIncrementalView.setOnClickListener(this);
        mEnablePercentView.setOnClickListener(this);
        mPopTimesView.setOnClickListener(this);
        mMockDataView.setOnClickListener(this);
        mFrequencyView.setOnClickListener(this);
        mClearEnablePercentView.setOnClickListener(this);
        mClearPopTimesView.setOnClickListener(this);
        mClearFrequencyView.setOnClickListener(this);

    }

    /**
     * Empty because nothing is cached; each branch of onClick reads current data when it is
     * clicked.
     */
    @Override
    public void update(Window window) throws Throwable {
    }

    @Override
    public String getTitle() {
        return "本地数据";
    }

    @Override
    public View getView() {
        return this;
    }

    public void destoryView() {
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on every click, even for the mock and clear branches that never show
        // it. It uses the application context, which has no activity window token, so each display
        // branch sets an overlay window type before calling show().
        AlertDialog dialog = new AlertDialog.Builder(this.getContext().getApplicationContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("Native Data").create();
        ScrollView scrollView = new ScrollView(dialog.getContext());
        LinearLayout linearLayout = new LinearLayout(dialog.getContext());
        linearLayout.setPadding(20, 20, 20, 20);
        TextView textView = new TextView(dialog.getContext());
        textView.setTextSize(14);

        if (view.getId() == R.id.stop_mock) {
            // The toast is reached only if both mock calls return. An IllegalAccessException is
            // logged and reported to the user with a toast.
            try {
                MockDataManager.getInstance().closeMock();
                MockDataManager.getInstance().clearMock();
                Toast.makeText(getContext(), "mock已关闭", Toast.LENGTH_SHORT).show();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "mock关闭失败", Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // container type 2 is the page layer, 3 the view layer
        if (view.getId() == R.id.incremental_data) {
            String pageIncremental = DataFormatter.format(PopConfigInfoManager.getInstance().getIncrementalData(2));
            String viewIncremental = DataFormatter.format(PopConfigInfoManager.getInstance().getIncrementalData(3));
            // isEmpty treats null as empty too. The fallback text appears only when both layers
            // are empty; otherwise both sections are printed, even if one of them is blank.
            if (TextUtils.isEmpty(pageIncremental) && TextUtils.isEmpty(viewIncremental)) {
                textView.setText("Configuration incremental data is null");
            } else {
                textView.setText("Page incremental Data::\n" + pageIncremental + "\n\r\n"
                        + "View incremental Data::\n" + viewIncremental + "\n\r\n");
            }

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);

            dialog.setView(scrollView);
            // From Android O apps must use TYPE_APPLICATION_OVERLAY instead of TYPE_SYSTEM_ALERT.
            // Both types need the draw-over-other-apps permission, or show() throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
            } else {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
            }
            dialog.show();
            return;
        }


        if (view.getId() == R.id.enable_percent_data) {

            String pageJSON = DataFormatter.format(PopMiscInfoFileHelper.getInstance().getMiscInfo(2));
            String viewJSON = DataFormatter.format(PopMiscInfoFileHelper.getInstance().getMiscInfo(3));
            if (TextUtils.isEmpty(pageJSON) && TextUtils.isEmpty(viewJSON)) {
                textView.setText("Configuration enable percent and other data is null");
            } else {
                textView.setText("Page Enable Percent Data::\n" + pageJSON + "\n\r\n"
                        + "View Enable Percent Data::\n" + viewJSON + "\n\r\n");
            }

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);

            dialog.setView(scrollView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
            } else {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
            }
            dialog.show();
            return;
        }


        if (view.getId() == R.id.pop_times_data) {
            // The raw Map from the helper is serialized with fastjson. A null map returns before
            // anything is added, so no dialog appears at all.
            Map mapData = PopTimesHelper.getPopTimes();
            if (mapData == null) {
                return;
            }
            String jsonData = JSON.toJSONString(mapData);
            // A non-null map, even an empty one, serializes to at least {}, so the map's contents
            // are what gets shown here.
            if (!TextUtils.isEmpty(jsonData)) {
                textView.setText("Pop times Data::\n" + jsonData + "\n\r\n");
            } else {
                textView.setText("Configuration pop times data is null");
            }
            linearLayout.addView(textView);
            scrollView.addView(linearLayout);

            dialog.setView(scrollView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
            } else {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
            }
            dialog.show();
            return;
        }


        if (view.getId() == R.id.frequency_data) {
            // The frequency helper keeps separate page and view instances, and each is read with
            // the current context.
            String pageJSON = DataFormatter.format(FrequencyInfoHelper.getPageInstance().getFrequencyData(getContext()));
            String viewJSON = DataFormatter.format(FrequencyInfoHelper.getViewInstance().getFrequencyData(getContext()));
            if (TextUtils.isEmpty(pageJSON) && TextUtils.isEmpty(viewJSON)) {
                textView.setText("Configuration frequency data is null");
            } else {
                textView.setText("Page Frequency Data::\n" + pageJSON + "\n\r\n"
                        + "View Frequency Data::\n" + viewJSON + "\n\r\n");
            }

            linearLayout.addView(textView);
            scrollView.addView(linearLayout);

            dialog.setView(scrollView);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
            } else {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
            }
            dialog.show();
            return;
        }

        if (view.getId() == R.id.mock_data) {
            // Follows the pop times flow: a null map shows nothing, and any other map is printed
            // as JSON.
            Map mapData = MockInfoHelper.getMockInfo();
            if (mapData == null) {
                return;
            }
            String jsonData = JSON.toJSONString(mapData);
            if (!TextUtils.isEmpty(jsonData)) {
                textView.setText("Mock Related Data::\n" + jsonData + "\n\r\n");
            } else {
                textView.setText("Configuration pop times data is null");
            }
            linearLayout.addView(textView);
            scrollView.addView(linearLayout);

            dialog.setView(scrollView);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
            } else {
                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
            }
            dialog.show();
            return;
        }

        if (view.getId() == R.id.enable_percent_clear) {
            // The display button is disabled only for the length of the synchronous clear call. If
            // the clear throws, the button is left disabled and no toast appears.
            mEnablePercentView.setClickable(false);
            PopMiscInfoFileHelper.getInstance().clearMiscInfo();
            mEnablePercentView.setClickable(true);
            Toast.makeText(getContext(), "千分比数据已清除", Toast.LENGTH_SHORT).show();
            return;
        }

        if (view.getId() == R.id.pop_times_clear) {
            mPopTimesView.setClickable(false);
            PopTimesHelper.clearPopTimes();
            mPopTimesView.setClickable(true);
            Toast.makeText(getContext(), "弹出次数数据已清除", Toast.LENGTH_SHORT).show();
            return;
        }

        if (view.getId() == R.id.frequency_clear) {
            mFrequencyView.setClickable(false);
            // Both the page and the view frequency stores are cleared, matching the two stores
            // that the frequency display reads.
            FrequencyInfoHelper.getPageInstance().clearFrequencyData(getContext());
            FrequencyInfoHelper.getViewInstance().clearFrequencyData(getContext());
            mFrequencyView.setClickable(true);
            Toast.makeText(getContext(), "频次数据已清除", Toast.LENGTH_SHORT).show();
            return;
        }

    }

}

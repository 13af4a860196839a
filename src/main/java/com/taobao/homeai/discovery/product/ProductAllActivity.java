/*
 * Shows a full product list screen. onCreate inflates the layout, sets the title text and a back
 * button that finishes the activity, then places a TypeFilterFragment into the container with
 * fixed parameters. After creation, onPostCreate styles the status bar.
 */
package com.taobao.homeai.discovery.product;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.typefilter.ui.TypeFilterFragment;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

public class ProductAllActivity extends SupportActivity {

    /**
     * Page name handed to the fragment together with the parameters.
     */
    public String pageName = "Page_iHomeAPP_ProductList";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_all);
        initTitleBar();
        initTypeFilterFragment();
    }

    private void initTitleBar() {
        TextView titleText = findViewById(R.id.page_title);
        titleText.setText("全部好物");
        View iconBack = findViewById(R.id.icon_back);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTypeFilterFragment() {
        HashMap<String, String> tacParams = new HashMap<>();
        // The parameters select the productAll type and set needTheme to false.
        tacParams.put("type", "productAll");
        tacParams.put("needTheme", "false");
        TypeFilterFragment.create(ProductAllActivity.this, R.id.fl_fragment_container, pageName, tacParams);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarStyle();
    }

    private void setStatusBarStyle() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and this styling need API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // 这里就是设置成黑色字体就好
            int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flag);

            // The color string is ARGB, so F2 is the alpha and the near-white bar is slightly
            // translucent.
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }
}

/*
 * Shows a list of conversations in a RecyclerView whose adapter reads the data source of
 * ImManager.create(), asks ImManager for the list once on creation and again on each
 * pull-to-refresh, and on API 23 and above switches the status bar to a light style with a colour
 * from resources. A shared refreshing flag lets only one refresh run at a time. Any click routed
 * to this activity closes it.
 */
package com.taobao.homeai.message.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.taobao.homeai.R;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.homeai.view.refresh.HPRefreshHeader;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.ClampedOffsetCalculator;

import app.core.ConversationAdapter;

public class BCMessageListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * True from the moment a pull starts a request until the delayed runnable clears it 1000 ms
     * later; pulls in that window start no new request.
     */
    private boolean refreshing =  false;
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setLightStatusBar();
    }

    private void setLightStatusBar(){
        // The light status bar flag and colour are only applied from API 23 (M); on older versions
        // the status bar is left unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            Window window = getWindow();

            final int flag =View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            int now = window.getDecorView().getSystemUiVisibility();

            // OR-ing keeps the visibility flags already set and only adds the light status bar
            // flag.
            now |= flag;

            window.getDecorView().setSystemUiVisibility(now);
            window.setStatusBarColor(Color.parseColor(getString(R.string.str_color_statuebar)));

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_message_layout);

        RecyclerView recyclerView = findViewById(R.id.rl_message);

        recyclerView.setAdapter(new ConversationAdapter(this, ImManager.create().getDataSource()));
        final NestedRefreshLayout refreshLayout = findViewById(R.id.swipe_refresh);
        final HPRefreshHeader refreshHeader = new HPRefreshHeader(this);
        refreshLayout.setRefreshView(refreshHeader);
        refreshLayout.setRefreshOffsetCalculator(new ClampedOffsetCalculator(0));

        refreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            @Override
            public boolean onPull() {
                if(!refreshing) {
                    refreshing = true;
                    ImManager.create().listBCConversation();
                    // The header is closed after a fixed 1000 ms, not when the conversation
                    // request finishes.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                            refreshing = false;
                        }
                    }, 1000);
                }

                return false;
            }
        });


        // Loads the list once at start, before any pull.
        ImManager.create().listBCConversation();

    }


    @Override
    public void onClick(View v) {
        this.finish();
    }
}

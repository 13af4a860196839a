/*
 * Shows an AMap map screen whose behaviour is driven by GeoPresenter. The activity builds the
 * title bar and map view, forwards its lifecycle events to the MapView, and implements the view
 * callbacks the presenter uses to reveal buttons, toggle progress indicators and set the title.
 * Clicks on back, send and my-location go straight back to the presenter. The presenter is
 * constructed before the layout exists, so each callback that touches a title-bar view returns
 * silently while that view is still null.
 */
package com.taobao.message.ui.biz.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.TBCircularProgress;

/**
 * Description: 地图类
 */

public class MapActivity extends FragmentActivity
    implements GeoPresenter.View {

    public MapView mMapView = null;
    private GeoPresenter mPresenter;

    private View mMapMyLocation;

    private TextView titleText;
    private TextView rightText;
    private TextView leftText;
    private TBCircularProgress progress;
    public ProgressDialog coProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added, which is why this
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mPresenter = new GeoPresenter(this);
        setContentView(R.layout.activity_im_map);
        initTitleView();
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView needs the saved state passed on here so it can restore itself.
        mMapView.onCreate(savedInstanceState);
        // This runs after mMapView.onCreate, so the presenter starts with a map view that has
        // already received its create call.
        mPresenter.onCreate();
    }

    private void initTitleView() {
        leftText = (TextView)findViewById(R.id.left_text);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackBtnClick();
            }
        });

        titleText = (TextView)findViewById(R.id.title_text);
        rightText = (TextView)findViewById(R.id.right_text);

        titleText.setText("位置");
        rightText.setText("发送");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSendBtnClick();
            }
        });
        // The send button starts hidden, and only showSendBtn makes it visible again.
        rightText.setVisibility(View.GONE);

        mMapMyLocation = findViewById(R.id.map_my_location);

        progress = (TBCircularProgress)findViewById(R.id.progress);
        // Clears the spinner's label so it shows no text.
        progress.setProgressText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mPresenter.onDestory();
    }

    @Override
    public AMap getMap() {
        return mMapView.getMap();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    /**
     * Shows the send button when the presenter asks. This also sets the click listener again to
     * the same presenter call.
     */
    @Override
    public void showSendBtn() {
        if (rightText == null) {
            return;
        }
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSendBtnClick();
            }
        });
    }

    /**
     * The my-location button is wired only here, so it does nothing until the presenter asks for
     * it.
     */
    @Override
    public void showMyLocationBtn() {
        if (mMapMyLocation == null) {
            return;
        }
        mMapMyLocation.setVisibility(View.VISIBLE);
        mMapMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onMyLocationClick();
            }
        });
    }

    @Override
    public void showProgress() {
        if (progress == null) {
            return;
        }
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progress == null) {
            return;
        }
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showFindLocationDialog() {
        // The dialog is created on the first call and reused after that, so repeated calls show
        // one dialog rather than stacking new ones.
        if (coProgressDialog == null) {
            coProgressDialog = new ProgressDialog(this);
        }
        coProgressDialog.setMessage("定位中..");
        coProgressDialog.show();
    }

    @Override
    public void hideFindLocationDialog() {
        // This does nothing if the dialog was never created or is already closed.
        if (coProgressDialog != null && coProgressDialog.isShowing()) {
            coProgressDialog.dismiss();
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleText == null) {
            return;
        }
        titleText.setText(title);
    }

    /**
     * Hands the map to the presenter as a plain ViewGroup.
     */
    @Override
    public ViewGroup getMapView() {
        return mMapView;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which serves as the presenter's Android context.
        return MapActivity.this;
    }
}

/*
 * Provides a screen for mocking the device location: the user enters a longitude and latitude,
 * looks up the matching location, and then switches mock mode on or off through
 * MockLocationHelper. Start values come from intent extras, else from the data URI's query, else
 * from the current location. The lookup runs on a plain thread and posts its result to the
 * handler, which shows it and stores it in location. The mock button only proceeds while the
 * entered numbers match that stored location, so changing them requires a new search first.
 */
package com.taobao.mocklocation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tools.ir.runtime.b;
import com.taobao.homeai.R;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.tao.TaobaoApplication;

import tb.MockLocationHelper;
import tb.MockSupport;

/**
 * Mocks the device location with an entered longitude and latitude.
 */
public class MockActivity extends Activity {

    static {
        b.a("com.taobao.passivelocation").a("com.taobao.passivelocation.PassiveLocationApplication", TaobaoApplication.sApplication);
    }


    /**
     * Message code used to pass a looked-up location from the search thread to the handler.
     */
    public static final int MSG_GEO_SUCCESS = 6666;

    public EditText longitudeInput;
    public EditText latitudeInput;
    public TextView searchView;
    public TextView mockView;
    public TextView cancelView;
    public TextView resultView;
    /**
     * Holds the last looked-up or starting location. The mock button compares the inputs against
     * it and, when it is set, mocks with this object instead of the raw text.
     */
    private TBLocationDTO location;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_search) {
                Toast.makeText(MockActivity.this, "search for: " +
                        "lon:" + longitudeInput.getText().toString()
                        + "|lat:" + latitudeInput.getText().toString(), Toast.LENGTH_SHORT).show();

                // isInputValid shows its own error toast, so empty or unparsable input ends here,
                // before parseDouble could throw on the worker thread.
                if (!isInputValid()) {
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Latitude is passed before longitude here, and the input text is read on
                        // this thread when it runs. A null result is still posted and then ignored
                        // by the handler.
                        TBLocationDTO location = MockLocationHelper.queryLocation(MockActivity.this, Double.parseDouble(latitudeInput.getText().toString()), Double.parseDouble(longitudeInput.getText().toString()));
                        Message msg = MockActivity.this.handler.obtainMessage(MSG_GEO_SUCCESS);
                        msg.obj = location;
                        MockActivity.this.handler.sendMessage(msg);
                    }
                }).start();
            } else if (v.getId() == R.id.tv_mock) {
                // Refuses to mock while the inputs are invalid or differ from the stored location,
                // showing a toast in either case.
                if (!isLocationUnchanged()) {
                    return;
                }
                // With no stored location, for example when values came from the intent and no
                // search has run, the raw strings are passed, longitude first.
                if(location == null){
                    MockLocationHelper.enableMock(MockActivity.this,longitudeInput.getText().toString() , latitudeInput.getText().toString());
                }else{
                    MockLocationHelper.enableMock(MockActivity.this,location);
                }
                Toast.makeText(MockActivity.this, "成功开启mock模式" + " lon:" + longitudeInput.getText().toString()
                        + "|lat:" + latitudeInput.getText().toString(), Toast.LENGTH_SHORT).show();
            } else if (v.getId() == R.id.tv_cancel) {
                MockLocationHelper.disableMock(MockActivity.this);
                Toast.makeText(MockActivity.this, "已成功退出mock模式", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Created with the default constructor, so it is bound to the looper of the thread that builds
     * the activity; handleMessage therefore updates views on that thread, not on the search
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_GEO_SUCCESS) {
                // A failed lookup posts null; instanceof is false for null, so nothing changes and
                // the earlier location stays.
                if (msg.obj != null && msg.obj instanceof TBLocationDTO) {
                    TBLocationDTO queriedLocation = (TBLocationDTO) msg.obj;
                    final String queriedData = MockLocationHelper.formatLocation(queriedLocation);
                    // Results are appended, so each search adds its line below the earlier ones.
                    resultView.setText(resultView.getText().toString() + "\n" +
                            queriedData + "\n");
                    // Storing the looked-up location is what lets isLocationUnchanged accept the
                    // same numbers afterwards.
                    location = queriedLocation;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MockSupport.isSupported()) {
            Toast.makeText(MockActivity.this, "当前不提供该功能!", Toast.LENGTH_SHORT).show();
            // finish only schedules the close; the rest of onCreate still runs and sets up the
            // views.
            finish();
        }
        setContentView(R.layout.activity_mock);
        bindViews();
        bindListeners();

        initFromIntent();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        String lon = intent.getStringExtra("lon");
        String lat = intent.getStringExtra("lat");
        // Extras are used only when both are present. If either is missing, both values are taken
        // from the data URI's lon and lat query parameters instead.
        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
            Uri uri = intent.getData();
            if (uri != null) {
                lon = uri.getQueryParameter("lon");
                lat = uri.getQueryParameter("lat");
            }
        }
        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
            // As the last fallback, the current location both fills the fields and becomes the
            // stored location, so mocking works without a search as long as the fields stay
            // unchanged.
            TBLocationDTO loc = MockLocationHelper.getCurrentLocation(this);
            if (loc != null) {
                lon = loc.getLongitude();
                lat = loc.getLatitude();
                this.location = loc;
            }
        }
            latitudeInput.setText(lat);
            longitudeInput.setText(lon);

    }

    private void bindViews() {
        longitudeInput = findViewById(R.id.et_lon);
        latitudeInput = findViewById(R.id.et_lat);
        searchView = findViewById(R.id.tv_search);
        mockView = findViewById(R.id.tv_mock);
        resultView = findViewById(R.id.tv_result);
        cancelView = findViewById(R.id.tv_cancel);
    }

    private void bindListeners() {
        searchView.setOnClickListener(clickListener);
        mockView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    /**
     * Returns true only when the inputs parse and either no location is stored or both parsed
     * numbers exactly equal the stored ones. Equality is by numeric value, so entered "120.10"
     * matches stored "120.1", while "120.11" gets a toast and false.
     */
    private boolean isLocationUnchanged() {
        if (isInputValid()) {
            if (location == null) {
                return true;
            } else {
                double enteredLon = Double.parseDouble(longitudeInput.getText().toString());
                double enteredLat = Double.parseDouble(latitudeInput.getText().toString());
                double lon = Double.parseDouble(location.getLongitude());
                double lat = Double.parseDouble(location.getLatitude());
                if (lon == enteredLon && lat == enteredLat) {
                    return true;
                } else {
                    Toast.makeText(this, "修改了经纬度,请先查询,再开启mock", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return false;
    }

    private boolean isInputValid() {
        final String lon = longitudeInput.getText().toString();
        final String lat = latitudeInput.getText().toString();
        // Both fields must be non-empty and parse as doubles. Text such as "abc" throws
        // NumberFormatException, which is caught here and yields a toast and false.
        if (!(TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat))) {
            try {
                Double.parseDouble(lon);
                Double.parseDouble(lat);
                return true;
            } catch (Exception ignore) {
                Toast.makeText(this, "lon或者lat输入不合法!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "lon或者lat不能为空!", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}

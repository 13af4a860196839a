/*
 * Collects a new delivery address (contact name, mobile number, a picked location and door
 * details), validates it, posts it to the add-address service and returns the created address to
 * the caller through setResult. onCreate reads optional coordinates, a city, a return-format flag
 * and a start bundle from the intent extras; the start bundle's appId and startParams go into both
 * network requests. The location comes either from the device or from SearchAddressActivity via
 * onActivityResult with request code 1114. A device fix is the last known one or a single network
 * update, converted to GCJ-02 and resolved to the nearest POI. addrInfo and the longitude/latitude
 * fields are shared state: text watchers, location callbacks and the search result write them, and
 * submit reads them. onDestroy nulls addrInfo, and the submit callback checks for that before
 * using it.
 */
package com.alibaba.triver.ebiz;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.model.AddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.alibaba.triver.ebiz.request.AddAddrDataConverter;
import com.alibaba.triver.ebiz.request.AddAddrParams;
import com.alibaba.triver.ebiz.request.AddAddrRspData;
import com.alibaba.triver.ebiz.request.PoiNearbyReq;
import com.alibaba.triver.ebiz.request.PoiNearbyRspData;
import com.alibaba.triver.ebiz.request.PoiNearbyRequest;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;
import com.alibaba.triver.ebiz.utils.AddressUtils;
import com.alibaba.triver.kit.api.utils.ToastUtils;
import com.taobao.homeai.R;

import java.util.List;

import app.media.ResultCallback;

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener{

    private View mainView;//点击空白处收起软键盘
    /**
     * Made visible again by onActivityResult after the search page returns.
     */
    private View contentView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView locationText;//定位textView
    private ImageView locationGuideIcon;//定位图标，同时也是导航
    private EditText detailEdit;//详细门牌信息
    private TextView submitButton;

    /**
     * Form values as they change: fullName and mobile from the text watchers,
     * addressDetail/city/divisionCode from the nearest POI or the search-page pick, deliverId from
     * the submit response. Set to null in onDestroy.
     */
    private AddrInfo addrInfo = new AddrInfo();
    /**
     * Coordinates used at submit and when opening the search page; 0 means unknown. Set from
     * intent extras, from a converted device fix, or from the address picked on the search page.
     */
    private double longitude = 0;// 经度
    private double latitude = 0;// 纬度
    /**
     * openSearchAddress forwards the coordinates only while this is non-null.
     */
    private String autoFillCity = null;// 根据经纬度自动定位的城市

    private LocationManager locationManager;

    /**
     * Read by returnResult: false sends one serializable "deliverAddress" extra, true sends each
     * field as its own string extra.
     */
    private boolean returnFields = false;//退出本页面，返回的类型
    private String fromSource;
    /**
     * Holds province, area and street from the last search-page pick, which buildArriveInfo
     * copies. It starts as an empty instance, so those fields come from that instance until a pick
     * arrives.
     */
    private DeliverAddrProvider.ArriveAddressInfo arriveInfo = new DeliverAddrProvider.ArriveAddressInfo();

    /**
     * Supplies appId and startParams to both requests and is forwarded to the search page; it
     * stays null if the extra is absent or unreadable.
     */
    private StartClientBundle startBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.triver_gethome_add_address_book_main);

        initActionBar();
        initViews();

        // All five reads share one try block. If getExtras returns null, the first read throws and
        // all fields keep their defaults. A missing key just yields 0, false or null.
        try {
            longitude = getIntent().getExtras().getDouble("addressAutoFillLon");
            latitude = getIntent().getExtras().getDouble("addressAutoFillLat");
            autoFillCity = getIntent().getExtras().getString("addressAutoFillCity");
            returnFields = getIntent().getExtras().getBoolean("addressReturnFields");
            fromSource =  getIntent().getExtras().getString("from");
        } catch (Exception e) {
            RVLogger.e("TRiverAddAddress", "onCreate: ", e);
        }

        // A separate try, so a failure reading the start bundle does not undo the values read
        // above.
        try {
            startBundle = (StartClientBundle) BundleUtils.getParcelable(getIntent().getExtras(), "ariverStartBundle");
        } catch (Exception e) {
            RVLogger.e("TRiverAddAddress", e);
        }

        // Fetched last; requestLocation and onDestroy rely on it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The default title is blanked and replaced by a custom centered view whose text is set
        // below.
        actionBar.setTitle("");
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.CENTER);
        View view = this.getLayoutInflater().inflate(R.layout.triver_gethome_search_actionbar, null);
        TextView mTitle = (TextView) view.findViewById(R.id.gethome_home_actionbar_address_text);
        mTitle.setText("添加新地址");
        actionBar.setCustomView(view, layoutParams);
    }

    private void initViews() {

        mainView = findViewById(R.id.add_address_main);
        // Returns false so the touch is not consumed; any touch on the background hides the
        // keyboard as a side effect.
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        contentView = findViewById(R.id.home_add_address_content);

        nameEdit = (EditText) findViewById(R.id.home_add_address_contact_person_edit);
        nameEdit.addTextChangedListener(nameWatcher);
        // Passes the current field value to updateHint, so the hint is hidden while the field is
        // focused and empty.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (addrInfo != null) {
                    updateHint(v, hasFocus, addrInfo.fullName);
                }
            }
        });
        nameEdit.setOnClickListener(this);
        // The tag holds the hint text to restore later. It starts as the required-field marker,
        // and updateHint and the watcher overwrite it with the current hint before clearing it.
        nameEdit.setTag("必填");

        phoneEdit = (EditText) findViewById(R.id.home_add_address_phone_edit);
        phoneEdit.addTextChangedListener(phoneWatcher);
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (addrInfo != null) {
                    updateHint(v, hasFocus, addrInfo.mobile);
                }
            }
        });
        phoneEdit.setOnClickListener(this);
        phoneEdit.setTag("必填");

        locationText = (TextView) findViewById(R.id.home_add_address_select_loc);
        locationText.setOnClickListener(this);

        locationGuideIcon = (ImageView) findViewById(R.id.home_add_address_select_loc_guide);
        locationGuideIcon.setOnClickListener(this);

        detailEdit = (EditText) findViewById(R.id.home_add_address_detail_bc_edit);
        detailEdit.setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.home_address_book_add_newaddr_btn);
        submitButton.setOnClickListener(this);
    }

    /**
     * Copies every edit into addrInfo.fullName. When the field becomes empty, any current hint is
     * saved to the tag and then cleared, so updateHint can restore it when focus leaves.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            addrInfo.fullName = s.toString();
            if (addrInfo.fullName == null || addrInfo.fullName.isEmpty()) {
                // If the hint was already cleared, text is empty and the tag saved earlier is
                // kept.
                String text = nameEdit.getHint().toString();
                if (!text.isEmpty()) {
                    nameEdit.setTag(text);
                }
                nameEdit.setHint("");
            }
        }
    };

    /**
     * Same pattern as nameWatcher, writing addrInfo.mobile and using phoneEdit's hint and tag.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            addrInfo.mobile = s.toString();
            if (addrInfo.mobile == null || addrInfo.mobile.isEmpty()) {
                String text = phoneEdit.getHint().toString();
                if (!text.isEmpty()) {
                    phoneEdit.setTag(text);
                }
                phoneEdit.setHint("");
            }
        }
    };

    private void requestLocation() {
        // Without fine-location permission, asks for it with code 114 and stops;
        // onRequestPermissionsResult calls back here once it is granted. With permission, tries
        // the last known fix from enabled providers in order: GPS, then network, then passive. The
        // first non-null fix is applied.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddAddressActivity.this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},114);
        } else {
            Location location=null;
            List<String> providers = locationManager.getProviders(true);
            if(providers.contains(LocationManager.GPS_PROVIDER)){
                //如果是GPS
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if(location == null && providers.contains(LocationManager.NETWORK_PROVIDER)){
                //如果是Network
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if(location == null && providers.contains(LocationManager.PASSIVE_PROVIDER)){
                //如果是被动
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            if (location != null) {
                applyLocation(location);
                return;
            }
            // No cached fix: subscribes to network updates every 3000 ms with no minimum distance.
            // The listener unregisters itself after the first fix.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000,0, locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 114, sent by requestLocation, is handled; index 0 is the single permission
        // requested there.
        if(requestCode == 114){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){//同意权限申请
                requestLocation();
            }else{//拒绝权限申请
                // On API 23 and above, a dialog offers to open the app settings screen. Below
                // that, the tip text is handed to AddressUtils.copyText instead.
                if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = AddressUtils.buildAppSettingsIntent(AddAddressActivity.this);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setMessage(getString(R.string.triver_address_location_tips)).setCancelable(true).create().show();
                }else{
                    AddressUtils.copyText(this, getString(R.string.triver_address_location_tips));
                }
            }
        }
    }

    /**
     * Only onLocationChanged acts. It applies the fix and then removes itself, so each
     * requestLocationUpdates call delivers at most one applied fix.
     */
    private LocationListener  locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        //Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
        }
        //Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
        }
        //当坐标改变时触发此函数
        @Override
        public void onLocationChanged(Location location) {
            applyLocation(location);
            locationManager.removeUpdates(locationListener);
        }
    };

    /**
     *
     * 根据用户授权获取的经纬度搜索附近的位置信息
     */
    private void applyLocation(Location location) {
        // Converts the WGS-84 fix through AddressUtils.wgs84ToGcj02, which returns latitude at
        // index 0 and longitude at index 1. A conversion exception leaves both at 0. cityStr ends
        // as null whenever a location is given, so autoFillCity becomes null here and
        // openSearchAddress later opens the search page without coordinates.
        String cityStr = "";
        double longitude = 0;
        double latitude = 0;

        if (location != null) {
            try {
                double[] latlon =AddressUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
                latitude = latlon[0];
                longitude = latlon[1];
            } catch (Exception e) {
                RVLogger.e("TRiverAddAddress","onGDLocation: ",e);
            }
            cityStr = null;
        }

        // 根据定位结果同步数据到页面上
        if (longitude != 0 || latitude != 0) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.autoFillCity = cityStr;
            searchNearbyPoi(longitude,latitude);
        }
    }

    /**
     * 根据经纬度查询附近的点
     */
    private void searchNearbyPoi(double longitude, double latitude) {
        // Asks for up to two POIs near the GCJ-02 point with extensions enabled. A null
        // startBundle sends null appId and startParams.
        PoiNearbyReq poiNearbyReq = new PoiNearbyReq(startBundle != null ? startBundle.appId : null,
                startBundle != null ? startBundle.startParams : null);
        // 需查询的附近Poi数目
        poiNearbyReq.count = 2L;
        poiNearbyReq.latitude = latitude;
        poiNearbyReq.longitude = longitude;
        // 页面请求extensions是true
        poiNearbyReq.extensions = true;

        new PoiNearbyRequest(poiNearbyReq, new ResultCallback<PoiNearbyRspData, JSONObject>() {

            @Override
            public void onSuccess(PoiNearbyRspData rspData) {
                // A null, empty or missing POI list leaves the form unchanged; onError likewise
                // does nothing.
                if (rspData == null || rspData.pois == null || rspData.pois.size() <= 0) {
                    return;
                }

                // 取相近的第一个POI
                WlcPoiNearbyInfo poiInfo = rspData.pois.get(0);
                // The first POI fills the label and addrInfo's addressDetail, city and
                // divisionCode, which validation and submit read.
                locationText.setText(poiInfo.getName());
                locationText.setGravity(Gravity.LEFT);
                addrInfo.addressDetail = poiInfo.getName();
                addrInfo.city = poiInfo.getCityname();
                addrInfo.divisionCode = poiInfo.getAdcode();
            }

            @Override
            public void onError(String errCode, String errDesc, JSONObject errExtra) {

            }
        }).execute();
    }

    /**
     * 检查填写的地址信息是否有效
     */
    private boolean validateAddress(AddrInfo addr) {
        // 检查姓名是否存在以及长度是否有效
        if (addr.fullName == null || addr.fullName.isEmpty() || (addr.fullName.length() < 2)) {
            // Checks run in order and stop at the first failure, each showing a dismiss-only
            // dialog. The rules: name length 2 to 15; mobile exactly 11 characters starting with
            // '1'; both a picked location and door text present; their combined length at most 30.
            // Example: a one-character name fails here, and a 16-character name fails the next
            // check.
            new AlertDialog.Builder(AddAddressActivity.this).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(getString(R.string.triver_address_input_people_name_short)).setCancelable(true).create().show();
            return false;
        }

        // 检查姓名是否超过长度限制
        if (addr.fullName.length() > 15) {

            new AlertDialog.Builder(AddAddressActivity.this).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(getString(R.string.triver_address_input_people_name_long)).setCancelable(true).create().show();
            return false;
        }

        // 检查手机号是否有效
        String mobile0;
        if (addr.mobile == null || addr.mobile.isEmpty()) {
            mobile0 = null;
        } else {
            // mobile0 is the first character, or null for an empty number, so the check below
            // never indexes an empty string. "13800000000" passes; "23800000000" or a 10-digit
            // number fails.
            mobile0 = addr.mobile.substring(0, 1);
        }
        if (addr.mobile == null || addr.mobile.isEmpty() || addr.mobile.length() != 11
                || mobile0 == null || !mobile0.equals("1")) {
            new AlertDialog.Builder(AddAddressActivity.this).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(getString(R.string.triver_address_input_people_mobile_error)).setCancelable(true).create().show();
            return false;
        }

        // 检查地址详情是否填写了
        String fullAddress = addr.addressDetail + detailEdit.getText().toString();
        // fullAddress joins the location name and door text with no separator, while submitAddress
        // inserts a space. A 20-character location plus 10-character door text is 30 here and
        // passes, and 31 characters are then submitted.
        if (addr.addressDetail == null || addr.addressDetail.isEmpty() || detailEdit.getText().toString().isEmpty()) {
            new AlertDialog.Builder(AddAddressActivity.this).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(getString(R.string.triver_address_input_people_detail_address)).setCancelable(true).create().show();
            return false;
        }

        // 详细地址如果过长
        if (fullAddress.length() > 30) {
            new AlertDialog.Builder(AddAddressActivity.this).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(getString(R.string.triver_address_input_people_max_detail_address)).setCancelable(true).create().show();

            return false;
        }

        // A zero coordinate only warns; validation still returns true. Either axis being exactly 0
        // triggers the toast.
        if (longitude == 0 || latitude == 0) {
            ToastUtils.showToast(this, "经纬度坐标为0, 可能无法添加该地址~");
        }
        return true;
    }

    /**
     * 提交用户填写的地址信息
     */
    private void submitAddress(AddrInfo addr) {
        // Sends the name, the mobile, the addrInfo location name plus a space plus the door text,
        // and the coordinates via String.valueOf. For example, 0 is sent as "0.0".
        AddAddrParams addAddrParams = new AddAddrParams(startBundle != null ? startBundle.appId : null,
                startBundle != null ? startBundle.startParams : null);

        addAddrParams.fullName = addr.fullName;
        addAddrParams.mobile = addr.mobile;// 手机号
        addAddrParams.addressDetail = addrInfo.addressDetail+" "+detailEdit.getText().toString();
        addAddrParams.longitude = String.valueOf(longitude);
        addAddrParams.latitude = String.valueOf(latitude);
        AddAddrDataConverter addrDataConverter = new AddAddrDataConverter(addAddrParams, new ResultCallback<AddAddrRspData, JSONObject>() {
            @Override
            public void onSuccess(AddAddrRspData addAddrRspData) {
                // addrInfo is null after onDestroy, so a late response must not touch it.
                if (addrInfo == null) {
                    return;
                }
                // A response without addressId counts as failure. On success the id is stored as
                // deliverId and the page finishes with the built result.
                if (addAddrRspData != null && addAddrRspData.addressId != null) {
                    addrInfo.deliverId = addAddrRspData.addressId;
                    DeliverAddrProvider.ArriveAddressInfo arriveInfo = buildArriveInfo(addrInfo);
                    returnResult(AddAddressActivity.this, arriveInfo, returnFields);
                } else {
                    ToastUtils.showToast(AddAddressActivity.this, "添加新地址错误");
                }

            }

            @Override
            public void onError(String errCode, String errDesc, JSONObject errExtra) {
                // Errors only show errDesc, so the page stays open and the user can submit again.
                ToastUtils.showToast(AddAddressActivity.this, errDesc);
            }
        });

        addrDataConverter.execute();
    }

    /**
     * 创建地址数据结构实例
     */
    private DeliverAddrProvider.ArriveAddressInfo buildArriveInfo(AddrInfo addr) {
        // Returns null only for a null argument. name takes fullName and address takes
        // addressDetail. province, area and street are copied from the arriveInfo field, i.e. the
        // search-page pick. Coordinates come from the activity fields, not from addr, and status
        // is fixed at 0.
        if (addr != null) {
            DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo = new DeliverAddrProvider.ArriveAddressInfo();
            arriveAddressInfo.addressid = addr.deliverId;
            arriveAddressInfo.name = addr.fullName;//地址简称
            arriveAddressInfo.address = addr.addressDetail;//详细信息
            arriveAddressInfo.city = addr.city;
            arriveAddressInfo.cityCode = addr.divisionCode;
            //如果记录了该地址的省市县信息
            if(arriveInfo != null){
                arriveAddressInfo.province = arriveInfo.province;
                arriveAddressInfo.area = arriveInfo.area;
                arriveAddressInfo.street = arriveInfo.street;
            }
            arriveAddressInfo.lon = String.valueOf(longitude);
            arriveAddressInfo.lat = String.valueOf(latitude);
            arriveAddressInfo.tel = addr.mobile;
            arriveAddressInfo.status = 0;
            return arriveAddressInfo;
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Back only hides the keyboard when an input method is active and the window's soft input
        // mode is exactly SOFT_INPUT_STATE_HIDDEN. Otherwise normal back handling runs and closes
        // the page.
        if (imm.isActive() && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    private void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void updateHint(View v, boolean hasFocus, String address) {
        // The tag acts as hint storage. On focus with an empty value, the hint is saved to the tag
        // and cleared. On focus with a value, the tag is put back as the hint. On blur with an
        // empty value, the tag is restored. Example: focusing an empty field blanks the hint, and
        // leaving it still empty shows the saved hint again.
        EditText editText = (EditText) v;
        if (hasFocus) {
            if (address == null || address.isEmpty()) {
                String text = editText.getHint().toString();
                editText.setTag(text);
                editText.setHint("");
            } else {
                String tag = editText.getTag().toString();
                editText.setHint(tag);
            }
        } else {
            if (address == null || address.isEmpty()) {
                editText.setHint(editText.getTag().toString());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so no fix arrives after destroy. Nulling addrInfo makes the
        // pending submit callback return early.
        super.onDestroy();
        arriveInfo = null;
        addrInfo = null;
        if(locationManager !=null){
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    /**
     * actionBar点击动作
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the page, and super is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选地址返回
        if (resultCode == RESULT_OK) {
            if (requestCode == 1114) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                DeliverAddrProvider.ArriveAddressInfo info = (DeliverAddrProvider.ArriveAddressInfo)bundle.get("deliverSearch");
                if (info == null) {
                    return;
                }
                addrInfo.addressDetail = info.name;
                addrInfo.city = info.city;
                addrInfo.divisionCode = info.cityCode;
                arriveInfo = info;// 使用省市区信息
                double lon= 0;
                double lat = 0;
                // A parse exception stops at that value, leaving it and any later one at 0. For
                // example, lon "120.1" with lat "x" yields 120.1 and 0.
                try {
                    lon = TextUtils.isEmpty(info.lon)?0:new Double(info.lon);
                    lat = TextUtils.isEmpty(info.lat)?0:new Double(info.lat);
                } catch (Exception e) {
                }
                this.longitude = lon;
                this.latitude = lat;

                contentView.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                locationText.setText(addrInfo.addressDetail);
                locationText.setGravity(Gravity.LEFT);
            }
        }
        // Runs for every result that does not return early above, including a cancel, so the
        // submit button hidden by openSearchAddress comes back.
        contentView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * 选择收获地址
     *
     */
    private void openSearchAddress() {
        // Hides submit until onActivityResult shows it again. Coordinates and city are forwarded
        // only when both axes are non-zero and a city is known; otherwise only the start bundle is
        // passed. Both paths use code 1114.
        submitButton.setVisibility(View.GONE);
        Intent intent = null;
        if ((longitude == 0) || (latitude == 0) || (autoFillCity == null)) {
            Bundle bundle = new Bundle();
            intent = new Intent(this, SearchAddressActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("ariverStartBundle", startBundle);
            startActivityForResult(intent, 1114);
        } else {// 携带有效 经纬度城市信息
            Bundle bundle = new Bundle();
            bundle.putDouble("search_address_lon", longitude);
            bundle.putDouble("search_address_lat", latitude);
            bundle.putString("search_address_city", autoFillCity);
            bundle.putBoolean("search_address_intry", false);

            intent = new Intent(this, SearchAddressActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("ariverStartBundle", startBundle);
            startActivityForResult(intent, 1114);
        }
    }

    /**姓名当前获取焦点*/
    private  void  focusNameEdit(){
        // Makes the field focusable, focuses it and toggles the soft keyboard. Toggling flips the
        // keyboard's current state rather than forcing it open.
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**手机号当前获取焦点*/
    private  void  focusPhoneEdit(){
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        // Each field click first hides the keyboard, then focuses the field and toggles the
        // keyboard. The location label and its icon both open the search page. Submit validates
        // before posting.
        int id = view.getId();
        if(id == R.id.home_add_address_contact_person_edit){//联系人
            hideKeyboard();
            focusNameEdit();
        }else if(id == R.id.home_add_address_phone_edit){//手机号
            hideKeyboard();
            focusPhoneEdit();
        }else if(id == R.id.home_add_address_select_loc){//定位textView
            hideKeyboard();
            openSearchAddress();
        }else if(id == R.id.home_add_address_select_loc_guide){//导航图标
            hideKeyboard();
            openSearchAddress();
        }else if(id == R.id.home_add_address_detail_bc_edit){//门牌号信息
            hideKeyboard();
            detailEdit.setFocusable(true);
            detailEdit.setFocusableInTouchMode(true);
            detailEdit.requestFocus();
            InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }else if(id == R.id.home_address_book_add_newaddr_btn) {//提交
            if (validateAddress(addrInfo)) {
                // A fixed postal code is stored on the form object before submitting.
                addrInfo.post = "000000";
                submitAddress(addrInfo);
            }
        }
    }


    /**
     * 提交后更新结果
     */
    private void returnResult(Activity activity, DeliverAddrProvider.ArriveAddressInfo arriveInfo,boolean returnFields) {
        // Does nothing when either argument is null. Otherwise it sets RESULT_OK with either a
        // single serializable "deliverAddress" extra or twelve separate string extras, then
        // finishes the given activity.
        if (activity != null && arriveInfo != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if(!returnFields){//直接返回的标准收货地址信息
                bundle.putSerializable("deliverAddress", arriveInfo);
            }else{//逐个字段返回
                bundle.putString("id", arriveInfo.id);
                bundle.putString("name", arriveInfo.name);
                bundle.putString("address", arriveInfo.address);
                bundle.putString("city", arriveInfo.city);
                bundle.putString("lon", arriveInfo.lon);
                bundle.putString("lat", arriveInfo.lat);
                bundle.putString("tel", arriveInfo.tel);
                bundle.putString("cityCode", arriveInfo.cityCode);
                bundle.putString("addressid", arriveInfo.addressid);
                bundle.putString("province", arriveInfo.province);
                bundle.putString("area", arriveInfo.area);
                bundle.putString("street", arriveInfo.street);
            }
            intent.putExtras(bundle);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }
}

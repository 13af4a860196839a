/*
 * Lets the user pick an address from nearby or keyword-searched points of interest (POIs) and
 * returns it to the calling activity. On create it reads the start position, city and mode from
 * the intent extras. With a usable position it queries nearby POIs; otherwise it first gets a
 * device location, asking for permission if needed. The first nearby POI fills a current-location
 * header and the rest fill a list, while the search action runs a city-scoped keyword query into a
 * second list. Picking any entry copies that POI into addrInfo and the lon/lat strings, maps them
 * to an ArriveAddressInfo and finishes with it as a RESULT_OK extra.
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
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.adapter.KeyWordSearchAdapter;
import com.alibaba.triver.ebiz.model.AddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.alibaba.triver.ebiz.request.PoiKeywordReq;
import com.alibaba.triver.ebiz.request.PoiKeywordRspData;
import com.alibaba.triver.ebiz.request.PoiNearbyReq;
import com.alibaba.triver.ebiz.request.PoiNearbyRspData;
import com.alibaba.triver.ebiz.request.PoiKeywordRequest;
import com.alibaba.triver.ebiz.request.PoiNearbyRequest;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;
import com.alibaba.triver.ebiz.utils.AddressUtils;
import com.taobao.homeai.R;

import java.util.List;

import app.media.ResultCallback;

/**
 * Acts as the click listener for the search box, the clear and cancel buttons and the header's
 * current-location row; onClick dispatches on the view id.
 */
public class SearchAddressActivity extends AppCompatActivity implements View.OnClickListener {
    private View addressSearchView;                 // full address search view
    private EditText searchEditText;                // search input
    private ImageView clearButton;                  // clear input
    private TextView cancelButton;                  // cancel search
    private View nearbyLocationView;                // nearby locations
    private View listHeaderView;                    // header view
    private View currentLocationView;               // current location entry in the header
    private TextView currentLocationName;           // current location
    private TextView currentLocationDetail;         // current address
    private View locationErrorView;                 // location error
    private Button retryButton;                     // retry flush
    private View locationErrorView2;                // nearby location failed
    private ListView nearbyList;                    // nearby locations
    private KeyWordSearchAdapter nearbyAdapter;     // nearby locations
    private ListView searchResultList;              // search result list
    private KeyWordSearchAdapter keywordAdapter;    // keyword search result adapter
    /**
     * Page number sent with keyword requests; each fresh search (search action or retry) resets it
     * to 1 and clears the result adapter first, so results for different keywords are not mixed.
     */
    private int page = 1;                           // current request page for search
    private String keyword = null;                  // search keyword
    /**
     * City used for keyword search. It falls back to the built-in default when the intent has
     * none, and is replaced by the city of the first nearby POI once nearby results arrive.
     */
    private String city = "北京";                   // current city
    /**
     * Filled by fillAddrFromPoi from whichever POI is picked and then mapped into the returned
     * result; nulled in onDestroy.
     */
    private AddrInfo addrInfo = new AddrInfo();     // currently selected Address info
    /**
     * Address text of the last shown or picked POI; fillAddrFromPoi copies it into
     * addrInfo.addressDetail, so it must be set before that call.
     */
    private String address = null;                  // address
    /**
     * POI shown in the header row and returned when that row is tapped; until nearby results
     * arrive it is the empty instance created here.
     */
    private WlcPoiNearbyInfo selectedPoi = new WlcPoiNearbyInfo(); // current selected location
    /**
     * Optional start bundle from the extras; its appId and startParams go into every POI request,
     * or nulls when it is absent.
     */
    private StartClientBundle startBundle;          // triver param

    /**
     * Position used for the nearby query. 0.0 on either axis counts as no position, so loadNearby
     * then asks the device for a location.
     */
    private double longitude = 0.0;                 // currently user's location
    private double latitude = 0.0;
    /**
     * Coordinates of the picked POI as text, split from its location string; these, not the double
     * fields, go into the returned address.
     */
    private String lon = null;
    private String lat = null;

    /**
     * Chooses which of the two fixed action bar titles setupActionBar shows.
     */
    private boolean isFromEntry = false;            // editing an existing address
    private LocationManager locationManager;
    private String sourceFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.triver_gethome_address_search_main);

        // All extras are read in one try block. With no extras the first call throws and every
        // field keeps its default; a throw partway through keeps the values already read.
        try {
            longitude = getIntent().getExtras().getDouble("search_address_lon");
            latitude = getIntent().getExtras().getDouble("search_address_lat");
            city = getIntent().getExtras().getString("search_address_city");
            // A missing or empty city falls back to the same default as the field initializer,
            // since getString gives null for an absent key.
            if (city == null || city.isEmpty()) {
                city = "北京";
            }
            isFromEntry = getIntent().getExtras().getBoolean("search_address_intry");
            sourceFrom = getIntent().getExtras().getString("from");
        } catch (Exception e) {

        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        try {
            // A missing or unreadable bundle is logged and leaves startBundle null.
            startBundle = (StartClientBundle) BundleUtils.getParcelable(getIntent().getExtras(), "ariverStartBundle");
        } catch (Exception e) {
            RVLogger.e("WMLSearchAddressActivit", e);
        }

        // Order matters: the title depends on isFromEntry read above, and initData switches views
        // that initViews looks up.
        setupActionBar();
        initViews();
        initData();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.CENTER);

        View actionbar = getLayoutInflater().inflate(R.layout.triver_gethome_search_actionbar, null);
        TextView searchTerm = (TextView) actionbar.findViewById(R.id.gethome_home_actionbar_address_text);
        if (isFromEntry) {
            searchTerm.setText("修改地址");
        } else {
            searchTerm.setText("添加新地址");
        }

        actionBar.setCustomView(actionbar, layoutParams);
    }

    private void initViews() {
        addressSearchView = findViewById(R.id.home_address_book_search);
        searchEditText = (EditText) addressSearchView.findViewById(R.id.gethome_search_term1);
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Editor actions are handed to onEditorAction2, whose return value decides whether the
        // action is consumed.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return onEditorAction2(v, actionId, event);
            }
        });
        // Taps on the search box go to onClick, which turns focus on and opens the keyboard.
        searchEditText.setOnClickListener(this);

        clearButton = (ImageView) addressSearchView.findViewById(R.id.clear_search1);
        // The clear and cancel buttons start hidden; the text watcher shows the clear button, and
        // a tap on the search box shows cancel.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        cancelButton = (TextView) addressSearchView.findViewById(R.id.gethome_address_search_cencel_button1);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(View.GONE);

        nearbyLocationView = findViewById(R.id.home_location_on);
        // Picking a nearby entry fills addrInfo from that POI and finishes at once with it as the
        // result; address is set first because fillAddrFromPoi copies it.
        nearbyAdapter = new KeyWordSearchAdapter(this, new KeyWordSearchAdapter.OnKeyWordClickListener() {
            @Override
            public void onItemSelected(WlcPoiNearbyInfo nearInfo, int showType, boolean isSnap) {
                address = nearInfo.getAddress();
                fillAddrFromPoi(nearInfo);
                DeliverAddrProvider.ArriveAddressInfo resultAddr = toArriveAddress(addrInfo);
                finishWithResult(SearchAddressActivity.this, resultAddr);
            }
        });
        nearbyList = (ListView) nearbyLocationView.findViewById(R.id.gethome_nearby_address_content);
        listHeaderView = getLayoutInflater().inflate(R.layout.triver_gethome_address_search_list_header, null);
        // The header holding the current-location row is added before setAdapter, which older
        // ListView versions require; the header row is not part of nearbyAdapter's data.
        nearbyList.addHeaderView(listHeaderView);
        nearbyList.setAdapter(nearbyAdapter);

        // keyword search result list view
        keywordAdapter = new KeyWordSearchAdapter(this, new KeyWordSearchAdapter.OnKeyWordClickListener() {
            @Override
            public void onItemSelected(WlcPoiNearbyInfo poiInfo, int showType, boolean swipable) {
                address = poiInfo.getAddress();
                fillAddrFromPoi(poiInfo);
                finishWithResult(SearchAddressActivity.this, toArriveAddress(addrInfo));
            }
        });

        currentLocationView = listHeaderView.findViewById(R.id.gethome_cur_location_address);
        currentLocationView.setOnClickListener(this);
        currentLocationName = (TextView) listHeaderView.findViewById(R.id.gethome_cur_location_address_name);
        currentLocationDetail = (TextView) listHeaderView.findViewById(R.id.gethome_cur_location_address_detail);

        searchResultList = (ListView) findViewById(R.id.gethome_address_search_result);
        searchResultList.setAdapter(keywordAdapter);
        locationErrorView = findViewById(R.id.home_location_error);
        retryButton = (Button) locationErrorView.findViewById(R.id.gethome_location_search_net_error_flush);
        // Retry sits inside locationErrorView, which keyword errors show; it clears earlier
        // results and repeats page 1 for the current keyword.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordAdapter.clearData();
                page = 1;
                requestKeywordSearch();
            }
        });

        locationErrorView2 = findViewById(R.id.home_location_error2);

    }

    private void initData() {
        loadNearby();
    }
    // load nearby options
    private void loadNearby() {
        // Zero on either coordinate or a null city means there is no usable start point. City is
        // checked because showNearbyPois overwrites it with the POI's city name.
        if (longitude == 0.0 || latitude == 0.0 || city == null) {
            // try to load current location
            requestLocation();
            return;
        } else {
            locationErrorView.setVisibility(View.GONE);
            locationErrorView2.setVisibility(View.GONE);
            nearbyLocationView.setVisibility(View.VISIBLE);
            // The stored position is queried directly, without asking the device for a location.
            searchNearby(longitude, latitude);
        }
    }

    private void requestLocation() {
        // Without fine-location permission the method only asks for it; onRequestPermissionsResult
        // calls it again under code 115 once permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(this, permission, 115);
            return;
        }

        // getProviders(true) returns only enabled providers. Cached fixes are tried in the order
        // GPS, network, passive, and the first non-null fix is used at once.
        List<String> permissions = locationManager.getProviders(true);
        Location lastLocation = null;
        if (permissions.contains(LocationManager.GPS_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (lastLocation == null && permissions.contains(LocationManager.NETWORK_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        if (lastLocation == null && permissions.contains(LocationManager.PASSIVE_PROVIDER)) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        if (lastLocation != null) {
            handleLocation(lastLocation);
            return;
        }
        // With no cached fix, it asks the network provider for updates at least 3000 ms apart with
        // no minimum distance; the listener removes itself after the first fix.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 115:
                // An empty grantResults, which a cancelled request can give, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    // tips
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                        // On API 23 and later, denial shows a cancelable dialog whose single
                        // button opens the settings intent built by AddressUtils; below that, the
                        // tip text is passed to AddressUtils.copyText.
                        AlertDialog dlg = new AlertDialog.Builder(this)
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(AddressUtils.buildAppSettingsIntent(SearchAddressActivity.this));
                                        dialog.dismiss();
                                    }
                                })
                                .setMessage(getString(R.string.triver_address_location_tips))
                                .setCancelable(true)
                                .create();
                        dlg.show();

                    } else {
                        AddressUtils.copyText(this, getString(R.string.triver_address_location_tips));
                    }
                }
                break;
            default:
                break;
        }
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Unregistering after one fix makes this a one-shot request; onDestroy also removes
            // the listener in case no fix ever comes.
            handleLocation(location);
            locationManager.removeUpdates(locationListener);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    private void handleLocation(Location location) {
        double lat = 0.0;
        double lon = 0.0;

        if (location != null) {
            try {
                // The fix goes through AddressUtils.wgs84ToGcj02; index 0 of the result is taken
                // as latitude and index 1 as longitude. If the conversion throws, both stay 0.0.
                double[] wgs84 = AddressUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
                lat = wgs84[0];
                lon = wgs84[1];
            } catch (Exception e) {
                RVLogger.e("WMLSearchAddressActivit", "onGDLocation: ", e);
            }
            // The stored position is overwritten even when conversion failed, so a failure leaves
            // 0.0 and the next loadNearby asks the device again.
            longitude = lon;
            latitude = lat;
        }

        // ui feedback
        locationErrorView.setVisibility(View.GONE);
        locationErrorView2.setVisibility(View.GONE);
        // A null location or a zero coordinate hides the nearby panel without showing either error
        // view.
        if (lat != 0.0 && lon != 0.0) {
            nearbyLocationView.setVisibility(View.VISIBLE);
            searchNearby(lon, lat);
        } else {
            nearbyLocationView.setVisibility(View.GONE);
        }
    }

    private void searchNearby(double longitude, double latitude) {
        // appId and startParams come from the start bundle when it is present, otherwise null;
        // count is set to 20.
        PoiNearbyReq nearbyReq = new PoiNearbyReq(startBundle != null ? startBundle.appId : null, startBundle != null ? startBundle.startParams : null);
        nearbyReq.count = 20l;
        nearbyReq.longitude = longitude;
        nearbyReq.latitude = latitude;
        nearbyReq.extensions = true;

        PoiNearbyRequest request = new PoiNearbyRequest(nearbyReq, new ResultCallback<PoiNearbyRspData, JSONObject>() {
            @Override
            public void onSuccess(PoiNearbyRspData data) {
                // Null data, a null list or an empty list is handled like a request error: the
                // nearby panel is hidden and the second error view is shown.
                if (data == null || data.pois == null || data.pois.size() <= 0) {
                    nearbyLocationView.setVisibility(View.GONE);
                    locationErrorView2.setVisibility(View.VISIBLE);
                    return;
                }

                showNearbyPois(data.pois);
            }

            @Override
            public void onError(String errStatus, String errPage, JSONObject errData) {
                nearbyLocationView.setVisibility(View.GONE);
                locationErrorView2.setVisibility(View.VISIBLE);
            }
        });
        request.execute();
    }

    private void showNearbyPois(List<WlcPoiNearbyInfo> pois) {
        // pois is non-empty here. The first POI is treated as the current location: it fills the
        // header and becomes selectedPoi, and its address and city replace the fields used by
        // later picks and keyword searches.
        WlcPoiNearbyInfo current = pois.get(0);
        currentLocationName.setText(current.getName());
        currentLocationDetail.setText(current.getAddress());
        address = current.getAddress();
        selectedPoi = current;
        city = current.getCityname();
        // 隐藏第一位（当前位置）
        if (pois.size() > 1) {
            // Only entries after the first reach the list; for example, 5 POIs put index 0 in the
            // header and indices 1 to 4 in nearbyAdapter. With a single POI the adapter keeps its
            // old data.
            nearbyAdapter.setData(pois.subList(1, pois.size()));
        }
    }

    /**
     * lon and lat are the text fields set by fillAddrFromPoi and keep earlier values if the POI
     * had no location. status is always 0, and null comes back only when addrInfo is null, which
     * happens after onDestroy.
     */
    private DeliverAddrProvider.ArriveAddressInfo toArriveAddress(AddrInfo addr) {
        if (addr != null) {
            DeliverAddrProvider.ArriveAddressInfo info = new DeliverAddrProvider.ArriveAddressInfo();
            info.addressid = addr.deliverId;
            info.name = addr.fullName;
            info.address = addr.addressDetail;
            info.city = addr.city;
            info.cityCode = addr.divisionCode;
            info.lon = lon;
            info.lat = lat;
            info.tel = addr.mobile;
            info.status = 0;
            return info;
        }

        return null;
    }

    private void hideKeyboard() {
        // hide ime
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void fillAddrFromPoi(WlcPoiNearbyInfo poi) {
        // Overwrites addrInfo in place, so address must already hold this POI's address.
        addrInfo.addressDetail = address;
        addrInfo.divisionCode = poi.getAdcode();
        addrInfo.city = poi.getCityname();
        addrInfo.area = poi.getAdname();
        addrInfo.fullName = poi.getName();
        // The location string is split on commas, with the first part as lon and the second as
        // lat; for example "12.5,34.5" gives lon "12.5" and lat "34.5". A null or empty string
        // leaves lon and lat from before.
        if (poi.getLocation() != null && !poi.getLocation().isEmpty()) {
            String[] ll = poi.getLocation().split(",");
            lon = ll[0];
            lat = ll[1];
        }
    }

    private void requestKeywordSearch() {
        // Switches from the nearby panel to the result list and hides both error views before
        // sending.
        nearbyLocationView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.VISIBLE);
        locationErrorView.setVisibility(View.GONE);
        locationErrorView2.setVisibility(View.GONE);

        PoiKeywordReq keywordReq = new PoiKeywordReq(startBundle != null ? startBundle.appId : null, startBundle != null ? startBundle.startParams : null);
        // The query is scoped to the current city and sends the current page with an offset of 20.
        keywordReq.city = city;
        keywordReq.key = keyword;
        keywordReq.page = page;
        keywordReq.offset = 20l;
        keywordReq.extensions = true;
        PoiKeywordRequest request = new PoiKeywordRequest(keywordReq, new ResultCallback<PoiKeywordRspData, JSONObject>() {
            @Override
            public void onSuccess(PoiKeywordRspData data) {
                // Return codes: 0 for a result list, 1 for a missing body or list, 2 for a request
                // error.
                if (data == null || data.pois == null) {
                    handleResults(null, 1);
                    return;
                }
                handleResults(data.pois, 0);
            }

            @Override
            public void onError(String errStatus, String errPage, JSONObject errData) {
                handleResults(null, 2);
            }

            private void handleResults(List<WlcPoiNearbyInfo> result, int returnCode) {
                // Non-empty results are appended, so the adapter accumulates pages until clearData
                // is called.
                if (result != null && result.size() > 0) {
                    keywordAdapter.addData(result);
                    keywordAdapter.notifyDataSetChanged();
                }
                int adapterSize = keywordAdapter.getCount();
                // The last clause requires returnCode == 2, which makes the first two clauses
                // true. So only a request error hides the list and shows the retry view; codes 0
                // and 1 leave the list as it is, even when it is empty.
                if (returnCode != 1
                        && (returnCode != 0 || result == null || result.size() > 0 || adapterSize != 0)
                        && returnCode == 2) {
                    searchResultList.setVisibility(View.GONE);
                    locationErrorView.setVisibility(View.VISIBLE);
                    locationErrorView2.setVisibility(View.GONE);
                }
            }
        });
        request.execute();
    }

    private void resetSearch() {
        addressSearchView.setVisibility(View.VISIBLE);
        // Turning focus off lets the next tap on the box reach onClick instead of only focusing
        // it.
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(false);
        hideKeyboard();
        // Setting the text also runs the text watcher, which stores the empty keyword again and
        // hides the clear button.
        keyword = "";
        searchEditText.setText(keyword);
        clearButton.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
        locationErrorView.setVisibility(View.GONE);
        locationErrorView2.setVisibility(View.GONE);

        // Reloads nearby results from the stored position, or asks for a location if none is
        // usable.
        loadNearby();
    }

    private boolean onEditorAction2(TextView v, int actionId,
                                    KeyEvent event) {
        // These action ids, including IME_NULL from a hardware Enter key, are all consumed: the
        // keyboard is hidden and true is returned. Any other id returns false and is left to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_NULL// Enter键
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_PREVIOUS
                || (actionId == EditorInfo.IME_ACTION_SEARCH)
                || (actionId == EditorInfo.IME_ACTION_SEND)
                || (actionId == EditorInfo.IME_ACTION_DONE)) {

            hideKeyboard();

            // Only the search action starts a request, so Done, for example, hides the keyboard
            // without searching. An empty keyword resets page but sends nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                if (keyword != null && !keyword.isEmpty()) {
                    keywordAdapter.clearData();
                    requestKeywordSearch();
                }
            }
            if (keyword == null || keyword.isEmpty()) {
                clearButton.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including setText calls, so keyword always mirrors the box; the
            // clear button shows only for non-empty text.
            keyword = s.toString();
            if (keyword != null && !keyword.isEmpty()) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        keywordAdapter = null;
        nearbyAdapter = null;
        addrInfo = null;
        selectedPoi = null;
        if (locationManager != null) {
            // Updates are removed before the manager is dropped, so no fix reaches the listener
            // after the activity is gone.
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item closes the activity without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the search box hides the nearby panel, shows cancel, makes the box focusable
        // and toggles the soft keyboard.
        if (id == R.id.gethome_search_term1) {
            hideKeyboard();
            cancelButton.setVisibility(View.VISIBLE);
            nearbyLocationView.setVisibility(View.GONE);
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (id == R.id.clear_search1) {
            keyword = "";
            searchEditText.setText(keyword);
            clearButton.setVisibility(View.GONE);
        } else if (id == R.id.gethome_address_search_cencel_button1) {
            hideKeyboard();
            // resetSearch restores the nearby view, clears the keyword and hides the result list.
            resetSearch();
            cancelButton.setVisibility(View.GONE);
        } else if (id == R.id.gethome_cur_location_address) {
            // The header row returns selectedPoi; once nearby results have arrived, address
            // already holds that POI's address from showNearbyPois.
            fillAddrFromPoi(selectedPoi);
            finishWithResult(SearchAddressActivity.this, toArriveAddress(addrInfo));
        }
    }

    // returns search result to source activity
    private void finishWithResult(Activity activity, DeliverAddrProvider.ArriveAddressInfo resultAddr) {
        // Returns without a result on a null activity or address, leaving the screen open.
        if (activity == null || resultAddr == null) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the address from the deliverSearch extra of a RESULT_OK result.
        bundle.putSerializable("deliverSearch", resultAddr);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

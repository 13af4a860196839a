/*
 * Lets the user pick an address and reports it in a broadcast limited to this app's package before
 * finishing: a saved delivery address, the point of interest nearest the device, or a search
 * result. onCreate reads the intent extras and start bundle, builds the views and loads the saved
 * addresses; onResume starts network and GPS updates, and the first fix feeds a nearby-POI request
 * that fills the location header and sets the city used by searches. Typing runs input-tip
 * searches; the keyboard search action or a history tap runs a paged keyword search that scrolling
 * extends. Shared fields such as keyword, page, loading, searchActive and reachedEnd link these
 * flows. Each method first forwards to $ipChange when one is set.
 */
package com.alibaba.triver.ebiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.adapter.DeliverAddrAdapter;
import com.alibaba.triver.ebiz.adapter.HistorySearchAdapter;
import com.alibaba.triver.ebiz.adapter.KeyWordSearchAdapter;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.alibaba.triver.ebiz.request.DeliverAddrListReq;
import com.alibaba.triver.ebiz.request.DeliverAddrListRspData;
import com.alibaba.triver.ebiz.request.InputTipsSearchReq;
import com.alibaba.triver.ebiz.request.InputTipsSearchRspData;
import com.alibaba.triver.ebiz.request.PoiIdSearchReq;
import com.alibaba.triver.ebiz.request.PoiIdSearchRspData;
import com.alibaba.triver.ebiz.request.PoiKeywordReq;
import com.alibaba.triver.ebiz.request.PoiKeywordRspData;
import com.alibaba.triver.ebiz.request.PoiNearbyReq;
import com.alibaba.triver.ebiz.request.PoiNearbyRspData;
import com.alibaba.triver.ebiz.request.DeliverAddrListConverter;
import com.alibaba.triver.ebiz.request.InputTipsSearchConverter;
import com.alibaba.triver.ebiz.request.PoiIdSearchRequest;
import com.alibaba.triver.ebiz.request.PoiKeywordRequest;
import com.alibaba.triver.ebiz.request.PoiNearbyRequest;
import com.alibaba.triver.ebiz.utils.AddressUtils;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.Arrays;
import java.util.List;

import app.media.ResultCallback;

/**
 * Implements View.OnClickListener so a single onClick, switching on view id, serves the action-bar
 * text, the history clear footer, the location row, its failure text, the net-error retry button,
 * the search field and the clear and cancel buttons. The permission callback interface lets
 * onRequestPermissionsResult restart location updates once access is granted.
 */
public class ChooseAddressActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {
    /**
     * Log tag passed to RVLogger by onCreate and by the address-list error callback.
     */
    private static final String TAG = "WMLChooseAddress";
    /**
     * When this holds an IpChange, every method of the class hands its call to ipc$dispatch with a
     * signature string and its arguments boxed in an Object array, and the local body is skipped;
     * while it is null the local body runs. Each anonymous class below keeps its own field of the
     * same kind, checked the same way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Read from the "from" extra in onCreate and passed as the last argument of
     * queryNearbyDeliverAddr in loadDefaultAddress.
     */
    private String from;
    private TextView addAddressText;
    private View searchBar;
    private LocationManager locationManager;
    /**
     * Parcelable read from the "ariverStartBundle" extra; its appId and startParams go into every
     * request this activity builds, and each request site checks it for null, sending nulls
     * instead.
     */
    private StartClientBundle startBundle;
    /**
     * Host app found by the start bundle's token; stays null when there is no start bundle or no
     * app matches, and it is the node under which search history is loaded and saved.
     */
    private App app;
    private DeliverAddrAdapter deliverAddrAdapter;
    private ListView deliverAddrList;
    private View headerView;
    private View currentLocationButton;
    private ImageView currentLocationIcon;
    private TextView currentLocationText;
    private TextView currentLocationFail;
    private View searchErrorView;
    private View noResultView;
    private View netErrorView;
    private Button netErrorRefreshButton;
    private TextView historyAddressTitle;
    private View historyAddressLine;
    private ListView historyListView;
    private HistorySearchAdapter historySearchAdapter;
    private ListView keywordListView;
    private KeyWordSearchAdapter keyWordSearchAdapter;
    private View keywordFooter;
    private View historyFooter;
    private View currentLocationLayout;
    private View historySearchRecord;
    private View keywordSearchRecord;
    private EditText searchEditText;
    private InputMethodManager inputMethodManager;
    private ImageView clearSearchButton;
    private TextView searchCancelButton;
    private TextView historyClear;
    /**
     * lastVisibleItem, totalItemCount and firstVisibleItem are written by the keyword list's
     * onScroll and read in onScrollStateChanged to tell whether the last row is on screen.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * True while a keyword page request is pending; set by the scroll listener before a request
     * and cleared only by hideKeywordFooter, so it also blocks a second scroll load.
     */
    private boolean loading;
    /**
     * Current search text. It is null before any typing and after the cancel button, and "" after
     * the clear button; the search-field click loads stored history only while it is null.
     */
    private String keyword = null;
    /**
     * One-based page number sent with keyword searches; new searches reset it to 1 and each scroll
     * load raises it by one before the request.
     */
    private int page = 1;
    /**
     * Lets the search-field click load stored history only once; it is cleared when history loads
     * and set back to true by the cancel button.
     */
    private boolean showHistory = true;
    /**
     * True only after the nearby-POI request returned a point; the location row then sends
     * currentPoi, otherwise tapping it shows the settings dialog.
     */
    private boolean locationReady = false;
    /**
     * Nearest point from the last successful nearby-POI request; sent as the result when the
     * location row is tapped while locationReady is true.
     */
    private WlcPoiNearbyInfo currentPoi = new WlcPoiNearbyInfo();
    /**
     * Chooses what the net-error retry button reloads: the delivery list while true, the keyword
     * page once a keyword request has failed, which is the only place this class sets it, to
     * false.
     */
    private boolean showDeliverList = true;
    private boolean finishOnResume = false;
    /**
     * Id from the "deliverAddressId" extra, handed to the delivery adapter through
     * setHomeAddressId; stays null when the extra is absent.
     */
    private String deliverAddressId = null;
    /**
     * Set when isLocationEnabled or updateLocation finds location switched off, cleared when
     * updates start; requestLocationPermission uses it to choose between settings screens and a
     * restart of updates.
     */
    private boolean locationDisabled = false;
    /**
     * Converted coordinates from the last fix; both stay 0 until a fix arrives, and
     * requestNearbyPoi treats the pair 0, 0 as no fix and shows the failure state instead of
     * sending a request.
     */
    private double longitude;
    private double latitude;
    /**
     * Default city for keyword and input-tip searches until a nearby-POI result replaces it with
     * that point's city name.
     */
    private String city = "北京";
    /**
     * Number of saved addresses; -1 means the list has not loaded yet, which makes
     * handleAddressError load it first. Limits use 20: below 20 opens the add screen, 20 or more
     * shows the limit message.
     */
    private int addressCount = -1;
    /**
     * Request code that onLocationPermissionResult compares against before restarting location
     * updates.
     */
    private int permissionRequestCode = 113;
    /**
     * Read from the "biztype" extra and sent as the business field of the delivery-list request; 0
     * when absent.
     */
    private int bizType = 0;
    /**
     * The three show flags come from extras with default true: showLocateAddress decides whether
     * the location header is added and whether location updates start, and showSearchAddress hides
     * the search bar when false.
     */
    private boolean showLocateAddress = true;
    private boolean showAddAddress = true;
    private boolean showSearchAddress = true;
    /**
     * Set when a later keyword page comes back empty; while set, the scroll listener loads no more
     * pages. New searches reset it to false.
     */
    private boolean reachedEnd = false;
    /**
     * Volatile flag shared by both location listeners so only the first fix from either provider
     * is processed; startLocationUpdates resets it before registering them.
     */
    private volatile boolean locationFixed = false;
    /**
     * Watches the search field: each edit stores the text as keyword and, unless the text came
     * from a history tap, starts an input-tip search.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        public static transient volatile IpChange $ipChange;

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Each edit resets the field's text color to color1; keyword results and history
                // taps later set the other list color.
                ChooseAddressActivity.getSearchEditText(ChooseAddressActivity.this).setTextColor(ChooseAddressActivity.this.getResources().getColor(R.color.triver_address_list_item_text_color1));
            } else {
                ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
            }
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return;
            }
            ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The keyword is refreshed on every edit, including programmatic setText calls
                // from history taps and the clear and cancel buttons.
                ChooseAddressActivity.setKeyword(ChooseAddressActivity.this, editable.toString());
                // Empty text hides the clear button and switches to the history block; beginSearch
                // then returns at once for empty text, so no request is made.
                if (ChooseAddressActivity.getKeyword(ChooseAddressActivity.this) == null || ChooseAddressActivity.getKeyword(ChooseAddressActivity.this).isEmpty()) {
                    ChooseAddressActivity.getClearSearchButton(ChooseAddressActivity.this).setVisibility(View.GONE);
                    ChooseAddressActivity.showHistoryLayout(ChooseAddressActivity.this);
                } else {
                    ChooseAddressActivity.getClearSearchButton(ChooseAddressActivity.this).setVisibility(View.VISIBLE);
                }
                // applyHistoryKeyword sets keywordFromHistory before calling setText, so the edit
                // it causes skips the input-tip search once and only its keyword search runs; the
                // flag is cleared here so later typing searches again.
                if (!ChooseAddressActivity.isKeywordFromHistory(ChooseAddressActivity.this)) {
                    ChooseAddressActivity.beginSearch(ChooseAddressActivity.this, ChooseAddressActivity.getKeyword(ChooseAddressActivity.this));
                } else {
                    ChooseAddressActivity.setKeywordFromHistory(ChooseAddressActivity.this, false);
                }
            } else {
                ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
            }
        }
    };
    /**
     * Taps on a saved delivery address go to selectDeliverAddr, which broadcasts it and finishes.
     */
    private DeliverAddrAdapter.OnAddressClickListener deliverAddrListener = new DeliverAddrAdapter.OnAddressClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override // com.alibaba.triver.ebiz.adapter.DeliverAddrAdapter.OnAddressClickListener
        public void onItemSelected(DeliverAddrInfo deliverAddrInfo, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ChooseAddressActivity.selectDeliverAddr(ChooseAddressActivity.this, deliverAddrInfo, position);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/model/DeliverAddrInfo;I)V", new Object[]{this, deliverAddrInfo, new Integer(position)});
            }
        }
    };
    /**
     * Taps on a history row go to applyHistoryKeyword, which fills the field and runs a keyword
     * search.
     */
    private HistorySearchAdapter.OnHistoryClickListener historyListener = new HistorySearchAdapter.OnHistoryClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override // com.alibaba.triver.ebiz.adapter.HistorySearchAdapter.OnHistoryClickListener
        public void onItemSelected(String historyKeyword, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ChooseAddressActivity.applyHistoryKeyword(ChooseAddressActivity.this, historyKeyword, position);
            } else {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, historyKeyword, new Integer(position)});
            }
        }
    };
    /**
     * True between a history tap and the text-change callback that setText triggers; see
     * afterTextChanged.
     */
    private boolean keywordFromHistory = false;
    /**
     * Rows of the keyword list come in two kinds: when resolveById is true the row is looked up by
     * id first and the typed keyword is saved to history, otherwise the row is converted and sent
     * straight away.
     */
    private KeyWordSearchAdapter.OnKeyWordClickListener keywordListener = new KeyWordSearchAdapter.OnKeyWordClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override // com.alibaba.triver.ebiz.adapter.KeyWordSearchAdapter.OnKeyWordClickListener
        public void onItemSelected(WlcPoiNearbyInfo wlcPoiNearbyInfo, int position, boolean resolveById) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (resolveById) {
                    ChooseAddressActivity chooseAddressActivity = ChooseAddressActivity.this;
                    // appId and startParams come from the start bundle, or null when there is
                    // none; the lookup's result reaches selectPoi asynchronously.
                    ChooseAddressActivity.resolvePoiById(chooseAddressActivity, ChooseAddressActivity.getStartBundle(chooseAddressActivity) != null ? ChooseAddressActivity.getStartBundle(ChooseAddressActivity.this).appId : null, ChooseAddressActivity.getStartBundle(ChooseAddressActivity.this) != null ? ChooseAddressActivity.getStartBundle(ChooseAddressActivity.this).startParams : null, wlcPoiNearbyInfo);
                    ChooseAddressActivity historyOwner = ChooseAddressActivity.this;
                    // History is saved at once, not after the id lookup, so it is stored even when
                    // the lookup fails or finds nothing.
                    ChooseAddressActivity.saveKeywordHistory(historyOwner, ChooseAddressActivity.getApp(historyOwner));
                    return;
                }
                ChooseAddressActivity.selectPoi(ChooseAddressActivity.this, wlcPoiNearbyInfo);
                return;
            }
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/model/WlcPoiNearbyInfo;IZ)V", new Object[]{this, wlcPoiNearbyInfo, new Integer(position), new Boolean(resolveById)});
        }
    };
    /**
     * Only onLocationChanged acts; the status and provider callbacks do nothing unless forwarded.
     */
    private LocationListener networkLocationListener = new LocationListener() {
        public static transient volatile IpChange $ipChange;

        @Override // android.location.LocationListener
        public void onStatusChanged(String provider, int status, Bundle extras) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return;
            }
            ipChange.ipc$dispatch("onStatusChanged.(Ljava/lang/String;ILandroid/os/Bundle;)V", new Object[]{this, provider, new Integer(status), extras});
        }

        @Override // android.location.LocationListener
        public void onProviderEnabled(String provider) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return;
            }
            ipChange.ipc$dispatch("onProviderEnabled.(Ljava/lang/String;)V", new Object[]{this, provider});
        }

        @Override // android.location.LocationListener
        public void onProviderDisabled(String provider) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return;
            }
            ipChange.ipc$dispatch("onProviderDisabled.(Ljava/lang/String;)V", new Object[]{this, provider});
        }

        @Override // android.location.LocationListener
        public void onLocationChanged(Location location) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // A null location is ignored. If a fix was already taken by either listener, this
                // listener unregisters itself and the new location is dropped.
                if (location == null || ChooseAddressActivity.isLocationFixed(ChooseAddressActivity.this)) {
                    if (ChooseAddressActivity.isLocationFixed(ChooseAddressActivity.this) && ChooseAddressActivity.getLocationManager(ChooseAddressActivity.this) != null) {
                        ChooseAddressActivity.getLocationManager(ChooseAddressActivity.this).removeUpdates(ChooseAddressActivity.getNetworkLocationListener(ChooseAddressActivity.this));
                        return;
                    }
                    return;
                }
                // The flag is set before updateLocation, so a callback from the other provider
                // that arrives meanwhile drops out instead of starting a second nearby-POI
                // request.
                ChooseAddressActivity.setLocationFixed(ChooseAddressActivity.this, true);
                ChooseAddressActivity.updateLocation(ChooseAddressActivity.this, location);
                // After the first fix this listener removes itself; the GPS listener removes
                // itself on its own next callback or in onDestroy.
                if (ChooseAddressActivity.getLocationManager(ChooseAddressActivity.this) != null) {
                    ChooseAddressActivity.getLocationManager(ChooseAddressActivity.this).removeUpdates(ChooseAddressActivity.getNetworkLocationListener(ChooseAddressActivity.this));
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("onLocationChanged.(Landroid/location/Location;)V", new Object[]{this, location});
        }
    };
    /**
     * Same handling as networkLocationListener for the GPS provider; the shared locationFixed flag
     * decides which one wins.
     */
    private LocationListener gpsLocationListener = new LocationListener() {
        public static transient volatile IpChange $ipChange;

        @Override // android.location.LocationListener
        public void onStatusChanged(String provider, int status, Bundle extras) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return;
            }
            ipChange.ipc$dispatch("onStatusChanged.(Ljava/lang/String;ILandroid/os/Bundle;)V", new Object[]{this, provider, new Integer(status), extras});
        }

        @Override // android.location.LocationListener
        public void onProviderEnabled(String provider) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return;
            }
            ipChange.ipc$dispatch("onProviderEnabled.(Ljava/lang/String;)V", new Object[]{this, provider});
        }

        @Override // android.location.LocationListener
        public void onProviderDisabled(String provider) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return;
            }
            ipChange.ipc$dispatch("onProviderDisabled.(Ljava/lang/String;)V", new Object[]{this, provider});
        }

        @Override // android.location.LocationListener
        public void onLocationChanged(Location location) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (location == null || ChooseAddressActivity.isLocationFixed(ChooseAddressActivity.this)) {
                    if (ChooseAddressActivity.isLocationFixed(ChooseAddressActivity.this) && ChooseAddressActivity.getLocationManager(ChooseAddressActivity.this) != null) {
                        ChooseAddressActivity.getLocationManager(ChooseAddressActivity.this).removeUpdates(ChooseAddressActivity.getGpsLocationListener(ChooseAddressActivity.this));
                        return;
                    }
                    return;
                }
                ChooseAddressActivity.setLocationFixed(ChooseAddressActivity.this, true);
                ChooseAddressActivity.updateLocation(ChooseAddressActivity.this, location);
                if (ChooseAddressActivity.getLocationManager(ChooseAddressActivity.this) != null) {
                    ChooseAddressActivity.getLocationManager(ChooseAddressActivity.this).removeUpdates(ChooseAddressActivity.getGpsLocationListener(ChooseAddressActivity.this));
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("onLocationChanged.(Landroid/location/Location;)V", new Object[]{this, location});
        }
    };
    private boolean searchActive = false;

    /**
     * The static accessors give the anonymous classes access to private fields and methods. Each
     * checks $ipChange first and otherwise reads the field or calls the instance method; setters
     * return the value they assigned.
     */
    public static DeliverAddrAdapter getDeliverAddrAdapter(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.deliverAddrAdapter : (DeliverAddrAdapter) ipChange.ipc$dispatch("A.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Lcom/alibaba/triver/ebiz/adapter/DeliverAddrAdapter;", new Object[]{chooseAddressActivity});
    }

    public static int getAddressCount(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.addressCount : ((Number) ipChange.ipc$dispatch("B.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)I", new Object[]{chooseAddressActivity})).intValue();
    }

    public static TextView getHistoryAddressTitle(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.historyAddressTitle : (TextView) ipChange.ipc$dispatch("C.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/widget/TextView;", new Object[]{chooseAddressActivity});
    }

    /**
     * Reads the volatile fix flag that both location listeners test.
     */
    public static boolean isLocationFixed(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.locationFixed : ((Boolean) ipChange.ipc$dispatch("D.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Z", new Object[]{chooseAddressActivity})).booleanValue();
    }

    public static LocationManager getLocationManager(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.locationManager : (LocationManager) ipChange.ipc$dispatch("E.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/location/LocationManager;", new Object[]{chooseAddressActivity});
    }

    public static LocationListener getNetworkLocationListener(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.networkLocationListener : (LocationListener) ipChange.ipc$dispatch("F.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/location/LocationListener;", new Object[]{chooseAddressActivity});
    }

    public static LocationListener getGpsLocationListener(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.gpsLocationListener : (LocationListener) ipChange.ipc$dispatch("G.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/location/LocationListener;", new Object[]{chooseAddressActivity});
    }

    /**
     * Setters such as this return the assigned value so callers can use them in expressions,
     * although the scroll listener ignores it.
     */
    public static int setLastVisibleItem(ChooseAddressActivity chooseAddressActivity, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.lastVisibleItem = value;
            return value;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;I)I", new Object[]{chooseAddressActivity, new Integer(value)})).intValue();
    }

    public static String setKeyword(ChooseAddressActivity chooseAddressActivity, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.keyword = value;
            return value;
        }
        return (String) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Ljava/lang/String;)Ljava/lang/String;", new Object[]{chooseAddressActivity, value});
    }

    /**
     * Bridges from listeners to private instance methods, with the same $ipChange check as the
     * field accessors.
     */
    public static void updateLocation(ChooseAddressActivity chooseAddressActivity, Location location) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.updateLocation(location);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Landroid/location/Location;)V", new Object[]{chooseAddressActivity, location});
        }
    }

    public static void saveKeywordHistory(ChooseAddressActivity chooseAddressActivity, Node node) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.saveKeywordHistory(node);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Lcom/alibaba/ariver/kernel/api/node/Node;)V", new Object[]{chooseAddressActivity, node});
        }
    }

    /**
     * The position argument is passed through unchanged to the instance method.
     */
    public static void selectDeliverAddr(ChooseAddressActivity chooseAddressActivity, DeliverAddrInfo deliverAddrInfo, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.selectDeliverAddr(deliverAddrInfo, position);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Lcom/alibaba/triver/ebiz/model/DeliverAddrInfo;I)V", new Object[]{chooseAddressActivity, deliverAddrInfo, new Integer(position)});
        }
    }

    public static void selectPoi(ChooseAddressActivity chooseAddressActivity, WlcPoiNearbyInfo wlcPoiNearbyInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.selectPoi(wlcPoiNearbyInfo);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Lcom/alibaba/triver/ebiz/model/WlcPoiNearbyInfo;)V", new Object[]{chooseAddressActivity, wlcPoiNearbyInfo});
        }
    }

    public static void applyHistoryKeyword(ChooseAddressActivity chooseAddressActivity, String historyKeyword, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.applyHistoryKeyword(historyKeyword, position);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Ljava/lang/String;I)V", new Object[]{chooseAddressActivity, historyKeyword, new Integer(position)});
        }
    }

    public static void resolvePoiById(ChooseAddressActivity chooseAddressActivity, String appId, Bundle startParams, WlcPoiNearbyInfo wlcPoiNearbyInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.resolvePoiById(appId, startParams, wlcPoiNearbyInfo);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Ljava/lang/String;Landroid/os/Bundle;Lcom/alibaba/triver/ebiz/model/WlcPoiNearbyInfo;)V", new Object[]{chooseAddressActivity, appId, startParams, wlcPoiNearbyInfo});
        }
    }

    /**
     * Used both by loadDefaultAddress's callback and by the delivery-list callback, which passes
     * empty codes after loading with addAfterLoad set.
     */
    public static void handleAddressError(ChooseAddressActivity chooseAddressActivity, String retCode, String retMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.handleAddressError(retCode, retMsg);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{chooseAddressActivity, retCode, retMsg});
        }
    }

    public static boolean isSearchActive(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.searchActive : ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Z", new Object[]{chooseAddressActivity})).booleanValue();
    }

    public static boolean setLoading(ChooseAddressActivity chooseAddressActivity, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.loading = value;
            return value;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Z)Z", new Object[]{chooseAddressActivity, new Boolean(value)})).booleanValue();
    }

    public static int setTotalItemCount(ChooseAddressActivity chooseAddressActivity, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.totalItemCount = value;
            return value;
        }
        return ((Number) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;I)I", new Object[]{chooseAddressActivity, new Integer(value)})).intValue();
    }

    public static WlcPoiNearbyInfo setCurrentPoi(ChooseAddressActivity chooseAddressActivity, WlcPoiNearbyInfo wlcPoiNearbyInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.currentPoi = wlcPoiNearbyInfo;
            return wlcPoiNearbyInfo;
        }
        return (WlcPoiNearbyInfo) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Lcom/alibaba/triver/ebiz/model/WlcPoiNearbyInfo;)Lcom/alibaba/triver/ebiz/model/WlcPoiNearbyInfo;", new Object[]{chooseAddressActivity, wlcPoiNearbyInfo});
    }

    /**
     * Called from afterTextChanged with the new keyword; empty or null text returns inside the
     * instance method.
     */
    public static void beginSearch(ChooseAddressActivity chooseAddressActivity, String searchKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.beginSearch(searchKey);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Ljava/lang/String;)V", new Object[]{chooseAddressActivity, searchKey});
        }
    }

    public static boolean isReachedEnd(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.reachedEnd : ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Z", new Object[]{chooseAddressActivity})).booleanValue();
    }

    public static boolean setSearchActive(ChooseAddressActivity chooseAddressActivity, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.searchActive = value;
            return value;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Z)Z", new Object[]{chooseAddressActivity, new Boolean(value)})).booleanValue();
    }

    public static int getTotalItemCount(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.totalItemCount : ((Number) ipChange.ipc$dispatch("c.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)I", new Object[]{chooseAddressActivity})).intValue();
    }

    public static int setFirstVisibleItem(ChooseAddressActivity chooseAddressActivity, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.firstVisibleItem = value;
            return value;
        }
        return ((Number) ipChange.ipc$dispatch("c.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;I)I", new Object[]{chooseAddressActivity, new Integer(value)})).intValue();
    }

    public static String setCity(ChooseAddressActivity chooseAddressActivity, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.city = value;
            return value;
        }
        return (String) ipChange.ipc$dispatch("c.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Ljava/lang/String;)Ljava/lang/String;", new Object[]{chooseAddressActivity, value});
    }

    public static boolean setKeywordFromHistory(ChooseAddressActivity chooseAddressActivity, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.keywordFromHistory = value;
            return value;
        }
        return ((Boolean) ipChange.ipc$dispatch("c.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Z)Z", new Object[]{chooseAddressActivity, new Boolean(value)})).booleanValue();
    }

    public static int getLastVisibleItem(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.lastVisibleItem : ((Number) ipChange.ipc$dispatch("d.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)I", new Object[]{chooseAddressActivity})).intValue();
    }

    public static int setPage(ChooseAddressActivity chooseAddressActivity, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.page = value;
            return value;
        }
        return ((Number) ipChange.ipc$dispatch("d.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;I)I", new Object[]{chooseAddressActivity, new Integer(value)})).intValue();
    }

    public static boolean setLocationReady(ChooseAddressActivity chooseAddressActivity, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.locationReady = value;
            return value;
        }
        return ((Boolean) ipChange.ipc$dispatch("d.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Z)Z", new Object[]{chooseAddressActivity, new Boolean(value)})).booleanValue();
    }

    public static int setAddressCount(ChooseAddressActivity chooseAddressActivity, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.addressCount = value;
            return value;
        }
        return ((Number) ipChange.ipc$dispatch("e.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;I)I", new Object[]{chooseAddressActivity, new Integer(value)})).intValue();
    }

    public static boolean isLoading(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.loading : ((Boolean) ipChange.ipc$dispatch("e.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Z", new Object[]{chooseAddressActivity})).booleanValue();
    }

    public static boolean setShowDeliverList(ChooseAddressActivity chooseAddressActivity, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.showDeliverList = value;
            return value;
        }
        return ((Boolean) ipChange.ipc$dispatch("e.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Z)Z", new Object[]{chooseAddressActivity, new Boolean(value)})).booleanValue();
    }

    public static int getFirstVisibleItem(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.firstVisibleItem : ((Number) ipChange.ipc$dispatch("f.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)I", new Object[]{chooseAddressActivity})).intValue();
    }

    public static boolean setReachedEnd(ChooseAddressActivity chooseAddressActivity, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.reachedEnd = value;
            return value;
        }
        return ((Boolean) ipChange.ipc$dispatch("f.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Z)Z", new Object[]{chooseAddressActivity, new Boolean(value)})).booleanValue();
    }

    public static View getKeywordFooter(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.keywordFooter : (View) ipChange.ipc$dispatch("g.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/view/View;", new Object[]{chooseAddressActivity});
    }

    public static boolean setLocationFixed(ChooseAddressActivity chooseAddressActivity, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.locationFixed = value;
            return value;
        }
        return ((Boolean) ipChange.ipc$dispatch("g.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;Z)Z", new Object[]{chooseAddressActivity, new Boolean(value)})).booleanValue();
    }

    /**
     * Post-increment: returns the old page and leaves the field one higher. Example: page 1
     * returns 1 and page becomes 2, so the next loadPoiKeywordPage asks for page 2.
     */
    public static int incrementPage(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.page++ : ((Number) ipChange.ipc$dispatch("h.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)I", new Object[]{chooseAddressActivity})).intValue();
    }

    /**
     * Lets the scroll listener start the next keyword page request.
     */
    public static void loadPoiKeywordPage(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.loadPoiKeywordPage();
        } else {
            ipChange.ipc$dispatch("i.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)V", new Object[]{chooseAddressActivity});
        }
    }

    public static View getSearchErrorView(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.searchErrorView : (View) ipChange.ipc$dispatch("j.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/view/View;", new Object[]{chooseAddressActivity});
    }

    public static View getNoResultView(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.noResultView : (View) ipChange.ipc$dispatch("k.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/view/View;", new Object[]{chooseAddressActivity});
    }

    public static View getNetErrorView(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.netErrorView : (View) ipChange.ipc$dispatch("l.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/view/View;", new Object[]{chooseAddressActivity});
    }

    public static View getCurrentLocationLayout(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.currentLocationLayout : (View) ipChange.ipc$dispatch("m.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/view/View;", new Object[]{chooseAddressActivity});
    }

    public static View getHistorySearchRecord(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.historySearchRecord : (View) ipChange.ipc$dispatch("n.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/view/View;", new Object[]{chooseAddressActivity});
    }

    public static View getKeywordSearchRecord(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.keywordSearchRecord : (View) ipChange.ipc$dispatch("o.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/view/View;", new Object[]{chooseAddressActivity});
    }

    public static String getKeyword(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.keyword : (String) ipChange.ipc$dispatch("p.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Ljava/lang/String;", new Object[]{chooseAddressActivity});
    }

    public static KeyWordSearchAdapter getKeyWordSearchAdapter(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.keyWordSearchAdapter : (KeyWordSearchAdapter) ipChange.ipc$dispatch("q.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Lcom/alibaba/triver/ebiz/adapter/KeyWordSearchAdapter;", new Object[]{chooseAddressActivity});
    }

    public static App getApp(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.app : (App) ipChange.ipc$dispatch("r.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Lcom/alibaba/ariver/app/api/App;", new Object[]{chooseAddressActivity});
    }

    public static ImageView getClearSearchButton(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.clearSearchButton : (ImageView) ipChange.ipc$dispatch("s.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/widget/ImageView;", new Object[]{chooseAddressActivity});
    }

    public static EditText getSearchEditText(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.searchEditText : (EditText) ipChange.ipc$dispatch("t.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/widget/EditText;", new Object[]{chooseAddressActivity});
    }

    /**
     * Lets the text watcher switch to the history block when the field becomes empty.
     */
    public static void showHistoryLayout(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            chooseAddressActivity.showHistoryLayout();
        } else {
            ipChange.ipc$dispatch("u.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)V", new Object[]{chooseAddressActivity});
        }
    }

    public static boolean isKeywordFromHistory(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.keywordFromHistory : ((Boolean) ipChange.ipc$dispatch("v.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Z", new Object[]{chooseAddressActivity})).booleanValue();
    }

    public static StartClientBundle getStartBundle(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.startBundle : (StartClientBundle) ipChange.ipc$dispatch("w.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Lcom/alibaba/ariver/app/api/activity/StartClientBundle;", new Object[]{chooseAddressActivity});
    }

    public static TextView getCurrentLocationText(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.currentLocationText : (TextView) ipChange.ipc$dispatch("x.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/widget/TextView;", new Object[]{chooseAddressActivity});
    }

    public static ImageView getCurrentLocationIcon(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.currentLocationIcon : (ImageView) ipChange.ipc$dispatch("y.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/widget/ImageView;", new Object[]{chooseAddressActivity});
    }

    public static TextView getCurrentLocationFail(ChooseAddressActivity chooseAddressActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? chooseAddressActivity.currentLocationFail : (TextView) ipChange.ipc$dispatch("z.(Lcom/alibaba/triver/ebiz/ChooseAddressActivity;)Landroid/widget/TextView;", new Object[]{chooseAddressActivity});
    }

    /**
     * Order matters: the content view is set before initActionBar and initViews look up views, and
     * locationManager is fetched before anything calls startLocationUpdates. Location itself
     * starts in onResume; loadInitialData here only loads the saved addresses.
     */
    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
            setContentView(R.layout.triver_gethome_location);
            initActionBar();
            // Reset first so a failure in the try below leaves it null rather than stale.
            this.deliverAddressId = null;
            // If getExtras returns null the first line throws, so every field in this block keeps
            // its default and the exception is only logged.
            try {
                this.deliverAddressId = getIntent().getExtras().getString("deliverAddressId");
                this.bizType = getIntent().getExtras().getInt("biztype");
                this.from = getIntent().getExtras().getString("from");
                this.showAddAddress = getIntent().getExtras().getBoolean("showAddAddress", true);
                this.showSearchAddress = getIntent().getExtras().getBoolean("showSearchAddress", true);
                this.showLocateAddress = getIntent().getExtras().getBoolean("showLocateAddress", true);
            } catch (Exception e) {
                RVLogger.e(TAG, "onCreate: ", e);
            }
            // Kept in a separate try so a bad start bundle does not undo the extras read above;
            // app stays null when the bundle is missing.
            try {
                this.startBundle = (StartClientBundle) BundleUtils.getParcelable(getIntent().getExtras(), "ariverStartBundle");
                StartClientBundle startClientBundle = this.startBundle;
                if (startClientBundle != null) {
                    this.app = RVProxy.get(AppManager.class).findAppByToken(this.startBundle.startToken);
                }
            } catch (Exception bundleError) {
                RVLogger.e(TAG, bundleError);
            }
            // The location manager is needed by startLocationUpdates, isLocationEnabled's callers
            // and onDestroy.
            this.locationManager = (LocationManager) getSystemService("location");
            initViews();
            loadInitialData();
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    /**
     * Replaces the title with a custom view holding the add-address text; the layout params use
     * gravity 17, which is Gravity.CENTER.
     */
    public void initActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ActionBar supportActionBar = getSupportActionBar();
            // The empty title keeps only the custom view visible.
            supportActionBar.setTitle("");
            supportActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(17);
            View inflate = getLayoutInflater().inflate(R.layout.triver_gethome_change_address_actionbar, null);
            this.addAddressText = (TextView) inflate.findViewById(R.id.gethome_home_actionbar_add_address_text);
            // The click listener set here is removed again by initViews, which also hides the
            // text.
            this.addAddressText.setOnClickListener(this);
            supportActionBar.setCustomView(inflate, layoutParams);
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    /**
     * Builds the three list views and their adapters, headers and footers, then binds the header's
     * location widgets and the error views. initSearchViews runs first so the search field exists
     * before any text or click event can arrive.
     */
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TextView textView = this.addAddressText;
            if (textView != null) {
                // The add-address text keeps its space in the action bar but
                // is hidden and takes no clicks.
                textView.setVisibility(View.INVISIBLE);
                this.addAddressText.setOnClickListener(null);
            }
            this.searchBar = findViewById(R.id.gethome_Address_search_bar);
            // With showSearchAddress false the bar is hidden, but its views are
            // still set up below.
            if (!this.showSearchAddress) {
                View view = this.searchBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            // Search views are bound even when the bar is hidden, since other methods touch them
            // without checks.
            initSearchViews();
            this.deliverAddrAdapter = new DeliverAddrAdapter(this, this.deliverAddrListener);
            // Passes the id from the "deliverAddressId" extra to the adapter before any data
            // arrives.
            this.deliverAddrAdapter.setHomeAddressId(this.deliverAddressId);
            this.deliverAddrList = (ListView) findViewById(R.id.delivery_address_list);
            this.headerView = getLayoutInflater().inflate(R.layout.triver_gethome_address_list_header, null);
            // The header is added only when locating is shown, but its child views are still
            // looked up below, so the location code can write into them either way.
            if (this.showLocateAddress) {
                this.deliverAddrList.addHeaderView(this.headerView);
            }
            // The header is added before setAdapter, the order ListView needs on older Android
            // versions.
            this.deliverAddrList.setAdapter(this.deliverAddrAdapter);
            this.historySearchAdapter = new HistorySearchAdapter(this, this.historyListener);
            this.historyListView = (ListView) findViewById(R.id.history_list_block);
            // The history footer holds the clear control and stays visible under the history rows.
            this.historyFooter = getLayoutInflater().inflate(R.layout.triver_gethome_history_list_view_footer, null);
            this.historyFooter.setVisibility(View.VISIBLE);
            this.historyListView.addFooterView(this.historyFooter);
            this.historyListView.setAdapter(this.historySearchAdapter);
            this.historyClear = (TextView) this.historyFooter.findViewById(R.id.history_clear);
            this.historyClear.setOnClickListener(this);
            this.keyWordSearchAdapter = new KeyWordSearchAdapter(this, this.keywordListener);
            this.keywordListView = (ListView) findViewById(R.id.keyword_list_block);
            // The keyword footer starts hidden; it is shown while a keyword request is pending and
            // hidden by hideKeywordFooter.
            this.keywordFooter = getLayoutInflater().inflate(R.layout.triver_gethome_keyword_list_view_footer, null);
            this.keywordFooter.setVisibility(View.GONE);
            this.keywordListView.addFooterView(this.keywordFooter);
            this.keywordListView.setAdapter(this.keyWordSearchAdapter);
            this.keywordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.widget.AbsListView.OnScrollListener
                public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
                    IpChange scrollChange = $ipChange;
                    if (scrollChange == null || !(scrollChange instanceof IpChange)) {
                        // Example: first visible row 5 with 6 rows on screen stores 11; when the
                        // total, footer included, is also 11, the last row is visible.
                        ChooseAddressActivity.setLastVisibleItem(ChooseAddressActivity.this, firstVisible + visibleCount);
                        ChooseAddressActivity.setTotalItemCount(ChooseAddressActivity.this, totalCount);
                        ChooseAddressActivity.setFirstVisibleItem(ChooseAddressActivity.this, firstVisible);
                        return;
                    }
                    scrollChange.ipc$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", new Object[]{this, absListView, new Integer(firstVisible), new Integer(visibleCount), new Integer(totalCount)});
                }

                @Override // android.widget.AbsListView.OnScrollListener
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    IpChange scrollChange = $ipChange;
                    if (scrollChange == null || !(scrollChange instanceof IpChange)) {
                        // Load the next keyword page once the list has come to rest at its end
                        if (ChooseAddressActivity.isSearchActive(ChooseAddressActivity.this) || ChooseAddressActivity.isReachedEnd(ChooseAddressActivity.this) || ChooseAddressActivity.getTotalItemCount(ChooseAddressActivity.this) != ChooseAddressActivity.getLastVisibleItem(ChooseAddressActivity.this) || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || ChooseAddressActivity.isLoading(ChooseAddressActivity.this)) {
                            return;
                        }
                        // The guard above allows a page load only when all of these hold: not in
                        // input-tips mode, not past the last page, scrolling at rest,
                        // the last row visible, and no request pending.
                        // loading is set before the request, so a second stop cannot start another
                        // one.
                        ChooseAddressActivity.setLoading(ChooseAddressActivity.this, true);
                        // With the first row at the top the footer stays hidden during the load;
                        // once scrolled down it is shown as the loading row.
                        if (ChooseAddressActivity.getFirstVisibleItem(ChooseAddressActivity.this) == 0) {
                            ChooseAddressActivity.getKeywordFooter(ChooseAddressActivity.this).setVisibility(View.GONE);
                        } else {
                            ChooseAddressActivity.getKeywordFooter(ChooseAddressActivity.this).setVisibility(View.VISIBLE);
                        }
                        // The page is raised before the request, so loadPoiKeywordPage asks for
                        // the next page rather than repeating the current one.
                        ChooseAddressActivity.incrementPage(ChooseAddressActivity.this);
                        ChooseAddressActivity.loadPoiKeywordPage(ChooseAddressActivity.this);
                        return;
                    }
                    scrollChange.ipc$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", new Object[]{this, absListView, new Integer(scrollState)});
                }
            });
            // Containers toggled as a group: the location area with the delivery list, the history
            // block and the keyword results block.
            this.currentLocationLayout = findViewById(R.id.gethome_cur_location);
            this.historySearchRecord = findViewById(R.id.history_search_record);
            this.keywordSearchRecord = findViewById(R.id.keyword_search_record);
            // These views live in the header inflated above, so they are found through headerView,
            // not the activity.
            this.currentLocationButton = this.headerView.findViewById(R.id.gethome_cur_location_btn);
            this.currentLocationButton.setOnClickListener(this);
            this.currentLocationIcon = (ImageView) this.headerView.findViewById(R.id.gethome_cur_location_icon);
            this.currentLocationText = (TextView) this.headerView.findViewById(R.id.gethome_cur_location_text);
            this.currentLocationFail = (TextView) this.headerView.findViewById(R.id.gethome_cur_location_fail);
            // The failure text is clickable and leads to requestLocationPermission.
            this.currentLocationFail.setOnClickListener(this);
            // The error container with its no-result and net-error children, swapped by
            // showNoResult, showNetError and showSearchResults.
            this.searchErrorView = findViewById(R.id.gethome_location_search_error);
            this.noResultView = findViewById(R.id.gethome_location_search_no_result);
            this.netErrorView = findViewById(R.id.gethome_location_search_net_error);
            // The retry button; onClick decides from showDeliverList which request to repeat.
            this.netErrorRefreshButton = (Button) findViewById(R.id.gethome_location_search_net_error_flush);
            this.netErrorRefreshButton.setOnClickListener(this);
            this.historyAddressTitle = (TextView) this.headerView.findViewById(R.id.gethome_history_address_tile);
            this.historyAddressLine = this.deliverAddrList.findViewById(R.id.wml_address_history_address_line);
            return;
        }
        ipChange.ipc$dispatch("g.()V", new Object[]{this});
    }

    /**
     * Runs when the location failure text is tapped. If location was not flagged off, updates
     * simply restart. If it was, API 23 and later show a dialog pointing to app settings when fine
     * location is not granted; earlier versions open the system location settings.
     */
    private void requestLocationPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.locationDisabled) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // A result of 0 is PackageManager.PERMISSION_GRANTED, so the dialog appears
                    // only when the permission is missing.
                    if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
                        new AlertDialog.Builder(this).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override // android.content.DialogInterface.OnClickListener
                            public void onClick(DialogInterface dialogInterface, int which) {
                                IpChange dialogChange = $ipChange;
                                if (dialogChange == null || !(dialogChange instanceof IpChange)) {
                                    // Opens the settings screen built by AddressUtils and
                                    // dismisses the dialog; onResume restarts location when the
                                    // user returns.
                                    ChooseAddressActivity.this.startActivity(AddressUtils.buildAppSettingsIntent(ChooseAddressActivity.this));
                                    dialogInterface.dismiss();
                                    return;
                                }
                                dialogChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
                            }
                        }).setMessage(getString(R.string.triver_address_location_tips)).setCancelable(false).create().show();
                        return;
                    }
                    return;
                }
                startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
            }
            startLocationUpdates();
            return;
        }
        ipChange.ipc$dispatch("h.()V", new Object[]{this});
    }

    /**
     * Binds the search field, its text watcher and editor-action handler, and the clear and cancel
     * buttons, both of which start hidden.
     */
    private void initSearchViews() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
            this.searchEditText = (EditText) findViewById(R.id.gethome_search_term);
            // The watcher is attached before any programmatic setText, so history taps and the
            // clear and cancel buttons also pass through it.
            this.searchEditText.addTextChangedListener(this.searchTextWatcher);
            this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.widget.TextView.OnEditorActionListener
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    IpChange editorChange = $ipChange;
                    if (editorChange != null && (editorChange instanceof IpChange)) {
                        return ((Boolean) editorChange.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, textView, new Integer(actionId), keyEvent})).booleanValue();
                    }
                    // Any of these IME actions hides the keyboard and is consumed by returning
                    // true; only IME_ACTION_SEARCH starts a keyword search, other actions just
                    // close the keyboard.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_PREVIOUS || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                        ChooseAddressActivity.this.hideKeyboard();
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // Leaving input-tip mode lets the scroll listener page through the
                            // keyword results that follow.
                            ChooseAddressActivity.setSearchActive(ChooseAddressActivity.this, false);
                            ChooseAddressActivity.getSearchErrorView(ChooseAddressActivity.this).setVisibility(View.GONE);
                            ChooseAddressActivity.getNoResultView(ChooseAddressActivity.this).setVisibility(View.GONE);
                            ChooseAddressActivity.getNetErrorView(ChooseAddressActivity.this).setVisibility(View.GONE);
                            // All result, error, history and location containers are hidden first,
                            // so only the keyword block shown below remains.
                            ChooseAddressActivity.getCurrentLocationLayout(ChooseAddressActivity.this).setVisibility(View.GONE);
                            ChooseAddressActivity.getHistorySearchRecord(ChooseAddressActivity.this).setVisibility(View.GONE);
                            ChooseAddressActivity.getKeywordFooter(ChooseAddressActivity.this).setVisibility(View.GONE);
                            ChooseAddressActivity.getKeywordSearchRecord(ChooseAddressActivity.this).setVisibility(View.GONE);
                            // A new keyword search starts from page 1 with paging allowed again.
                            ChooseAddressActivity.setPage(ChooseAddressActivity.this, 1);
                            ChooseAddressActivity.setReachedEnd(ChooseAddressActivity.this, false);
                            // With a non-empty keyword the old rows are cleared before page 1
                            // loads, so results do not mix with input tips, and the keyword is
                            // added to history.
                            if (ChooseAddressActivity.getKeyword(ChooseAddressActivity.this) != null && !ChooseAddressActivity.getKeyword(ChooseAddressActivity.this).isEmpty()) {
                                ChooseAddressActivity.getKeywordSearchRecord(ChooseAddressActivity.this).setVisibility(View.VISIBLE);
                                ChooseAddressActivity.getKeywordFooter(ChooseAddressActivity.this).setVisibility(View.VISIBLE);
                                ChooseAddressActivity.getKeyWordSearchAdapter(ChooseAddressActivity.this).clearData();
                                ChooseAddressActivity.loadPoiKeywordPage(ChooseAddressActivity.this);
                                ChooseAddressActivity chooseAddressActivity = ChooseAddressActivity.this;
                                ChooseAddressActivity.saveKeywordHistory(chooseAddressActivity, ChooseAddressActivity.getApp(chooseAddressActivity));
                            }
                        }
                        if (ChooseAddressActivity.getKeyword(ChooseAddressActivity.this) == null || ChooseAddressActivity.getKeyword(ChooseAddressActivity.this).isEmpty()) {
                            ChooseAddressActivity.getClearSearchButton(ChooseAddressActivity.this).setVisibility(View.GONE);
                            return true;
                        }
                        return true;
                    }
                    return false;
                }
            });
            this.searchEditText.setOnClickListener(this);
            this.clearSearchButton = (ImageView) findViewById(R.id.clear_search);
            this.clearSearchButton.setOnClickListener(this);
            // The clear button appears only once the watcher sees non-empty text.
            this.clearSearchButton.setVisibility(View.GONE);
            this.searchCancelButton = (TextView) findViewById(R.id.gethome_address_search_cencel_button);
            this.searchCancelButton.setOnClickListener(this);
            // The cancel button appears when the search field is tapped and hides again when
            // cancel is pressed.
            this.searchCancelButton.setVisibility(View.GONE);
            return;
        }
        ipChange.ipc$dispatch("i.()V", new Object[]{this});
    }

    /**
     * Closes the soft keyboard for the focused view; with nothing focused it does nothing. Flag 2
     * is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public void hideKeyboard() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    /**
     * Shows the history block in place of the location area and keyword results.
     */
    private void showHistoryLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.currentLocationLayout.setVisibility(View.GONE);
            this.historySearchRecord.setVisibility(View.VISIBLE);
            this.keywordSearchRecord.setVisibility(View.GONE);
            return;
        }
        ipChange.ipc$dispatch("j.()V", new Object[]{this});
    }

    /**
     * Converts the tapped delivery address with AddressUtils and sends it as the result, which
     * finishes the activity; a null address does nothing.
     */
    private void selectDeliverAddr(DeliverAddrInfo deliverAddrInfo, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (deliverAddrInfo != null) {
                sendAddressResult(this, AddressUtils.fromDeliverAddr(deliverAddrInfo));
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/model/DeliverAddrInfo;I)V", new Object[]{this, deliverAddrInfo, new Integer(position)});
        }
    }

    /**
     * Runs a keyword search for a tapped history entry. The flag set first makes the following
     * setText skip the watcher's input-tip search, so only the paged keyword search below runs.
     */
    private void applyHistoryKeyword(String historyKeyword, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.keywordFromHistory = true;
            this.keyword = historyKeyword;
            this.searchEditText.setText(this.keyword);
            // Text color changes to the result color that keyword results also use.
            this.searchEditText.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
            Editable text = this.searchEditText.getText();
            // Moves the cursor to the end of the filled-in text.
            Selection.setSelection(text, text.length());
            hideKeyboard();
            this.searchErrorView.setVisibility(View.GONE);
            this.noResultView.setVisibility(View.GONE);
            this.netErrorView.setVisibility(View.GONE);
            this.currentLocationLayout.setVisibility(View.GONE);
            this.historySearchRecord.setVisibility(View.GONE);
            this.keywordSearchRecord.setVisibility(View.VISIBLE);
            // Like the IME search action, a history tap starts from page 1 with paging re-enabled.
            this.page = 1;
            this.reachedEnd = false;
            // The history adapter supplies the keyword, so it is normally non-null; the old rows
            // are cleared and page 1 is requested.
            if (this.keyword != null) {
                this.keywordFooter.setVisibility(View.VISIBLE);
                this.keyWordSearchAdapter.clearData();
                loadPoiKeywordPage();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, historyKeyword, new Integer(position)});
    }

    /**
     * Looks up a point by its id and sends the first match through selectPoi. A missing or empty
     * id does nothing, an empty response does nothing, and errors are ignored, so the screen stays
     * open in those cases.
     */
    private void resolvePoiById(String appId, Bundle startParams, WlcPoiNearbyInfo wlcPoiNearbyInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/os/Bundle;Lcom/alibaba/triver/ebiz/model/WlcPoiNearbyInfo;)V", new Object[]{this, appId, startParams, wlcPoiNearbyInfo});
        } else if (wlcPoiNearbyInfo.getId() == null || wlcPoiNearbyInfo.getId().isEmpty()) {
        } else {
            // The request carries the host app id and start params, or nulls when there is no
            // start bundle.
            PoiIdSearchReq poiIdSearchReq = new PoiIdSearchReq(appId, startParams);
            poiIdSearchReq.id = wlcPoiNearbyInfo.getId();
            new PoiIdSearchRequest(poiIdSearchReq, new ResultCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Object result) {
                    // The untyped callback casts the result; a response of another type would
                    // throw here.
                    handleResult((PoiIdSearchRspData) result);
                }

                public void handleResult(PoiIdSearchRspData poiIdSearchRspData) {
                    IpChange resultChange = $ipChange;
                    if (resultChange != null && (resultChange instanceof IpChange)) {
                        resultChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/request/PoiIdSearchRspData;)V", new Object[]{this, poiIdSearchRspData});
                        return;
                    }
                    // Only the first point is used when several come back.
                    if (poiIdSearchRspData != null && poiIdSearchRspData.pois != null && poiIdSearchRspData.pois.size() > 0) {
                        ChooseAddressActivity.selectPoi(ChooseAddressActivity.this, poiIdSearchRspData.pois.get(0));
                    }
                }

                @Override
                public void onError(String retCode, String retMsg, Object errorData) {
                }
            }).execute();
        }
    }

    /**
     * Converts the point with AddressUtils.fromPoiNearby and sends it as the result; a null point
     * does nothing.
     */
    private void selectPoi(WlcPoiNearbyInfo wlcPoiNearbyInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DeliverAddrProvider.getInstance();
            if (wlcPoiNearbyInfo != null) {
                sendAddressResult(this, AddressUtils.fromPoiNearby(wlcPoiNearbyInfo));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/model/WlcPoiNearbyInfo;)V", new Object[]{this, wlcPoiNearbyInfo});
    }

    /**
     * Startup only loads saved addresses; location work starts in onResume.
     */
    private void loadInitialData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            loadDeliverAddrs();
        } else {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        }
    }

    /**
     * Asks the server for the single point nearest the stored coordinates. When both are 0 no
     * request is sent and the failure state is shown at once; a successful answer fills the header
     * and sets currentPoi, city and locationReady.
     */
    private void requestNearbyPoi() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.currentLocationFail.setVisibility(View.GONE);
            // Coordinates are copied once so the checks and the request see the same pair.
            final double lng = this.longitude;
            final double lat = this.latitude;
            // Only the pair 0, 0 counts as no fix; one zero coordinate still sends a request.
            if (lng != 0.0d || lat != 0.0d) {
                PoiNearbyReq poiNearbyReq = new PoiNearbyReq(this.startBundle != null ? this.startBundle.appId : null, this.startBundle != null ? this.startBundle.startParams : null);
                // count 1 asks for just the nearest point; extensions is set to true on the
                // request.
                poiNearbyReq.count = 1L;
                poiNearbyReq.longitude = lng;
                poiNearbyReq.latitude = lat;
                poiNearbyReq.extensions = true;
                new PoiNearbyRequest(poiNearbyReq, new ResultCallback<PoiNearbyRspData, JSONObject>() {
                    public static transient volatile IpChange $ipChange;

                    @Override // app.media.ResultCallback
                    public void onSuccess(PoiNearbyRspData poiNearbyRspData) {
                        IpChange resultChange = $ipChange;
                        if (resultChange == null || !(resultChange instanceof IpChange)) {
                            // Success with at least one point shows its name, stores it, switches
                            // to the active icon and color, marks location ready and adopts the
                            // point's city for later searches.
                            if (poiNearbyRspData != null && poiNearbyRspData.pois != null && poiNearbyRspData.pois.size() > 0) {
                                WlcPoiNearbyInfo wlcPoiNearbyInfo = poiNearbyRspData.pois.get(0);
                                ChooseAddressActivity.getCurrentLocationText(ChooseAddressActivity.this).setText(wlcPoiNearbyInfo.getName());
                                ChooseAddressActivity.setCurrentPoi(ChooseAddressActivity.this, wlcPoiNearbyInfo);
                                ChooseAddressActivity.getCurrentLocationIcon(ChooseAddressActivity.this).setImageResource(R.drawable.triver_address_location_button_icon);
                                ChooseAddressActivity.getCurrentLocationText(ChooseAddressActivity.this).setTextColor(ChooseAddressActivity.this.getResources().getColor(R.color.triver_address_title_bg2));
                                ChooseAddressActivity.setLocationReady(ChooseAddressActivity.this, true);
                                ChooseAddressActivity.setCity(ChooseAddressActivity.this, wlcPoiNearbyInfo.getCityname());
                                return;
                            }
                            // A success without points shows the same failure state as onError:
                            // the refresh text, the grey icon, the failure label and locationReady
                            // false.
                            ChooseAddressActivity.getCurrentLocationFail(ChooseAddressActivity.this).setVisibility(View.VISIBLE);
                            ChooseAddressActivity.getCurrentLocationFail(ChooseAddressActivity.this).setText("刷新一下");
                            ChooseAddressActivity.getCurrentLocationIcon(ChooseAddressActivity.this).setImageResource(R.drawable.triver_address_location_button_icon_ray);
                            ChooseAddressActivity.getCurrentLocationText(ChooseAddressActivity.this).setText("定位失败");
                            ChooseAddressActivity.getCurrentLocationText(ChooseAddressActivity.this).setTextColor(ChooseAddressActivity.this.getResources().getColor(R.color.triver_address_list_item_text_color));
                            ChooseAddressActivity.setLocationReady(ChooseAddressActivity.this, false);
                            return;
                        }
                        resultChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/request/PoiNearbyRspData;)V", new Object[]{this, poiNearbyRspData});
                    }

                    @Override // app.media.ResultCallback
                    public void onError(String retCode, String retMsg, JSONObject jSONObject) {
                        IpChange resultChange = $ipChange;
                        if (resultChange == null || !(resultChange instanceof IpChange)) {
                            // On error the header shows the refresh text and failure label, and
                            // the location row then opens the settings dialog instead of sending
                            // an address.
                            ChooseAddressActivity.getCurrentLocationFail(ChooseAddressActivity.this).setVisibility(View.VISIBLE);
                            ChooseAddressActivity.getCurrentLocationFail(ChooseAddressActivity.this).setText("刷新一下");
                            ChooseAddressActivity.getCurrentLocationIcon(ChooseAddressActivity.this).setImageResource(R.drawable.triver_address_location_button_icon_ray);
                            ChooseAddressActivity.getCurrentLocationText(ChooseAddressActivity.this).setText("定位失败");
                            ChooseAddressActivity.getCurrentLocationText(ChooseAddressActivity.this).setTextColor(ChooseAddressActivity.this.getResources().getColor(R.color.triver_address_list_item_text_color));
                            ChooseAddressActivity.setLocationReady(ChooseAddressActivity.this, false);
                            return;
                        }
                        resultChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, retCode, retMsg, jSONObject});
                    }
                }).execute();
                return;
            }
            // No fix: same failure state, set directly without a request.
            this.currentLocationFail.setVisibility(View.VISIBLE);
            this.currentLocationFail.setText("刷新一下");
            this.currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon_ray);
            this.currentLocationText.setText("定位失败");
            this.currentLocationText.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
            this.locationReady = false;
            return;
        }
        ipChange.ipc$dispatch("l.()V", new Object[]{this});
    }

    /**
     * Plain reload of the saved address list without the add-after-load step.
     */
    private void loadDeliverAddrs() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            loadDeliverAddrList(false);
        } else {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
        }
    }

    /**
     * Requests up to 100 saved addresses for bizType and fills the delivery adapter. With
     * addAfterLoad set, it was called from handleAddressError while the count was still -1, and
     * after the count arrives it re-enters that method or shows the limit message.
     */
    private void loadDeliverAddrList(final boolean addAfterLoad) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The location area and its title are shown before the request so the list area is
            // visible while it loads.
            this.currentLocationLayout.setVisibility(View.VISIBLE);
            this.historyAddressTitle.setVisibility(View.VISIBLE);
            DeliverAddrListReq deliverAddrListReq = new DeliverAddrListReq(this.startBundle != null ? this.startBundle.appId : null, this.startBundle != null ? this.startBundle.startParams : null);
            deliverAddrListReq.maxCount = 100L;
            deliverAddrListReq.business = this.bizType;
            new DeliverAddrListConverter(deliverAddrListReq, new ResultCallback<DeliverAddrListRspData, JSONObject>() {
                public static transient volatile IpChange $ipChange;

                @Override // app.media.ResultCallback
                public void onSuccess(DeliverAddrListRspData deliverAddrListRspData) {
                    IpChange resultChange = $ipChange;
                    if (resultChange == null || !(resultChange instanceof IpChange)) {
                        // A null response or result sets the count to 0 and hides the list title;
                        // this path returns before the add-after-load step.
                        if (deliverAddrListRspData == null || deliverAddrListRspData.result == null) {
                            ChooseAddressActivity.setAddressCount(ChooseAddressActivity.this, 0);
                            ChooseAddressActivity.getHistoryAddressTitle(ChooseAddressActivity.this).setVisibility(View.GONE);
                            return;
                        }
                        // The adapter is null after onDestroy, so a late response is dropped.
                        if (ChooseAddressActivity.getDeliverAddrAdapter(ChooseAddressActivity.this) == null) {
                            return;
                        }
                        ChooseAddressActivity.getDeliverAddrAdapter(ChooseAddressActivity.this).setData(deliverAddrListRspData.result);
                        // The count is stored before the limit check. Example: 5 addresses makes
                        // handleAddressError open the add screen; 20 shows the limit message
                        // instead.
                        ChooseAddressActivity.setAddressCount(ChooseAddressActivity.this, deliverAddrListRspData.result.size());
                        if (addAfterLoad && ChooseAddressActivity.getAddressCount(ChooseAddressActivity.this) < 20) {
                            // The empty codes skip the session-expired check, and since
                            // addressCount is no longer -1 the call cannot loop back here.
                            ChooseAddressActivity.handleAddressError(ChooseAddressActivity.this, "", "");
                            return;
                        } else if (!addAfterLoad) {
                            return;
                        } else {
                            // Reached only with addAfterLoad and 20 or more addresses; the limit
                            // message goes to AddressUtils.copyText.
                            AddressUtils.copyText(ChooseAddressActivity.this, "地址达到上限，无法添加");
                            return;
                        }
                    }
                    resultChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/request/DeliverAddrListRspData;)V", new Object[]{this, deliverAddrListRspData});
                }

                @Override // app.media.ResultCallback
                public void onError(String retCode, String retMsg, JSONObject jSONObject) {
                    IpChange resultChange = $ipChange;
                    if (resultChange == null || !(resultChange instanceof IpChange)) {
                        // Errors are only logged; the adapter, title and addressCount stay as they
                        // were.
                        RVLogger.e(ChooseAddressActivity.TAG, "onMtopRequestException() called with: retCode = [" + retCode + "], retMsg = [" + retMsg + "]");
                        return;
                    }
                    resultChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, retCode, retMsg, jSONObject});
                }
            }).execute();
            return;
        }
        ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(addAfterLoad)});
    }

    /**
     * Requests one page of points for the current keyword, page and city, with the offset field
     * set to 10, and appends the results. All outcomes pass through handleKeywordResult, which
     * decides between showing rows, no-result, net error and end of paging.
     */
    private void loadPoiKeywordPage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The results block is shown before the request so the footer loading row is visible.
            this.keywordSearchRecord.setVisibility(View.VISIBLE);
            PoiKeywordReq poiKeywordReq = new PoiKeywordReq(this.startBundle != null ? this.startBundle.appId : null, this.startBundle != null ? this.startBundle.startParams : null);
            poiKeywordReq.key = this.keyword;
            poiKeywordReq.offset = 10L;
            poiKeywordReq.page = this.page;
            poiKeywordReq.city = this.city;
            new PoiKeywordRequest(poiKeywordReq, new ResultCallback<PoiKeywordRspData, JSONObject>() {
                public static transient volatile IpChange $ipChange;

                @Override // app.media.ResultCallback
                public void onError(String retCode, String retMsg, JSONObject jSONObject) {
                    IpChange resultChange = $ipChange;
                    if (resultChange != null && (resultChange instanceof IpChange)) {
                        resultChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, retCode, retMsg, jSONObject});
                    } else {
                        // Request errors become result type 2, the net-error case.
                        handleKeywordResult(null, 2);
                    }
                }

                @Override // app.media.ResultCallback
                public void onSuccess(PoiKeywordRspData poiKeywordRspData) {
                    IpChange resultChange = $ipChange;
                    if (resultChange != null && (resultChange instanceof IpChange)) {
                        resultChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/request/PoiKeywordRspData;)V", new Object[]{this, poiKeywordRspData});
                    } else if (poiKeywordRspData != null && poiKeywordRspData.pois != null) {
                        // A response with a points list is type 0 even when the list is empty; a
                        // null response or list passes null.
                        handleKeywordResult(poiKeywordRspData.pois, 0);
                    } else {
                        handleKeywordResult(null, 0);
                    }
                }

                // resultType: 0 for a server response, 2 for a request error
                private void handleKeywordResult(List<WlcPoiNearbyInfo> list, int resultType) {
                    IpChange resultChange = $ipChange;
                    int noMorePages = 0;
                    if (resultChange != null && (resultChange instanceof IpChange)) {
                        resultChange.ipc$dispatch("a.(Ljava/util/List;I)V", new Object[]{this, list, new Integer(resultType)});
                        return;
                    }
                    // The adapter is null after onDestroy, so late responses stop here.
                    if (ChooseAddressActivity.getKeyWordSearchAdapter(ChooseAddressActivity.this) == null) {
                        return;
                    }
                    // Non-empty pages hide the error views, append rows after earlier pages, hide
                    // the footer and clear loading.
                    if (list != null && list.size() > 0) {
                        ChooseAddressActivity.this.showSearchResults();
                        ChooseAddressActivity.getKeyWordSearchAdapter(ChooseAddressActivity.this).addData(list);
                        ChooseAddressActivity.this.hideKeywordFooter();
                        ChooseAddressActivity.getKeyWordSearchAdapter(ChooseAddressActivity.this).notifyDataSetChanged();
                        ChooseAddressActivity.getSearchEditText(ChooseAddressActivity.this).setTextColor(ChooseAddressActivity.this.getResources().getColor(R.color.triver_address_list_item_text_color));
                    }
                    // The count is taken after appending, so it covers every page loaded for this
                    // keyword.
                    int count = ChooseAddressActivity.getKeyWordSearchAdapter(ChooseAddressActivity.this).getCount();
                    // Trace: type 0 with an empty list and no rows shows no-result; type 2 shows
                    // the net error and points the retry button at keyword search; type 0 with an
                    // empty list after earlier rows sets reachedEnd; other cases, including a null
                    // list, just hide the footer and clear loading.
                    if (resultType != 1 && (resultType != 0 || list == null || list.size() > 0 || count != 0)) {
                        if (resultType == 2) {
                            ChooseAddressActivity.this.showNetError();
                            ChooseAddressActivity.setShowDeliverList(ChooseAddressActivity.this, false);
                            return;
                        }
                        // Example: page 3 returns 0 points while 20 rows are shown, so count is 20
                        // and paging stops.
                        if (resultType == 0 && count != 0 && list != null && list.size() <= 0) {
                            noMorePages = 1;
                        }
                        if (noMorePages != 0) {
                            ChooseAddressActivity.setReachedEnd(ChooseAddressActivity.this, true);
                        }
                        ChooseAddressActivity.this.hideKeywordFooter();
                        return;
                    }
                    ChooseAddressActivity.this.showNoResult();
                }
            }).execute();
            return;
        }
        ipChange.ipc$dispatch("n.()V", new Object[]{this});
    }

    /**
     * Hides every error view and shows the results block; used when keyword rows or input tips
     * arrive.
     */
    public void showSearchResults() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.searchErrorView.setVisibility(View.GONE);
            this.noResultView.setVisibility(View.GONE);
            this.netErrorView.setVisibility(View.GONE);
            this.keywordSearchRecord.setVisibility(View.VISIBLE);
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    /**
     * Replaces the results block with the error container showing its net-error child.
     */
    public void showNetError() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.keywordSearchRecord.setVisibility(View.GONE);
            this.searchErrorView.setVisibility(View.VISIBLE);
            this.noResultView.setVisibility(View.GONE);
            this.netErrorView.setVisibility(View.VISIBLE);
            return;
        }
        ipChange.ipc$dispatch("d.()V", new Object[]{this});
    }

    /**
     * Replaces the results block with the error container showing its no-result child.
     */
    public void showNoResult() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.keywordSearchRecord.setVisibility(View.GONE);
            this.searchErrorView.setVisibility(View.VISIBLE);
            this.noResultView.setVisibility(View.VISIBLE);
            this.netErrorView.setVisibility(View.GONE);
            return;
        }
        ipChange.ipc$dispatch("e.()V", new Object[]{this});
    }

    /**
     * The only place loading becomes false again, so every keyword and input-tip outcome that
     * should allow another page load passes through here.
     */
    public void hideKeywordFooter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.keywordFooter.setVisibility(View.GONE);
            this.loading = false;
            return;
        }
        ipChange.ipc$dispatch("f.()V", new Object[]{this});
    }

    /**
     * Location updates restart on each resume, so returning from a settings screen retries
     * locating.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            startLocationUpdates();
            // Finishes straight away on resume when finishOnResume is set.
            if (this.finishOnResume) {
                finish();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
        } else {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStop();
        } else {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        }
    }

    /**
     * Nulls the adapters so pending callbacks find null and return, clears currentPoi, resets the
     * shared DeliverAddrProvider and unregisters both location listeners before dropping the
     * manager.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            DeliverAddrProvider.getInstance().reset();
            this.deliverAddrAdapter = null;
            this.historySearchAdapter = null;
            this.keyWordSearchAdapter = null;
            this.currentPoi = null;
            if (this.locationManager != null) {
                this.locationManager.removeUpdates(this.gpsLocationListener);
                this.locationManager.removeUpdates(this.networkLocationListener);
                this.locationManager = null;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }

    /**
     * On API 23 and later only the fine-location permission is checked. Earlier versions check the
     * GPS and network providers; with both off the header shows the disabled state,
     * locationDisabled is set and false is returned.
     */
    private boolean isLocationEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (Build.VERSION.SDK_INT >= 23) {
                return checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
            }
            LocationManager systemLocationManager = (LocationManager) getSystemService("location");
            boolean isGpsEnabled = systemLocationManager.isProviderEnabled("gps");
            boolean isNetworkEnabled = systemLocationManager.isProviderEnabled("network");
            if (!isGpsEnabled && !isNetworkEnabled) {
                this.currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                SpannableString spannableString = new SpannableString("未开启定位");
                // The span colors the whole disabled label, from index 0 to its length.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triver_address_manager_text_color2)), 0, spannableString.length(), 0);
                this.currentLocationText.setText(spannableString);
                this.currentLocationFail.setVisibility(View.VISIBLE);
                this.currentLocationFail.setText("去开启定位");
                this.locationDisabled = true;
                this.locationReady = false;
                return false;
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("o.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Registers both location listeners when the location header is in use. When location is
     * unavailable, updateLocation(null) produces the disabled state instead; otherwise the header
     * shows the locating text until the first fix.
     */
    @SuppressLint({"MissingPermission"})
    private void startLocationUpdates() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With the location header turned off no location work is done at all.
            if (!this.showLocateAddress) {
                return;
            }
            if (!isLocationEnabled()) {
                // With a null location updateLocation re-checks availability and shows the
                // disabled state.
                updateLocation(null);
                return;
            }
            // Probe the last known locations; the results are not used further
            Location location = null;
            // Only enabled providers are listed; GPS, then network, then passive are tried in that
            // order.
            List<String> providers = this.locationManager.getProviders(true);
            if (providers.contains("gps")) {
                location = this.locationManager.getLastKnownLocation("gps");
            }
            if (location == null && providers.contains("network")) {
                location = this.locationManager.getLastKnownLocation("network");
            }
            if (location == null && providers.contains("passive")) {
                location = this.locationManager.getLastKnownLocation("passive");
            }
            // Clears the disabled flag and failure text and shows the locating label while waiting
            // for a fix.
            this.locationDisabled = false;
            this.currentLocationFail.setVisibility(View.GONE);
            this.currentLocationText.setText("定位中…");
            // Reset so the first callback after this restart is accepted again.
            this.locationFixed = false;
            // Both providers report every 3000 ms with no minimum distance; whichever answers
            // first wins through locationFixed.
            this.locationManager.requestLocationUpdates("network", 3000L, 0.0f, this.networkLocationListener);
            this.locationManager.requestLocationUpdates("gps", 3000L, 0.0f, this.gpsLocationListener);
            return;
        }
        ipChange.ipc$dispatch("p.()V", new Object[]{this});
    }

    /**
     * Converts a fix with AddressUtils.wgs84ToGcj02, stores it and asks for the nearest point.
     * With a missing or zero fix and location off, the disabled state is shown instead of a
     * request.
     */
    private void updateLocation(Location location) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            double convertedLatitude;
            double convertedLongitude;
            if (location != null) {
                convertedLatitude = 0.0d;
                // The conversion result is read as latitude at index 0 and longitude at index 1;
                // if it throws, the error is logged and longitude falls back to 0.
                try {
                    double[] converted = AddressUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
                    convertedLatitude = converted[0];
                    convertedLongitude = converted[1];
                } catch (Exception e) {
                    RVLogger.e(TAG, "onGDLocation: ", e);
                    convertedLongitude = 0.0d;
                }
            } else {
                convertedLatitude = 0.0d;
                convertedLongitude = 0.0d;
            }
            this.longitude = convertedLongitude;
            this.latitude = convertedLatitude;
            // Example: permission granted but a null location skips this branch, so
            // requestNearbyPoi runs with 0, 0 and shows the refresh failure state instead of the
            // disabled one.
            if ((this.longitude == 0.0d || this.latitude == 0.0d || location == null) && !isLocationEnabled()) {
                this.currentLocationIcon.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                SpannableString spannableString = new SpannableString("未开启定位");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triver_address_manager_text_color2)), 0, spannableString.length(), 0);
                this.currentLocationText.setText(spannableString);
                this.currentLocationFail.setVisibility(View.VISIBLE);
                this.currentLocationFail.setText("去开启定位");
                this.locationDisabled = true;
                this.locationReady = false;
                return;
            }
            requestNearbyPoi();
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/location/Location;)V", new Object[]{this, location});
    }

    /**
     * Registers a callback on the shared DeliverAddrProvider and asks it for a delivery address
     * near the stored coordinates; every answer, whatever its info, is routed to
     * handleAddressError with its codes.
     */
    private void loadDefaultAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DeliverAddrProvider deliverAddrProvider = DeliverAddrProvider.getInstance();
            deliverAddrProvider.setCallback(new DeliverAddrProvider.AddressCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.alibaba.triver.ebiz.utils.DeliverAddrProvider.AddressCallback
                public void onAddressResult(DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo, String retCode, String retMsg) {
                    IpChange resultChange = $ipChange;
                    if (resultChange == null || !(resultChange instanceof IpChange)) {
                        ChooseAddressActivity.handleAddressError(ChooseAddressActivity.this, retCode, retMsg);
                    } else {
                        resultChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/utils/DeliverAddrProvider$ArriveAddressInfo;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, arriveAddressInfo, retCode, retMsg});
                    }
                }
            });
            // Coordinates are whatever the last fix left, 0 when none arrived; the fifth argument
            // is null and the last is the "from" extra.
            deliverAddrProvider.queryNearbyDeliverAddr(this.startBundle != null ? this.startBundle.appId : null, this.startBundle != null ? this.startBundle.startParams : null, this.longitude, this.latitude, null, this.from);
            return;
        }
        ipChange.ipc$dispatch("q.()V", new Object[]{this});
    }

    /**
     * Decides what to do after an address query: nothing for the session-expired code and message
     * pair, load the list first while the count is unknown, open the add screen under the limit,
     * or show the limit message.
     */
    private void handleAddressError(String retCode, String retMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (retCode.equals("FAIL_SYS_SESSION_EXPIRED") && retMsg.equals("Session过期")) {
                return;
            }
            // With the count still -1 the list loads with addAfterLoad set, and its callback calls
            // back here once the count is known.
            if (this.addressCount == -1) {
                loadDeliverAddrList(true);
            } else if (this.addressCount < 20) {
                // The add screen starts with addressAutoFill false and the start bundle; its
                // result comes back in onActivityResult under request code 1112.
                Bundle bundle = new Bundle();
                bundle.putBoolean("addressAutoFill", false);
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("ariverStartBundle", this.startBundle);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1112);
            } else {
                AddressUtils.copyText(this, "地址达到上限，无法添加");
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, retCode, retMsg});
        }
    }

    /**
     * Starts an input-tip search for typed text. searchActive is set so the scroll listener does
     * not try to page tips, the error and other blocks are hidden, old rows are cleared and the
     * footer shows while waiting.
     */
    private void beginSearch(String searchKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Empty or null text returns before any state changes.
            if (searchKey == null || searchKey.isEmpty()) {
                return;
            }
            this.searchActive = true;
            this.searchErrorView.setVisibility(View.GONE);
            this.noResultView.setVisibility(View.GONE);
            this.netErrorView.setVisibility(View.GONE);
            this.currentLocationLayout.setVisibility(View.GONE);
            this.historySearchRecord.setVisibility(View.GONE);
            this.keywordSearchRecord.setVisibility(View.VISIBLE);
            this.keywordFooter.setVisibility(View.VISIBLE);
            this.keyWordSearchAdapter.clearData();
            searchInputTips(searchKey);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, searchKey});
    }

    /**
     * Sends the typed key with the current city and coordinates; coordinates are 0 when no fix
     * arrived.
     */
    private void searchInputTips(String searchKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            InputTipsSearchReq inputTipsSearchReq = new InputTipsSearchReq(this.startBundle != null ? this.startBundle.appId : null, this.startBundle != null ? this.startBundle.startParams : null);
            inputTipsSearchReq.key = searchKey;
            inputTipsSearchReq.city = this.city;
            inputTipsSearchReq.latitude = this.latitude;
            inputTipsSearchReq.longitude = this.longitude;
            new InputTipsSearchConverter(inputTipsSearchReq, new ResultCallback<InputTipsSearchRspData, JSONObject>() {
                public static transient volatile IpChange $ipChange;

                @Override // app.media.ResultCallback
                public void onSuccess(InputTipsSearchRspData inputTipsSearchRspData) {
                    IpChange resultChange = $ipChange;
                    if (resultChange != null && (resultChange instanceof IpChange)) {
                        resultChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/request/InputTipsSearchRspData;)V", new Object[]{this, inputTipsSearchRspData});
                    } else if (inputTipsSearchRspData != null && inputTipsSearchRspData.tips != null && inputTipsSearchRspData.tips.size() > 0 && ChooseAddressActivity.getKeyWordSearchAdapter(ChooseAddressActivity.this) != null) {
                        ChooseAddressActivity.this.showSearchResults();
                        ChooseAddressActivity.getKeyWordSearchAdapter(ChooseAddressActivity.this).setTipsData(inputTipsSearchRspData.tips);
                        ChooseAddressActivity.this.hideKeywordFooter();
                    } else {
                        ChooseAddressActivity.this.hideKeywordFooter();
                    }
                }

                @Override // app.media.ResultCallback
                public void onError(String retCode, String retMsg, JSONObject jSONObject) {
                    IpChange resultChange = $ipChange;
                    if (resultChange != null && (resultChange instanceof IpChange)) {
                        resultChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, retCode, retMsg, jSONObject});
                    } else {
                        // Errors also just hide the footer and clear loading, leaving the previous
                        // view in place.
                        ChooseAddressActivity.this.hideKeywordFooter();
                    }
                }
            }).execute();
            return;
        }
        ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, searchKey});
    }

    /**
     * Stores the keyword in the '&'-joined history kept under the given node, newest first and at
     * most 10 entries. Example: stored "a&b" and keyword "c" gives "c&a&b"; a keyword already
     * present leaves the string as it was.
     */
    private void saveKeywordHistory(Node node) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Empty or null keywords are not stored.
            if (this.keyword == null || this.keyword.isEmpty()) {
                return;
            }
            String loadHistoryRecords = AddressUtils.loadHistoryRecords(this, node);
            if (loadHistoryRecords != null) {
                if (!loadHistoryRecords.isEmpty()) {
                    List<String> records = Arrays.asList(loadHistoryRecords.split("&"));
                    if (!records.contains(this.keyword)) {
                        loadHistoryRecords = this.keyword + "&" + loadHistoryRecords;
                        // With 10 entries stored, the new keyword makes 11, so the oldest entry
                        // after the last '&' is cut off, keeping 10.
                        if (records.size() == 10) {
                            loadHistoryRecords = loadHistoryRecords.substring(0, loadHistoryRecords.lastIndexOf("&"));
                        }
                    }
                } else {
                    // Null or empty storage starts the history with the keyword alone.
                    loadHistoryRecords = this.keyword;
                }
            } else {
                loadHistoryRecords = this.keyword;
            }
            AddressUtils.saveHistoryRecords(loadHistoryRecords, this, node);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/kernel/api/node/Node;)V", new Object[]{this, node});
    }

    /**
     * Handles two results: 1112 from the add screen reloads the list when a deliverAddress extra
     * is present, and 1113 broadcasts the deliverManager address with its name and id cleared,
     * which finishes the screen. Results that do not return early reload the list again at the
     * end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onActivityResult(requestCode, resultCode, intent);
            // -1 is Activity.RESULT_OK.
            if (resultCode == -1 && requestCode == 1112) {
                if (intent == null) {
                    return;
                }
                Bundle extras = intent.getExtras();
                // The extra is cast to ArriveAddressInfo, so another type under that key would
                // throw.
                if (extras == null || (DeliverAddrProvider.ArriveAddressInfo) extras.get("deliverAddress") == null) {
                    return;
                }
                loadDeliverAddrs();
            }
            if (resultCode == -1 && requestCode == 1113) {
                if (intent == null) {
                    return;
                }
                Bundle managerExtras = intent.getExtras();
                if (managerExtras == null || (arriveAddressInfo = (DeliverAddrProvider.ArriveAddressInfo) managerExtras.get("deliverManager")) == null) {
                    return;
                }
                // Name and id are cleared on the returned object before it is broadcast.
                arriveAddressInfo.name = null;
                arriveAddressInfo.id = null;
                sendAddressResult(this, arriveAddressInfo);
            }
            // Reached for any request code and result that did not return above, including
            // cancelled results.
            loadDeliverAddrs();
            return;
        }
        ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
    }

    /**
     * Passes the result to super, then to onLocationPermissionResult.
     */
    @Override // android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            onLocationPermissionResult(requestCode, grantResults);
            return;
        }
        ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
    }

    /**
     * Restarts location updates only for the activity's request code when the first result is
     * granted (0); grantResults is read without a length check.
     */
    private void onLocationPermissionResult(int requestCode, int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (requestCode != this.permissionRequestCode || grantResults[0] != 0) {
                return;
            }
            startLocationUpdates();
            return;
        }
        ipChange.ipc$dispatch("a.(I[I)V", new Object[]{this, new Integer(requestCode), grantResults});
    }

    /**
     * The home arrow broadcasts a resultCode of 0 with the "showAddress_page" extra passed
     * through, finishes, and still returns super's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (menuItem.getItemId() == android.R.id.home) {
                Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
                intent.setPackage(ChooseAddressActivity.this.getPackageName());
                intent.putExtra("resultCode", 0);
                intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
                sendBroadcast(intent);
                finish();
            }
            return super.onOptionsItemSelected(menuItem);
        }
        return ((Boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, menuItem})).booleanValue();
    }

    /**
     * One click handler for every clickable view, chosen by id; see the class comment for the
     * list.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int id = view.getId();
            if (id == R.id.gethome_home_actionbar_add_address_text) {
                // The action-bar text is hidden and loses this listener in initViews, so this
                // branch runs only if that changes.
                loadDefaultAddress();
            } else if (id != R.id.history_clear) {
                if (id == R.id.gethome_cur_location_btn) {
                    // Without a located point the tap explains and offers app settings; with one,
                    // the stored point is converted and sent as the result.
                    if (!this.locationReady) {
                        new AlertDialog.Builder(this).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override // android.content.DialogInterface.OnClickListener
                            public void onClick(DialogInterface dialogInterface, int which) {
                                IpChange dialogChange = $ipChange;
                                if (dialogChange == null || !(dialogChange instanceof IpChange)) {
                                    ChooseAddressActivity.this.startActivity(AddressUtils.buildAppSettingsIntent(ChooseAddressActivity.this));
                                    dialogInterface.dismiss();
                                    return;
                                }
                                dialogChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
                            }
                        }).setMessage(getString(R.string.triver_address_location_tips)).setCancelable(false).create().show();
                    } else {
                        sendAddressResult(this, AddressUtils.fromPoiNearby(this.currentPoi));
                    }
                } else if (id == R.id.gethome_cur_location_fail) {
                    // The failure text either restarts locating or leads to settings, as
                    // requestLocationPermission decides.
                    requestLocationPermission();
                } else if (id == R.id.gethome_location_search_net_error_flush) {
                    // Retry repeats the request that failed: the saved list while showDeliverList
                    // holds, else page 1 of the keyword search with old rows cleared.
                    if (this.showDeliverList) {
                        loadDeliverAddrs();
                    } else {
                        this.keyWordSearchAdapter.clearData();
                        this.page = 1;
                        loadPoiKeywordPage();
                    }
                } else if (id != R.id.gethome_search_term) {
                    // setText("") passes through the watcher, which sets keyword "" again, hides
                    // the clear button and shows the history block; no request is sent for empty
                    // text.
                    if (id == R.id.clear_search) {
                        this.searchActive = false;
                        this.keyword = "";
                        this.searchEditText.setText("");
                        this.clearSearchButton.setVisibility(View.GONE);
                    } else if (id == R.id.gethome_address_search_cencel_button) {
                        // The watcher runs on this setText first, setting keyword to "" and
                        // showing history; the lines below then restore the location area, so the
                        // order of these steps matters.
                        this.searchEditText.setText("");
                        this.searchErrorView.setVisibility(View.GONE);
                        this.noResultView.setVisibility(View.GONE);
                        this.netErrorView.setVisibility(View.GONE);
                        this.currentLocationLayout.setVisibility(View.VISIBLE);
                        this.historySearchRecord.setVisibility(View.GONE);
                        this.keywordSearchRecord.setVisibility(View.GONE);
                        // The field becomes unfocusable, and the search-term branch below makes it
                        // focusable again when tapped.
                        this.searchEditText.setFocusable(false);
                        this.searchEditText.setFocusableInTouchMode(false);
                        // With keyword null and showHistory true the next field tap reloads the
                        // stored history.
                        this.showHistory = true;
                        hideKeyboard();
                        this.keyword = null;
                        this.clearSearchButton.setVisibility(View.GONE);
                        this.searchCancelButton.setVisibility(View.GONE);
                        this.searchActive = false;
                    }
                } else {
                    // Tapping the field shows cancel, focuses the field, switches to history when
                    // there is no keyword, and on the first tap since opening or cancel loads
                    // stored history and opens the keyboard.
                    this.searchCancelButton.setVisibility(View.VISIBLE);
                    this.searchEditText.setFocusable(true);
                    this.searchEditText.setFocusableInTouchMode(true);
                    this.searchEditText.requestFocus();
                    if (this.keyword == null || this.keyword.isEmpty()) {
                        showHistoryLayout();
                    }
                    if (this.keyword == null && this.showHistory) {
                        this.showHistory = false;
                        // History is read under the host app node, the same node
                        // saveKeywordHistory writes under.
                        String loadHistoryRecords = AddressUtils.loadHistoryRecords(this, this.app);
                        if (loadHistoryRecords != null && !loadHistoryRecords.isEmpty()) {
                            this.historySearchRecord.setVisibility(View.VISIBLE);
                            List asList = Arrays.asList(loadHistoryRecords.split("&"));
                            this.historySearchAdapter.setData(asList);
                        } else {
                            this.historySearchRecord.setVisibility(View.GONE);
                        }
                        ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(0, 2);
                    }
                }
            } else {
                // The history block is hidden after the stored records are rewritten.
                String storedHistory = AddressUtils.loadHistoryRecords(this, this.app);
                AddressUtils.saveHistoryRecords((storedHistory == null || storedHistory.isEmpty()) ? storedHistory : "", this, this.app);
                this.historySearchRecord.setVisibility(View.GONE);
            }
        } else {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    /**
     * Broadcasts the chosen address to this app's package with resultCode -1 and the
     * "showAddress_page" extra passed through, then finishes the given activity; a null activity
     * or address sends nothing.
     */
    private void sendAddressResult(Activity activity, DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (activity == null || arriveAddressInfo == null) {
                return;
            }
            Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
            intent.setPackage(ChooseAddressActivity.this.getPackageName());
            intent.putExtra("resultCode", -1);
            intent.putExtra("address", arriveAddressInfo);
            intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
            sendBroadcast(intent);
            activity.finish();
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/triver/ebiz/utils/DeliverAddrProvider$ArriveAddressInfo;)V", new Object[]{this, activity, arriveAddressInfo});
    }

    /**
     * The back key sends the same cancel broadcast as the home arrow and then lets super handle
     * the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The cancel broadcast goes out and the result is set to
            // RESULT_CANCELED before the key passes on to super.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
                intent.setPackage(ChooseAddressActivity.this.getPackageName());
                intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
                intent.putExtra("resultCode", 0);
                sendBroadcast(intent);
                setResult(0);
            }
            return super.onKeyDown(keyCode, keyEvent);
        }
        return ((Boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), keyEvent})).booleanValue();
    }

    /**
     * Lets forwarded code call this class's superclass methods: the signature string's hash code
     * picks the super$ helper, boxed arguments are unpacked and boolean results boxed again.
     * Unknown signatures throw InstantReloadException naming the signature, its hash and this
     * class.
     */
    public static Object ipc$super(ChooseAddressActivity activity, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -884160602:
                return new Boolean(activity.super$onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]));
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 188604040:
                activity.super$onStop();
                return null;
            case 602429250:
                activity.super$onRequestPermissionsResult(((Number) args[0]).intValue(), (String[]) args[1], (int[]) args[2]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1257714799:
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                return null;
            case 1893326613:
                return new Boolean(activity.super$onOptionsItemSelected((MenuItem) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/alibaba/triver/ebiz/ChooseAddressActivity"));
        }
    }

    /**
     * Each super$ helper calls the superclass version directly, which the overriding method of the
     * same name cannot expose to ipc$super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private boolean super$onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }
}

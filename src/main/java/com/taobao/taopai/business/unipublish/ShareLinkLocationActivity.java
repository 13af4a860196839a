/*
 * Lets the user pick a nearby place and returns it to the caller as a LocationInfo extra. onCreate
 * builds the search bar and list, reads any previously chosen place from the intent, and starts a
 * one-shot location fix when permission is held. LocationListener stores the fix on the activity
 * and calls initSearch, which creates the DataService, sends an empty-keyword query and connects
 * debounced search-box text to onKeywordChanged. Every query goes through requestLocations, which
 * drops responses from superseded keywords; page 1 fills or replaces the adapter, and scrolling to
 * the bottom loads the next page. initSearch must run before any query, since it creates
 * dataService.
 */
package com.taobao.taopai.business.unipublish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.DataCallback2;
import com.taobao.taopai.business.request.location.LocationInfo;
import com.taobao.taopai.business.request.location.LocationListModel;
import com.taobao.taopai.business.util.LocationPermissionUtils;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.ut.mini.UTAnalytics;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

import tb.ConsumerCallback;
import tb.Logger2;
import tb.SchedulerProvider;

/**
 * Implements DataCallback2 itself, but its callbacks are reached only through the
 * generation-checking wrapper built in requestLocations.
 */
public class ShareLinkLocationActivity extends ShareBaseActivity implements DataCallback2 {
    /**
     * When this static field is non-null, every method that checks it passes its descriptor string
     * and arguments to ipc$dispatch and returns without running its own body; each nested class
     * has its own copy.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Extra key for both the incoming selected place and the result; getLocationInfoFromIntent
     * reads the same literal, so changing this value means changing that read too.
     */
    public static final String K_LOCATION_INFO = "location_info";
    public static final String TAG = "TPLocLog";
    /**
     * Created in startLocation; null before the first fix request and again after onDestroy.
     */
    public AMapLocationClient locationClient;
    private View titleRootView;
    private RecyclerView topicListView;
    private TextView errorTextView;
    private LocationAdapter locationAdapter;
    private DataService dataService;
    private LocationListener locationListener;
    /**
     * True while a page request is outstanding, so the scroll listener does not start a second
     * nextPage; cleared by onLocationsLoaded or showServerError.
     */
    private boolean loading;
    /**
     * Set when the server's pageNo reaches maxPage or a page comes back empty; stops further
     * nextPage calls.
     */
    private boolean noMore;
    /**
     * Null until initSearch calls resetSearch, which sets it to the empty string.
     */
    private String keyword;
    /**
     * latitude, longitude and cityCode are written by LocationListener before initSearch runs, so
     * every request carries the fix.
     */
    private double latitude;
    private double longitude;
    private String cityCode;
    private EditText searchEditText;
    private TextView searchTextView;
    private View cancelView;
    private View searchIconView;
    /**
     * The place chosen earlier, read from the launching intent; may be null, and is only used to
     * mark the selected row.
     */
    private LocationInfo locationInfo;
    /**
     * One-based page number sent with each request; nextPage increments it before requesting, and
     * onLocationsLoaded overwrites it with the server's pageNo.
     */
    private int page = 1;
    /**
     * Bumped whenever a new keyword starts at page 1; responses from older requests are ignored.
     */
    private int requestGeneration;
    public AMapLocationClientOption locationOption = null;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // Views are wired first, then the intent is read and the page view tracked; no query is
        // sent here, only after a location fix.
        super.onCreate(bundle);
        setContentView(R.layout.taopai_activity_location_duke);
        this.titleRootView = findViewById(R.id.ll_title_root);
        this.searchEditText = (EditText) findViewById(R.id.search_et);
        this.searchTextView = (TextView) findViewById(R.id.search_tv);
        this.cancelView = findViewById(R.id.search_iv_cancel);
        this.searchIconView = findViewById(R.id.search_iv_icon);
        // Focus changes toggle the title bar and cancel button in opposite directions.
        this.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View view, boolean hasFocus) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(hasFocus)});
                    return;
                }
                int cancelVisibility = View.VISIBLE;
                // A focused search box hides the title bar and shows the cancel button; losing
                // focus reverses both.
                ShareLinkLocationActivity.this.titleRootView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                View cancelButton = ShareLinkLocationActivity.this.cancelView;
                if (!hasFocus) {
                    cancelVisibility = View.GONE;
                }
                cancelButton.setVisibility(cancelVisibility);
            }
        });
        // Cancel collapses the edit box back to the placeholder text view; clearing the text also
        // emits an empty string through the debounced stream once initSearch has attached it,
        // which re-queries only if the keyword was not already empty.
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                ShareLinkLocationActivity.this.hideKeyboard(ShareLinkLocationActivity.this.searchEditText.getApplicationWindowToken());
                ShareLinkLocationActivity.this.searchEditText.setText("");
                ShareLinkLocationActivity.this.searchEditText.clearFocus();
                ShareLinkLocationActivity.this.searchTextView.setVisibility(View.VISIBLE);
                ShareLinkLocationActivity.this.searchEditText.setVisibility(View.GONE);
                ShareLinkLocationActivity.this.searchIconView.setAlpha(0.6f);
            }
        });
        // Tapping the placeholder swaps in the edit box and focuses it, which fires the focus
        // listener above; toggleSoftInput then shows the keyboard.
        this.searchTextView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                ShareLinkLocationActivity.this.searchTextView.setVisibility(View.GONE);
                ShareLinkLocationActivity.this.searchEditText.setVisibility(View.VISIBLE);
                ShareLinkLocationActivity.this.searchEditText.requestFocus();
                ShareLinkLocationActivity.this.searchIconView.setAlpha(1.0f);
                ShareLinkLocationActivity.this.toggleSoftInput();
            }
        });
        this.topicListView = (RecyclerView) findViewById(R.id.tp_duke_topic_list);
        // Orientation 1 is vertical, matching a vertical list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.taopai_ic_divider));
        this.topicListView.addItemDecoration(dividerItemDecoration);
        this.errorTextView = (TextView) findViewById(R.id.tv_topic_error);
        this.errorTextView.setVisibility(View.GONE);
        this.titleRootView.setVisibility(View.VISIBLE);
        // Must precede showing any list, because showLocationList passes locationInfo to the
        // adapter as the selected row.
        readIntentLocation();
        trackPageView();
        // When the check returns false, location starts only from onRequestPermissionsResult.
        if (LocationPermissionUtils.checkLocationPermissions(this)) {
            Logger2.e("TPLocLog", "has location permission, initLocation");
            startLocation();
        }
    }

    /**
     * A null intent leaves locationInfo null, so no row is marked selected.
     */
    private void readIntentLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.locationInfo = getLocationInfoFromIntent(intent);
        }
    }

    /**
     * A grant starts the fix; a denial closes the activity, since nothing can be listed without a
     * location. super runs after either outcome.
     */
    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        boolean hasPermission = LocationPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        Logger2.e("TPLocLog", "onRequestPermissionsResult, hasPermission: " + hasPermission);
        if (hasPermission) {
            startLocation();
        } else {
            finish();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called from LocationListener after each successful fix. Builds a new DataService,
     * immediately requests page 1 with an empty keyword, wires the back button and subscribes the
     * debounced keyword stream.
     */
    private void initSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.dataService = DataService.newInstance(this);
        resetSearch();
        findViewById(R.id.img_share_back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    ShareLinkLocationActivity.this.finish();
                }
            }
        });
        // Search text changes are debounced before a new location query is sent.
        Flowable.create(new FlowableOnSubscribe<String>() {
            public static transient volatile IpChange $ipChange;

            @Override // io.reactivex.FlowableOnSubscribe
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Lio/reactivex/k;)V", new Object[]{this, emitter});
                } else {
                    ShareLinkLocationActivity.this.searchEditText.addTextChangedListener(new TextWatcher() {
                        public static transient volatile IpChange $ipChange;

                        @Override // android.text.TextWatcher
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
                            }
                        }

                        @Override // android.text.TextWatcher
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
                            }
                        }

                        @Override // android.text.TextWatcher
                        public void afterTextChanged(Editable editable) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
                                return;
                            }
                            // A null Editable is emitted as the empty string so onKeywordChanged
                            // never receives null.
                            String text = editable == null ? "" : editable.toString();
                            emitter.onNext(text);
                        }
                    });
                }
            }
        }, BackpressureStrategy.BUFFER).debounce(500L, TimeUnit.MILLISECONDS).observeOn(SchedulerProvider.observeScheduler()).subscribe(new ConsumerCallback() {
            // Debounce keeps only the last value after 500 ms of quiet: typing "c", "ca", "cafe"
            // in quick succession delivers just "cafe", 500 ms after the last keystroke, on the
            // scheduler from SchedulerProvider.observeScheduler(). BUFFER keeps values if the
            // consumer falls behind.
            public static transient volatile IpChange $ipChange;

            @Override // tb.ConsumerCallback
            public void accept(Object value) throws Exception {
                handleKeyword((String) value);
            }

            // Forwards to onKeywordChanged, which filters out repeats of the current keyword.
            public void handleKeyword(String keyword) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, keyword});
                } else {
                    ShareLinkLocationActivity.this.onKeywordChanged(keyword);
                }
            }
        }, new ConsumerCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // tb.ConsumerCallback
            public void accept(Object error) throws Exception {
                handleError((Throwable) error);
            }

            // Only prints the error; an error ends the RxJava subscription, so later typing would
            // no longer trigger queries.
            public void handleError(Throwable th) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, th});
                } else {
                    th.printStackTrace();
                }
            }
        });
    }

    /**
     * Records the page appearance and attaches bizcode, biztype and biz_scene from the intent,
     * each defaulting to an empty string when absent.
     */
    private void trackPageView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this, "Page_AddSite");
        HashMap<String, String> pageProperties = new HashMap<>();
        pageProperties.put("spm-cnt", "a2116i.12160458");
        getIntent();
        String intentString = getIntentString("bizcode", "");
        String intentString2 = getIntentString("biztype", "");
        String intentString3 = getIntentString("biz_scene", "");
        pageProperties.put("bizcode", intentString);
        pageProperties.put("biztype", intentString2);
        pageProperties.put("biz_scene", intentString3);
        TPUTUtil.setPageProperties(this, pageProperties);
    }

    /**
     * Returns defaultValue when the extra is missing or not a string.
     */
    private String getIntentString(final String key, final String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
        }
        String value = getIntent().getStringExtra(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Shown for location error code 12. The dialog cannot be dismissed by touch or back, so the
     * user must either open system location settings or leave the activity.
     */
    private void showGpsDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        Logger2.e("TPLocLog", "showNoLocationPermissionDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请开启系统GPS位置权限");
        builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
                    return;
                }
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // Request code 0; onActivityResult ignores the code and result and restarts the
                // location client.
                ShareLinkLocationActivity.this.startActivityForResult(intent, 0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
                } else {
                    ShareLinkLocationActivity.this.finish();
                }
            }
        });
        AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(false);
        create.setCancelable(false);
        create.show();
    }

    /**
     * Restarts the existing client with its one-shot option after returning from settings; a null
     * client, as after onDestroy, makes this a no-op.
     */
    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.locationClient != null) {
            this.locationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client, then nulls it so a late onActivityResult cannot restart it.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        if (this.locationClient != null) {
            this.locationClient.stopLocation();
            this.locationClient.onDestroy();
            this.locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a fresh client, option and listener on every call. Hight_Accuracy is the library's
     * own enum spelling, and setOnceLocation(true) means one fix per startLocation call.
     */
    private void startLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        this.locationClient = new AMapLocationClient(this);
        this.locationOption = new AMapLocationClientOption();
        this.locationListener = new LocationListener(this);
        this.locationClient.setLocationListener(this.locationListener);
        this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        this.locationOption.setOnceLocation(true);
        this.locationClient.setLocationOption(this.locationOption);
        this.locationClient.startLocation();
    }

    /**
     * Used only for page 1. The first call creates the adapter, marks the preselected place and
     * installs the scroll listener; later page-1 results, such as for a new keyword, replace the
     * rows through setLocations.
     */
    private void showLocationList(List<LocationInfo> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (this.locationAdapter == null) {
            this.locationAdapter = new LocationAdapter(new LocationAdapter.LocationSelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.taopai.business.unipublish.LocationAdapter.LocationSelectListener
                public void onLocationSelected(LocationInfo locationInfo) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/location/LocationInfo;)V", new Object[]{this, locationInfo});
                        return;
                    }
                    ShareLinkLocationActivity.this.hideKeyboard(ShareLinkLocationActivity.this.searchEditText.getWindowToken());
                    Intent intent = new Intent();
                    intent.putExtra(ShareLinkLocationActivity.K_LOCATION_INFO, locationInfo);
                    ShareLinkLocationActivity.this.setResult(-1, intent);
                    ShareLinkLocationActivity.this.finish();
                }
            });
            this.topicListView.setAdapter(this.locationAdapter);
            this.locationAdapter.setSelectedLocation(this.locationInfo);
            this.locationAdapter.addLocations(list);
            // The footer is set again by onLocationsLoaded right after this returns, based on
            // noMore.
            this.locationAdapter.setShowFooter(false);
            this.topicListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.support.v7.widget.RecyclerView.OnScrollListener
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                    } else if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !ShareLinkLocationActivity.this.loading && !ShareLinkLocationActivity.this.noMore) {
                        ShareLinkLocationActivity.this.loading = true;
                        ShareLinkLocationActivity.this.nextPage();
                    }
                }
            });
        } else {
            this.locationAdapter.setLocations(list);
        }
    }

    /**
     * Does nothing for a null token; flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened
     * explicitly stays open.
     */
    private void hideKeyboard(IBinder iBinder) {
        InputMethodManager inputMethodManager;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/os/IBinder;)V", new Object[]{this, iBinder});
        } else if (iBinder != null && (inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
            inputMethodManager.hideSoftInputFromWindow(iBinder, 2);
        }
    }

    /**
     * Toggles rather than shows, with hide flag 1 (HIDE_IMPLICIT_ONLY); if the keyboard is already
     * up, this call hides it.
     */
    private void toggleSoftInput() {
        InputMethodManager inputMethodManager;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if ((inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
            inputMethodManager.toggleSoftInput(0, 1);
        }
    }

    /**
     * Depends on the adapter from a page-1 response; nextPage is only reachable from the scroll
     * listener that showLocationList installs with the adapter.
     */
    private void appendLocations(List<LocationInfo> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.locationAdapter.addLocations(list);
        }
    }

    /**
     * Static so callers can read the result intent; returns null when the extra is absent.
     */
    public static LocationInfo getLocationInfoFromIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LocationInfo) ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Lcom/taobao/taopai/business/request/location/LocationInfo;", new Object[]{intent});
        }
        return (LocationInfo) intent.getSerializableExtra("location_info");
    }

    /**
     * Ignores a debounced value equal to the current keyword: with keyword "cafe", typing "cafes"
     * then backspacing within 500 ms delivers "cafe" again and sends nothing. A new keyword
     * restarts at page 1 and bumps requestGeneration so responses to older requests, including
     * pending next pages, are dropped.
     */
    private void onKeywordChanged(String newKeyword) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, newKeyword});
        } else if (this.keyword == null || !this.keyword.equals(newKeyword)) {
            this.keyword = newKeyword;
            this.page = 1;
            this.requestGeneration++;
            requestLocations();
            this.loading = true;
        }
    }

    /**
     * Starts the empty-keyword listing; because keyword becomes "", a later debounced "" from
     * clearing the box does not re-query.
     */
    private void resetSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        this.keyword = "";
        this.page = 1;
        this.requestGeneration++;
        requestLocations();
        this.loading = true;
    }

    /**
     * Keeps requestGeneration unchanged, so the next page's response is accepted unless the
     * keyword changes first; e.g. page 1 becomes 2 and requests rows 21 to 40 at page size 20.
     */
    private void nextPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        this.page++;
        requestLocations();
        this.loading = true;
    }

    /**
     * Captures the generation at send time and forwards each callback only if it still matches.
     * Example: a request for "ca" is sent at generation 3; typing "cafe" sends generation 4; when
     * the "ca" response arrives, 3 differs from 4, so it never reaches the list.
     */
    private void requestLocations() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            final int generation = this.requestGeneration;
            this.dataService.getLocationList(new DataCallback2() {
                @Override
                public void onSuccess(Object data) {
                    if (generation == ShareLinkLocationActivity.this.requestGeneration) {
                        ShareLinkLocationActivity.this.onSuccess(data);
                    }
                }

                @Override
                public void onFailure(Object response) {
                    if (generation == ShareLinkLocationActivity.this.requestGeneration) {
                        ShareLinkLocationActivity.this.onFailure(response);
                    }
                }

                @Override
                public void onError(MtopResponse mtopResponse) {
                    if (generation == ShareLinkLocationActivity.this.requestGeneration) {
                        ShareLinkLocationActivity.this.onError(mtopResponse);
                    }
                }
            }, this.cityCode, this.latitude, this.longitude, this.keyword, this.page, 20);
        }
    }

    /**
     * Reached only through the wrapper in requestLocations; data is cast to LocationListModel.
     */
    @Override // com.taobao.taopai.business.request.base.DataCallback2
    public void onSuccess(Object data) {
        onLocationsLoaded((LocationListModel) data);
    }

    /**
     * The failure payload is cast to MtopResponse and shown as a server error.
     */
    @Override // com.taobao.taopai.business.request.base.DataCallback2
    public void onFailure(Object response) {
        showServerError((MtopResponse) response);
    }

    @Override // com.taobao.taopai.business.request.base.DataCallback2
    public void onError(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
        } else {
            showServerError(mtopResponse);
        }
    }

    /**
     * An empty or missing model sets noMore and replaces the list with a message, even for a later
     * page. Otherwise noMore becomes pageNo == maxPage: with maxPage 3 and pageNo 3, the footer is
     * hidden and scrolling stops loading. page then takes the server's pageNo, and page 1 fills or
     * replaces the list while other pages append.
     */
    public void onLocationsLoaded(LocationListModel locationListModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (locationListModel != null && locationListModel.model != null && locationListModel.model.size() != 0) {
                showLocationListView();
                this.noMore = locationListModel.maxPage == locationListModel.pageNo;
                this.page = locationListModel.pageNo;
                this.loading = false;
                if (this.page == 1) {
                    showLocationList(locationListModel.model);
                } else {
                    appendLocations(locationListModel.model);
                }
                this.locationAdapter.setShowFooter(!this.noMore);
                return;
            }
            this.noMore = true;
            this.loading = false;
            showMessage("没有找到你的位置");
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/location/LocationListModel;)V", new Object[]{this, locationListModel});
    }

    /**
     * Clears loading so scrolling to the bottom can retry the same page, and leaves noMore
     * unchanged; the message replaces the list view.
     */
    public void showServerError(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, mtopResponse});
            return;
        }
        this.loading = false;
        showMessage("服务器异常");
    }

    /**
     * Swaps the list out for the error text; showLocationListView reverses this when rows arrive.
     */
    private void showMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, message});
            return;
        }
        this.errorTextView.setText(message);
        this.errorTextView.setVisibility(View.VISIBLE);
        this.topicListView.setVisibility(View.GONE);
    }

    private void showLocationListView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        this.errorTextView.setVisibility(View.GONE);
        this.topicListView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds a strong reference to the activity and writes its private fields directly. With error
     * code 0 it stores latitude, longitude and city code and then starts the search; code 12 shows
     * the GPS dialog; any other nonzero code shows a toast and closes the activity. A null
     * location is only logged.
     */
    public static class LocationListener implements AMapLocationListener, Serializable {
        public static transient volatile IpChange $ipChange;
        private ShareLinkLocationActivity shareLinkLocationActivity;

        public LocationListener(ShareLinkLocationActivity shareLinkLocationActivity) {
            this.shareLinkLocationActivity = shareLinkLocationActivity;
        }

        @Override // com.amap.api.location.AMapLocationListener
        public void onLocationChanged(AMapLocation aMapLocation) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onLocationChanged.(Lcom/amap/api/location/AMapLocation;)V", new Object[]{this, aMapLocation});
                return;
            }
            Logger2.e("TPLocLog", "onLocationChanged: " + aMapLocation);
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Coordinates and city code are set before initSearch, because its first
                    // request reads them.
                    this.shareLinkLocationActivity.latitude = aMapLocation.getLatitude();
                    this.shareLinkLocationActivity.longitude = aMapLocation.getLongitude();
                    this.shareLinkLocationActivity.cityCode = aMapLocation.getCityCode();
                    Logger2.e("TPLocLog", "get location success");
                    this.shareLinkLocationActivity.initSearch();
                    return;
                }
                int errorCode = aMapLocation.getErrorCode();
                Logger2.e("TPLocLog", "get location failure: errorCode: " + errorCode);
                Logger2.e("TPLocLog", "errorInfo" + aMapLocation.getErrorInfo());
                if (errorCode == 12) {
                    this.shareLinkLocationActivity.showGpsDialog();
                    return;
                }
                ToastUtil.showToast(this.shareLinkLocationActivity, "获取位置失败，请稍后再试");
                this.shareLinkLocationActivity.finish();
            }
        }
    }
}

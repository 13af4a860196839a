/*
 * Shows one place on an AMap map from intent extras, with a marker, a custom info window and a dot
 * for the user's own location, and hands routing off to an installed map app. onCreate first reads
 * the extras into fields, then builds the map from them. The map is centered, marked and wired for
 * clicks only when both coordinates parsed. Tapping the info window lists the installed map apps
 * in a dialog, and the chosen package id decides which route URI is built with the Place helper
 * and started as an intent. Most methods first forward to the static $ipChange hook when it is
 * set, and then skip their own body.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlibabaOpenLocationActivity extends AppCompatActivity {

    /**
     * Pairs a package id, which launchMapApp uses to pick a route URI, with the title shown in the
     * chooser dialog.
     */
    public class Item implements Serializable  {
        public static transient volatile IpChange $ipChange;
        public String id;
        public String title;
    }

    /**
     * Holds one route endpoint as strings. A place is usable when it has both coordinates, or at
     * least a name.
     */
    public static class Place  {
        public static transient volatile IpChange $ipChange;
        private String longitude;
        private String latitude;
        private String name;

        /**
         * 经纬度和名称都不能同时为空
         */
        public Place(String latitude, String longitude, String name) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }

        private boolean hasValidLocation() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            // Both coordinates must be non-empty to count, and one alone is ignored: latitude
            // "30.1" with an empty longitude and no name is not valid.
            return (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) || !TextUtils.isEmpty(name);
        }

        private String formatAsLabel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
            }
            // Gives the origin or destination value for the baidumap URI. An unusable place yields
            // an empty string.
            if (!hasValidLocation()) {
                return "";
            }

            // The name is URL-encoded and the coordinates are appended raw: name "Park" at "30.1",
            // "120.2" gives name:Park|latlng:30.1,120.2.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(name)) {
                builder.append("name:").append(Uri.encode(name));
            }
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                builder.append("|").append("latlng:").append(latitude).append(",").append(longitude);
            }
            return builder.toString();
        }

        /**
         * query参数：name, lat, lon
         */
        private String buildQuery(boolean isFrom) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("a.(Z)Ljava/lang/String;", new Object[]{this, Boolean.valueOf(isFrom)});
            }
            StringBuilder builder = new StringBuilder();
            // The prefix s marks the start point and d the destination. buildQuery(false) for Park
            // at 30.1, 120.2 yields dname=Park&dlat=30.1&dlon=120.2&dev=0. dev=0 is added only
            // when coordinates are present.
            String prefix = isFrom ? "s" : "d";
            if (!TextUtils.isEmpty(name)) {
                builder.append(prefix).append("name=").append(Uri.encode(name));
            }
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                builder.append("&").append(prefix).append("lat=").append(latitude).append("&").append(prefix).append("lon=").append(longitude);
                builder.append("&dev=0");
            }
            return builder.toString();
        }
    }

    /**
     * Supplies the whole info window view for any marker. The view is filled from the name and
     * address captured at construction, not from the marker itself.
     */
    public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
        public static transient volatile IpChange $ipChange;

        private Context context;
        private String placeName;
        private String placeAddress;

        public MarkerInfoWindowAdapter(Context context,String name,String address){
            this.context=context;
            this.placeName = name;
            this.placeAddress = address;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("getInfoWindow.(Lcom/amap/api/maps/model/Marker;)Landroid/view/View;", new Object[]{this, marker});
            }
            // A fresh view is inflated with no parent on each call, so nothing is reused between
            // calls.
            View infoWindow = LayoutInflater.from(context).inflate(
                    R.layout.triver_open_location_info_window_layout, null);

            TextView locationNameTxt = (TextView)infoWindow.findViewById(R.id.open_location_name);
            locationNameTxt.setText(placeName);
            TextView locationAddressTxt = (TextView)infoWindow.findViewById(R.id.open_location_address);
            locationAddressTxt.setText(placeAddress);

            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("getInfoContents.(Lcom/amap/api/maps/model/Marker;)Landroid/view/View;", new Object[]{this, marker});
            }
            // Always null, because the window content comes entirely from getInfoWindow.
            return null;
        }
    }


    public static final String TAG = AlibabaOpenLocationActivity.class.getSimpleName();
    public static volatile transient IpChange $ipChange;
    private TextureMapView mapView;
    private FrameLayout mapLayout;
    /**
     * -1 marks a coordinate that was absent or failed to parse. initMapView checks both values
     * against it before it builds the marked map.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * Default zoom, replaced by the scale extra when that parses as a float. It is used for the
     * initial camera and for the jump to the user's position.
     */
    private float zoomLevel = 15f;
    private String placeName; // 地址名
    private String placeAddress; // 详细地址
    /**
     * Kept as the raw strings from the extras. They are parsed only when the my-location button is
     * tapped, and are passed as the origin of route URIs.
     */
    private String currentLatitude; // 用户当前位置
    private String currentLongitude; // 用户当前位置

    /**
     * Never null once readIntentExtras has run, because an empty Bundle is used when the intent
     * carries no extras.
     */
    private Bundle extras;
    private View myLocationButton;

    /**
     * App label sent as the source parameter of both route URIs. It stays null if the label lookup
     * throws.
     */
    private String appName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When $ipChange is set, the call goes to its ipc$dispatch with this and the
            // arguments, and the body below, super.onCreate included, is skipped.
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.triver_open_location_map_layout);
        // The extras must be read first, because initMapView decides how to build the map from the
        // parsed fields.
        readIntentExtras();
        initMapView();
    }

    private void initMapView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        mapLayout = (FrameLayout)findViewById(R.id.open_location_map_layout);
        myLocationButton = findViewById(R.id.triver_open_location_mylocation);
        initActionBarTitle();
        // Without usable extras the map view is built with defaults, and none of the marker,
        // listener or location setup below runs. mapView is still assigned on this path, and the
        // lifecycle methods forward to it.
        if (extras == null || extras.isEmpty() || latitude == -1 || longitude == -1) {
            mapView = new TextureMapView(this);
        } else {
            AMapOptions aMapOptions = new AMapOptions();
            aMapOptions.zoomControlsEnabled(false);

            LatLng latlng = new LatLng(latitude, longitude);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latlng).zoom(zoomLevel).build();
            aMapOptions.camera(cameraPosition);

            mapView = new TextureMapView(this, aMapOptions);
            // Starts the map view's lifecycle before getMap is used below. Passing null restores
            // no saved map state.
            mapView.onCreate(null);

            mapView.getMap().setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                public volatile transient IpChange $ipChange;

                @Override
                public void onInfoWindowClick(Marker marker) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onInfoWindowClick.(Lcom/amap/api/maps/model/Marker;)V", new Object[]{this, marker});
                        return;
                    }
                    // Tapping the info window is the only path to the map-app chooser.
                    showMapChooser();
                }
            });

            mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                public volatile transient IpChange $ipChange;
                @Override
                public boolean onMarkerClick(Marker marker) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (boolean)ipChange.ipc$dispatch("onMarkerClick.(Lcom/amap/api/maps/model/Marker;)Z", new Object[]{this, marker});
                    }
                    // Reports the click as handled, so the map's own marker-click behavior does
                    // not run.
                    return true;
                }
            });

            mapLayout.addView(mapView);

            // Called after addView so that the map added just before is not drawn over the button.
            myLocationButton.bringToFront();
            myLocationButton.setOnClickListener(new View.OnClickListener() {
                public volatile transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // Recenters on the user's position taken from the extras, not on a live
                    // location fix.
                    moveCameraToTarget();
                }
            });
            // The marker and the location dot both use the map of the view created above, so they
            // must come after it.
            addMarker2(latlng);
            enableMyLocation();
        }
    }

    /**
     * init ActionBar Title
     */
    public void initActionBarTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        getSupportActionBar().setTitle("位置");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, item});
        }
        // Home, the up arrow, closes the activity. The call still falls through to the superclass,
        // whose result is returned either way.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void moveCameraToTarget() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Nothing happens unless both current-position extras were supplied.
        if (TextUtils.isEmpty(currentLatitude) || TextUtils.isEmpty(currentLongitude)) {
            return;
        }
        LatLng latlng = null;
        try {
            // A value that does not parse as a double leaves latlng null, and the camera stays
            // where it is.
            latlng = new LatLng(Double.valueOf(currentLatitude), Double.valueOf(currentLongitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (latlng == null) {
            return;
        }

        // Keeps the same zoom level as the initial view while animating to the user's position.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latlng).zoom(zoomLevel).build());
        mapView.getMap().animateCamera(cameraUpdate);
    }

    private void enableMyLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        MyLocationStyle myLocationStyle;
        // Replaces the default location dot with the app's own icon drawable.
        myLocationStyle = new MyLocationStyle()
                .myLocationIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.triver_open_location_current_location));

        myLocationStyle.interval(1000L); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);
        AMap aMap = mapView.getMap();
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，设置为false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    private void showMapChooser() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // Items and titles share indexes, so the position the dialog reports as which picks the
        // matching item's package id.
        final List<Item> items = queryInstalledMapApps();
        final String[] itemTitles = getItemTitles(items);

        // With neither map app installed, a toast is shown instead of an empty dialog.
        if (itemTitles.length <= 0) {
            Toast.makeText(this, "没有找到地图应用", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        builder.setItems(itemTitles, new DialogInterface.OnClickListener() {
            public volatile transient IpChange $ipChange;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, Integer.valueOf(which)});
                    return;
                }
                dialog.dismiss();
                launchMapApp(items.get(which).id);
            }
        });
        AlertDialog mapChooser = builder.create();
        mapChooser.show();
    }

    /**
     * query Items title
     */
    private String[] getItemTitles(List<Item> mapItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("a.(Ljava/util/List;)[Ljava/lang/String;", new Object[]{this, mapItems});
        }
        // Copies the titles in list order. An empty list gives an empty array, which
        // showMapChooser treats as no apps.
        String[] titles = new String[mapItems.size()];
        for (int i = 0; i < mapItems.size(); i++) {
            titles[i] = mapItems.get(i).title;
        }
        return titles;
    }


    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The map view follows the activity's lifecycle, and each forward runs after the
        // superclass call.
        mapView.onResume();
    }

    private void addMarker2(LatLng latlng) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/maps/model/LatLng;)V", new Object[]{this, latlng});
            return;
        }
        // The adapter is set before the marker is added, so showInfoWindow below uses the custom
        // layout.
        mapView.getMap().setInfoWindowAdapter(new MarkerInfoWindowAdapter(this, placeName, placeAddress));

        MarkerOptions options = new MarkerOptions();
        options.position(latlng).icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.triver_open_location_marker)));

        // addMarker may return null. Only a real marker gets its info window opened right away.
        Marker marker = mapView.getMap().addMarker(options);
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
            return;
        }
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle the activity saves.
        mapView.onSaveInstanceState(outState);
    }

    private void readIntentExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        this.extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Both keys must be present. The values are read as strings and parsed in order, so a
        // valid latitude with a bad longitude sets latitude but leaves longitude at -1, and the
        // map then opens without a marker.
        if(extras.containsKey("longitude") && extras.containsKey("latitude")) {
            try {
                latitude = Double.parseDouble(extras.getString("latitude"));
                longitude = Double.parseDouble(extras.getString("longitude"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (extras.containsKey("scale")) {
            try {
                // A non-numeric scale keeps the default zoom of 15.
                zoomLevel = Float.parseFloat(extras.getString("scale"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (extras.containsKey("name")) {
            placeName = extras.getString("name");
        }
        if (extras.containsKey("address")) {
            placeAddress = extras.getString("address");
        }
        // The current position is taken only when both keys exist. Its values are not checked
        // here; moveCameraToTarget parses them later.
        if (extras.containsKey("currentLatitude") && extras.containsKey("currentLongitude")) {
            currentLatitude = extras.getString("currentLatitude");
            currentLongitude = extras.getString("currentLongitude");
        }

        try {
            // get app name
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Any failure in the label lookup is swallowed, leaving appName null.
            appName = getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Throwable t) {
            //ignore
        }
    }

    private List<Item> queryInstalledMapApps() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Item>) ipChange.ipc$dispatch("g.()Ljava/util/List;", new Object[]{this});
        }
        final List<Item> mapItems = new ArrayList<>();
        // Checks a fixed pair of packages in order, so the chooser lists at most two entries, with
        // AMap first.
        if (getInstalledPackage(this, "com.autonavi.minimap") != null) {
            Item item = new Item();
            item.id = "com.autonavi.minimap";
            item.title = "高德地图";
            mapItems.add(item);
        }
        if (getInstalledPackage(this, "com.baidu.BaiduMap") != null) {
            Item item = new Item();
            item.id = "com.baidu.BaiduMap";
            item.title = "百度地图";
            mapItems.add(item);
        }
        return mapItems;
    }

    private void launchMapApp(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Ids other than the two known packages are ignored.
        switch (id) {
            case "com.autonavi.minimap":
                launchAmapNavigation();
                break;
            case "com.baidu.BaiduMap":
                launchBaiduNavigation();
                break;
            default:
                break;
        }
    }

    private void launchBaiduNavigation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        Intent intent = new Intent();
        // The origin always carries a fixed name, so it passes hasValidLocation even when the
        // current-position extras are missing. buildBaiduUri then takes the origin branch, with an
        // origin of name only and no latlng part.
        Uri uri = buildBaiduUri(new Place(currentLatitude, currentLongitude, "我的位置"),
                new Place(String.valueOf(latitude), String.valueOf(longitude), placeName));
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 百度地图唤起uri
     */
    private Uri buildBaiduUri(Place source, Place destination) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Uri) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/alibaba/api/openlocation/AlibabaOpenLocationActivity$a;Lcom/alibaba/triver/alibaba/api/openlocation/AlibabaOpenLocationActivity$a;)Landroid/net/Uri;", new Object[]{this, source, destination});
        }
        // A null or unusable destination yields null instead of a URI. Destination coordinates
        // come from String.valueOf on doubles, so they are never empty here.
        if (destination == null || !destination.hasValidLocation()) {
            return null;
        }
        if (source.hasValidLocation()) {
            StringBuilder builder = new StringBuilder();
            // Both endpoints use formatAsLabel, the coordinates are declared as gcj02, and appName
            // goes in as src. For example the tail reads
            // destination=name:Park|latlng:30.1,120.2&coord_type=gcj02&src= followed by the label.
            builder.append("baidumap://map/direction?").append("origin=").append(source.formatAsLabel()).
                    append("&destination=").append(destination.formatAsLabel()).append("&coord_type=gcj02")
                    .append("&src=").append(appName);
            return Uri.parse(builder.toString());
        } else {
            StringBuilder builder = new StringBuilder();
            // Without a usable origin, only the destination is given.
            builder.append("baidumap://map/direction?").append("destination=").append(destination.formatAsLabel()).append("&coord_type=gcj02")
                    .append("&src=").append(appName);
            return Uri.parse(builder.toString());
        }
    }

    /**
     * launch amap
     */
    private void launchAmapNavigation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setPackage limits the view intent to the AMap package that queryInstalledMapApps found
        // installed.
        intent.setPackage("com.autonavi.minimap");
        Place destination = new Place(String.valueOf(latitude), String.valueOf(longitude), placeName);
        Place source = null;
        // Unlike the baidumap path, the origin is left out entirely when either current-position
        // string is empty.
        if (!TextUtils.isEmpty(currentLatitude) && !TextUtils.isEmpty(currentLongitude)) {
            source = new Place(currentLatitude, currentLongitude, "我的位置");
        }

        Uri uri = buildAmapUri(source, destination);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 高德地图唤起uri:sourceApplication, sname, slat, slon, dname, dlat, dlon, t
     */
    private Uri buildAmapUri(Place source, Place destination) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Uri) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/alibaba/api/openlocation/AlibabaOpenLocationActivity$a;Lcom/alibaba/triver/alibaba/api/openlocation/AlibabaOpenLocationActivity$a;)Landroid/net/Uri;", new Object[]{this, source, destination});
        }
        // Only a null destination is rejected here. Its validity is not checked, unlike in
        // buildBaiduUri.
        if (destination == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // With both places, the parameters come out as sourceApplication, then the s-prefixed
        // origin, then the d-prefixed destination, then t=0. Each part with coordinates carries
        // its own dev=0.
        builder.append("amapuri://route/plan/?").append("sourceApplication=").append(appName);
        if (source != null) {
            builder.append("&").append(source.buildQuery(true));
        }
        builder.append("&").append(destination.buildQuery(false)).append("&t=0");

        return Uri.parse(builder.toString());
    }

    private PackageInfo getInstalledPackage(Context context, String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PackageInfo)ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Landroid/content/pm/PackageInfo;", new Object[]{this, context, id});
        }
        // Null means the package is not installed, because NameNotFoundException is caught and
        // nothing else is done with it.
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(id, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    // Routes super calls requested by patched code, keyed by the hash of the method descriptor
    public static Object ipc$super(AlibabaOpenLocationActivity activity, String methodName, Object... args)
            throws InstantReloadException {
        // Each case forwards to the matching super$ helper. The boolean of onOptionsItemSelected
        // is boxed, the void ones return null, and an unknown name throws with the name and its
        // hash.
        switch (methodName.hashCode()) {
            case -2147180915:
                activity.super$onSaveInstanceState((Bundle) args[0]);
                return null;
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1893326613:
                return Boolean.valueOf(activity.super$onOptionsItemSelected((MenuItem) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/alibaba/triver/alibaba/api/openlocation/AlibabaOpenLocationActivity"));
        }
    }

    /**
     * Each helper calls the AppCompatActivity implementation directly, skipping this class's
     * override, so ipc$super can reach the superclass behavior from a static context.
     */
    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private boolean super$onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}

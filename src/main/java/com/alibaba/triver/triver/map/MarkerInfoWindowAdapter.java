/*
 * Supplies AMap with a custom info window for markers. It inflates a layout and fills its title
 * and description text views from the marker's title and snippet.
 */
package com.alibaba.triver.triver.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
    /**
     * When this holds an IpChange, both methods return the result of ipc$dispatch instead of
     * running their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Used only to obtain the LayoutInflater; each getInfoWindow call inflates a fresh view.
     */
    private Context context;

    public MarkerInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override // com.amap.api.maps.AMap.InfoWindowAdapter
    public View getInfoWindow(Marker marker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getInfoWindow.(Lcom/amap/api/maps/model/Marker;)Landroid/view/View;", new Object[]{this, marker});
        }
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.triver_map_default_info_window, null);
        ((TextView) inflate.findViewById(R.id.title)).setText(marker.getTitle());
        ((TextView) inflate.findViewById(R.id.desc)).setText(marker.getSnippet());
        return inflate;
    }

    @Override // com.amap.api.maps.AMap.InfoWindowAdapter
    public View getInfoContents(Marker marker) {
        IpChange ipChange = $ipChange;
        // No separate contents view is supplied; the whole window comes from getInfoWindow.
        return !(ipChange instanceof IpChange) ? null : (View) ipChange.ipc$dispatch("getInfoContents.(Lcom/amap/api/maps/model/Marker;)Landroid/view/View;", new Object[]{this, marker});
    }
}

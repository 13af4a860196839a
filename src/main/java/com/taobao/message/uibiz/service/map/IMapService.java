/*
 * Declares how callers obtain Intents for a map screen: one to select a place, and one to view
 * given coordinates and an address.
 */
package com.taobao.message.uibiz.service.map;

import android.app.Activity;
import android.content.Intent;

public interface IMapService {

    String ADDRESS = "address";
    String PIC_URL = "pic_url";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";

    Intent getMapActivitySelectIntent(Activity activity);

    Intent getMapActivityViewIntent(Activity activity, double latitude, double longitude, String address);
}

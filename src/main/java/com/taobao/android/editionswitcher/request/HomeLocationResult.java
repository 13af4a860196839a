package com.taobao.android.editionswitcher.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The home location request's result (HomeLocationResultOutDo_'s data), handed to HomeLocationClient's listener.
 */
public class HomeLocationResult implements IMTOPDataObject {
}

/*
 * Plain data holder with a shop id, a location and a QR code size that starts at 80 unless set.
 */
package com.ali.user.mobile.url.model;

import com.ali.user.mobile.app.report.info.Location;
import com.android.alibaba.ip.runtime.IpChange;

public class QrRegModel {

    public static transient volatile IpChange $ipChange;

    public Long           shopId;

    public int            qrCodeSize = 80;

    public Location       location;

}

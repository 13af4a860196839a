// Stand-in for the sign-in SDK's reported location (com.ali.user.mobile.app.report.info.Location), a field of the QR registration model; no location is reported here.
package com.ali.user.mobile.app.report.info;

public class Location {
}

// Stand-in for the user-tracking service's page kinds (com.ut.mini.UTPageStatus): the one the app names, a web page shown in a WebView.
package com.ut.mini;

public enum UTPageStatus {
    UT_H5_IN_WebView
}

// Stand-in for the mini-app kit's monitor target (com.alibaba.triver.extensions.MonitorTarget): the page an error is reported against; no engine runs a page here, so there is none.
package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.Page;

public class MonitorTarget {
    public static Page current() {
        return null;
    }
}

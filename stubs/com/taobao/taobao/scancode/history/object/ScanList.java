// Stand-in for the scan module's history record (com.taobao.taobao.scancode.history.object.ScanList): the saved scans, newest first, and whether the last scan was saved with the network up.
package com.taobao.taobao.scancode.history.object;

import java.util.ArrayList;
import java.util.List;

public class ScanList {
    private List<ScanDo> list = new ArrayList<ScanDo>();
    private boolean networkAvailable = true;

    public List<ScanDo> getList() {
        return list;
    }

    public void setList(List<ScanDo> list) {
        this.list = list;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }
}

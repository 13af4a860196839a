// Stand-in for the scan module's history record (com.taobao.scancode.bean.ScanItem): one scanned code, its title, text, kind (a MaType ordinal) and time, kept as JSON by app.core.ScanHistory.
package com.taobao.scancode.bean;

public class ScanItem {
    private String title;
    private String link;
    private int type;
    private long time;

    public ScanItem() {
    }

    public ScanItem(String title, String link, int type, long time) {
        this.title = title;
        this.link = link;
        this.type = type;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

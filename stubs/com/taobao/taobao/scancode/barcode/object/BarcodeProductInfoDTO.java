// Stand-in for the scan module's barcode product (com.taobao.taobao.scancode.barcode.object.BarcodeProductInfoDTO): the goods' name, picture and its offline and online prices (each ending in its unit, as "19.9元").
package com.taobao.taobao.scancode.barcode.object;

import java.io.Serializable;

public class BarcodeProductInfoDTO implements Serializable {
    private String keyword;
    private String pic;
    private String offline;
    private String online;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}

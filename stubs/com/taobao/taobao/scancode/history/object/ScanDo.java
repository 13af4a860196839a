// Stand-in for the scan module's history entry (com.taobao.taobao.scancode.history.object.ScanDo): one scanned code (type 1 a product code), its link, texts, icon kind (0 taobao, 1 web, 2 text, 3 tmall), time, the product found for it and whether it was saved with the network up.
package com.taobao.taobao.scancode.history.object;

public class ScanDo {
    private int type;
    private int image;
    private String title;
    private String link;
    private String desc;
    private long time;
    private boolean networkAvailable = true;
    private Product product;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}

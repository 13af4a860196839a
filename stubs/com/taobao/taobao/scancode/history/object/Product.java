// Stand-in for the scan module's product of a history entry (com.taobao.taobao.scancode.history.object.Product): its title, price, picture and kind (1 a hot item, 2 a medicine).
package com.taobao.taobao.scancode.history.object;

public class Product {
    private String title;
    private String price;
    private String pic;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

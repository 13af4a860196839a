/*
 * Holds the basic fields of one item (id, title, picture URL, price, sales count and a list of
 * tags), all as strings, with a getter and setter for each. Every accessor first reads the static
 * $ipChange hook. When the hook is set, the call goes to ipc$dispatch with a signature string and
 * the arguments, and the field is neither read nor written.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * Simple Detail of an item
 */

public class SimpleDetailObject {

    /**
     * Shared by all instances. Being volatile, a hook assigned on one thread is seen by the next
     * accessor call on any thread. While it is null, every accessor reads or writes its own field.
     */
    public static transient volatile IpChange $ipChange;
    private String id;
    private String title;
    private String pic_url;
    private String price;
    private String sellCount;
    /**
     * Starts as null rather than an empty list, so callers of getNoWorryTags must handle null
     * until the setter has run.
     */
    private List<String> noWorryTags = null;

    public String getSellCount() {
        // The volatile field is copied to a local so that the test and the dispatch use the same
        // value even if another thread changes the hook in between. instanceof is false for null,
        // so it also serves as the null check.
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getSellCount.()Ljava/lang/String;", new Object[]{this})
                : sellCount;
    }

    public void setSellCount(String sellCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The arguments go as an Object array with this first and the new value second. A
            // setter ignores whatever the dispatch returns.
            ipChange.ipc$dispatch("setSellCount.(Ljava/lang/String;)V", new Object[]{this, sellCount});
        } else
            this.sellCount = sellCount;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange
                .ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this}) : id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});

        } else
            this.id = id;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;",
                        new Object[]{this}) : title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else
            this.title = title;
    }

    public String getPic_url() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getPic_url.()Ljava/lang/String;",
                        new Object[]{this}) : pic_url;
    }

    public void setPic_url(String pic_url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPic_url.(Ljava/lang/String;)V", new Object[]{this, pic_url});
        } else
            this.pic_url = pic_url;
    }

    public String getPrice() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (String) ipChange.ipc$dispatch("getPrice.()Ljava/lang/String;",
                        new Object[]{this}) : price;
    }

    public void setPrice(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            ipChange.ipc$dispatch("setPrice.(Ljava/lang/String;)V", new Object[]{this, price});
        else
            this.price = price;
    }

    public List<String> getNoWorryTags() {
        IpChange ipChange = $ipChange;
        // The dispatch result is cast to List<String> without a check. Otherwise the stored list
        // itself is returned, so changes a caller makes to it show up in this object.
        return ipChange instanceof IpChange
                ? (List<String>) ipChange.ipc$dispatch("getNoWorryTags.()Ljava/util/List;",
                        new Object[]{this}) : noWorryTags;
    }

    public void setNoWorryTags(List<String> noWorryTags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNoWorryTags.(Ljava/util/List;)V", new Object[]{this, noWorryTags});
        } else
            this.noWorryTags = noWorryTags;
    }
}

/*
 * Holds one record of string values, either an item or a keyword according to its type field, and
 * exposes them through getters and setters. Every accessor first reads the shared static
 * $ipChange. While it is null, the accessor reads or writes its own field directly. Once it is
 * set, the call, the receiver and any argument go to ipc$dispatch, tagged with a JVM method
 * descriptor string, and a getter returns whatever that call returns.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ItemRecord {
    /**
     * Shared by every instance and checked on every call, so assigning it reroutes all accessors
     * of all records at once; being volatile, a value assigned on one thread is seen by the next
     * accessor call on any other thread.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * String keys naming the record's values; no method in this class reads them, and
     * KEY_GMT_GREATE holds "gmt_create", which lines up with the gmtCreate field despite its
     * spelling.
     */
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_AUCTION_URL = "auction_url";
    public static final String KEY_FEE = "fee";
    public static final String KEY_GMT_GREATE = "gmt_create";
    public static final String KEY_ID = "_id";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_PIC_URL = "picUrl";
    public static final String KEY_SELLER = "seller";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    public static final String KEY_WORD = "word";
    public static final String KEY_WORD_TYPE = "word_type";
    /**
     * Allowed values for the type field, kept as strings so callers compare them with equals
     * against getType(), not with ==.
     */
    public static final String TYPE_ITEM = "1";
    public static final String TYPE_KEYWORD = "2";
    /**
     * Every field starts null, and no setter checks, trims or copies its argument; fee, gmtCreate
     * and picUrl are never assigned by any method in this class.
     */
    private String address;
    private String auctionUrl;
    private String fee;
    private String gmtCreate;
    private String id;
    private String itemId;
    private String picUrl;
    private String seller;
    private String title;
    private String type;
    private String word;

    public String getAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.address;
        }
        // The descriptor marks a no-argument method returning String; the receiver travels as the
        // array's only element and the result is cast, so a handler returning anything but a
        // String or null makes this cast throw ClassCastException.
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAddress(String address) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.address = address;
        } else {
            // On this branch the field is not written, so the new value only reaches this.address
            // if the handler stores it there itself.
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, address});
        }
    }

    public String getAuctionUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.auctionUrl;
        }
        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAuctionUrl(String auctionUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.auctionUrl = auctionUrl;
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, auctionUrl});
        }
    }

    /**
     * The fee comes back exactly as stored, as text; nothing here parses it as a number.
     */
    public String getFee() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.fee;
        }
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * The creation time is kept as an unparsed string, with no format enforced.
     */
    public String getGmtCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.gmtCreate;
        }
        return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * The id can be assigned, but no method in this class reads it back.
     */
    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.id = id;
        } else {
            // Each accessor sends its own descriptor string, so a handler must tell calls apart by
            // that string rather than by the shape of the argument array.
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, id});
        }
    }

    public String getItemId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.itemId;
        }
        return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
    }

    public void setItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.itemId = itemId;
        } else {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, itemId});
        }
    }

    public String getPicUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.picUrl;
        }
        return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
    }

    public String getSeller() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.seller;
        }
        return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
    }

    public void setSeller(String seller) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.seller = seller;
        } else {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, seller});
        }
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.title;
        }
        return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.title = title;
        } else {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, title});
        }
    }

    /**
     * Returns whatever was stored; nothing limits it to TYPE_ITEM or TYPE_KEYWORD, and null is
     * returned until setType runs.
     */
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.type;
        }
        return (String) ipChange.ipc$dispatch("i.()Ljava/lang/String;", new Object[]{this});
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.type = type;
        } else {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{this, type});
        }
    }

    public String getWord() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.word;
        }
        return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * As with the other setters, the argument is stored as given, so null or an empty string is
     * kept unchanged.
     */
    public void setWord(String word) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.word = word;
        } else {
            ipChange.ipc$dispatch("h.(Ljava/lang/String;)V", new Object[]{this, word});
        }
    }
}

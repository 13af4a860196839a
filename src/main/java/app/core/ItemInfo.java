/*
 * Holds one saved entry, either an item record or a search keyword, as plain string fields behind
 * getters and setters. Every accessor first reads the static $ipChange hook. When a hook is
 * present, the call is handed to it with a signature string and the arguments. Otherwise the field
 * is read or written directly. Instances share no state except that hook.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ItemInfo {
    /**
     * Shared by every instance and accessor. While it is null, the instanceof checks below fail,
     * so all calls fall through to plain field access.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The two values the type field is documented to take: "1" for an item and "2" for a keyword
     * subscription. Getters and setters do not check that type holds one of them.
     */
    public static final String TYPE_ITEM = "1";
    public static final String TYPE_KEYWORD = "2";
    /**
     * String keys for the fields, likely used by other code to map an instance to stored records.
     * KEY_GMT_GREATE pairs with gmtCreate and has the value "gmt_create".
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_WORD = "word";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_PIC_URL = "picUrl";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_FEE = "fee";
    public static final String KEY_SELLER = "seller";
    public static final String KEY_AUCTION_URL = "auction_url";
    public static final String KEY_GMT_GREATE = "gmt_create";
    public static final String KEY_TYPE = "type";
    public static final String KEY_WORD_TYPE = "word_type";


    /** 宝贝id */
    private String itemId;
    /** 搜索关键词 */
    private String word;
    /** 宝贝描述 */
    private String title;
    /** 宝贝图片 */
    private String picUrl;
    /** 卖家地址 */
    private String address;
    /** 快递费用 */
    private String fee;
    /** 卖家名称 */
    private String seller;
    /** 宝贝购买地址 */
    private String auctionUrl;
    /** 添加日期 */
    private String gmtCreate;
    /** 商品收藏（1）和关键词订阅（2） */
    private String type;
    /** 关键词类型 */
    private String wordType;

    public String getAddress() {
        // The volatile field is read once into a local. The check and the dispatch then use the
        // same reference even if another thread swaps the hook in between.
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this one test works both as a null check and as the
        // switch between hook and field.
        if (ipChange instanceof IpChange) {
            // The key is a short letter plus a JVM method descriptor. Getters and setters reuse
            // the same letters, so "a.()Ljava/lang/String;" for this getter and
            // "a.(Ljava/lang/String;)V" for setAddress differ only by descriptor. Editing either
            // string changes which handler the hook picks.
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return address;
    }

    public void setAddress(String address) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The receiver comes first in the argument array, then the new value. The hook gets
            // the same data the field write would have used.
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, address});
        } else {
            // Runs only when no hook is set. With a hook, the field stays unchanged unless the
            // hook writes it.
            this.address = address;
        }
    }

    public String getAuctionUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return auctionUrl;
    }

    public void setAuctionUrl(String auctionUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, auctionUrl});
        } else {
            this.auctionUrl = auctionUrl;
        }
    }

    public String getFee() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return fee;
    }

    public String getGmtCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return gmtCreate;
    }

    /**
     * Setters take the next letter in their own sequence ("c" here), separate from the getters'
     * letters. The letters follow the order the setters are declared, not the order of the
     * matching getters.
     */
    public void setItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, itemId});
        } else {
            this.itemId = itemId;
        }
    }

    public String getPicUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, picUrl});
        } else {
            this.picUrl = picUrl;
        }
    }

    public String getSeller() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
        return seller;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    /**
     * Returns the raw stored string, or null if it was never set. Callers comparing it against
     * TYPE_ITEM or TYPE_KEYWORD should expect null.
     */
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    public String getWord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("i.()Ljava/lang/String;", new Object[]{this});
        }
        return word;
    }

    public void setWord(String word) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{this, word});
        } else {
            this.word = word;
        }
    }

    public String getWordType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
        }
        return wordType;
    }

    /**
     * Like the other setters, a null argument is stored as is. With a hook present, the value is
     * passed on in the argument array unchanged.
     */
    public void setWordType(String wordType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Ljava/lang/String;)V", new Object[]{this, wordType});
        } else {
            this.wordType = wordType;
        }
    }


}

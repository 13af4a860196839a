/*
 * Loads Taobao link-matching rules from a raw XML resource into a static list, then uses them to
 * recognize item links, extract their item id, and build a query address. Rules are tried in list
 * order. A rule applies when the lowercased URL contains its prefix and also matches its regular
 * expression; the id is then the text after its start marker, up to its end marker or the end of
 * the string. init fills the shared list once, and isTaobaoItemUrl calls it when the list is
 * empty. Two small LRU caches keyed by URL keep the yes/no verdict and the extracted id.
 */
package com.taobao.message.kit.util;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Xml;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Desc: 淘宝链接规则匹配
 */

public class TaobaoItemUrlMatch {

    /**
     * Besides naming the class, this string constant is the lock object used while creating the
     * singleton.
     */
    private static final String TAG = "TaobaoItemUrlMatch";
    /**
     * Item page address that stops right after the id parameter, so an id string can be appended
     * directly.
     */
    public static final String DUMY_ITEM_URL = "https://item.taobao.com/item.htm?id=";
    /**
     * Order detail address ending in the payOrderId parameter, so an order id can be appended; the
     * next constant is the same path under the taobao scheme.
     */
    public static final String ORDER_DETAIL_URL = "http://tm.m.taobao.com/order/order_detail.htm?payOrderId=";//淘宝 订单详情 h5地址 key
    public static final String ORDER_DETAIL_URL_TAOBAO = "taobao://tm.m.taobao.com/order/order_detail.htm?payOrderId=";
    /**
     * Shared by every instance and filled by init in the order the rules appear in the XML; each
     * matching method walks it front to back.
     */
    private static ArrayList<Rule> mRules = new ArrayList<>();
    //缓存校验是否是商品链接的结果
    private static LruCache<String, Boolean> goodsItemCache = new LruCache<>(50);
    /**
     * Maps a lowercased URL to its extracted id; an empty string records that no rule produced an
     * id.
     */
    private static LruCache<String, String> goodsItemIdCache = new LruCache<>(50);
    /**
     * 该url会在转化毫无前缀的商品url时作为前缀使用
     * 用以补全商品url
     */
    private String httpRequestUrl = "https://web.ww.taobao.com/tbskip/commodityInfo.do?realm=mobile&unick=";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction is visible.
     */
    private volatile static TaobaoItemUrlMatch mTaobaoItemUrlMatch;
    /**
     * Set after parsing ends even when parsing threw, so later init calls return early and do not
     * parse again.
     */
    private volatile boolean isInited;

    /**
     * Double-checked locking: the unsynchronized null check keeps the common path lock-free, and
     * the second check stops two racing threads from both constructing an instance.
     */
    public static TaobaoItemUrlMatch getInstance() {
        if (mTaobaoItemUrlMatch == null) {
            synchronized (TAG) {
                if (mTaobaoItemUrlMatch == null) {

                    mTaobaoItemUrlMatch = new TaobaoItemUrlMatch();
                }
            }
        }
        return mTaobaoItemUrlMatch;
    }

    /**
     * Synchronized and guarded by isInited, so only the first call parses the resource and
     * repeated calls cost nothing.
     */
    public synchronized void init(Context context) {
        if (this.isInited) {
            return;
        }

        InputStream inputStream = null;
        try {

            inputStream = context.getResources().openRawResource(R.raw.mp_goods_item_matcher);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int event = parser.getEventType();
            Rule tempRule = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = "";
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        nodeName = parser.getName();
                        // Each items element starts a new Rule; the child tags below fill its
                        // fields, and a child seen before any items tag is ignored.
                        if (TextUtils.equals(nodeName, "items")) {
                            tempRule = new Rule();
                        } else if (TextUtils.equals(nodeName, "querytype")) {
                            if (tempRule != null) {
                                // nextText returns the element's text and moves the parser to its
                                // end tag, so the following next() call continues with the next
                                // sibling.
                                tempRule.setQueryType(parser.nextText());
                            }
                        } else if (TextUtils.equals(nodeName, "prefix")) {
                            if (tempRule != null) {
                                tempRule.setPrefix(parser.nextText());
                            }
                        } else if (TextUtils.equals(nodeName, "start")) {
                            if (tempRule != null) {
                                tempRule.setStart(parser.nextText());
                            }
                        } else if (TextUtils.equals(nodeName, "end")) {
                            if (tempRule != null) {
                                tempRule.setEnd(parser.nextText());
                            }
                        } else if (TextUtils.equals(nodeName, "idargument")) {
                            if (tempRule != null) {
                                tempRule.setIdArgument(parser.nextText());
                            }
                        } else if (TextUtils.equals(nodeName, "regular")) {
                            if (tempRule != null) {
                                tempRule.setRegular(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        nodeName = parser.getName();
                        // A rule joins the list only when its items element closes; a child tag
                        // missing from the XML leaves that field null.
                        if (TextUtils.equals(nodeName, "items")) {
                            if (tempRule != null) {
                                mRules.add(tempRule);
                            }
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (Throwable e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                }
            }
        }

        // Any exception during parsing ends it early, but rules already added stay in the list.
        this.isInited = true;

    }

    //根据商品链接拼接商品信息查询地址
    public synchronized String matchItemUrl(String flag, String itemUrl) {
        // Returns null for an empty URL, and also when init has not loaded any rules.
        if (TextUtils.isEmpty(itemUrl) || mRules.size() == 0) {
            return null;
        }
        // indexOf is case-sensitive, so after lowercasing, only rule prefixes and markers written
        // in lowercase can be found.
        itemUrl = itemUrl.toLowerCase(Locale.getDefault());
        StringBuilder url = new StringBuilder();
        int size = mRules.size();
        for (int i = 0; i < size; i++) {
            Rule item = mRules.get(i);
            int start = itemUrl.indexOf(item.getPrefix());
            if (start != -1) {
                Pattern pattern = Pattern.compile(item.getRegular());
                if (pattern.matcher(itemUrl).find()) {
                    int start2 = itemUrl.indexOf(item.getStart(), start + item.getPrefix().length());
                    if (start2 != -1) {
                        String afterStart = itemUrl.substring(start2 + item.getStart().length());
                        int end2 = afterStart.indexOf(item.getEnd());
                        String itemId = null;
                        if (end2 != -1) {
                            itemId = afterStart.substring(0, end2);
                        } else {
                            itemId = afterStart;
                        }
                        // Without the end marker, the whole rest of the URL becomes the id.
                        String urlFlag = "";
                        try {
                            // The flag is percent-encoded as GBK; if encoding throws, including
                            // for a null flag, it stays empty.
                            urlFlag = URLEncoder.encode(flag, "GBK");
                        } catch (Exception e) {
                        }
                        // Result is the query base, the encoded flag, "&", the rule's id argument,
                        // "=", and the id; the first rule whose start marker is found wins.
                        url.append(httpRequestUrl);
                        url.append(urlFlag);
                        url.append("&");
                        url.append(item.getIdArgument());
                        url.append("=");
                        url.append(itemId);
                        return url.toString();
                    }
                }
            }
        }
        return null;
    }

    public synchronized boolean isTaobaoItemUrl(String itemUrl, Context context) {
        // Loads rules on first use, so callers need not call init beforehand.
        if (mRules.size() == 0) {
            init(context);
        }
        if (TextUtils.isEmpty(itemUrl) || mRules.size() == 0) {
            return false;
        }
        boolean b;
        //对结果进行缓存
        if (goodsItemCache.get(itemUrl) == null) {
            itemUrl = itemUrl.toLowerCase(Locale.getDefault());
            int size = mRules.size();
            for (int i = 0; i < size; i++) {
                Rule item = mRules.get(i);
                int start = itemUrl.indexOf(item.getPrefix());
                if (start != -1) {
                    Pattern pattern = Pattern.compile(item.getRegular());
                    if (pattern.matcher(itemUrl).find()) {
                        //如果是商品链接则判断id是否是数字,对结果进行缓存
                        String itemId = getItemIDFromUrl(itemUrl);
                        // A URL counts as an item link only if an id was found and it consists
                        // solely of digits.
                        b = itemId != null && TextUtils.isDigitsOnly(itemId);
                        if (!b) {
                            // The verdict is stored under the lowercased URL.
                            goodsItemCache.put(itemUrl, false);
                            return false;
                        } else {
                            goodsItemCache.put(itemUrl, true);
                            return b;
                        }
                    }
                }
            }
            //最后都没找到商品链接才置为false
            goodsItemCache.put(itemUrl, false);
            b = false;
        } else {
            //缓存中有数据则直接取出缓存的
            b = goodsItemCache.get(itemUrl);
        }
        return b;
    }

    public boolean isTaobaoItemUrl(String url) {
        // Uses the application context from Env so callers without a Context can still trigger
        // init.
        return isTaobaoItemUrl(url, Env.getApplication());
    }

    public synchronized String getItemIDFromUrl(String itemUrl) {
        // Unlike isTaobaoItemUrl, this does not call init, so it returns null until rules are
        // loaded.
        if (TextUtils.isEmpty(itemUrl) || mRules.size() == 0) {
            return null;
        }
        itemUrl = itemUrl.toLowerCase(Locale.getDefault());
        String cachedId = goodsItemIdCache.get(itemUrl);
        if (cachedId != null) {
            // An empty cached value marks an earlier miss and is returned as null.
            return cachedId.length() == 0 ? null : cachedId;
        }
        String itemId = null;
        int size = mRules.size();
        for (int i = 0; i < size; i++) {
            Rule item = mRules.get(i);
            int start = itemUrl.indexOf(item.getPrefix());
            if (start != -1) {
                Pattern pattern = Pattern.compile(item.getRegular());
                if (pattern.matcher(itemUrl).find()) {
                    int start2 = itemUrl.indexOf(item.getStart(), start + item.getPrefix().length());
                    if (start2 != -1) {
                        String afterStart = itemUrl.substring(start2 + item.getStart().length());
                        int end2 = afterStart.indexOf(item.getEnd());
                        if (end2 != -1) {
                            itemId = afterStart.substring(0, end2);
                        } else {
                            itemId = afterStart;
                        }
                        goodsItemIdCache.put(itemUrl, itemId);
                        return itemId;
                    }
                }
            }
        }
        // A miss is cached as the empty string, which a repeated lookup of the same url reads back
        // as null.
        goodsItemIdCache.put(itemUrl, "");
        return null;
    }


    /**
     * 获取文本中所有的商品链接
     */
    public String getAllTaobaoItemUrl(CharSequence text, Context context) {
        // Only Spannable text carries URLSpans; plain strings return null even if they contain
        // links.
        if (!(text instanceof Spannable)) {
            return null;
        } else {
            int textLength = text.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);

            // Spans are read from a copy covering the full length, so the caller's text is not
            // touched.
            URLSpan[] spans = ssb.getSpans(0, textLength, URLSpan.class);

            if (spans.length == 0) {
                return null;
            }

            StringBuilder urlitems = new StringBuilder();
            for (URLSpan urlSpan : spans) {
                String url = urlSpan.getURL();
                // Only span URLs containing "http:" are checked, which excludes ones written with
                // "https:".
                if (url.contains("http:") && isTaobaoItemUrl(url, context)) {
                    urlitems.append(url).append(" ");
                }
            }
            // Returns the matching URLs separated by single spaces, or an empty string when none
            // qualify.
            return urlitems.toString().trim();
        }
    }

    /**
     * One rule per items element; each field holds the text of the child tag named after it in
     * lowercase, and matching reads only the prefix, regular, start, end and idargument values.
     */
    public class Rule {
        private String queryType;
        private String prefix;
        private String start;
        private String end;
        private String idArgument;
        private String regular;

        public String getQueryType() {
            return queryType;
        }

        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getIdArgument() {
            return idArgument;
        }

        public void setIdArgument(String idArgument) {
            this.idArgument = idArgument;
        }

        public String getRegular() {
            return regular;
        }

        public void setRegular(String regular) {
            this.regular = regular;
        }
    }

}

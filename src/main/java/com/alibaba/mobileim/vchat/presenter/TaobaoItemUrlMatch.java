/*
 * Loads URL rules once from a raw XML resource and uses them to tell whether a URL is an item
 * link, pull out its item id, or build a lookup request URL carrying the user's GBK-encoded short
 * nick. The single instance comes from getInstance. init must have run before matchItemUrl or
 * getItemIDFromUrl, which return null while no rules are loaded, while isTaobaoItemUrl calls init
 * itself. Each matcher lowercases the URL, finds a rule's prefix, runs its regex, then cuts the
 * text between the rule's start and end markers; the first rule to get that far wins.
 */
package com.alibaba.mobileim.vchat.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Xml;
import android.widget.TextView;

import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * 识别URL是否为商品链接
 */
public class TaobaoItemUrlMatch {

    private static final String TAG = "TaobaoItemUrlMatch";
    /**
     * Filled only by init, in document order, and never cleared; rule order decides which rule
     * answers first.
     */
    private ArrayList<Rule> mRules = new ArrayList<Rule>();
    /**
     * Base of the request built by matchItemUrl; the encoded nick is appended straight after
     * unick=.
     */
    private String httpRequestUrl = "https://web.ww.taobao.com/tbskip/commodityInfo.do?realm=mobile&unick=";
    /**
     * Set at the end of init even when parsing threw, so later init calls return at once and the
     * rule list stays as that first load left it.
     */
    private volatile boolean isInited;

    public static final String DUMY_ITEM_URL = "https://item.taobao.com/item.htm?id=";

    public static final String ORDER_DETAIL_URL_TAOBAO = "taobao://tm.m.taobao.com/order/order_detail.htm?payOrderId=";
    public static final String ORDER_DETAIL_URL = "http://tm.m.taobao.com/order/order_detail.htm?payOrderId=";

    private static volatile TaobaoItemUrlMatch mTaobaoItemUrlMatch;
    public static TaobaoItemUrlMatch getInstance(){
        if(mTaobaoItemUrlMatch == null){
            synchronized (TAG){
                if(mTaobaoItemUrlMatch == null){
                    mTaobaoItemUrlMatch = new TaobaoItemUrlMatch();
                }
            }
        }
        return mTaobaoItemUrlMatch;
    }


    /**
     * Only the Context's resources are used. Each items element becomes one Rule whose fields come
     * from its querytype, prefix, start, end, idargument and regular child elements.
     */
    public synchronized void init(Context con) {
        if(isInited){
            return;
        }
        InputStream is = null;
        try {
            Resources res = con.getResources();
            is = res.openRawResource(R.raw.aliwx_itemmatch);
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(is, "utf-8");
            int eventType = pullParser.getEventType();
            Rule rule = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {  //比较是哪种事件类型
                    case XmlPullParser.START_TAG:
                        String name = pullParser.getName();
                        if (TextUtils.equals(name, "items")) { // 开始解析一条规则
                            rule = new Rule();
                        } else if (TextUtils.equals(name, "querytype")) {
                            if (rule != null)
                                rule.setQueryType(pullParser.nextText());
                        } else if (TextUtils.equals(name, "prefix")) {
                            if (rule != null)
                                rule.setPrefix(pullParser.nextText());
                        } else if (TextUtils.equals(name, "start")) {
                            if (rule != null)
                                rule.setStart(pullParser.nextText());
                        } else if (TextUtils.equals(name, "end")) {
                            if (rule != null)
                                rule.setEnd(pullParser.nextText());
                        } else if (TextUtils.equals(name, "idargument")) {
                            if (rule != null)
                                rule.setIdArgument(pullParser.nextText());
                        } else if (TextUtils.equals(name, "regular")) {
                            if (rule != null)
                                rule.setRegular(pullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String name2 = pullParser.getName();
                        // A Rule is added only at its closing items tag, so a rule cut off by a
                        // parse error is not kept, while rules added before it stay.
                        if (TextUtils.equals(name2, "items")) {
                            if (rule != null)
                                mRules.add(rule);
                        }
                        break;
                }
                // After nextText the parser sits on that element's end tag, so next() moves past
                // it rather than re-reading the text.
                eventType = pullParser.next();
            }
        } catch (Throwable e) {
            LogUtils.w(TAG,"init",e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                }
            }
        }
        isInited = true;
    }

    /**
     * Example with a rule whose regex matches, prefix item.htm, start id= and end &: for a URL
     * ending item.htm?id=123&x=1 the cut text is 123, and the result is httpRequestUrl, the nick,
     * &, the idargument value, = and 123.
     */
    public synchronized String matchItemUrl(UserContext userContext,String strUrl) {

        if (TextUtils.isEmpty(strUrl) || mRules.size() == 0)
            return null;
        // Prefixes, regexes and markers are compared against the lowercased URL, so rule text with
        // capitals never matches and the returned id is lowercase.
        strUrl = strUrl.toLowerCase(Locale.getDefault());
        String temp = null;
        StringBuilder builder = new StringBuilder();
        int focusIndex = 0;
        int ruleSize = mRules.size();
        for (int i = 0; i < ruleSize; i++) {
            Rule rule = mRules.get(i);
            focusIndex = strUrl.indexOf(rule.getPrefix());
            if (focusIndex == -1)
                continue;

            // The prefix only gates the rule; the regex is searched across the whole URL, not from
            // the prefix on, and is compiled again on every call.
            Pattern pattern = Pattern.compile(rule.getRegular()); // 正则表达式
            Matcher matcher = pattern.matcher(strUrl); // 操作的字符串
            boolean isFind = matcher.find();
            if (isFind) {
                // The start marker is looked for only after the end of the prefix occurrence found
                // above; without an end marker the id runs to the end of the URL.
                focusIndex = strUrl.indexOf(rule.getStart(),
                        focusIndex + rule.getPrefix().length());

                if (focusIndex != -1) {
                    temp = strUrl.substring(focusIndex + rule.getStart().length());
                    focusIndex = temp.indexOf(rule.getEnd());
                    if (focusIndex != -1) {
                        temp = temp.substring(0, focusIndex);
                    }

                    // Stays empty if the nick lookup or the GBK encoding throws, and the request
                    // is then still built with an empty unick.
                    String nickName="";
                    try {
                        nickName= URLEncoder.encode(Utils.getShortNick(userContext.getLongUserId()),"GBK");
                    } catch (Exception e) {

                    }

                    builder.append(httpRequestUrl).append(nickName).append("&")
                            .append(rule.getIdArgument()).append("=").append(temp);
                    // A rule whose regex matches but whose start marker is missing falls through
                    // to the next rule instead of ending the search.
                    return builder.toString();
                }
            }
        }
        return null;
    }
    /**
     * 判断URL是否为淘宝商品链接.
     */
    public synchronized boolean isTaobaoItemUrl( String strUrl,Context con) {
        // Lazy load for callers that never ran init; only prefix and regex are checked here, so no
        // id has to be extractable for a true result.
        if (mRules.size() == 0) {
            init(con);
        }
        if (TextUtils.isEmpty(strUrl) || mRules.size() == 0)
            return false;

        strUrl = strUrl.toLowerCase(Locale.getDefault());
        int focusIndex = 0;
        int ruleSize = mRules.size();
        for (int i = 0; i < ruleSize; i++) {
            Rule rule = mRules.get(i);
            focusIndex = strUrl.indexOf(rule.getPrefix());
            if (focusIndex == -1)
                continue;

            Pattern pattern = Pattern.compile(rule.getRegular()); // 正则表达式
            Matcher matcher = pattern.matcher(strUrl); // 操作的字符串
            boolean isFind = matcher.find();
            if (isFind) {
                return true;
            }
        }
        return false;
    }
    /**
     * 通过url解析itemId.
     */
    public synchronized String getItemIDFromUrl( String strUrl) {
        // Same prefix, regex and marker steps as matchItemUrl, but returns the bare lowercased id;
        // unlike isTaobaoItemUrl it does not load rules.
        if (TextUtils.isEmpty(strUrl) || mRules.size() == 0)
            return null;

        strUrl = strUrl.toLowerCase(Locale.getDefault());
        String temp = null;
        int focusIndex = 0;
        int ruleSize = mRules.size();
        for (int i = 0; i < ruleSize; i++) {
            Rule rule = mRules.get(i);
            focusIndex = strUrl.indexOf(rule.getPrefix());
            if (focusIndex == -1)
                continue;

            Pattern pattern = Pattern.compile(rule.getRegular()); // 正则表达式
            Matcher matcher = pattern.matcher(strUrl); // 操作的字符串
            boolean isFind = matcher.find();
            if (isFind) {
                focusIndex = strUrl.indexOf(rule.getStart(),
                        focusIndex + rule.getPrefix().length());

                if (focusIndex != -1) {
                    temp = strUrl.substring(focusIndex + rule.getStart().length());
                    focusIndex = temp.indexOf(rule.getEnd());
                    if (focusIndex != -1) {
                        temp = temp.substring(0, focusIndex);
                    }
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * 返回TextView里的所有淘宝商品链接
     *
     * @param view
     * @return Urls
     */
    public String getAllTaobaoItemUrl(TextView view, Context context) {
        // Works on a copy of the text's URL spans; returns null when the text is not Spannable or
        // has no spans, and an empty string when spans exist but none qualify.
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = new SpannableStringBuilder(view.getText());
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length == 0) {
                return null;
            }
            String url;
            StringBuilder sb = new StringBuilder();
            for (URLSpan span : urls) {
                url = span.getURL();
                // Only spans whose URL contains http: are tested, so one that uses https: alone is
                // skipped; matches are joined by single spaces.
                if (url.contains("http:")
                        && isTaobaoItemUrl(url, context)) {
                    sb.append(url).append(" ");
                }
            }
            return sb.toString().trim();
        }
        return null;
    }

    /**
     * One rule from the XML resource; each field holds the text of the child element of the same
     * name, and queryType is stored but never read by the matchers.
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

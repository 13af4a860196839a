/*
 * Loads URL-matching rules from a bundled XML raw resource into a list of Rule objects. The rules
 * then serve to recognize item links, pull an item ID out of a URL, and build a request URL from
 * that ID and the user's short nick. One shared instance comes from getInstance, and init must run
 * with a Context before matching; only isTaobaoItemUrl calls init on its own, and only when the
 * list is empty. Each rule is tried in list order: its prefix must occur in the lower-cased URL,
 * its regular expression must find a match, and the text between its start and end markers becomes
 * the ID. The rule list and init flag are guarded by the instance lock of the synchronized
 * methods.
 */
package com.taobao.message.ui.biz.videochat.vchat.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Xml;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class TaobaoItemUrlMatch {

    public static transient volatile IpChange $ipChange;

    /**
     * Also serves as the monitor for creating the single instance in getInstance.
     */
    private static final String TAG = "TaobaoItemUrlMatch";
    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance published by another thread.
     */
    private static volatile TaobaoItemUrlMatch mTaobaoItemUrlMatch = null;
    /**
     * Filled only by init, in XML document order; the matching methods walk it front to back and
     * return on the first rule that applies.
     */
    private ArrayList<Rule> mRules = new ArrayList();
    /**
     * Base of the request URL built by matchItemUrl; the encoded short nick is appended directly
     * after its trailing unick= parameter.
     */
    private String httpRequestUrl = "https://web.ww.taobao.com/tbskip/commodityInfo.do?realm=mobile&unick=";
    /**
     * Set once init finishes, even when parsing threw, so later init calls return at once and any
     * rules loaded before a failure are all that remain.
     */
    private volatile boolean isInited = false;
    public static final String DUMY_ITEM_URL = "https://item.taobao.com/item.htm?id=";
    public static final String ORDER_DETAIL_URL = "http://tm.m.taobao.com/order/order_detail.htm?payOrderId=";//订单详情
    public static final String ORDER_DETAIL_URL_TAOBAO = "taobao://tm.m.taobao.com/order/order_detail.htm?payOrderId=";//订单详情（taobao 协议）


    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from creating two instances.
     */
    public static TaobaoItemUrlMatch getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TaobaoItemUrlMatch) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/videochat/vchat/presenter/TaobaoItemUrlMatch;", new Object[0]);
        } else {
            if (mTaobaoItemUrlMatch == null) {
                synchronized (TAG) {
                    if (mTaobaoItemUrlMatch == null) {
                        mTaobaoItemUrlMatch = new TaobaoItemUrlMatch();
                    }
                }
            }

            return mTaobaoItemUrlMatch;
        }
    }

    /**
     * Parses the raw XML with a pull parser, building rules from tag names wherever they are
     * nested. Event codes follow XmlPullParser: 2 is a start tag, 3 an end tag, and the loop stops
     * at 1, the end of the document.
     */
    public synchronized void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        } else if (!this.isInited) {
            InputStream stream = null;
            try {
                Resources manager = context.getResources();
                stream = manager.openRawResource(R.raw.alimp_itemmatch);
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "utf-8");
                int event = parser.getEventType();

                // rule holds the rule under construction; it is null until the first items start
                // tag, so child tags seen before then are skipped.
                for (Rule rule = null; event != 1; event = parser.next()) {
                    String tagName;
                    switch (event) {
                        case 2:
                            tagName = parser.getName();
                            if (TextUtils.equals(tagName, "items")) {
                                // Each items start tag begins a fresh rule; an unfinished earlier
                                // rule is dropped without being added.
                                rule = new Rule();
                            } else if (TextUtils.equals(tagName, "querytype")) {
                                if (rule != null) {
                                    // nextText reads the element's text and moves the parser to
                                    // that element's end tag, so the end events of child tags are
                                    // consumed here and only the items end tag reaches case 3.
                                    rule.setQueryType(parser.nextText());
                                }
                            } else if (TextUtils.equals(tagName, "prefix")) {
                                if (rule != null) {
                                    rule.setPrefix(parser.nextText());
                                }
                            } else if (TextUtils.equals(tagName, "start")) {
                                if (rule != null) {
                                    rule.setStart(parser.nextText());
                                }
                            } else if (TextUtils.equals(tagName, "end")) {
                                if (rule != null) {
                                    rule.setEnd(parser.nextText());
                                }
                            } else if (TextUtils.equals(tagName, "idargument")) {
                                if (rule != null) {
                                    rule.setIdArgument(parser.nextText());
                                }
                            } else if (TextUtils.equals(tagName, "regular") && rule != null) {
                                rule.setRegular(parser.nextText());
                            }
                            break;
                        case 3:
                            tagName = parser.getName();
                            if (TextUtils.equals(tagName, "items") && rule != null) {
                                // A rule is added only when its items element closes, so a
                                // document that breaks off mid-rule leaves that rule out.
                                this.mRules.add(rule);
                            }
                    }
                }
            } catch (Throwable e) {
                // Any failure, such as a missing resource or malformed XML, is logged and
                // swallowed; rules parsed before the failure stay in the list.
                LogUtils.w("TaobaoItemUrlMatch", "init", e);
            } finally {
                // The stream is closed on every path, and errors from close are ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable e) {
                    }
                }
            }

            this.isInited = true;
        }
    }

    /**
     * Returns null when the URL is empty, no rules are loaded, or no rule yields an ID; it never
     * calls init itself. Matching runs on the URL lower-cased with the default locale, so rule
     * text containing upper-case letters cannot match.
     */
    public synchronized String matchItemUrl(UserContext identify, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("matchItemUrl.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, identify, url});
        } else if (!TextUtils.isEmpty(url) && this.mRules.size() != 0) {
            String urlString = url.toLowerCase(Locale.getDefault());
            StringBuilder ret = new StringBuilder();
            int size = this.mRules.size();

            for (int i = 0; i < size; ++i) {
                Rule rule = this.mRules.get(i);
                // The prefix may sit anywhere in the URL, and its position also bounds where the
                // start marker is searched.
                int prefixIndex = urlString.indexOf(rule.getPrefix());
                if (prefixIndex != -1) {
                    // The pattern is compiled on every call and searched across the whole URL with
                    // find, not anchored at the prefix.
                    Pattern pattern = Pattern.compile(rule.getRegular());
                    Matcher matcher = pattern.matcher(urlString);
                    if (matcher.find()) {
                        // Example: with prefix item.htm, start id= and end &, the text
                        // item.htm?id=123&x=1 finds id= after the prefix, leaves 123&x=1, cuts at
                        // & (index 3) and yields the ID 123.
                        int startIndex = urlString.indexOf(rule.getStart(), prefixIndex + rule.getPrefix().length());
                        if (startIndex != -1) {
                            String uidString = urlString.substring(startIndex + rule.getStart().length());
                            int endIndex = uidString.indexOf(rule.getEnd());
                            // With no end marker present, the ID runs to the end of the URL.
                            if (endIndex != -1) {
                                uidString = uidString.substring(0, endIndex);
                            }

                            // Stays empty when encoding fails; a null identify or a failure in
                            // getShortNick or GBK encoding is swallowed, and the request is still
                            // built with an empty unick value.
                            String shortnick = "";

                            try {
                                shortnick = URLEncoder.encode(Utils.getShortNick(identify.getLongNick()), "GBK");
                            } catch (Exception e) {
                                ;
                            }

                            // Built as base, encoded nick, &, the rule's idArgument, = and the
                            // extracted ID; the ID is appended without URL encoding, so idArgument
                            // itemId and ID 123 give ...unick=<nick>&itemId=123.
                            ret.append(this.httpRequestUrl).append(shortnick).append("&").append(rule.getIdArgument()).append("=").append(uidString);
                            return ret.toString();
                        }
                    }
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Loads rules on demand when the list is empty, then returns true as soon as one rule's prefix
     * occurs and its pattern finds a match. Start and end markers are not checked, so a URL can
     * pass here and still yield no ID from getItemIDFromUrl.
     */
    public synchronized boolean isTaobaoItemUrl(String url, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isTaobaoItemUrl.(Ljava/lang/String;Landroid/content/Context;)Z", new Object[]{this, url, context})).booleanValue();
        } else {
            if (this.mRules.size() == 0) {
                this.init(context);
            }

            if (!TextUtils.isEmpty(url) && this.mRules.size() != 0) {
                String lowerCaseUrl = url.toLowerCase(Locale.getDefault());
                int size = this.mRules.size();

                for (int i = 0; i < size; ++i) {
                    Rule rule = this.mRules.get(i);
                    int prefixIndex = lowerCaseUrl.indexOf(rule.getPrefix());
                    if (prefixIndex != -1) {
                        Pattern pattern = Pattern.compile(rule.getRegular());
                        Matcher matcher = pattern.matcher(lowerCaseUrl);
                        if (matcher.find()) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Applies the same prefix, pattern and marker steps as matchItemUrl but returns the bare ID.
     * Returns null when nothing matches or no rules are loaded, and does not load rules itself.
     */
    public synchronized String getItemIDFromUrl(String url) {
        String rtnStr = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getItemIDFromUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        } else if (!TextUtils.isEmpty(url) && this.mRules.size() != 0) {
            String urlString = url.toLowerCase(Locale.getDefault());
            int size = this.mRules.size();

            for (int i = 0; i < size; ++i) {
                Rule rule = this.mRules.get(i);
                int prefixIndex = urlString.indexOf(rule.getPrefix());
                if (prefixIndex != -1) {
                    Pattern pattern = Pattern.compile(rule.getRegular());
                    Matcher matcher = pattern.matcher(urlString);
                    if (matcher.find()) {
                        int startIndex = urlString.indexOf(rule.getStart(), prefixIndex + rule.getPrefix().length());
                        if (startIndex != -1) {
                            String uidString = urlString.substring(startIndex + rule.getStart().length());
                            int endIndex = uidString.indexOf(rule.getEnd());
                            if (endIndex != -1) {
                                uidString = uidString.substring(0, endIndex);
                            }
                            return uidString;
                        }
                    }
                }
            }
        } else {
            return rtnStr;
        }
        return rtnStr;
    }

    /**
     * Collects the links in a TextView's text that pass isTaobaoItemUrl and joins them with single
     * spaces. Returns null when the text is not Spannable or has no URLSpan, and an empty string
     * when spans exist but none qualify.
     */
    public String getAllTaobaoItemUrl(TextView textView, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAllTaobaoItemUrl.(Landroid/widget/TextView;Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, textView, context});
        } else {
            CharSequence content = textView.getText();
            if (!(content instanceof Spannable)) {
                return null;
            } else {
                int end = content.length();
                // Spans are read from a copy of the text taken at this moment.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
                URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, end, URLSpan.class);
                if (urlSpans.length == 0) {
                    return null;
                } else {
                    StringBuilder ret = new StringBuilder();
                    URLSpan[] spans = urlSpans;
                    int count = urlSpans.length;

                    for (int i = 0; i < count; ++i) {
                        URLSpan urlSpan = spans[i];
                        String url = urlSpan.getURL();
                        // This is a case-sensitive substring test on the raw span URL; a URL
                        // starting with https: does not contain http: and is skipped before the
                        // rules are consulted.
                        if (url.contains("http:") && this.isTaobaoItemUrl(url, context)) {
                            ret.append(url);
                            ret.append(" ");
                        }
                    }

                    // trim removes the trailing space left after the last URL.
                    return ret.toString().trim();
                }
            }
        }
    }

    /**
     * One matching rule read from the XML. prefix locates the link, regular confirms it, start and
     * end bound the ID, and idArgument names the query parameter that matchItemUrl sets to that
     * ID.
     */
    public class Rule {

        /**
         * A hook of its own, separate from the outer class's; when set, every Rule accessor goes
         * through it.
         */
        public transient static volatile IpChange $ipChange;

        private String queryType;
        private String prefix;
        private String start;
        private String end;
        private String idArgument;
        /**
         * Stored as raw text and compiled only at match time, so an invalid expression throws from
         * the matching methods, not from init.
         */
        private String regular;

        public String getQueryType() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getQueryType.()Ljava/lang/String;", new Object[]{this});
            } else {
                return queryType;
            }
        }

        public void setQueryType(String queryType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setQueryType.(Ljava/lang/String;)V", new Object[]{this, queryType});
            } else {
                this.queryType = queryType;
            }
        }

        public String getPrefix() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
            } else {
                return prefix;
            }
        }

        public void setPrefix(String prefix) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setPrefix.(Ljava/lang/String;)V", new Object[]{this, prefix});
            } else {
                this.prefix = prefix;
            }
        }

        public String getStart() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getStart.()Ljava/lang/String;", new Object[]{this});
            } else {
                return start;
            }
        }

        public void setStart(String start) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setStart.(Ljava/lang/String;)V", new Object[]{this, start});
            } else {
                this.start = start;
            }
        }

        public String getEnd() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getEnd.()Ljava/lang/String;", new Object[]{this});
            } else {
                return end;
            }
        }

        public void setEnd(String end) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setEnd.(Ljava/lang/String;)V", new Object[]{this, end});
            } else {
                this.end = end;
            }
        }

        public String getIdArgument() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getIdArgument.()Ljava/lang/String;", new Object[]{this});
            } else {
                return idArgument;
            }
        }

        public void setIdArgument(String idArgument) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setIdArgument.(Ljava/lang/String;)V", new Object[]{this, idArgument});
            } else {
                this.idArgument = idArgument;
            }
        }

        public String getRegular() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getRegular.()Ljava/lang/String;", new Object[]{this});
            } else {
                return regular;
            }
        }

        public void setRegular(String regular) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setRegular.(Ljava/lang/String;)V", new Object[]{this, regular});
            } else {
                this.regular = regular;
            }
        }
    }
}

/*
 * Turns message text into clickable phone, URL and email spans on a TextView, and separately pulls
 * URL strings out of text. parseSpans first cancels any pending parse for the same TextView. It
 * then reuses span positions cached by text hash, matches short text inline, or starts an
 * AsyncParseTextTask whose onPostExecute applies the spans, fills the caches and notifies the
 * callback. Spans are applied as phone, then URL, then email, and each later kind removes earlier
 * spans lying inside its range, found through the phoneNumSpans and urlSpans registries keyed by
 * start offset. Clicks and double clicks become BubbleEvents handed to
 * TextShowerCallback.dispatch.
 */
package com.taobao.message.ui.messageflow.view.extend.text;

import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.PatternsUtil;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.message.uikit.text.style.LongClickLinkMovementMethod;
import com.taobao.message.uikit.text.style.LongClickableSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class MessageItemTextShower {

    /**
     * Texts longer than this get no spans from parseSpans and no URLs from getUrlsInTextContent.
     */
    private static final int LENGTH_LIMIT = 5000;

    /**
     * Texts longer than this are matched on a background thread; shorter ones are matched inline.
     * For example, a 120-character text goes async and a 100-character one does not.
     */
    private static final int ASYNC_PARSE_LENGTH_LIMIT = 100;

    /**
     * Phone spans from the latest disposePhoneNum call with a non-null list, keyed by start
     * offset; clearPhoneNumSpan reads it so URL and email spans can remove phone spans they cover.
     */
    private SparseArray<LongClickableSpan> phoneNumSpans = new SynchronizedSparseArray<>();

    /**
     * URL spans keyed by start offset, written by disposeUrl and read by clearUrlSpan when email
     * spans are placed.
     */
    private SparseArray<LongClickableSpan> urlSpans = new SynchronizedSparseArray<>();

    /**
     * Pending async parse tasks keyed by messageVO.hashCode(); entries leave in onPostExecute,
     * cancelParseTask or unmount.
     */
    private SparseArray<AsyncParseTextTask> parseTextTaskSparseArray = new SynchronizedSparseArray<>();

    private TextShowerCallback mTextShowerCallback;

    /**
     * URL lists found by the async branch of getUrlsInTextContent, keyed by content hashCode; only
     * non-empty results are stored here.
     */
    private SparseArray<List<String>> textUrlsSparseArray = new SynchronizedSparseArray<>();

    /**
     * Picks one path in order: over 5000 chars returns an empty list; a cached hash returns the
     * cached list; a hash known to have no URLs returns an empty list; over 100 chars returns an
     * empty list at once that a pool thread fills later; otherwise it matches synchronously. The
     * callback is only invoked on the async path.
     */
    public List<String> getUrlsInTextContent(final String content, final DataCallback<List<String>> callback){
        List<String> urlList;
        if(content.length() > LENGTH_LIMIT){
            urlList = new ArrayList<>(0);
        } else if(textUrlsSparseArray.get(content.hashCode()) != null){
            return textUrlsSparseArray.get(content.hashCode());
        }  else if(urlParseSet.contains(content.hashCode())){
            urlList = new ArrayList<>(0);
        } else if(content.length() > ASYNC_PARSE_LENGTH_LIMIT){
            urlList = new ArrayList<>();
            final List<String> result = urlList;
            // The worker adds into the same list object already returned, so the caller's list
            // grows later. It calls the callback on the pool thread, then caches a non-empty
            // result or records the hash as URL-free so later calls skip reparsing.
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                @Override
                public void execute() {
                    result.addAll(syncGetUrlsInTextContent(content));
                    callback.onData(result);
                    if(result.size() > 0){
                        textUrlsSparseArray.put(content.hashCode(), result);
                    } else {
                        urlParseSet.add(content.hashCode());
                    }
                }
            });
        } else {
            urlList = syncGetUrlsInTextContent(content);
        }

        return urlList;
    }

    /**
     * Collects web-URL matches, splitting runs of joined links, then drops URLs that belong to
     * email addresses.
     */
    private List<String> syncGetUrlsInTextContent(String content){
        List<String> urlList = new ArrayList<>();

        Matcher webUrlMatcher = PatternsUtil.getWebUrlPattern().matcher(content);
        // 处理url
        while (webUrlMatcher.find()){
            String urlStr = webUrlMatcher.group();
            String[] tempStrings = urlStr.split("http");
            if(tempStrings.length > 1){
                for(String urlPart : tempStrings){
                    if(!TextUtils.isEmpty(urlPart.trim())){
                        urlList.add("http"+urlPart);
                    }
                }
            } else {
                if(!TextUtils.isEmpty(urlStr)) {
                    urlList.add(urlStr);
                }
            }
        }
        //找到邮箱，从已有集合中删除
        Matcher emailMatch = PatternsUtil.getEmailPattern().matcher(content);
        while (emailMatch.find()){
            String urlStr = emailMatch.group();
            int index = 0;
            for (String url : urlList){
                if(urlStr.endsWith(url)){
                    break;
                }
                index ++;
            }
            //找到邮箱，集合中删除
            if(index < urlList.size()) {
                urlList.remove(index);
            }
        }

        return urlList;
    }

    public interface TextShowerCallback{

        /**
         * Receives span click and double-click BubbleEvents; the returned boolean is not used
         * here.
         */
        boolean dispatch(BubbleEvent<?> event);

        /**
         * Called from onPostExecute after the async result has been set on the TextView.
         */
        void afterAsyncParseText(MessageVO messageVO);
    }


    public MessageItemTextShower(TextShowerCallback textShowerCallback){
        mTextShowerCallback = textShowerCallback;
    }

    /**
     * Hashes of texts whose async parse has finished, added even when nothing matched; parseSpans
     * takes the cached path for these. It is written in onPostExecute, which AsyncTask runs on the
     * main thread.
     */
    private Set<Integer> textParseSet = new HashSet<>();

    /**
     * Cached span positions per text hash, stored only when non-empty, so get returns null for a
     * kind with no matches and the dispose methods then skip it.
     */
    private SparseArray<List<Span>> phoneSpanSparseArray = new SynchronizedSparseArray<>();
    private SparseArray<List<Span>> urlSpanSparseArray = new SynchronizedSparseArray<>();
    private SparseArray<List<Span>> emailSpanSparseArray = new SynchronizedSparseArray<>();

    /**
     * 记录异步解析后没有url的文本hashcode
     */
    private Set<Integer> urlParseSet = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * 对文本信息进行转换并设置到textView
     */
    public void parseSpans(final SpannableString spannableString, final View itemView, final TextView textView, final MessageVO messageVO) {
        // Cancelling first keeps a reused TextView from later receiving the result of a text it
        // showed before.
        cancelParseTask(textView);
        //文本长度不要超过5000
        if(spannableString.length() > LENGTH_LIMIT){
            return;
        }
        // The cache key is the hash of the plain text, so identical text in different messages
        // reuses the same positions.
        int hashCode = spannableString.toString().hashCode();
        // Only async-parsed texts (over 100 chars) enter textParseSet, so short texts are matched
        // again on every call.
        if(textParseSet.contains(hashCode)){
            //设置已有的结果
            disposePhoneNum(phoneSpanSparseArray.get(hashCode), spannableString, messageVO, itemView);
            disposeUrl(urlSpanSparseArray.get(hashCode), spannableString, messageVO, itemView);
            disposeEmail(emailSpanSparseArray.get(hashCode), spannableString, messageVO, itemView);
        } else {
            // This branch returns without calling setText; onPostExecute sets the text once
            // matching completes.
            if (spannableString.length() > ASYNC_PARSE_LENGTH_LIMIT) {
                AsyncParseTextTask parseTextTask = new AsyncParseTextTask(textView, messageVO, itemView);
                // Keyed by the message hash so onPostExecute can remove its own entry.
                parseTextTaskSparseArray.put(messageVO.hashCode(), parseTextTask);
                parseTextTask.execute(spannableString);
                return;
            } else {
                // The order phone, URL, email matters: each later dispose removes earlier spans
                // inside its range, so an email beats a URL and a URL beats a phone number.
                List<Span> phoneList = getPhoneSpanList(spannableString.toString());
                disposePhoneNum(phoneList, spannableString, messageVO, itemView);
                List<Span> urlList = getUrlSpanList(spannableString.toString());
                disposeUrl(urlList, spannableString, messageVO, itemView);
                List<Span> emailList = getEmailSpanList(spannableString.toString());
                disposeEmail(emailList, spannableString, messageVO, itemView);
            }
        }

        // The text is set only after every span is attached, and the movement method that delivers
        // span clicks and long presses is installed once.
        textView.setText(spannableString);
        if(!(textView.getMovementMethod() instanceof LongClickLinkMovementMethod)) {
            textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        }
        // Runs after setMovementMethod, which in TextView turns focus and click handling back on.
        enableParentReceiveTouchEvent(textView);
    }

    /**
     * 设置父组件可以接收长按事件
     */
    private void enableParentReceiveTouchEvent(TextView textView){
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
    }

    /**
     * URL
     */
    private List<Span> getUrlSpanList(String emailStr) {
        // Records each non-empty web-URL match with its start and end offsets; the parameter holds
        // the whole text despite its name.
        Matcher webMatch = PatternsUtil.getWebUrlPattern().matcher(emailStr);

        List<Span> urlSpanList = new ArrayList<>();
        while (webMatch.find()) {
            String emailClickStr = webMatch.group();
            if (!TextUtils.isEmpty(emailClickStr)) {
                urlSpanList.add(new Span(emailClickStr, webMatch.start(), webMatch.end()));
            }
        }
        return urlSpanList;
    }

    /**
     * Builds one LongClickableSpan per URL, reporting clicks with text type 1; disposePhoneNum
     * must already have run on this same string for phone spans inside a URL to be removed.
     */
    private void disposeUrl(List<Span> urlSpanList, SpannableString spannableString, final MessageVO<Text> messageVO
    , final View itemView) {

        if (urlSpanList != null) {
            for (Span webSpan : urlSpanList) {
                final String urlClickStr = webSpan.str;
                if (!TextUtils.isEmpty(urlClickStr)) {
                    // onClick
                    if(MessageLog.isDebug()) {
                        MessageLog.d(TAG, "Url: onClick [" + urlClickStr + "]");
                    }

                    // A long press on the span is forwarded to the item view, so the bubble's own
                    // long-press handling runs.
                    LongClickableSpan webClickSpan = new LongClickableSpan() {
                        @Override
                        public void onLongClick(View v) {
                            //捕获第一次的长按做
                            itemView.performLongClick();
                        }

                        @Override
                        public void onClick(View textView) {
                            BubbleEvent<String> event = new BubbleEvent<>("MPMMIEventBubbleSpanClicked");
                            // The event carries the message, the bubble view, the text type (0
                            // phone, 1 URL, 2 email in these methods) and the matched string.
                            event.data = new HashMap<>(4);
                            event.data.put("MPMMLMessageVO", messageVO);
                            event.data.put("MPMMLSourceBubble", itemView);
                            event.data.put("MPMMLTextType", 1);
                            event.data.put("MPMMLText", urlClickStr);
                            mTextShowerCallback.dispatch(event);
                        }

                        @Override
                        public void onDoubleClick(View v) {
                            BubbleEvent<Object> event = new BubbleEvent<>("MPMMIEventBubbleDoubleClicked");
                            event.data = new HashMap<>(4);
                            event.data.put("MPMMLMessageVO", messageVO);
                            event.data.put("MPMMLSourceBubble", itemView);
                            // The position is added only when the item view carries that tag.
                            Object tag = itemView.getTag(R.id.message_vo_position_tag);
                            if (tag != null) {
                                event.data.put("MPMMLMessagePosition", tag);
                            }
                            event.object = messageVO;
                            mTextShowerCallback.dispatch(event);
                        }
                    };
                    // Removes phone spans lying wholly inside the URL; for a URL at 0–30 with
                    // digits matched at 20–30, the phone span goes.
                    clearPhoneNumSpan(spannableString, webSpan.start, webSpan.end);
                    webClickSpan.setStart(webSpan.start);
                    webClickSpan.setEnd(webSpan.end);
                    // Registered by start offset for clearUrlSpan; a later URL at the same offset
                    // replaces the entry.
                    urlSpans.put(webSpan.start, webClickSpan);
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the start grows the span and text
                    // inserted at the end does not.
                    spannableString.setSpan(webClickSpan, webSpan.start, webSpan.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * email
     */
    private List<Span> getEmailSpanList(String emailStr) {
        // Records each non-empty email match with its offsets, in match order.
        List<Span> emailSpanList = new ArrayList<>();
        Matcher emailMatcher = PatternsUtil.getEmailPattern().matcher(emailStr);
        while (emailMatcher.find()) {
            String emailClickStr = emailMatcher.group();
            if (!TextUtils.isEmpty(emailClickStr)) {
                emailSpanList.add(new Span(emailClickStr, emailMatcher.start(), emailMatcher.end()));
            }
        }
        return emailSpanList;
    }

    private void disposeEmail(List<Span> emailSpanList, SpannableString spannableString, final MessageVO<Text> messageVO
            , final View itemView) {

        if (emailSpanList != null) {
            for (Span emailSpan : emailSpanList) {
                final String emailClickStr = emailSpan.str;
                if (!TextUtils.isEmpty(emailClickStr)) {
                    // onClick
                    if(MessageLog.isDebug()) {
                        MessageLog.d(TAG, "Email: onClick [" + emailClickStr + "]");
                    }

                    LongClickableSpan emailSpan1 = new LongClickableSpan() {
                        @Override
                        public void onLongClick(View v) {
                            //捕获第一次的长按做
                            itemView.performLongClick();
                        }

                        @Override
                        public void onClick(View textView) {
                            BubbleEvent<String> event = new BubbleEvent<>("MPMMIEventBubbleSpanClicked");
                            event.data = new HashMap<>(4);
                            event.data.put("MPMMLMessageVO", messageVO);
                            event.data.put("MPMMLSourceBubble", itemView);
                            event.data.put("MPMMLTextType", 2);
                            event.data.put("MPMMLText", emailClickStr);
                            mTextShowerCallback.dispatch(event);
                        }

                        @Override
                        public void onDoubleClick(View v) {
                            BubbleEvent<Object> event = new BubbleEvent<>("MPMMIEventBubbleDoubleClicked");
                            event.data = new HashMap<>(4);
                            event.data.put("MPMMLMessageVO", messageVO);
                            event.data.put("MPMMLSourceBubble", itemView);
                            Object tag = itemView.getTag(R.id.message_vo_position_tag);
                            if (tag != null) {
                                event.data.put("MPMMLMessagePosition", tag);
                            }
                            event.object = messageVO;
                            mTextShowerCallback.dispatch(event);
                        }
                    };
                    clearPhoneNumSpan(spannableString, emailSpan.start, emailSpan.end);
                    clearUrlSpan(spannableString, emailSpan.start, emailSpan.end);
                    // Email spans are not registered, so no later step removes them.
                    spannableString.setSpan(emailSpan1, emailSpan.start, emailSpan.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }


    /**
     * 电话号码
     */
    private List<Span> getPhoneSpanList(String emailStr) {
        // The parameter holds the whole text despite its name.
        Matcher phoneNumMatcher = PatternsUtil.getPhonePattern().matcher(emailStr);

        // The registry is cleared in disposePhoneNum on the main thread, since this can run on the
        // AsyncTask worker thread.
        List<Span> phoneNumList = new ArrayList<>();

        while (phoneNumMatcher.find()) {
            String phoneClickStr = phoneNumMatcher.group();
            // Matches shorter than 7 characters are skipped, so "12345" yields no phone span.
            if(!TextUtils.isEmpty(phoneClickStr) && phoneClickStr.length() >= 7) {
                phoneNumList.add(new Span(phoneClickStr, phoneNumMatcher.start(), phoneNumMatcher.end()));
            }
        }

        return phoneNumList;
    }

    /**
     * Attaches one span per phone match, reporting clicks with text type 0; a null list leaves the
     * registry and the string untouched.
     */
    private void disposePhoneNum(List<Span> phoneNumList, SpannableString spannableString, final MessageVO<Text> messageVO, final View itemView) {
        if (phoneNumList != null) {
            // Clearing here, on the caller's thread, leaves only this text's phone spans for
            // clearPhoneNumSpan when the URL and email steps run next.
            phoneNumSpans.clear();
            for (Span phoneSpan : phoneNumList) {
                final String phoneClickStr = phoneSpan.str;

                // onClick
                if(MessageLog.isDebug()) {
                    MessageLog.d(TAG, "Phone: onClick [" + phoneClickStr + "]");
                }

                LongClickableSpan phoneClickSpan = new LongClickableSpan() {
                    @Override
                    public void onLongClick(View v) {
                        //捕获第一次的长按做
                        itemView.performLongClick();
                    }

                    @Override
                    public void onClick(View textView) {
                        if(MessageLog.isDebug()) {
                            MessageLog.d(TAG, "phone num clicked");
                        }
                        BubbleEvent<String> event = new BubbleEvent<>("MPMMIEventBubbleSpanClicked");
                        event.data = new HashMap<>(4);
                        event.data.put("MPMMLMessageVO", messageVO);
                        event.data.put("MPMMLSourceBubble", itemView);
                        event.data.put("MPMMLTextType", 0);
                        event.data.put("MPMMLText", phoneClickStr);
                        mTextShowerCallback.dispatch(event);
                    }

                    @Override
                    public void onDoubleClick(View v) {
                        BubbleEvent<Object> event = new BubbleEvent<>("MPMMIEventBubbleDoubleClicked");
                        event.data = new HashMap<>(4);
                        event.data.put("MPMMLMessageVO", messageVO);
                        event.data.put("MPMMLSourceBubble", itemView);
                        Object tag = itemView.getTag(R.id.message_vo_position_tag);
                        if (tag != null) {
                            event.data.put("MPMMLMessagePosition", tag);
                        }
                        event.object = messageVO;
                        mTextShowerCallback.dispatch(event);
                    }
                };
                phoneClickSpan.setStart(phoneSpan.start);
                phoneClickSpan.setEnd(phoneSpan.end);
                // Keyed by start so clearPhoneNumSpan can compare each span's range with a URL or
                // email range.
                phoneNumSpans.put(phoneClickSpan.getStart(), phoneClickSpan);
                spannableString.setSpan(phoneClickSpan, phoneSpan.start, phoneSpan.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Cancels every pending parse with interruption and empties the map; a cancelled AsyncTask
     * runs onCancelled instead of onPostExecute, so no late text is set.
     */
    public void unmount() {
        for (int i = 0; i < parseTextTaskSparseArray.size(); i++){
            if(parseTextTaskSparseArray.valueAt(i) != null) {
                parseTextTaskSparseArray.valueAt(i).cancel(true);
            }
        }
        parseTextTaskSparseArray.clear();
    }

    private void cancelParseTask(TextView textView) {
        // Walking backwards keeps removeAt from skipping entries; tasks are matched by TextView
        // identity through their weak reference.
        for (int i = parseTextTaskSparseArray.size() - 1; i >= 0; i--) {
            AsyncParseTextTask task = parseTextTaskSparseArray.valueAt(i);
            if (task != null && task.textViewWeakRef.get() == textView) {
                task.cancel(true);
                parseTextTaskSparseArray.removeAt(i);
            }
        }
    }

    /**
     * Offsets of one match, start inclusive and end exclusive as returned by Matcher.
     */
    public static class Span {
        public int start;
        public int end;
        public String str;

        public Span(String str, int start, int end) {
            this.start = start;
            this.end = end;
            this.str = str;
        }
    }

    /**
     * Tag for the debug logs written while spans are built and clicked.
     */
    private String TAG = "TextShower";

    /**
     * Matches phone, URL and email positions in doInBackground into its fields, then onPostExecute
     * applies them on the main thread, caches them and sets the text.
     */
    public class AsyncParseTextTask extends AsyncTask<SpannableString, Void, SpannableString>{

        /**
         * Weak references let a pending task not keep views alive; if the TextView has been
         * collected, the result is dropped.
         */
        private WeakReference<TextView> textViewWeakRef;

        private final WeakReference<View> itemViewWeakRef;

        private final MessageVO<Text> messageVO;

        private List<Span> phoneNumList;
        private List<Span> urlList;
        private List<Span> emailList;

        public AsyncParseTextTask(TextView textView, MessageVO<Text> messageVO, View itemView){
            textViewWeakRef = new WeakReference<>(textView);
            this.messageVO = messageVO;
            this.itemViewWeakRef = new WeakReference<View>(itemView);
        }

        @Override
        public void onPostExecute(SpannableString aVoid) {
            // Removes its own entry before anything else, so the map does not keep finished tasks.
            parseTextTaskSparseArray.remove(messageVO.hashCode());
            final TextView textView = textViewWeakRef.get();
            if(textView != null) {
                View itemView =  itemViewWeakRef.get();
                // If only the item view is gone, no spans are attached, yet the text is still
                // cached and set.
                if(itemView != null){
                    disposePhoneNum(phoneNumList, aVoid, messageVO, itemView);
                    disposeUrl(urlList, aVoid, messageVO, itemView);
                    disposeEmail(emailList, aVoid, messageVO, itemView);
                }
                // textParseSet marks the text even when every list is empty, so later calls take
                // the cached path and receive nulls for the empty kinds.
                int hashcode = aVoid.toString().hashCode();
                textParseSet.add(hashcode);
                if(phoneNumList != null && phoneNumList.size() > 0) {
                    phoneSpanSparseArray.put(hashcode, phoneNumList);
                }
                if(emailList != null && emailList.size() > 0){
                    emailSpanSparseArray.put(hashcode, emailList);
                }
                if(urlList != null && urlList.size() > 0) {
                    urlSpanSparseArray.put(hashcode, urlList);
                }

                textView.setText(aVoid);

                if(!(textView.getMovementMethod() instanceof LongClickLinkMovementMethod)) {
                    textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
                }
                enableParentReceiveTouchEvent(textView);
                // Notifies the host with the message once the parsed text is on screen.
                if(mTextShowerCallback != null){
                    mTextShowerCallback.afterAsyncParseText(messageVO);
                }
            }
        }

        @Override
        public SpannableString doInBackground(SpannableString... params) {
            // Only the first parameter is parsed; the same object is returned to onPostExecute.
            SpannableString aVoid = params[0];
            phoneNumList = getPhoneSpanList(aVoid.toString());
            urlList = getUrlSpanList(aVoid.toString());
            emailList = getEmailSpanList(aVoid.toString());
            return aVoid;
        }
    }

    /**
     * Removes any registered phone span contained in [start, end]; partial overlaps stay, so a
     * phone span at 18–25 survives a URL at 5–20.
     */
    private void clearPhoneNumSpan(SpannableString spannableString, int start, int end){
        for (int i = 0; i < phoneNumSpans.size();i++){
            int key = phoneNumSpans.keyAt(i);
            LongClickableSpan phoneNumSpan = phoneNumSpans.get(key);
            if(phoneNumSpan != null){
                if(phoneNumSpan.getStart() >= start && phoneNumSpan.getEnd() <= end){
                    spannableString.removeSpan(phoneNumSpan);
                }
            }
        }
    }

    /**
     * Removes any registered URL span contained in [start, end]; a URL only partly inside the
     * email range is kept.
     */
    private void clearUrlSpan(SpannableString spannableString, int start, int end){
        for (int i = 0; i < urlSpans.size();i++){
            int key = urlSpans.keyAt(i);
            LongClickableSpan urlSpan = urlSpans.get(key);
            if(urlSpan != null){
                if(urlSpan.getStart() >= start && urlSpan.getEnd() <= end){
                    spannableString.removeSpan(urlSpan);
                }
            }
        }
    }

}

/*
 * Finds phone numbers, web URLs and email addresses in chat message text and turns each match into
 * a clickable span that reports taps, double taps and long presses back to the host through
 * TextShowerCallback. parseSpans is the entry point: it cancels any parse still pending for the
 * same TextView, then parses either inline or on an AsyncParseTextTask, and always applies spans
 * in the order phone, URL, email. Each later kind clears earlier spans that sit inside its range,
 * so an email beats a URL and a URL beats a phone number. Results of background parses are cached
 * per content hashCode, and unmount cancels every pending task.
 */
package com.taobao.message.chat.message.text;
import com.taobao.message.ui.messageflow.view.extend.text.SynchronizedSparseArray;
import com.taobao.message.ui.messageflow.view.extend.text.Text;

import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.PatternsUtil;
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
     * Texts longer than this many characters are never scanned, either for spans or for URLs.
     */
    private static final int LENGTH_LIMIT = 5000;
    /**
     * Texts longer than this are parsed off the calling thread. For example, a 150-character
     * message goes to a background parse, while a 60-character one is parsed inline.
     */
    private static final int ASYNC_PARSE_LENGTH_LIMIT = 100;
    /**
     * Phone spans of the text being decorated, keyed by start offset. disposePhoneNum clears this
     * map before filling it, so clearPhoneNumSpan only sees the current text's phone spans.
     */
    private SparseArray<LongClickableSpan> phoneNumSpans = new SynchronizedSparseArray<>();
    /**
     * URL spans keyed by start offset, which clearUrlSpan checks when an email range covers them.
     */
    private SparseArray<LongClickableSpan> urlSpans = new SynchronizedSparseArray<>();
    /**
     * Background parse tasks that are still pending, keyed by the MessageVO hashCode, so
     * cancelParseTask and unmount can cancel them.
     */
    private SparseArray<AsyncParseTextTask> parseTextTaskSparseArray = new SynchronizedSparseArray<>();
    /**
     * Background URL results for getUrlsInTextContent, keyed by content hashCode. Only non-empty
     * lists are stored here.
     */
    private SparseArray<List<String>> textUrlsSparseArray = new SynchronizedSparseArray<>();
    /**
     * Content hashCodes whose background span parse has finished, so parseSpans can reuse the
     * three cached span lists instead of parsing again.
     */
    private Set<Integer> textParseSet = new HashSet<>();
    /**
     * Span caches keyed by content hashCode. A list is stored only when it is non-empty, so a
     * missing entry reads back as null and the matching dispose method does nothing.
     */
    private SparseArray<List<Span>> phoneSpanSparseArray = new SynchronizedSparseArray<>();
    private SparseArray<List<Span>> urlSpanSparseArray = new SynchronizedSparseArray<>();
    private SparseArray<List<Span>> emailSpanSparseArray = new SynchronizedSparseArray<>();
    /**
     * Content hashCodes whose background URL scan found nothing, so later calls return an empty
     * list without scanning again.
     */
    private Set<Integer> urlParseSet = Collections.synchronizedSet(new HashSet<>());
    private String TAG = "TextShower";
    private TextShowerCallback mTextShowerCallback;

    public MessageItemTextShower(TextShowerCallback callback) {
        mTextShowerCallback = callback;
    }


    /**
     * 获取文本中的url
     */
    public List<String> getUrlsInTextContent(final String content, final DataCallback<List<String>> callback) {
        if (content.length() > LENGTH_LIMIT) {
            return new ArrayList<>(0);
        }
        // A cached hit returns the same list object the background run filled earlier.
        if (textUrlsSparseArray.get(content.hashCode()) != null) {
            return textUrlsSparseArray.get(content.hashCode());
        }

        // Known to contain no URLs, so an empty list is returned without scanning again.
        if (urlParseSet.contains(content.hashCode())) {
            return new ArrayList<>(0);
        }
        if (content.length() > ASYNC_PARSE_LENGTH_LIMIT) {
            // The same list instance is returned now and filled later, so callers holding the
            // return value will see the URLs appear once the background run finishes.
            final List<String> result = new ArrayList<>();
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                @Override
                public void execute() {
                    result.addAll(syncGetUrlsInTextContent(content));
                    callback.onData(result);
                    // The outcome is remembered either way. A non-empty result becomes a cache
                    // entry, and an empty one marks the hash as URL-free.
                    if (result.size() > 0) {
                        textUrlsSparseArray.put(content.hashCode(), result);
                    } else {
                        urlParseSet.add(content.hashCode());
                    }
                }
            });
            return result;
        } else {
            return syncGetUrlsInTextContent(content);
        }

    }

    /**
     * Collects every web-URL match, splitting runs of URLs that the pattern joined together, and
     * then drops URL matches that are really the tail of an email address.
     */
    private List<String> syncGetUrlsInTextContent(String content) {
        Matcher matcher = PatternsUtil.getWebUrlPattern().matcher(content);
        List<String> result = new ArrayList<>();
        while (matcher.find()) {
            String matchedUrl = matcher.group();
            String[] urls = matchedUrl.split("http");
            if (urls.length > 1) {
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url.trim())) {
                        result.add("http" + url);
                    }
                }
            } else {
                // No "http" inside the match (a split length of 1), so the match is kept as found.
                if (!TextUtils.isEmpty(matchedUrl)) {
                    result.add(matchedUrl);
                }
            }
        }
        Matcher emailMatcher = PatternsUtil.getEmailPattern().matcher(content);
        while (emailMatcher.find()) {
            String email = emailMatcher.group();
            // remove the url item that is the tail part of an email address
            int index = 0;
            // Only the first URL that the email ends with is removed. The break is also needed
            // because removing from the list while the for-each loop goes on would throw.
            for (String url : result) {
                if (email.endsWith(url)) {
                    result.remove(index);
                    break;
                }
                index++;
            }
        }
        return result;
    }

    /**
     * 解析出电话号码、url，email一些文字链接
     */
    public void parseSpans(SpannableString spannableString, final View itemView, TextView textView, final MessageVO<Text> messageVO) {
        // A recycled TextView may still have a pending parse for its old message, and that parse
        // would otherwise overwrite this text when it finishes.
        cancelParseTask(textView);
        if (spannableString.length() > LENGTH_LIMIT) {
            return;
        }
        final int contentHashCode = spannableString.toString().hashCode();
        if (textParseSet.contains(contentHashCode)) {
            // 如果已经解析过了,取缓存
            disposePhoneNum(phoneSpanSparseArray.get(contentHashCode), spannableString, messageVO, itemView);
            disposeUrl(urlSpanSparseArray.get(contentHashCode), spannableString, messageVO, itemView);
            disposeEmail(emailSpanSparseArray.get(contentHashCode), spannableString, messageVO, itemView);
        } else {
            // 这次开始解析
            if (spannableString.length() > ASYNC_PARSE_LENGTH_LIMIT) {
                AsyncParseTextTask asyncParseTextTask = new AsyncParseTextTask(textView, messageVO, itemView);
                // The async path returns here. The task's onPostExecute sets the text, the
                // movement method and the touch flags itself.
                parseTextTaskSparseArray.put(messageVO.hashCode(), asyncParseTextTask);
                asyncParseTextTask.execute(spannableString);
                return;
            } else {
                // The order matters. URL spans clear phone spans inside them, and email spans
                // clear both, so phone spans have to exist first.
                disposePhoneNum(getPhoneSpanList(spannableString.toString()), spannableString, messageVO, itemView);
                disposeUrl(getUrlSpanList(spannableString.toString()), spannableString, messageVO, itemView);
                disposeEmail(getEmailSpanList(spannableString.toString()), spannableString, messageVO, itemView);
            }
        }
        // LongClickLinkMovementMethod dispatches taps on the spans; it is set only when the view
        // does not already have it.
        textView.setText(spannableString);
        if (!(textView.getMovementMethod() instanceof LongClickLinkMovementMethod)) {
            textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        }
        // This has to follow setMovementMethod, because TextView marks itself focusable, clickable
        // and long-clickable whenever a movement method is set.
        enableParentReceiveTouchEvent(textView);
    }

    /**
     * 让父view可以获取到点击事件
     */
    private void enableParentReceiveTouchEvent(TextView textView) {
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
    }

    /**
     * Returns each non-empty web-URL match with its start offset (inclusive) and end offset
     * (exclusive). Unlike syncGetUrlsInTextContent, joined URLs are not split here.
     */
    private List<Span> getUrlSpanList(String content) {
        Matcher matcher = PatternsUtil.getWebUrlPattern().matcher(content);
        List<Span> urlList = new ArrayList<>();
        while (matcher.find()) {
            String url = matcher.group();
            if (!TextUtils.isEmpty(url)) {
                Span span = new Span(url, matcher.start(), matcher.end());
                urlList.add(span);
            }
        }
        return urlList;
    }

    /**
     * Builds one span per URL. A tap dispatches a span-clicked event with text type 1 and the URL,
     * a double tap dispatches a double-click event, and a long press is forwarded to the item
     * view.
     */
    private void disposeUrl(List<Span> urlList, SpannableString spannableString, final MessageVO<Text> messageVO, final View itemView) {
        if (urlList == null) {
            return;
        }
        for (Span url : urlList) {
            final String clickContent = url.str;
            if (!TextUtils.isEmpty(clickContent)) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "Url: onClick [" + clickContent + "]");
                }
                LongClickableSpan safeClickableSpan = new LongClickableSpan() {
                    @Override
                    public void onLongClick(View view) {
                        itemView.performLongClick();
                    }

                    @Override
                    public void onClick(View widget) {
                        BubbleEvent<String> bubbleEventBubbleSpanClicked = new BubbleEvent<String>("MPMMIEventBubbleSpanClicked");
                        bubbleEventBubbleSpanClicked.data = new HashMap<>(4);
                        bubbleEventBubbleSpanClicked.data.put("MPMMLMessageVO", messageVO);
                        bubbleEventBubbleSpanClicked.data.put("MPMMLSourceBubble", itemView);
                        bubbleEventBubbleSpanClicked.data.put("MPMMLTextType", 1);
                        bubbleEventBubbleSpanClicked.data.put("MPMMLText", clickContent);
                        mTextShowerCallback.dispatch(bubbleEventBubbleSpanClicked);
                    }

                    @Override
                    public void onDoubleClick(View view) {
                        BubbleEvent<Object> bubbleEventBubbleDoubleClicked = new BubbleEvent<Object>("MPMMIEventBubbleDoubleClicked");
                        bubbleEventBubbleDoubleClicked.data = new HashMap<>(4);
                        bubbleEventBubbleDoubleClicked.data.put("MPMMLMessageVO", messageVO);
                        bubbleEventBubbleDoubleClicked.data.put("MPMMLSourceBubble", itemView);
                        // The position tag is optional, and the key is added only when the item
                        // view carries one.
                        Object positionObj = itemView.getTag(R.id.message_vo_position_tag);
                        if (positionObj != null) {
                            bubbleEventBubbleDoubleClicked.data.put("MPMMLMessagePosition", positionObj);
                        }
                        bubbleEventBubbleDoubleClicked.object = messageVO;
                        mTextShowerCallback.dispatch(bubbleEventBubbleDoubleClicked);
                    }
                };

                // A phone number found inside a URL is dropped, so the URL's span alone handles
                // taps there.
                clearPhoneNumSpan(spannableString, url.start, url.end);
                safeClickableSpan.setStart(url.start);
                safeClickableSpan.setEnd(url.end);
                // Recorded so a later email span covering this URL can remove it through
                // clearUrlSpan.
                urlSpans.put(url.start, safeClickableSpan);
                // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the span extends it,
                // while text inserted at the end does not.
                spannableString.setSpan(safeClickableSpan, url.start, url.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private List<Span> getEmailSpanList(String content) {
        Matcher matcher = PatternsUtil.getEmailPattern().matcher(content);
        List<Span> emailList = new ArrayList<>();
        while (matcher.find()) {
            String email = matcher.group();
            if (!TextUtils.isEmpty(email)) {
                Span span = new Span(email, matcher.start(), matcher.end());
                emailList.add(span);
            }
        }
        return emailList;
    }

    /**
     * Works like disposeUrl, but with text type 2 and without recording spans in a registry,
     * because nothing applied later needs to clear email spans.
     */
    private void disposeEmail(List<Span> emailList, SpannableString spannableString, final MessageVO<Text> messageVO, final View itemView) {
        if (emailList == null) {
            return;
        }
        for (Span emailSpan : emailList) {
            final String clickContent = emailSpan.str;
            if (!TextUtils.isEmpty(clickContent)) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "Email: onClick [" + clickContent + "]");
                }
                LongClickableSpan safeClickableSpan = new LongClickableSpan() {
                    @Override
                    public void onLongClick(View view) {
                        itemView.performLongClick();
                    }

                    @Override
                    public void onClick(View widget) {
                        BubbleEvent<String> bubbleEventBubbleSpanClicked = new BubbleEvent<String>("MPMMIEventBubbleSpanClicked");
                        bubbleEventBubbleSpanClicked.data = new HashMap<>(4);
                        bubbleEventBubbleSpanClicked.data.put("MPMMLMessageVO", messageVO);
                        bubbleEventBubbleSpanClicked.data.put("MPMMLSourceBubble", itemView);
                        bubbleEventBubbleSpanClicked.data.put("MPMMLTextType", 2);
                        bubbleEventBubbleSpanClicked.data.put("MPMMLText", clickContent);
                        mTextShowerCallback.dispatch(bubbleEventBubbleSpanClicked);
                    }

                    @Override
                    public void onDoubleClick(View view) {
                        BubbleEvent<Object> bubbleEventBubbleDoubleClicked = new BubbleEvent<Object>("MPMMIEventBubbleDoubleClicked");
                        bubbleEventBubbleDoubleClicked.data = new HashMap<>(4);
                        bubbleEventBubbleDoubleClicked.data.put("MPMMLMessageVO", messageVO);
                        bubbleEventBubbleDoubleClicked.data.put("MPMMLSourceBubble", itemView);
                        Object positionObj = itemView.getTag(R.id.message_vo_position_tag);
                        if (positionObj != null) {
                            bubbleEventBubbleDoubleClicked.data.put("MPMMLMessagePosition", positionObj);
                        }
                        bubbleEventBubbleDoubleClicked.object = messageVO;
                        mTextShowerCallback.dispatch(bubbleEventBubbleDoubleClicked);
                    }
                };

                // Phone and URL spans lying wholly inside this email's range are removed. For
                // example, a URL at 9 to 17 inside an email at 4 to 17 goes.
                clearPhoneNumSpan(spannableString, emailSpan.start, emailSpan.end);
                clearUrlSpan(spannableString, emailSpan.start, emailSpan.end);
                spannableString.setSpan(safeClickableSpan, emailSpan.start, emailSpan.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Matches shorter than 7 characters are skipped, so a 5-digit match such as "12345" gets no
     * span.
     */
    private List<Span> getPhoneSpanList(String content) {
        Matcher matcher = PatternsUtil.getPhonePattern().matcher(content);
        // The registry used by clearPhoneNumSpan is reset in disposePhoneNum on the main thread,
        // since this can run on the AsyncTask worker thread.
        List<Span> spanList = new ArrayList<>();
        while (matcher.find()) {
            String phone = matcher.group();
            if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
                Span phoneSpan = new Span(phone, matcher.start(), matcher.end());
                spanList.add(phoneSpan);
            }
        }
        return spanList;
    }

    /**
     * Tap events carry text type 0 and the matched number. A null list means a cached text had no
     * phone numbers, and it returns before clearing the registry.
     */
    private void disposePhoneNum(List<Span> phoneList, SpannableString spannableString, final MessageVO<Text> messageVO, final View itemView) {
        if (phoneList == null) {
            return;
        }
        phoneNumSpans.clear();
        for (Span phoneSpan : phoneList) {
            final String clickContent = phoneSpan.str;
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "Phone: onClick [" + clickContent + "]");
            }
            LongClickableSpan safeClickableSpan = new LongClickableSpan() {
                @Override
                public void onLongClick(View view) {
                    itemView.performLongClick();
                }

                @Override
                public void onClick(View widget) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG, "phone num clicked");
                    }
                    BubbleEvent<String> bubbleEventBubbleSpanClicked = new BubbleEvent<String>("MPMMIEventBubbleSpanClicked");
                    bubbleEventBubbleSpanClicked.data = new HashMap<>(4);
                    bubbleEventBubbleSpanClicked.data.put("MPMMLMessageVO", messageVO);
                    bubbleEventBubbleSpanClicked.data.put("MPMMLSourceBubble", itemView);
                    bubbleEventBubbleSpanClicked.data.put("MPMMLTextType", 0);
                    bubbleEventBubbleSpanClicked.data.put("MPMMLText", clickContent);
                    mTextShowerCallback.dispatch(bubbleEventBubbleSpanClicked);
                }

                @Override
                public void onDoubleClick(View view) {
                    BubbleEvent<Object> bubbleEventBubbleDoubleClicked = new BubbleEvent<Object>("MPMMIEventBubbleDoubleClicked");
                    bubbleEventBubbleDoubleClicked.data = new HashMap<>(4);
                    bubbleEventBubbleDoubleClicked.data.put("MPMMLMessageVO", messageVO);
                    bubbleEventBubbleDoubleClicked.data.put("MPMMLSourceBubble", itemView);
                    Object positionObj = itemView.getTag(R.id.message_vo_position_tag);
                    if (positionObj != null) {
                        bubbleEventBubbleDoubleClicked.data.put("MPMMLMessagePosition", positionObj);
                    }
                    bubbleEventBubbleDoubleClicked.object = messageVO;
                    mTextShowerCallback.dispatch(bubbleEventBubbleDoubleClicked);
                }
            };

            safeClickableSpan.setStart(phoneSpan.start);
            safeClickableSpan.setEnd(phoneSpan.end);
            // Keying by start offset means two phone spans with the same start would leave only
            // the later one in the registry.
            phoneNumSpans.put(safeClickableSpan.getStart(), safeClickableSpan);
            spannableString.setSpan(safeClickableSpan, phoneSpan.start, phoneSpan.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Runs the three regex scans in doInBackground and applies the spans in onPostExecute on the
     * UI thread. A cancelled task gets no onPostExecute call, so its stale result is never
     * applied.
     */
    public class AsyncParseTextTask extends AsyncTask<SpannableString, Void, SpannableString> {
        /**
         * The views are held weakly so a pending parse does not keep a recycled or closed row
         * alive.
         */
        private WeakReference<TextView> textViewWeakRef;
        private final MessageVO<Text> messageVO;
        private final WeakReference<View> itemViewWeakRef;
        /**
         * These are written in doInBackground and read in onPostExecute.
         */
        private List<Span> phoneNumList;
        private List<Span> emailList;
        private List<Span> urlList;

        public AsyncParseTextTask(TextView textView, MessageVO<Text> messageVO, View itemView) {
            this.textViewWeakRef = new WeakReference<>(textView);
            this.messageVO = messageVO;
            this.itemViewWeakRef = new WeakReference<>(itemView);
        }

        @Override
        public void onPostExecute(SpannableString spannableString) {
            // The task is removed first, so the pending map no longer lists it even when the views
            // are gone.
            parseTextTaskSparseArray.remove(messageVO.hashCode());
            final TextView textView = textViewWeakRef.get();
            if (textView != null) {
                final View itemView = itemViewWeakRef.get();
                // Without the item view no spans are attached, but the result is still cached and
                // the plain text is still set.
                if (itemView != null) {
                    disposePhoneNum(phoneNumList, spannableString, messageVO, itemView);
                    disposeUrl(urlList, spannableString, messageVO, itemView);
                    disposeEmail(emailList, spannableString, messageVO, itemView);
                }
                int contentHashCode = spannableString.toString().hashCode();
                // The content is marked as parsed even when all three lists are empty, so it will
                // not be sent to a background task again.
                textParseSet.add(contentHashCode);
                if (phoneNumList != null && phoneNumList.size() > 0) {
                    phoneSpanSparseArray.put(contentHashCode, phoneNumList);
                }
                if (emailList != null && emailList.size() > 0) {
                    emailSpanSparseArray.put(contentHashCode, emailList);
                }
                if (urlList != null && urlList.size() > 0) {
                    urlSpanSparseArray.put(contentHashCode, urlList);
                }
                textView.setText(spannableString);
                if (!(textView.getMovementMethod() instanceof LongClickLinkMovementMethod)) {
                    textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
                }
                enableParentReceiveTouchEvent(textView);
                if (mTextShowerCallback != null) {
                    // Lets the host react after the asynchronously decorated text has been set,
                    // for example to re-measure the row.
                    mTextShowerCallback.afterAsyncParseText(messageVO);
                }
            }

        }

        @Override
        public SpannableString doInBackground(SpannableString... params) {
            final SpannableString content = params[0];
            phoneNumList = getPhoneSpanList(content.toString());
            urlList = getUrlSpanList(content.toString());
            emailList = getEmailSpanList(content.toString());
            return content;
        }
    }

    /**
     * Cancels every pending parse and empties the map, so no task touches views after the owner is
     * torn down. The caches are kept.
     */
    public void unmount() {
        for (int i = 0; i < parseTextTaskSparseArray.size(); i++) {
            if (parseTextTaskSparseArray.valueAt(i) != null) {
                parseTextTaskSparseArray.valueAt(i).cancel(true);
            }
        }
        parseTextTaskSparseArray.clear();
    }


    private void cancelParseTask(TextView textView) {
        // The loop runs backwards so that removeAt does not shift the entries still to be visited.
        for (int i = parseTextTaskSparseArray.size() - 1; i >= 0; i--) {
            AsyncParseTextTask task = parseTextTaskSparseArray.valueAt(i);
            if (task != null && task.textViewWeakRef.get() == textView) {
                task.cancel(true);
                parseTextTaskSparseArray.removeAt(i);
            }
        }
    }

    /**
     * Removes registered phone spans that lie entirely within start to end; a span that only
     * partly overlaps is kept. For example, a phone span at 10 to 21 is removed for a range of 5
     * to 30, but not for a range of 12 to 30.
     */
    private void clearPhoneNumSpan(SpannableString spannableString, int start, int end) {
        for (int i = 0; i < phoneNumSpans.size(); i++) {
            int key = phoneNumSpans.keyAt(i);
            LongClickableSpan longClickableSpan = phoneNumSpans.get(key);
            if (longClickableSpan != null) {
                if (longClickableSpan.getStart() >= start && longClickableSpan.getEnd() <= end) {
                    spannableString.removeSpan(longClickableSpan);
                }
            }
        }
    }

    /**
     * Works like clearPhoneNumSpan, but applies to registered URL spans.
     */
    private void clearUrlSpan(SpannableString spannableString, int start, int end) {
        for (int i = 0; i < urlSpans.size(); i++) {
            int key = urlSpans.keyAt(i);
            LongClickableSpan longClickableSpan = urlSpans.get(key);
            if (longClickableSpan != null) {
                if (longClickableSpan.getStart() >= start && longClickableSpan.getEnd() <= end) {
                    spannableString.removeSpan(longClickableSpan);
                }
            }
        }
    }

    /**
     * A regex match: the matched text and its offsets in the content, with start inclusive and end
     * exclusive as Matcher reports them.
     */
    public static class Span {
        public int start;
        public int end;
        public String str;

        public Span(String content, int start, int end) {
            this.start = start;
            this.end = end;
            this.str = content;
        }
    }

    /**
     * Connects the shower to its host. dispatch receives every span-clicked and double-click
     * BubbleEvent, and afterAsyncParseText is called once a background parse has set its text.
     */
    public interface TextShowerCallback {
        boolean dispatch(BubbleEvent<?> event);

        void afterAsyncParseText(MessageVO vo);
    }
}

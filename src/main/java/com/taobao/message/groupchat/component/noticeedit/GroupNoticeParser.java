/*
 * Turns group notice text into clickable spans for phone numbers, web links and email addresses,
 * and puts the result into an EditText. parseGroupNotice finds matches with three patterns, then
 * attaches spans in a fixed order: phone, link, email. Each later step removes earlier spans that
 * lie inside its own range, using two static sparse arrays keyed by start offset. Text over 100
 * characters is matched on a background AsyncTask, and its spans are attached on the UI thread.
 * Clicking a link opens it; clicking a phone or email span shows a menu dialog built with the
 * context of the most recently constructed parser.
 */
package com.taobao.message.groupchat.component.noticeedit;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.view.extend.text.SynchronizedSparseArray;
import com.taobao.message.ui.event.IMessageSpanClickService;
import com.taobao.message.ui.event.MessageSpanClickServiceImpl;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.PatternsUtil;
import com.taobao.message.uikit.text.style.LongClickLinkMovementMethod;
import com.taobao.message.uikit.text.style.LongClickableSpan;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 群公告输入框的解析
 * 主要的逻辑包括 链接、手机号、邮箱地址
 */

public class GroupNoticeParser {

    private static final String TAG = "GroupNoticeParser";

    //异步解析文本的长度限制，超过这个长度的文本将被异步解析
    private static final int ASYNC_PARSE_LENGTH_LIMIT = 100;

    /**
     * Held weakly, so the parser does not keep the view alive; once it is gone, parseGroupNotice
     * does nothing.
     */
    private WeakReference<EditText> editTextWeakReference;
    /**
     * Static, so each constructor call replaces it, and every menu dialog uses the latest parser's
     * context.
     */
    private static WeakReference<Context> contextWeakReference;

    /**
     * Created lazily on the first span click and shared by all parsers afterwards.
     */
    private static MessageSpanClickServiceImpl mIMessageSpanClickService;

    /**
     * Span type codes passed to handleSpanClick and the click service; only the URL type is
     * handled differently here.
     */
    private static final int SPAN_TEXT_PHONE = 0;
    private static final int SPAN_TEXT_URL = 1;
    private static final int SPAN_TEXT_EMAIL = 2;

    //记录所有的号码Span，在处理链接/邮箱地址的Span的时候，
    //移除该范围内的号码Span
    private static SparseArray<LongClickableSpan> phoneNumSpans = new SynchronizedSparseArray<>();
    //记录所有的链接Span，在处理邮箱地址的Span的时候，
    //移除该范围内的链接Span
    private static SparseArray<LongClickableSpan> urlSpans = new SynchronizedSparseArray<>();

    public GroupNoticeParser(Context context, EditText editText) {
        contextWeakReference = new WeakReference<>(context);
        editTextWeakReference = new WeakReference<>(editText);
    }

    /**
     * Text of up to 100 characters is matched and styled inline; for example, 100 characters stay
     * inline, while 101 go to AsyncParseTextTask, which ends with the same three dispose calls.
     */
    public void parseGroupNotice(final String s) {
        final EditText editText = editTextWeakReference.get();
        if(editText == null) {
            return;
        }
        final SpannableString spannableString = new SpannableString(s);
        if(s.length() > ASYNC_PARSE_LENGTH_LIMIT) {
            new AsyncParseTextTask(editText).execute(spannableString);
        } else {
            // Phones go first so the link and email steps can remove phone spans they cover; email
            // goes last so it can remove both phone and link spans.
            disposePhoneNum(getPhoneSpanList(s), spannableString);
            disposeUrl(getUrlSpanList(s), spannableString);
            disposeEmail(getEmailSpanList(s), spannableString);
            editText.setText(spannableString);
            // The movement method makes the EditText deliver taps to the spans; the check keeps an
            // existing instance instead of setting it again.
            if (!(editText.getMovementMethod() instanceof LongClickLinkMovementMethod)) {
                editText.setMovementMethod(LongClickLinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Links are opened directly through Nav; every other type goes to a menu from the click
     * service.
     */
    private static void handleSpanClick(final String clickContent, int spanType) {
        if (mIMessageSpanClickService == null) {
            mIMessageSpanClickService = new MessageSpanClickServiceImpl();
        }
        if (spanType == SPAN_TEXT_URL) {
            String url = clickContent;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + clickContent;
            }
            Nav.from(Env.getApplication()).toUri(url);
        } else {
            showMessageContextMenu(mIMessageSpanClickService, clickContent, spanType);
        }
    }

    /**
     * Builds one dialog row per menu item in list order, so the clicked position indexes straight
     * back into menuNameList.
     */
    private static void showMessageContextMenu(final IMessageSpanClickService messageSpanClickService, final String clickContent,
                                               int spanType) {
        final List<MessageMenuItem> menuNameList = messageSpanClickService.getSpanMenuList(clickContent, spanType);
        // A null list from the service means no dialog is shown.
        if (menuNameList == null) {
            return;
        }

        TBSimpleListItem[] items = new TBSimpleListItem[menuNameList.size()];
        for (int i = 0; i < menuNameList.size(); i++) {
            items[i] = new TBSimpleListItem(menuNameList.get(i).itemName, TBSimpleListItemType.NORMAL);
        }

        // If the shared context is gone, the menu is dropped silently.
        if (contextWeakReference.get() == null) {
            return;
        }

        new TBMaterialDialog.Builder(contextWeakReference.get())
                .items(items)
                .itemsCallback(new TBMaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(TBMaterialDialog dialog, View itemView, int position, TBSimpleListItem text) {
                        MessageMenuItem menuItem = menuNameList.get(position);
                        messageSpanClickService.onMenuItemSpanClick(menuItem, clickContent);
                    }
                })
                .show();
    }

    /**
     * Collects every non-empty link match with its offsets; successive find calls continue after
     * the previous match, so the entries do not overlap.
     */
    private static List<Span> getUrlSpanList(String s) {
        Pattern urlPattern = PatternsUtil.getWebUrlPattern();
        final Matcher urlMatcher = urlPattern.matcher(s);
        List<Span> urlList = new ArrayList<>();
        while (urlMatcher.find()) {
            String clickContent = urlMatcher.group();
            if (!TextUtils.isEmpty(clickContent)) {
                int start = urlMatcher.start();
                int end = urlMatcher.end();
                urlList.add(new Span(clickContent, start, end));
            }
        }
        return urlList;
    }

    /**
     * For each link, phone spans fully inside its range are removed, then the link span is
     * recorded in urlSpans and attached.
     */
    private static void disposeUrl(List<Span> list, SpannableString ss){
        if(list == null) {
            return;
        }
        for(Span span : list) {
            String clickContent = span.str;
            if (TextUtils.isEmpty(clickContent)) {
                continue;
            }
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "Url: onClick [" + clickContent + "]");
            }
            LongClickableSpan span1 = new LongClickableSpan() {
                @Override
                public void onClick(View widget) {
                    handleSpanClick(clickContent, SPAN_TEXT_URL);
                    widget.invalidate();
                }
            };
            // Example: a phone span at 10..21 inside a link at 4..30 is removed, while one at
            // 25..36 is kept because it extends past the link.
            clearPhoneNumSpan(ss, span.start, span.end);
            span1.setStart(span.start);
            span1.setEnd(span.end);
            // Keyed by start offset, so a second link with the same start replaces the earlier
            // entry.
            urlSpans.put(span1.getStart(), span1);
            ss.setSpan(span1, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private static List<Span> getEmailSpanList(String s) {
        Pattern emailPattern = PatternsUtil.getEmailPattern();
        final Matcher emailMatcher = emailPattern.matcher(s);
        List<Span> emailList = new ArrayList<>();
        while (emailMatcher.find()) {
            String clickContent = emailMatcher.group();
            if (!TextUtils.isEmpty(clickContent)) {
                int start = emailMatcher.start();
                int end = emailMatcher.end();
                emailList.add(new Span(clickContent, start, end));
            }
        }
        return emailList;
    }

    /**
     * Email spans remove phone and link spans inside their range; no later step clears email
     * spans, so they are only attached.
     */
    private static void disposeEmail(List<Span> list, SpannableString ss){
        if(list == null) {
            return;
        }
        for(Span span : list) {
            String clickContent = span.str;
            if (TextUtils.isEmpty(clickContent)) {
                continue;
            }
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "Email: onClick [" + clickContent + "]");
            }
            LongClickableSpan span1 = new LongClickableSpan() {
                @Override
                public void onClick(View widget) {
                    handleSpanClick(clickContent, SPAN_TEXT_EMAIL);
                    widget.invalidate();
                }
            };
            clearPhoneNumSpan(ss, span.start, span.end);
            clearUrlSpan(ss, span.start, span.end);
            ss.setSpan(span1, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Matches shorter than 7 characters are skipped; for example, "12345" is ignored and "1234567"
     * becomes a span.
     */
    private static List<Span> getPhoneSpanList(String s) {
        Pattern phonePattern = PatternsUtil.getPhonePattern();
        final Matcher phoneMatcher = phonePattern.matcher(s);
        List<Span> phoneList = new ArrayList<>();
        while (phoneMatcher.find()) {
            String clickContent = phoneMatcher.group();
            if (!TextUtils.isEmpty(clickContent) && clickContent.length() >= 7) {
                int start = phoneMatcher.start();
                int end = phoneMatcher.end();
                phoneList.add(new Span(clickContent, start, end));
            }
        }
        return phoneList;
    }

    private static void disposePhoneNum(List<Span> list, SpannableString ss) {
        if(list == null) {
            return;
        }
        // Emptied first, so later containment checks only see phone spans from the text now being
        // parsed.
        phoneNumSpans.clear();
        for(Span span : list) {
            final String clickContent = span.str;
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "Phone: onClick [" + clickContent + "]");
            }
            LongClickableSpan span1 = new LongClickableSpan() {
                @Override
                public void onClick(View widget) {
                    handleSpanClick(clickContent, SPAN_TEXT_PHONE);
                    widget.invalidate();
                }
            };
            span1.setStart(span.start);
            span1.setEnd(span.end);
            phoneNumSpans.put(span1.getStart(), span1);
            ss.setSpan(span1, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Removes a recorded phone span only when it lies entirely within start..end; spans that only
     * partly overlap stay.
     */
    private static void clearPhoneNumSpan(SpannableString ss, int start, int end) {
        for(int i = 0; i < phoneNumSpans.size(); i++) {
            int key = phoneNumSpans.keyAt(i);
            LongClickableSpan span = phoneNumSpans.get(key);
            if(span != null && span.getStart() >= start && span.getEnd() <= end) {
                ss.removeSpan(span);
            }
        }
    }

    /**
     * Same containment rule as clearPhoneNumSpan, applied to recorded link spans.
     */
    private static void clearUrlSpan(SpannableString ss, int start, int end) {
        for(int i = 0; i < urlSpans.size(); i++) {
            int key = urlSpans.keyAt(i);
            LongClickableSpan span = urlSpans.get(key);
            if(span != null && span.getStart() >= start && span.getEnd() <= end) {
                ss.removeSpan(span);
            }
        }
    }

    /**
     * Start is inclusive and end is exclusive, as returned by Matcher.start and Matcher.end.
     */
    public static class Span {

        public Span(String s, int start, int end){
            this.start = start;
            this.end = end;
            this.str = s;
        }

        public int start;
        public int end;
        public String str;
    }

    /**
     * Splits parsing so the regex searches run off the UI thread and span attachment runs on it.
     * The three lists are written in doInBackground and read in onPostExecute, which AsyncTask
     * runs afterwards.
     */
    public static class AsyncParseTextTask extends AsyncTask<SpannableString, Void, SpannableString> {

        private WeakReference<EditText> editTextWeakReference;
        //待处理的电话号码List
        private List<Span> phoneNumList;
        //待处理的链接List
        private List<Span> urlList;
        //待处理的邮箱List
        private List<Span> emailList;

        public AsyncParseTextTask(EditText editText) {
            editTextWeakReference = new WeakReference<>(editText);
        }

        /**
         * Runs on the UI thread; if the EditText is gone, the parsed result is discarded.
         */
        @Override
        public void onPostExecute(SpannableString spannableString) {
            TextView editText = editTextWeakReference.get();
            if(editText != null) {
                disposePhoneNum(phoneNumList, spannableString);
                disposeUrl(urlList, spannableString);
                disposeEmail(emailList, spannableString);
                editText.setText(spannableString);
                if (!(editText.getMovementMethod() instanceof LongClickLinkMovementMethod)) {
                    editText.setMovementMethod(LongClickLinkMovementMethod.getInstance());
                }
            }
        }

        @Override
        public SpannableString doInBackground(SpannableString... strings) {
            // Only the first argument is used; parseGroupNotice always passes exactly one.
            SpannableString spannableString = strings[0];
            phoneNumList = getPhoneSpanList(spannableString.toString());
            urlList = getUrlSpanList(spannableString.toString());
            emailList = getEmailSpanList(spannableString.toString());
            return spannableString;
        }
    }

}

/*
 * Renders text chat messages in the message flow. Binding a row puts the expression-converted text
 * into the bubble, then either hands the content to an optional handler's custom view or shows the
 * standard text with an optional quote button. Phone numbers, URLs and email addresses are found
 * by regex and turned into long-clickable spans that dispatch bubble events. Text of at most 100
 * characters is parsed on the binding thread, longer text up to 1500 characters on an AsyncTask,
 * and longer text gets no spans; async results are cached by the string's hash so later binds of
 * that text apply them at once. componentWillMount must run before binding because it sets the
 * parent flow and the bubble width, and componentWillUnmount cancels pending parse tasks.
 */
package com.taobao.message.ui.messageflow.view.extend.text;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.PatternsUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageViewModel;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.message.uibiz.service.expression.IExpressionService;
import com.taobao.message.uikit.text.style.LongClickLinkMovementMethod;
import com.taobao.message.uikit.text.style.LongClickableSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessageView extends BizMessageView<Text, TextMessageView.TextViewHolder> implements IMessageView {
    private static final String TAG = "TextMessageView";
    public static final String NAME = "component.message.flowItem.text";
    /**
     * Text longer than this gets no link spans at all: parseSpans returns before touching the
     * TextView.
     */
    private static final int LENGTH_LIMIT = 1500;
    /**
     * First-time parsing of text longer than this moves to AsyncParseTextTask; at or below it, the
     * regexes run during the bind.
     */
    private static final int ASYNC_PARSE_LENGTH_LIMIT = 100;

    /**
     * Phone spans of the text parsed most recently, keyed by start offset. disposePhoneNum clears
     * it before refilling, and clearPhoneNumSpan reads it so URL and email spans can remove phone
     * spans lying inside their range.
     */
    private SparseArray<LongClickableSpan> phoneNumSpans = new SynchronizedSparseArray<>();
    /**
     * URL spans keyed by start offset, written by disposeUrl and read by clearUrlSpan when email
     * spans are placed.
     */
    private SparseArray<LongClickableSpan> urlSpans = new SynchronizedSparseArray<>();

    /**
     * Pending parse tasks keyed by MessageVO hash code. A task removes its own entry when it
     * posts, and componentWillUnmount cancels the rest.
     */
    private SparseArray<AsyncParseTextTask> parseTextTaskSparseArray = new SynchronizedSparseArray<>();
    /**
     * Hash codes of strings whose async parse has finished. Membership makes parseSpans reuse the
     * three cached lists below instead of running the regexes again.
     */
    private Set<Integer> textParseSet = new HashSet<>();
    /**
     * The three caches store only non-empty lists, so get returns null for a kind with no matches,
     * and the dispose methods treat null as nothing to add.
     */
    private SparseArray<List<Span>> phoneSpanSparseArray = new SynchronizedSparseArray<>();
    private SparseArray<List<Span>> urlSpanSparseArray = new SynchronizedSparseArray<>();
    private SparseArray<List<Span>> emailSpanSparseArray = new SynchronizedSparseArray<>();
    private MessageFlowViewContract.Interface messageFlow;
    private BizMessageViewModel textMessageModel;
    private ITextMessageViewHandler textMessageViewHandler;
    private TextMessagePresenter textMessagePresenter;
    private MessageViewHelper helper;
    private int LAYOUT_FULLSCREEN_WIDTH;
    /**
     * Upper bound on the bubble text width, derived from the screen width in componentWillMount.
     */
    private int maxWidth;

    public TextMessageView() {
        // The model is built first because the presenter takes it as an argument.
        textMessageModel = getModelImpl();
        textMessagePresenter = new TextMessagePresenter(this, textMessageModel);
        helper = new MessageViewHelper(this);
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        // The parent flow is kept for getParentComponent, for custom views, and for the async
        // task, which looks up the row index through it.
        messageFlow = (MessageFlowViewContract.Interface)getParent();

        textMessagePresenter.setProps(props);
        LAYOUT_FULLSCREEN_WIDTH = props.getOpenContext().getContext().getResources().getDisplayMetrics().widthPixels;
        // The width scales 488 units of a 750-unit-wide design to the screen. For example, 1080 px
        // gives 1080 / 750 * 488 = 702.72, which truncates to 702.
        maxWidth = (int)(LAYOUT_FULLSCREEN_WIDTH / 750.0f * 488f);
    }

    @Override
    public TextViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        System.currentTimeMillis();
        View view;
        // mLeftLayoutType selects the left layout; every other view type gets the right layout.
        if (viewType == mLeftLayoutType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_text_left, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_text_right, parent, false);
        }
        TextViewHolder textViewHolder = new TextViewHolder(view);
        // maxWidth comes from componentWillMount, so holders created before it runs get a max
        // width of 0.
        textViewHolder.textView.setMaxWidth(maxWidth);
        return textViewHolder;
    }

    @Override
    public void onBindContentHolder(final TextViewHolder holder, final MessageVO<Text> data, int position) {
        // The MessageVO tag is what AsyncParseTextTask compares against to tell whether the row
        // still shows the same message.
        holder.itemView.setTag(data);
        // The double-click handlers of every span kind read this position when they fire, so they
        // see the row's latest bind.
        holder.itemView.setTag(R.id.message_vo_position_tag, position);

        showText(data, holder, position);
        helper.initEventListener(holder.itemView);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        return messageVO.content instanceof Text;
    }

    private void showText(final MessageVO<Text> data, final TextViewHolder holder, final int position){
        // The tag is set again here, so showText leaves the row tagged with this message on every
        // path.
        holder.itemView.setTag(data);
        String strText = data.content.text;

        // Any failure while rendering is logged; in debug builds it is rethrown wrapped in a
        // RuntimeException so it is not missed.
        try {
            // Null or empty text becomes "" and other text is trimmed, so span offsets refer to
            // the trimmed, expression-converted text as shown.
            if (TextUtils.isEmpty(strText)) {
                strText = "";
            } else {
                strText = strText.trim();
            }
            // The expression service is looked up per identify and data source of the current
            // props.
            IExpressionService expressionService = DelayInitContainer.getInstance().get(IExpressionService.class, mProps.getIdentify(), mProps.getDataSource());
            holder.textView.setText(expressionService.getExpressionString(holder.textView
                            .getContext(),
                    strText));
            // The content description uses the untrimmed original text, converted separately from
            // what is displayed.
            holder.textView.setContentDescription(expressionService.convertExpression(data.content.text));
            // A SpannableString copy of the displayed text; spans are added to this copy, and
            // parseSpans sets it back on the TextView.
            SpannableString strBuilder = new SpannableString(holder.textView.getText());

            List<String> urlsInMessage = MessageExtUtil.getUrlsInMessage(
                    (Message) data.originMessage);

            boolean needRecognize = false;
            if (null != textMessageViewHandler) {
                // Without a handler, needRecognize stays false and the standard bubble is always
                // used.
                needRecognize = textMessageViewHandler.needRecognize(urlsInMessage);
            }
            // Custom path: received-style background, quote controls hidden, and the container's
            // content replaced by the handler's view. Its TextViews still get link spans, and the
            // return skips the standard path.
            if (needRecognize) {
                holder.container.setBackgroundDrawable(holder.container.getContext().getResources().getDrawable(
                        R.drawable.chat_item_selector));
                holder.quoteLine.setVisibility(View.GONE);
                holder.quoteButton.setVisibility(View.GONE);
                holder.container.removeAllViews();
                View customView = textMessageViewHandler.getView(this, strBuilder, urlsInMessage, data, messageFlow, data.headType == 1);
                // The handler may return a view that is already attached. Clearing its current
                // parent detaches it, since addView fails for a child that still has a parent.
                if (customView.getParent() instanceof ViewGroup && ((ViewGroup)customView.getParent()).getChildCount() > 0) {
                    ((ViewGroup) customView.getParent()).removeAllViews();
                }
                holder.container.addView(customView);
                disposeTextViewInCustomView(holder,data,customView);
                return;
            }
            // headType 1 gets the received-bubble selector; every other value gets the send
            // selector.
            if (data.headType == 1) {
                holder.container.setBackgroundDrawable(holder.container.getContext().getResources().getDrawable(
                        R.drawable.chat_item_selector));
            } else {
                holder.container.setBackgroundDrawable(holder.container.getContext().getResources().getDrawable(
                        R.drawable.chat_item_send_selector));
            }
            //清空容器View
            holder.container.removeAllViews();
            //添加标准文本基础View
            holder.container.addView(holder.standardTextContainer);

            //解析超链接
            parseSpans(strBuilder, holder.itemView, holder.textView, data);

            //显示或隐藏引用按钮
            checkShowQuoteButton(holder, data);
        } catch (Exception e) {
            MessageLog.e(TAG, "showText:" + Log.getStackTraceString(e));
            if (Env.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The quote button shows only when the content allows quoting and the "disableQuote" business
     * config is "0" (also the default when unset). While it shows, the text container is pinned to
     * maxWidth. Otherwise the width goes back to WRAP_CONTENT, because reused holders may carry
     * the pinned width from an earlier bind.
     */
    private void checkShowQuoteButton(TextViewHolder holder, final MessageVO<Text> messageVO) {

        if (messageVO.content.canQuote && ConfigManager.getInstance().getConfigCenter().getBusinessConfig(
                "disableQuote", "0").equals("0")) {
            holder.quoteLine.setVisibility(View.VISIBLE);
            holder.quoteButton.setVisibility(View.VISIBLE);
            holder.standardTextContainer.getLayoutParams().width = maxWidth;
            //设置引用按钮监听
            holder.quoteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BubbleEvent bubbleEvent =new BubbleEvent("MPMEventQuote");
                    bubbleEvent.object = messageVO;
                    // The quote event carries the message as its object and bubbles up through
                    // dispatch.
                    dispatch(bubbleEvent);
                }
            });
        } else {
            holder.standardTextContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.quoteLine.setVisibility(View.GONE);
            holder.quoteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first child of the custom view is searched, and only its direct TextView children
     * get spans. Each of them goes through parseSpans with the row as the source bubble, so their
     * clicks dispatch the same events as the standard bubble.
     */
    private void disposeTextViewInCustomView(final TextViewHolder holder,final MessageVO<Text> data,View customView){
        if(customView instanceof ViewGroup) {
            View idMPMMText = ((ViewGroup) customView).getChildAt(0);
            if(idMPMMText instanceof ViewGroup) {
                for(int i=0; i<((ViewGroup) idMPMMText).getChildCount(); i++) {
                    View child = ((ViewGroup) idMPMMText).getChildAt(i);
                    if(child instanceof TextView) {
                        TextView textView = (TextView) child;
                        SpannableString strBuilder = new SpannableString(textView.getText());
                        parseSpans(strBuilder, holder.itemView, textView, data);
                    }
                }
            }
        }
    }

    /**
     * The spans are built here. For example, an 80-character text is parsed on the spot. A
     * 300-character text starts a task and returns, so it is first shown without links. Once that
     * task finishes, a later bind of the same 300 characters hits the cache. A 2000-character text
     * gets nothing.
     */
    private void parseSpans(SpannableString strBuilder, final View itemView, final TextView textView, final MessageVO<Text> data) {
        if (strBuilder.length() > LENGTH_LIMIT) {
            return;
        }

        // The cache key is the string's hash code, so a repeat of the same text in another message
        // also reuses the cached lists.
        int hashCode = strBuilder.toString().hashCode();
        if (textParseSet.contains(hashCode)) {
            // Phone spans must go on first: the URL and email steps remove phone spans inside
            // their ranges, and the email step also removes URL spans.
            disposePhoneNum(phoneSpanSparseArray.get(hashCode), strBuilder, data, itemView);
            disposeUrl(urlSpanSparseArray.get(hashCode), strBuilder, data, itemView);
            disposeEmail(emailSpanSparseArray.get(hashCode), strBuilder, data, itemView);
        } else {
            if (strBuilder.length() > ASYNC_PARSE_LENGTH_LIMIT) {
                AsyncParseTextTask asyncParseTextTask = new AsyncParseTextTask(textView, data, itemView);
                // A second bind of the same message before the first task finishes replaces this
                // map entry; the earlier task still runs and posts.
                parseTextTaskSparseArray.put(data.hashCode(), asyncParseTextTask);
                asyncParseTextTask.execute(strBuilder);
                return;
            } else {
                disposePhoneNum(getPhoneSpanList(strBuilder.toString()), strBuilder, data, itemView);
                disposeUrl(getUrlSpanList(strBuilder.toString()), strBuilder, data, itemView);
                disposeEmail(getEmailSpanList(strBuilder.toString()), strBuilder, data, itemView);
            }
        }
        textView.setText(strBuilder);

        // A LongClickLinkMovementMethod is what routes touches on the text to the spans, and it is
        // installed only if the TextView does not already have one.
        if (!(textView.getMovementMethod() instanceof LongClickLinkMovementMethod)) {
            textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        }
        enableParentReceiveTouchEvent(textView);
    }

    /**
     * One regex match: the matched text and its offsets in the searched string, with the end
     * exclusive as returned by Matcher.end.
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
     * Clears the focusable, clickable and long-clickable flags on the TextView itself. It runs
     * after the movement method is installed, on both the sync and the async path.
     */
    private void enableParentReceiveTouchEvent(TextView textView) {
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
    }

    /**
     * Collects every non-empty match of the web URL pattern together with its offsets.
     */
    private List<Span> getUrlSpanList(String strText) {
        Pattern pattern = PatternsUtil.getWebUrlPattern();
        Matcher matcher = pattern.matcher(strText);

        List<Span> urlList = new ArrayList<>();
        while (matcher.find()) {
            String url = matcher.group();
            if (!TextUtils.isEmpty(url)) {
                urlList.add(new Span(url, matcher.start(), matcher.end()));
            }
        }

        return urlList;
    }

    /**
     * Builds a URL span for each match. A click dispatches MPMMIEventBubbleSpanClicked with text
     * type 1 and the URL, a double click dispatches MPMMIEventBubbleDoubleClicked with the message
     * and its position when tagged, and a long press is forwarded to the row.
     */
    private void disposeUrl(List<Span> urlList, SpannableString strBuilder, final MessageVO<Text> messageVO, final View itemView) {

        if (urlList == null) {
            return;
        }

        for (final Span span : urlList) {
            final String url = span.str;
            if (!TextUtils.isEmpty(url)) {
                // The debug line is written when the span is built, not when it is clicked.
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "Url: onClick [" + url + "]");
                }
                LongClickableSpan urlClickableSpan = new LongClickableSpan() {
                    @Override
                    public void onLongClick(View v) {
                        itemView.performLongClick();
                    }
                    @Override
                    public void onClick(View view) {
                        BubbleEvent bubbleEvent = new BubbleEvent("MPMMIEventBubbleSpanClicked");
                        bubbleEvent.data = new HashMap<>(4);
                        bubbleEvent.data.put("MPMMLMessageVO", messageVO);
                        bubbleEvent.data.put("MPMMLSourceBubble", itemView);
                        bubbleEvent.data.put("MPMMLTextType", 1);
                        bubbleEvent.data.put("MPMMLText", url);
                        dispatch(
                                bubbleEvent);
                    }

                    @Override
                    public void onDoubleClick(View view) {
                        BubbleEvent bubbleEvent = new BubbleEvent("MPMMIEventBubbleDoubleClicked");
                        bubbleEvent.data = new HashMap<>(4);
                        bubbleEvent.data.put("MPMMLMessageVO", messageVO);
                        bubbleEvent.data.put("MPMMLSourceBubble", itemView);
                        Object position = itemView.getTag(R.id.message_vo_position_tag);
                        if (position != null) {
                            bubbleEvent.data.put("MPMMLMessagePosition", position);
                        }
                        bubbleEvent.object = messageVO;
                        dispatch(
                                bubbleEvent);
                    }
                };

                // Phone spans lying wholly inside this URL are removed, so the URL span alone
                // handles taps there.
                clearPhoneNumSpan(strBuilder, span.start, span.end);

                urlClickableSpan.setStart(span.start);
                urlClickableSpan.setEnd(span.end);
                // The span is recorded by its start offset so a later email span covering it can
                // remove it.
                urlSpans.put(span.start, urlClickableSpan);
                strBuilder.setSpan(urlClickableSpan, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Collects every non-empty match of the email pattern together with its offsets.
     */
    private List<Span> getEmailSpanList(String strText) {
        Pattern pattern = PatternsUtil.getEmailPattern();
        Matcher matcher = pattern.matcher(strText);

        List<Span> emailList = new ArrayList<>();
        while (matcher.find()) {
            String email = matcher.group();
            if (!TextUtils.isEmpty(email)) {
                emailList.add(new Span(email, matcher.start(), matcher.end()));
            }
        }

        return emailList;
    }

    /**
     * Same span behaviour as disposeUrl, with text type 2. Email spans are placed last and are not
     * recorded in any map, so nothing removes them.
     */
    private void disposeEmail(List<Span> spanList, SpannableString strBuilder, final MessageVO<Text> data, final View itemView) {

        if (spanList == null) {
            return;
        }

        for (final Span span : spanList) {
            final String email = span.str;
            if (!TextUtils.isEmpty(email)) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "Email: onClick [" + email + "]");
                }
                LongClickableSpan emailClickableSpan = new LongClickableSpan() {
                    @Override
                    public void onLongClick(View v) {
                        itemView.performLongClick();
                    }
                    @Override
                    public void onClick(View v) {
                        BubbleEvent bubbleEvent = new BubbleEvent("MPMMIEventBubbleSpanClicked");
                        bubbleEvent.data = new HashMap<>(4);
                        bubbleEvent.data.put("MPMMLMessageVO", data);
                        bubbleEvent.data.put("MPMMLSourceBubble", itemView);
                        bubbleEvent.data.put("MPMMLTextType", 2);
                        bubbleEvent.data.put("MPMMLText", email);
                        dispatch(
                                bubbleEvent);
                    }

                    @Override
                    public void onDoubleClick(View view) {
                        BubbleEvent bubbleEvent = new BubbleEvent("MPMMIEventBubbleDoubleClicked");
                        bubbleEvent.data = new HashMap<>(4);
                        bubbleEvent.data.put("MPMMLMessageVO", data);
                        bubbleEvent.data.put("MPMMLSourceBubble", itemView);
                        Object position = itemView.getTag(R.id.message_vo_position_tag);
                        if (position != null) {
                            bubbleEvent.data.put("MPMMLMessagePosition", position);
                        }
                        bubbleEvent.object = data;
                        dispatch(
                                bubbleEvent);
                    }
                };

                // A phone or URL match lying wholly inside the address is removed, so only the
                // email span stays over that range.
                clearPhoneNumSpan(strBuilder, span.start, span.end);
                clearUrlSpan(strBuilder, span.start, span.end);

                strBuilder.setSpan(emailClickableSpan, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Matches shorter than 7 characters are dropped: "12345" is skipped and "1234567" is kept.
     */
    private List<Span> getPhoneSpanList(String strText) {
        Pattern p = PatternsUtil.getPhonePattern();
        Matcher matcher = p.matcher(strText);

        List<Span> phoneNumList = new ArrayList<>();
        while (matcher.find()) {
            String phoneNum = matcher.group();
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 7) {
                phoneNumList.add(new Span(phoneNum, matcher.start(), matcher.end()));
            }
        }
        return phoneNumList;
    }

    /**
     * Builds a phone span for each match, with text type 0. phoneNumSpans is cleared first, so the
     * later overlap checks only see phone spans of the current text.
     */
    private void disposePhoneNum(List<Span> phoneNumList, final SpannableString strBuilder, final MessageVO<Text> messageVO, final View itemView) {
        if (phoneNumList == null) {
            return;
        }

        phoneNumSpans.clear();
        for (Span span : phoneNumList) {
            final String clickContent = span.str;
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "Phone: onClick [" + clickContent + "]");
            }

            LongClickableSpan phoneNumSpan = new LongClickableSpan() {
                @Override
                public void onLongClick(View v) {
                    itemView.performLongClick();
                }
                @Override
                public void onClick(View view) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG, "phone num clicked");
                    }
                    BubbleEvent bubbleEvent = new BubbleEvent("MPMMIEventBubbleSpanClicked");
                    bubbleEvent.data = new HashMap<>(4);
                    bubbleEvent.data.put("MPMMLMessageVO", messageVO);
                    bubbleEvent.data.put("MPMMLSourceBubble", itemView);
                    bubbleEvent.data.put("MPMMLTextType", 0);
                    bubbleEvent.data.put("MPMMLText", clickContent);
                    dispatch(bubbleEvent);
                }

                @Override
                public void onDoubleClick(View view) {
                    BubbleEvent bubbleEvent = new BubbleEvent("MPMMIEventBubbleDoubleClicked");
                    bubbleEvent.data = new HashMap<>(4);
                    bubbleEvent.data.put("MPMMLMessageVO", messageVO);
                    bubbleEvent.data.put("MPMMLSourceBubble", itemView);
                    Object position = itemView.getTag(R.id.message_vo_position_tag);
                    if (position != null) {
                        bubbleEvent.data.put("MPMMLMessagePosition", position);
                    }
                    bubbleEvent.object = messageVO;
                    dispatch(bubbleEvent);
                }
            };

            phoneNumSpan.setStart(span.start);
            phoneNumSpan.setEnd(span.end);

            // Keyed by start offset, so two spans starting at the same offset keep only the last
            // one.
            phoneNumSpans.put(phoneNumSpan.getStart(), phoneNumSpan);

            strBuilder.setSpan(phoneNumSpan, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Removes only phone spans fully inside [start, end). For a URL at 0..20, a phone span at
     * 5..16 is removed while one at 18..25 stays.
     */
    private void clearPhoneNumSpan(SpannableString strBuilder, int start, int end) {
        for (int i = 0; i < phoneNumSpans.size(); i++) {
            int key = phoneNumSpans.keyAt(i);
            LongClickableSpan span = phoneNumSpans.get(key);
            if (span != null
                    && span.getStart() >= start
                    && span.getEnd() <= end) {
                strBuilder.removeSpan(span);
            }
        }
    }

    /**
     * Same containment rule as clearPhoneNumSpan, applied to the recorded URL spans.
     */
    private void clearUrlSpan(SpannableString strBuilder, int start, int end) {
        for (int i = 0; i < urlSpans.size(); i++) {
            int key = urlSpans.keyAt(i);
            LongClickableSpan span = urlSpans.get(key);
            if (span != null
                    && span.getStart() >= start
                    && span.getEnd() <= end) {
                strBuilder.removeSpan(span);
            }
        }
    }

    /**
     * Holds the bubble views found by id. The container hosts either standardTextContainer or a
     * handler's custom view.
     */
    public static final class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public FrameLayout container;
        public RelativeLayout standardTextContainer;
        public View quoteLine;
        public TextView quoteButton;

        public TextViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout)itemView.findViewById(R.id.fl_chat_text_container);
            standardTextContainer = (RelativeLayout)itemView.findViewById(R.id.fl_chat_standard_text_container);
            textView = (TextView)itemView.findViewById(R.id.tv_chat_text);
            quoteLine = itemView.findViewById(R.id.ver_line2);
            quoteButton = (TextView)itemView.findViewById(R.id.bt_quote);
        }
    }

    @Override
    @Nullable
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

    @Override
    @Nullable
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        return textMessagePresenter;
    }

    @Override
    public @NonNull String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * The handler is optional. While it is null, showText always takes the standard path and
     * onReceive forwards nothing.
     */
    public void setTextMessageViewHandler(ITextMessageViewHandler textMessageViewHandler) {
        this.textMessageViewHandler = textMessageViewHandler;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        return messageFlow;
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        // Each pending task is cancelled with interruption; a cancelled AsyncTask does not run
        // onPostExecute, so no spans are applied after unmount.
        for (int i=0; i<parseTextTaskSparseArray.size(); i++) {
            if (parseTextTaskSparseArray.valueAt(i) != null) {
                parseTextTaskSparseArray.valueAt(i).cancel(true);
            }
        }
        parseTextTaskSparseArray.clear();
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        if (textMessageViewHandler != null) {
            // Events reach the handler only after the base class has handled them.
            textMessageViewHandler.onReceive(event);
        }
    }

    /**
     * Runs the three regexes in doInBackground and builds the spans in onPostExecute. It holds the
     * views through weak references so a finished row can be collected, and it writes results into
     * the outer caches.
     */
    public class AsyncParseTextTask extends AsyncTask<SpannableString, Void, SpannableString> {

        private WeakReference<TextView> textViewWeakRef;
        private final WeakReference<View> itemViewWeakRef;
        private final MessageVO<Text> messageVO;

        private List<Span> phoneNumList;
        private List<Span> urlList;
        private List<Span> emailList;

        public AsyncParseTextTask(TextView textView, final MessageVO<Text> messageVO, final View itemView) {
            this.textViewWeakRef = new WeakReference<TextView>(textView);
            this.messageVO = messageVO;
            itemViewWeakRef = new WeakReference<View>(itemView);
        }

        @Override
        public SpannableString doInBackground(SpannableString... params) {
            // Only the first argument is parsed; the same object is returned so onPostExecute adds
            // spans to it.
            SpannableString strBuilder = params[0];

            // The lists live in fields so onPostExecute, which runs after doInBackground returns,
            // can read them.
            phoneNumList = getPhoneSpanList(strBuilder.toString());
            urlList = getUrlSpanList(strBuilder.toString());
            emailList = getEmailSpanList(strBuilder.toString());

            return strBuilder;
        }

        @Override
        public void onPostExecute(final SpannableString strBuilder) {

            // The task leaves the pending map first, whether or not its result is applied.
            parseTextTaskSparseArray.remove(messageVO.hashCode());
            final TextView textView = textViewWeakRef.get();
            final View itemView = itemViewWeakRef.get();
            // A row rebound to another message in the meantime keeps what that message shows.
            if (textView != null && (itemView == null || itemView.getTag() == messageVO)) {
                // If the row view was collected but the TextView survives, no spans are built; the
                // lists are still cached and the text is set.
                if (itemView != null) {
                    disposePhoneNum(phoneNumList, strBuilder, messageVO, itemView);
                    disposeUrl(urlList, strBuilder, messageVO, itemView);
                    disposeEmail(emailList, strBuilder, messageVO, itemView);
                }
                // The hash is marked parsed even when all three lists are empty, so that text is
                // never parsed in the background again.
                int hashCode = strBuilder.toString().hashCode();
                textParseSet.add(hashCode);
                if (phoneNumList != null && phoneNumList.size() > 0) {
                    phoneSpanSparseArray.put(hashCode, phoneNumList);
                }

                if (emailList != null && emailList.size() > 0) {
                    emailSpanSparseArray.put(hashCode, emailList);
                }

                if (urlList != null && urlList.size() > 0) {
                    urlSpanSparseArray.put(hashCode, urlList);
                }

                textView.setText(strBuilder);

                if (!(textView.getMovementMethod() instanceof LongClickLinkMovementMethod)) {
                    textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
                }
                enableParentReceiveTouchEvent(textView);

                // Notifying the row with no payload causes it to be bound again; that bind finds
                // the hash in textParseSet and applies the cached spans at once.
                int index = messageFlow.getMessageVOList().indexOf(messageVO);
                messageFlow.notifyItemRangeChanged(index, 1 , null);
            }
        }
    }

}

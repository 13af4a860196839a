/*
 * An EditText that holds a row of tags followed by free text, and turns that text into new tags.
 * addTags writes each PostTag as a TagSpan over its own text and records the span's range in
 * labelDataManager, whose last entry end marks where the typed text starts. A TextWatcher sends
 * the typed text after the last tag to TagActionListener.onTagSearch and enforces itemLimitLength.
 * LabelInputConnection turns Enter into a remote create request for that text, and Delete into
 * removal of a tag. Clicking a span toggles it as the only selected tag. validateAndCreateTag adds
 * the tag the server returns, and getTagsWithEndCheck uses it to check the text at save time.
 */
package com.taobao.android.publisher.modules.publish.tag.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.common.widget.MessageToast;
import com.taobao.android.publisher.modules.publish.tag.response.CreateTagResponse;
import com.taobao.homeai.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.ItemSpan;
import app.media.LabelMovementMethod;
import app.media.TagSpan;
import app.media.TagSpanBuilder;
import app.media.TagSpanData;
import app.media.DpUtils;

/**
 * Every constructor funnels into init, so the same listeners and movement method are attached
 * whichever inflation path builds the view.
 */
@SuppressLint("AppCompatCustomView")
public class TagEditText extends EditText {


    private static final String TAG = TagEditText.class.getSimpleName();

    /**
     * Optional hook invoked after every onMeasure; while it is null, measuring notifies nobody.
     */
    private MeasureCallback measureCallBack;

    public void setMeasureCallBack(MeasureCallback measureCallBack) {
        this.measureCallBack = measureCallBack;
    }

    private TagCreateListener tagCreateListener;
    /**
     * Holds one entry per tag with its start and end offsets in the text, in insertion order.
     * getLast().end is the offset where untagged typing begins, and the watcher, hasEditText,
     * Enter handling and getTagsWithEndCheck all read it.
     */
    private TagStack labelDataManager = new TagStack();

    /**
     * Both limits start at Integer.MAX_VALUE, which means unlimited until the setters run.
     * itemLimitLength caps the characters typed after the last tag, and tagLimitSize caps how many
     * tags there may be.
     */
    private int itemLimitLength = Integer.MAX_VALUE;
    private int tagLimitSize = Integer.MAX_VALUE;

    /**
     * isDefTagSelected is the selected state given to spans built by addTags. isAddingLabel is
     * true only while addTags rewrites the text, so the watcher skips those changes.
     * enableTagPreTip is passed to TagSpanBuilder.
     */
    private boolean isDefTagSelected = false;
    private boolean isAddingLabel = false;
    private boolean enableTagPreTip = true;

    /**
     * Entry of the tag the user toggled on by clicking, or null. While it is set, Delete removes
     * that whole tag, and text typed in the middle is moved to the end.
     */
    private ItemSpan curSeletedBlock;
    private TagActionListener mLabelListener;
    private int mSpanTextColor;

    /**
     * Created while the view is constructed, so every delayed cursor and movement-method task runs
     * on that constructing thread.
     */
    private Handler handler = new Handler();

    public TagEditText(Context context) {
        super(context);
        init(context);
    }

    public void setItemLimitLength(int itemLimitLength) {
        this.itemLimitLength = itemLimitLength;
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setMaxSize(int max) {
        this.tagLimitSize = max;
    }

    public TagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The callback fires after super.onMeasure, so the measured width and height are already
        // set when it runs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureCallBack != null) {
            measureCallBack.onMeasured();
        }

    }

    private void init(Context context) {
        // The movement method is installed 100 ms after construction through the handler, not at
        // once. A click on plain text clears any selected tag and puts the cursor back at the end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LabelMovementMethod method = new LabelMovementMethod();
                method.setOnTextClickListener(new LabelMovementMethod.OnTextClickListener() {
                    @Override
                    public void onTextClick(TextView textView) {
                        setCursorVisible(false);
                        resetSelectedLabelSpan();
                        showEndCursor();
                    }
                });
                setMovementMethod(method);
            }
        }, 100);

        setOnLongClickListener(new OnLongClickListener() {
            // Returning true marks the long press as handled, so the stock TextView long-press
            // selection does not start; the cursor only moves to the end when no tag is selected.
            @Override
            public boolean onLongClick(View v) {
                if (curSeletedBlock == null) {
                    showEndCursor();
                }
                return true;
            }
        });

        addTextChangedListener(new TextWatcher() {

            // onTextChanged records where the edit happened and how many characters it inserted;
            // afterTextChanged then acts on those saved values.
            private int beforeLength;
            private boolean checkNeeded = false;
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // The length before the edit lets afterTextChanged tell a deletion at the end
                // (text got shorter) from an insertion.
                beforeLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 默认#开头不参与校验
                checkNeeded =
                        start == 0 && s.toString().startsWith("#")
                        ? false : true;
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made by addTags itself are ignored here.
                if (isAddingLabel) {
                    return;
                }

                // When the text becomes empty, the listener hears onTagsCleared and no search
                // runs.
                if (s.toString().length() == 0 && mLabelListener != null) {
                    mLabelListener.onTagsCleared();
                    return;
                }

                try {
                    //选中标签时输入的文字移到末尾
                    if (start + count != s.length() && curSeletedBlock != null && checkNeeded && s.toString().length() > 0
                        && start < s.length() &&
                        count > 0) {
                        String replaceStr = s.toString().substring(start, start + count);

                        s.replace(start, start + count, "");
                        s.append(replaceStr);
                        setText(s);
                        resetSelectedLabelSpan();
                        showEndCursor();
                        if (mLabelListener != null && count != 0) {
                            //取当前标签之后的文本去搜索
                            int startPos = 0;
                            if (!labelDataManager.isEmpty()) {
                                startPos = labelDataManager.getLast().end;
                            }
                            mLabelListener.onTagSearch(s.toString().substring(startPos));
                        }
                        return;
                    }

                    //在末尾输入时，用标签之后的文本去搜索
                    if (start + count == s.length()) {
                        int startPos = 0;
                        if (checkNeeded && mLabelListener != null && count != 0
                            || checkNeeded && mLabelListener != null
                               && beforeLength > s.length()) {
                            if (!labelDataManager.isEmpty()) {
                                startPos = labelDataManager.getLast().end;//取上一个标签结束的索引
                            }

                            // A deletion can leave the text shorter than the last tag's end, and
                            // substring would then throw, so the method returns early.
                            if (s.toString().length() < startPos) {
                                return;
                            }

                            String editStr = s.toString().substring(startPos);
                            // Example: trailing "ab " plus a typed space gives "ab  ". The
                            // inserted characters at start..start+count are removed again, so two
                            // spaces never stay in a row.
                            if (editStr.endsWith("  ")) {

                                s.replace(start, start + count, "");
                            }

                            // Example: itemLimitLength 10 and 10 characters already after the last
                            // tag: typing one more makes 11 > 10, so the new characters are
                            // removed and a toast shows the limit.
                            if (s.toString().substring(startPos).length() > itemLimitLength) {
                                s.replace(start, start + count, "");
                                homeToast.show(getContext().getString(R.string.tag_edit_length_tip, itemLimitLength));
                                return;
                            }
                            // Only non-empty trailing text is searched, so deleting back to the
                            // last tag triggers no search.
                            String pinyin = s.toString().substring(startPos);
                            if (!TextUtils.isEmpty(pinyin)) {
                                mLabelListener.onTagSearch(pinyin);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the watcher is printed and swallowed, so a failed edit
                    // never propagates out of the text change.
                    e.printStackTrace();
                }

            }
        });
    }

    public boolean hasEditText() {
        // Returns true when any character, including whitespace, follows the end of the last tag.
        int startPos = 0;
        if (!labelDataManager.isEmpty()) {
            startPos = labelDataManager.getLast().end;
        }
        String text = getText().toString().substring(startPos);
        return !TextUtils.isEmpty(text);
    }


    public int getTagCount() {
        // Counts the tags held in labelDataManager, not the spans in the text.
        return getTags().size();
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the IME connection so key events sent through it pass through LabelInputConnection
        // first.
        return new LabelInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * 创建校验
     *
     * @param label
     */
    private void validateAndCreateTag(PostTag label, boolean isEditFinish) {
        // Sends a session-bound POST that carries the tag text as topicName. The result arrives
        // later in the listener, so the caller returns before any tag is added. isEditFinish
        // selects whether tagCreateListener is told the outcome.
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.spire.topic.createTopicV2");
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        JSONObject object = new JSONObject();
        object.put("topicName", label.tagName);
        request.setData(object.toJSONString());

        RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
        remoteBusiness.reqMethod(MethodEnum.POST);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Each of the three callbacks returns without a toast or listener call when the
                // context is not an Activity or the Activity is finishing or destroyed.
                if (getContext() == null || !(getContext() instanceof Activity)) {
                    return;
                }
                Activity activity = (Activity) getContext();
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }


                // An unsuccessful API result or a missing data object ends the callback silently.
                if (mtopResponse == null || !mtopResponse.isApiSuccess()) {
                    return;
                }

                final org.json.JSONObject dataJsonObject = mtopResponse.getDataJsonObject();

                if (dataJsonObject == null) {
                    return;
                }

                try {
                    // The data object is reparsed with fastjson into CreateTagResponse.
                    final CreateTagResponse response = JSON.parseObject(dataJsonObject.toString(), CreateTagResponse.class);
                    // A status other than 1 means the name was rejected. onFailure is sent only
                    // for the save-time check.
                    if (response != null && response.status != 1) {

                        if (isEditFinish && tagCreateListener != null) {
                            tagCreateListener.onFailure(getContext().getString(R.string.tag_invalid_tip));
                        }

                        MessageToast.create(getContext(), getContext().getString(R.string.tag_invalid_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (response != null && response.module != null) {
                        // The server's id and name replace the local ones, so the tag that is
                        // added shows the name the server returned. addTags still enforces
                        // tagLimitSize.
                        label.tagId = response.module.topicId;

                        label.tagName = response.module.name;
                        addTags(Arrays.asList(label));

                        //true是保存前的校验,是有编辑界面保存前发出的回调、其余情况不通过回调
                        if (isEditFinish && tagCreateListener != null) {
                            tagCreateListener.onSuccess4(getTags());
                        }

                    } else {
                        // With no module, the server's error message is preferred, with the
                        // generic creation-failed string as the fallback. The message is shown
                        // either way.
                        String errMsg = "";
                        if (response != null && !TextUtils.isEmpty(response.errorMessage)) {
                            errMsg = response.errorMessage;
                        } else {
                            errMsg = getContext().getString(R.string.tag_create_failed);
                        }

                        //true是保存前的校验,是有编辑界面保存前发出的回调、其余情况不通过回调
                        if (isEditFinish && tagCreateListener != null) {
                            tagCreateListener.onFailure(errMsg);
                        }

                        homeToast.show(errMsg);
                    }
                } catch (Exception e) {
                    // A parsing or processing failure shows no toast; only the save-time check
                    // hears onFailure.
                    e.printStackTrace();
                    //true是保存前的校验,是有编辑界面保存前发出的回调、其余情况不通过回调
                    if (isEditFinish && tagCreateListener != null) {
                        tagCreateListener.onFailure(getContext().getString(R.string.tag_create_failed));
                    }

                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // onError and onSystemError both show the generic creation-failed message and
                // report it only during the save-time check.
                if (getContext() == null || !(getContext() instanceof Activity)) {
                    return;
                }
                Activity activity = (Activity) getContext();
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                String errMsg = getContext().getString(R.string.tag_create_failed);
                homeToast.show(errMsg);
                //true是保存前的校验,是有编辑界面保存前发出的回调、其余情况不通过回调
                if (isEditFinish && tagCreateListener != null) {
                    tagCreateListener.onFailure(errMsg);
                }

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

                if (getContext() == null || !(getContext() instanceof Activity)) {
                    return;
                }
                Activity activity = (Activity) getContext();
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }

                String errMsg = getContext().getString(R.string.tag_create_failed);
                homeToast.show(errMsg);

                //true是保存前的校验,是有编辑界面保存前发出的回调、其余情况不通过回调
                if (isEditFinish && tagCreateListener != null) {
                    tagCreateListener.onFailure(errMsg);
                }
            }
        });
        // The request runs asynchronously; the listener above handles every outcome.
        remoteBusiness.startRequest();
    }


    /**
     * A field initializer runs before any constructor's init call, so this toast exists by the
     * time the watcher or addTags use it.
     */
    private MessageToast homeToast = MessageToast.create(getContext());

    /**
     * 添加标签，若超过限定行数，则只保留加上末尾文本后不超行的标签
     *
     * @return 是否超过限定行数
     */
    public boolean addLablesWithLimit(int lineLimit, List<PostTag> tags, String topicText) {

        // First adds all tags and measures the result. If they exceed lineLimit, the text is
        // rebuilt one tag at a time, with topicText appended only for measuring. Example:
        // lineLimit 2 and tags A, B, C: A and A+B fit, but A+B+C plus topicText takes 3 lines, so
        // lastIndex is 2 and only A and B are kept.
        boolean notNormalSize = false;
        try {

            addTags(tags);
            SpannableStringBuilder postBuilder = (SpannableStringBuilder) getEditableText();

            // Measured with the same width, paint and spacing as the field, so the line count
            // matches what the user would see.
            Layout staticLayout = createStaticLayout(postBuilder);
            int lineCount = staticLayout.getLineCount();

            //超过限定行数时，重新逐个添加，只保留不超行的标签
            if (lineCount > lineLimit) {
                notNormalSize = true;
                // reset clears the entries, the selection and the text, so the trial adds and the
                // final add both start from an empty field.
                reset();

                int lastIndex = 0;
                for (int i = 0; i < tags.size(); i++) {
                    addTags(Arrays.asList(tags.get(i)));
                    SpannableStringBuilder builder = new SpannableStringBuilder(getEditableText());
                    builder.append(topicText);
                    Layout layout = createStaticLayout(builder);
                    int line = layout.getLineCount();
                    if (line > lineLimit) {
                        lastIndex = i;
                        break;
                    }
                }

                reset();

                List<PostTag> addFinal = new ArrayList();
                for (int j = 0; j < lastIndex; j++) {
                    addFinal.add(tags.get(j));
                }
                addTags(addFinal);
            }

            // Scrolls back to the top 100 ms later, on a new Handler bound to the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, 0);//重置滚动位置
                }
            }, 100);

        } catch (Throwable throwable) {
            // Throwables are swallowed; the result still reports whether the first full add was
            // over the limit.
            throwable.printStackTrace();
        }

        return notNormalSize;
    }

    public void enableTagPreTip(boolean enableTagPreTip) {
        this.enableTagPreTip = enableTagPreTip;
    }

    public Layout createStaticLayout(SpannableStringBuilder span) {
        Layout layout = null;
        // Example: a 1080 px wide view at density 3 gives 1080 - 42 = 1038 px for wrapping.
        // StaticLayout.Builder is used from API 23, and the constructor with public spacing
        // getters from API 16. Older versions read the spacing fields through reflection.
        int width = getWidth() - DpUtils.dpToPx(getContext(), 14);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final StaticLayout.Builder builder = StaticLayout.Builder.obtain(span, 0, span.length(), getPaint(), width);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(getIncludeFontPadding());
            builder.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
            layout = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout = new StaticLayout(span, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        } else {
            float spaceMult = getFloatField("mSpacingMult", 1.f);
            float spaceAdd = getFloatField("mSpacingAdd", 0.f);
            layout = new StaticLayout(span, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, spaceMult, spaceAdd, getIncludeFontPadding());
        }
        return layout;
    }

    /**
     * Returns defvalue when tag is empty, when no field declared on TextView has that name, or
     * when reading it is refused.
     */
    private float getFloatField(String tag, float defvalue) {
        // Only fields declared directly on TextView are searched. The first field whose name
        // matches is made accessible and read as a float from this view.
        if (TextUtils.isEmpty(tag)) {
            return defvalue;
        }
        float num = defvalue;

        try {
            Field[] fields = TextView.class.getDeclaredFields();
            for (Field f : fields) {
                if (TextUtils.equals(tag, f.getName())) {
                    f.setAccessible(true);
                    num = f.getFloat(this);
                    break;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return num;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs, so cursor and span clicks are processed, but the event is reported
        // unhandled whenever the view is disabled.
        return super.onTouchEvent(event) && isEnabled();
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A range selection (end greater than start) with no tag selected, which
        // labelDataManager.coversRange does not accept, is collapsed back to the end of the text.
        if (selEnd > selStart && curSeletedBlock == null && !labelDataManager.coversRange(selStart, selEnd)) {
            //非tag上选取文本无效

            String message = "onSelectionChanged,  showEndCursor start:" + selStart + "   end:" + selEnd;
            showEndCursor();
        }
    }

    /**
     * 获取标签, 同时校验标签是否需要新建话题
     * 需要新建话题的在新建之后回调
     */
    public List<PostTag> getTagsWithEndCheck(TagCreateListener callback) {
        // The callback is kept in the field, so the asynchronous create triggered below, and any
        // later one, can still reach it.
        this.tagCreateListener = callback;
        return getTagsWithEndCheck();
    }


    /**
     * 获取标签，文本末尾未成标签的文字会去新建话题
     */
    public List<PostTag> getTagsWithEndCheck() {

        // The returned list holds only tags that exist now. A tag created from the trailing text
        // is delivered later through onSuccess4, not in this return value.
        List<PostTag> tagLists = getTags();

        try {
            // Empty text, blank trailing text, reaching tagLimitSize and any exception each call
            // onSuccess4 synchronously with the current tags.
            if (getText().length() == 0) {

                if (tagCreateListener != null) {
                    tagCreateListener.onSuccess4(tagLists);
                }
                return tagLists;
            }

            int length = 0;
            if (!labelDataManager.isEmpty()) {
                //取上一个标签的结束索引
                length = labelDataManager.getLast().end;
            }

            String endStr = getText().toString().substring(length);
            if (TextUtils.isEmpty(endStr) || TextUtils.isEmpty(endStr.trim())) {
                if (tagCreateListener != null) {
                    tagCreateListener.onSuccess4(tagLists);
                }
                return tagLists;
            }

            // Below the limit, the trailing text is sent for creation with isEditFinish true, and
            // the listener hears onSuccess4 or onFailure once the server replies.
            if (getTags().size() < tagLimitSize) {
                PostTag label = new PostTag(endStr);
                validateAndCreateTag(label, true);
            } else if (tagCreateListener != null) {

                tagCreateListener.onSuccess4(tagLists);
            }

        } catch (Exception e) {

            if (tagCreateListener != null) {
                tagCreateListener.onSuccess4(tagLists);
            }
        }

        return tagLists;
    }

    public List<PostTag> getTags() {
        return labelDataManager.getPostTags();
    }


    /**
     * @param tags 标签列表
     */
    public void addTags(List<PostTag> tags) {
        // A null or empty list is a no-op. The limit check compares only the existing count,
        // before the batch is added.
        if (tags == null || tags.isEmpty()) {
            return;
        }

        if (getTags().size() >= tagLimitSize) {
            homeToast.show(getContext().getString(R.string.tag_limit_tip, tagLimitSize));
            return;
        }

        // The flag makes the watcher ignore the setText below. It is cleared after the try block,
        // so it is reset even when an exception was caught.
        isAddingLabel = true;
        setCursorVisible(false);

        try {
            List<TagSpanData> labelDatas = TagSpanBuilder.createSpanData(tags, enableTagPreTip);

            // buildText receives the inverse of enableTagPreTip.
            String addStr = TagSpanBuilder.buildText(enableTagPreTip ? false : true, labelDatas);

            SpannableStringBuilder builder = new SpannableStringBuilder(getEditableText());

            // New tags start at the end of the last tag, or at 0 when there is none.
            int pos = 0;
            if (labelDataManager.getEntries().isEmpty()) {
                pos = 0;
            } else {
                pos = labelDataManager.getLast().end;
            }

            // Empty text or no trailing text: the tag text is appended. Otherwise, the trailing
            // typed text is replaced. Example: last tag ends at 6, text length 9 ("abc" typed),
            // and a 4-character addStr gives 4 + 6 != 9, so the range 6..9 becomes addStr.
            if (builder.length() == 0 || pos == getText().length()) {
                //empty or at tail
                builder.append(addStr);
            } else {
                //insert, need create new text
                if (addStr.length() + pos != getText().length()) {
                    builder.replace(pos, getText().length(), addStr);
                }

            }


            // Spans are laid out back to back from pos, and each entry is recorded at the same
            // offset, so labelDataManager's ranges line up with the spans. The listener hears
            // onTagAdded once per tag.
            for (TagSpanData label : labelDatas) {
                TagSpan labelImageSpan = getLabelImageSpan(label, isDefTagSelected);

                builder.setSpan(labelImageSpan, pos, pos + labelImageSpan.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelDataManager.addTag(label, pos);
                pos += labelImageSpan.getLength();

                if (mLabelListener != null) {
                    mLabelListener.onTagAdded(label.tag);
                }
            }

            // Replacing the whole text installs the new spans, and the cursor is then moved to the
            // end.
            setText(builder);
            //在新增内容的末尾加上光标，用与输入或删除
            showEndCursor();

        } catch (Exception e) {
            e.printStackTrace();
        }
        isAddingLabel = false;
    }


    public boolean hasTag(PostTag tag) {

        // Builds a TagSpanData from the tag and asks labelDataManager for a matching entry;
        // findEntry's matching decides the answer.
        TagSpanData d = new TagSpanData(tag);
        ItemSpan entry = labelDataManager.findEntry(d);
        return entry != null;
    }

    public void setOnTagLister(TagActionListener listener) {

        this.mLabelListener = listener;
    }

    public void setTagState(boolean selected) {
        // Affects only spans built afterwards by addTags; existing spans keep their state.
        isDefTagSelected = selected;
    }


    public void setSpanTextColor(int color) {
        // Read by getLabelImageSpan, so it applies both to new tags and to spans rebuilt by
        // changeLabelSpanState.
        mSpanTextColor = color;
    }


    public void reset() {
        // setText("") runs the watcher with empty text, so a registered listener also hears
        // onTagsCleared.
        curSeletedBlock = null;
        labelDataManager.clear();
        setText("");
    }

    public TagSpan getLabelImageSpan(TagSpanData data, boolean selected) {
        // The click handler keeps at most one tag selected. Clicking an unselected tag clears the
        // old selection, records the new one and hides the cursor. Clicking the selected tag
        // clears curSeletedBlock and moves the cursor to the end. Either way the flag is flipped
        // and the span is redrawn.
        TagSpan labelSpan = new TagSpan(getContext(), data);
        labelSpan.setSelectedState(selected);
        labelSpan.setTextColor(mSpanTextColor);
        labelSpan.setOnClickListener(new TagSpan.OnTagSpanClickListener() {
            @Override
            public void onSpanClick(TagSpan view) {
                TagSpanData data = view.getTagData();

                ItemSpan entry = labelDataManager.findEntry(data);
                if (entry == null) {
                    return;
                }

                if (!data.selected) {
                    //只能选取一个
                    resetSelectedLabelSpan();

                    curSeletedBlock = entry;
                    setCursorVisible(false);
                } else {
                    curSeletedBlock = null;
                    //清空之后，移动光标到文本末尾
                    showEndCursor();
                }

                entry.item.selected = !entry.item.selected;
                changeLabelSpanState(entry);
            }
        });


        return labelSpan;
    }


    private void removeSelectedLabelSpan() {
        // The spans in the selected range are stripped, the range's text is deleted and the text
        // is reset. Only then is the entry dropped and the selection cleared.
        if (curSeletedBlock != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(getEditableText());
            TagSpan[] spans = builder.getSpans(curSeletedBlock.start, curSeletedBlock.end, TagSpan.class);
            for (TagSpan span : spans) {
                builder.removeSpan(span);
            }
            builder.replace(curSeletedBlock.start, curSeletedBlock.end, "");

            setText(builder);
            labelDataManager.removeEntry(curSeletedBlock);
            curSeletedBlock = null;
        }

    }

    private void resetSelectedLabelSpan() {

        // The selected entry is found through labelDataManager.getSelected, not curSeletedBlock,
        // and curSeletedBlock is cleared either way.
        ItemSpan entry = labelDataManager.getSelected();
        if (entry != null) {
            entry.item.selected = false;
            changeLabelSpanState(entry);
        }
        curSeletedBlock = null;
    }


    private void changeLabelSpanState(ItemSpan label) {
        // Skipped when the text is empty or shorter than the entry's end, because getSpans and
        // replace need a valid range.
        Editable editable = getEditableText();
        if (editable != null && editable.length() != 0
            && editable.length() >= label.end) {
            SpannableStringBuilder builder = new SpannableStringBuilder(getEditableText());
            //get内容
            TagSpan[] spans = builder.getSpans(label.start, label.end, TagSpan.class);
            for (TagSpan span : spans) {
                builder.removeSpan(span);
            }
            // The range's text is rewritten with the item's text, and a fresh span in the new
            // selected state is set at the same offsets, so the offsets of other tags stay valid.
            builder.replace(label.start, label.end, label.item.getText());
            //set状态
            builder.setSpan(getLabelImageSpan(label.item, label.item.selected), label.start, label.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setText(builder);
        }
    }


    private void showEndCursor() {

        // Posted 5 ms later, so it runs after the current handler step ends and any setText from
        // that step has already taken effect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCursorVisible(true);
                setSelection(getText().toString().length());
            }
        }, 5);
    }


    /**
     * onSuccess4 receives the full tag list after the save-time check; onFailure receives a
     * message to show.
     */
    public interface TagCreateListener {
        void onFailure(String msg);

        void onSuccess4(List<PostTag> list);
    }


    /**
     * Intercepts key events sent through the input connection for Delete and Enter; other events
     * pass through to the wrapped connection.
     */
    public class LabelInputConnection extends InputConnectionWrapper {

        public LabelInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            try {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

                    // With a tag selected, Delete removes that whole tag, moves the cursor to the
                    // end and reports onTagRemoved with the removed PostTag.
                    if (curSeletedBlock != null) {
                        PostTag tag = curSeletedBlock.item.tag;
                        removeSelectedLabelSpan();


                        //清空之后，移动光标到文本末尾
                        showEndCursor();

                        if (mLabelListener != null) {
                            mLabelListener.onTagRemoved(tag);
                        }
                    } else {
                        // With no tag selected, it looks for a span touching the cursor. When
                        // labelDataManager accepts removing the entry at that span's start, the
                        // span's own onBackspace edits the text and the key is consumed.
                        int cursorPos = getSelectionStart();

                        SpannableStringBuilder ssb = new SpannableStringBuilder(getEditableText());
                        TagSpan[] spans = ssb.getSpans(cursorPos, cursorPos, TagSpan.class);
                        if (spans != null && spans.length > 0) {
                            if (labelDataManager.removeFrom(ssb.getSpanStart(spans[0]))) {
                                spans[0].onBackspace(TagEditText.this);
                                return true;
                            }
                        }
                    }

                } else if (event.getAction() == KeyEvent.ACTION_DOWN
                           && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    // Enter is always consumed once handled here, so no newline is inserted. At
                    // the tag limit it only shows the limit toast.
                    if (getTags().size() >= tagLimitSize) {
                        homeToast.show(getContext().getString(R.string.tag_limit_tip, tagLimitSize));
                        return true;
                    }


                    int length = 0;
                    if (!labelDataManager.isEmpty()) {
                        length = labelDataManager.getLast().end;
                    }

                    // Blank trailing text is ignored. A name that matches an existing tag shows
                    // the repeat toast instead of creating it.
                    String endStr = getText().toString().substring(length);
                    if (!TextUtils.isEmpty(endStr) && !TextUtils.isEmpty(endStr.trim())) {
                        PostTag label = new PostTag(endStr);

                        TagSpanData d = new TagSpanData(label);
                        ItemSpan entry = labelDataManager.findEntry(d);
                        if (entry != null) {

                            //弹出已存在提示
                            homeToast.show(getContext().getString(R.string.tag_edit_tag_repeat_tip));
                            return true;
                        }

                        // Creation runs with isEditFinish false, so tagCreateListener is not told.
                        // onTagAdded fires right away with the pending label, before the server
                        // replies.
                        validateAndCreateTag(label, false);

                        if (mLabelListener != null) {
                            mLabelListener.onTagAdded(label);
                        }
                    }
                    return true;


                }
            } catch (Exception e) {
                // Exceptions are printed, and the event then goes on to the wrapped connection.
                e.printStackTrace();
            }

            return super.sendKeyEvent(event);
        }
    }

    /**
     * Implemented by callers that need to react each time the field has been measured.
     */
    public interface MeasureCallback {

        void onMeasured();
    }
}

/*
 * An EditText for comment input that shows @-mentions and location items in a highlight colour,
 * leaving the tracking of those items to an AitManager. User edits reach the manager through a
 * TextWatcher, and the manager writes back through an AitEditListener that inserts coloured text
 * or deletes ranges. When the manager reports an item under a selection change, the selection is
 * moved off or widened to cover it. setAitData rebuilds the visible text and its spans from stored
 * data. The two choose methods first require a logged-in user and retry after a login broadcast.
 */
package com.taobao.android.community.comment.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.community.comment.ait.AitEditListener;
import com.taobao.android.community.comment.ait.AitManager;
import com.taobao.android.community.comment.ait.AitTextBlock;
import com.taobao.android.community.comment.ait.model.AitData;

import app.media.ListUtils2;
import app.media.Services2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class CommentEditText extends EditText {

    /**
     * Highlight colour for every inserted or restored item; it is parsed with Color.parseColor
     * each time a span is made.
     */
    private static final String DEF_COLOR_KEY_HIGH = "#429E1E";

    /**
     * Built in init by every constructor and replaceable through replaceAitManager; the watcher
     * reads this field at each callback, so it follows a swap.
     */
    private AitManager aitManager;
    private String pageName;
    /**
     * Login receiver left by a pending choose call, or null when none is registered; both choose
     * methods share it, so a later call of either replaces the earlier receiver.
     */
    private BroadcastReceiver loginReceiver;

    /**
     * Told of every key this view sees before the input method does; it cannot change what
     * onKeyPreIme returns.
     */
    public interface OnKeyPreImeListener {
        void onKeyPreIme2(int keyCode, KeyEvent event);
    }

    private OnKeyPreImeListener onKeyPreImeListener;

    public OnKeyPreImeListener getOnKeyPreImeListener() {
        return this.onKeyPreImeListener;
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener onKeyPreImeListener) {
        this.onKeyPreImeListener = onKeyPreImeListener;
    }

    public CommentEditText(Context context) {
        super(context);
        init(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: it sets the icon font and wires a default manager to this
     * view.
     */
    private void init(Context context) {

        // createFromAsset throws when the asset cannot be loaded, which fails construction of the
        // view.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont/lbs.ttf"));

        aitManager = new AitManager(context, "123", false);

        innerAitManagerInit(aitManager);
    }

    /**
     * Wires a manager to this view: the listener carries the manager's edits into the text, and
     * the shared watcher carries user edits to the manager.
     */
    private void innerAitManagerInit(AitManager aitManager) {
        aitManager.setListener(new AitEditListener() {
            @Override
            public void insertText(String content, int ui_start, int ui_end, boolean needAt) {
                try {
                    // The content goes in at ui_start, and a highlight span is then laid over it,
                    // with ui_end used as a length.
                    getEditableText().insert(ui_start, content);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            Color.parseColor(DEF_COLOR_KEY_HIGH));
                    if (needAt) {
                        // Example: inserting "@Ann " at 4 with ui_end 5 colours offsets 4 to 9.
                        getEditableText().setSpan(foregroundColorSpan, ui_start, ui_end + ui_start,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Without needAt the span starts one character earlier and takes in the
                        // character before ui_start; ui_start 4 and ui_end 5 colour offsets 3 to
                        // 8.
                        getEditableText().setSpan(foregroundColorSpan, ui_start - 1, ui_end + ui_start - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    // Bad offsets or colour errors are printed and dropped, so the text stays as
                    // far as the insert got.
                    e.printStackTrace();
                }
            }

            @Override
            public void deleteText(int ui_start, int ui_end) {
                // ui_end again counts from ui_start: with 4 and 6, replace removes offsets 4 to 8,
                // five characters.
                getEditableText().replace(ui_start, ui_start + ui_end - 1, "");
            }
        });

        // The watcher is added on every call, so anyone rewiring removes it first or each change
        // is delivered twice.
        addTextChangedListener(textWatcher);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
        if (aitManager != null) {
            aitManager.setPageName(pageName);
        }
    }

    /**
     * Only with needAt is the watcher re-added and the new manager given this view's listener;
     * otherwise the new manager has no listener from here, although the watcher, which reads the
     * field, still feeds it.
     */
    public void replaceAitManager(AitManager aitManager, boolean needAt) {
        this.aitManager = aitManager;
        if (needAt) {
            removeTextChangedListener(textWatcher);
            innerAitManagerInit(aitManager);
        }
    }

    /**
     * This can only turn tracking off: true does nothing, so tracking comes back only through
     * replaceAitManager with needAt.
     */
    public void setNeedAt(boolean needAt) {
        if (!needAt) {
            removeTextChangedListener(textWatcher);
        }
    }

    public AitManager getAitManager() {
        return aitManager;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        String keyCodestr = "onKeyPreIme:" + keyCode;
        // super runs first and its result is returned, so the listener only observes and cannot
        // consume the key.
        boolean pre = super.onKeyPreIme(keyCode, event);
        if (onKeyPreImeListener != null) {
            onKeyPreImeListener.onKeyPreIme2(keyCode, event);
        }
        return pre;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        try {
            // A collapsed cursor on an item jumps to the end of the text; a range that meets an
            // item grows to that item's range, with range.end treated as inclusive, hence the +1.
            if (null != aitManager && (selStart == selEnd) && (aitManager.hasItemAt(selStart))) {
                setSelection(getEditableText().length());
            } else if (aitManager != null && selStart < selEnd) {
                AitTextBlock.TextRange range = aitManager.findItem(selStart, selEnd);
                if (range != null) {
                    setSelection(range.start, range.end + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a picker result to the manager, for the host to call from its own onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void insertAitMember(String name, String uid) {
        if (aitManager != null) {
            aitManager.insertAitUser(name, uid);
        }
    }

    public AitData getAitData() {
        if (aitManager == null) {
            return null;
        }
        // Only the plain string is parsed, so spans play no part in the result.
        AitData data = aitManager.parseContent(getEditableText().toString());
        return data;
    }

    public void setAitChooserUrl(String chooserUrl) {
        aitManager.setUserPickUrl(chooserUrl);
    }

    public void setMaxAitCount(int maxAitCount) {
        aitManager.setMaxItems(maxAitCount);
    }

    /**
     * Each content name is swapped for its UI name; String.replace changes every occurrence. A
     * null list is skipped.
     */
    public void setAitData(AitData aitData) {
        try {
            String string = aitData.content;
            // With neither list filled, the content is shown as it is and the manager never
            // receives the data.
            if (ListUtils2.isNullOrEmpty(aitData.aitItemList) && ListUtils2.isNullOrEmpty(aitData.lbsItemList)) {
                setText(string);
                return;
            }
            List<String> needReplaceString = new ArrayList<String>();
            if (aitData.aitItemList != null) {
                for (AitData.AitItem item : aitData.aitItemList) {
                    string = string.replace(item.getContentName(), item.getUiName());
                    needReplaceString.add(item.getUiName());
                }
            }
            if (aitData.lbsItemList != null) {
                for (AitData.LbsItem item : aitData.lbsItemList) {
                    string = string.replace(item.getContentName(), item.getUiName());
                    needReplaceString.add(item.getUiName());
                }
            }
            // The text is set before spans are added because setSpecifiedText reads the view's
            // current text.
            setText(string);

            ArrayList<AitData.BaseItem> list = new ArrayList<>();
            if (aitData.aitItemList != null) {
                list.addAll(aitData.aitItemList);
            }
            if (aitData.lbsItemList != null) {
                list.addAll(aitData.lbsItemList);
            }
            setSpecifiedText(this, list);
            // The cursor goes after the last character of the rebuilt text.
            setSelection(string.length());
            // setText above has already passed through the watcher; the manager receives the item
            // data last.
            aitManager.applyData(aitData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSpecifiedText(

            TextView view, ArrayList<AitData.BaseItem> list) {
        SpannableStringBuilder style = new SpannableStringBuilder(view.getText().toString());
        Pattern pattern;
        Matcher matcher;
        for (int i = 0; i < list.size(); i++) {
            String string = list.get(i).getUiName();
            // The name is quoted when the pattern is compiled, so every character, including
            // regex metacharacters, is matched literally.
            pattern = Pattern.compile("(?i)" + Pattern.quote(string));
            // Matching runs on the view's text, which equals the builder's text, so the match
            // offsets line up with the spans.
            matcher = pattern.matcher(view.getText().toString());
            while (matcher.find())
                style.setSpan(
                        new ForegroundColorSpan(Color.parseColor(DEF_COLOR_KEY_HIGH)),
                        matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
        }
        view.setText(style);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * When there is no user id, a receiver is registered that removes itself on cancel or success,
     * and a success retries this method. A receiver still pending from an earlier call is
     * unregistered first, so only one is registered at a time.
     */
    public void startChoosePerson() {
        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
            if (loginReceiver != null) {
                Services2.getSystemEnv().unregisterLoginReceiver(loginReceiver);
            }
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {
                        Services2.getSystemEnv().unregisterLoginReceiver(this);
                        loginReceiver = null;
                    } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                        Services2.getSystemEnv().unregisterLoginReceiver(this);
                        loginReceiver = null;
                        //登录成功后重新弹出选人页面
                        startChoosePerson();
                    }
                }
            };
            // The receiver is registered before login() is called, so the result broadcast finds a
            // listener.
            Services2.getSystemEnv().registerLoginReceiver(loginReceiver);
            Services2.getSystemEnv().login();

        } else {
            // The pick starts at the cursor position.
            aitManager.beginAitAt(getSelectionStart());
        }

    }

    /**
     * Same login gate as startChoosePerson but ends in beginLbsAt; it shares loginReceiver, so a
     * call of either one replaces the receiver pending from the other.
     */
    public void startChoseLbs() {
        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
            if (loginReceiver != null) {
                Services2.getSystemEnv().unregisterLoginReceiver(loginReceiver);
            }
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {
                        Services2.getSystemEnv().unregisterLoginReceiver(this);
                        loginReceiver = null;
                    } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                        Services2.getSystemEnv().unregisterLoginReceiver(this);
                        loginReceiver = null;
                        //登录成功后重新弹出选择位置页面
                        startChoseLbs();
                    }
                }
            };
            Services2.getSystemEnv().registerLoginReceiver(loginReceiver);
            Services2.getSystemEnv().login();

        } else {
            aitManager.beginLbsAt(getSelectionStart());
        }

    }

    /**
     * Forwards all three phases of each change to the current aitManager field.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            aitManager.beforeTextChanged(charSequence, i, i1, i2);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            aitManager.onTextChanged(charSequence, i, i1, i2);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            aitManager.afterTextChanged(editable);
        }
    };
}

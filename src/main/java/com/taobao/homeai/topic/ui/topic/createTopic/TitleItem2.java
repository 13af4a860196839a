/*
 * Holds the topic-name input and keeps its length within the maximum reported by countView. A text
 * watcher shows a toast when the text grows past that maximum, cuts off the excess, updates the
 * counter, and calls mCallback.update after every change so the owner can check the sections
 * again. checkData passes only when the name is non-empty, and getResult reports the text under
 * the key "title".
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.Globals;

public class TitleItem2 extends BaseSection {
    public static transient volatile IpChange $ipChange;
    /**
     * Its getMaxCharsCount value is both the limit enforced on the input and the number shown once
     * the text is trimmed.
     */
    private InputCountTextView countView;
    /**
     * 话题名称
     */
    private EditText nameInput;

    public TitleItem2(View view, UpdateCallback callback) {
        super(view, callback);
        nameInput = (EditText) view.findViewById(R.id.topic_name_input);
        countView = (InputCountTextView) view.findViewById(R.id.input_text_count);
        nameInput.addTextChangedListener(new TextWatcher() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, arg0, new Integer(arg1), new Integer(arg2), new Integer(arg3)});
                    return;
                }
                // Only warns; the over-long text is still in the field at this point and is
                // trimmed in afterTextChanged.
                if (arg0.length() > countView.getMaxCharsCount()) {
                    showToast(Globals.getApplication().getString(R.string.create_topic_chars_count_error));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, arg0, new Integer(arg1), new Integer(arg2), new Integer(arg3)});
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, arg0});
                    return;
                }
                // Example with a maximum of 20: pasting to 25 characters runs delete(20, 25),
                // leaving 20 and showing 20. Changing the Editable here calls the watcher again,
                // and on that pass the length is 20, so the else branch sets the count to 20.
                if (!TextUtils.isEmpty(arg0)
                        && arg0.length() > countView.getMaxCharsCount()) {
                    arg0.delete(countView.getMaxCharsCount(), arg0.length());
                    countView.setCount(countView.getMaxCharsCount());
                } else
                    countView.setCount(arg0.length());
                // Runs after every edit, including deletions, so whatever depends on checkData can
                // be updated from the current text.
                if (mCallback != null) {
                    mCallback.update();
                }
            }
        });
    }


    @Override
    public boolean checkData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("checkData.()Z", new Object[]{this})).booleanValue();
        }
        // TextUtils.isEmpty only checks for null or zero length, so a name made only of spaces
        // still passes.
        return !TextUtils.isEmpty(nameInput.getEditableText().toString());
    }

    @Override
    public String getKey() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
        }
        return "title";
    }

    @Override
    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return Globals.getApplication().getString(R.string.create_topic_setting_topic_name_title);
    }

    @Override
    public SimpleArrayMap<String, String> getResult() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (SimpleArrayMap) change.ipc$dispatch("getResult.()Landroid/support/v4/util/SimpleArrayMap;", new Object[]{this});
        }
        SimpleArrayMap<String, String> result = new ArrayMap<>();
        // The raw text is sent as typed, without trimming spaces; cutting to the length limit has
        // already happened in the watcher.
        result.put(getKey(), nameInput.getEditableText().toString());
        return result;
    }

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code; it
     * never returns.
     */
    public static Object ipc$super(TitleItem2 item, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/topic/ui/topic/createTopic/d"));
    }

}

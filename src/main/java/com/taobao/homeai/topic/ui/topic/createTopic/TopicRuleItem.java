/*
 * Backs the topic-rule text section of a topic-creation form by linking an EditText to a character
 * counter, capping input at the counter's maximum, and exposing the text under the key
 * "description". The constructor installs a TextWatcher whose afterTextChanged trims overlong
 * text, refreshes the count and then calls the inherited mCallback. checkData and getResult read
 * the same EditText later. Each overridden method first checks the static $ipChange and, when it
 * is set, returns whatever ipc$dispatch returns instead of running its own body.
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

public class TopicRuleItem extends BaseSection{

  /**
   * Static and shared by all instances; while it is null, each method that checks it runs its own
   * body.
   */
  public static transient volatile IpChange $ipChange;

  private EditText ruleInput;
  /**
   * Supplies the maximum length that both watcher callbacks compare against, and shows the current
   * count.
   */
  private InputCountTextView countView;

  public TopicRuleItem(View v,
                       UpdateCallback callback) {
    super(v,callback);

    //init
    ruleInput = (EditText)v.findViewById(R.id.topic_rule_input);
    countView = (InputCountTextView)v.findViewById(R.id.rule_text_count);

    ruleInput.addTextChangedListener(new TextWatcher() {

        @Override

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }



        @Override

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only warns here; the actual cut happens in afterTextChanged, which runs after this
            // callback.
            if(s.length() > countView.getMaxCharsCount()) {
               showToast(Globals.getApplication().getString(R.string.create_topic_chars_count_error));
            }

        }



        @Override

        public void afterTextChanged(Editable s) {

            if(TextUtils.isEmpty(s)) {
                countView.setCount(s.length());

            } else {

                // Editing s inside afterTextChanged makes Android call the watcher again with the
                // trimmed text, which then takes the else branch, so mCallback.update runs once
                // for that nested pass and once more below. With a maximum of 100, pasting text up
                // to 120 characters deletes positions 100 through 119 and sets the count to 100.
                if(s.length() > countView.getMaxCharsCount()) {
                    // trim the input back to the allowed length
                    s.delete(countView.getMaxCharsCount(), s.length());
                    countView.setCount(countView.getMaxCharsCount());

                } else {
                    countView.setCount(s.length());
                }
            }

            if(mCallback != null) {
              mCallback.update();
            }

        }



    });
  }

  @Override
  public boolean checkData() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Boolean) change.ipc$dispatch("checkData.()Z", new Object[]{this})).booleanValue();
    }
    // Only an empty field fails, so text made only of spaces passes.
    return !TextUtils.isEmpty(ruleInput.getEditableText().toString());
  }

  @Override
  public String getKey() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
    }
    return "description";
  }

  @Override
  public String getTitle() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
    }
    return Globals.getApplication().getString(R.string.create_topic_setting_topic_rule_title);
  }

  @Override
  public SimpleArrayMap<String, String> getResult() {
    IpChange change = $ipChange;
    if (change != null) {
      return (SimpleArrayMap<String, String>) change.ipc$dispatch("getResult.()Landroid/support/v4/util/SimpleArrayMap;",
              new Object[]{this});
    }
    // Holds one entry keyed by getKey(), whose value is the current text and may be empty.
    SimpleArrayMap<String,String> map = new ArrayMap<>();
    map.put(getKey(),ruleInput.getEditableText().toString());
    return map;
  }

  /**
   * Always throws InstantReloadException, reporting the unmatched name s and its hash code.
   */
  public static Object ipc$super(TopicRuleItem item, String s, Object... args) throws InstantReloadException {
    s.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
            Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/topic/createTopic/f"));
  }
}

/*
 * Lets the user edit the introduction text of an InfoGetModel on a screen of its own. The caller
 * passes the model in with updateData before the view is built, because initView reads
 * mModel.introduction to prefill the field. While the user types, the text watcher keeps a working
 * copy in tmpSignValue, limits it to 50 characters and shows its length in the counter view. Only
 * the action bar's OK button copies that working copy back into the model; system back and the
 * action bar back arrow both leave the model unchanged.
 */
package com.taobao.homeai.designer.fragment.subfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.model.InfoGetModel;
import com.taobao.homeai.designer.view.DesignActionBar;

public class InfoSignFragment extends BaseFragment {

    /**
     * Static hook checked at the top of each method, including those of the anonymous listeners,
     * which have their own; while it is null the method runs its own body, otherwise the call and
     * its arguments go to the hook.
     */
    public static transient volatile IpChange $ipChange;

    private LinearLayout mainLayout;
    private DesignActionBar actionBar;
    private EditText editText;
    private TextView textView;
    /**
     * True while the field still holds the layout's initial content, which the first touch clears;
     * initView sets it false when a saved introduction is loaded, so touching never wipes saved
     * text.
     */
    private boolean isFirstClick = true;
    /**
     * Shared with the caller: OK writes introduction straight into this object, so the caller sees
     * the edit without any return value.
     */
    private InfoGetModel mModel;

    /**
     * Only stores the reference; it must run before onCreateView, since initView dereferences
     * mModel at once.
     */
    public void updateData(InfoGetModel mModel) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("updateData.(Lcom/taobao/homeai/designer/model/InfoGetModel;)V", new Object[]{this, mModel});
        } else {
            this.mModel = mModel;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (View)ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            View view = inflater.inflate(R.layout.fragment_design_info_sign, container, false);
            initView(view);
            return view;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("onBackPressedSupport.()Z", new Object[]{this})).booleanValue();
        } else {
            // Pops without touching mModel, so edits still held in tmpSignValue are dropped, the
            // same as with the action bar's back arrow.
            pop();
            return true;
        }
    }

    private void initView(View view) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            mainLayout = (LinearLayout) view.findViewById(R.id.sign_main_layout);
            actionBar = (DesignActionBar) view.findViewById(R.id.sign_action_bar);
            actionBar.setOkButtonVisibility(View.VISIBLE);
            actionBar.setTitle("我的资料");
            editText = (EditText) view.findViewById(R.id.sign_text_view);
            textView = (TextView) view.findViewById(R.id.sign_number);
            // The watcher is attached further down, so setText here fires no callbacks; the
            // counter, colour and tmpSignValue are therefore synced by hand. For example, a saved
            // 12-character text shows "12", and the 50-character check starts from that length.
            if (!TextUtils.isEmpty(mModel.introduction)) {
                editText.setTextColor(Color.BLACK);
                editText.setText(mModel.introduction);
                textView.setText(String.valueOf(mModel.introduction.length()));
                tmpSignValue = mModel.introduction;
                isFirstClick = false;
            }
            actionBar.setCallback(new DesignActionBar.OnActionListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onBackClick() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        hideKeyboard(mainLayout);
                        pop();
                    }
                }

                @Override
                public void onOkClick() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null) {
                        ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    } else {
                        // OK is the only path that saves: the working copy replaces the model's
                        // introduction without any validation, and then the screen is popped.
                        hideKeyboard(mainLayout);
                        // Edited text is capped at 50 characters by afterTextChanged.
                        mModel.introduction = tmpSignValue;
                        pop();
                    }
                }
            });
            editText.setOnTouchListener(new View.OnTouchListener() {

                public static transient volatile IpChange $ipChange;

                @Override public boolean onTouch(View v, MotionEvent event) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null) {
                        return ((Boolean)ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event})).booleanValue();
                    } else {
                        // Only ACTION_DOWN counts, so one tap clears the initial content once;
                        // setText("") also fires the watcher, which resets tmpSignValue to "" and
                        // the counter to 0.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (isFirstClick) {
                                isFirstClick = false;
                                editText.setText("");
                                editText.setTextColor(Color.BLACK);
                            }
                        }
                        // Returning false leaves the touch to the EditText itself, so focus and
                        // cursor placement still work.
                        return false;
                    }
                }
            });
            editText.addTextChangedListener(new TextWatcher() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null) {
                        ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, start, count, after});
                    }
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null) {
                        ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, start, before, count});
                    } else {
                        String str = "onTextChanged: " + start + ", " + count;
                        // The setText call below re-enters this method synchronously; the flag
                        // lets that nested call simply clear itself instead of running the check
                        // again.
                        if (tvStopSign) {
                            tvStopSign = false;
                        } else {
                            // tmpSignValue still holds the text from before this change, so once
                            // it has reached 50 characters a change that adds characters is undone
                            // and the cursor is moved to the end.
                            if (tmpSignValue.length() >= 50 && count > before) {
                                tvStopSign = true;
                                editText.setText(tmpSignValue);
                                editText.setSelection(tmpSignValue.length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null) {
                        ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                    } else {
                        String str = "afterTextChanged: " + s.toString();
                        // Runs after every edit, including the restore done in onTextChanged, so
                        // tmpSignValue follows the field. For example, pasting 60 characters into
                        // an empty field leaves tmpSignValue with the first 50 and the counter at
                        // 50.
                        tmpSignValue = s.toString();
                        if (tmpSignValue.length() > 50) {
                            tmpSignValue = tmpSignValue.substring(0, 50);
                        }
                        textView.setText(String.valueOf(tmpSignValue.length()));
                    }
                }
            });
        }
    }

    /**
     * Working copy of the introduction: filled by initView and afterTextChanged, read by
     * onTextChanged as the text before the change, and written to mModel only on OK. It starts as
     * "" so the length check works before any input.
     */
    private String tmpSignValue = "";
    /**
     * Set just before onTextChanged restores the old text, so that the nested callback fired by
     * setText passes once without being undone again.
     */
    private boolean tvStopSign = false;
}

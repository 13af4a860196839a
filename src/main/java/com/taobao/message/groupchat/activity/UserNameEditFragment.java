/*
 * Edits a group-chat name or the user's own name in the group; the parameters come from the
 * hosting activity's intent URI. parseIntent fills the title, hint, default text, conversation
 * id/type and event type before initView builds the input box, and then the keyboard is shown. The
 * text is capped at 16 characters while typing. Tapping "保存" checks the name, sends numbered codes
 * to the optional listener, returns the name and conversation fields as the activity result, posts
 * the same data on the event bus, and finishes the activity.
 */
package com.taobao.message.groupchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.group.listener.UserNameEditEventListener;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.util.EventBusHelper;
import com.taobao.message.kit.util.Pinyin;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

import java.util.HashMap;
import java.util.Map;

public class UserNameEditFragment extends Fragment {

    private final String TAG = "UserNameEditFragment";

    public static final String KEY_TITLE_NAME = "key_title_name";
    public static final String KEY_EDITTEXT_HINT = "key_edittext_hint";
    public static final String KEY_DEFAULT_NAME = "key_default_name";
    private String mDefaultName = "";
    /**
     * Default action-bar title, kept unless the URI carries a non-empty key_title_name.
     */
    private String title = "群聊名称";
    private String mHint;


    /**
     * 最多可输入的字符串
     */
    private static int MAX_WORDS_NAME = 16;
    /**
     * 最少可输入的字符串
     */
    private static int MIN_WORDS_NAME = 2;

    private EditText mEditText;
    private TIconFontTextView mCloseView;

    /**
     * Event type chosen by parseIntent from componentBiz; it stays null when that parameter is
     * missing or unrecognised, and null is then passed on in the result and the posted event.
     */
    private String mType;
    private String mCvsType;
    private String mCvsId;

    private UserNameEditEventListener mEventListener;
    /**
     * Optional; every call site checks for null, so without a listener only the toasts and the
     * result are produced.
     */
    public void setUserNameEditEventListener( UserNameEditEventListener listener){
        mEventListener = listener;
    }

    public UserNameEditFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run for onCreateOptionsMenu to be called, since the Save item is the only way to
        // submit.
        setHasOptionsMenu(true);

        // Runs before the title is set and before initView, because both read fields that
        // parseIntent fills from the URI.
        parseIntent();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(title);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView(view);

        showEditKeyboard(view);
    }

    private void parseIntent(){
        // Without URI data all fields keep their defaults: the title stays "群聊名称", and the hint,
        // event type and conversation fields stay null.
        if (getActivity().getIntent().getData() != null){
            Uri uri = getActivity().getIntent().getData();
            String titleName = uri.getQueryParameter(KEY_TITLE_NAME);
            if(!TextUtils.isEmpty(titleName)){
                title = titleName;
            }

            mHint = uri.getQueryParameter(KEY_EDITTEXT_HINT);
            // This may be null; initView checks it with TextUtils.isEmpty before trimming it.
            mDefaultName = uri.getQueryParameter(KEY_DEFAULT_NAME);

            String tag = uri.getQueryParameter("componentBiz");
            mCvsType = uri.getQueryParameter("cvsTargetType");
            mCvsId = uri.getQueryParameter("cvsTargetId");
            if(!TextUtils.isEmpty(tag)){
                // Only "groupUserName" and "groupName" map to an event type; any other value
                // leaves mType unchanged.
                if(tag.equals("groupUserName")){
                    mType = "notify.event.group.update.myPetName";
                }
                else if (tag.equals("groupName")){
                    mType = "notify.event.group.update.displayName";
                }

            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_group_name_edit, container, false);
        return rootView;
    }

    private void initView(View view){
        mEditText = (EditText) view.findViewById(R.id.msg_group_name_edit);
        mCloseView = (TIconFontTextView) view.findViewById(R.id.msg_group_name_close);

        if(!TextUtils.isEmpty(mHint)){
            mEditText.setHint(mHint);
        }

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText(null);
                mCloseView.setVisibility(View.INVISIBLE);
            }
        });

        // Trimmed default text is shown with the clear button visible; otherwise the box starts
        // empty and the button is hidden.
        if (!TextUtils.isEmpty(mDefaultName)) {
            mEditText.setText(mDefaultName.trim());
            //设置EditText初始展示光标位置
            int selectPosition = mDefaultName.trim().length() > MAX_WORDS_NAME ? MAX_WORDS_NAME : mDefaultName.trim().length();
            mEditText.setSelection(selectPosition);
            mCloseView.setVisibility(View.VISIBLE);
        } else {
            mEditText.setText(null);
            mCloseView.setVisibility(View.INVISIBLE);
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear button in step with the content, so it is hidden whenever the
                // box is empty.
                if (s.length() > 0) {
                    mCloseView.setVisibility(View.VISIBLE);
                } else {
                    mCloseView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The excess is measured on trimmed text but deleted from the end of the full
                // text. For 18 characters with no spaces, the call is delete(18+16-18=16, 18),
                // which leaves 16.
                int selectionStart = s.length();
                int length = s.toString().trim().length();
                if(length > MAX_WORDS_NAME){
                    // Editing s here fires the watcher again; the second pass finds length ≤ 16
                    // and stops.
                    s.delete( selectionStart + MAX_WORDS_NAME - length, selectionStart);
                }
            }
        });
    }

    /**
     * The null check lets this run even if initView has not yet found the EditText.
     */
    private void showEditKeyboard(View view) {
        if (mEditText == null) {
            mEditText = (EditText) view.findViewById(R.id.msg_group_name_edit);
        }

        mEditText.setCursorVisible(true);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        // Focus is requested first so that the soft keyboard, toggled 100 ms later, attaches to
        // this box.
        mEditText.requestFocus();

        // 延时方式弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 切换软键盘的显示状态
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem menuItem = menu.add("保存");
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if(mEventListener != null){
                    // Code 3 is sent on every Save tap before any checks, so a failing name
                    // produces two listener events (3, then 2, 1 or 4).
                    mEventListener.onEvent(Event.obtain("","UserNameEditEvent", Integer.valueOf(3)));
                }

                // Length checks use the untrimmed text, so leading or trailing spaces count toward
                // the 2–16 range.
                String name = mEditText.getText().toString();
                if (name.length() == 0) {
                    TBToast.makeText(getActivity(), "名称不能为空").show();
                    return true;
                } else if (name.length() < MIN_WORDS_NAME) {
                    if(mEventListener != null){
                        mEventListener.onEvent(Event.obtain("","UserNameEditEvent", Integer.valueOf(2)));
                    }
                    TBToast.makeText(getActivity(), "名称太短，长度在2-" + MAX_WORDS_NAME + "个字符以内").show();
                    return true;
                } else if (name.length() > MAX_WORDS_NAME ) {
                    if(mEventListener != null){
                        mEventListener.onEvent(Event.obtain("","UserNameEditEvent", Integer.valueOf(1)));
                    }
                    TBToast.makeText(getActivity(), "名称太长，长度在2-" + MAX_WORDS_NAME + "个字符以内").show();
                    return true;
                } else if (!isValidName(name)) {
                    if(mEventListener != null){
                        mEventListener.onEvent(Event.obtain("","UserNameEditEvent", Integer.valueOf(4)));
                    }
                    TBToast.makeText(getActivity(), "不能使用特殊字符哦").show();
                    return true;
                }

                // Only a name that passes every check reaches here; each rejection returns true
                // after a toast and leaves the screen open.
                cancelKeyboard();

                Intent intent = new Intent();
                intent.putExtra("key_return_name", name);
                intent.putExtra("key_return_cvs_id", mCvsId);
                intent.putExtra("key_return_cvs_type", mCvsType);
                intent.putExtra("key_return_type", mType);
                // The result extras and the bus event below carry the same name, conversation id,
                // conversation type and event type.
                getActivity().setResult(Activity.RESULT_OK,intent);

                Map<String,Object> params = new HashMap<>();
                params.put("eventName", mType);
                params.put("cvsTargetId",mCvsId);
                params.put("cvsTargetType",mCvsType);
                params.put("data",name);

                // mType serves as both the first and second argument of Event.obtain.
                EventBusHelper.getEventBusInstance().post(Event.obtain(mType,mType,params));

                getActivity().finish();

                return  true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns false when there is no decor view or any exception is thrown, and otherwise returns
     * hideSoftInputFromWindow's result; the caller ignores the value.
     */
    private boolean cancelKeyboard() {
        try {
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                return inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Each character must be Chinese, a digit, a letter or one of - _ , 、. For example "a_1"
     * passes, while "a b" fails on the space. Empty input is rejected.
     */
    private static boolean isValidName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!Pinyin.isChiness(chars[i]) && !Pinyin.isNumeric(chars[i])
                    && !Pinyin.isLetter(chars[i])
                    && !String.valueOf(chars[i]).equals("-")
                    && !String.valueOf(chars[i]).equals("_")
                    && !String.valueOf(chars[i]).equals(",")
                    && !String.valueOf(chars[i]).equals("、")) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Screen for editing a group or member name. It reads the title, hint, default text and target
 * conversation from the host activity's intent URI, shows them in an EditText with a clear button,
 * and opens the keyboard. A text watcher caps the trimmed text at MAX_WORDS_NAME characters.
 * Tapping the Save item checks the length and characters and reports each outcome code to the
 * optional UserNameEditEventListener. On success it returns the name as an activity result, posts
 * an Event on the EventBusHelper bus and finishes the activity.
 */
package com.taobao.message.group.fragment;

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

import com.taobao.homeai.R;
import com.taobao.message.group.listener.UserNameEditEventListener;
import com.taobao.message.kit.util.Pinyin;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.util.EventBusHelper;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

import java.util.HashMap;
import java.util.Map;

public class UserNameEditFragment extends Fragment {

  private final String TAG = "UserNameEditFragment";

  public static final String KEY_DEFAULT_NAME = "key_default_name";
  public static final String KEY_TITLE_NAME = "key_title_name";
  public static final String KEY_EDITTEXT_HINT = "key_edittext_hint";

  /**
   * getQueryParameter can replace this with null when the key is absent. initView tests it with
   * TextUtils.isEmpty, which handles both null and empty.
   */
  private String mDefaultName = "";
  private String mHint;

  /**
   * Name length bounds, also used in the toast text. The watcher enforces the upper bound while
   * typing, and the save handler checks both bounds.
   */
  private static int MAX_WORDS_NAME = 16;
  private static int MIN_WORDS_NAME = 2;

  private String title = "群聊名称";

  private EditText mEditText;
  private TIconFontTextView mCloseView;

  private UserNameEditEventListener mEventListener;

  private String mCvsId;
  private String mCvsType;
  private String mType;

  public void setUserNameEditEventListener(UserNameEditEventListener listener) {
    mEventListener = listener;
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_group_name_edit, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // parseIntent must run before the title is set and before initView, since both read title,
    // mHint and mDefaultName from it.
    setHasOptionsMenu(true);
    parseIntent();

    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    initView(view);
    showEditKeyboard(view);
  }

  private void parseIntent() {
    // With no data URI every field keeps its default: the fixed title, an empty default name, and
    // a null hint, target and type.
    if (getActivity().getIntent().getData() != null) {
      Uri uri = getActivity().getIntent().getData();
      String titleName = uri.getQueryParameter(KEY_TITLE_NAME);
      if(!TextUtils.isEmpty(titleName)){
        title = titleName;
      }
      mHint = uri.getQueryParameter(KEY_EDITTEXT_HINT);
      mDefaultName = uri.getQueryParameter(KEY_DEFAULT_NAME);
      String componentBiz = uri.getQueryParameter("componentBiz");
      mCvsType = uri.getQueryParameter("cvsTargetType");
      mCvsId = uri.getQueryParameter("cvsTargetId");
      // Only these two componentBiz values set mType. Any other value leaves it null, and that
      // null goes into the result intent and the posted event.
      if(!TextUtils.isEmpty(componentBiz)) {
        if(componentBiz.equals("groupUserName")) {
          mType = "notify.event.group.update.myPetName";
        } else if(componentBiz.equals("groupName")) {
          mType = "notify.event.group.update.displayName";
        }
      }
    }

  }

  private void initView(View view) {
    mEditText = (EditText) view.findViewById(R.id.msg_group_name_edit);
    mCloseView = (TIconFontTextView) view.findViewById(R.id.msg_group_name_close);
    if(!TextUtils.isEmpty(mHint)){
      mEditText.setHint(mHint);
    }

    mCloseView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mEditText.setText(null);
        mCloseView.setVisibility(View.INVISIBLE);
      }
    });

    if(!TextUtils.isEmpty(mDefaultName)) {
      mEditText.setText(mDefaultName.trim());
      // The watcher is added only below, so a longer default is not cut; only the cursor is
      // clamped. For example, a 20-character trimmed default keeps all 20 characters and the
      // cursor lands after the 16th.
      int position = mDefaultName.trim().length() > MAX_WORDS_NAME ? MAX_WORDS_NAME : mDefaultName.trim().length();
      mEditText.setSelection(position);
      mCloseView.setVisibility(View.VISIBLE);
    } else {
      mEditText.setText(null);
      mCloseView.setVisibility(View.INVISIBLE);
    }
    mEditText.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() <= 0) {
          mCloseView.setVisibility(View.INVISIBLE);
        } else {
          mCloseView.setVisibility(View.VISIBLE);
        }
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Deletes from the end so the trimmed length drops to MAX_WORDS_NAME while any leading
      // spaces stay. For example, 2 spaces plus 18 letters give selectIndex 20 and len 18, so
      // delete(18, 20) leaves the spaces and 16 letters.
      @Override public void afterTextChanged(Editable s) {
        int selectIndex = s.length();
        int len = s.toString().trim().length();
        if(len > MAX_WORDS_NAME) {
          s.delete(MAX_WORDS_NAME + selectIndex - len, selectIndex);
        }
      }
    });
  }

  private void showEditKeyboard(View view) {
    if(mEditText == null) {
      mEditText = (EditText) view.findViewById(R.id.msg_group_name_edit);
    }
    mEditText.setCursorVisible(true);
    mEditText.setFocusable(true);
    mEditText.setFocusableInTouchMode(true);
    mEditText.requestFocus();
    // The Handler uses the calling thread's looper and runs the toggle 100 ms later.
    // toggleSoftInput flips the keyboard state, so it shows the keyboard only if the keyboard is
    // hidden at that moment.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        InputMethodManager inputManager =
            (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }, 100);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    MenuItem saveMenu = menu.add("保存");
    MenuItemCompat.setShowAsAction(saveMenu, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    saveMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        if(mEventListener != null) {
          // Code 3 is reported on every tap before validation. A failure then adds 2 for too
          // short, 1 for too long or 4 for bad characters, while an empty name reports nothing
          // further.
          mEventListener.onEvent(Event.obtain("", "UserNameEditEvent", Integer.valueOf(3)));
        }
        // Unlike the watcher, these checks use the untrimmed text, so spaces count toward the 2 to
        // 16 range.
        String name = mEditText.getText().toString();
        if (name.length() == 0) {
          TBToast.makeText(getActivity(), "名称不能为空").show();
        } else if (name.length() < MIN_WORDS_NAME) {
          if(mEventListener != null) {
            mEventListener.onEvent(Event.obtain("", "UserNameEditEvent", Integer.valueOf(2)));
          }
          TBToast.makeText(getActivity(), "名称太短，长度在" + MIN_WORDS_NAME + "-" + MAX_WORDS_NAME + "个字符以内").show();
        } else if (name.length() > MAX_WORDS_NAME) {
          if(mEventListener != null) {
            mEventListener.onEvent(Event.obtain("", "UserNameEditEvent", Integer.valueOf(1)));
          }
          TBToast.makeText(getActivity(), "名称太长，长度在" + MIN_WORDS_NAME + "-" + MAX_WORDS_NAME + "个字符以内").show();
        }  else if(!isValidName(name)) {
          if(mEventListener != null) {
            mEventListener.onEvent(Event.obtain("", "UserNameEditEvent", Integer.valueOf(4)));
          }
          TBToast.makeText(getActivity(), "不能使用特殊字符哦").show();
        } else {
          cancelKeyboard();

          // The result extras carry the new name with the target id, target type and mType read in
          // parseIntent.
          Intent intent = new Intent();
          intent.putExtra("key_return_name", name);
          intent.putExtra("key_return_cvs_id", mCvsId);
          intent.putExtra("key_return_cvs_type", mCvsType);
          intent.putExtra("key_return_type", mType);
          getActivity().setResult(Activity.RESULT_OK, intent);
          Map<String, Object> map = new HashMap<String, Object>();
          map.put("eventName", mType);
          map.put("cvsTargetId", mCvsId);
          map.put("cvsTargetType", mCvsType);
          map.put("data", name);
          // The same data goes onto the shared bus as a map, with mType passed as the first two
          // Event.obtain arguments and as eventName.
          EventBusHelper.getEventBusInstance().post(Event.obtain(mType, mType, map));

          // setResult is called before finish so the result goes back when the activity closes.
          getActivity().finish();
        }
        return true;
      }
    });
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Returns hideSoftInputFromWindow's result. A missing decor view or any exception gives false
   * instead.
   */
  private boolean cancelKeyboard() {
    try {
      View v = getActivity().getWindow().peekDecorView();
      if (null != v) {
        InputMethodManager mKeyboardMgr =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return mKeyboardMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }
      return false;
    } catch (Exception e) {
      return false;
    }

  }

  /**
   * Accepts a non-empty name only if each char passes Pinyin's isChiness, isNumeric or isLetter
   * test or is one of -, _, a comma or 、. The first char that fails makes it return false.
   */
  private static boolean isValidName(String username){
    if (TextUtils.isEmpty(username)) {
      return false;
    }
    char[] user = username.toCharArray();
    for (int i = 0; i < user.length; i++) {
      if(!Pinyin.isChiness(user[i]) && !Pinyin.isNumeric(user[i]) && !Pinyin.isLetter(user[i]) && !String.valueOf(user[i]).equals("-") && !String.valueOf(user[i]).equals("_") && !String.valueOf(user[i]).equals(",") && !String.valueOf(user[i]).equals("、")) {
        return false;
      }
    }
    return true;
  }

}

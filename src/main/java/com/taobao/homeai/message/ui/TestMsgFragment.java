/*
 * Opens a chat page for a target id typed into a field or picked from a list. The field starts
 * with a preset id, tapping any entry in the id list copies its text into the field, and the OK
 * button builds a chat URI from the field's text and navigates to it.
 */
package com.taobao.homeai.message.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.router.annotation.RouterRule;

import me.yokeyword.fragmentation.SupportFragment;

@RouterRule({"ihome://m.ihome.com/messageEnter"})
public class TestMsgFragment extends SupportFragment {
  private String TAG = "TestMsgFragment";
  public static final String TEST_MSG_URI = "ihome://m.ihome.com/messageEnter";
  private EditText mEditText;
  private View mBtnOk;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.msg_fragment_msg_test, container, false);
    initView(rootView);
    return rootView;
  }

  private void initView(View rootView) {
    mEditText = rootView.findViewById(R.id.etTargetId);
    // Preset id, replaced by any tapped list entry or by manual editing.
    mEditText.setText("822660123");
    mBtnOk = rootView.findViewById(R.id.ok);

    LinearLayout ll_ids = rootView.findViewById(R.id.ll_ids);

    for (int i = 0; i < ll_ids.getChildCount(); i++) {
      // Every child of ll_ids is cast to TextView, so any other view type in that container throws
      // a ClassCastException here.
      TextView child = (TextView) ll_ids.getChildAt(i);

      child.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mEditText.setText(child.getText());
        }
      });

    }


    mBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The field text is inserted unencoded between fixed parameters; for example, id 123 gives
        // targetType=3&targetId=123&bizType=13000.
        String uri = "http://tb.cn/n/im/dynamic/chat.html?" +
          "targetType=3&" +
          "targetId=" + mEditText.getText().toString() + "&" +
          "bizType=13000";
        // Navigates with the application context rather than the fragment's activity.
        Nav.from(AppContextProvider.getContext()).toUri(uri);
      }
    });
  }
}

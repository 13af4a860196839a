/*
 * Shows a screen where the user picks or types a target id, then opens a chat page built from that
 * id. onCreateView inflates the layout and hands it to initView, which sets up the listeners. Each
 * entry in the id list copies its text into the edit field, and the OK button reads that field
 * when clicked and navigates.
 */
package com.taobao.homeai.homepage.fragment.maintab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.router.annotation.RouterRule;

import me.yokeyword.fragmentation.SupportFragment;

@RouterRule("ihome://m.ihome.com/messageEnter")
public class TestMsgFragment extends SupportFragment{

    private String TAG = "TestMsgFragment";
    /**
     * Holds the same string as the RouterRule annotation above.
     */
    public static final String TEST_MSG_URI = "ihome://m.ihome.com/messageEnter";
    private View mBtnOk;
    private EditText mEditText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.msg_fragment_msg_test, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        mEditText = (EditText) view.findViewById(R.id.etTargetId);
        mEditText.setText("822660123");
        mBtnOk = view.findViewById(R.id.ok);
        LinearLayout llIds = (LinearLayout) view.findViewById(R.id.ll_ids);
        // Every child of ll_ids is cast to TextView, so any other view type there throws
        // ClassCastException.
        for (int i = 0; i < llIds.getChildCount(); i++) {
            // Declared final so the anonymous listener below can capture it.
            final TextView textView = (TextView) llIds.getChildAt(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText(textView.getText());
                }
            });
        }
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is read at click time, so the most recently typed or picked id is
                // used; id 42 gives targetId=42&bizType=13000.
                String url = "http://tb.cn/n/im/dynamic/chat.html?targetType=3&targetId=" +
                        mEditText.getText().toString() + "&bizType=" + 13000;
                Nav.from(AppGlobals.getApplication()).toUri(url);

            }
        });
    }
}

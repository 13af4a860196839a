/*
 * Builds an admin-tips page: it inflates the layout, loads the title and body from
 * TopicStringLookup, and lets the body scroll inside its TextView. The close button shuts the
 * whole host activity.
 */
package com.taobao.homeai.topic.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.TopicStringLookup;

import me.yokeyword.fragmentation.SupportFragment;

public class AdminDialogFragment extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_adminer, container, false);

        TextView contentTv = (TextView) view.findViewById(R.id.topic_dg_content);
        // With a scrolling movement method, long tip text scrolls inside the TextView itself, with
        // no enclosing ScrollView.
        contentTv.setMovementMethod(new ScrollingMovementMethod());
        contentTv.setText(TopicStringLookup.getTopicString(R.string.topic_admin_tip_content));
        TextView titleTv = (TextView) view.findViewById(R.id.topic_dg_title);
        titleTv.setText(TopicStringLookup.getTopicString(R.string.topic_admin_tip_title));
        view.findViewById(R.id.iv_topic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button finishes the host activity, not only this fragment.
                getActivity().finish();
            }
        });
        return view;
    }
}

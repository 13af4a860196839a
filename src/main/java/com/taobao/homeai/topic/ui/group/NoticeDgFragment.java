/*
 * Shows a group notice in a scrollable text view and, for admins, opens an editor for it. All
 * inputs are read from the host activity's intent under the BUNDLE_KEY constants, not from
 * fragment arguments. The edit click starts GroupContentEditActivity with request code 111.
 * onActivityResult answers that code by broadcasting a header refresh and closing the host
 * activity.
 */
package com.taobao.homeai.topic.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.common.EditEnum;
import com.taobao.homeai.topic.ui.group.edit.GroupContentEditActivity;
import com.taobao.homeai.topic.ui.group.model.GroupEditModel;

import me.yokeyword.fragmentation.SupportFragment;

public class NoticeDgFragment extends SupportFragment {
  public static final String BUNDLE_KEY_NOTICE_DATA = "notice_data";
  public static final String BUNDLE_KEY_IS_ADMIN = "isAdmin";
  public static final String BUNDLE_KEY_SHOW_SWITCH = "show_notice_switch";
  public static final String BUNDLE_KEY_GROUPID = "groupId";
  private String groupId;
  /**
   * Kept as the raw intent string; only the exact value "true" counts as admin, so "TRUE" or a
   * missing extra hides the edit entry.
   */
  private String isAdmin;
  private TextView mNoticeContentTv;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dialog_notice, container, false);
    view.findViewById(R.id.ft_topic_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
          // Closes the whole host activity, not just this fragment.
          getActivity().finish();
      }
    });
    final JSONObject noticeData = JSONObject.parseObject(getActivity().getIntent().getStringExtra(BUNDLE_KEY_NOTICE_DATA));
    groupId = getActivity().getIntent().getStringExtra(BUNDLE_KEY_GROUPID);
    isAdmin = getActivity().getIntent().getStringExtra(BUNDLE_KEY_IS_ADMIN);
    if ("true".equals(isAdmin)) {
      view.findViewById(R.id.edit_notice_container)
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              GroupEditModel
                  tabMemberEditModel = new GroupEditModel();
              tabMemberEditModel.canNotice = "true";
              // Reads the content from the notice object parsed when the view was created, so the
              // editor starts from that snapshot.
              tabMemberEditModel.groupAnnounce = noticeData.getString("content");
              tabMemberEditModel.displayAnnounce = "true";
              GroupContentEditActivity.start(111, groupId, tabMemberEditModel, EditEnum.NOTICE, NoticeDgFragment.this);
            }
          });
    } else {
      view.findViewById(R.id.edit_notice_container).setVisibility(View.GONE);
    }
    mNoticeContentTv = (TextView) view.findViewById(R.id.topic_dg_content);
    mNoticeContentTv.setText(noticeData.getString("content"));
    // Lets long notices scroll inside the text view.
    mNoticeContentTv.setMovementMethod(new ScrollingMovementMethod());
    return view;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is not checked, so returning from the editor in any way, saved or cancelled,
    // still sends the refresh broadcast and closes this screen.
    if (requestCode == 111) {
      LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_refresh_topic_headinfo"));
      getActivity().finish();
    }
  }
}

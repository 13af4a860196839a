/*
 * A bottom dialog showing a titled notice whose body can mention users. getInstance stores a fixed
 * title and a JSON content string in the arguments. onCreateView reads them back, parses the JSON
 * into its "content" text and "atUsers" array, and turns these into AitData for an ExpandLayout
 * sized to the screen width less side margins. The close button dismisses the dialog, and sizing
 * and placement come from BottomDialog.
 */
package com.taobao.homeai.tag.ui.topictag.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.AitDataParser;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.homeai.R;

import com.taobao.homeai.foundation.utils.DensityUtils;

public class TopicTagNoticeDgFragment extends BottomDialog {
    public static transient volatile IpChange $ipChange;

    public static final String BUNDLE_KEY_TITLE = "topic_tag_tip_title";
    public static final String BUNDLE_KEY_CONTENT = "topic_tag_tip_content";

    /**
     * content must be JSON object text with a "content" string and an "atUsers" array, because
     * onCreateView parses it that way. This factory always sets the same fixed announcement title.
     */
    public static TopicTagNoticeDgFragment getInstance(String content) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TopicTagNoticeDgFragment) change.ipc$dispatch("getInstance.(Ljava/lang/String;)Lcom/taobao/homeai/tag/ui/topictag/dialog/TopicTagNoticeDgFragment;",
                    new Object[]{content});
        }
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TITLE, "公告");
        bundle.putString(BUNDLE_KEY_CONTENT, content);
        TopicTagNoticeDgFragment fragment = new TopicTagNoticeDgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, inflater, container, savedInstanceState});
        }
        View view = inflater.inflate(R.layout.fragment_topic_tag_notice, container, false);
        view.findViewById(R.id.ft_dialog_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });

        Bundle bundle = getArguments();

        String title = bundle.getString(BUNDLE_KEY_TITLE);
        TextView tvTitle = view.findViewById(R.id.topic_tag_dg_title);
        tvTitle.setText(title);

        String content = bundle.getString(BUNDLE_KEY_CONTENT);
        // Parses the stored string with fastjson; for example, {"content":"text","atUsers":[]}
        // yields contentStr "text" and an empty atUsers array.
        JSONObject object = JSONObject.parseObject(content);
        String contentStr = object.getString("content");

        JSONArray atUsers = object.getJSONArray("atUsers");

        ExpandLayout tvContent = view.findViewById(R.id.topic_tag_dg_content);

        // When the parser returns null, none of the settings below are applied and the content
        // view keeps its inflated state.
        AitData data = AitDataParser.parseAitData(contentStr, atUsers);

        if (data != null) {
            // The width handed to the layout is the display width minus 40 dp. If dp2px(40f)
            // yields 120 on a 1080-pixel display, the result is 960.
            tvContent.init(getWindowWidth() - DensityUtils.dp2px(40f));
            // Integer.MAX_VALUE is passed as the line limit both here and to setExpand, so these
            // calls put no practical cap on the number of lines.
            tvContent.getExpandableTextView().setMaxLines(Integer.MAX_VALUE);
            tvContent.getExpandableTextView().setAitLinkState(true);
            tvContent.setTextColor(Color.parseColor("#666666"));
            tvContent.setTextSize(13);
            tvContent.setBold(false);
            tvContent.setClickable(true);
            tvContent.setAitBold(true);
            tvContent.setExpand(true, Integer.MAX_VALUE);
            tvContent.needHighLight(true);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setContent(data);
        }

        return view;
    }

    private int getWindowWidth() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getWindowWidth.()I", new Object[]{this})).intValue();
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = windowManager.getDefaultDisplay();
        return disp.getWidth();
    }

    /**
     * This class routes no super calls, so every call ends in an exception: InstantReloadException
     * for any non-null s.
     */
    public static Object ipc$super(TopicTagNoticeDgFragment fragment, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/tag/ui/topictag/dialog/TopicTagNoticeDgFragment"));
    }
}

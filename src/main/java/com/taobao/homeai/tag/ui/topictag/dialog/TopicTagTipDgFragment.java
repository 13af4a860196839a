/*
 * A bottom dialog showing a fixed tip whose text comes from configurable string resources. The
 * title and body are read through ConfigResources, and the mention data comes from a configured
 * JSON array or a built-in fallback. AitDataParser combines the body and mentions into AitData,
 * which is shown in a scrollable ExpandLayout. getInstance gives the fragment an empty argument
 * bundle, which onCreateView does not read. The close button dismisses the dialog, and
 * BottomDialog handles placement and size.
 */
package com.taobao.homeai.tag.ui.topictag.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.AitDataParser;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ConfigResources;

import com.taobao.homeai.foundation.utils.DensityUtils;

public class TopicTagTipDgFragment extends BottomDialog {
    public static transient volatile IpChange $ipChange;

    public static TopicTagTipDgFragment getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TopicTagTipDgFragment) change.ipc$dispatch("getInstance.()Lcom/taobao/homeai/tag/ui/topictag/dialog/TopicTagTipDgFragment;",
                    new Object[0]);
        }
        Bundle bundle = new Bundle();
        TopicTagTipDgFragment fragment = new TopicTagTipDgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, inflater, container, savedInstanceState});
        }
        View view = inflater.inflate(R.layout.fragment_topic_tag_tip, container, false);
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
        String title = ConfigResources.getString(R.string.topic_tag_tip_dg_title);
        TextView tvTitle = view.findViewById(R.id.topic_tag_dg_title);
        tvTitle.setText(title);
        ExpandLayout tvContent = view.findViewById(R.id.topic_tag_dg_content);
        String content = ConfigResources.getString(R.string.topic_tag_tip_dg_content);
        // The Java literal "\\r" is a backslash followed by r, so this removes that two-character
        // text from the body and leaves real carriage returns alone.
        content = content.replace("\\r", "");


        String json = ConfigResources.getString(R.string.topic_tag_tip_dg_content_data_json);
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank config value falls
        // back to the built-in array of three "at" entries, each with a clickUrl and a
        // displayName.
        json = TextUtils.isEmpty(json) ? "[{\"clickUrl\":\"app://m.app.example/userhome?userId=100000000001\",\"displayName\":\"Event Officer\",\"type\":\"at\"},{\"clickUrl\":\"app://m.app.example/userhome?userId=100000000002\",\"displayName\":\"Sample User\",\"type\":\"at\"},{\"clickUrl\":\"app://m.app.example/userhome?userId=100000000002\",\"displayName\":\"Picks\",\"type\":\"at\"}]" : json;
        // parseArray turns the JSON text into the atUsers array that AitDataParser pairs with the
        // body text.
        JSONArray atUsers = JSONArray.parseArray(json);

        AitData data = AitDataParser.parseAitData(content, atUsers);

        if (data != null) {
            // Same layout width as the notice dialog: the display width minus 40 dp, for example
            // 1080 - 120 = 960 pixels if dp2px(40f) gives 120.
            tvContent.init(getWindowWidth() - DensityUtils.dp2px(40f));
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
            // Set last, after setContent, so the text view's movement method is
            // ScrollingMovementMethod when the dialog appears, letting a body taller than the view
            // scroll.
            tvContent.getExpandableTextView().setMovementMethod(new ScrollingMovementMethod());
        }

        return view;
    }

    /**
     * Width of the default display in pixels, used only for the content width above.
     */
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
     * This class routes no super calls, so every call ends in an exception.
     */
    public static Object ipc$super(TopicTagTipDgFragment fragment, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/tag/ui/topictag/dialog/TopicTagTipDgFragment"));
    }
}

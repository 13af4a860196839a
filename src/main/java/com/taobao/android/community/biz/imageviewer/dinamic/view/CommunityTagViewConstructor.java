/*
 * Supplies the dinamic view for a row of community tags: initializeView inflates a layout holding
 * a CommunityTagView, and setAttributes fills it from the "cTags" attribute list. Container
 * spacing and text padding go onto the tag view, while setAttribute copies colours, sizes and
 * image dimensions onto each Tag before it is added. A rebuild happens only when the incoming list
 * differs from the tags already shown, and each rebuild installs a click listener that opens a
 * tag's action URL and reports a "Label" event.
 */
package com.taobao.android.community.biz.imageviewer.dinamic.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.view.CommunityTagView;
import com.taobao.android.community.biz.imageviewer.view.Tag;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AppContextHolder;
import app.media.DpUtils;
import app.media.EvalContext;
import app.media.NumberParser;
import app.media.Services2;
import app.media.Titled;

public class CommunityTagViewConstructor extends DinamicViewConstructor {

    public static transient volatile IpChange $ipChange;
    public static final String VIEW_IDENTIFIER_COMUNITY_TAG = "CommunityTag";

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        // Inflated with a null parent, so the layout root gets no LayoutParams from its XML;
        // setAttributes therefore checks for null before forcing full width and wrapped height.
        return LayoutInflater.from(context).inflate(R.layout.layout_community_tag, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAttributes(final View view, Map<String, Object> attributes, ArrayList<String> names, EvalContext context) {
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Nothing is done unless "cTags" is among the changed attribute names, and the cast
        // assumes its value is a List of Tag.
        if (names.contains("cTags")) {
            List<Tag> tags = (List<Tag>)attributes.get("cTags");
            CommunityTagView tagView = (CommunityTagView)view.findViewById(R.id.tag_view);
            if (tagView != null && tags != null) {
                //打标跟换了tags更新时去掉再添加一次
                if (!tags.equals(tagView.getTags())) {
                    tagView.removeAll();
                } else {
                    return;
                }

                //设置内部间隔
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tagView.getLayoutParams();
                // containerYPadding is read only when containerXPadding is present; both are
                // converted from dp to pixels, so "8" gives dpToPx(8) on left and right, and the Y
                // value is used on top and bottom.
                if (lp != null && attributes.containsKey("containerXPadding")) {
                    int xPadding = DpUtils.dpToPx(NumberParser.parseInt((String)attributes.get("containerXPadding")));
                    int yPadding = DpUtils.dpToPx(NumberParser.parseInt((String)attributes.get("containerYPadding")));
                    lp.setMargins(xPadding, yPadding, xPadding, yPadding);
                    tagView.setLayoutParams(lp);
                }
                //设置左右内部间隔
                if (attributes.containsKey("containerXGap")) {
                    tagView.setTagMargin(NumberParser.parseInt((String)attributes.get("containerXGap")));
                }
                //设置上下内部间隔
                if (attributes.containsKey("containerYGap")) {
                    tagView.setLineMargin(NumberParser.parseInt((String)attributes.get("containerYGap")));
                }
                if (attributes.containsKey("leftPadding")) {
                    tagView.setTextPaddingLeft(NumberParser.parseInt((String)attributes.get("leftPadding")));
                }
                if (attributes.containsKey("rightPadding")) {
                    tagView.setTextPaddingRight(NumberParser.parseInt((String)attributes.get("rightPadding")));
                }

                for (int i = 0; i < tags.size(); i++) {
                    Tag tag = tags.get(i);
                    // Each Tag from the attribute list is styled in place with the same shared
                    // attributes before being handed to the view.
                    setAttribute(attributes, tag);
                    tagView.addTag(tag);
                }

                // Set on every rebuild, replacing the earlier listener; the view captured here
                // supplies the context checked for Titled at click time.
                tagView.setOnTagClickListener(new CommunityTagView.TagClickListener() {
                    @Override
                    public void onTagClick(Tag tag, int position) {
                        try {
                            // Navigation uses the application context from AppContextHolder and is
                            // skipped for an empty or null action URL, but tracking below still
                            // runs; any exception is caught and printed so a click cannot crash
                            // the page.
                            if (!TextUtils.isEmpty(tag.getActionUrl())) {
                                Services2.getNavigator().openPage(AppContextHolder.get(), tag.getActionUrl());
                            }

                            if (view.getContext() instanceof Titled) {
                                HashMap<String, String> truckArgs = new HashMap<String, String>();
                                truckArgs.put("id", tag.getId());
                                Services2.getTracker().trackEvent(((Titled)view.getContext()).getPageName(), "Label", truckArgs);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });

            }
        }

    }

    /**
     * Applies the optional style attributes to one tag, each only when its key is present.
     * Color.parseColor throws on an unknown colour string, and the single catch then skips every
     * later attribute for that tag while keeping the earlier ones; the tag is still added
     * afterwards.
     */
    private void setAttribute(Map<String, Object> attributes, Tag tag) {
        try {
            if (attributes.containsKey("backgroundColor")) {
                tag.setBackgroundColor(Color.parseColor((String)attributes.get("backgroundColor")));
            }

            if (attributes.containsKey("selectedBackgroundColor")) {
                tag.setSelectedBackgroundColor(Color.parseColor((String)attributes.get("selectedBackgroundColor")));
            }

            if (attributes.containsKey("labelColor")) {
                tag.setTagTextColor(Color.parseColor((String)attributes.get("labelColor")));
            }

            if (attributes.containsKey("selectedLabelColor")) {
                tag.setSelectedTagTextColor(Color.parseColor((String)attributes.get("selectedLabelColor")));
            }

            if (attributes.containsKey("labelFont")) {
                tag.setTagTextSize(NumberParser.parseFloat((String)attributes.get("labelFont")));
            }

            // Only cornerRadius and bolderWidth are converted from dp to pixels here; font size,
            // element height, gap and image sizes are set as parsed.
            if (attributes.containsKey("cornerRadius")) {
                tag.setRadius(DpUtils.dpToPx(NumberParser.parseFloat((String)attributes.get("cornerRadius"))));
            }

            if (attributes.containsKey("bolderWidth")) {
                tag.setTagBorderWidth(DpUtils.dpToPx(Float.parseFloat((String)attributes.get("bolderWidth"))));
            }

            if (attributes.containsKey("elementHeight")) {
                tag.setElementHeight(NumberParser.parseInt((String)attributes.get("elementHeight")));
            }

            if (attributes.containsKey("xGap")) {
                tag.setxGap(NumberParser.parseInt((String)attributes.get("xGap")));
            }

            if (attributes.containsKey("leftImageWidth")) {
                tag.setLeftImageWidth(NumberParser.parseInt((String)attributes.get("leftImageWidth")));
            }

            if (attributes.containsKey("leftImageHeight")) {
                tag.setLeftImageHeight(NumberParser.parseInt((String)attributes.get("leftImageHeight")));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

/*
 * Shows one post card in the search results: a picture area, a title, the author's avatar and
 * name, a tag icon and title, and a read count. bindData chooses one of two picture layouts from
 * componentName and cardAttributes, then fills the shared text views, reports exposure and sets
 * the click listener. drawImageText shows one 16:9 picture above a colored strip that holds up to
 * two attribute lines. drawMultilImage shows one to three pictures and hides the strip. Picture
 * heights derive from picWidth, which init computes once. setRadius rounds the top corners of the
 * first visible picture and the bottom corners of the last.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchArticleBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.homeai.view.widgets.RoundRectFeature;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class UserImageTextItem extends BaseSearchItem<SearchArticleBean> {
  private TUrlImageView imHead1;
  private TUrlImageView imHead2;
  private TUrlImageView imHead3;
  private TUrlImageView imUser;
  private TUrlImageView imTag;
  private TextView tvName;
  private TextView tagTitle;
  private TextView tvTitle;
  private TextView tvSee;
  private TextView attr1;
  private TextView attr2;
  private View viewHeadBottom;
  /**
   * Corner radius of 4 dp converted to pixels in init. It is used for every rounded corner in
   * setRadius.
   */
  private int defaltRadius = 0;
  /**
   * Card width in pixels: the screen width minus 60 dp, halved. For example, a 1080 px screen at
   * density 3 gives (1080 - 180) / 2 = 450.
   */
  private int picWidth = 0;

  public UserImageTextItem(@NonNull Context context) {
    this(context, null);
  }

  public UserImageTextItem(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UserImageTextItem(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Every constructor path reaches this one, so init, and with it the picWidth computation, runs
    // once per instance.
    init(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_search_user_image_text_layout;
  }

  @Override
  public void init(@NonNull Context context) {
    defaltRadius = DensityUtils.dipToPx(context, 4);
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    // The metrics are filled only when the window service is available.
    if (wm != null) {
      wm.getDefaultDisplay().getMetrics(outMetrics);
    }
    // Two cards per row, with 60dp of total horizontal spacing
    picWidth = (outMetrics.widthPixels - DensityUtil.dip2px(context, 60)) / 2;
    imHead1 = (TUrlImageView) findViewById(R.id.im_head1);
    imHead2 = (TUrlImageView) findViewById(R.id.im_head2);
    imHead3 = (TUrlImageView) findViewById(R.id.im_head3);
    imUser = (TUrlImageView) findViewById(R.id.im_user);
    imTag = (TUrlImageView) findViewById(R.id.im_tag);
    tvName = (TextView) findViewById(R.id.tv_name);
    viewHeadBottom = findViewById(R.id.view_head_bottom);
    attr1 = (TextView) findViewById(R.id.attr1);
    attr2 = (TextView) findViewById(R.id.attr2);
    tagTitle = (TextView) findViewById(R.id.tv_tag);
    tvSee = (TextView) findViewById(R.id.tv_see);
    tvTitle = (TextView) findViewById(R.id.tv_title);
  }

  @Override
  public void bindData(final SearchArticleBean bean, int position) {
    // A null bean returns before anything changes, so the row keeps the previous bind's content
    // and click listener.
    if (bean == null) {
      return;
    }
    // Only user_image_text with at least one card attribute uses the attribute layout. Every other
    // case, unknown component names included, falls back to the multi-picture layout.
    if ("user_image_text".equals(bean.componentName)) {
      if (bean.cardAttributes != null && bean.cardAttributes.size() > 0) {
        // drawImageText reads cardAttributes.get(0) without checking, so it is reached only after
        // the non-empty test above.
        drawImageText(bean);
      } else {
        drawMultilImage(bean);
      }
    } else if ("user_multi_image_text".equals(bean.componentName)) {
      drawMultilImage(bean);
    } else {
      drawMultilImage(bean);
    }
    // With no author, the avatar and name are cleared.
    if (bean.author != null) {
      // The author fields are written on both branches, so a recycled card never keeps a previous
      // author.
      imUser.setImageUrl(bean.author.avatar);
      tvName.setText(bean.author.displayName);
    } else {
      imUser.setImageUrl(null);
      tvName.setText("");
    }
    imTag.setImageUrl(bean.tagIcon);
    tagTitle.setText(bean.tagTitle);
    tvTitle.setText(bean.title);
    tvSee.setText(bean.readNum);

    // There is no tab distinction here: every post uses the Contents block. For example, post "p9"
    // ends the spm with "Contents.p9".
    final String spm = "Page_iHomeAPP_SearchResult.12881997.Contents." + bean.postId;
    final Map<String, String> params = new HashMap<>();
    params.put("spm", spm);
    TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", "Contents", params);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "Contents", params);
        // The spm is joined with "&", so clickUrl is expected to already contain a query.
        Nav.from(v.getContext()).toUri(bean.clickUrl + "&spm=" + spm);
      }
    });
  }

  private void drawImageText(SearchArticleBean bean) {
    // This layout shows only the first picture, so the other two views are hidden.
    imHead1.setVisibility(VISIBLE);
    imHead2.setVisibility(GONE);
    imHead3.setVisibility(GONE);
    viewHeadBottom.setVisibility(VISIBLE);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imHead1.getLayoutParams();
    // With no pictures, imHead1 keeps the height, corners and image from an earlier bind.
    if (bean.pics != null && bean.pics.size() > 0) {
      SearchArticleBean.Pics pic = bean.pics.get(0);
      // 0.5625 is 9/16, a 16:9 picture. For picWidth 450 the height is 253.125, truncated to 253.
      layoutParams.height = (int) (picWidth * 0.5625f);
      imHead1.setLayoutParams(layoutParams);
      // Only the top corners are rounded; the bottom stays square where the picture meets the
      // strip.
      setRadius(imHead1, true, false);
      imHead1.setImageUrl(pic.image);
    }
    // The cast requires the strip's background to be a GradientDrawable. It is recolored with
    // bgColor, or #706C6E when that is empty. Color.parseColor throws IllegalArgumentException on
    // an unparseable string.
    GradientDrawable drawable = (GradientDrawable) viewHeadBottom.getBackground();
    if (drawable != null) {
      drawable.setColor(Color.parseColor(TextUtils.isEmpty(bean.bgColor)?"#706C6E":bean.bgColor));
    }
    viewHeadBottom.setVisibility(VISIBLE);
    // With a single attribute, attr2 is cleared.
    if (bean.cardAttributes.size() >= 2) {
      attr2.setText(bean.cardAttributes.get(1));
    } else {
      attr2.setText("");
    }
    // For example, attributes ["A","B","C"] show A and B; entries after the second are not
    // displayed.
    attr1.setText(bean.cardAttributes.get(0));
  }

  private void drawMultilImage(SearchArticleBean bean) {
    // The strip is hidden for every picture count. With null pics nothing else is touched, so the
    // image views keep their last state.
    viewHeadBottom.setVisibility(GONE);
    if (bean.pics == null) {
      return;
    }
    // An empty list matches no branch, which leaves all three image views unchanged.
    int size = bean.pics.size();
    if (size == 1) {
      LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imHead1.getLayoutParams();
      // A single picture takes the 16:9 height and has all four corners rounded. Heights, corners
      // and visibility are reset for all three views.
      layoutParams1.height = (int) (picWidth * 0.5625f);
      imHead1.setLayoutParams(layoutParams1);
      setRadius(imHead1, true, true);
      setRadius(imHead2, false, false);
      setRadius(imHead3, false, false);
      imHead1.setImageUrl(bean.pics.get(0).image);
      imHead1.setVisibility(VISIBLE);
      imHead2.setVisibility(GONE);
      imHead3.setVisibility(GONE);
    } else if (size == 2) {
      LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imHead1.getLayoutParams();
      LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imHead2.getLayoutParams();
      // With two or more pictures, each picture's height is half the card width, for example 225
      // px when picWidth is 450.
      layoutParams1.height = picWidth / 2;
      layoutParams2.height = picWidth / 2;
      imHead1.setLayoutParams(layoutParams1);
      imHead2.setLayoutParams(layoutParams2);
      setRadius(imHead1, true, false);
      // The first picture carries the top rounding and the last the bottom, so together they read
      // as one rounded block. The hidden imHead3 is reset to square.
      setRadius(imHead2, false, true);
      setRadius(imHead3, false, false);
      imHead1.setImageUrl(bean.pics.get(0).image);
      imHead2.setImageUrl(bean.pics.get(1).image);
      imHead1.setVisibility(VISIBLE);
      imHead2.setVisibility(VISIBLE);
      imHead3.setVisibility(GONE);
    } else if (size >= 3) {
      LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imHead1.getLayoutParams();
      LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imHead2.getLayoutParams();
      LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imHead3.getLayoutParams();
      layoutParams1.height = picWidth / 2;
      layoutParams2.height = picWidth / 2;
      layoutParams3.height = picWidth / 2;
      imHead1.setLayoutParams(layoutParams1);
      imHead2.setLayoutParams(layoutParams2);
      imHead3.setLayoutParams(layoutParams3);
      setRadius(imHead1, true, false);
      setRadius(imHead2, false, false);
      setRadius(imHead3, false, true);
      imHead1.setImageUrl(bean.pics.get(0).image);
      imHead2.setImageUrl(bean.pics.get(1).image);
      imHead3.setImageUrl(bean.pics.get(2).image);
      imHead1.setVisibility(VISIBLE);
      imHead2.setVisibility(VISIBLE);
      imHead3.setVisibility(VISIBLE);
    }
  }

  // Rounds the top and/or bottom corners of the image.
  private void setRadius(TUrlImageView imHide, boolean top, boolean bottom) {
    // A null view is ignored.
    if (imHide == null) {
      return;
    }
    // An existing feature is reused, so repeated binds do not add more features to the same view.
    RoundRectFeature roundRectFeature = (RoundRectFeature) imHide.findFeature(RoundRectFeature.class);
    if (roundRectFeature == null) {
      roundRectFeature = new RoundRectFeature();
      imHide.addFeature(roundRectFeature);
    }
    // The two top corners share one setting and the two bottom corners another. For example,
    // setRadius(v, true, false) gives 4 dp top corners and square bottom corners.
    if (top) {
      roundRectFeature.setRightTopRadius(defaltRadius);
      roundRectFeature.setLeftTopRadius(defaltRadius);
    } else {
      roundRectFeature.setRightTopRadius(0);
      roundRectFeature.setLeftTopRadius(0);
    }
    if (bottom) {
      roundRectFeature.setLeftBottomRadius(defaltRadius);
      roundRectFeature.setRightBottomRadius(defaltRadius);
    } else {
      roundRectFeature.setLeftBottomRadius(0);
      roundRectFeature.setRightBottomRadius(0);
    }
  }
}

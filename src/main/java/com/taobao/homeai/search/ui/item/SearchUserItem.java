/*
 * Shows one user row in the search results: an avatar, a display name, a follower count, and for
 * designers a badge image fetched at runtime and drawn to the right of the name. bindData fills
 * the views, starts or cancels the badge fetch, reports an exposure event, and sets a click
 * listener that reports a click and opens the user's home page with the spm attached. badgeRequest
 * is the token shared between bindData and the asynchronous success callback. Each bind replaces
 * or clears it, so a success result from an earlier bind finds a different token and leaves the
 * recycled row alone.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchUserBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.Globals;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

import app.media.ErrorEvent2;
import app.media.ImageSuccessEvent;
import app.media.ResultListener;

public class SearchUserItem extends BaseSearchItem<SearchUserBean> {
  private TUrlImageView imHead;
  private TextView tvName;
  private TextView tvFans;
  /**
   * Identity token of the newest badge fetch, or null when the bound user is not a designer. The
   * success listener compares it by reference.
   */
  private Object badgeRequest;

  public SearchUserItem(@NonNull Context context) {
    this(context, null);
  }

  public SearchUserItem(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchUserItem(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // All constructors chain here, so the view lookups in init happen once, after super.
    init(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_search_user_layout;
  }

  @Override
  public void init(@NonNull Context context) {
    imHead = (TUrlImageView) findViewById(R.id.im_head);
    tvName = (TextView) findViewById(R.id.tv_name);
    tvFans = (TextView) findViewById(R.id.tv_fans);
  }

  @Override
  public void bindData(final SearchUserBean bean, int position) {
    imHead.setImageUrl(bean.avatar);
    tvName.setText(bean.displayName);
    // The follower line is always shown. For example, fansCount 120 reads "120关注".
    tvFans.setText(String.format("%s关注", bean.fansCount));
    if (bean.designer) {
      // The badge address is read from the config service under group "Search", key
      // "designerIconUrl", with the built-in address as the default.
      String designerIconUrl = OrangeConfig.getInstance().getConfig("Search", "designerIconUrl",
          "https://cdn.shop.example/designer-icon.png");
      initTags(tvName, designerIconUrl);
    } else {
      // Clearing the token turns any pending badge success from an earlier bind into a no-op.
      // Removing the drawables at once drops a previous designer's badge from a recycled row.
      badgeRequest = null;
      tvName.setCompoundDrawables(null, null, null, null);
    }
    // ColumnUsers is used in the all-results tab and TabUsers otherwise. The value is both the
    // event argument and part of the spm, together with userId.
    final String tabName = bean.isInAllTab ? "ColumnUsers" : "TabUsers";
    final String spm = "Page_iHomeAPP_SearchResult.12881997." + tabName + "." + bean.userId;
    final Map<String, String> params = new HashMap<>();
    params.put("spm", spm);
    params.put("user_id", bean.userId);
    TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", tabName, params);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", tabName, params);
        // The destination is built from userId, not from a server-supplied URL, so navigation only
        // needs userId.
        Nav.from(v.getContext()).toUri("app://m.shop.example/userhome?userId=" + bean.userId + "&spm=" + spm);
      }
    });
  }

  // Loads the designer badge and shows it to the right of the given text view.
  private boolean initTags(final TextView tagView, final String iconUrl) {
    final Context appContext = Globals.getApplication().getApplicationContext();
    // A new object per call serves as this fetch's token. Storing it in badgeRequest marks this
    // fetch as the current one.
    final Object request = new Object();
    badgeRequest = request;
    com.taobao.phenix.intf.b.g().a(appContext).a(iconUrl).succListener(new ResultListener<ImageSuccessEvent>() {
      @Override
      public boolean onHappen(ImageSuccessEvent event) {
        return applyDrawable(event);
      }

      public boolean applyDrawable(final ImageSuccessEvent event) {
        // A later bind has replaced or cleared the token, so this image belongs to another bean
        // and the view is not touched.
        if (badgeRequest != request) {
          return true;
        }
        Drawable drawable = event.getDrawable();
        if (drawable != null) {
          // The badge is fixed at 47 by 15 dp, about 94 by 30 px at density 2, with 5 dp of
          // padding from the text.
          drawable.setBounds(0, 0, DensityUtil.dip2px(appContext, 47),
              DensityUtil.dip2px(appContext, 15));
          tagView.setCompoundDrawables(null, null, drawable, null);
          tagView.setCompoundDrawablePadding(DensityUtil.dip2px(appContext, 5));
        } else {
          // A success without a drawable still clears the badge rather than leaving an older one
          // in place.
          tagView.setCompoundDrawables(null, null, null, null);
        }
        return true;
      }
    }).failListener(new ResultListener<ErrorEvent2>() {
      @Override
      public boolean onHappen(ErrorEvent2 event) {
        return clearDrawables(event);
      }

      public boolean clearDrawables(final ErrorEvent2 event) {
        // A failed fetch leaves the name without compound drawables. The token is not checked on
        // this path.
        tagView.setCompoundDrawables(null, null, null, null);
        return false;
      }
    }).fetch();
    // The result is always true, and bindData does not read it.
    return true;
  }

}

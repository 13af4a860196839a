/*
 * Shows one topic row in the search results: a logo, a name and, when present, a count of people
 * currently discussing. bindData fills the views, reports an exposure event, and sets a click
 * listener that reports a click and then navigates. The spm string is built once per bind from the
 * tab and group id. The exposure event, the click event and the navigation query all share it.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchGroupBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class SearchTopicItem extends BaseSearchItem<SearchGroupBean> {
  private TUrlImageView imHead;
  private TextView tvName;
  private TextView tvFans;

  public SearchTopicItem(@NonNull Context context) {
    this(context, null);
  }

  public SearchTopicItem(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchTopicItem(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Every constructor path ends here, so init runs exactly once per instance, after the base
    // constructor.
    init(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_search_topic_layout;
  }

  @Override
  public void init(@NonNull Context context) {
    imHead = (TUrlImageView) findViewById(R.id.im_head);
    tvName = (TextView) findViewById(R.id.tv_name);
    tvFans = (TextView) findViewById(R.id.tv_fans);
  }

  @Override
  public void bindData(final SearchGroupBean bean, int position) {
    imHead.setImageUrl(bean.groupLogoImgUrl);
    tvName.setText(bean.groupName);
    // A null or empty activeNum hides the count line. The else branch makes it visible again when
    // a recycled row gets a bean that has a count.
    if (TextUtils.isEmpty(bean.activeNum)) {
      tvFans.setVisibility(GONE);
    } else {
      // For example, activeNum "35" is shown as "35人正在讨论".
      tvFans.setText(String.format("%s人正在讨论", bean.activeNum));
      tvFans.setVisibility(VISIBLE);
    }
    final String tabName = bean.isInAllTab ? "ColumnTopics" : "TabTopics";
    // For example, group "g1" in the all-results tab gives
    // "Page_iHomeAPP_SearchResult.12881997.ColumnTopics.g1".
    final String spm = "Page_iHomeAPP_SearchResult.12881997." + tabName + "." + bean.groupId;
    final Map<String, String> params = new HashMap<>();
    params.put("spm", spm);
    params.put("topic_id", bean.groupId);
    params.put("spm", spm);
    TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", tabName, params);
    // The listener is replaced on every bind, so a recycled row opens its current bean. It
    // captures the same params map that the exposure event used.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", tabName, params);
        // The spm is appended with "&", so clickUrl is expected to already carry a query string.
        Nav.from(v.getContext()).toUri(bean.clickUrl + "&spm=" + spm);
      }
    });
  }
}

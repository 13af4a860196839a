/*
 * Renders one article search result. init caches the child views. bindData then sizes the cover
 * from the screen width, fills in the author, title and read count, logs an exposure event and
 * installs a click handler. The exposure and click events share one parameter map, and the click
 * navigates to clickUrl with the same spm value appended.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchArticleBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class SearchArticleItem extends BaseSearchItem<SearchArticleBean> {

    public static transient volatile IpChange $ipChange;

    private TUrlImageView imHead;
    private TUrlImageView imUser;
    private TextView tvName;
    private TextView tvSee;
    private TextView tvTitle;

    public SearchArticleItem(@NonNull Context context) {
        this(context, null);
    }

    public SearchArticleItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every construction path calls init after the
     * superclass constructor.
     */
    public SearchArticleItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            return ((Number)ipChange.ipc$dispatch("getLayoutId.()I", objArr)).intValue();
        }

        return R.layout.item_search_article_layout;
    }

    @Override
    public void init(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, context};
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", objArr);
            return;
        }

        imHead = (TUrlImageView)findViewById(R.id.im_head);
        imUser = (TUrlImageView)findViewById(R.id.im_user);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvSee = (TextView)findViewById(R.id.tv_see);
        tvTitle = (TextView)findViewById(R.id.tv_title);

    }

    @Override
    public void bindData(final SearchArticleBean bean, final int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, bean, index};
            ipChange.ipc$dispatch("bindData.(Lcom/taobao/homeai/search/ui/bean/SearchArticleBean;I)V", objArr);
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imHead.getLayoutParams();
        // If the window service is unavailable, outMetrics keeps its defaults and width stays 0.
        WindowManager wm = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }

        int width = outMetrics.widthPixels;
        // Only the first picture is used; with no pics the cover keeps whatever height and image
        // it already had.
        if (bean.pics != null && bean.pics.size() > 0) {
            SearchArticleBean.Pics pics = bean.pics.get(0);
            // keep the cover's height/width ratio between 9:16 and 16:9
            float imgHeight = ((float)pics.height) / ((float)pics.width);
            if (imgHeight > 16.0f / 9.0f) {
                imgHeight = 16.0f / 9.0f;
            } else if (imgHeight < 9.0f / 16.0f) {
                imgHeight = 9.0f / 16.0f;
            }

            // Cover height is half of (screen width minus 60 dp) times the clamped ratio. On a
            // 1080 px screen where 60 dp is 180 px, a 1000x2000 cover (ratio 2.0, clamped to 16/9)
            // gets 450 * 1.778 = 800 px. A 1000x400 cover (0.4, raised to 9/16) gets 253 px.
            layoutParams.height = (int)((width - DensityUtil.dip2px(context, 60)) / 2 * imgHeight);
            imHead.setLayoutParams(layoutParams);

            imHead.setImageUrl(pics.image);
        }
        if (bean.author != null) {
            imUser.setImageUrl(bean.author.avatar);
            tvName.setText(bean.author.displayName);
        } else {
            imUser.setImageUrl(null);
            tvName.setText("");
        }

        tvTitle.setText(bean.content);
        tvSee.setText(bean.readNum);
        final String spm = "Page_iHomeAPP_SearchResult.12881997.Contents." + bean.postId;
        final Map<String, String> trackParams = new HashMap<>();
        trackParams.put("spm", spm);
        trackParams.put("type", bean.contentType);
        trackParams.put("content_id", bean.postId);
        // index is zero-based, so the first row is reported as "1".
        trackParams.put("index", String.valueOf(index + 1));
        TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", "Contents", trackParams);

        // Replaces any earlier listener; bean, spm and trackParams are captured from this bind
        // call.
        setOnClickListener(new OnClickListener() {

            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    Object[] objArr = {this, v};
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", objArr);
                    return;
                }

                TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "Contents",
                    trackParams);
                // Joins with '&', so spm reads as an extra query parameter only when clickUrl
                // already has a query part.
                Nav.from(v.getContext()).toUri(bean.clickUrl + "&spm=" + spm);
            }
        });
    }

    /**
     * Always throws InstantReloadException naming the method and its hash code.
     */
    public static Object ipc$super(SearchArticleItem item, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/ui/item/SearchArticleItem"));
    }
}

/*
 * Footer row that shows loading, retry or no-more-data text according to the bean's integer state.
 * bindData stores the state in mLoadState, which the text's click listener reads: only in state 1
 * does a tap ask the hosting context, when it implements SearchActionListener, to loadMore.
 * bindData also posts a check that hides the whole footer when its bottom edge sits above three
 * quarters of the screen height. Only the three-argument constructor calls init here; the other
 * two go straight to the superclass.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchActivity;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.ui.bean.SearchLoadBean;

public class SearchLoadItem extends BaseSearchItem<SearchLoadBean> {
    private ProgressBar pbLoading;
    private TextView tvState;

    /**
     * Last bound state: 0 loading, 1 retry, 2 no more data; written by bindData and read by the
     * click listener.
     */
    private int mLoadState;

    public SearchLoadItem(@NonNull Context context) {
        super(context);
    }

    public SearchLoadItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchLoadItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void init(@NonNull final Context context) {
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in states other than 1 are ignored, and nothing happens when the context is
                // not a SearchActionListener.
                if (mLoadState == 1 && context instanceof SearchHelper.SearchActionListener) {
                    ((SearchHelper.SearchActionListener) context).loadMore();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_load_layout;
    }

    @Override
    public void bindData(SearchLoadBean bean, int position) {
        mLoadState = bean.state;

        // Runs before the switch, but its work is deferred by post, so the visibility change lands
        // after the texts are set.
        checkBottomState();

        // Any state other than 0, 1 or 2 leaves the progress bar and text as they were.
        switch (bean.state) {
            case 0: {
                pbLoading.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.str_search_loading);
            }
            break;

            case 1: {
                pbLoading.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.str_search_errretry);
            }
            break;

            case 2: {
                pbLoading.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.str_srarch_nomoredata);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 列表底部位置未达到屏幕高度 3/4 时隐藏底部加载状态
     */
    private void checkBottomState() {
        // Outside a BaseSearchActivity the footer's visibility is never changed by this check.
        if (!(context instanceof BaseSearchActivity)) return;

        // Posting waits until the view has been laid out, so getBottom reflects its real position.
        post(new Runnable() {
            @Override
            public void run() {
                // On a 1920px screen the threshold is 1920 * 3 / 4 = 1440: a bottom of 1000 hides
                // the footer, 1500 shows it, and a bottom of 0 also shows it.
                if (getBottom() == 0 || getBottom() >= getScreenHeight(getContext()) * 3 / 4) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the default display's height in pixels, or 0 when no WindowManager is available.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }
}

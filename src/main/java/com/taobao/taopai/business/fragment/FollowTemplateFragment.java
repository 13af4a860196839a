/*
 * Shows recording templates in two linked views, a ViewPager of previews and a DiscreteScrollView
 * strip, and reports which one the user picks. When the view is created, templates already in the
 * list are rendered at once. Otherwise a request is sent with the stored ids, and its success
 * callback renders the returned list. Errors remove the fragment without animation and show a
 * toast. Moving either view moves the other, and the last selected page index is what the confirm
 * button hands to the action listener. Playback in the pager adapter follows resume, pause and
 * destroy.
 */
package com.taobao.taopai.business.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taobao.homeai.R;
import com.taobao.taopai.business.request.base.DataCallback2;
import com.taobao.taopai.business.request.buyershow.RecorderTemplate;
import com.taobao.taopai.business.request.buyershow.RecorderTemplateBusiness;
import com.taobao.taopai.business.request.buyershow.RecorderTemplateData;
import com.taobao.taopai.business.request.buyershow.RecorderTemplateParams;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.social.widget.discretescrollview.DiscreteScrollView;
import com.taobao.taopai.social.widget.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.taopai.business.util.DensityUtil2;

public class FollowTemplateFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
    AdapterView.OnItemClickListener {

    private RecorderTemplateBusiness mBusiness;
    private ProgressBar mProgressBar;
    private View mContentView;
    private DiscreteScrollView mDiscreteScrollView;
    private ViewPager mViewPager;
    /**
     * Id string sent with the template request; setIds skips empty input, so an earlier non-empty
     * value is kept.
     */
    private String mIds;
    private String ERROR_MSG = "跟拍模板加载失败，请重试";
    private TemplatePagerAdapter mTemplateAdapter;
    /**
     * Starts as an empty list and is replaced by the response module; initView uses its emptiness
     * to decide between requesting and rendering directly.
     */
    private List<RecorderTemplate> mTemplates;
    private DiscreteAdapter mDiscreteAdapter;
    /**
     * Set only in onPageSelected; its default of 0 matches the first page that render selects.
     */
    private int mSelectedPosition;
    private LifeCycleListener mLifeCycleListener;
    private OnActionListener mOnActionListener;
    /**
     * When true, the close button only calls onQuit and does not remove the fragment; when false
     * it calls onClose and then removes itself with animation.
     */
    private boolean mDirectlyQuit;

    public FollowTemplateFragment() {

        mTemplates = new ArrayList<>();
        mBusiness = new RecorderTemplateBusiness();
    }

    public void setDirectlyQuit(boolean directlyQuit) {
        mDirectlyQuit = directlyQuit;
    }

    /**
     * Both error paths behave the same: remove without animation, then toast the fixed message.
     */
    private DataCallback2<RecorderTemplateData> mMtopRequestListener = new DataCallback2<RecorderTemplateData>() {
        @Override
        public void onError(MtopResponse msg) {

            finish(false);

            ToastUtil.showToast(getContext(), ERROR_MSG);
        }

        @Override
        public void onSuccess(RecorderTemplateData data) {

            // The response list replaces the field, so a later initView on this instance renders
            // it without a new request.
            mTemplates = data.module;
            render(mTemplates);
        }

        @Override
        public void onFailure(Object msg) {

            finish(false);

            ToastUtil.showToast(getContext(), ERROR_MSG);
        }
    };

    /**
     * Needs initView to have run, since it uses the views found there; both adapters are built
     * from the same list, so an index means the same template in each view.
     */
    private void render(final List<RecorderTemplate> templates) {

        mProgressBar.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);

        mTemplateAdapter = new TemplatePagerAdapter(getContext(), templates);

        mViewPager.setAdapter(mTemplateAdapter);

        // Both views are reset to the first template each time a list is rendered.
        mViewPager.setCurrentItem(0);

        mDiscreteAdapter = new DiscreteAdapter(templates);
        mDiscreteScrollView.setAdapter(mDiscreteAdapter);
        mDiscreteAdapter.setOnItemClickListener(this);

        mDiscreteScrollView.scrollToPosition(0);
    }

    public void setLifeCycleListener(LifeCycleListener lifeCycleListener) {

        mLifeCycleListener = lifeCycleListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {

        mOnActionListener = onActionListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.taopai_social_follow_template_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    /**
     * Only matters before the view is created, because initView reads mIds when it builds the
     * request.
     */
    public void setIds(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        mIds = ids;
    }

    private void initView(View view) {

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        mContentView = view.findViewById(R.id.content);

        view.findViewById(R.id.follow_recorder_button).setOnClickListener(this);

        mDiscreteScrollView = (DiscreteScrollView) view.findViewById(R.id.taopai_discrete_scroll_view);
        mDiscreteScrollView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@NonNull RecyclerView.ViewHolder viewHolder, int adapterPosition) {

                // Together with onPageSelected, this keeps the strip and the pager on the same
                // index whichever one the user moves.
                mViewPager.setCurrentItem(adapterPosition, true);
            }
        });
        mDiscreteScrollView.setSlideOnFling(true);
        mDiscreteScrollView.setItemTransitionTimeMillis(100);
        mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
            .setMinScale(0.8f)
            .build());

        ImageView closeBtn = (ImageView) view.findViewById(R.id.taopai_social_close);
        closeBtn.setOnClickListener(this);
        // Rotates the close icon by 270 degrees.
        ViewCompat.setRotation(closeBtn, 270);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setPageMargin(DensityUtil2.dip2px(getContext(), 19));
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);

        if (mTemplates == null || mTemplates.isEmpty()) {
            RecorderTemplateParams params = new RecorderTemplateParams();
            params.id = mIds;
            // The same callback is both set on the business object and passed to execute.
            mBusiness.setListener(mMtopRequestListener);
            mBusiness.execute(params, mMtopRequestListener);
        } else {
            render(mTemplates);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.taopai_social_close) {
            if (mDirectlyQuit) {
                if (mOnActionListener != null) {
                    mOnActionListener.onQuit();
                }
            } else {
                if (mOnActionListener != null) {
                    mOnActionListener.onClose();
                }
                finish();
            }
        } else if (id == R.id.follow_recorder_button) {
            // Before templates arrive, the adapter is null, so confirming only closes the fragment
            // without reporting a template.
            if (mOnActionListener != null && mTemplateAdapter != null) {
                mOnActionListener.onTemplateConfirmed(mTemplateAdapter.getTemplate(mSelectedPosition));
            }
            finish();
        }
    }

    public void finish() {

        finish(true);
    }

    /**
     * Removes this fragment through the activity's support manager, so the fragment must still be
     * attached; when showAnim is true, only an exit animation is set (0 means no enter animation).
     */
    public void finish(boolean showAnim) {

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (showAnim) {
            transaction.setCustomAnimations(0, R.anim.taopai_fragment_out_bottom);
        }
        transaction.remove(FollowTemplateFragment.this);
        transaction.commit();
    }

    @Override
    public void onResume() {

        super.onResume();
        if (mTemplateAdapter != null) {
            mTemplateAdapter.resumePlayback();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if (mTemplateAdapter != null) {
            mTemplateAdapter.pausePlayback();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Uses mViewPager from initView, so this assumes the view was created.
        mViewPager.removeOnPageChangeListener(this);

        if (mLifeCycleListener != null) {
            mLifeCycleListener.onDestroyed();
        }

        if (mTemplateAdapter != null) {
            mTemplateAdapter.releasePlayback();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        mSelectedPosition = position;

        // Drives the strip to match the pager; the confirm button later reads the stored index.
        mDiscreteScrollView.smoothScrollToPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A tapped strip item moves both views, which also updates mSelectedPosition through
        // onPageSelected.
        mDiscreteScrollView.smoothScrollToPosition(position);
        mViewPager.setCurrentItem(position, true);
    }

    /**
     * Called from onDestroy, after the fragment's own teardown has started.
     */
    public interface LifeCycleListener {

        void onDestroyed();
    }

    /**
     * Receives the close, confirm and quit choices made in onClick; which close callback fires
     * depends on mDirectlyQuit.
     */
    public interface OnActionListener {

        void onClose();

        void onTemplateConfirmed(RecorderTemplate template);

        void onQuit();
    }
}

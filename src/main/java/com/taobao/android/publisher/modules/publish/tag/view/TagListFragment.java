/*
 * Shows a vertical list of tag items in a fragment and swaps between a loading animation, a
 * network error view, an empty-state view and the list, based on a State value set from outside.
 * setState records the requested state. processStateChange draws it only when it differs from
 * oldState, the state last drawn. View creation resets oldState so new views get redrawn, and
 * becoming visible to the user applies the state again. Data must be handed in through setData
 * before the Data state is drawn, because tryShowData copies tagList into the adapter at that
 * moment. Later additions and removals go straight to the adapter, and removing the last item
 * brings up the empty view.
 */
package com.taobao.android.publisher.modules.publish.tag.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.publisher.modules.publish.tag.response.TagItem;
import com.taobao.homeai.R;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.uikit.extend.component.TBErrorView;
import app.core.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class TagListFragment extends Fragment {

    public enum State {
        Loading,
        Error,
        Idle,
        Data
    }

    private RecyclerView mRecyclerView;

    private TagListAdapter mAdapter;

    private FrameLayout mEmptyView;

    private HPAnimationView mHPAnimationView;

    /**
     * Delayed start of the loading animation; kept so that hideLoadingView can cancel it if
     * loading ends within the delay.
     */
    private Runnable mLoadingRunnable;

    /**
     * Set once onViewCreated runs and never reset here; setState checks it so it does not draw
     * before the views exist.
     */
    private boolean isViewCreated = false;

    /**
     * Requested state; it may be ahead of what is on screen until processStateChange runs.
     */
    private State state = State.Idle;

    /**
     * State last drawn; compared with state so that redundant redraws are skipped.
     */
    private State oldState = State.Idle;

    /**
     * Filled by setData and shown when the Data state is drawn; tagRemoved shrinks it, but
     * tagAdded does not grow it.
     */
    private List<TagItem> tagList = new ArrayList<>();

    /**
     * Passed to the adapter only inside tryShowData, so it must be set before the Data state is
     * drawn.
     */
    private long categoryId;

    private View.OnClickListener itemClickListener;

    private View.OnClickListener retryClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_layout_tag_list, container, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.tag_list_rv);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TagListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The new views show nothing yet, so the current state has to be applied to them again.
        oldState = State.Idle;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stops here once the fragment has left its activity and no context is available
                // for the system service.
                if (getContext() == null || isDetached() || !isAdded()) {
                    return ;
                }
                // Once a scroll settles, any active soft keyboard is dismissed using the list's
                // window token.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    InputMethodManager inputManager = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputManager == null) {
                        return ;
                    }
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(recyclerView.getApplicationWindowToken(), 0);
                    }
                }
            }
        });
        mEmptyView = (FrameLayout) root.findViewById(R.id.tag_list_empty_view);
        // Stays hidden until Loading, Error, Data or the empty case shows it; drawing Idle never
        // changes it.
        mEmptyView.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        processStateChange();
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Keeps only a non-empty batch that arrives while tagList is empty, and ignores null or empty
     * input. For example, setData([a,b]) followed by setData([c]) leaves [a,b].
     */
    public void setData(List<TagItem> data) {
        if (data != null && !data.isEmpty() && tagList.isEmpty()) {
            tagList.addAll(data);
        }
    }

    /**
     * Views are updated now only if the view exists. Otherwise the state is applied later, when
     * the view is created or the page becomes visible.
     */
    public void setState(State state) {
        this.state = state;
        if (isAdded() && isViewCreated && getContext() != null) {
            processStateChange();
        }
    }

    public void setOnTagClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    /**
     * Inserts into the adapter at the given position without touching tagList. It does nothing
     * while tagList is empty, so it only has an effect after data has been set.
     */
    public void tagAdded(TagItem postTag, int position) {
        if (tagList == null || tagList.isEmpty() || !isAdded()) {
            return ;
        }
        mAdapter.insertItem(postTag, position);
    }

    /**
     * Removes the item from both the adapter and tagList; when that empties tagList,
     * checkDataEmpty replaces the list with the empty view.
     */
    public void tagRemoved(TagItem postTag) {
        if (tagList == null || tagList.isEmpty() || !isAdded()) {
            return ;
        }
        mAdapter.removeItem(postTag);
        tagList.remove(postTag);
        checkDataEmpty();
    }

    /**
     * Treats a fragment that is not added or is detached as empty, without reading the adapter.
     */
    public boolean isAdapterEmpty() {
        if (!isAdded() || isDetached()) {
            return true;
        }
        return mAdapter.getItemCount() == 0;
    }

    /**
     * Returns the state last drawn, not the one last requested through setState.
     */
    public State getLastState() {
        return oldState;
    }

    /**
     * Redraws only when state differs from oldState, then records the new state as drawn. Idle
     * matches none of the branches, so switching to Idle leaves the previous views on screen but
     * still updates oldState.
     */
    private void processStateChange() {
        if (!isAdded() || isDetached() || getContext() == null) {
            return ;
        }
        if (oldState != state) {
            if (state == State.Loading) {
                // Loading hides the list and clears the container before placing the animation in
                // it.
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.removeAllViews();
                // The animation view is created lazily and reused while it exists; hideLoadingView
                // sets it to null, so the next Loading builds a new one.
                if (mHPAnimationView == null) {
                    mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
                }
                if (mHPAnimationView.getParent() == null) {
                    // A 30 dp square, centred in the container.
                    int size = ScreenUtils2.dpToPx(null, 30.0f);
                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(size, size);
                    flp.gravity = Gravity.CENTER;
                    mEmptyView.addView(mHPAnimationView, flp);
                }
                // Playback starts 100 ms after posting and is skipped if by then the activity is
                // gone or finishing.
                mLoadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mHPAnimationView != null && getActivity() != null && !getActivity().isFinishing()) {
                            mHPAnimationView.playAnimation();
                        }
                    }
                };
                mEmptyView.postDelayed(mLoadingRunnable, 100);
            } else if (state == State.Error) {
                // Error replaces the container content with a network error view tied to
                // retryClickListener, so that listener must be set before this state is drawn.
                hideLoadingView();
                TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), retryClickListener, "");
                mEmptyView.removeAllViews();
                mEmptyView.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else if (state == State.Data) {
                // Data shows the list; tryShowData falls back to the empty view when no items were
                // set.
                hideLoadingView();
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tryShowData();
            }
            oldState = state;
        }
    }

    /**
     * Acts only when tagList is empty. It builds the empty view and makes its last child
     * invisible. If there are at least two children, it shows the second-to-last one and, when
     * that child is a TextView, sets the tag empty tip text, a grey colour and, inside a
     * FrameLayout, centred gravity.
     */
    private void checkDataEmpty() {
        if (tagList == null || getContext() == null || !isAdded()) {
            return ;
        }
        if (tagList.isEmpty()) {
            hideLoadingView();
            TBErrorView emptyView = ErrorViewFactory.emptyView(getContext());
            // Children are counted from the end, so a view with a single child gets only the
            // invisible step and no tip.
            int childCount = emptyView.getChildCount();
            if (childCount > 0) {
                View reloadView = emptyView.getChildAt(childCount - 1);
                reloadView.setVisibility(View.INVISIBLE);
            }
            if (childCount > 1) {
                View tipView = emptyView.getChildAt(childCount - 2);
                tipView.setVisibility(View.VISIBLE);
                if (tipView instanceof TextView) {
                    TextView tipTv = (TextView) tipView;
                    tipTv.setText(getText(R.string.tag_empty_tip));
                    tipTv.setTextColor(Color.parseColor("#666666"));
                    ViewGroup.LayoutParams layoutParams = tipTv.getLayoutParams();
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                        tipTv.setLayoutParams(layoutParams);
                    }
                }
            }
            // The customised view replaces whatever the container holds, and the list is hidden.
            mEmptyView.removeAllViews();
            mEmptyView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a pending state when the page becomes visible, covering states set while the views
     * were not ready; becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isAdded()) {
            return ;
        }
        if (isVisibleToUser) {
            processStateChange();
        }
    }

    /**
     * Pushes the category, the items and the click listener into the adapter, in that order. When
     * there are no items or no adapter, it shows the empty view instead.
     */
    private void tryShowData() {
        if (getContext() == null || isDetached() || !isAdded()) {
            return ;
        }
        if (tagList == null || tagList.isEmpty() || mAdapter == null) {
            checkDataEmpty();
            return ;
        }
        mAdapter.setCategoryId(categoryId);
        mAdapter.replaceItems(tagList);
        mAdapter.setClickListener(itemClickListener);
    }

    /**
     * The animation is cancelled, detached and dropped only while it is attached. The pending
     * delayed start is removed in either case.
     */
    public void hideLoadingView() {
        if (getContext() == null || isDetached() || !isAdded()) {
            return ;
        }
        if (mHPAnimationView != null && mHPAnimationView.getParent() != null) {
            mHPAnimationView.cancelAnimation();
            mEmptyView.removeView(mHPAnimationView);
            // This also hides the container on the way into Error or Data, and each of those sets
            // its visibility again afterwards.
            mEmptyView.setVisibility(View.GONE);
            mHPAnimationView = null;
        }
        mEmptyView.removeCallbacks(mLoadingRunnable);
    }
}

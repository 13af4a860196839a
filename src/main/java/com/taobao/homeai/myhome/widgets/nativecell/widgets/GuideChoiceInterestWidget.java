/*
 * Shows a four-column grid of interest tags for a guide step and submits the user's picks.
 * setInterests loads tags into the InterestAdapter, and the adapter's click handler flips a tag's
 * checked flag. Each change calls checkPositiveBt, so the positive button is enabled only while at
 * least one tag is checked. Pressing it with a selection runs confirmInterest, which sends the
 * checked tag ids through one MtopCallSender at a time. On success it records the step for the
 * user and reports the finish action after a short delay. mChoiceTagBusiness is non-null only
 * while a request is pending.
 */
package com.taobao.homeai.myhome.widgets.nativecell.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.myhome.utils.GuideUtils;
import com.taobao.homeai.view.IHomeTextView;
import com.taobao.homeai.view.HomeToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideChoiceInterestWidget extends GuideBaseWidget {

    private static final int SPAN_COUNT = 4;
    /**
     * Both margins are in dp and are multiplied by screen density before use in the adapter's
     * item-width sum.
     */
    private final int MARGIN_OUTTER_DP = 20;
    private final int MARGIN_INNER_DP = 13;
    private RecyclerView mInterestsRecyclerView;
    private InterestAdapter mInterestAdapter;
    /**
     * Set when a request is sent and cleared in both callbacks, so it also blocks a second submit
     * while the first is in flight.
     */
    private MtopCallSender mChoiceTagBusiness;

    @Override
    public String getActionName() {
        return "action_guide_finish_choice_interest";
    }

    public GuideChoiceInterestWidget(Context context) {
        super(context);
    }

    public GuideChoiceInterestWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideChoiceInterestWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuideChoiceInterestWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * rawDataHashCode identifies the source data; a new value empties the grid before the incoming
     * list is compared, so tags from older data never stay visible.
     */
    public void setInterests(List<InterestTag> tags, int rawDataHashCode) {
        if (rawDataHashCode != mRawDataHash) {
            mInterestAdapter.setTags(new ArrayList<InterestTag>());
            mInterestAdapter.notifyDataSetChanged();
        }
        mRawDataHash = rawDataHashCode;
        // A null list keeps the hash update but leaves the adapter unchanged.
        if (null == tags) {
            return;
        }
        boolean same = true;
        // Tags count as the same when the sizes match and each incoming tag's id is found in the
        // current list, because InterestTag.equals compares only tagId. In that case the current
        // objects and their checked flags are kept.
        if (null == mInterestAdapter || mInterestAdapter.getTags().size() != tags.size()) {
            same = false;
        } else {
            for (InterestTag tag : tags) {
                if (!mInterestAdapter.getTags().contains(tag)) {
                    same = false;
                    break;
                }
            }
        }
        if (same) {
            checkPositiveBt();
            return;
        }
        // The adapter takes this list itself, so later clicks change checked on the caller's
        // objects.
        mInterestAdapter.setTags(tags);
        mInterestAdapter.notifyDataSetChanged();
        resetUI();
        checkPositiveBt();
    }

    @Override
    public View createCustomCard() {
        mInterestsRecyclerView = new RecyclerView(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mInterestsRecyclerView.setLayoutManager(gridLayoutManager);
        mInterestAdapter = new InterestAdapter(getContext());
        mInterestsRecyclerView.setAdapter(mInterestAdapter);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Ten dp of side padding; at density 3 this is 30 px on each side.
        mInterestsRecyclerView.setPadding((int) (displayMetrics.density * 10), 0, (int) (displayMetrics.density * 10), 0);
        mInterestsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                // Positions 0 to 3 form the first row. For example, position 4 gets a top offset
                // of 10 dp, which is 30 px at density 3.
                int position = parent.getChildLayoutPosition(view);
                // no top spacing for the first row
                outRect.top = position < SPAN_COUNT ? 0 : (int) (displayMetrics.density * 10);
            }
        });
        return mInterestsRecyclerView;
    }

    @Override
    public GuideUtils.GuideType getLabelKey() {
        return GuideUtils.GuideType.CHOICE_INTEREST;
    }

    @Override
    public String getUTName() {
        return "GuideInterest";
    }

    @Override
    public void onClickPositiveButton(boolean isChecked) {
        // isChecked comes from the base widget's button state, which checkPositiveBt keeps in step
        // with the selection.
        if (isChecked) {
            // 完成
            confirmInterest();
        } else {
            // With nothing checked, a long toast is shown and no request is sent.
            HomeToast.makeText(getContext(), "有爱，有爱心，先选个爱好吧", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds comma-joined ids and names from the checked tags, sends them, logs a tracking event
     * and starts the button animation.
     */
    private void confirmInterest() {
        String ids = "";
        String names = "";
        if (mInterestAdapter != null) {
            for (InterestTag tag : mInterestAdapter.getTags()) {
                if (tag.checked) {
                    ids += (tag.tagId + ",");
                    names += tag.tagName + ",";
                }
            }
        }
        // Drops the trailing comma; for example, checked ids 5 and 9 give "5,9," and then "5,9".
        // If nothing is checked, both strings stay empty.
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (names.length() > 0) {
            names = names.substring(0, names.length() - 1);
        }
        // a request is already in flight
        if (null != mChoiceTagBusiness) {
            return;
        }
        // The callback clears mChoiceTagBusiness before doing anything else, which lets a later
        // press send again.
        mChoiceTagBusiness = new MtopCallSender("2019092501", new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String msg, boolean fromCache) {
                mChoiceTagBusiness = null;
                showPositiveAnimation(true);
                // Saves the step against the logged-in user id so it is recorded as done.
                GuideUtils.saveGuideType(IHomeLogin.getInstance().getUserId(), GuideUtils.GuideType.CHOICE_INTEREST);
                // The finish notice comes 600 ms after the positive animation starts, which leaves
                // the animation time to show.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyFinish(getActionName(), false);
                        hidePositiveAnimation();
                    }
                }, 600);
            }

            @Override
            public void onFailure(BaseMtopRequest request, String msg, boolean fromCache) {
                mChoiceTagBusiness = null;
                // The failure message from the response is shown as is, and the button goes back
                // to its idle state.
                HomeToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                hidePositiveAnimation();
            }
        }, "homeGuide");
        HashMap params = new HashMap();
        params.put("serviceCode", "new_comer_guide_feedback");
        // taskName is the type string of this widget's guide label, CHOICE_INTEREST.
        params.put("taskName", getLabelKey().getType());
        params.put("taskStatus", "1");
        params.put("interestTagIds", ids);
        mChoiceTagBusiness.send(params, false);

        // The tracking event is named after getUTName, giving "GuideInterestSubmit", and carries
        // the chosen names as type.
        HashMap<String, String> args = new HashMap<>();
        args.put("type", names);
        track(getUTName() + "Submit", args);

        // Called with false while the request is pending; onSuccess calls it again with true.
        showPositiveAnimation(false);
    }

    @Keep
    public static class InterestTag implements Serializable {
        public long tagId;
        public String tagName;
        public String tagIcon;
        public boolean checked;

        @Override
        public boolean equals(Object obj) {
            // Objects that are not InterestTag fall back to Object identity, so a tag never equals
            // another type.
            if (!(obj instanceof InterestTag) || obj == null) {
                return super.equals(obj);
            }
            return this.tagId == ((InterestTag) obj).tagId;
        }
    }

    /**
     * Grid adapter whose item size is worked out once from the screen width in the constructor.
     */
    public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestViewHolder> {
        private List<InterestTag> tags;
        private Context context;
        private DisplayMetrics displayMetrics;
        private int itemWidth;

        public InterestAdapter(Context context) {
            this.context = context;
            tags = new ArrayList<>();
            displayMetrics = context.getResources().getDisplayMetrics();
            // two outer margins and three inner gaps between the columns
            int marginVerticalWidth = (int) (displayMetrics.density * (MARGIN_OUTTER_DP * 2 + MARGIN_INNER_DP * 3));
            // At density 3 and 1080 px width, the margins are 3 × (40 + 39) = 237 px, so each item
            // is (1080 − 237) / 4 = 210 px after integer division.
            itemWidth = (displayMetrics.widthPixels - marginVerticalWidth) / SPAN_COUNT;
        }

        public void setTags(List<InterestTag> tags) {
            this.tags = tags;
        }

        public List<InterestTag> getTags() {
            return tags;
        }

        @Override
        public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item's root layout params come from the
            // RecyclerView rather than the XML.
            View view = LayoutInflater.from(context).inflate(R.layout.my_home_guide_choice_interest_item, null);
            return new InterestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InterestViewHolder holder, int position) {
            holder.nameView.setText(tags.get(position).tagName);
            holder.iconView.setImageUrl(tags.get(position).tagIcon);
            // The check icon and highlight both follow the checked flag, so a rebind after a
            // toggle redraws both.
            holder.checkView.setImageUrl(tags.get(position).checked ? "https://img.cdn.example/tfs/TB1kf3RBeH2gK0jSZFEXXcqMpXa-72-72.png" : "https://img.cdn.example/tfs/TB16AjNCxv1gK0jSZFFXXb0sXXa-200-200.png");
            holder.highlightView.setVisibility(tags.get(position).checked ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check guards against a click on a bound position after setTags has
                    // swapped in a shorter list.
                    if (tags.size() > position) {
                        tags.get(position).checked = !tags.get(position).checked;
                        // Rebinds only this cell, then re-evaluates the button across all tags.
                        notifyItemChanged(position);
                        checkPositiveBt();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        public class InterestViewHolder extends RecyclerView.ViewHolder {

            public ViewGroup headContainer;
            public View highlightView;
            public IHomeTextView nameView;
            public TUrlImageView iconView;
            public TUrlImageView checkView;

            public InterestViewHolder(View itemView) {
                super(itemView);
                headContainer = itemView.findViewById(R.id.my_home_choice_interest_head);
                // The head area is a square of itemWidth pixels, so all four columns stay equal.
                headContainer.getLayoutParams().width = headContainer.getLayoutParams().height = itemWidth;
                highlightView = itemView.findViewById(R.id.my_home_choice_interest_highlight);
                nameView = itemView.findViewById(R.id.my_home_choice_interest_name);
                iconView = itemView.findViewById(R.id.my_home_choice_interest_icon);
                iconView.addFeature(new RoundFeature());
                checkView = itemView.findViewById(R.id.my_home_choice_interest_check);
                // The check mark is 40/148 of the item width; for a 210 px item that is 8400 / 148
                // = 56 px.
                checkView.getLayoutParams().width = checkView.getLayoutParams().height = itemWidth * 40 / 148;
            }
        }
    }

    /**
     * Enables the positive button if any tag is checked and disables it otherwise, including when
     * the list is empty. If the adapter is not yet created, it returns without changing anything.
     */
    private void checkPositiveBt() {
        if (null == mInterestAdapter) {
            return;
        }
        List<InterestTag> tags = mInterestAdapter.getTags();

        boolean finish = false;
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).checked) {
                finish = true;
                break;
            }
        }
        if (finish) {
            enablePositiveBt();
        } else {
            disablePositiveBt();
        }
    }
}

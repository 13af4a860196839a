/*
 * Lets the user pick tags from groups fetched from the data service and returns the picks to the
 * caller. onCreate parses the query parameters of the "URL" extra and subscribes to the fetch. A
 * successful result builds one tag group view per group, and each view reports picks through
 * onTagChanged into selectedTags. The confirm button stays disabled until the number of selected
 * tags equals the number of groups, and its click handler is attached only after a successful
 * load. onDestroy disposes of the fetch subscription.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bean.share.TagResultModel;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.ut.SelectTagTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.UriParams;
import com.taobao.taopai.business.view.share.TagGroupView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

public class ShareVideoTagsActivity extends ShareBaseActivity implements TagGroupView.OnGroupTagChangeListener {
    private DataService dataService;
    private Disposable fetchDisposable;

    private LinearLayout tagContainer;
    private Button confirmButton;
    private TagResultModel tagResult;
    private ArrayList<TagGroupView.GroupTags> selectedTags = new ArrayList<>();
    private ArrayList<TagGroupView.GroupTags> oldTags;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataService = DataService.newInstance(this);
        setContentView(R.layout.taopai_activity_share_video_tags);
        initToolbar(R.id.toolbar_taopai_share_video_tags, R.id.toolbar_taopai_share_video_tags_title, "选择以下分类的标签");
        tagContainer = (LinearLayout) findViewById(R.id.ll_taopai_share_group_tags_container);
        confirmButton = (Button) findViewById(R.id.btn_taopai_share_confirm_tags);
        // Stays disabled until onTagChanged sees as many selected tags as there are groups.
        confirmButton.setEnabled(false);
        if (getIntent() != null && getIntent().getSerializableExtra("taopai_share_old_tags") != null) {
            // These are the previously chosen tags, handed to each group view when the views are
            // built; the field stays null when the extra is absent.
            oldTags = getIntent().getParcelableArrayListExtra("taopai_share_old_tags");
        }
        // Only onTagsLoaded dismisses the progress indicator, so it stays up if there are no
        // extras and no fetch starts.
        showProgress();
        if (getIntent().getExtras() != null) {
            Uri testUri = Uri.parse(getIntent().getExtras().getString("URL", ""));
            Map<String, String> params = UriParams.getQueryParams(testUri);
            fetchDisposable = dataService.fetchWeitaoTag(params)
                    .subscribe(new TagResultConsumer(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SelectTagTracker.TRACKER.enterPage(this, null);
    }

    @Override
    public void onPause() {
        SelectTagTracker.TRACKER.markNextPage(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (fetchDisposable != null) {
            fetchDisposable.dispose();
            fetchDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTagChanged(TagGroupView.GroupTags tag, boolean isAdd) {
        // Ignores a repeated add and the removal of a tag that is not present, so the list holds
        // each tag at most once and its size counts distinct picks.
        if ((isAdd && selectedTags.contains(tag)) || (!isAdd && !selectedTags.contains(tag))) {
            return;
        }
        if (isAdd) {
            selectedTags.add(tag);
        } else {
            selectedTags.remove(tag);
        }
        // With three groups, the button enables on the third distinct pick and disables again when
        // any one of them is removed.
        confirmButton.setEnabled(selectedTags.size() == tagResult.getGroups().size());
    }

    void onTagsLoaded(TagResultModel model, Throwable error) {
        dismissProgress();
        // A failed fetch, or a missing or empty group list, closes the screen without setting a
        // result.
        if (null != error){
            finish();
        } else if (model != null && model.getGroups() != null && model.getGroups().size() != 0) {
            tagResult = model;
            int count;
            count = tagResult.getGroups().size();
            for (int i = 0; i < count; i++) {
                TagGroupView view = new TagGroupView(ShareVideoTagsActivity.this);
                view.setOnGroupTagChangeListener(this);
                view.setData(tagResult.getGroups().get(i), oldTags);
                tagContainer.addView(view);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the group count, using 0 when the result or its groups are null,
                    // then returns the selected tags with RESULT_OK.
                    TPUTUtil.ShareLabel.trackLabelSure(getTagResult() == null ? 0 : (getTagResult().getGroups() == null ? 0 : getTagResult().getGroups().size()));
                    Intent intent = new Intent();
                    if (getSelectedTags() != null) {
                        intent.putParcelableArrayListExtra("video_selected_tags", getSelectedTags());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    // entry point for the tag request callback
    public final void onTagsResult(TagResultModel model, Throwable error) {
        onTagsLoaded(model, error);
    }

    public TagResultModel getTagResult() {
        return tagResult;
    }

    public ArrayList getSelectedTags() {
        return selectedTags;
    }
}

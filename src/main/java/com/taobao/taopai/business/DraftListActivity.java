/*
 * Shows the saved drafts in a list and, once a draft is loaded, opens the publish page with it and
 * waits for a result. The draft manager lists drafts into the adapter through onDraftListLoaded,
 * and sends a loaded draft back through onDraftLoaded.
 */
package com.taobao.taopai.business;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ReturnType;
import com.taobao.taopai.business.draft.DraftAdapter;
import com.taobao.taopai.business.draft.DraftDisplayInfo;
import com.taobao.taopai.business.draft.DraftManager;

import java.util.ArrayList;

import com.taobao.android.nav.Nav;

public class DraftListActivity extends BaseActivity implements DraftManager.DraftListCallback, DraftManager.DraftLoadCallback {

    private DraftManager draftManager;
    private DraftAdapter draftAdapter;

    private RecyclerView recyclerView;
    private View backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the manager already exists during any base-class setup
        // that reaches init.
        draftManager = new DraftManager(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        mTaopaiParams.returnPage = ReturnType.DRAFT;
        setContentView(R.layout.tp_draft_list);
        recyclerView = (RecyclerView) findViewById(R.id.gv_draft_list);
        backButton = findViewById(R.id.img_picker_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });

        // The adapter gets the manager and this activity as its load callback, so a loaded draft
        // comes back through onDraftLoaded.
        draftAdapter = new DraftAdapter(this, draftManager, this);
        recyclerView.setAdapter(draftAdapter);
        // Asynchronous request; onDraftListLoaded receives the list and fills the adapter.
        draftManager.requestDraftList(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        draftManager.close();
    }

    @Override
    public void onBackPressed() {
        // Back dismisses any progress indicator and follows goNext instead of the default back
        // behaviour.
        dismissProgress();
        goNext();
    }

    @Override
    public void onDraftLoaded(DraftManager manager, DraftDisplayInfo displayInfo, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putAll(params);
        bundle.putSerializable("taopai_enter_param", mTaopaiParams);
        Nav.from(this).forResult(110).withExtras(bundle).toUri("http://h5.m.taobao.com/taopai/publish.html");
    }

    @Override
    public void onDraftListLoaded(DraftManager manager, ArrayList<DraftDisplayInfo> items) {
        draftAdapter.setDrafts(items);
    }
}

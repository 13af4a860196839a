/*
 * Builds the paster grid page for one list model: a RecyclerView with a PasterAdapter, an error
 * view with a retry button, and a progress bar. It listens for property changes on the list model
 * and recomputes which of the error view and progress bar are visible each time. It also does this
 * once at construction, so the first state is shown.
 */
package com.taobao.taopai.business.module.capture;

import android.databinding.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.download.PasterListModel;

public class PasterContentView implements View.OnClickListener {
    public final View root;

    private final RecyclerView recyclerView;

    private final PasterAdapter adapter;

    private ProgressBar progressBar;

    private final PasterListModel pasterList;

    private final View errorView;

    private final Observable.OnPropertyChangedCallback changeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateVisibility();
        }
    };

    public PasterContentView(View root, TaopaiParams params, PasterListModel pasterList, PasterSelectionModel selectionModel) {
        this.root = root;
        this.pasterList = pasterList;
        pasterList.addOnPropertyChangedCallback(this.changeCallback);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.paster_content);
        // With no item animator, row updates are drawn in place without change animations.
        this.recyclerView.setItemAnimator(null);
        this.adapter = new PasterAdapter(selectionModel, pasterList, params);
        this.recyclerView.setAdapter(adapter);
        this.errorView = root.findViewById(R.id.paster_error);
        root.findViewById(R.id.tp_paster_retry).setOnClickListener(this);
        this.progressBar = (ProgressBar) root.findViewById(R.id.paster_progressbar);
        updateVisibility();
    }

    /**
     * Inflates the layout without attaching it to the parent, so the caller must add root to a
     * container itself.
     */
    public static PasterContentView create(ViewGroup parent, TaopaiParams params, PasterListModel pasterList, PasterSelectionModel selectionModel) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.taopai_paster_content, parent, false);
        PasterContentView self = new PasterContentView(root, params, pasterList, selectionModel);
        return self;
    }

    private void updateVisibility() {
        boolean error = this.pasterList.hasError();
        this.errorView.setVisibility(error ? View.VISIBLE : View.GONE);

        // The progress bar hides once loading ends either way. An error with an incomplete list
        // still hides it, and a complete list without an error shows neither view.
        boolean finished = error || this.pasterList.isComplete();
        this.progressBar.setVisibility(finished ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tp_paster_retry) {
            // Both this button and retry() ask the list model to refresh.
            this.pasterList.refresh();
        }
    }

    public void retry() {
        this.pasterList.refresh();
    }
}

/*
 * Holds which paster download task is selected, across several list models, and delays a selection
 * until that task has finished downloading. A tap on an incomplete task makes it pending: the
 * model watches that task's property changes and, once the task reports complete, moves it into
 * the selection. A selection change notifies the old and new list models so both rows are rebound,
 * and fires a property change for bound observers of the selected paster.
 */
package com.taobao.taopai.business.module.capture;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.download.MaterialFileContext;
import com.taobao.taopai.download.PasterDownloadTask;
import com.taobao.taopai.download.PasterListLoader;
import com.taobao.taopai.download.PasterListModel;

public class PasterSelectionModel extends BaseObservable {

    private final MaterialFileContext pasterSource;

    private final PasterListLoader controller;

    private PasterListModel selectedList;

    private PasterDownloadTask selectedItem;

    /**
     * -1 means nothing is selected, and the pending fields use the same value when cleared.
     */
    private int selectedPosition = -1;

    private PasterListModel pendingList;

    private PasterDownloadTask pendingItem;

    private int pendingPosition;

    private final Observable.OnPropertyChangedCallback itemChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            applyPending();
        }
    };

    public PasterSelectionModel(MaterialFileContext pasterSource, PasterListLoader controller) {
        this.pasterSource = pasterSource;
        this.controller = controller;
    }

    public boolean isSelected(PasterDownloadTask item) {
        return this.selectedItem == item;
    }

    @Bindable
    public PasterItemBean getPasterItem() {
        if (this.selectedItem != null) {
            return this.selectedItem.notifyParent();
        } else {
            return null;
        }
    }

    /**
     * Example: tapping an undownloaded task at position 3 makes it pending and starts watching it.
     * Tapping a downloaded task replaces any pending task and selects it at once. Tapping the
     * current selection again changes nothing in either remaining branch, because updateSelection
     * returns early for the same item.
     */
    public void selectPaster(@NonNull PasterListModel sourceList, @NonNull PasterDownloadTask item, int position) {
        if (!item.isComplete()) {
            setPending(sourceList, item, position);
        } else if (isSelected(item) && item.notifyParent().itemId != null) {
            // already selected and linked to an item: keep the current selection
        } else {
            setPending(null, null, -1);
            updateSelection(sourceList, item, position);
        }
    }

    public void clearSelection() {
        updateSelection(null, null, -1);
        setPending(null, null, -1);
    }

    public PasterListLoader getController() {
        return this.controller;
    }

    private void updateSelection(@Nullable PasterListModel updatedList, @Nullable PasterDownloadTask updatedItem, int updatedPosition) {
        PasterListModel previousList = this.selectedList;
        PasterDownloadTask previousItem = this.selectedItem;
        int previousPosition = this.selectedPosition;
        // The tasks are compared by identity, so repeating the current selection neither notifies
        // the lists nor fires a property change.
        if (previousItem == updatedItem) {
            return;
        }
        this.selectedList = updatedList;
        this.selectedItem = updatedItem;
        this.selectedPosition = updatedPosition;
        if (previousList != null && previousItem != null) {
            previousList.onItemChanged(previousItem, previousPosition);
        }
        if (this.selectedList != null && this.selectedItem != null) {
            this.selectedList.onItemChanged(this.selectedItem, this.selectedPosition);
        }
        notifyPropertyChanged(15);
    }

    private void setPending(@Nullable PasterListModel updatedList, @Nullable PasterDownloadTask updatedItem, int updatedPosition) {
        // Detaching from the old pending task first means only one task is observed at a time. A
        // download that finishes for an abandoned tap therefore cannot change the selection.
        if (this.pendingItem != null) {
            this.pendingItem.removeOnPropertyChangedCallback(this.itemChangedCallback);
        }
        this.pendingList = updatedList;
        this.pendingItem = updatedItem;
        this.pendingPosition = updatedPosition;
        if (this.pendingItem != null) {
            this.pendingItem.addOnPropertyChangedCallback(this.itemChangedCallback);
            this.pendingItem.refresh();
        }
    }

    private void applyPending() {
        if (this.pendingItem == null) {
            return;
        }
        // The callback fires for any property of the task, so updates that arrive before
        // completion are ignored here.
        if (!this.pendingItem.isComplete()) {
            return;
        }

        PasterDownloadTask item = this.pendingItem;
        PasterListModel list = this.pendingList;
        int position = this.pendingPosition;

        // Pending state is cleared before selecting, so the callback is detached from the task
        // first.
        setPending(null, null, -1);
        updateSelection(list, item, position);
    }
}

/*
 * Makes the per-identifier FolderRepository load its folder list when a subscriber arrives, and
 * emits an empty content list. The repository is looked up once, in the constructor, from
 * ModuleManager using this object's identifier. getContentNode then uses it on every subscription.
 */
package com.taobao.message.tree.folder;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.core.SourceAdapter;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.media.SchedulerProvider;

public class FastFolderSourceAdapter extends BaseMutilUserObject implements SourceAdapter {

	private FolderRepository folderRepository;
	
	public FastFolderSourceAdapter(String identifier) {
		super(identifier);
		this.folderRepository = ModuleManager.getInstance().get(FolderRepository.class, getIdentifier());
	}
	@Override
	public void enableEvent(boolean enableEvent) {
		
	}
	/**
	 * Loads the folder list lazily on the provided scheduler and emits an empty list.
	 */
	@Override
	public Observable<List<DynamicData>> getContentNode() {
		// defer builds a new source for each subscriber, so each subscription calls getFolderList
		// again. subscribeOn moves that call off the subscriber's thread.
		return Observable.defer(new Callable<ObservableSource<List<DynamicData>>>() {

			@Override
			public ObservableSource<List<DynamicData>> call()
					throws Exception {
				// What getFolderList returns is not used. The emission below never depends on it.
				folderRepository.getFolderList();
				return Observable.just(Collections.<DynamicData>emptyList());
			}
	    }).subscribeOn(SchedulerProvider.scheduler());
	}

	@Override
	public void timeoutHandle(List<DynamicData> list) {
		
	}

}

/*
 * Makes the per-identifier FolderRepository load its folder list on the calling thread as soon as
 * getContentNode is called, and returns an Observable of an empty list.
 */
package com.taobao.message.tree.folder;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.core.SourceAdapter;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class FolderSourceAdapter extends BaseMutilUserObject implements SourceAdapter {

	private FolderRepository folderRepository;
	
	public FolderSourceAdapter(String identifier) {
		super(identifier);
		this.folderRepository = ModuleManager.getInstance().get(FolderRepository.class, getIdentifier());
	}
	@Override
	public void enableEvent(boolean enableEvent) {
		
	}
	/**
	 * Loads the folder list synchronously and emits an empty list.
	 */
	@Override
	public Observable<List<DynamicData>> getContentNode() {
		// This runs before any subscription, and it runs even if the Observable is never
		// subscribed.
		folderRepository.getFolderList();
		
		return Observable.just(Collections.<DynamicData>emptyList());
	}

	@Override
	public void timeoutHandle(List<DynamicData> list) {
		
	}


}

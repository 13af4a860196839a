/*
 * Supplies the pages of a ViewPager from a paster list loader: each page is a PasterContentView
 * built from the loader's item at that position, with its root view added to the container and
 * kept in items until the page is destroyed. The page count and titles are read live from the
 * loader's item list. A PagerAdapterObserver registered on that list in the constructor passes
 * list changes on to this adapter. When a page becomes primary, its view is asked to retry, and
 * every method first hands its call to $ipChange when that field is set.
 */
package com.taobao.taopai.business.module.capture;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.download.PasterListLoader;
import com.taobao.taopai.download.PasterListModel;
import com.taobao.taopai.download.TaskIdentity;

import java.util.ArrayList;
import java.util.List;

import app.media.PagerAdapterObserver;

public class PasterPagerAdapter extends PagerAdapter {

	/**
	 * When non-null, each method passes its name signature and arguments to this object and
	 * returns its result instead of running its own body.
	 */
	public static volatile transient /* synthetic */ IpChange $ipChange;

	private final PasterSelectionModel viewModel;
	/**
	 * Holds only the pages the pager has built so far: entries are added in instantiateItem and
	 * removed in destroyItem.
	 */
	public List<PasterContentView> items = new ArrayList<>();
	private final PasterListLoader dataModel;
	private final PagerAdapterObserver listCallback;
	private TaopaiParams params;

	public PasterPagerAdapter(TaopaiParams params, PasterSelectionModel viewModel) {
		dataModel = viewModel.getController();
		this.viewModel = viewModel;
		this.params = params;
		listCallback = new PagerAdapterObserver<>(this);
		// The observer is never removed in this class, so the loader's list keeps a reference to
		// this adapter for as long as the list lives.
		dataModel.getItems().addOnListChangedCallback(listCallback);
	}

	@Override
	public int getCount() {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			return ((Number) change.ipc$dispatch("getCount.()I",
					new Object[]{this })).intValue();
		}
		// The count comes from the loader list, not from items, so a list of 5 entries with 3
		// built pages still reports 5.
		return dataModel.getItems()
				.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			return change.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;",
					new Object[]{this, container, Integer.valueOf(position) });
		}
		// The cast requires every list entry to be a PasterListModel, and position must be below
		// getCount().
		PasterListModel item = (PasterListModel) dataModel.getItems()
				.get(position);
		PasterContentView view = PasterContentView.create(container, params, item, viewModel);
		container.addView(view.root);
		items.add(view);
		// The PasterContentView itself is the page key, which isViewFromObject later matches back
		// to its root view.
		return view;
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			change.ipc$dispatch("setPrimaryItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V",
					new Object[]{this, container, Integer.valueOf(position), object });
			return;
		}
		super.setPrimaryItem(container, position, object);
		// The pager can call this again for a page that is already primary, so retry() may run
		// more than once on the same view; any other object type is ignored.
		if ((object instanceof PasterContentView)) {
			((PasterContentView) object).retry();
		}
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			change.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V",
					new Object[]{this, container, Integer.valueOf(position), object });
			return;
		}
		// The cast requires the object to be one returned by instantiateItem.
		container.removeView(((PasterContentView) object).root);
		items.remove(object);
	}

	public boolean isViewFromObject(View view, Object object) {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			return ((Boolean) change.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z",
					new Object[]{this, view, object })).booleanValue();
		}
		return (object instanceof PasterContentView)
				&& (((PasterContentView) object).root == view);
	}

	public CharSequence getPageTitle(int position) {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			return (CharSequence) change.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;",
					new Object[]{this, Integer.valueOf(position) });
		}
		// Titles need each list entry to also be a TaskIdentity, on top of the PasterListModel
		// cast used in instantiateItem.
		return ((TaskIdentity) dataModel.getItems().get(position))
				.getTaskName();
	}

	// Instant-reload hook that forwards super calls by method signature.
	public static Object ipc$super(PasterPagerAdapter adapter, String methodName, Object... args) throws InstantReloadException {
		// Only the one method name routed to setPrimaryItem is handled; any other name throws.
		if (methodName.hashCode() != -2093417530) {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/module/capture/e"));
		}
		adapter.super$setPrimaryItem((ViewGroup) args[0], ((Number) args[1]).intValue(), args[2]);
		return null;
	}

	/**
	 * Exposes PagerAdapter's setPrimaryItem so ipc$super can reach the superclass body from
	 * outside the class.
	 */
	private void super$setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}
}

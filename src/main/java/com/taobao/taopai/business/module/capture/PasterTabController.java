/*
 * Wires a paster panel layout to a PasterSelectionModel: the constructor finds the tab strip,
 * pager, progress bar, error view and two buttons, sets a PasterPagerAdapter on the pager and
 * links the tabs to it. It listens for property changes on the model's loader and redraws progress
 * and error visibility from the loader state on each one. A click on the retry view reloads the
 * list, and a click on the none button clears the selection. Each method defers to $ipChange when
 * it is set.
 */
package com.taobao.taopai.business.module.capture;

import android.databinding.Observable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.download.PasterListLoader;

public class PasterTabController extends Observable.OnPropertyChangedCallback
		implements View.OnClickListener {

	public static volatile transient /* synthetic */ IpChange $ipChange;

	private final PasterSelectionModel viewModel;
	private TabLayout tabLayout;
	private ViewPager pasterPager;
	private PasterPagerAdapter adapter;
	private View errorView;
	private ProgressBar progressBar;
	private View retryView;
	private ImageView noneButton;

	public PasterTabController(View root, TaopaiParams params, PasterSelectionModel viewModel) {
		this.viewModel = viewModel;
		// The callback is never removed in this class, so the loader keeps this controller
		// reachable.
		viewModel.getController().addOnPropertyChangedCallback(this);

		tabLayout = ((TabLayout) root.findViewById(R.id.tp_tab));
		pasterPager = ((ViewPager) root.findViewById(R.id.tp_vp_paster));
		noneButton = ((ImageView) root.findViewById(R.id.tp_paster_none));
		noneButton.setOnClickListener(this);
		adapter = new PasterPagerAdapter(params, viewModel);
		pasterPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(pasterPager);
		errorView = root.findViewById(R.id.tp_fl_error_flow);
		progressBar = ((ProgressBar) root.findViewById(R.id.tp_vp_pb));
		retryView = root.findViewById(R.id.tp_record_retry);
		retryView.setOnClickListener(this);

		// Sets the views to the loader state as it already stands, since no change event reports
		// the state at construction.
		refresh();
	}

	@Override
	public void onClick(View v) {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			change.ipc$dispatch("onClick.(Landroid/view/View;)V",
					new Object[]{this, v });
			return;
		}
		// Only the retry and none views get this listener; any other id falls through with no
		// action.
		int vid = v.getId();
		if (vid == R.id.tp_record_retry) {
			viewModel.getController().refresh();
			return;
		}
		if (vid == R.id.tp_paster_none) {
			viewModel.clearSelection();
		}
	}

	private void refresh() {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			change.ipc$dispatch("a.()V",
					new Object[]{this });

			return;
		}
		PasterListLoader pl = viewModel.getController();

		boolean error = pl.hasError();
		errorView.setVisibility(error ? View.VISIBLE : View.GONE);
		// With an error, the error view shows and the progress bar hides; complete without an
		// error hides both; neither shows only the progress bar.
		boolean contentVisible = (error) || (pl.isComplete());
		progressBar.setVisibility(contentVisible ? View.GONE : View.VISIBLE);
		if (error) {
			// The toast is shown on every refresh while the error lasts, so each further property
			// change shows it again.
			ToastUtil.showFormattedToast(errorView.getContext(), R.string.taopai_download_failure);
		}
	}

	@Override
	public void onPropertyChanged(Observable propertyChangeRegistry, int what) {
		IpChange change = $ipChange;
		if ((change != null) && ((change instanceof IpChange))) {
			change.ipc$dispatch("onPropertyChanged.(Landroid/databinding/f;I)V",
					new Object[]{this, propertyChangeRegistry, Integer.valueOf(what) });
			return;
		}
		// Every property change triggers the same full refresh, whatever the value of what.
		refresh();
	}

	// Instant-reload hook; this class forwards no super calls.
	public static Object ipc$super(PasterTabController controller, String methodName, Object... args) throws InstantReloadException {
		methodName.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
				Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/module/capture/f"));
	}
}

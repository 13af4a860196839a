/*
 * A dialog shows a scanned URL, tracks whether its safety check is still running, and opens the
 * URL when the dialog is clicked. newInstance puts the URL in the arguments, and onCreateView
 * reads it back, binds the views and shows either a checking or a network-error state. Once a
 * result arrives, updateStatusUrlResult stops the loading animation and may replace the URL, and
 * onClick later navigates to whatever url then holds. Each method first hands the call to
 * $ipChange when one is installed, skipping its own body.
 */
package com.taobao.taobao.scancode.qr.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.taobao.scancode.huoyan.object.DBarcodeInfoResult;
import com.taobao.taobao.scancode.huoyan.ui.KaDialogFragment;
import com.taobao.taobao.scancode.huoyan.util.CodeFormatChecker;
import com.taobao.taobao.scancode.huoyan.util.ToastUtils;

import app.media.NetworkUtils2;

import app.core.PageTracker2;

public class ScancodeQRUrlDialogFragment extends KaDialogFragment {
    /**
     * When this static holds a handler, every method below forwards its call and arguments to it
     * and returns that result instead of running its own code.
     */
    public  static transient volatile IpChange $ipChange;
	/**
	 * Comes from the "url" argument but may be overwritten by the content of a check result, so
	 * onClick opens the latest value.
	 */
	private String url;
	private ImageView qrUrlImg, qrUrlSafeStatusImageView, loadingImageView;
	private TextView qrUrlTextView, qrURlSafeStatusTextView;
	private boolean networkError;
	/**
	 * Set in onDestroyView and cleared in onCreateView so that a check result arriving after the
	 * views are gone is ignored.
	 */
	private boolean destroyView;

	/**
	 * Use this rather than the constructor, because onCreateView reads the URL from the arguments
	 * and would get null arguments otherwise.
	 */
	public static ScancodeQRUrlDialogFragment newInstance(String url) {
		 if ($ipChange instanceof IpChange) {
            return (ScancodeQRUrlDialogFragment) $ipChange.ipc$dispatch("newInstance.(Ljava/lang/String;)Lcom/taobao/taobao/scancode/qr/activity/ScancodeQRUrlDialogFragment;",new Object[]{url});
        }
		ScancodeQRUrlDialogFragment frag = new ScancodeQRUrlDialogFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if ($ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",new Object[]{this,inflater,container,savedInstanceState});
        }
		destroyView = false;
		url = getArguments().getString("url");
		// True only when NetworkUtils2 reports no connection, and then no checking state is shown.
		networkError =NetworkUtils2.isConnected(getActivity())?false:true;
		
		View viewQrUrl = inflater.inflate(R.layout.kakalib_dialog_qr_url_result, container, false);

		qrUrlImg = (ImageView) viewQrUrl.findViewById(R.id.qr_url_icon);
		qrUrlImg.setImageResource(R.drawable.kakalib_text_icon);

		qrUrlSafeStatusImageView = (ImageView) viewQrUrl.findViewById(R.id.qr_url_icon_safe_status);
		qrUrlSafeStatusImageView.setVisibility(View.INVISIBLE);
		
		loadingImageView = (ImageView) viewQrUrl.findViewById(R.id.loadingImageView);
		
		qrUrlTextView = (TextView) viewQrUrl.findViewById(R.id.dailog_qr_content);
		qrUrlTextView.setText(url);
		qrUrlTextView.setTextColor(Color.BLUE);
		qrURlSafeStatusTextView = (TextView) viewQrUrl.findViewById(R.id.dailog_qr_url_status);

		ImageButton copyButton=(ImageButton)viewQrUrl.findViewById(R.id.qr_text_copy);
		copyButton.setOnClickListener(new View.OnClickListener() {
			public static transient volatile IpChange $ipChange;
			
			@Override
			public void onClick(View arg0) {
				if ($ipChange instanceof IpChange) {
		            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,arg0});
		            return;
		        }
				// The toast depends only on whether renderer returns true for the current url.
				if(CodeFormatChecker.renderer(getActivity(), url)){
					ToastUtils.showShortToastById(getActivity(),R.string.kakalib_copyed);
				}else{
					ToastUtils.showShortToastById(getActivity(),R.string.kakalib_copyError);
				}
			}
		});
		
		// Views must be bound before either state method runs, since both write to the fields
		// assigned above.
		if(!networkError){
			updateStatusChecking();
		}else{
			updateStatusNetworkError();
		}
		
		PageTracker2.getInstance().track("QRUrlDialog_ui");
		return viewQrUrl;
	}
	
	@Override
	public void onDestroyView() {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestroyView.()V",new Object[]{this});
            return;
        }
		super.onDestroyView();
		// Marks the views as released for any late updateStatusUrlResult call.
		destroyView = true;
	}

	public void updateStatusChecking() {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateStatusChecking.()V",new Object[]{this});
            return;
        }
		qrURlSafeStatusTextView.setText(R.string.kakalib_url_safe_checking);
		qrURlSafeStatusTextView.setTextColor(getResources().getColor(R.color.kakalib_color_gray));
		loadingImageView.setVisibility(View.VISIBLE);
		// This cast requires the loading image's drawable to be an AnimationDrawable, or a
		// ClassCastException is thrown.
		AnimationDrawable rocketAnimation=(AnimationDrawable) loadingImageView.getDrawable();
		rocketAnimation.start();
		qrUrlImg.setImageResource(R.drawable.kakalib_url_web_icon);
		qrUrlSafeStatusImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Applies a check result in one of three outcomes: null gives the network-error state, a
	 * black-listed result shows the red warning and hides the status icon, and anything else shows
	 * the status icon with either the white or the unknown text and image.
	 */
	public void updateStatusUrlResult(DBarcodeInfoResult dBarcodeInfoResult) {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateStatusUrlResult.(Lcom/taobao/taobao/scancode/huoyan/object/DBarcodeInfoResult;)V",new Object[]{this,dBarcodeInfoResult});
            return;
        }
		//如果View已经被销毁
		if(destroyView || getActivity()==null || isDetached()){
			return;
		}
		// The animation is stopped before the null check, so even a failed lookup leaves no
		// spinner running.
		loadingImageView.setVisibility(View.GONE);
		AnimationDrawable rocketAnimation=(AnimationDrawable) loadingImageView.getDrawable();
		rocketAnimation.stop();
		if(dBarcodeInfoResult==null) {
			updateStatusNetworkError();
			return;
		}

		// An empty content keeps the scanned URL, while non-empty content becomes both the shown
		// text and the navigation target.
		if(!TextUtils.isEmpty(dBarcodeInfoResult.getContent())){
			qrUrlTextView.setText(dBarcodeInfoResult.getContent());
			url = dBarcodeInfoResult.getContent();
		}

		if (dBarcodeInfoResult.isUrlBlack()) {
			qrURlSafeStatusTextView.setText(R.string.kakalib_url_black);
			qrURlSafeStatusTextView.setTextColor(Color.RED);
			qrUrlImg.setImageResource(R.drawable.kakalib_url_black_icon);
			qrUrlSafeStatusImageView.setVisibility(View.INVISIBLE);
			return;
		}
		qrUrlImg.setImageResource(R.drawable.kakalib_url_web_icon);
		qrUrlSafeStatusImageView.setVisibility(View.VISIBLE);
		String text2 = "getActivity() ==" + getActivity();
		qrURlSafeStatusTextView.setTextColor(getResources().getColor(R.color.kakalib_color_gray));
		if (dBarcodeInfoResult.isUrlWhite()) {
			qrURlSafeStatusTextView.setText(R.string.kakalib_url_white);
			qrUrlSafeStatusImageView
			.setImageResource(R.drawable.kakalib_url_white);
		} else {
			qrURlSafeStatusTextView.setText(R.string.kakalib_url_unknow);
			qrUrlSafeStatusImageView
			.setImageResource(R.drawable.kakalib_url_unknown);
		}
	}

	/**
	 * Shows the unknown-status icon with the network-failure text, and leaves the loading
	 * animation and main icon as they are.
	 */
	private void updateStatusNetworkError() {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateStatusNetworkError.()V",new Object[]{this});
            return;
        }
		qrUrlSafeStatusImageView.setVisibility(View.VISIBLE);
		qrURlSafeStatusTextView.setText(R.string.kakalib_url_safe_checking_netwrong);
		qrUrlSafeStatusImageView
		.setImageResource(R.drawable.kakalib_url_unknown);
	}
	
	/* (non-Javadoc)
	 * @see com.taobao.taobao.scancode.huoyan.ui.KaDialogFragment#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,view});
            return;
        }
		// The comeFromType "scan" extra goes with the navigation so the target page can tell it
		// was opened from a scan.
		Bundle b = new Bundle();
		b.putString("comeFromType","scan");
		// The parent's click handling runs before navigation, and navigation uses url, which may
		// already hold the result content.
		super.onClick(view);
		Nav.from(getActivity())
		.withExtras(b)
		.toUri(url);
	}

	/**
	 * Lets a forwarded call reach the parent versions: one name hash leads to the parent's
	 * onDestroyView, the other to the parent's onClick, and any other name throws
	 * InstantReloadException.
	 */
	public static Object ipc$super(ScancodeQRUrlDialogFragment fragment, String name, Object... args)
			throws InstantReloadException {
		int hashCode = name.hashCode();
		if (hashCode != -1912803358) {
			if (hashCode != 462397159) {
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						name, Integer.valueOf(name.hashCode()),
						"com/taobao/taobao/scancode/qr/activity/ScancodeQRUrlDialogFragment"));
			}
			fragment.super$onDestroyView();
			return null;
		}
		fragment.super$onClick((View) args[0]);
		return null;
	}

	private void super$onDestroyView() {
		super.onDestroyView();
	}

	private void super$onClick(View view) {
		super.onClick(view);
	}
}

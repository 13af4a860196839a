/*
 * Builds a video editor page where a bottom row of tool buttons opens module panels over the
 * preview, switching the preview top bar for an edit top bar. setupContent looks up the bars,
 * wires the buttons, then calls setupPlaybackButton, which loads the module groups and registers
 * each group's Panel and Overlay items with two ModuleSelector slots, keying modulesByKey by the
 * panel index. Only after that does addToolButton create one button per group. A panel button
 * calls openModule, which records activeModuleKey; cancel, apply and isEditing call closeModule,
 * which clears it. For "PopupSqueeze" groups the selector's shown and hidden callbacks shrink and
 * restore the overlay container, frame by frame, through ShrinkFrameListener and
 * ExpandFrameListener.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.taopai.business.util.NotchDetector;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.container.edit.module.EditorModuleManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * this is an immersive style video editor container.
 * </p>
 */
public final class ImmersiveEditContainer
	extends AbstractEditorPage
{

	
	public ImmersiveEditContainer(
			Activity activity,
			FragmentManager fragmentManager,
			Session session,
			TaopaiParams params,
			SessionComponents sessionFactory,
			EditorCallback listener)
	{
		super(activity, fragmentManager, session, params, sessionFactory, listener);
		// Keeps the activity without holding it strongly; createContentView reads it and skips the
		// notch offset once it has been collected.
		this.activityRef = new WeakReference<Activity>(activity);
	}
	
	@Override
	public boolean isEditing() {
	    // While a module is open, this call closes it and discards its edits, then reports true so
	    // the caller treats the call as handled; otherwise the parent decides.
	    if (this.activeModuleKey != null) {
	        closeModule(true);
	        return true;
	    }
	    return super.isEditing();
	}

	@Override
	public View createContentView(LayoutInflater inflater)
	{
		View view = inflater.inflate(R.layout.ly_edit_container_immersive, null);
		this.editTopBarFrame = (FrameLayout)view.findViewById(R.id.ly_edit_topbar);
		
		this.moduleNameView = (TextView)view.findViewById(R.id.txtv_edit_module_name);
		// getRootWindowInsets exists only from API 23, so older devices get no notch offset.
		if (Build.VERSION.SDK_INT >= 23) {
			Activity activity = activityRef.get();
			if (activity != null) {
				WindowInsets drawWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
				if (NotchDetector.hasNotch(activity, drawWindowInsets)) {
					// Moves the edit top bar down by the notch height so it sits below the cutout.
					int indentNotch = NotchDetector.getNotchHeight(activity, drawWindowInsets);
					((FrameLayout.LayoutParams) editTopBarFrame.getLayoutParams()).topMargin = indentNotch;
				}
			}
		}
		return view;
	}
	
	@Override
	public void setupContent()
	{
		this.toolSet = (LinearLayout)this.findView(R.id.ly_taopai_toolset);
		this.previewTopBar = this.findView(R.id.ly_preview_topbar);
		this.editTopBar = this.findView(R.id.ly_edit_topbar);
		
		this.findView(R.id.btn_preview_done).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.onEditorClosed();
				// Sends the preview-next tracking event with the current project after telling the
				// listener the editor is closed.
				TPUTUtil.videoPreviewPage.commitPreviewNext(params, session.getProject());
			}
		});
		
		this.findView(R.id.btn_preview_back).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				listener.onEditorError();
				
			}
		});
		
		// cancel edit.
		this.findView(R.id.btn_edit_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// true means discard; it is passed on to setModuleActive by closeModule.
				closeModule(true); 
			}
		});
		
		// apply edit.
		this.findView(R.id.btn_edit_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// false keeps the module's edits when closing.
				closeModule(false); 
			}
		});

		
		this.setupPlaybackButton();
		
		// setup tool bar.
		// NOTE: must after setupPlaybackButton, or will get no modules.
		for (EditorModuleManager.ModuleGroup group : this.moduleList) {
			// addToolButton also reads the "panel_index" override that setupPlaybackButton stores,
			// so a group whose panel failed to register gets an empty tag.
			this.addToolButton(group);
		}
	}
	
	/**
	 * Loads the bottom tool set and registers each module's panel and overlay.
	 */
	private void setupPlaybackButton()
	{
		this.moduleList = this.findModules("bottomToolSet");
		
		this.controlPanel   = this.createSizedSlot(R.id.ly_taopai_control_panel);
		this.overlayPanel   = this.createFragmentSlot(R.id.ly_taopai_preview_overlay);

		this.controlPanel.setListener(new ModuleSelector.ModuleListener() {

			@Override
			public void onModuleHidden(final String moduleId, Size4 maxSize, long duration)
			{
				EditorModuleManager.ModuleGroup moduleGroup = ImmersiveEditContainer.this.modulesByKey.get(moduleId);
				// Groups without a showType count as "Popup", so only groups set to "PopupSqueeze"
				// animate the preview.
				if ("PopupSqueeze".equals(moduleGroup.optString("showType", "Popup"))) {
					// The expand always runs for a fixed 300 ms, whatever the hide duration is.
					animateExpand();
				}
				
				// Once the hide duration has passed, the preview top bar and tool set come back
				// and the edit top bar is hidden.
				handler.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						restorePanels();
					}
				}, duration);
			}
			
			// Undoes the visibility changes that openModule makes; closeModule itself changes no
			// bar visibility.
			public final void restorePanels() {
				ImmersiveEditContainer.this.previewTopBar.setVisibility(View.VISIBLE);
				ImmersiveEditContainer.this.editTopBar.setVisibility(View.GONE);
				ImmersiveEditContainer.this.toolSet.setVisibility(View.VISIBLE);
			}

			@Override
			public void onModuleShown(String moduleId, Size4 maxSize, long duration)
			{
				EditorModuleManager.ModuleGroup moduleGroup = ImmersiveEditContainer.this.modulesByKey.get(moduleId);
				if ("PopupSqueeze".equals(moduleGroup.optString("showType", "Popup"))) {
					// Uses the selector's show duration, so the video shrinks in the same time
					// span as the panel appears.
					animateShrink(maxSize,duration);
				}
			}
			
		});
		
		for ( EditorModuleManager.ModuleGroup group : this.moduleList)
		{
			EditorModuleManager.ModuleItem  panel   = group.getItem("Panel");
			EditorModuleManager.ModuleItem  overlay = group.getItem("Overlay");
			
			if (null != panel) {
				// register returns the key for the registered panel; an empty result leaves the
				// group out of modulesByKey and without a panel_index.
				String index = this.controlPanel.register(group, panel);
				if (!TextUtils.isEmpty(index)) {
					group.putOverride("panel_index", index);
					// The panel index is the key that the selector callbacks and openModule use to
					// look groups up.
					this.modulesByKey.put(index, group);
				}
			}
			if (null != overlay) {
				String index = this.overlayPanel.register(group, overlay);
				if (!TextUtils.isEmpty(index)) {
					// openModule later selects the overlay by this index, or by "" when the group
					// has none.
					group.putOverride("overlay_index", index);
				}
			}
		}
		
	}

	/**
	 *  缩小视频,提供视图显示区域
	 */
	public  void animateShrink(Size4 maxSize,long duration) {
		// Truncates the aspect ratio to one decimal: 0.75 gives 0.7 and 0.5625 gives 0.5. So any
		// ratio from 0.7 up to 0.8, or from 0.5 up to 0.6, passes; for example 0.78 passes, while
		// 0.6 and 1.0 do not animate.
		float value = new BigDecimal(this.overlay.getAspectRatio()).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
		float ratio2 = new BigDecimal(0.75).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
		float ratio3 = new BigDecimal(0.5625).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
		if(value == ratio2 || value == ratio3){
			final View target = this.getOverlayContainer();
			ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
			animator.setDuration(duration);
			animator.addUpdateListener(new ShrinkFrameListener(this,target));
			animator.start();
			target.setOnTouchListener(null);
		}
	}

	/**
	 * 缩小视频操作
	 */
	public final void applyShrinkFrame(View target, ValueAnimator animator) {
		// The preview size is computed again on every frame; scaling applies only when it is
		// taller than wide, but the upward move always applies.
		Size4 maxSize = this.createPreviewSize();

		if (maxSize.width < maxSize.height) {
			// Scale goes from 1.0 down to 0.567; at a fraction of 0.5 it is 1 - 0.2165 = 0.7835.
			target.setScaleX(1.0f - 0.433f * animator.getAnimatedFraction());
			target.setScaleY(1.0f - 0.433f * animator.getAnimatedFraction());
		}
		// Moves the view up by up to 88 dp, converted to pixels; at a fraction of 1 the offset is
		// the full -88 dp.
		target.setTranslationY(-animator.getAnimatedFraction()* DensityUtil2.dip2px(this.getView().getApplicationContext(), 88.0f));
	}

	/**
	 * 还原视频大小
	 */
	public void animateExpand(){
		// Uses the same ratio gate as animateShrink, so only previews that could have been shrunk
		// are expanded.
		float value = new BigDecimal(this.overlay.getAspectRatio()).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
		float ratio2 = new BigDecimal(0.75).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
		float ratio3 = new BigDecimal(0.5625).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
		if(value == ratio2 || value == ratio3){
			final View target = this.getOverlayContainer();
			ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
			animator.setDuration(300);
			animator.addUpdateListener(new ExpandFrameListener(this,target));
			animator.start();
			target.setOnTouchListener(null);
		}
	}

	/**
	 *  拉宽视频
	 */
	public final void applyExpandFrame(View target, ValueAnimator animator) {
		Size4 maxSize = this.createPreviewSize();

		if (maxSize.width < maxSize.height) {
			// Mirrors applyShrinkFrame: scale runs from 0.567 back to 1.0 and the offset from -88
			// dp back to 0, ending exactly where the preview began.
			target.setScaleX(0.567f + 0.433f * animator.getAnimatedFraction());
			target.setScaleY(0.567f + 0.433f * animator.getAnimatedFraction());
		}
		target.setTranslationY((animator.getAnimatedFraction()-1)* DensityUtil2.dip2px(this.getView().getApplicationContext(), 88.0f));
	}


	private void openModule(String moduleKey)
	{
		EditorModuleManager.ModuleGroup moduleGroup = this.modulesByKey.get(moduleKey);
		// Sends the tracking event for the group before the panel is shown.
		this.applyModuleTool(moduleGroup);
		
		View containerView = this.getContentView();
		// The control panel is selected by the panel index; the overlay slot is selected by the
		// group's stored overlay_index.
		this.controlPanel.select(containerView.getWidth(), containerView.getHeight(), moduleKey);
		this.overlayPanel.select(containerView.getWidth(), containerView.getHeight(), moduleGroup.getOverride("overlay_index", ""));

		this.previewTopBar.setVisibility(View.GONE);
		this.editTopBar.setVisibility(View.VISIBLE);
		this.moduleNameView.setText(moduleGroup.optString("name", ""));
		this.toolSet.setVisibility(View.GONE);
		
		// isEditing and closeModule use this key to tell whether a module is open.
		this.activeModuleKey = moduleKey;
	}
	
	private void applyModuleTool(EditorModuleManager.ModuleGroup group)
	{
		// The group's name picks the tracking event; any name not listed is sent as a custom group
		// click with that name.
		if(null!=group&&null!=group.group){
			switch(group.group){
			case "Filter":
				TPUTUtil.videoPreviewPage.commitPreviewFilterClick(this.params);
				break;
			case "Effect":
				TPUTUtil.videoPreviewPage.commitPreviewDuangClick(this.params);
				break;
			case "Label":
				TPUTUtil.videoPreviewPage.commitSubtitleEvent(this.params);
				break;
			case "Music":
				TPUTUtil.videoPreviewPage.commitPreviewMusicClick(this.params);
				break;
			case "Cut":
				TPUTUtil.videoPreviewPage.commitPreviewCutClick(this.params);
				break;
			default:
				TPUTUtil.videoPreviewPage.commitCustomGroupClick(this.params, group.group);
				break;
			}
		}
	}

	private void closeModule(boolean discard)
	{
		// With no open module the key is null; only non-empty indexes are stored, so the lookup
		// returns null and a repeated close does nothing.
		EditorModuleManager.ModuleGroup moduleGroup = this.modulesByKey.get(this.activeModuleKey);
		if (moduleGroup == null) {
			return;
		}
		
		this.setModuleActive(moduleGroup, discard);
		this.controlPanel.getCurrentId();
		this.overlayPanel.getCurrentId();

		this.activeModuleKey = null;
	}

	private void addToolButton(EditorModuleManager.ModuleGroup group){
		TextView textView = new TextView(this.getView());
		textView.setTextColor(Color.WHITE);
		textView.setCompoundDrawablePadding(dpToPx(5));
		
		textView.setText(group.optString("name", "模块"));
		// Popup-style groups open a panel through the panel_index tag; other show types carry
		// their openPageName, which toolClickListener handles.
		if ("PopupSqueeze".equals(group.showType) || "Popup".equals(group.showType)) {
			textView.setOnClickListener(this.panelClickListener);
			textView.setTag(group.getOverride("panel_index", ""));
		} else {
			textView.setOnClickListener(this.toolClickListener);
			textView.setTag(group.optString("openPageName", ""));
		}
		
		// centralize
		textView.setGravity(android.view.Gravity.CENTER);
		
		// main icon.
		String icon = group.optString("icon", "icon_default");
		Drawable iconDrawable = null;
		
		// Resource icons are resolved by IconResolver; any other content type falls back to a
		// fixed drawable.
		if (EditorModuleManager.ContentType.RESOURCE == EditorModuleManager.getContentType(icon)) {
			int resId = IconResolver.getResId(icon);
			iconDrawable = this.getView().getResources().getDrawable( resId );
		} else {
			iconDrawable = this.getView().getResources().getDrawable( R.drawable.taopai_icon_edittool_effect );
		}
		
		int iw = iconDrawable.getIntrinsicWidth();
		int ih = iconDrawable.getIntrinsicHeight();
		int iconDisplayWidth = 32;
		// Width is fixed at 32 dp and height keeps the icon's proportions, using integer division:
		// a 48 x 36 icon gets 32 * 36 / 48 = 24 dp.
		iconDrawable.setBounds(0, 0, dpToPx(iconDisplayWidth), dpToPx(iconDisplayWidth * ih / iw));
		textView.setCompoundDrawables(null, iconDrawable, null, null);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		// These margins are raw pixels, not dp.
		lp.leftMargin = 40;
		lp.rightMargin = 40;
		this.toolSet.addView( textView, lp );
	}
	
	private int dpToPx(int dp)
	{
		float scale=this.getView().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 gives
		// 13.75 + 0.5 = 14.25, which becomes 14.
		return (int)(dp*scale + 0.5f);
	}
	
	private final View.OnClickListener panelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			openModule((String)v.getTag());
		}
	};
	
	private final View.OnClickListener toolClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			String tag = (String)v.getTag();
			// Only the "SelectCover" page name does anything; other tags are ignored.
			if ("SelectCover".equals(tag)) {
				listener.onEditorReady();
				TPUTUtil.videoPreviewPage.commitPreviewCoverClick(params);
			}
		}
	};
	
	private final WeakReference<Activity> activityRef;
	private String activeModuleKey;
	private List<EditorModuleManager.ModuleGroup> moduleList;
	private final HashMap<String, EditorModuleManager.ModuleGroup> modulesByKey = new HashMap<>();
	private TextView moduleNameView;
	private LinearLayout toolSet;
	private FrameLayout editTopBarFrame;
	private View previewTopBar;
	private View editTopBar;
	private ModuleSelector controlPanel;
	private ModuleSelector overlayPanel;
	/**
	 * Bound to the looper of the thread that builds the container; it delays restorePanels until
	 * the hide duration has passed.
	 */
	private final Handler handler = new Handler();
}

/*
 * Builds and drives a bottom share panel. It inflates one layout and sizes its detail area from
 * the mode, contact and compact settings. It fills horizontal channel and contact rows, shows a
 * tip bubble over one contact, and can switch to a save-image or token progress state.
 * setPanelConfig must run before createView, which reads the three settings and caches every child
 * view. The methods that change views work on those cached views, so createView must have run
 * first. Texts, the finish image and the progress tint come from ThemeColors2.instance, with fixed
 * fallback strings.
 */
package com.taobao.tao.sharepanel.normal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.share.ui.engine.structure.BubbleTipsBean;
import com.taobao.share.ui.engine.structure.ComponentClickListener;
import com.taobao.share.ui.engine.structure.ComponentData;
import com.taobao.share.ui.engine.structure.ComponentType;
import com.taobao.share.ui.engine.structure.CustomComponentData;
import com.taobao.tao.config.ShareGlobals;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import app.core.ShareSwitches;
import app.core.DisplayUtils6;
import app.core.ThemeColors2;
import app.core.ShareItemAdapter;
import app.core.SharePanel;

public class SharePanelView implements SharePanel {

    private ShareItemAdapter channelAdapter;
    private Context context;
    private View rootView;
    private View itemsLayout;
    private RecyclerView channelView;
    private RecyclerView contactView;
    private View contactLoading;
    private View contactNoLogin;
    private TextView contactNoLoginTips;
    private TextView cancelButton;
    private TextView recommendTips;
    private RelativeLayout contactsLayout;
    private ComponentClickListener listener;
    /**
     * Panel mode. Only the value "common" is tested; every other value, null included, takes the
     * default layout path.
     */
    private String mode;
    /**
     * Set by setPanelConfig and cleared by collapseContacts. setContacts fills the contact row
     * only while it is true.
     */
    private boolean contactsEnabled;
    /**
     * Read by createView and by the layout helpers to pick heights and top padding, so changing it
     * after createView only reaches later collapseContacts calls.
     */
    private boolean compact;
    private View saveImgStateLayout;
    private TextView saveImgTips;
    private View saveImgProgressBar;
    private TUrlImageView saveImgFinish;
    /**
     * Height in dp taken off the 260dp contact-mode detail area outside common mode. It is 0 when
     * compact and 55 otherwise, so that area is 260dp or 205dp.
     */
    private int topOffset;
    private RelativeLayout detailLayout;

    public void setListener(ComponentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates with a null parent, so the caller attaches the returned root itself and the root's
     * XML layout params are not resolved against a parent.
     */
    @Override
    public View createView(final Context context) {
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.share_new_channel_layout,null);

        itemsLayout = rootView.findViewById(R.id.share_channel_items_layout);
        detailLayout = (RelativeLayout)rootView.findViewById(R.id.rl_share_detail);
        channelView = (RecyclerView) rootView.findViewById(R.id.share_new_chanel_view);
        contactView = (RecyclerView) rootView.findViewById(R.id.share_new_contact_view);
        contactsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_contacts);
        contactLoading = rootView.findViewById(R.id.share_contact_loading);
        contactNoLogin = rootView.findViewById(R.id.share_contact_no_login);
        contactNoLoginTips = (TextView) rootView.findViewById(R.id.share_contact_no_login_tips);
        recommendTips = (TextView)rootView.findViewById(R.id.tv_recommend_tips);

        saveImgStateLayout = rootView.findViewById(R.id.share_save_img_state_layout);
        saveImgTips = (TextView) rootView.findViewById(R.id.share_save_img_tips_view);
        saveImgProgressBar = rootView.findViewById(R.id.share_save_img_progressbar);
        saveImgFinish = (TUrlImageView) rootView.findViewById(R.id.share_save_img_finish);
        cancelButton = (TextView)rootView.findViewById(R.id.tv_cancel_share_common);
        // Computed here, so compact must already be set through setPanelConfig.
        topOffset = compact ? 0 : 55;

        // Four layouts come from mode and contactsEnabled. Common with contacts gets a 208dp
        // detail area and 15dp top padding, and common without contacts uses applyCommonLayout.
        // Other modes with contacts get 260dp minus topOffset, and other modes without contacts
        // use applyDefaultLayout.
        if(TextUtils.equals(mode,"common")){
            cancelButton.setVisibility(View.VISIBLE);
            if(contactsEnabled){
                //显示联系人
                RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils6.dpToPx(context, 208)
                );
                detailLayout.setLayoutParams(detailParams);

                itemsLayout.setPadding(0, DisplayUtils6.dpToPx(context, 15), 0,0);

                contactsLayout.setVisibility(View.VISIBLE);
            }else{
                //不显示联系人，但使用common布局
                applyCommonLayout();
            }
        }else{
            cancelButton.setVisibility(View.VISIBLE);
            if (contactsEnabled) {
                //显示联系人
                RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils6.dpToPx(context, 260 - topOffset)
                );
                detailLayout.setLayoutParams(detailParams);
                // Compact example: the detail area is 260dp and items are padded 60dp from the
                // top. Non-compact gives 205dp with no padding.
                itemsLayout.setPadding(0, DisplayUtils6.dpToPx(context, compact ? 60 : 0), 0,0);
            }else {
                applyDefaultLayout();
            }
        }


        // -1 means no tint. Any other colour tints the indeterminate drawable, which is set back
        // on the bar; the layout view must be a ProgressBar for these casts.
        int progressTintColor = ThemeColors2.instance.getTintColor();
        if (progressTintColor != -1) {
            Drawable drawable = ((ProgressBar)saveImgProgressBar).getIndeterminateDrawable();
            DrawableCompat.setTint(drawable, progressTintColor);
            ((ProgressBar)saveImgProgressBar).setIndeterminateDrawable(drawable);
        }

        // Without a theme URL, the finish image keeps whatever the layout gives it.
        String successImgUrl = ThemeColors2.instance.getFinishImageUrl();
        if (!TextUtils.isEmpty(successImgUrl)) {
            saveImgFinish.setImageUrl(successImgUrl);
        }

        return rootView;
    }

    /**
     * Hides contacts. The detail height is 177dp when compact and 132dp otherwise, and items are
     * padded down 45dp only when compact.
     */
    private void applyDefaultLayout() {
        contactsLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils6.dpToPx(context, 177 - (compact ? 0 : 45))
        );
        detailLayout.setLayoutParams(detailParams);
        itemsLayout.setPadding(0, DisplayUtils6.dpToPx(context, compact ? 45 : 0), 0,0);
    }

    /**
     * Common mode without contacts: a fixed 137dp detail area, 5dp top padding and hidden
     * contacts.
     */
    private void applyCommonLayout () {
        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils6.dpToPx(context, 137)
        );
        detailLayout.setLayoutParams(detailParams);

        itemsLayout.setPadding(0, DisplayUtils6.dpToPx(context, 5), 0,0);

        contactsLayout.setVisibility(View.GONE);
    }

    /**
     * Clears contactsEnabled, so a later setContacts only hides the loading view. It then re-sizes
     * with the same helper createView picks for this mode when contacts are off.
     */
    public void collapseContacts () {
        this.contactsEnabled = false;

        if(TextUtils.equals(mode,"common")){
            applyCommonLayout();

        }else {
            applyDefaultLayout();
        }
    }

    @Override
    public boolean handleComponent(ComponentData data) {
        return false;
    }

    @Override
    public Bitmap getPanelBitmap() {
        return null;
    }

    @Override
    public Bitmap getPreviewBitmap() {
        return null;
    }

    /**
     * A null list hides the channel row, while an empty list still gets an adapter and stays
     * visible. Each call builds a new horizontal layout manager and adapter, replacing the
     * previous ones.
     */
    public void setChannels(List<ComponentData> data) {
        if(data == null){
            channelView.setVisibility(View.GONE);
        }else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            channelView.setLayoutManager(layoutManager);
            channelAdapter = new ShareItemAdapter<ComponentData>(context,data);
            channelView.setAdapter(channelAdapter);
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With contacts enabled there are three outcomes. No user id shows the clickable no-login view
     * and skips bubble tips. A non-empty list fills the horizontal contact row. A null or empty
     * list reuses the no-login view, not clickable, with a no-friends text.
     */
    public void setContacts(List<ComponentData> data,BubbleTipsBean tipsBean) {
        if(contactsEnabled){
            RecyclerView.LayoutManager layoutManager;

            // A null or empty user id counts as not logged in.
            if(TextUtils.isEmpty(ShareBizAdapter.getInstance().getLogin().getUserId())){
                contactNoLogin.setVisibility(View.VISIBLE);
                contactNoLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            // The click is forwarded as a contact-item component with a null
                            // payload at position 0. With no listener set, the click does nothing.
                            CustomComponentData loginTaobaoData = new CustomComponentData(ComponentType.CONTACT_ITEM.desc,null);
                            listener.onComponentClick(loginTaobaoData,context,0);
                        }
                    }
                });
                // INVISIBLE rather than GONE keeps the row's space in the layout.
                contactView.setVisibility(View.INVISIBLE);
                contactLoading.setVisibility(View.GONE);
                // not logged in: no bubble tips
                return;
            }else if(data != null && data.size() > 0) {
                contactView.setVisibility(View.VISIBLE);

                layoutManager = new LinearLayoutManager(context);
                ((LinearLayoutManager)layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);

                contactView.setLayoutManager(layoutManager);
                ShareItemAdapter contactAdapter = new ShareItemAdapter<ComponentData>(context,data);
                contactView.setAdapter(contactAdapter);

                contactLoading.setVisibility(View.GONE);
                contactNoLogin.setVisibility(View.GONE);

            }else {
                contactLoading.setVisibility(View.GONE);
                contactNoLogin.setVisibility(View.VISIBLE);
                // The view now only shows text, so any click handler set by an earlier call is
                // removed.
                contactNoLogin.setOnClickListener(null);
                contactNoLoginTips.setText("暂无好友");

            }
        }else{
            contactLoading.setVisibility(View.GONE);
        }
        showBubbleTips(tipsBean);
    }

    /**
     * Does nothing unless a tip is given, the switch is on, the index parses to a non-negative
     * number and the text is non-empty.
     */
    private void showBubbleTips(BubbleTipsBean tipsBean) {
        if (tipsBean != null && ShareSwitches.isBubbleTipsEnabled() && contactView != null) {
            String indexStr = tipsBean.getIndex();
            final String text = tipsBean.getText();
            final int position;
            try {
                // A null or non-numeric index throws here, and the tip is dropped silently.
                position = Integer.parseInt(indexStr);
            } catch (Exception e) {
                return;
            }

            if (TextUtils.isEmpty(text) || position < 0) {
                return;
            }

            // Posted so it runs after the contact row lays out its children. The adapter position
            // is used as the child index directly, with no scroll shift.
            contactView.post(new Runnable() {
                @Override
                public void run() {
                    showBubble2(position, text);
                }
            });
            contactView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The tip is shown again only once scrolling stops and the target item is
                    // completely visible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager layoutManager = contactView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                            int firstChildPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            // Child views are indexed from the first visible one, so the adapter
                            // position is shifted. For example, position 5 with first (even
                            // partly) visible item 3 gives child index 2.
                            if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                                showBubble2(position - firstChildPosition, text);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Any scroll with positive dx hides the bubble at once, passing 0.
                    super.onScrolled(recyclerView, dx, dy);
                    // 列表向右移动了
                    if (dx > 0) {
                        ((BubbleContainer) rootView).hideBubble(0);
                    }
                }
            });
        }
    }

    /**
     * Out-of-range child indices, such as an item scrolled off screen, are ignored. The layout's
     * root must be a BubbleContainer, or the casts below throw.
     */
    private void showBubble2(int index, String text) {
        if (index >= 0 && index < contactView.getChildCount()) {
            View view = contactView.getChildAt(index);
            int viewLeftPx = view.getLeft();
            int viewCenterPx = viewLeftPx + view.getWidth() / 2;
            // Centres the bubble on the child. Example: a child at left 300px with width 120px has
            // its centre at 360px; if 26dp converts to 52px, the bubble's left is 308px.
            int horizontalOffsetPx = DisplayUtils6.dpToPx(ShareGlobals.getApplication().getApplicationContext(), 26.0f);
            int bubbleLeftPx = viewCenterPx - horizontalOffsetPx;
            // Common mode uses a 0dp vertical offset. Other modes place the bubble at the bottom
            // edge of the contacts layout, and hideBubble is then called with 5000.
            int verticalOffsetPx = TextUtils.equals(mode,"common") ? DisplayUtils6.dpToPx(ShareGlobals.getApplication().getApplicationContext(), 0.0f) : contactsLayout.getBottom();
            ((BubbleContainer) rootView).showBubble(bubbleLeftPx, verticalOffsetPx, text);
            ((BubbleContainer) rootView).hideBubble(5000);
        }
    }


    /**
     * Swaps the channel items for the progress state, and INVISIBLE keeps the items' space. Theme
     * tip 1 replaces the layout's text only when present.
     */
    public void showSaveImgState() {
        itemsLayout.setVisibility(View.INVISIBLE);
        saveImgStateLayout.setVisibility(View.VISIBLE);
        String stateTips = ThemeColors2.instance.getTips(1);
        if (!TextUtils.isEmpty(stateTips)) {
            saveImgTips.setText(stateTips);
        }
    }

    /**
     * Uses theme tip 2, or else fixed saving-image text. The tip view is only visible after
     * showSaveImgState.
     */
    public void showSavingImage() {
        String savingImageStr = ThemeColors2.instance.getTips(2);
        if (TextUtils.isEmpty(savingImageStr)) {
            saveImgTips.setText("图片保存中...");
        } else {
            saveImgTips.setText(savingImageStr);
        }
    }

    /**
     * Uses theme tip 3, or else fixed token-generating text.
     */
    public void showTokenGenerating() {
        String tokenGenerating = ThemeColors2.instance.getTips(3);
        if (TextUtils.isEmpty(tokenGenerating)) {
            saveImgTips.setText("淘口令生成中...");
        } else {
            saveImgTips.setText(tokenGenerating);
        }
    }

    /**
     * Finished state: the spinner is removed and the finish image shown, with theme tip 4 or else
     * fixed copied text.
     */
    public void showTokenCopied() {
        saveImgProgressBar.setVisibility(View.GONE);
        saveImgFinish.setVisibility(View.VISIBLE);
        String tokenCopiedDesc = ThemeColors2.instance.getTips(4);
        if (TextUtils.isEmpty(tokenCopiedDesc)) {
            saveImgTips.setText("淘口令已复制，快去粘贴吧～");
        } else {
            saveImgTips.setText(tokenCopiedDesc);
        }
    }

    /**
     * Reads theme tip 1, the same key showSaveImgState uses, falling back to the token-generating
     * text.
     */
    public void refreshTokenTips() {
        String tokenGenging = ThemeColors2.instance.getTips(1);
        if (TextUtils.isEmpty(tokenGenging)) {
            saveImgTips.setText("淘口令生成中...");
        } else {
            saveImgTips.setText(tokenGenging);
        }
    }

    /**
     * Same as showTokenCopied, but with the theme's cached-token text.
     */
    public void showCachedTokenCopied() {
        saveImgProgressBar.setVisibility(View.GONE);
        saveImgFinish.setVisibility(View.VISIBLE);
        String cachedTokenCopiedDesc = ThemeColors2.instance.getCachedTokenCopiedTips();
        if (TextUtils.isEmpty(cachedTokenCopiedDesc)) {
            saveImgTips.setText("淘口令已复制，快去粘贴吧～");
        } else {
            saveImgTips.setText(cachedTokenCopiedDesc);
        }
    }

    /**
     * Only stores the settings. createView applies them, so call this first.
     */
    public void setPanelConfig(String mode,boolean contactsEnabled, boolean compact) {
        this.mode = mode;
        this.contactsEnabled = contactsEnabled;
        this.compact = compact;
    }


}

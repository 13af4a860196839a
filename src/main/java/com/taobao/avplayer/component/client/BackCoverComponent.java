/*
 * Builds and drives a gray cover overlay with replay, share, shop and goods buttons over a video
 * view. The cover starts as an empty FrameLayout. requestInteractiveData asks the DWContext for
 * content detail and passes this object as the NetworkCallback. onSuccess parses the response and
 * hands it to showContentDetail, which creates only the buttons the data supports and lays them
 * out by screen type. The goods button lazily opens a GoodsPopup whose show and hide callbacks
 * hide and restore the buttons. Every method and listener first checks its static $ipChange hook
 * and, when it is set, forwards the call there instead of running its own body.
 */
package com.taobao.avplayer.component.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.core.protocol.InteractiveVideoParser;
import com.taobao.avplayer.interactivelifecycle.hiv.request.ContentDetailData;
import com.taobao.avplayer.playercontrol.hiv.GoodsPopup;
import com.taobao.avplayer.playercontrol.hiv.UtTracker;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.WindowUtils;

public class BackCoverComponent implements NetworkCallback {
    /**
     * When non-null, each method passes its receiver and arguments to this hook with a descriptor
     * string and returns, skipping the code below it.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    private ViewGroup container;
    private DWContext dwContext;
    /**
     * Stays null until the first goods click, then is reused by every later click.
     */
    private GoodsPopup interactiveController;
    private DWVideoScreenType screenType;
    /**
     * Last non-null detail given to showContentDetail; the click listeners read the final
     * parameter rather than this field.
     */
    private ContentDetailData contentDetail;


    /**
     * Each button field stays null when the detail lacks the data for it, so showButtons and
     * hideButtons check for null first.
     */
    private ImageView replayButton;
    private ImageView shopButton;
    private ImageView shareButton;
    private TextView goodsButton;

    /**
     * getActivity must return a non-null Activity, because it becomes the Context for every view
     * built here and the share listener casts it back to Activity.
     */
    public BackCoverComponent(DWContext context, DWVideoScreenType screenType) {
        dwContext = context;
        this.context = dwContext.getActivity();
        this.screenType = screenType;
        container = new FrameLayout(this.context);

        container.setBackgroundColor(this.context.getResources().getColor(R.color.dw_interactive_sdk_gray_a));
    }

    /**
     * The result comes back through onSuccess or onError on this instance.
     */
    public void requestInteractiveData() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        dwContext.queryInteractiveDataFromHiv(this, false);
    }

    /**
     * Returns the same container instance on every call; the goods popup later depends on where
     * the caller attaches it.
     */
    public View getView() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("b.()Landroid/view/View;", new Object[]{this}) : container;
    }

    public void showContentDetail(final ContentDetailData contentDetail) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/interactivelifecycle/hiv/request/ContentDetailData;)V", new Object[]{this, contentDetail});
            return;
        }
        // A null detail returns before anything is stored or built.
        if (contentDetail == null) {
            return;
        }
        this.contentDetail = contentDetail;
        // All buttons go into this inner LinearLayout, centered in the container, so the layout
        // code below only has to arrange the buttons.
        LinearLayout buttonContainer = new LinearLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        container.addView(buttonContainer, containerParams);
        // A clickable container consumes taps on its empty areas, so they do not reach the views
        // beneath the cover.
        container.setClickable(true);


        // Buttons are added in the fixed order replay, share, shop, goods, and that order decides
        // their positions in the layout below.
        List<View> viewList = new ArrayList<View>();

        //replay button
        replayButton = new ImageView(context);
        replayButton.setImageResource(R.drawable.dw_hiv_backcover_replay);
        replayButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {

                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                //handle replay events
                if (dwContext == null || dwContext.getVideo() == null) {
                    return;
                }
                dwContext.getVideo().replay();
                Map<String, String> argMap = UtTracker.buildUtParams(dwContext, contentDetail);
                UtTracker.commitEvent(dwContext, "fullCoverRepaly", argMap);
            }
        });
        viewList.add(replayButton);

        //share button
        if (!TextUtils.isEmpty(contentDetail.shareUrl)) {
            shareButton = new ImageView(context);
            shareButton.setImageResource(R.drawable.dw_hiv_backcover_goshare);
            shareButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    //handle share events
                    if (dwContext == null || dwContext.mSharedapter == null) {
                        return;
                    }
                    // Outside portrait full screen, handleKeyBack runs before the video is paused
                    // and the share sheet opens.
                    if (dwContext.screenType() != DWVideoScreenType.PORTRAIT_FULL_SCREEN) {
                        dwContext.handleKeyBack();
                    }
                    if (dwContext.getVideo() != null) {
                        dwContext.getVideo().pauseVideo();
                    }
                    // The cast requires the constructor's context to be an Activity, and the
                    // description argument is passed as an empty string.
                    dwContext.mSharedapter.share((Activity) context, contentDetail.videoTitle, "", contentDetail.videoCoverImgUrl, contentDetail.videoUrl, "2017zaowu-live");
                    Map<String, String> argMap = UtTracker.buildUtParams(dwContext, contentDetail);
                    UtTracker.commitEvent(dwContext, "fullCoverShare", argMap);
                }
            });
            viewList.add(shareButton);
        }

        //going shop button
        if (contentDetail.shopInfo != null && !TextUtils.isEmpty(contentDetail.shopInfo.shopUrl)) {
            shopButton = new ImageView(context);
            shopButton.setImageResource(R.drawable.dw_hiv_backcover_goshop);
            shopButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    if (dwContext == null || dwContext.getDWEventAdapter() == null) {
                        return;
                    }
                    dwContext.getDWEventAdapter().openUrl(contentDetail.shopInfo.shopUrl);
                    Map<String, String> argMap = UtTracker.buildUtParams(dwContext, contentDetail);
                    // The seller id is added on top of the shared tracking parameters.
                    argMap.put("seller_id", contentDetail.shopInfo.sellerId);
                    UtTracker.commitEvent(dwContext, "fullCoverGoShop", argMap);
                }
            });
            viewList.add(shopButton);
        }

        //goods button
        List relatedItems;
        // Only the size of this raw list is used: it decides whether the goods button exists and
        // fills the count in its label, so 3 items give a label ending in (3).
        relatedItems = contentDetail.getShopOrTalentRelatedItems();
        if (relatedItems != null && relatedItems.size() > 0) {
            goodsButton = new TextView(context);
            goodsButton.setText("宝贝 ("+relatedItems.size()+")");
            goodsButton.setGravity(Gravity.CENTER);
            goodsButton.setTextColor(Color.parseColor("#FFFFFF"));
            goodsButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dw_hiv_backcover_goods));

            goodsButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    //handle commodity events
                    if (interactiveController == null) {
                        interactiveController = new GoodsPopup(dwContext, contentDetail);
                        // The popup attaches to the container's grandparent, so the cover must sit
                        // two levels deep inside ViewGroups by the time the goods button is
                        // clicked.
                        interactiveController.attachTo(((ViewGroup) (container.getParent().getParent())));
                        interactiveController.setListener(new GoodsPopup.VisibilityListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onShow() {

                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                                    return;
                                }
                                // While the popup is up, all cover buttons are hidden, so they do
                                // not show through beside it.
                                hideButtons();
                            }

                            @Override
                            public void onHide() {

                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                    return;
                                }
                                // Restores every button that exists when the popup closes.
                                showButtons();
                            }
                        });
                    }
                    interactiveController.show();
                    Map<String, String> argMap = UtTracker.buildUtParams(dwContext, contentDetail);
                    UtTracker.commitEvent(dwContext, "fullCoverItemClick", argMap);
                }
            });
            viewList.add(goodsButton);
        }
        // Every button is 90 by 30 dp, converted to pixels for the current display.
        int buttonWidth = WindowUtils.dp2px(context, 90f);
        int buttonHeight = WindowUtils.dp2px(context, 30f);
        // Landscape full screen always uses one horizontal row, whatever the button count.
        if (screenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
            buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
            int margin = WindowUtils.dp2px(context, 16f);
            for (int i = 0, size = viewList.size(); i < size; i++) {
                View childView = viewList.get(i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                // Only buttons before the last get a right margin, so with 3 buttons the 16 dp
                // gaps follow indices 0 and 1 and no gap trails the row.
                if (i != size - 1) {
                    lp.setMargins(0, 0, margin, 0);
                }
                buttonContainer.addView(childView, lp);
            }
        } else {
            //if button count == 4, lay out as 2+2
            if (viewList.size() == 4) {
                buttonContainer.setOrientation(LinearLayout.VERTICAL);
                int margin = WindowUtils.dp2px(context, 30f);
                int verMargin = WindowUtils.dp2px(context, 30f);
                LinearLayout childLayout = new LinearLayout(context);
                childLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                lp.setMargins(0, 0, margin, 0);
                childLayout.addView(viewList.get(0), lp);

                // The second button in each row gets fresh params with no margin, because the
                // margined params above belong to the first button.
                lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                childLayout.addView(viewList.get(1), lp);

                LinearLayout childLayout2 = new LinearLayout(context);
                childLayout2.setOrientation(LinearLayout.HORIZONTAL);
                lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                lp.setMargins(0, 0, margin, 0);
                childLayout2.addView(viewList.get(2), lp);

                lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                childLayout2.addView(viewList.get(3), lp);

                // The first row keeps default params; the second row gets a 30 dp top margin that
                // separates the two rows.
                buttonContainer.addView(childLayout);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, verMargin, 0, 0);
                buttonContainer.addView(childLayout2, lp);
            } else {
                // One to three buttons in a non-landscape mode go in a single row with 16 dp gaps.
                buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                int margin = WindowUtils.dp2px(context, 16f);
                for (int i = 0, size = viewList.size(); i < size; i++) {
                    View childView = viewList.get(i);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                    if (i != size - 1) {
                        lp.setMargins(0, 0, margin, 0);
                    }
                    buttonContainer.addView(childView, lp);
                }
            }
        }
    }

    public void onScreenTypeChanged(DWVideoScreenType screenType) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/DWVideoScreenType;)V", new Object[]{this, screenType});
            return;
        }
        // NORMAL hides the cover, and every other type shows it, so a cover hidden by hide()
        // becomes visible again on the next non-NORMAL change.
        if (screenType == DWVideoScreenType.NORMAL) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Makes every button that was created visible again; buttons that were never created are
     * skipped.
     */
    public void showButtons() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (replayButton != null) {
            replayButton.setVisibility(View.VISIBLE);
        }
        if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
        if (goodsButton != null) {
            goodsButton.setVisibility(View.VISIBLE);
        }
        if ( shopButton != null) {
            shopButton.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Hides the buttons but leaves the gray container itself visible.
     */
    public void hideButtons() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (replayButton != null) {
            replayButton.setVisibility(View.GONE);
        }
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
        if (goodsButton != null) {
            goodsButton.setVisibility(View.GONE);
        }
        if ( shopButton != null) {
            shopButton.setVisibility( View.GONE );
        }
    }

    public boolean isShowing() {

        IpChange ipChange = $ipChange;
        // Reflects only the container's visibility, not whether any buttons exist or are visible.
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this}) : container.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onSuccess(DWResponse response) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, response});
            return;
        }
        // When parsing yields null, showContentDetail returns early and the cover keeps whatever
        // it already shows.
        final ContentDetailData detailData = InteractiveVideoParser.parseContentDetail(response);
        showContentDetail(detailData);
    }

    @Override
    public void onError(DWResponse response) {

        // Without a hook, an error leaves the cover as it is, empty if no detail was shown before.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, response});
        }
    }
}

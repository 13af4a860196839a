/*
 * A dismissible strip that fetches recommended items for a question and shows up to three of them,
 * each with its price and picture. The constructor inflates the strip into this layout and makes
 * the close icon hide it. showRecommendItems sends the request. Its listener shows the strip when
 * items come back and fills slots item_1 to item_3 through setItemView, and hides the strip on
 * either kind of error. Taps on a filled slot go to the listener set through
 * setRecommendItemClickListener.
 */
package com.taobao.message.chatbiz.sharegoods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.listener.RecommendItemClickListener;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopTaobaoQuoraItemRecommendRequest;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopTaobaoQuoraItemRecommendResponse;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopTaobaoQuoraItemRecommendResponseData;
import com.taobao.message.chatbiz.sharegoods.mtop.MtopTaobaoQuoraItemRecommendResponseData.RecommendItem;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class RecommendItemsLayout extends RelativeLayout {
    public static transient volatile IpChange $ipChange;
    private TIconFontTextView closeBtn;
    private RecommendItemClickListener recommendItemClickListener;

    /**
     * Both shorter constructors end in the three-argument one, so inflation and the close handler
     * are set up however the view is created.
     */
    public RecommendItemsLayout(Context context) {
        this(context, null);
    }

    public RecommendItemsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendItemsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.msgcenter_recommend_items_layer, this, true);
        this.closeBtn = (TIconFontTextView) findViewById(R.id.close_btn);
        this.closeBtn.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    // Hiding the whole layout dismisses the strip; a later successful
                    // showRecommendItems makes it visible again.
                    RecommendItemsLayout.this.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setRecommendItemClickListener(RecommendItemClickListener recommendItemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRecommendItemClickListener.(Lcom/taobao/message/chatbiz/sharegoods/listener/RecommendItemClickListener;)V", new Object[]{this, recommendItemClickListener});
        } else {
            // The field is read at tap time, so a listener set after the items are shown still
            // receives their clicks; while it is null, taps do nothing.
            this.recommendItemClickListener = recommendItemClickListener;
        }
    }

    public void showRecommendItems(String questionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showRecommendItems.(Ljava/lang/String;)V", new Object[]{this, questionId});
            return;
        }
        // Slot ids in display order; the number of ids caps how many items are shown.
        final int[] ids = new int[]{R.id.item_1, R.id.item_2, R.id.item_3};
        MtopTaobaoQuoraItemRecommendRequest request = new MtopTaobaoQuoraItemRecommendRequest();
        request.setQuestionId(questionId);
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                } else if (baseOutDo != null && (baseOutDo instanceof MtopTaobaoQuoraItemRecommendResponse)) {
                    MtopTaobaoQuoraItemRecommendResponseData data = ((MtopTaobaoQuoraItemRecommendResponse) baseOutDo).getData();
                    if (data != null) {
                        List<RecommendItem> itemList = data.getResult();
                        // A null or empty result leaves the strip's visibility as it was; only a
                        // non-empty list shows it.
                        if (itemList != null && itemList.size() > 0) {
                            RecommendItemsLayout.this.setVisibility(View.VISIBLE);
                            int index = 0;
                            for (RecommendItem item : itemList) {
                                // the layout only has as many slots as ids
                                if (index >= ids.length) {
                                    break;
                                }
                                // Items fill slots in order. Five items fill item_1 to item_3 and
                                // the rest are dropped; two items fill item_1 and item_2 and leave
                                // item_3 as it was, since this code never hides a slot.
                                RecommendItemsLayout.this.setItemView(item, RecommendItemsLayout.this.findViewById(ids[index]));
                                index++;
                            }
                        }
                    }
                }
            }

            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                } else {
                    // A business error hides the strip, and so does a system error below.
                    RecommendItemsLayout.this.setVisibility(View.GONE);
                }
            }

            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                } else {
                    RecommendItemsLayout.this.setVisibility(View.GONE);
                }
            }
        });
        remoteBusiness.setBizId(72);
        // Results arrive in the listener above, which only acts on outputs of type
        // MtopTaobaoQuoraItemRecommendResponse.
        remoteBusiness.startRequest(MtopTaobaoQuoraItemRecommendResponse.class);
    }

    private void setItemView(final RecommendItem itemData, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setItemView.(Lcom/taobao/message/chatbiz/sharegoods/mtop/MtopTaobaoQuoraItemRecommendResponseData$RecommendItem;Landroid/view/View;)V", new Object[]{this, itemData, view});
            return;
        }
        // Each slot is made visible here, because a slot is only shown once it receives data.
        view.setVisibility(View.VISIBLE);
        TextView priceTextView = (TextView) view.findViewById(R.id.item_price);
        TUrlImageView imageView = (TUrlImageView) view.findViewById(R.id.item_image);
        // The price is shown as received, with no formatting.
        priceTextView.setText(itemData.price);
        // The same color fills the image while it loads and if loading fails.
        imageView.setPlaceHoldImageResId(R.color.wx_placeholder_background);
        imageView.setErrorImageResId(R.color.wx_placeholder_background);
        imageView.asyncSetImageUrl(itemData.pic);
        // itemData is captured separately for each slot, so each slot reports the item it was last
        // filled with.
        view.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (RecommendItemsLayout.this.recommendItemClickListener != null) {
                    RecommendItemsLayout.this.recommendItemClickListener.onRecommendItemClick(itemData);
                }
            }
        });
    }
}

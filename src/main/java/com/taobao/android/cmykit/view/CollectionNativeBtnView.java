/*
 * Shows a collect button with a Lottie animation and a count label, and keeps its own collected
 * flag and count. initCollectBtn seeds that state, stores the cell and post identifiers, and
 * attaches the click listener, so clicks do nothing until it has run; init, called from each
 * constructor, only inflates the layout and prepares the animation. Each click goes to
 * handleCollect. A logged-out user is sent to login and the click is retried afterwards. Otherwise
 * the state flips, the label and the cell's JSON are updated, CollectionService is called and the
 * result is recorded in StateHub. getFormatNumText turns counts into the label text.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.community.collection.service.CollectionService;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.BizKeyUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;

import app.media.ActionCallbacks;
import app.media.Services2;
import app.media.StateHub;

public class CollectionNativeBtnView extends LinearLayout {
    public static transient volatile IpChange $ipChange;

    private FrameLayout rootView;
    private static final int LIKE_INTERNAL = 1000;
    private LottieAnimationView collectBtn;
    private TextView collectNum;
    private BaseCell baseCell;
    private String postId;
    /**
     * Local collected flag and count; seeded by initCollectBtn and changed only by handleCollect,
     * never refreshed from the collection service calls.
     */
    private boolean currentcollectStatus = false;
    private int currentCollectNum = 0;
    /**
     * Optional listener told the new collected state before the animation and service call; may
     * stay null.
     */
    private BooleanCallback interactionCallBack;
    private static Handler handler = new Handler();
    /**
     * Mapped type used in the service calls and in the StateHub key.
     */
    private String targetType = "";

    public CollectionNativeBtnView(Context context) {
        super(context);
        init(context);
    }

    public CollectionNativeBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollectionNativeBtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void setClickCallBack(BooleanCallback callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setClickCallBack.(Lcom/taobao/android/cmykit/view/c;)V", new Object[]{this, callBack});
        } else {
            this.interactionCallBack = callBack;
        }
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_collect_native_view, this);
            this.rootView = (FrameLayout) view.findViewById(R.id.collect_root);
            this.collectBtn = (LottieAnimationView) view.findViewById(R.id.collect_btn);
            this.collectNum = (TextView) view.findViewById(R.id.collect_num);
            // The animation plays once per collect click and is not looped; its progress is also
            // set directly to show the idle or collected frame.
            this.collectBtn.setAnimation(R.raw.collect);
            this.collectBtn.setImageAssetsFolder("animation/images/");
            this.collectBtn.loop(false);
        }

    }

    public void initCollectBtn(BaseCell mBaseCell, boolean colletedStatus, int collectNum, String targetType, String postId, int txtColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initCollectBtn.(Lcom/tmall/wireless/tangram3/structure/BaseCell;ZILjava/lang/String;Ljava/lang/String;I)V", new Object[]{this, mBaseCell, colletedStatus, collectNum, targetType, postId, txtColor});
        } else {
            this.currentcollectStatus = colletedStatus;
            this.currentCollectNum = collectNum;
            // The raw type is looked up for the collection interaction and passed again as the
            // last argument.
            this.targetType = InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.COLLECTION, targetType);
            this.postId = postId;
            this.baseCell = mBaseCell;
            // A null cell is replaced with an empty one so handleCollect always has a cell to
            // write into.
            if (this.baseCell == null) {
                this.baseCell = new BaseCell();
            }

            // Progress 1.0 shows the last (collected) frame without animating, and 0.0 shows the
            // first frame.
            if (colletedStatus) {
                this.collectBtn.setProgress(1.0F);
            } else {
                this.collectBtn.setProgress(0.0F);
            }

            this.collectNum.setTextColor(txtColor);
            this.collectNum.setText(getFormatNumText(this.currentCollectNum));
            // The listener passes the view's fields as they are at click time, so a later
            // initCollectBtn call takes effect on the next click.
            this.collectBtn.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        CollectionNativeBtnView.this.handleCollect(CollectionNativeBtnView.this.rootView, CollectionNativeBtnView.this.collectBtn, CollectionNativeBtnView.this.collectNum, CollectionNativeBtnView.this.baseCell);
                    }
                }
            });
        }

    }

    public void handleCollect(final ViewGroup container, final LottieAnimationView animView, final TextView collectNum, final BaseCell cell) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleCollect.(Landroid/view/ViewGroup;Lcom/airbnb/lottie/LottieAnimationView;Landroid/widget/TextView;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, container, animView, collectNum, cell});
        } else if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
            // Not logged in: log in first, then retry the collect action.
            IHomeLogin.getInstance().loginWithCallbackAndFlag(true, new ActionCallbacks() {
                // start() calls handleCollect again with the same views and cell; the user id
                // check runs again, so a still-empty id starts login again.
                public static transient volatile IpChange $ipChange;

                @Override
                public void start() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        CollectionNativeBtnView.this.handleCollect(container, animView, collectNum, cell);
                    }
                }

                // stop and reset do nothing unless a patch is installed.
                @Override
                public void stop() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    }
                }

                @Override
                public void reset() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("c.()V", new Object[]{this});
                    }
                }
            }, true);
        } else {
            // On collect, the label shows currentCollectNum + 1 before the field is incremented,
            // so label and field agree; e.g. starting at 5, the label shows 6 and the cell
            // receives "true" and "6".
            if (!currentcollectStatus) {
                if (interactionCallBack != null) {
                    this.interactionCallBack.onStatusChanged(true);
                }

                // Cancelling and resetting to frame 0 first makes a fast repeat click replay the
                // animation from the start.
                animView.cancelAnimation();
                animView.setProgress(0.0F);
                animView.playAnimation();
                HashMap<String, String> map = new HashMap<>();
                String status = "1";
                map.put("mode", status);
                collectNum.setText(getFormatNumText(this.currentCollectNum + 1));
                this.currentcollectStatus = true;
                JsonPathUtils.setValueByPath(cell.l, "collect", String.valueOf(this.currentcollectStatus));
                ++this.currentCollectNum;
                JsonPathUtils.setValueByPath(cell.l, "collectNum", String.valueOf(this.currentCollectNum));
                (new CollectionService()).addCollection(this.targetType, this.postId, null, null);
            } else {
                if (interactionCallBack != null) {
                    this.interactionCallBack.onStatusChanged(false);
                }

                // Un-collect stops any running animation and jumps to the first frame without
                // playing; the count can drop below zero, e.g. 0 becomes -1, which
                // getFormatNumText shows as the fixed label.
                animView.cancelAnimation();
                animView.setProgress(0.0F);
                collectNum.setText(getFormatNumText(this.currentCollectNum - 1));
                this.currentcollectStatus = false;
                JsonPathUtils.setValueByPath(cell.l, "collect", String.valueOf(this.currentcollectStatus));
                --this.currentCollectNum;
                JsonPathUtils.setValueByPath(cell.l, "collectNum", String.valueOf(this.currentCollectNum));
                (new CollectionService()).removeCollection(this.targetType, this.postId, null, null);
                HashMap<String, String> map = new HashMap<>();
                map.put("mode", "0");
            }
            // The StateHub entry under the joined type and post key is merged, not replaced: an
            // existing JSONObject keeps its other keys and only postId, postSelected and
            // postNumber are overwritten.
            JSONObject undoBean = new JSONObject();
            Object originalState = StateHub.getInstance().getState("collection", BizKeyUtils.joinKey(targetType, postId));// 获取id状态
            if (originalState != null) {
                undoBean = (JSONObject) originalState;
            }
            undoBean.put("postId", postId);
            undoBean.put("postSelected", currentcollectStatus);
            // A negative count is not written, so the entry keeps its previous postNumber, or
            // none.
            if (currentCollectNum >= 0) {
                undoBean.put("postNumber", currentCollectNum);
            }
            StateHub.getInstance().putState("collection", BizKeyUtils.joinKey(targetType, postId), undoBean);
        }

    }

    public static String getFormatNumText(int number) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFormatNumText.(I)Ljava/lang/String;", new Object[]{number});
        } else {
            String str = null;
            // Zero and negative counts show a fixed label instead of a number.
            if (number <= 0) {
                return "收藏";
            } else if (number <= 9999) {
                return String.valueOf(number);
            } else {
                // Counts from 10000 up are shown in ten-thousands with one decimal, truncated by
                // FLOOR: 12345 becomes "1.2w" and 19999 becomes "1.9w".
                DecimalFormat format = new DecimalFormat("0.0");
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                // The separator is forced to '.' so locales that use a comma still produce "1.2w".
                decimalFormatSymbols.setDecimalSeparator('.');
                format.setDecimalFormatSymbols(decimalFormatSymbols);
                format.setRoundingMode(RoundingMode.FLOOR);
                str = format.format(number / 10000.0) + "w";
                return str;
            }
        }
    }

    // Hot-patch super dispatch; this class has no super calls to route.
    public static Object ipc$super(CollectionNativeBtnView view, String s, Object... os) throws InstantReloadException {
        // The hash is computed but matches nothing, so any call throws.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/cmykit/view/CollectionNativeBtnView"));
    }

}

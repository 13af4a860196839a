/*
 * Builds a page header from one layout with left, title, subtitle, right, more and extend slots,
 * fills slots from DynamicViewVO descriptions, and turns taps into BubbleEvents sent through
 * dispatch. The constructor starts an asynchronous inflation of the layout; init then uses that
 * view if it has arrived, otherwise it inflates synchronously, looks up the slot containers and
 * installs a back icon. setActionBar can then host the view as an ActionBar custom view. The slot
 * fields are assigned only in init, so init must run before any setter. setFontColor stores a
 * default colour that later slot setters copy into VOs without their own colour, and every slot
 * setter records its VO by name for getItemVO.
 */
package com.taobao.message.container.ui.component.header;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.ui.component.dynamic.DynamicView;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

public class HeaderWidget extends EventProcessor implements HeaderContract.Interface {

    private final static String TAG = "HeaderWidget";

    /**
     * Stays null until init; setBackgroundColor and every slot setter read resources or build
     * views with it.
     */
    private Context mContext;
    /**
     * Assigned in init from root_view inside mView, so it is a child of the inflated layout, not
     * the layout's top view.
     */
    private RelativeLayout mRootView;
    private LinearLayout mTitleView;
    private FrameLayout mMainTitleView;
    private FrameLayout mSubTitleView;
    private FrameLayout mLeftView;
    private FrameLayout mRightView;
    private FrameLayout mMoreView;
    private FrameLayout mExtendView;
    // 是否初始化actionbar
    private ActionBar mActivityBar;
    /**
     * Top view of the inflated header layout, filled by whichever comes first: the async callback
     * from preRender or the synchronous inflate in init.
     */
    private View mView;
    /**
     * Colour set by setFontColor, copied into any later slot VO whose style has an empty
     * fontColor; it does not change VOs that already have a colour.
     */
    private String mDefaultFontColor;
    /**
     * Last VO given to each slot setter, keyed "title", "subTitle", "left", "right" or "more"; a
     * later call for the same slot replaces the entry.
     */
    private final java.util.Map<String, DynamicViewVO> mItemVOs = new java.util.HashMap<>();


    public HeaderWidget(Context context) {
        preRender(context);
    }

    /**
     * Starts inflating the header layout off the caller's path so init may find it ready; init
     * falls back to a synchronous inflate when it is not.
     */
    private void preRender(Context context) {

        MsgAsyncLayoutInflater msgAsyncLayoutInflater = new MsgAsyncLayoutInflater(context);
        SystemClock.elapsedRealtime();
        // The callback only fills mView when it is still null, so if init already inflated its own
        // copy the late async view is dropped and the fields stay bound to one hierarchy. A null
        // result is logged and leaves mView null, which init then handles.
        msgAsyncLayoutInflater.inflate(R.layout.msg_opensdk_header, null, (MsgAsyncLayoutInflater.OnInflateFinishedListener) (view, resid, parent) -> {
            if (null == view) {
                MessageLog.e("mdc_perf_tag", "header preRender null");
            }
            if (null == mView) {
                mView = view;
            }
        });
    }

    /**
     * If the async inflation has not finished yet, inflates the layout here, then binds every slot
     * container from the same mView and adds the default back icon.
     */
    public void init(Context context) {
        this.mContext = context;
        if(null == mView) {
            mView = LayoutInflater.from(context).inflate(R.layout.msg_opensdk_header, null);
        }
        mRootView = (RelativeLayout) mView.findViewById(R.id.root_view);
        mMainTitleView = (FrameLayout) mView.findViewById(R.id.main_title_item);
        mSubTitleView = (FrameLayout) mView.findViewById(R.id.sub_title_item);
        mTitleView = (LinearLayout) mView.findViewById(R.id.title_item);
        mLeftView = (FrameLayout) mView.findViewById(R.id.left_item);
        mRightView = (FrameLayout) mView.findViewById(R.id.right_item);
        mMoreView = (FrameLayout) mView.findViewById(R.id.more_item);
        mExtendView = (FrameLayout) mView.findViewById(R.id.extend_item);
        setDefaultView();

    }

    /**
     * Installs the header as the ActionBar's custom view, filling its width and height, and turns
     * off the home, up and title displays so only the header shows. A null argument only clears
     * the stored bar, so isActionBar and setVisibility fall back to the plain view.
     */
    public void setActionBar(ActionBar actionBar) {
        this.mActivityBar = actionBar;
        if (mActivityBar != null) {
            ActionBar.LayoutParams abParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
            abParams.gravity = Gravity.CENTER_HORIZONTAL;
            mActivityBar.setDisplayShowCustomEnabled(true);
            mActivityBar.setDisplayHomeAsUpEnabled(false);
            mActivityBar.setDisplayShowHomeEnabled(false);
            mActivityBar.setDisplayShowTitleEnabled(false);

            // setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM alone, which
            // also clears the flags set just above.
            mActivityBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActivityBar.setCustomView(mView, abParams);
            ((Toolbar) mView.getParent()).setContentInsetsAbsolute(0, 0);
            mActivityBar.show();
        }

    }

    /**
     * Puts an icon-font back arrow in the left slot, sized by uikit_TS_0 and coloured with
     * open_page_head_title_txt, and makes a tap on the whole left slot send
     * event.header.left.click with no action.
     */
    private void setDefaultView(){
        TIconFontTextView leftIconBack = new TIconFontTextView(mContext);
        leftIconBack.setText(R.string.uik_icon_back_android_light);
        int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.uikit_TS_0);
        leftIconBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftIconBack.setTextColor(mContext.getResources().getColor(R.color.open_page_head_title_txt));
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatch(new BubbleEvent("event.header.left.click"));
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mLeftView.addView(leftIconBack, layoutParams);
    }


    /**
     * Color.parseColor throws for a null or malformed string; the catch then applies
     * open_page_head_title_bar_gb. The catch only runs after mRootView passed the null check, so
     * the fallback call has a root to paint.
     */
    @Override
    public void setBackgroundColor(@Nullable String color) {
        try {
            if(null != mRootView){
                mRootView.setBackgroundColor(Color.parseColor(color));
            }

        } catch (Exception e) {
            e.printStackTrace();
            mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.open_page_head_title_bar_gb));
        }
    }


    /**
     * Values other than 0 and 1 change nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        // 0 hides the header, 1 shows it
        if (null != mActivityBar) {
            // With an ActionBar the whole bar is hidden or shown; without one, mView is set to
            // GONE so it takes no layout space.
            if (visibility == 0) {
                mActivityBar.hide();
            } else if (visibility == 1) {
                mActivityBar.show();
            }
        } else {
            if (visibility == 0) {
                mView.setVisibility(View.GONE);
            } else if (visibility == 1) {
                mView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The colour is stored before parsing, so even a bad string still becomes the default for
     * later slot setters. Only the first child of each slot is recoloured, and only when it is a
     * TextView; for the extend slot the TextViews directly inside its first child's ViewGroup are
     * recoloured. A parse failure stops at the first TextView it reaches and skips the remaining
     * slots.
     */
    @Override
    public void setFontColor(String hexColor) {
        try {
            mDefaultFontColor = hexColor;
            //修改默认view
            View leftIcon = mLeftView.getChildAt(0);
            if (null != leftIcon && leftIcon instanceof TextView) {
                ((TextView) leftIcon).setTextColor(Color.parseColor(hexColor));
            }
            View leftView = mMainTitleView.getChildAt(0);
            if (null != leftView && leftView instanceof TextView) {
                ((TextView) leftView).setTextColor(Color.parseColor(hexColor));
            }
            View subTitleView = mSubTitleView.getChildAt(0);
            if (null != subTitleView && subTitleView instanceof TextView) {
                ((TextView) subTitleView).setTextColor(Color.parseColor(hexColor));
            }
            View rightView = mRightView.getChildAt(0);
            if (null != rightView && rightView instanceof TextView) {
                ((TextView) rightView).setTextColor(Color.parseColor(hexColor));
            }
            View moreView = mMoreView.getChildAt(0);
            if (null != moreView && moreView instanceof TextView) {
                ((TextView) moreView).setTextColor(Color.parseColor(hexColor));
            }
            View extendView = mExtendView.getChildAt(0);
            if (null != extendView && extendView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) extendView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (null != childView && childView instanceof TextView) {
                        ((TextView) childView).setTextColor(Color.parseColor(hexColor));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the VO last passed to the matching slot setter, or null if that slot was never set;
     * it is the same object the setter may have filled with defaults.
     */
    @Override
    public DynamicViewVO getItemVO(String name) {
        return mItemVOs.get(name);
    }

    /**
     * The VO is recorded even when attr is null, and then nothing on screen changes. When
     * attr.show is false the title slot is hidden but its old children stay. When shown, the slot
     * is cleared and rebuilt from the VO, filling the whole slot, and a tap sends
     * event.header.title.click carrying tagVO.action.
     */
    @Override
    public void setTitle(DynamicViewVO tagVO) {
        mItemVOs.put("title", tagVO);
        if (null != tagVO.attr) {
            if (tagVO.attr.show) {
                // Defaults are written into the caller's VO. Example: a VO with no style and no
                // default colour gets a new Style with fontSize 34 and maxLength 8; a VO with
                // fontSize 28 keeps 28 and gets maxLength 8 only if its maxLength is 0.
                if (null == tagVO.style) {
                    tagVO.style = new Style();
                }
                if (tagVO.style.fontSize == 0) {
                    tagVO.style.fontSize = 34;
                }
                if (tagVO.style.maxLength == 0) {
                    tagVO.style.maxLength = 8;
                }
                if (TextUtils.isEmpty(tagVO.style.fontColor) && !TextUtils.isEmpty(mDefaultFontColor)) {
                    tagVO.style.fontColor = mDefaultFontColor;
                }
                mMainTitleView.setVisibility(View.VISIBLE);
                mMainTitleView.removeAllViews();
                // If conversion returns null the slot is left visible but empty.
                View convertView = DynamicView.convertToView(tagVO, mContext);
                if (null != convertView) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatch(new BubbleEvent("event.header.title.click", tagVO.action));
                        }
                    });
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    mMainTitleView.addView(convertView, layoutParams);
                }
            } else {
                mMainTitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSubTitle(DynamicViewVO tagVO) {
        mItemVOs.put("subTitle", tagVO);
        if (null != tagVO.attr) {
            if (tagVO.attr.show) {
                if (null == tagVO.style) {
                    tagVO.style = new Style();
                }
                if (TextUtils.isEmpty(tagVO.style.fontColor) && !TextUtils.isEmpty(mDefaultFontColor)) {
                    tagVO.style.fontColor = mDefaultFontColor;
                }
                mSubTitleView.setVisibility(View.VISIBLE);
                mSubTitleView.removeAllViews();
                View convertView = DynamicView.convertToView(tagVO, mContext);
                if (null != convertView) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatch(new BubbleEvent("event.header.subTitle.click", tagVO.action));
                        }
                    });
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    mSubTitleView.addView(convertView, layoutParams);
                }
            } else {
                mSubTitleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLeftItem(DynamicViewVO tagVO) {
        mItemVOs.put("left", tagVO);
        if (null != tagVO.attr) {
            if (tagVO.attr.show) {
                if (null == tagVO.style) {
                    tagVO.style = new Style();
                }
                if (TextUtils.isEmpty(tagVO.style.fontColor) && !TextUtils.isEmpty(mDefaultFontColor)) {
                    tagVO.style.fontColor = mDefaultFontColor;
                }
                mLeftView.setVisibility(View.VISIBLE);
                mLeftView.removeAllViews();
                View convertView = DynamicView.convertToView(tagVO, mContext);
                if (null != convertView) {
                    mLeftView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatch(new BubbleEvent("event.header.left.click", tagVO.action));
                        }
                    });
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    mLeftView.addView(convertView, layoutParams);
                }
            } else {
                mLeftView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRightItem(DynamicViewVO tagVO) {
        mItemVOs.put("right", tagVO);
        if (null != tagVO.attr) {
            if (tagVO.attr.show) {
                if (null == tagVO.style) {
                    tagVO.style = new Style();
                }
                if (TextUtils.isEmpty(tagVO.style.fontColor) && !TextUtils.isEmpty(mDefaultFontColor)) {
                    tagVO.style.fontColor = mDefaultFontColor;
                }
                mRightView.setVisibility(View.VISIBLE);
                mRightView.removeAllViews();
                View convertView = DynamicView.convertToView(tagVO, mContext);
                if (null != convertView) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatch(new BubbleEvent("event.header.right.click", tagVO.action));
                        }
                    });
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    mRightView.addView(convertView, layoutParams);
                }
            } else {
                mRightView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMoreItem(DynamicViewVO tagVO) {
        mItemVOs.put("more", tagVO);
        if (null != tagVO.attr) {
            if (tagVO.attr.show) {
                if (null == tagVO.style) {
                    tagVO.style = new Style();
                }
                if (TextUtils.isEmpty(tagVO.style.fontColor) && !TextUtils.isEmpty(mDefaultFontColor)) {
                    tagVO.style.fontColor = mDefaultFontColor;
                }
                mMoreView.setVisibility(View.VISIBLE);
                mMoreView.removeAllViews();
                View convertView = DynamicView.convertToView(tagVO, mContext);
                if (null != convertView) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatch(new BubbleEvent("event.header.more.click", tagVO.action));
                        }
                    });
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    mMoreView.addView(convertView, layoutParams);
                }
            } else {
                mMoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null until init has run, and the root_view child rather than mView itself.
     */
    public View getCustomView() {
        return mRootView;
    }

    /**
     * True only after setActionBar was given a non-null bar, which is also what makes
     * setVisibility act on the ActionBar.
     */
    @Override
    public boolean isActionBar() {
        return null != mActivityBar;
    }
}

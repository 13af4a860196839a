/*
 * Binds a list of ExpressionPkg entries to RecyclerView rows, each showing a logo, a name, a
 * delete button, a slide button and one of two bottom dividers. Row behaviour is driven by
 * ExpressionPkgsManagerPresenter: each bind is reported to it, and delete and long clicks are
 * forwarded to it. It calls back through the AdapterView methods here to show or hide the delete
 * button, to move the slide button in or out (animated or at once) and to swap divider styles. The
 * list is stored as passed, so changes its owner makes show up once notifyDatasetChange runs.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgmanage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;

public class ExpressionPkgsManagerAdapter extends RecyclerView.Adapter<ExpressionPkgsManagerAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, ExpressionPkgsManagerPresenter.AdapterView {

    /**
     * Stored as passed; getItemCount treats null as an empty list.
     */
    private ArrayList<ExpressionPkg> mExpressionPkgs;
    private Context mContext;

    private ExpressionPkgsManagerPresenter mExpressionPkgsManagerPresenter;

    /**
     * Right margin of the slide button when retracted: -14dp in pixels, a negative margin that
     * shifts it toward or past the row's right edge.
     */
    private int slideBtnStartMarginRight;
    /**
     * Right margin when fully shown: 16dp in pixels. Every slide animation moves linearly between
     * this and the retracted value.
     */
    private int slideBtnEndMarginRight;
    private int slideDuration = 200;//滑动动画的时间

    public ExpressionPkgsManagerAdapter(ArrayList<ExpressionPkg> expressionPkgs, Context mContext, ExpressionPkgsManagerPresenter expressionPkgsManagerPresenter) {
        this.mExpressionPkgs = expressionPkgs;
        this.mContext = mContext;
        mExpressionPkgsManagerPresenter = expressionPkgsManagerPresenter;

        slideBtnStartMarginRight = DisplayUtil.dip2px(mContext, -14);
        slideBtnEndMarginRight = DisplayUtil.dip2px(mContext, 16);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the item root's own layout_ attributes from XML are not
        // applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.aliwx_expression_manager_item, null);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ExpressionPkg expressionPkg = mExpressionPkgs.get(position);

        holder.expressionPkgName.setText(expressionPkg.getName());

        // Logo strings that are http or https URLs are loaded remotely. Anything else is parsed as
        // a decimal drawable resource id, e.g. "123" is passed as resource 123.
        if(URLUtil.isNetworkUrl(expressionPkg.getLogoUrl())){
            holder.expressionPkgLogo.setImageUrl(expressionPkg.getLogoUrl());
        }else {
            try {
                holder.expressionPkgLogo.setImageResource(Integer.valueOf(expressionPkg.getLogoUrl()));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Hands the holder to the presenter, which may then call back into the AdapterView methods
        // below for this row.
        mExpressionPkgsManagerPresenter.onBindViewHolder(holder);

        // Only the last row gets the long divider. With 4 packages, position 3 shows
        // dragableContentBottomLine2, while positions 0 to 2 show the short line.
        if (position == mExpressionPkgs.size() - 1) {
            holder.dragableContentBottomLine2.setVisibility(View.VISIBLE);
            holder.dragableContentBottomLine.setVisibility(View.GONE);
        } else {
            holder.dragableContentBottomLine2.setVisibility(View.GONE);
            holder.dragableContentBottomLine.setVisibility(View.VISIBLE);
        }


        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, so rows must be rebound
                // after the list changes for it to stay in step.
                mExpressionPkgsManagerPresenter.handleDeleteClick(position);
            }
        });

        holder.dragableContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The presenter's return value decides whether the long click is consumed.
                return mExpressionPkgsManagerPresenter.handleDragableContentLongClick(holder);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mExpressionPkgs == null ? 0 : mExpressionPkgs.size();
    }

    @Override
    public void showDeleteBtn(ViewHolder viewHolder) {
        viewHolder.deleteBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDeleteBtn(ViewHolder viewHolder) {
        viewHolder.deleteBtn.setVisibility(View.GONE);
    }



    @Override
    public void onClick(View view) {
        view.getId();
    }


    @Override
    public boolean onLongClick(View view) {
        view.getId();
        return false;
    }

    @Override
    public void notifyDatasetChange() {
        // Posts the refresh to UIHandler's queue, so it runs after the caller returns rather than
        // inline.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 侧滑成员的延时显示/隐藏
     */
    @Override
    public void animateHideSlideBtn(final ViewHolder holder) {
        holder.slideBtn.clearAnimation();
        // Made visible first so the button can be seen sliding even if it was hidden before.
        holder.slideBtn.setVisibility(View.VISIBLE);

        // Animates the right margin from 16dp down to -14dp over slideDuration with linear timing;
        // halfway, at 100 ms, the margin is 16 - 30 / 2 = 1dp.
        ValueAnimator value = ValueAnimator.ofInt(slideBtnEndMarginRight, slideBtnStartMarginRight);
        value.setInterpolator(new LinearInterpolator());
        value.setDuration(slideDuration);//数越小，移动越快
        value.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.slideBtn.getLayoutParams();
                //获取当前动画的进度值，整型
                lp.rightMargin = (Integer) arg0.getAnimatedValue();
                // Reassigning the params requests a new layout, which is what makes each frame's
                // margin take effect.
                holder.slideBtn.setLayoutParams(lp);
            }
        });
        value.start();
    }

    /**
     * 侧滑成员的延时显示/隐藏
     */
    @Override
    public void animateShowSlideBtn(final ViewHolder holder) {
        holder.slideBtn.clearAnimation();
        holder.slideBtn.setVisibility(View.VISIBLE);

        // Same frame update as the hide animation, but in reverse, from -14dp out to 16dp.
        ValueAnimator value = ValueAnimator.ofInt(slideBtnStartMarginRight, slideBtnEndMarginRight);
        value.setInterpolator(new LinearInterpolator());
        value.setDuration(slideDuration);
        value.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.slideBtn.getLayoutParams();
                lp.rightMargin = (Integer) arg0.getAnimatedValue();
                holder.slideBtn.setLayoutParams(lp);
            }
        });
        value.start();
    }

    @Override
    public void showSlideBtn(ViewHolder holder) {
        // Jumps straight to the shown margin with no animation.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.slideBtn.getLayoutParams();
        lp.rightMargin = slideBtnEndMarginRight;
        holder.slideBtn.setLayoutParams(lp);
    }

    @Override
    public void hideSlideBtn(ViewHolder holder) {
        // Jumps straight to the retracted margin with no animation.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.slideBtn.getLayoutParams();
        lp.rightMargin = slideBtnStartMarginRight;
        holder.slideBtn.setLayoutParams(lp);
    }

    @Override
    public void showLongLine(RecyclerView.ViewHolder viewHolder) {
        // Ignores null and holders of other types, since the presenter passes a plain
        // RecyclerView.ViewHolder.
        if (viewHolder == null || !(viewHolder instanceof ViewHolder)) {
            return;
        }
        ((ViewHolder) viewHolder).dragableContentBottomLine.setVisibility(View.GONE);
        ((ViewHolder) viewHolder).dragableContentBottomLine2.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLongLine(RecyclerView.ViewHolder viewHolder) {
        // Restores the short divider, the same state onBindViewHolder gives every row except the
        // last.
        if (viewHolder == null || !(viewHolder instanceof ViewHolder)) {
            return;
        }
        ((ViewHolder) viewHolder).dragableContentBottomLine.setVisibility(View.VISIBLE);
        ((ViewHolder) viewHolder).dragableContentBottomLine2.setVisibility(View.GONE);
    }

    /**
     * Looks up each row view once, when the holder is created, so binds and animations reuse the
     * references. The casts require the item layout to use these exact view types.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout dragableContent;
        public TUrlImageView expressionPkgLogo;
        public TextView expressionPkgName;
        public TextView deleteBtn;
        public ImageView slideBtn;
        public LinearLayout dragableContentBottomLine;//下划线
        public LinearLayout dragableContentBottomLine2;//长下划线

        public ViewHolder(View itemView) {
            super(itemView);

            dragableContent = (RelativeLayout) itemView.findViewById(R.id.dragable_content);
            expressionPkgLogo = (TUrlImageView) itemView.findViewById(R.id.expression_pkg_logo);
            expressionPkgName = (TextView) itemView.findViewById(R.id.expression_pkg_name);
            deleteBtn = (TextView) itemView.findViewById(R.id.delete_btn);
            slideBtn = (ImageView) itemView.findViewById(R.id.slide_btn);
            dragableContentBottomLine = (LinearLayout) itemView.findViewById(R.id.dragable_content_bottom_line);
            dragableContentBottomLine2 = (LinearLayout) itemView.findViewById(R.id.dragable_content_bottom_line2);
        }
    }


}

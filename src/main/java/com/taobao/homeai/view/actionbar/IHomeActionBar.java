/*
 * Title bar laid out as a horizontal row of three slots. The left slot is a square the height of
 * the title and holds a back arrow; a click on it calls onBackPressed on the host Activity. The
 * centre slot takes the remaining width, and the right slot has a fixed width from resources.
 * Every constructor runs initView, and setCenterView and setRightView replace a slot's contents.
 */
package com.taobao.homeai.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;

public class IHomeActionBar extends LinearLayout{

    private LinearLayout leftView;

    private LinearLayout centerView;

    private LinearLayout rightView;

    private View backView;

    public IHomeActionBar(Context context) {
        super(context);
        initView(context);
    }

    public IHomeActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IHomeActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public IHomeActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // Both values come from dimension resources and are truncated to whole pixels by the int
        // cast.
        int  titleHeight = (int) context.getResources().getDimension(R.dimen.ihome_title_height);
        int  rightMaxWidth = (int) context.getResources().getDimension(R.dimen.ihome_title_right_max_width);

        leftView = new LinearLayout(context);
        leftView.setOrientation(HORIZONTAL);
        // Square slot: width and height are both the title height.
        LinearLayout.LayoutParams leftViewLayoutParams = new LinearLayout.LayoutParams(titleHeight,titleHeight);
        leftViewLayoutParams.weight = 0;
        leftView.setLayoutParams(leftViewLayoutParams);

        centerView = new LinearLayout(context);
        centerView.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams centerViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,titleHeight);
        // Weight 1 with WRAP_CONTENT gives the centre slot its own width plus whatever space the
        // fixed left and right slots and this 42dp margin leave, so it absorbs changes in bar
        // width.
        centerViewLayoutParams.leftMargin = DensityUtils.dipToPx(42);
        centerViewLayoutParams.weight = 1;
        centerView.setLayoutParams(centerViewLayoutParams);

        rightView = new LinearLayout(context);
        rightView.setOrientation(HORIZONTAL);
        // Fixed width with weight 0, so the right slot stays exactly this wide whatever it holds.
        LinearLayout.LayoutParams rightViewLayoutParams = new LinearLayout.LayoutParams(rightMaxWidth,titleHeight);
        rightViewLayoutParams.weight = 0;
        rightView.setLayoutParams(rightViewLayoutParams);

        setOrientation(HORIZONTAL);
        addView(leftView);
        addView(centerView);
        addView(rightView);
        setGravity(Gravity.CENTER_VERTICAL);

        initBackView(context);
        initEvent();
    }

    private void initBackView(Context context){
        backView = new View(context);
        backView.setBackgroundResource(R.drawable.ihome_normal_back);
        // The 20dp left padding insets the 20x16dp arrow inside the square slot, and
        // centre-vertical gravity aligns it with the middle of the bar.
        leftView.setPadding(DensityUtils.dipToPx(20),0,0,0);
        int width = DensityUtils.dipToPx(20);
        int height = DensityUtils.dipToPx(16);
        ViewGroup.LayoutParams backLayoutParams = new ViewGroup.LayoutParams(width, height);
        backView.setLayoutParams(backLayoutParams);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.addView(backView);
    }

    private void initEvent(){
        // The listener sits on the slot, not the arrow, so the whole square is the touch target
        // and the listener survives setLeftView replacing the children.
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view !=null ? view.getContext():null;
                // A context that is not an Activity, such as a wrapped one, makes the click do
                // nothing.
                if(context !=null && context instanceof Activity){
                    ((Activity) context).onBackPressed();
                }
            }
        });
    }

    private void setLeftView(View view) {
        // Each setter clears the slot first, so a slot holds only the last view passed; that view
        // must not already have a parent, or addView throws IllegalStateException.
        leftView.removeAllViews();
        leftView.addView(view);
    }

    public void setCenterView(View view) {
        centerView.removeAllViews();
        centerView.addView(view);
    }

    public void setRightView(View view) {
        rightView.removeAllViews();
        rightView.addView(view);
    }
}

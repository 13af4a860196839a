/*
 * Arranges the photo child views of a post in a grid inside a RelativeLayout, with row and column
 * sizes taken from the ratio strings of a PicRuleVO. setRuleParam must run before the first
 * measure, because the layout step reads both the rule and the pic list. onMeasure forces the
 * width to LIMIT_SHAPE_SIZE, then posts doRealMultiMeature to a Handler until every pic has a
 * child view. That method parses the ratios and takes a base height from the first pic's shape. It
 * then picks one of three routines: a plain grid, a grid with one full-width row, or a grid with
 * one full-height column. Each routine walks the children in order, gives each a generated id,
 * sets its size, and chains it to its neighbours with RIGHT_OF and BELOW rules and DIVIDER_WIDTH
 * margins.
 */
package com.taobao.homeai.myhome.widgets.post.rulephoto;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.myhome.rule.enums.PicSideEnum;
import com.taobao.homeai.myhome.rule.enums.ShapeEnum;
import com.taobao.homeai.myhome.rule.enums.TypeEnum;
import com.taobao.homeai.myhome.rule.vo.PicRuleVO;

import java.util.List;

public class MultiPhoto extends RelativeLayout implements PhotoItem {

    private PicRuleVO picRule;
    private List<PostInfo.Pic> pics;
    private String FULL_RATIO_VALUE = "1";
    private Handler mHandler = new Handler();
    /**
     * Child count at the last complete layout; -1 means nothing is laid out yet, so the next
     * measure always schedules a layout.
     */
    private int mLaidOutChildCount = -1;

    public MultiPhoto(Context context) {
        this(context, null);
    }

    public MultiPhoto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRuleParam(PicRuleVO picRule, List<PostInfo.Pic> pics) {
        this.picRule = picRule;
        this.pics = pics;
        // New rule data invalidates the old layout, even when the child count stays the same.
        mLaidOutChildCount = -1;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // TODO: 这里只做了规定宽度模式的实现,各种 heightMode 都还没处理
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(LIMIT_SHAPE_SIZE, MeasureSpec.EXACTLY);
        // The layout routines call setLayoutParams, which requests another layout, so they are
        // posted to run after this measure pass instead of running inside it. A measure that
        // happens while children are still missing posts another attempt.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() != mLaidOutChildCount) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doRealMultiMeature();
                }
            });
        }
    }

    private void doRealMultiMeature() {
        int childCount = getChildCount();
        // The measured width is fixed by the exact spec above, and it is copied to the layout
        // params even when the layout below is skipped.
        getLayoutParams().width = getMeasuredWidth();
        if (childCount != pics.size()){//child加载还不全，不管它
            return;
        }
        // Recording the count stops onMeasure from posting again until the number of children
        // changes or setRuleParam resets it.
        mLaidOutChildCount = childCount;
        float[] widthRatios = getRatios(picRule.widthRatio); //布局各列占比例
        float[] heightRatios = getRatios(picRule.heighRatio);//布局各行占比例
        PicSideEnum picSideEnum = PicSideEnum.getPicSideEnum(picRule.picSide);

        //取第一张图片判断是什么比例的
        PostInfo.Pic pic = pics.get(0);
        ShapeEnum shapeEnum = ShapeEnum.getShapeEnum(pic.width, pic.height);
        // The first cell keeps the first pic's aspect: its width is
        // LIMIT_SHAPE_SIZE·widthRatios[0], and the total height defHeigh is chosen so that
        // defHeigh·heightRatios[0] equals that width times the shape's height/width. For example,
        // with LIMIT 600, widthRatios[0] 0.5 and a shape of height/width 0.75, defWidth is 225;
        // with heightRatios {0.5,0.5}, defHeigh is 450.
        int defWidth = (int) (LIMIT_SHAPE_SIZE  * widthRatios[0] * shapeEnum.getHeighRatio() / shapeEnum.getWidthRatio());
        int defHeigh = (int) (defWidth / heightRatios[0]);
        // A null picSide means the adaptive layout, which is a plain rows × columns grid.
        if (picSideEnum == null){ //类型是自适应的
            layoutMeatureWithoutPicSide(widthRatios,heightRatios,defHeigh);
        }else if (picSideEnum ==PicSideEnum.HEIGH){ //类型是顶格的的
            // When the full-width row is row 0, the total height comes from the full
            // LIMIT_SHAPE_SIZE width, so that row itself gets the first pic's aspect; otherwise
            // defHeigh is used.
            Pair<Integer, Float> ratioValue = getSlideRatioValue(picRule.picSideRadioIndex, heightRatios);
            layoutMeatureHeighicSide(widthRatios, heightRatios,
                    ratioValue.first == 0
                            ? (int) ((int) (LIMIT_SHAPE_SIZE * shapeEnum.getHeighRatio() / shapeEnum.getWidthRatio()) / heightRatios[0])
                            : defHeigh);
        }else if (picSideEnum ==PicSideEnum.WIDTH){
            // When the full-height column is column 0, defWidth is passed as the total height;
            // otherwise defHeigh is passed.
            Pair<Integer, Float> ratioValue = getSlideRatioValue(picRule.picSideRadioIndex, widthRatios);
            layoutMeatureWidePicSide(widthRatios, heightRatios,
                    ratioValue.first == 0 ? defWidth : defHeigh);
        }
    }

    /**
     * Children are consumed row by row. The chosen row holds a single child of width
     * LIMIT_SHAPE_SIZE whose height is not reduced by dividers. Every other row holds one child
     * per width ratio, sized from the space left after dividers.
     */
    private void layoutMeatureHeighicSide(float[] widthRatios, float[] heightRatios, int defHeigh) {
        //找到要占用整个宽度所在的索引值
        Pair<Integer, Float> ratioValue = getSlideRatioValue(picRule.picSideRadioIndex, heightRatios);
        int canUseWidthSize = getTotalSizeWithOutDevider(LIMIT_SHAPE_SIZE, widthRatios);  //减去间隔后可用的宽度
        int canUseHeighSize = getTotalSizeWithOutDevider(defHeigh, heightRatios);; //减去间隔后可用的高度

        int index = 0;
        int preId = 0;
        for (int row = 0; row < heightRatios.length; row++) {
            if (row == ratioValue.first) { //该行占据整行 没有列
                View child = getChildAt(index);
                child.setId(View.generateViewId());
                LayoutParams childParam = (LayoutParams) child.getLayoutParams();
                childParam.width = LIMIT_SHAPE_SIZE;
                childParam.height = (int) (defHeigh * heightRatios[row]);
                if (preId != 0) {
                    childParam.topMargin = DIVIDER_WIDTH;
                    // preId is the last child of the previous row, and all cells in a row share
                    // one height, so BELOW aligns the whole row.
                    childParam.addRule(BELOW, preId);
                }
                child.setLayoutParams(childParam);
                preId = child.getId();
                index++;
            } else {
                int childHeigh = (int) (canUseHeighSize * heightRatios[row]);
                int preColId = 0;
                for (int col = 0; col < widthRatios.length; col++) {
                    int childWidth = (int) (canUseWidthSize * widthRatios[col]);
                    View child = getChildAt(index);
                    child.setId(View.generateViewId());
                    LayoutParams childParam = (LayoutParams) child.getLayoutParams();
                    childParam.width = childWidth;
                    childParam.height = childHeigh;
                    if (preColId != 0) {
                        childParam.leftMargin = DIVIDER_WIDTH;
                        childParam.addRule(RIGHT_OF, preColId);
                    }
                    if (preId != 0 && row > 0) {
                        childParam.topMargin = DIVIDER_WIDTH;
                        childParam.addRule(BELOW, preId);
                    }
                    child.setLayoutParams(childParam);
                    preColId = child.getId();
                    index++;
                }
                // The next row is placed under the last cell of this row.
                preId = preColId;
            }
        }
    }

    /**
     * Children are consumed column by column. The chosen column holds a single child with the full
     * defHeigh and a divider-reduced width. Every other column holds one child per height ratio.
     */
    private void layoutMeatureWidePicSide(float[] widthRatios, float[] heightRatios, int defHeigh) {
        //找到要占用整个高度所在的索引值
        Pair<Integer, Float> ratioValue = getSlideRatioValue(picRule.picSideRadioIndex, widthRatios);
        int canUseWidthSize = getTotalSizeWithOutDevider(LIMIT_SHAPE_SIZE, widthRatios);  //减去间隔后可用的宽度
        int canUseHeighSize = getTotalSizeWithOutDevider(defHeigh, heightRatios);; //减去间隔后可用的高度

        int index = 0;
        int colPreId = 0;
        for (int col = 0; col < widthRatios.length; col++) {
            if (col == ratioValue.first) { //占用该列所有母子 左右相邻是其他行
                View child = getChildAt(index);
                child.setId(View.generateViewId());
                LayoutParams childParam = (LayoutParams) child.getLayoutParams();
                // Here the spanning column uses the ratio returned by getSlideRatioValue, not
                // widthRatios[col]; the two are equal only when that index is in range.
                childParam.width = (int) (canUseWidthSize * ratioValue.second);
                childParam.height = defHeigh;
                child.setLayoutParams(childParam);
                if (colPreId != 0) {
                    childParam.leftMargin = DIVIDER_WIDTH;
                    childParam.addRule(RIGHT_OF, colPreId);
                }
                colPreId = child.getId();
                index++;
            } else { //占用该列所有行 相邻是其他列
                int preLineId = 0;
                for (int row = 0; row < heightRatios.length; row++) {
                    int childWidth = (int) (canUseWidthSize * widthRatios[col]);
                    int childHeigh = (int) (canUseHeighSize * heightRatios[row]);
                    View child = getChildAt(index);
                    child.setId(View.generateViewId());
                    LayoutParams childParam = (LayoutParams) child.getLayoutParams();
                    childParam.width = childWidth;
                    childParam.height = childHeigh;
                    if (preLineId != 0) {
                        childParam.topMargin = DIVIDER_WIDTH;
                        childParam.addRule(BELOW, preLineId);
                    }
                    if (colPreId != 0) {
                        childParam.leftMargin = DIVIDER_WIDTH;
                        childParam.addRule(RIGHT_OF, colPreId);
                    }
                    child.setLayoutParams(childParam);
                    preLineId = child.getId();
                    index++;
                }
                // The next column is placed RIGHT_OF the bottom cell of this column.
                colPreId = preLineId;
            }
        }
    }


    /**
     * Gives the index and ratio of the spanning row or column. A non-negative index is used as
     * given and must be below ratios.length. A negative index picks the largest ratio, and the
     * strict > keeps the earliest one on ties: {0.25,0.5,0.25} gives (1, 0.5). If no ratio is
     * above 0, the result stays (0, 0).
     */
    private Pair<Integer, Float> getSlideRatioValue(int index, float[] ratios) {
        Pair<Integer, Float> ratioPair = Pair.create(0, 0.0f);

        if (index >= 0) {
            ratioPair = Pair.create(index, ratios[index]);
        } else {
            for (int i = 0; i < ratios.length; i++) {
                if (ratios[i] > ratioPair.second) {
                    ratioPair = Pair.create(i, ratios[i]);
                }
            }
        }
        return ratioPair;
    }

    /**
     * A plain grid of heightRatios.length × widthRatios.length children, filled row by row.
     */
    private void layoutMeatureWithoutPicSide(float[] widthRatios, float[] heightRatios, int defHeigh) {
        int canUseWidthSize = getTotalSizeWithOutDevider(LIMIT_SHAPE_SIZE, widthRatios);  //减去间隔后可用的宽度
        int canUseHeighSize = getTotalSizeWithOutDevider(defHeigh, heightRatios);; //减去间隔后可用的高度
        int index = 0;
        int preLineId = 0;
        // Stays false through the first row, so first-row cells get no BELOW rule; after that,
        // each cell goes below the first cell of the previous row.
        boolean firstChild = false;
        for (int row = 0; row < heightRatios.length; row++) {
            int colPre = 0;
            int curLineId = 0;
            int childHeigh = (int) (canUseHeighSize * heightRatios[row]);
            for (int col = 0; col < widthRatios.length; col++) {
                int childWidth = (int) (canUseWidthSize * widthRatios[col]);
                View child = getChildAt(index);
                child.setId(View.generateViewId());
                LayoutParams childParam = (LayoutParams) child.getLayoutParams();
                childParam.width = childWidth;
                childParam.height = childHeigh;
                if (colPre != 0) {
                    childParam.leftMargin = DIVIDER_WIDTH;
                    childParam.addRule(RIGHT_OF, colPre);
                }
                if (preLineId != 0 && firstChild) {
                    childParam.topMargin = DIVIDER_WIDTH;
                    childParam.addRule(BELOW, preLineId);
                }
                child.setLayoutParams(childParam);
                colPre = child.getId();
                if (col == 0) {
                    curLineId = child.getId();
                }
                index++;
            }
            preLineId = curLineId;
            if (preLineId != 0) {
                firstChild = true;
            }
        }
    }

    /**
     * Takes one DIVIDER_WIDTH per gap between entries away from the size. For example, 3 ratios
     * turn 600 into 600 − 2·DIVIDER_WIDTH; a single ratio leaves the size unchanged.
     */
    private int getTotalSizeWithOutDevider(int originSize, float[] widthRatios) {
        //计算所有间隔距离
        if (widthRatios.length - 1 > 0) {//需要减去间隔,否则不需要减
            originSize -= (widthRatios.length - 1) * DIVIDER_WIDTH;//减去间隔后可用的宽度
        }
        return originSize;
    }

    /**
     * Normalises a colon-separated ratio string into fractions of its sum, so "1:2:1" becomes
     * {0.25, 0.5, 0.25}. A part that is not a number makes Float.valueOf throw, and parts that are
     * all zero give NaN, because 0f/0f is NaN.
     */
    private float[] getRatios(String ratioString) {
        String[] ratios = ratioString.split(":");
        float[] floatRatios = new float[ratios.length];
        float fullRatio = 0f;
        for (int i = 0; i < ratios.length; i++) {
            fullRatio += Float.valueOf(ratios[i]);
        }

        for (int j = 0; j < ratios.length; j++) {
            floatRatios[j] = Float.valueOf(ratios[j]) / fullRatio;
        }

        return floatRatios;
    }

    @Override
    public String getName() {
        return TypeEnum.SINGLE_PIC.getName();
    }

    @Override
    public View getView() {
        return this;
    }
}

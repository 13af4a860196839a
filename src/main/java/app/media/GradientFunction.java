/*
 * Expression function that turns two color arguments into a left-to-right GradientDrawable. Any
 * other argument count, including null args, is handed to the base class unchanged.
 */
package app.media;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.alibaba.android.ultron.trade.utils.b;
import com.taobao.android.dinamicx.q;

public class GradientFunction extends BaseFunction {
    public static final long DX_PARSER_GRADIENT = 2937554514589711958L;

    @Override
    public Object evalWithArgs(Object[] args, q dxRenderContext) {
        // 第一个参数是起始颜色，第二个参数是结束颜色；从左到右渐变，解析失败时使用默认颜色
        if (args != null && args.length == 2) {
            // String.valueOf turns a null argument into the text "null" instead of throwing, so
            // the call below always gets a string.
            int startColor = b.a(String.valueOf(args[0]), Color.parseColor("#0ACBFF"));
            int endColor = b.a(String.valueOf(args[1]), Color.parseColor("#0AB6FF"));
            GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    startColor,
                    endColor
            });//创建drawable
            return mGradientDrawable;
        }

        return super.evalWithArgs(args, dxRenderContext);
    }

}

// Stand-in for the UI kit's error view (com.taobao.uikit.extend.component.TBErrorView): an icon, a title, a subtitle, the error's code and two buttons, stacked.
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.error.Error;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TBErrorView extends FrameLayout {
    public enum ButtonType {
        BUTTON_LEFT, BUTTON_RIGHT
    }

    public enum Status {
        STATUS_EMPTY, STATUS_ERROR
    }

    private final TUrlImageView background;
    private final TUrlImageView icon;
    private final TextView title;
    private final TextView subTitle;
    private final TextView mappingCode;
    private final Button leftButton;
    private final Button rightButton;

    public TBErrorView(Context context) {
        this(context, null);
    }

    public TBErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new TUrlImageView(context);
        background.setId(R.id.uik_bg);
        background.setVisibility(View.GONE);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new TUrlImageView(context);
        icon.setId(R.id.uik_error_icon);
        title = new TextView(context);
        subTitle = new TextView(context);
        subTitle.setId(R.id.uik_error_subTitle);
        mappingCode = new TextView(context);
        mappingCode.setId(R.id.uik_mapping_code);
        leftButton = new Button(context);
        leftButton.setId(R.id.uik_errorButtonPos);
        rightButton = new Button(context);
        column.addView(icon);
        column.addView(title);
        column.addView(subTitle);
        column.addView(mappingCode);
        column.addView(leftButton);
        column.addView(rightButton);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setError(Error error) {
        title.setText(error.errorMsg);
        mappingCode.setText(error.errorCode);
    }

    public void setStatus(Status status) {
        title.setVisibility(status == Status.STATUS_EMPTY ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setIconUrl(String url) {
        icon.setImageUrl(url);
    }

    public void setButton(ButtonType type, String text, View.OnClickListener listener) {
        Button button = type == ButtonType.BUTTON_LEFT ? leftButton : rightButton;
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setButtonVisibility(ButtonType type, int visibility) {
        (type == ButtonType.BUTTON_LEFT ? leftButton : rightButton).setVisibility(visibility);
    }

    /** Reports an error the page showed (how, its text, the page, the error) to the log. */
    public static void doReport(String errorWay, String message, String page, Error error) {
        android.util.Log.w("TBErrorView", page + " " + errorWay + ": " + message + (error != null ? " [" + error.errorCode + " " + error.url + "]" : ""));
    }
}

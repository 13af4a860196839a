package com.taobao.homeai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A portal of the app's bars (search, the mine panel): the icon and label its subclass names, its
 * red-dot group, and the subclass's action run when tapped.
 */
public abstract class BasePortalWidget extends LinearLayout implements View.OnClickListener {

    public BasePortalWidget(Context context) {
        super(context);
        init();
    }

    public BasePortalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePortalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BasePortalWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        if (getIcon() != 0) {
            icon.setImageResource(getIcon());
        }
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            TextView label = new TextView(getContext());
            label.setText(text);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setOnClickListener(this);
    }

    /** The icon's drawable resource. */
    public abstract int getIcon();

    /** What a tap does. */
    public abstract void triggerAction();

    /** The label under the icon; none by default. */
    public CharSequence getText() {
        return "";
    }

    /** The red-dot group the portal shows the dot of; none by default. */
    public int getRedDotGroup() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        triggerAction();
    }
}

package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.NavBarAction;

/**
 * The page's own button in the title bar: a text or an icon, one at a time, with the page's click
 * handler. A later call replaces the button.
 */
public class CustomButtonAction extends NavBarAction {
    private TextView textButton;
    private ImageView iconButton;

    @Override
    public View createView(Context context) {
        if (textButton == null) {
            FrameLayout frame = new FrameLayout(context);
            textButton = new TextView(context);
            textButton.setGravity(Gravity.CENTER);
            textButton.setVisibility(View.GONE);
            iconButton = new ImageView(context);
            iconButton.setVisibility(View.GONE);
            frame.addView(textButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            frame.addView(iconButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            return frame;
        }
        return (View) textButton.getParent();
    }

    public void setTextButton(String text, View.OnClickListener listener) {
        iconButton.setVisibility(View.GONE);
        textButton.setText(text);
        textButton.setOnClickListener(listener);
        textButton.setVisibility(View.VISIBLE);
    }

    public void setIconButton(Drawable icon, View.OnClickListener listener) {
        textButton.setVisibility(View.GONE);
        iconButton.setImageDrawable(icon);
        iconButton.setOnClickListener(listener);
        iconButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTheme(String theme) {
        super.setTheme(theme);
        if (textButton != null) {
            textButton.setTextColor(isDarkStyle(theme) ? Color.BLACK : Color.WHITE);
        }
    }
}

/*
 * A view pager that adds no behaviour of its own; the one-argument constructor passes a null
 * attribute set to the two-argument one.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager{

    private int preX = 0;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


}

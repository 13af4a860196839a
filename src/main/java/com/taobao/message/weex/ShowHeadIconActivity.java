package com.taobao.message.weex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taobao.message.constant.PageChatImageDetailConstant;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A user's head picture shown whole (the profile page's showUserImage): the picture of the
 * key_common_pic_url extra on black; a tap closes it.
 */
public class ShowHeadIconActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TUrlImageView image = new TUrlImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageUrl(getIntent().getStringExtra(PageChatImageDetailConstant.KEY_COMMON_PIC_URL));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
    }
}

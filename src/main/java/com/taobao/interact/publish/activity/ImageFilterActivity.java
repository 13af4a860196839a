/*
 * Shows the effect fragment for one bitmap. It takes the bitmap from BitmapHolder2 when one is
 * held, and otherwise loads it asynchronously from the intent's data Uri or the JSON image
 * record's path. Unlike the crop screen, it finishes without setting a result when input is
 * missing or the load returns null. The holder is cleared when the activity is destroyed.
 */
package com.taobao.interact.publish.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.taobao.interact.publish.bean.BitmapHolder2;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.fragment.EffectFragment;

import tb.BitmapLoadTask;
import tb.UriHelper;

public class ImageFilterActivity extends BaseFragmengActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
        Bitmap bitmap = BitmapHolder2.get();
        // A held bitmap skips intent parsing and loading entirely.
        if (bitmap != null) {
            showEffectFragment(bitmap);
            return;
        }
        String imagePath = null;
        Intent intent = getIntent();
        Uri uri = intent.getData();
        ImageSnapshot record = JSON.parseObject(intent.getStringExtra("KEY_IMAGE"), ImageSnapshot.class);
        if (uri != null) {
            imagePath = UriHelper.getPath(this, uri);
        } else if (record == null) {
            // Closes with no explicit result when there is neither a Uri nor a record.
            finish();
            return;
        } else {
            imagePath = record.getPath();
        }
        new BitmapLoadTask(this) {
            @Override
            public void onPostExecute(Bitmap bitmap) {
                onBitmapLoaded(bitmap);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                super.onBitmapLoaded(bitmap);
                if (bitmap == null) {
                    ImageFilterActivity.this.finish();
                } else {
                    ImageFilterActivity.this.showEffectFragment(bitmap);
                }
            }
        }.execute(new String[]{imagePath});
    }

    private void showEffectFragment(Bitmap bitmap) {
        EffectFragment fragment = new EffectFragment();
        fragment.setBitmap(bitmap);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace, so any fragment already in the content view stays, with
        // this one added on top under the effect tag.
        t.add(android.R.id.content, fragment, "effect");
        t.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Clears the same holder that onCreate reads first.
        BitmapHolder2.clear();
        super.onDestroy();
    }
}

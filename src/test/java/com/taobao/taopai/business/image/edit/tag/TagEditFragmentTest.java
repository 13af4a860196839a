package com.taobao.taopai.business.image.edit.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The picture editor's tag page, shown in a plain activity as the multiple image editor (not in
 * yet) opens it for a tag: a publish scene gets the preset tags' flowing layout and the length
 * counter; a tag's text is checked before it is kept (no check server here: the page says so and
 * stays), and an empty tag closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TagEditFragmentTest {

    @Test
    public void aTagIsCheckedBeforeItIsKeptAndAnEmptyOneClosesThePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.shop.example/taopai/image_edit.html?biz_scene=unipublish_home"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        TagEditFragment page = new TagEditFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TagEditFragment.TAG_INDEX, -1);
        arguments.putString(TagEditFragment.TAG_TEXT, "沙发");
        page.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), page).commitNow();

        EditText text = activity.findViewById(R.id.editText);
        assertEquals("沙发", text.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tag_len_hint).getVisibility());
        RecyclerView presets = activity.findViewById(R.id.suggest_container);
        assertTrue(presets.getLayoutManager() instanceof TagLayoutManager);

        activity.findViewById(R.id.btn_complete).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络有问题，请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        assertFalse(activity.isFinishing());

        text.setText("");
        activity.findViewById(R.id.btn_complete).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The length counter follows the text down to an emptied field. */
    @Test
    public void clearingTheTextSetsTheCounterBackToZero() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.shop.example/taopai/image_edit.html?biz_scene=unipublish_home"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TagEditFragment()).commitNow();
        EditText text = activity.findViewById(R.id.editText);
        TextView counter = activity.findViewById(R.id.tv_tag_len_hint);

        text.setText("沙发床");
        assertEquals("3/10", counter.getText().toString());
        text.setText("");
        assertEquals("0/10", counter.getText().toString());
    }
}

package com.taobao.android.community.comment.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestEmojiActivityTest {

    @Test
    public void theEmojiTestScreenShowsItsTextWithTheEmojiPanel() {
        // the community kit's start loads the emoji catalogue before any screen shows one
        RecentEmojiManager.ensureLoaded(RuntimeEnvironment.getApplication(), "comment");
        TestEmojiActivity activity = Robolectric.buildActivity(TestEmojiActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.emoji_tv);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("hhhhh"));
        // each of the five emoji tags is drawn as its image
        Spanned spanned = (Spanned) text.getText();
        assertEquals(5, spanned.getSpans(0, spanned.length(), ImageSpan.class).length);
        assertNotNull(activity.emojiPanel);
        assertNotNull(activity.emojiEditText);
    }

    /** The emoji page fragment (no screen of the app adds it; shown here in the emoji screen) lists the catalogue for its biz. */
    @Test
    public void theEmojiPageFragmentListsTheCatalogue() {
        RecentEmojiManager.ensureLoaded(RuntimeEnvironment.getApplication(), "comment");
        TestEmojiActivity activity = Robolectric.buildActivity(TestEmojiActivity.class).setup().get();
        EmojiFragment page = new EmojiFragment();
        Bundle args = new Bundle();
        args.putString(EmojiFragment.ARG_BIZ, "comment");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("comment", page.biz);
        assertTrue(page.emojiPageView.isShown());
        assertTrue(page.emojiPageView.emojiRecyclerAdapter.getItemCount() >= RecentEmojiManager.getAllEmojis().size());
        assertTrue(RecentEmojiManager.getAllEmojis().size() > 0);
    }
}

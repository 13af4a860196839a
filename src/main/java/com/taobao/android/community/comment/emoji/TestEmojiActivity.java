/*
 * A demo screen that connects an EmojiPanel to an EmojiEditText and renders a sample string with
 * emoji tags in an EmojiTextView. Panel clicks are forwarded through an EmojiClickListener: delete
 * removes an emoji from the edit text, selection inserts the chosen bean, and closing the panel
 * does nothing.
 */
package com.taobao.android.community.comment.emoji;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class TestEmojiActivity extends AppCompatActivity {

    /**
     * When set, onCreate forwards its call to this hook in place of its own body.
     */
    public static transient volatile IpChange $ipChange;
    public EmojiEditText emojiEditText;
    public EmojiPanel emojiPanel;

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // The parent's onCreate runs before the layout is set, and views are looked up only
        // afterwards, since findViewById searches that layout.
        super.onCreate(bundle);
        setContentView(R.layout.activity_emoji_test);
        this.emojiEditText = (EmojiEditText) findViewById(R.id.emoji_et);
        this.emojiPanel = (EmojiPanel) findViewById(R.id.emoji_panel);
        this.emojiPanel.setEmojiClickListener(new EmojiClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.android.community.comment.emoji.EmojiClickListener
            public void onDeleteClick() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else {
                    // The edit text decides what deleteEmoji removes.
                    TestEmojiActivity.this.emojiEditText.deleteEmoji();
                }
            }

            @Override // com.taobao.android.community.comment.emoji.EmojiClickListener
            public void onEmojiSelected(EmojiBean emojiBean) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/comment/emoji/EmojiBean;)V", new Object[]{this, emojiBean});
                } else {
                    // Only inserts into the edit text; the choice is not recorded as a recent
                    // emoji here.
                    TestEmojiActivity.this.emojiEditText.setEmoji(emojiBean);
                }
            }

            @Override // com.taobao.android.community.comment.emoji.EmojiClickListener
            public void onPanelClose() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                }
            }
        });
        ((EmojiTextView) findViewById(R.id.emoji_tv)).setRichText("hhhhh[emoji:发怒:11][emoji:呲牙:13][emoji:调皮:12][emoji:流汗:20][emoji:流汗:20]");
    }

    /**
     * Recognizes one hash, for which it runs the parent onCreate with the first argument as the
     * Bundle; any other name throws.
     */
    public static Object ipc$super(TestEmojiActivity testEmojiActivity, String str, Object... objArr) throws InstantReloadException {
        if (str.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/taobao/android/community/comment/emoji/TestEmojiActivity"));
        }
        testEmojiActivity.super$onCreate((Bundle) objArr[0]);
        return null;
    }

    /**
     * Lets ipc$super call AppCompatActivity.onCreate from outside this class.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

/*
 * A read-only single-line view that shows text containing emoji tags of the form "[emoji:...]"
 * drawn as images. setRichText sets the plain text, keeps the view's text buffer in the inherited
 * editable field, and then scans that buffer. For each tag it asks RecentEmojiManager.findEmoji
 * for the emoji's asset path, decodes that asset into a bitmap and attaches an AlignImageSpan over
 * the tag's characters. Tags that cannot be resolved or loaded get no span and stay as plain text.
 */
package com.taobao.android.community.comment.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.InputStream;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.IoUtils;

public class EmojiTextView extends EmojiEditText {

    /**
     * When set, each method below forwards its call to this hook and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public EmojiTextView(Context context) {
        super(context);
        initView();
    }

    public EmojiTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public EmojiTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    @Override // com.taobao.android.community.comment.emoji.EmojiEditText
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // The parent setup runs first, so the settings after it take precedence over any it made
        // for the same properties.
        super.initView();
        setFocusable(false);
        setFocusableInTouchMode(false);
        setBackgroundColor(0);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.parseColor("#141414"));
        // With focus turned off and the view disabled, it only displays text.
        setEnabled(false);
    }

    public void setRichText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRichText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        // The text must be set first, because spans are added to the buffer captured next at
        // offsets into this same text.
        setText(text);
        this.editable = getText();
        setEmojiText(text);
    }

    private void setEmojiText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEmojiText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else if (!TextUtils.isEmpty(text) && text.contains("[emoji:")) {
            setAllEmojis(text);
        }
    }

    public void setAllEmojis(String text) {
        IpChange ipChange = $ipChange;
        int searchFrom = 0;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAllEmojis.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        try {
            AssetManager assets = getContext().getAssets();
            int tagEnd = 0;
            int tagStart = 0;
            // Stops at the end of the text, or once no further tag start or closing bracket is
            // found.
            while (searchFrom < text.length() && tagEnd != -1 && tagStart != -1) {
                tagStart = text.indexOf("[emoji:", searchFrom);
                searchFrom = tagStart + 1;
                if (tagStart != -1) {
                    // Each tag ends at the first "]" after its start; for "hi[emoji:a:1]x" the
                    // start is 2 and the end 12, the tag is "[emoji:a:1]", and the span covers 2
                    // to 13.
                    tagEnd = text.indexOf("]", searchFrom);
                    if (tagEnd != -1) {
                        String tag = text.substring(tagStart, tagEnd + 1);
                        InputStream input = null;
                        try {
                            // A failed lookup or a missing asset throws here; the catch below logs
                            // it so the remaining tags are still processed.
                            input = assets.open(RecentEmojiManager.findEmoji(tag).localPath);
                            Bitmap bitmap = BitmapFactory.decodeStream(input);
                            bitmap.setDensity(160);
                            this.editable.setSpan(new AlignImageSpan(bitmap), tagStart, tag.length() + tagStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closes the stream whether or not decoding succeeded.
                            IoUtils.closeQuietly(input);
                        }
                    }
                    // Resumes after the closing bracket; when none was found this is 0, but the
                    // loop condition then ends the scan.
                    searchFrom = tagEnd + 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recognizes one hash, for which it runs the parent initView; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(EmojiTextView emojiTextView, String str, Object... objArr) throws InstantReloadException {
        if (str.hashCode() != -833446436) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/taobao/android/community/comment/emoji/EmojiTextView"));
        }
        emojiTextView.super$initView();
        return null;
    }

    /**
     * Gives ipc$super a way to reach EmojiEditText.initView from outside this class.
     */
    private void super$initView() {
        super.initView();
    }
}

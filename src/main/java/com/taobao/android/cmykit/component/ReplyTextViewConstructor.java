/*
 * Shows a comment line as styled, clickable text in a TextView: the commenter's nick, optionally "
 * 回复 " and a replied-to nick, then ": " and the body. setAttributes wraps each nick in a
 * CommenterInfo, which shortens long nicks. It builds one SpannableString and lays colour spans
 * and LinkSpan click targets over ranges computed from the shortened nick lengths. Each method
 * first checks the static $ipChange field and, when an object is installed there, forwards the
 * call to it instead of running the local body.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;
import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

public class ReplyTextViewConstructor extends DinamicViewConstructor {
    public static transient volatile IpChange $ipChange;

    @Override
    public View initializeView(String str, Context context, AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new TextView(context, attributeSet);
        }
        return (View) ipChange.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;", new Object[]{this, str, context, attributeSet});
    }

    /**
     * The superclass handles the view first; the reply text is built only when the commenter nick,
     * commenter colour, body text and body colour keys are all present.
     */
    @Override
    public void setAttributes(View view, Map<String, Object> map, ArrayList<String> arrayList, EvalContext viewData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setAttributes(view, map, arrayList, viewData);
            // Any failure below (a cast, a null nick, an unparsable number or colour) is caught
            // and ignored, so earlier steps stay and later ones are skipped; a bad dMaxLines, for
            // example, stops before setText.
            try {
                TextView textView = (TextView) view;
                if (map.containsKey("cCommenterNick") && map.containsKey("cCommentersColor") && map.containsKey("dText") && map.containsKey("dTextColor")) {
                    if (map.containsKey("dMaxLines")) {
                        textView.setMaxLines(Integer.parseInt((String) map.get("dMaxLines")));
                    }
                    // Without cCommenterUrl the url is null, so taps on this nick do nothing.
                    CommenterInfo commenter = new CommenterInfo((String) map.get("cCommenterNick"), (String) map.get("cCommenterUrl"));
                    CommenterInfo parentCommenter = null;
                    // The reply form is used only when the parent nick key holds a non-null value;
                    // otherwise the text is "nick: text".
                    if (map.containsKey("cParentCommenterNic") && map.get("cParentCommenterNic") != null) {
                        parentCommenter = new CommenterInfo((String) map.get("cParentCommenterNic"), (String) map.get("cParentCommenterUrl"));
                    }
                    String commentersColor = (String) map.get("cCommentersColor");
                    String text = (String) map.get("dText");
                    String textColor = (String) map.get("dTextColor");
                    ForegroundColorSpan commentersColorSpan = new ForegroundColorSpan(Color.parseColor(commentersColor));
                    ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor(textColor));
                    // Example: nick "Alice" and text "hi" give "Alice: hi"; with parent "Bob" the
                    // result is "Alice 回复 Bob: hi".
                    SpannableString spannableString = parentCommenter == null ? new SpannableString(commenter.nick.concat(": ").concat(text)) : new SpannableString(commenter.nick.concat(" 回复 ").concat(parentCommenter.nick).concat(": ").concat(text));
                    if (parentCommenter == null) {
                        // Offsets are measured on the
                        // possibly shortened nick from CommenterInfo.
                        spannableString.setSpan(commentersColorSpan, 0, commenter.nick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new LinkSpan(commenter.url), 0, commenter.nick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // The body colour starts right after the nick, so ": " takes it too; for
                        // "Alice: hi" that is the range 5 to 9.
                        spannableString.setSpan(textColorSpan, commenter.nick.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        // 4 is the length of the " 回复 " separator between the two nicks
                        spannableString.setSpan(commentersColorSpan, 0, commenter.nick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // For "Alice 回复 Bob: hi" the parent nick covers 9 to 12 (5 + 4 to 5 + 4 +
                        // 3). A new span instance is needed because setting one span object again
                        // moves it instead of adding a second range.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(commentersColor)), commenter.nick.length() + 4, commenter.nick.length() + 4 + parentCommenter.nick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new LinkSpan(commenter.url), 0, commenter.nick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new LinkSpan(parentCommenter.url), commenter.nick.length() + 4, commenter.nick.length() + 4 + parentCommenter.nick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // The separator, 5 to 9 in the example, takes the body colour, and the
                        // rest from 12 onward takes it below.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), commenter.nick.length(), commenter.nick.length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(textColorSpan, commenter.nick.length() + 4 + parentCommenter.nick.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    textView.setText(spannableString);
                    // LinkMovementMethod routes touches to the ClickableSpan ranges; without it
                    // LinkSpan.onClick would not fire.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // The spacing multiplier is applied only when the key is listed in arrayList,
                    // not merely present in the map.
                    if (!arrayList.contains("cLineSpacingMultiplier")) {
                        return;
                    }
                    textView.setLineSpacing(0.0f, Float.parseFloat((String) map.get("cLineSpacingMultiplier")));
                }
            } catch (Exception unused) {
            }
        } else {
            ipChange.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/cfh;)V", new Object[]{this, view, map, arrayList, viewData});
        }
    }

    // Lets the patch runtime call the superclass implementation.
    public static Object ipc$super(ReplyTextViewConstructor replyTextViewConstructor, String str, Object... objArr) throws InstantReloadException {
        // Only one hash value is recognised, and it is routed to super$setAttributes; any other
        // string throws InstantReloadException.
        if (str.hashCode() != 238832802) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/cmykit/component/ReplyTextViewConstructor"));
        }
        replyTextViewConstructor.super$setAttributes((View) objArr[0], (Map) objArr[1], (ArrayList) objArr[2], (EvalContext) objArr[3]);
        return null;
    }

    /**
     * Inner class, so each instance belongs to an enclosing ReplyTextViewConstructor; it draws in
     * the paint's link colour with no underline.
     */
    public class LinkSpan extends ClickableSpan implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;
        private String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        /**
         * With a non-null url, taps parse it to a Uri and navigate from the application context,
         * not from the clicked view.
         */
        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.url != null) {
                    Nav.from(Globals.getApplication()).toUri(Uri.parse(this.url));
                }
            } else {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);
                return;
            }
            ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, textPaint});
        }

        public static Object ipc$super(LinkSpan linkSpan, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/cmykit/component/ReplyTextViewConstructor$b"));
        }
    }

    /**
     * The nick is shortened here, so all span offsets in setAttributes use the shortened length.
     */
    public static class CommenterInfo {
        public static transient volatile IpChange $ipChange;
        public String nick;
        public String url;

        public CommenterInfo(String nick, String url) {
            this.nick = nick;
            // Example: a 12-character nick becomes its first 10 characters plus "... ", length 14,
            // while exactly 10 characters are kept. A null nick throws here.
            if (nick.length() > 10) {
                this.nick = nick.substring(0, 10) + "... ";
            }
            this.url = url;
        }
    }

    private void super$setAttributes(View view, Map map, ArrayList arrayList, EvalContext viewData) {
        super.setAttributes(view, map, arrayList, viewData);
    }
}

/*
 * Length filter for label text that keeps LengthFilter's truncation and also shows a short toast
 * when an edit would make the text longer than 11 characters. The check runs first, and the
 * inherited filter then does the cutting. ipc$super and super$filter let $ipChange reach the
 * inherited filter.
 */
package app.media;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

/**
 * 输入限制长度
 */
public final class LabelLengthFilter extends InputFilter.LengthFilter {
    public static transient volatile IpChange $ipChange;

    /**
     * maxLength sets where the text is cut; the toast threshold is the fixed value of 11 in
     * filter.
     */
    public LabelLengthFilter(int maxLength) {
        super(maxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CharSequence) ipChange.ipc$dispatch("filter.(Ljava/lang/CharSequence;IILandroid/text/Spanned;II)Ljava/lang/CharSequence;", new Object[]{this, source, start, end, dest, dstart, dend });
        }
        // The toast check counts the inserted range plus dest minus the replaced range. Truncation
        // is left to LengthFilter. Typing 2 characters into 10 totals 12, so the toast shows and
        // 1 character is kept.
        int length = (source != null ? end - start : 0) + (dest != null ? dest.length() - (dend - dstart) : 0);
        if (length > 11) {
            Toast.makeText(Globals.getApplication(), "最大限制11字", Toast.LENGTH_SHORT).show();
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }

    public static Object ipc$super(LabelLengthFilter filter, String name, Object... args) throws InstantReloadException {
        // Only the single name whose hash code matches is forwarded to the inherited filter; any
        // other name throws InstantReloadException.
        if (name.hashCode() != -815410103) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "tb/ctz$1"));
        }
        return filter.super$filter((CharSequence) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                (Spanned) args[3], ((Number) args[4]).intValue(), ((Number) args[5]).intValue());
    }

    private CharSequence super$filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return super.filter(source, start, end, dest, dstart, dend);
    }
}

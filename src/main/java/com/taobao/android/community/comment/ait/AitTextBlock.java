/*
 * Holds one mentioned or tagged item, the text inserted for it and every place that text occurs in
 * the input, as inclusive start/end ranges. createRange records a new occurrence; onTextInserted
 * and onTextDeleted shift ranges after an edit and flag ranges whose interior was edited as
 * modified. The finder methods skip modified ranges, and hasActiveRanges tells the owner whether
 * any unmodified range is left.
 */
package com.taobao.android.community.comment.ait;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.ApplicationProvider;

/**
 * 一实例对应一个对象，包含该对象在输入内容中的所有出现位置
 *
 */
public class AitTextBlock {

    public static transient volatile IpChange $ipChange;
    /**
     * Inclusive ranges in insertion order; deletes can remove entries, inserts only shift or flag
     * them.
     */
    public List<TextRange> ranges = new ArrayList<>();
    public String text;
    public int type;
    public BaseItemModel item;

    /**
     * Type 2 builds "@" + displayName + " "; any other type prefixes the location icon string from
     * app resources, which needs the application from ApplicationProvider. The trailing space is
     * part of the text and so of every range's length.
     */
    public AitTextBlock(int type, BaseItemModel item){
        if(type == 2){ // @ 模式
            this.text = "@" + item.displayName + " ";
        }else{
            this.text = ApplicationProvider.getApplication().getString(R.string.icon_lbs) + item.displayName + " ";
        }
        this.type = type;
        this.item = item;
    }

    public TextRange createRange(int offset){
        if($ipChange != null && $ipChange instanceof IpChange){
            return (TextRange) $ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/community/comment/ait/a$a;", new Object[]{this, new Integer(offset)});
        }
        // end is inclusive: text of length 5 at offset 10 gives 10 to 14.
        TextRange range = new TextRange(offset, offset + text.length() - 1);
        ranges.add(range);
        return range;
    }

    /**
     * 当前输入内容被插入字符
     * offset，为插入规则应用逻辑变更
     */
    public void onTextInserted(int offset, String str) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(offset), str});
            return;
        }
        if(str == null)return;
        int insertLen = str.length();
        for(TextRange range : ranges){
            // An insert exactly at range.start falls to the next branch and shifts the whole
            // range, so typing right before a mention keeps it intact; e.g. range 10..14 with "ab"
            // at 12 is flagged and ends at 16, at 10 it becomes 12..16, and at 15 it is untouched.
            if (offset > range.start && offset <= range.end){
                // 如果插入到range中间，断开当前range，增加长度
                range.modified = true;
                range.end += insertLen;
            }else if (offset <= range.start){
                // 如果偏移值在前面，自身整体偏移
                range.start += insertLen;
                range.end += insertLen;
            }
        }
    }

    /**
     * 当前输入内容，发生了多个字符被删除，到offset位置为止，共删除了len个字符
     */
    public void onTextDeleted(int offset, int len) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(offset), new Integer(len)});
            return;
        }

        // offset is where the deletion ended and len the count before it, so the deleted chars are
        // deleteBegin to offset - 1; e.g. offset 14, len 3 removes 11 to 13.
        int deleteBegin = offset - len;
        Iterator<TextRange> it = ranges.iterator();
        while(it.hasNext()) {
            TextRange range = it.next();
            if (offset > range.start) {
                // For range 10..14 with offset 12: deleteBegin 9 removes the range, deleteBegin 11
                // flags it and moves end to 13; with offset 17, len 2, deleteBegin 15 is past end
                // and the range is left as is.
                if(deleteBegin <= range.start) { // 如果整体删除，此range需要删除
                    it.remove();
                }else if (deleteBegin <= range.end){
                    range.modified = true;
                    range.end -= len; // 删除起点落在range内部
                }
            }else if (offset <= range.start){
                // The deletion ended at or before the range start, so the whole range moves left
                // by len; e.g. 10..14 with offset 10 and len 2 becomes 8..12.
                range.start -= len;
                range.end -= len;
            }
        }
    }

    /**
     * 当前输入如果是删除，则很可能是直接命中了某个range的end边界位置，直接将这个range删除即可
     */
    public TextRange findRangeEndingAt(int index) {
        if($ipChange != null && $ipChange instanceof IpChange){
            return (TextRange) $ipChange.ipc$dispatch("b.(I)Lcom/taobao/android/community/comment/ait/a$a;", new Object[]{this, new Integer(index)});
        }
        for(TextRange range : ranges) {
            // index is a cursor position after the last char, so range 10..14 is found for index
            // 15.
            if (!range.modified && range.end == index - 1) return range;
        }
        return null;
    }

    public TextRange findRangeStartingAt(int index) {
        if($ipChange != null && $ipChange instanceof IpChange){
            return (TextRange) $ipChange.ipc$dispatch("c.(I)Lcom/taobao/android/community/comment/ait/a$a;", new Object[]{this, new Integer(index)});
        }
        for(TextRange range : ranges) {
            if (!range.modified && range.start == index) return range;
        }
        return null;
    }

    public boolean isInsideRange(int index) {
        if($ipChange != null && $ipChange instanceof IpChange){
            return (Boolean) $ipChange.ipc$dispatch("d.(I)Z", new Object[]{this, new Integer(index)});
        }
        for(TextRange range : ranges) {
            // Positions after start up to end count, so for 10..14 the indexes 11 to 14 are inside
            // while 10 and 15 are not, letting the cursor sit at either edge.
            if (!range.modified && index > range.start && index <= range.end) return true;
        }
        return false;
    }

    public TextRange findRange(int start, int end) {
        if($ipChange != null && $ipChange instanceof IpChange){
            return (TextRange) $ipChange.ipc$dispatch("b.(II)Lcom/taobao/android/community/comment/ait/a$a;", new Object[]{this, new Integer(start), new Integer(end)});
        }
        for(TextRange range : ranges) {
            // The selection must fall within the range, with end allowed one past it; e.g. for
            // 10..14, start 10 end 15 matches, while 9..12 and 12..16 do not.
            if (!range.modified && start >= range.start && start <= range.end && end > range.start
                    && end <=(range.end + 1))
                return range;
        }
        return null;
    }

    public boolean hasActiveRanges() {
        if($ipChange != null && $ipChange instanceof IpChange){
            return (Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        // An empty list returns false, so the owner prunes blocks whose ranges were all deleted.
        if(ranges.size() == 0)return false;
        for(TextRange range: ranges) {
            if (!range.modified) return true;
        }

        return false;
    }



    /**
     * start and end are inclusive offsets; modified is set once an edit lands inside the range and
     * nothing here clears it.
     */
    public static class TextRange {
        public static transient volatile IpChange $ipChange;
        public int start;
        public int end;
        public boolean modified = false;

        public TextRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

}

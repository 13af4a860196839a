/*
 * Tracks each mention or location tag inserted into a comment input as an AitTextBlock, one per
 * item id, and keeps their character ranges in step with edits. addAit finds or creates the block
 * for an item and records a new range at the insert offset. onTextInserted and onTextDeleted shift
 * every block's ranges and drop blocks left with no unmodified range. The query methods scan
 * blocks in the order they were added and return the first match, so every edit must go through
 * the two text callbacks before querying or the stored offsets no longer match the text.
 */
package com.taobao.android.community.comment.ait;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AitManager2 {


    /**
     * Blocks in the order they were first added; getBlocks returns this same list object, so
     * callers that change it change the manager's state.
     */
    private List<AitTextBlock> blocks = new ArrayList<>();

    /**
     * When this static hook is non-null, each method here passes its receiver and arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public void clear(){
        if($ipChange != null && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        blocks.clear();
    }

    public void addAit(BaseItemModel item, final int type, int start){
        if($ipChange != null && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/comment/ait/BaseItemModel;II)V", new Object[]{this, item, new Integer(type), new Integer(start)});
            return;
        }
        // 如果此对象已经存在一个实例
        AitTextBlock block = findBlock(item);
        // Reusing the block found by id means a second mention of the same item adds another range
        // to that block rather than a second block.
        if (block == null) {
            block = new AitTextBlock(type, item);
            blocks.add(block);
        }
        // The new range covers the block's full text from start, e.g. "@Ann " placed at start 4
        // spans 4 to 8 inclusive.
        block.createRange(start);

    }

    private AitTextBlock findBlock(BaseItemModel item) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            return (AitTextBlock) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/comment/ait/BaseItemModel;)Lcom/taobao/android/community/comment/ait/a;", new Object[]{this, item});
        }
        // Any exception from getId, including one from a null item, is printed and treated as not
        // found.
        try{
            String itemId = item.getId();
            for(AitTextBlock block : blocks) {
                // TextUtils.equals treats two null ids as equal, so items without an id resolve to
                // the same block.
                if(TextUtils.equals(block.item.getId(), itemId)){
                    return block;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算@对象个数
     */
    public int countMentions() {
        if($ipChange != null && $ipChange instanceof IpChange){
            return ((Number) $ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        // Only type 2 blocks (the @ mode in AitTextBlock) count, once per stored range, modified
        // ranges included; e.g. type 2 blocks with 2 and 1 ranges plus a location block give 3.
        int count = 0;
        for(AitTextBlock block : blocks) {
            if (block.type == 2){
                count += block.ranges.size();
            }
        }

        return count;
    }

    public List<AitTextBlock> getBlocks() {
        if($ipChange != null && $ipChange instanceof IpChange){
            return (List<AitTextBlock>) $ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this});
        }
        return blocks;
    }

    public AitTextBlock.TextRange findRangeAt(int index) {
        if($ipChange != null && $ipChange instanceof IpChange){
            return (AitTextBlock.TextRange) $ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/community/comment/ait/a$a;", new Object[]{this, new Integer(index)});
        }
        for(AitTextBlock block : blocks) {
            // A match is an unmodified range whose last char sits at index - 1, i.e. the cursor is
            // right after the mention.
            AitTextBlock.TextRange range = block.findRangeEndingAt(index);
            if (range != null) return range;
        }

        return null;
    }

    /**
     * 判断当前指针是否在AIT的某个range之内
     */
    public boolean isInAit(int index) {
        if($ipChange != null && $ipChange instanceof IpChange){
            return (Boolean) $ipChange.ipc$dispatch("b.(I)Z", new Object[]{this, new Integer(index)});
        }
        // isInsideRange excludes the range's start position, so a cursor just before the first
        // char is not inside.
        for(AitTextBlock block : blocks) {
            if(block.isInsideRange(index)) return true;
        }

        return false;
    }

    public AitTextBlock.TextRange findRangeBetween(int start, int end) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (AitTextBlock.TextRange) $ipChange.ipc$dispatch("a.(II)Lcom/taobao/android/community/comment/ait/a$a;", new Object[]{this, new Integer(start), new Integer(end)});
        }
        AitTextBlock.TextRange foundRange = null;

        for (AitTextBlock block : blocks) {

            // foundRange is reassigned per block, but the break stops at the first non-null
            // result, so the earliest matching block wins.
            foundRange = block.findRange(start, end);
            if (foundRange != null) break;
        }

        return foundRange;

    }

    /**
     * 当前位置前面文字变更
     * @param position 输入位置，正相当于插入
     *
     */
    public void onTextInserted(int position, String inserted) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(position), inserted});
            return;
        }
        Iterator<AitTextBlock> it = blocks.iterator();
        while (it.hasNext()) {
            AitTextBlock block = it.next();
            block.onTextInserted(position, inserted);
            // Iterator.remove keeps the loop valid while pruning; a block goes as soon as every
            // one of its ranges is flagged modified.
            if (!block.hasActiveRanges()) it.remove();
        }
    }

    /**
     * 当前位置前面文字变更,删除了count个字
     */
    public void onTextDeleted(int position, int count) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(II)V", new Object[]{this, new Integer(position), new Integer(count)});
            return;
        }
        Iterator<AitTextBlock> it = blocks.iterator();
        while (it.hasNext()) {
            AitTextBlock block = it.next();
            block.onTextDeleted(position, count);
            // Same pruning as for inserts; a block whose ranges were all deleted outright has an
            // empty list and is removed too.
            if (!block.hasActiveRanges()) it.remove();
        }
    }

    public boolean isRangeStartAt(int start) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("c.(I)Z", new Object[]{this, new Integer(start)});
        }
        boolean isStart = false;
        for(AitTextBlock block : blocks) {
            // The loop breaks on the first block with an unmodified range starting exactly at
            // start, so isStart stays true.
            isStart = block.findRangeStartingAt(start) != null;
            if (isStart)break;
        }
        return isStart;
    }

}

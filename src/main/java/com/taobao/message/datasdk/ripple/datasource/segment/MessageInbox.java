/*
 * Keeps a list of time ranges (Segment) for one inbox, identified by a type and a key. addSegment
 * keeps that list sorted by start time and merges any ranges a new one overlaps or touches, while
 * initSegment appends without merging. Every public method except getSegmentList takes the read or
 * write lock around a private helper, and exceptions are logged and turn into false or null.
 * toJSONString and createWithJSON move the type, key and list through the Info shape with
 * fastjson. After createWithJSON the list may be null: mutators create it lazily, and lookups then
 * land in the logged-exception path.
 */
package com.taobao.message.datasdk.ripple.datasource.segment;

import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.FetchType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MessageInbox implements Serializable {

    /**
     * Plain snapshot of type, key and segment list that fastjson writes and reads; it carries no
     * lock.
     */
    public static class Info implements Serializable{
        public int type;
        public String key;
        public List<Segment> segmentList;

        private Info() {}
    }

    private int mType;
    private String mKey;

    /**
     * Sorted by start time and disjoint when built only through addSegment, appendSegment or
     * replaceSegment; null only if createWithJSON read no list.
     */
    private List<Segment> mSegmentList;


    /**
     * Guards mSegmentList. Because it is reentrant, a helper that calls a public method while
     * holding the write lock (appendSegmentImpl, initSegmentImpl) does not deadlock.
     */
    private ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

    /**
     * A null list leaves mSegmentList null rather than empty; create always passes an empty
     * ArrayList.
     */
    private MessageInbox(int type, String key, List<Segment> segmentList){
        mType = type;
        mKey = key;
        if(segmentList != null){
            mSegmentList = segmentList;
        }
    }

    public String getKey(){
            return mKey;
    }

    public int getType(){
        return mType;
    }

    @Nullable
    public List<Segment> getSegmentList(){
        // Returns the live list, not a copy, and does so without taking the lock.
        return mSegmentList;
    }

    /**
     * 合并区间,保留区间大的时间戳
     */
    private Segment mergeSegment(Segment newSegment, @Nullable Segment leftSegment, @Nullable Segment rightSegment){
        Segment segment;
        // Takes the smaller start of newSegment and leftSegment and the larger end of newSegment
        // and rightSegment; a null neighbour leaves that side at newSegment's bound. Segments
        // between left and right are not read, since sorted order puts them inside these bounds:
        // new [21,29], left [10,20], right [30,40] gives [10,40].
        long leftOldStartTime = newSegment.getStartTime();
        long rightOldEndTime = newSegment.getEndTime();
        long newLeftStartTime = leftSegment != null ? (newSegment.getStartTime() < leftSegment.getStartTime() ? newSegment.getStartTime() : leftSegment.getStartTime()) : leftOldStartTime;
        long newRightEndTime = rightSegment != null ? (newSegment.getEndTime() > rightSegment.getEndTime() ? newSegment.getEndTime() : rightSegment.getEndTime()) : rightOldEndTime;
        segment = new Segment();
        segment.setStartTime(newLeftStartTime);
        segment.setEndTime(newRightEndTime);
        return segment;
    }

    /**
     * 区间是否存在交集
     */
    private boolean isSegmentCross(long leftStartTime, long leftEndTime, long rightStartTime, long rightEndTime){
        // Closed ranges intersect unless one ends before the other starts, so a shared endpoint,
        // as in [1,5] and [5,9], counts as crossing.
        if(leftEndTime < rightStartTime || leftStartTime > rightEndTime){
            return false;
        } else {
            return true;
        }
    }

    /**
     * 区间是否包含
     */
    private boolean isContainSegment(long leftStartTime, long leftEndTime, long rightStartTime, long rightEndTime){
        // True when the left range covers the right one with inclusive bounds: [10,40] contains
        // [10,20] but not [5,20].
        if(leftStartTime > rightStartTime || leftEndTime < rightEndTime){
            return false;
        }else {
            return true;
        }
    }

    private boolean isContainSegmentImpl(Segment segment){
        boolean result = false;
        if(segment != null){
            // Only a single stored segment covering the whole range counts; a range spanning two
            // separate segments gives false.
            Segment s = findSegment(segment.getStartTime(), segment.getEndTime());
            if(s != null){
                result = true;
            }
        }
        return result;
    }

    public boolean isContainSegment(Segment segment){
        lockRead();
        try {
            return isContainSegmentImpl(segment);
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", Log.getStackTraceString(e));
        } finally {
            unlockRead();
        }
        return false;
    }

    public boolean addSegment(Segment segment){
        boolean result = false;
        lockWrite();
        try {
            result = addSegmentImpl(segment);
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", Log.getStackTraceString(e));
        } finally {
            unlockWrite();
        }
        return result;
    }

    public boolean replaceSegment(Segment segment){
        boolean result = false;
        lockWrite();
        try {
            // Clearing first leaves the list holding only the given segment; a null segment leaves
            // it empty and returns false.
            if(mSegmentList != null){
                mSegmentList.clear();
            }
            result = addSegmentImpl(segment);
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", Log.getStackTraceString(e));
        } finally {
            unlockWrite();
        }
        return result;
    }

    public boolean initSegment(Segment segment){
        boolean result = false;
        lockWrite();
        try {
            result = initSegmentImpl(segment);
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", Log.getStackTraceString(e));
        } finally {
            unlockWrite();
        }
        return result;
    }

    public boolean appendSegment(Segment segment){
        boolean result = false;
        lockWrite();
        try {
            result = appendSegmentImpl(segment);
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", Log.getStackTraceString(e));
        } finally {
            unlockWrite();
        }
        return result;
    }

    private boolean appendSegmentImpl(Segment segmentNew){
        if(mSegmentList == null){
            mSegmentList = new ArrayList<>();
        }
        if(!mSegmentList.isEmpty()){
            // Stretches a copy of the new segment back to the last stored segment's start, so it
            // crosses that segment and merges with it: last [100,200] and new [300,400] become one
            // [100,400]. Cloning leaves the caller's object unchanged.
            Segment segmentOld = mSegmentList.get(mSegmentList.size() - 1);
            segmentNew = segmentNew.clone();
            segmentNew.setStartTime(Math.min(segmentOld.getStartTime(), segmentNew.getStartTime()));
        }
        // Re-enters the public addSegment, which takes the write lock again reentrantly; its
        // result is ignored and true is returned.
        addSegment(segmentNew);
        return true;
    }

    private boolean initSegmentImpl(Segment newSegment){
        if(mSegmentList == null){
            mSegmentList = new ArrayList<>();
        }
        boolean updateResult = false;
        if(newSegment != null){
            // Calls the public isContainSegment, taking the read lock while this thread holds the
            // write lock, which ReentrantReadWriteLock permits. A segment already covered is
            // skipped but still reports true.
            if(!isContainSegment(newSegment)){
                updateResult = mSegmentList.add(newSegment);
            } else {
                updateResult = true;
            }
        }
        return updateResult;
    }

    private boolean addSegmentImpl(Segment newSegment){
        boolean updateResult = false;
        if(mSegmentList == null){
            mSegmentList = new ArrayList<>();
        }
        if(newSegment == null){
            return updateResult;
        }

        int leftIndex = -1;
        int len = 0;
        for(int i = 0; i < mSegmentList.size(); i++){
            Segment nowSegment = mSegmentList.get(i);
            // Widening the new range by one on each side makes adjacent segments count as
            // crossing, so [10,20] plus [21,29] merge. In a sorted, disjoint list the crossing
            // segments are contiguous: leftIndex is the first of them and len is how many there
            // are.
            long start = newSegment.getStartTime() - 1;
            long end = newSegment.getEndTime() + 1;
            if(isSegmentCross(nowSegment.getStartTime(), nowSegment.getEndTime(), start, end)){
                if(leftIndex < 0){
                    leftIndex = i;
                }
                len++;
            }
        }

        // Nothing crosses, so the segment is inserted where it keeps start-time order.
        if(leftIndex < 0){
            if(mSegmentList.isEmpty()){
                mSegmentList.add(newSegment);
            } else if(newSegment.getEndTime() < mSegmentList.get(0).getStartTime()){
                mSegmentList.add(0, newSegment);
            } else {
                // The new segment neither ends before the first one nor touches it, so it lies
                // after index 0; the scan starts at 1 and stops at the first segment starting at
                // or after its start.
                int insertIndex = 1;
                while(insertIndex < mSegmentList.size() && mSegmentList.get(insertIndex).getStartTime() < newSegment.getStartTime()){
                    insertIndex++;
                }
                mSegmentList.add(insertIndex, newSegment);
            }
        } else {
            //合并区间
            Segment leftSegment = leftIndex >= 0 ? mSegmentList.get(leftIndex) : null;
            // leftIndex + len - 1 is the last crossing index, which is always inside the list
            // here.
            Segment rightSegment = leftIndex + len - 1 < mSegmentList.size() ? mSegmentList.get(leftIndex + len - 1) : null;
            Segment mergeSegment = mergeSegment(newSegment, leftSegment, rightSegment);

            //移除旧区间
            for(int i = leftIndex + len - 1; i >= leftIndex && i >= 0; i--){
                mSegmentList.remove(i);
            }

            //把合并后的区间插入原来leftSegment的位置
            mSegmentList.add(leftIndex < 0 ? 0 : leftIndex, mergeSegment);
        }
        updateResult = true;
        return updateResult;
    }

    @Nullable
    public Segment findSegment(long name){
        Segment ret = null;
        lockRead();
        try {
            // Point lookup through the one-value range [name,name], returning the segment whose
            // closed range holds name.
            ret = findSegment(name, name);
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", Log.getStackTraceString(e));
        } finally {
            unlockRead();
        }

        return ret;
    }

    public Segment findSegment(FetchType type){
        Segment ret = null;
        lockRead();
        try {
            // FetchTypeNew yields the last segment, which has the latest start in sorted order;
            // any other type, including null, yields the first. An empty list returns null.
            if(mSegmentList.isEmpty()){
                return null;
            } else {
                if(FetchType.FetchTypeNew.equals(type)){
                    return mSegmentList.get(mSegmentList.size() - 1);
                } else {
                    return mSegmentList.get(0);
                }
            }
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", Log.getStackTraceString(e));
        } finally {
            unlockRead();
        }

        return ret;
    }

    @Nullable
    private Segment findSegment(long start, long end){
        Segment ret = null;
        if(mSegmentList.isEmpty()){
            return ret;
        }
        for(Segment segment:mSegmentList){
            // Returns the first stored segment covering [start,end]; the public callers hold the
            // read or write lock.
            if(isContainSegment(segment.getStartTime(), segment.getEndTime(), start, end)){
                return segment;
            }
        }
        return ret;
    }

    private void lockRead(){
        mReadWriteLock.readLock().lock();
    }

    private void unlockRead(){
        mReadWriteLock.readLock().unlock();
    }

    private void lockWrite(){
        mReadWriteLock.writeLock().lock();
    }

    private void unlockWrite(){
        mReadWriteLock.writeLock().unlock();
    }



    public String toJSONString(){
        lockRead();
        try {
            // Serializes the live list while holding the read lock, so no writer changes it during
            // serialization.
            Info info = new Info();
            info.type = mType;
            info.key = mKey;
            info.segmentList = mSegmentList;
            return JSON.toJSONString(info);
        } finally {
            unlockRead();
        }
    }

    public static MessageInbox createWithJSON(String json){
        Info info = JSON.parseObject(json, Info.class);
        return new MessageInbox(info.type, info.key, info.segmentList);
    }

    public static MessageInbox create(int type, String key){
        return new MessageInbox(type, key, new ArrayList<Segment>());
    }
}

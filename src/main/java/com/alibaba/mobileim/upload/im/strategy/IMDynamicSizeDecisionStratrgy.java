/*
 * Picks the byte size of each next upload segment with a state machine that watches how upload
 * speed reacts to segment size. Each decide call reads the file's segment history from
 * UploadRecordManager and computes an acceleration from it. Under a lock on one shared
 * StatusContext, it moves that context between the init, start, quick, slow and smooth states and
 * returns the context's currentSegmentSize. Learned sizes are kept and cleared only through static
 * InitSizeManager calls. The network-change and failure callbacks send the machine back to init,
 * and the success callback may ask InitSizeManager to raise the initial size.
 */
package com.alibaba.mobileim.upload.im.strategy;

import com.alibaba.mobileim.upload.im.strategy.config.DynmaicConfig;
import com.alibaba.mobileim.upload.im.strategy.config.InitSizeManager;
import com.alibaba.mobileim.upload.im.strategy.status.StatusContext;
import com.alibaba.sharkupload.core.netstatus.NetworkStatusProvider;

import tb.SegmentRecord;
import tb.SizeDecisionStrategy;
import tb.UploadFile;
import tb.UploadLogger;
import tb.UploadRecord;
import tb.UploadRecordManager;

public class IMDynamicSizeDecisionStratrgy implements SizeDecisionStrategy{
    private static final String TAG = "DynamicSizeDecisionStrategy";

    /**
     * 快启动状态中，第一次增加后的确认启动次数
     */
    private int currentConfirmTimes = 0;

    /**
     * Built once, from the first file given to decide, and reused for every later file; it is also
     * the lock that guards all state transitions.
     */
    private StatusContext statusContext;

    @Override
    public long decide(UploadFile uploadFile) {
        if(statusContext == null){
            statusContext = new StatusContext(uploadFile);
        }
        return generateNextFilePart(uploadFile);
    }

    /**
     * 快启动状态中，确认启动次数全局累计次数
     */
    private static int currentSlowLaunchConfirmTimes = 0;
    /**
     * Counts quick-launch rounds whose acceleration passed the threshold; it is zeroed on every
     * return to init or start from smooth, and uploadSuccess compares it with
     * MIN_QUICKLAUNCH_TIMES.
     */
    private int currentQuickLaunchTimes = 0;


    /**
     * 根据加速度生成文件片段
     */
    private long generateNextFilePart(UploadFile uploadFile){
        // Each branch makes exactly one transition call, and the size is read after it inside the
        // same lock, so a callback cannot reset the context between the two.
        synchronized (statusContext) {

            // From init the machine only moves to start; no acceleration is measured for the first
            // segment.
            if (statusContext.currentStatus == statusContext.initStatus) {
                UploadLogger.getInstance().info(TAG, "开始");
                currentQuickLaunchTimes = 0;
                statusContext.startLaunch();
            } else if (statusContext.currentStatus == statusContext.startStatus) {

                // The speed just measured at the current size goes to InitSizeManager before
                // existBestSize is asked, so that check sees whatever this call changed.
                InitSizeManager.tryToClearInitSize(statusContext.currentSegmentSize, getLastUploadSpeed(uploadFile));
                currentQuickLaunchTimes = 0;

                if (InitSizeManager.existBestSize()) {
                    UploadLogger.getInstance().info(TAG, "进入慢启动");
                    statusContext.slowLaunch();
                } else {
                    UploadLogger.getInstance().info(TAG, "进入快启动");
                    statusContext.quickLaunch();
                }

            } else if (statusContext.currentStatus == statusContext.quickLaunchStatus) {

                //1.获取加速度
                double acceleration = calculateAcceleration(uploadFile);

                //2.判断加速度和最小加速度比较，会影响到状态机的转换
                boolean thresholdreached = (acceleration > DynmaicConfig.MIN_ACCELERATION);
                if (thresholdreached) {
                    UploadLogger.getInstance().info(TAG, "快启动中 " + acceleration + ",min=" + DynmaicConfig.MIN_ACCELERATION);
                    currentConfirmTimes = 0;
                    currentQuickLaunchTimes ++;

                    statusContext.quickLaunch();
                } else { //开始进入慢启动的确认状态
                    // Counts consecutive rounds below the threshold; while it is non-zero,
                    // calculateAcceleration compares against an older segment, and the == test
                    // below means it must be zeroed whenever it reaches MAX_CONFIRM_TIMES.
                    currentConfirmTimes++;
                    if (currentConfirmTimes == DynmaicConfig.MAX_CONFIRM_TIMES) {
                        //正式进入慢启动
                        UploadLogger.getInstance().info(TAG, "进入慢启动 " + acceleration + ",min=" + DynmaicConfig.MIN_ACCELERATION);
                        currentConfirmTimes = 0;

                        statusContext.slowLaunch();
                        //确认当前为最佳值，并保存
                        InitSizeManager.updateBestSize(statusContext.currentSegmentSize);
                        currentSlowLaunchConfirmTimes = 0;
                    } else {
                        //累计确认次数超过MIN_SLOWCONFIRM_TIMES时，保存当前值，突破快启动状态
                        if (++currentSlowLaunchConfirmTimes > DynmaicConfig.MIN_SLOWCONFIRM_TIMES) {
                            UploadLogger.getInstance().info(TAG, "慢启动确认 主动突破快启动状态 " + acceleration + ",min=" + DynmaicConfig.MIN_ACCELERATION);
                            InitSizeManager.updateBestSize(statusContext.currentSegmentSize);
                            currentSlowLaunchConfirmTimes = 0;
                        }
                        UploadLogger.getInstance().info(TAG, "慢启动确认 " + acceleration + ",min=" + DynmaicConfig.MIN_ACCELERATION);
                        // Going back to start means the next call checks existBestSize again and
                        // can jump straight to slow launch.
                        statusContext.startLaunch();
                    }
                }


            } else if (statusContext.currentStatus == statusContext.slowLaunchStatus) {
                // Unlike quick launch, slow launch first lets InitSizeManager weigh the stored
                // best size against the last measured speed.
                InitSizeManager.tryToClearBestSize(statusContext.currentSegmentSize, getLastUploadSpeed(uploadFile));

                double acceleration = calculateAcceleration(uploadFile);
                boolean thresholdreached = (acceleration > DynmaicConfig.MIN_ACCELERATION);
                if (thresholdreached) {
                    UploadLogger.getInstance().info(TAG, "慢启动中 " + acceleration + ",min=" + DynmaicConfig.MIN_ACCELERATION);
                    currentConfirmTimes = 0;//已经持续提速，暂时不考虑波动
                    statusContext.slowLaunch();

                } else {
                    currentConfirmTimes++;

                    if (currentConfirmTimes == DynmaicConfig.MAX_CONFIRM_TIMES) {
                        UploadLogger.getInstance().info(TAG, "进入稳定态 " + acceleration + ",min=" + DynmaicConfig.MIN_ACCELERATION);
                        currentConfirmTimes = 0;
                        statusContext.smoothLaunch();
                    } else {
                        UploadLogger.getInstance().info(TAG, "稳定态确认 " + acceleration + ",min=" + DynmaicConfig.MIN_ACCELERATION);
                        // An unconfirmed slow-down again routes through start, so confirmation
                        // resumes only if the next start picks slow launch.
                        statusContext.startLaunch();
                    }


                }
            } else if (statusContext.currentStatus == statusContext.smoothStatus) {
                double acceleration = calculateAcceleration(uploadFile);
                // The acceleration is read as a fluctuation ratio; with an unchanged size, -0.4
                // means the last speed is 40% below the compared segment's, which with a
                // MAX_FLUCUATION_RATIO of 0.3 triggers the fallback.
                double fluctuationRatio = acceleration;
                boolean thresholdreached = false;

                //非WIFI环境下，速度下降比例超过MAX_FLUCUATION_RATIO时回退，否则保持稳定态
                if (NetworkStatusProvider.getCurrentStatus() != NetworkStatusProvider.NetworkStatus.STATUS_WIFI) {
                    if (fluctuationRatio < 0 && (-fluctuationRatio > DynmaicConfig.MAX_FLUCUATION_RATIO)) {
                        UploadLogger.getInstance().info(TAG, "回退到快启动 fluctuationRatio="+fluctuationRatio + ",max=" + DynmaicConfig.MAX_FLUCUATION_RATIO);
                        currentQuickLaunchTimes = 0;
                        statusContext.startLaunch();
                        thresholdreached = true;
                    }
                }
                if (!thresholdreached){
                    UploadLogger.getInstance().info(TAG, "稳定态中 fluctuationRatio="+fluctuationRatio + ",max=" + DynmaicConfig.MAX_FLUCUATION_RATIO);
                    statusContext.smoothLaunch();
                }
            }

            return statusContext.currentSegmentSize;
        }
    }

    /**
     * 获取上次上传速度
     */
    private float getLastUploadSpeed(UploadFile uploadFile){
        // Yields 0 when there is no record, no segments, or a null last entry, so callers always
        // get a number.
        UploadRecord uploadRecord = UploadRecordManager.getInstance().getRecord(uploadFile);
        if( uploadRecord == null ) return 0;
        if( uploadRecord.segments == null || uploadRecord.segments.isEmpty()) return 0;

        SegmentRecord segmentRecord = (SegmentRecord) uploadRecord.segments.get( uploadRecord.segments.size() - 1 );
        return segmentRecord == null ? 0 : segmentRecord.speed;
    }

    /**
     * 获取加速度
     */
    private double calculateAcceleration(UploadFile uploadFile){
        UploadRecord uploadRecord = UploadRecordManager.getInstance().getRecord(uploadFile);
        if( uploadRecord == null ){
            return 0;
        }
        int size = uploadRecord.segments.size();
        SegmentRecord lastFileSegment = size<=0 ? SegmentRecord.empty() : uploadRecord.segments.get(size - 1);

        SegmentRecord lastButOneFileSegment = null;
        // With no pending confirmations the last two segments are compared; otherwise the baseline
        // lies MAX_CONFIRM_TIMES back, e.g. the third-last with a value of 2, and too short a
        // history falls back to SegmentRecord.empty().
        if(currentConfirmTimes==0)
            lastButOneFileSegment = size < 2 ? SegmentRecord.empty() : uploadRecord.segments.get(size - 2);
        else
            lastButOneFileSegment = (size < (DynmaicConfig.MAX_CONFIRM_TIMES + 1)) ? SegmentRecord.empty() : uploadRecord.segments.get(size - (DynmaicConfig.MAX_CONFIRM_TIMES + 1));

        //计算瞬时点
        long deltaSize = lastFileSegment.size - lastButOneFileSegment.size;
        float deltaSpeed = lastFileSegment.speed - lastButOneFileSegment.speed;

        double acceleration;
        //大小没变的情况下，直接返回速度的比例
        if(lastButOneFileSegment.speed == 0){
            acceleration = Double.POSITIVE_INFINITY;
        }else if(deltaSize == 0){
            acceleration = (deltaSpeed*1.0) / lastButOneFileSegment.speed; //因为大小没变，因此与增长率直接近似于速度增长率
        }else{
            // Relative speed growth divided by relative size growth: baseline 100 bytes at speed
            // 100, last 200 bytes at speed 150 gives (50/100)/(100/100) = 0.5.
            acceleration = (deltaSpeed*1.0)/lastButOneFileSegment.speed / ((deltaSize*1.0)/lastButOneFileSegment.size);
        }
        UploadLogger.getInstance().info(TAG, "deltaSize=" + deltaSize + ",deltaSpeed=" + deltaSpeed
                + ",lastButOneFileSegment.size=" + lastButOneFileSegment.size
                + ",lastButOneFileSegment.uploadspeed=" + lastButOneFileSegment.speed
                + ",lastFileSegment.size=" + lastFileSegment.size
                + ",lastFileSegment.uploadspeed=" + lastFileSegment.speed);
        return acceleration;
    }

    @Override
    public void onNetStatusChange() {
        // The counter is zeroed outside the lock and even before any context exists.
        currentQuickLaunchTimes = 0;
        if(statusContext != null){
            synchronized (statusContext) {
                UploadLogger.getInstance().info(TAG, "回退到初始状态");
                statusContext.initLaunch();
            }
        }
    }

    @Override
    public void uploadFail() {
        currentQuickLaunchTimes = 0;
        // Stored sizes are reverted even when decide was never called and no context exists.
        InitSizeManager.revertAllSize();
        if(statusContext != null){
            synchronized (statusContext) {
                UploadLogger.getInstance().info(TAG, "上传失败 回退到初始状态");
                statusContext.initLaunch();
            }
        }
    }

    /**
     * && binds tighter than ||: with MIN_QUICKLAUNCH_TIMES of 3, a count of 4 always raises the
     * size, a count of 3 raises it only while still in quick launch, and a count of 2 never does.
     */
    @Override
    public void uploadSuccess() {
        // 快启动次数足够时提高初始值
        if (statusContext != null && (currentQuickLaunchTimes > DynmaicConfig.MIN_QUICKLAUNCH_TIMES
                || statusContext.currentStatus==statusContext.quickLaunchStatus // 长期处于快启动状态
                && currentQuickLaunchTimes == DynmaicConfig.MIN_QUICKLAUNCH_TIMES
                )) {
            UploadLogger.getInstance().info(TAG, "上传成功 提高初始值 currentQuickLaunchTimes="+currentQuickLaunchTimes);
            InitSizeManager.updateInitSize();
        }
    }
}

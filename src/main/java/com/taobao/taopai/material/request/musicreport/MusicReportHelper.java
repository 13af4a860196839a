/*
 * Sends a one-event music report for a MusicInfo. The two public methods differ only in the event
 * code they pass to sendReport, which packs the music id, vendor type and current time into
 * MusicReportParams and hands them to a new MaterialRequestManager.
 */
package com.taobao.taopai.material.request.musicreport;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

import app.media.MaterialRequestManager;

/**
 * 音乐事件上报
 */
public class MusicReportHelper {

    /**
     * 上报事件 "100"
     *
     * @param musicInfo 音乐
     */
    public static void reportStart(final MusicInfo musicInfo) {
        sendReport(musicInfo, "100");
    }


    /**
     * 上报事件 "101"
     *
     * @param musicInfo 音乐
     */
    public static void reportEnd(final MusicInfo musicInfo) {
        sendReport(musicInfo, "101");
    }

    /**
     * 上报事件，时间为秒级时间戳
     *
     * @param musicInfo 音乐
     * @param txKey     事件编码
     */
    private static void sendReport(final MusicInfo musicInfo, String txKey) {
        // musicInfo must not be null, since its fields are read here first.
        if (musicInfo.vendorType == 10) { // vendorType 为 10 时不上报
            return;
        }
        MusicReportParams reportParams = new MusicReportParams(musicInfo.musicId, musicInfo.vendorType);
        // Integer division turns milliseconds into whole seconds, so 12,345 ms gives "12".
        reportParams.addEvent(txKey, String.valueOf(System.currentTimeMillis() / 1000L));
        new MaterialRequestManager().reportMusic(reportParams);
    }
}

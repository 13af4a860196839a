/*
 * Result consumer that, when the recorded file arrives, calls RecordModel.saveMusicInfo with that
 * File plus the model, start time and output path captured at construction.
 */
package com.taobao.taopai.business.record;

import java.io.File;

import app.media.ResultConsumer;

public class RecordFileCallback implements ResultConsumer
{
    private final RecordModel controller;
    private final long startTime;
    private final String outputPath;

    public RecordFileCallback(final RecordModel controller,final long startTime,String outputPath)
    {
        this.controller=controller;
        this.startTime=startTime;
        this.outputPath=outputPath;
    }

    @Override
    public void accept(final Object result)
    {
        RecordModel.saveMusicInfo(controller,startTime,outputPath,(File)result);
    }
}

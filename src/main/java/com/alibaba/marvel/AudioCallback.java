package com.alibaba.marvel;

/** Takes the audio of a track as the engine plays it. */
public interface AudioCallback {
}

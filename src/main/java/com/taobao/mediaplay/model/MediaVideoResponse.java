package com.taobao.mediaplay.model;

import java.io.Serializable;

/**
 * The reply to a video's play-info request, handed to its listeners as it loads, updates or fails
 * (no file reads its members).
 */
public class MediaVideoResponse implements Serializable {
}

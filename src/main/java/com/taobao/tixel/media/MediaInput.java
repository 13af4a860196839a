package com.taobao.tixel.media;

/**
 * A media input: a file, an asset or a content uri that a player or retriever reads from.
 */
public interface MediaInput {
}

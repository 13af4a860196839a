package com.taobao.taopai.container.record;

import android.databinding.Observable;

/**
 * The recording screen as an editor provider's payload: its recording session, whose property
 * changes the editor's modules follow.
 */
public interface RecordContainer {
    Observable getSession();
}

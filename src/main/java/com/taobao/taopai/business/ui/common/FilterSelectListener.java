package com.taobao.taopai.business.ui.common;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;

/**
 * Told which filter the user picked.
 */
public interface FilterSelectListener {
    void onFilterSelected(FilterRes1 filter);
}

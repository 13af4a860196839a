package com.taobao.homeai.foundation.mtop;

import com.taobao.homeai.foundation.mtop.bean.MtopHistroyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent mtop calls that a feedback lists with the bug; no call records itself here yet.
 */
public class MtopHistoryManager {
    private static final MtopHistoryManager instance = new MtopHistoryManager();

    private final List<MtopHistroyBean> historyList = new ArrayList<MtopHistroyBean>();

    public static MtopHistoryManager getInstance() {
        return instance;
    }

    public List<MtopHistroyBean> getHistoryList() {
        return historyList;
    }
}

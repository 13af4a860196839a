package com.alibaba.poplayer.layermanager;

import java.util.List;

/**
 * Which waiting pop-up request is shown next: the first in line.
 */
public class RequestSelector {

    public static PopRequest select(List<PopRequest> requests) {
        return requests.isEmpty() ? null : requests.get(0);
    }
}

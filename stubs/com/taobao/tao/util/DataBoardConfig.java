// Stand-in for the data board's switch (com.taobao.tao.util.DataBoardConfig): the data board (a debugging overlay) is not on.
package com.taobao.tao.util;

public class DataBoardConfig {

    public static boolean isDataBoardActive() {
        return false;
    }
}

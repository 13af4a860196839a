// Stand-in for the data-lab SDK's stage listener (com.alibaba.emas.datalab.c): a business is told of each stage the lab decides on.
package com.alibaba.emas.datalab;

import com.alibaba.emas.datalab.stage.Stage;
import com.alibaba.emas.datalab.stage.StageInfo;

public interface c {
    Boolean a(Stage stage, StageInfo info);
}

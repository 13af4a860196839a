/*
 * Finds the failed component's index in the engine's component list by identity and scrolls the
 * list toward it.
 */
package app.core;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class ValidateFailureEventHandler extends BaseSubscriber {

    @Override
    public void onUpdate(Event3 event) {


        List<IDMComponent> components = engine.getComponentManager().getComponentData().getComponents();

        if (components != null) {

            int size = components.size();

            if (size > 0) {

                for (int i=0; i<components.size(); i++) {

                    if (components.get(i) == component) {
                        // 滚动到校验失败的组件附近，按滚动方向多留三个位置
                        if (engine.getDinamicEngine().getFirstVisiblePosition() < i) {
                            // Target below the first visible row: for 10 items with i = 8, i + 3
                            // is 11, past the end, so it scrolls to 8 instead.
                            if ((i + 3) < size) {
                                engine.getDinamicEngine().scrollToPosition(i + 3);
                            } else {
                                engine.getDinamicEngine().scrollToPosition(i);
                            }
                        } else {
                            // Target above: i = 5 scrolls to 2, while i = 3 or less scrolls to 0.
                            if (i - 3 > 0) {
                                engine.getDinamicEngine().scrollToPosition(i - 3);
                            } else {
                                engine.getDinamicEngine().scrollToPosition(0);
                            }
                        }
                        // Only the first identical entry is used.
                        break;
                    }
                }
            }

        }

    }
}

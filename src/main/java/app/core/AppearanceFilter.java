/*
 * Splits models into those that start and those that stop being active at a given time. Each
 * model's isAppearing flag records its last reported state, so a change is reported only once.
 * Models already in the right state fall into neither list, and partition keeps the input order.
 */
package app.core;

import com.taobao.ugcvision.core.script.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AppearanceFilter {

    public static class Partition<T extends BaseModel> {

        public List<T> appearing;
        public List<T> disappearing;

        public Partition() {
            appearing = new ArrayList<>();
            disappearing = new ArrayList<>();
        }
    }

    public <T extends BaseModel> Partition<T> partition(List<T> list, long time) {
        Partition<T> partition = new Partition<>();
        for (T model : list) {
            if (tryAppear(model, time)) {
                partition.appearing.add(model);
            } else if (tryDisappear(model, time)) {
                partition.disappearing.add(model);
            }
        }
        return partition;
    }

    public boolean tryAppear(BaseModel model, long time) {
        if (!model.isAppearing && isActive(model, time)) {
            model.isAppearing = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean tryDisappear(BaseModel model, long time) {
        if (model.isAppearing && !isActive(model, time)) {
            model.isAppearing = false;
            return true;
        } else {
            return false;
        }
    }

    private boolean isActive(BaseModel model, long time) {
        // Both ends are inclusive: with from 100 and to 200, times 100 and 200 are active and 201
        // is not.
        return model.from <= time && model.to >= time;
    }
}

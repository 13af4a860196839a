/*
 * Splits timed models into those entering and those leaving their visible window at a given time.
 * It flips each model's isAppearing flag along the way, so a later call with the same time reports
 * only models whose state changed. Both lists hold copies made after the flag update, so the
 * callers' models and the returned ones are separate objects.
 */
package app.core;

import com.taobao.ugcvision.core.script.models.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AppearanceTracker {
    private com.rits.cloning.Cloner cloner = new com.rits.cloning.Cloner();

    public static class AppearanceResult<T extends BaseModel> {
        public List<T> appearing = new ArrayList<T>();
        public List<T> disappearing = new ArrayList<T>();
    }

    /**
     * A model is checked for starting first and for stopping only if it did not start, so one
     * model never lands in both lists.
     */
    public <T extends BaseModel> AppearanceResult<T> splitByTime(List<T> appearings, long time) {
        AppearanceResult<T> result = new AppearanceResult<T>();
        for(T appearing : appearings){
            if(tryStartAppearing(appearing, time)){
                // Each result entry is what cloner.deepClone returns after the flag is updated.
                result.appearing.add(cloner.deepClone(appearing));
            }else if(tryStopAppearing(appearing, time)){
                result.disappearing.add(cloner.deepClone(appearing));
            }
        }
        return result;
    }

    public boolean tryStartAppearing(BaseModel model, long time) {
        // Both bounds are strict: at time == from the model does not start yet, e.g. from=100 and
        // time=100 gives false.
        if (!model.isAppearing && model.from < time && model.to > time) {
            model.isAppearing = true;
            return true;
        }
        return false;
    }

    public boolean tryStopAppearing(BaseModel model, long time) {
        // Leaving by passing the end; at time == to the model still counts as appearing.
        if (model.isAppearing && model.to < time) {
            model.isAppearing = false;
            return true;
        }else if(model.isAppearing && model.from > time){
            model.isAppearing = false;
            return true;
        }
        return false;
    }

}

/*
 * Picks the device level from the AI evaluator's result, falling back to the CPU evaluator's
 * core-and-memory rule.
 */
package app.media;

public class LevelResolver {

    private AiLevelEvaluator evaluator;

    public LevelResolver(AiLevelEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    public int getLevel() {

        int level = AiLevelEvaluator.toLevel(evaluator.getResult());
        // toLevel values -2 and -3 trigger the fallback; any other value is returned unchanged.
        if (level != -2 && level != -3) {
            String msg = "get device level using ai, level = " + level;
            return level;
        } else {
            level = DeviceLevelManager.getInstance().getCpuEvaluator().evaluateDeviceLevel();
            String msg = "get device level using outline, level = " + level;
            return level;
        }
    }
}

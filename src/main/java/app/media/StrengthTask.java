/*
 * Runnable that defers a setStrength call: when run, it stores the captured strength through
 * setStrengthOf.
 */
package app.media;

public class StrengthTask implements Runnable {
    private final ImageEditWorker worker;
    private final float strength;

    public StrengthTask(ImageEditWorker worker, float strength) {
        this.worker = worker;
        this.strength = strength;
    }

    @Override
    public void run() {
        ImageEditWorker.setStrengthOf(worker, strength);
    }
}

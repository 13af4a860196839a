/*
 * Timer tick that counts its owning CountdownTimer down and reports each new count.
 */
package com.alibaba.security.biometrics.service.build;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final CountdownTimer owner;

    public CountdownTask(CountdownTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With a count of 3 the listener sees 2, 1, then 0. At zero the owner's timer is cancelled
        // and cleared, so ticking ends.
        owner.remaining--;
        if (owner.remaining <= 0) {
            owner.remaining = 0;
            if (owner.timer != null) {
                owner.timer.cancel();
                owner.timer = null;
            }
        }
        if (owner.listener != null) {
            owner.listener.onTick(owner.remaining);
        }
    }
}

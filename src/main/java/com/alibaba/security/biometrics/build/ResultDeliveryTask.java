/*
 * Runnable that hands the flow's result to the ResultSink from ServiceLocator, but only when a
 * result exists and the flow is still running.
 */
package com.alibaba.security.biometrics.build;

public class ResultDeliveryTask implements Runnable {
    /**
     * reference of the component
     */
    public final BiometricsFlow host;

    public ResultDeliveryTask(BiometricsFlow host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (BiometricsFlow.getResult(host) != null && BiometricsFlow.isRunning(host)) {
            ServiceLocator.get(ResultSink.class).onResult(BiometricsFlow.getResult(host));
        }
    }

}

package app.core;

/**
 * Synchronization controller
 */
public interface ABSyncController {

    /**
     * Check if the Controller is ready
     * 
     * @return true if the Controller is ready
     */
    boolean isReady();

    /**
     * Enable the push
     * 
     * @param enabled the status of switcher
     */
    void setPushEnabled(boolean enabled);

    /**
     * Enable the pull
     * 
     * @param enabled the status of switcher
     */
    void setPullEnabled(boolean enabled);

    /**
     * Try to push an AB request
     * 
     * @param request the AB request
     * @return true if the request will be pushed
     */
    boolean tryPush(ContextRequest request);

    /**
     * Checks if the key of Experiment contains in the context
     *
     * @param key The key of experiment
     */
    boolean hasExperiment(String key);
}

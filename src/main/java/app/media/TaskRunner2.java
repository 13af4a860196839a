/*
 * Contract for a task that can be run asynchronously or synchronously.
 */
package app.media;

public interface TaskRunner2 {
    
    public void asyncRun();
    
    public void syncRun();
    
}

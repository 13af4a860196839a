/*
 * Abstract Runnable that keeps the UpdateListener given at construction and returns it through a
 * public getter.
 */
package app.media;

import app.core.UpdateListener;

public abstract class UpdateTask implements Runnable{
    
    private UpdateListener updateListener;
    
    public UpdateListener getUpdateListener(){
        return this.updateListener;
    }
    
    public UpdateTask (UpdateListener listener){
        this.updateListener = listener;
        
    }
    
}

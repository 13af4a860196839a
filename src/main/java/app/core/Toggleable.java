/*
 * Holds a title, a summary and an enabled flag that starts false until setEnabled is called.
 */
package app.core;

public class Toggleable<T>  {
    private boolean enabled;
    public String title;
    public String summary;


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }

}

package app.media;

public class InterceptorState
{

    /**
     * need to wait
     */
    public boolean active;
}

package app.media;

/**
 * Something to do again on request (the music list's retry after an error).
 */
public interface Task2 {
    void execute();
}

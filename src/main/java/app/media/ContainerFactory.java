package app.media;

/**
 * Makes the containers that PHA pages are shown in; an environment holds one if the host sets it.
 */
public interface ContainerFactory {
}

package app.media;

/**
 * Adds no members to PublishTrack.
 */
public interface ExtendedPublishTrack extends PublishTrack {

}

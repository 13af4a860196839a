package app.media;

/**
 * The detail page's model helper base that the old `detail.model.DetailModelHelper` extends (no
 * caller asks it for anything).
 */
public class BaseDetailModelHelper {
}

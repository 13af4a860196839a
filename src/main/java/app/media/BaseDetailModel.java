package app.media;

/**
 * The detail page's model base that the old `detail.model.DetailModel` extends (it adds only its
 * label prefixes; no caller asks the base for anything).
 */
public class BaseDetailModel {
}

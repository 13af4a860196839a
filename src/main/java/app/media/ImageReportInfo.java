/*
 * Empty holder; InfoReporter keeps one instance of it.
 */
package app.media;

public class ImageReportInfo {

}

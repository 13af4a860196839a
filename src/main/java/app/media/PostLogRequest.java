/*
 * Request carrying the project name, the log store name and the LogGroup to send, all held in
 * public mutable fields.
 */
package app.media;

/**
 * request for send log
 *
 */
public class PostLogRequest extends LogRequest {

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup){
        this.project = project;
        this.logStoreName = logStoreName;
        this.logGroup = logGroup;
    }

    public String project;
    public String logStoreName;
    public LogGroup logGroup;
    /**
     * Defaults to application/json; the constructor does not set it, and callers may overwrite it
     * because the field is public.
     */
    public String logContentType = "application/json";

    @Override
    public String toString() {
        return "PostLogRequest{" +
                "mProject='" + project + '\'' +
                ", mLogStoreName='" + logStoreName + '\'' +
                ", mLogGroup=" + logGroup +
                ", logContentType='" + logContentType + '\'' +
                '}';
    }
}

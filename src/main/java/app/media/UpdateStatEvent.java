package app.media;

/**
 * The monitor event of a resource update (module "ResourceUpdate"), named after its point.
 */
public class UpdateStatEvent extends BaseMonitorEvent<UpdateStatEvent> {

    private UpdateStatEvent(String monitorPoint) {
        super("ResourceUpdate", monitorPoint);
    }

    public static UpdateStatEvent create(String monitorPoint) {
        return new UpdateStatEvent(monitorPoint);
    }
}

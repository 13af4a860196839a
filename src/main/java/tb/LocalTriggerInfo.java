package tb;

/**
 * A trigger the app sets up itself rather than one a rule set delivers: it stays when a
 * trigger plugin drops the delivered ones.
 */
public class LocalTriggerInfo extends TriggerInfo {
}

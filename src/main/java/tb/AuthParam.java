package tb;

/** The authorisation parameters a follow call may carry; the follow proxy passes them on unread. */
public class AuthParam {
}

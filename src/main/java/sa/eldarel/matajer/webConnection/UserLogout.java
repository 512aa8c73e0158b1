package sa.eldarel.matajer.webConnection;

/**
 * Posted sticky on EventBus when the server answers that the session is no longer valid.
 */
public class UserLogout {
}

package sa.eldarel.matajer.models;

/**
 * The store's settings as the web service gives them; cached whole by MyPreferences.
 */
public class StoreContent {
}

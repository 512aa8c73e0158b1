package sa.eldarel.matajer.models;

import sa.eldarel.matajer.models.User.User;

/**
 * A contact-us message and the user who sends it.
 */
public class Message {

    /**
     * Its full_name, mobile and country_id fill the contact-us form, with mobile sent as "phone".
     */
    private User user;
    private String content;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }
}

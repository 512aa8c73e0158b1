package sa.eldarel.matajer.models.User;

import com.google.gson.annotations.SerializedName;

/**
 * The device's push token, sent with sign-up, sign-in and profile updates.
 */
public class UserFcmToken {

    /**
     * Null when the fcm object is empty.
     */
    @SerializedName("fcm_token")
    private String fcmToken;

    public String getFcmToken() {
        return fcmToken;
    }
}

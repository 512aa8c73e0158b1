/*
 * Only gender has a setter, so Gson sets every other field. Annotated fields take their JSON keys
 * from SerializedName and not from their Java names.
 */
package sa.eldarel.matajer.models.User;

import com.google.gson.annotations.SerializedName;

/**
 * The user as the web service and the stored profile give it in JSON.
 */
public class User {

    /**
     * The rules test also puts a mobile number here for login, and expects country_id to be sent
     * only when this value is a number such as 0500.
     */
    private String email;
    private String mobile;
    private String password;
    @SerializedName("operation_type")
    private String operationType;
    /**
     * Read from the name key. The rules test expects an empty value to be left out of a profile
     * update.
     */
    @SerializedName("name")
    private String firstName;
    @SerializedName("full_name")
    private String fullName;
    /**
     * The preferences test expects a stored profile that has no gender to load as male.
     */
    private String gender;
    private String birthday;
    /**
     * The rules test expects a new password to be sent as password and password_confirmation only
     * when this old_password is present.
     */
    @SerializedName("old_password")
    private String last_password;
    @SerializedName("allow_notifi")
    private String allowNotifi;
    @SerializedName("country_id")
    private Integer countryID;
    /**
     * The tests expect this token to be sent as Authorization: Bearer followed by the token, once
     * the stored profile is loaded.
     */
    @SerializedName("api_token")
    private String apiToken;
    /**
     * Nested under fcm. The rules test expects an empty fcm object to send fcm_token as the text
     * null at login, and to leave it out of a profile update.
     */
    @SerializedName("fcm")
    private UserFcmToken userFcmToken;

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLast_password() {
        return last_password;
    }

    public String getAllowNotifi() {
        return allowNotifi;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public String getApiToken() {
        return apiToken;
    }

    public UserFcmToken getUserFcmToken() {
        return userFcmToken;
    }
}

/*
 * Holds a delivery address as Gson reads it from JSON. Annotated fields take their JSON keys from
 * SerializedName, so their Java names can change without changing the keys read or sent.
 */
package sa.eldarel.matajer.models;

import com.google.gson.annotations.SerializedName;

public class DeliveryAddress {

    private int id;
    private String title;
    /**
     * Read from city_id, and the jobs test expects it to be sent back under that key.
     */
    @SerializedName("city_id")
    private String region;
    private String details;
    private String lat;
    private String lng;
    private String phone;
    /**
     * Holds 1 or 0 in the JSON. Because it is an int, a missing key reads as 0.
     */
    @SerializedName("is_default")
    private int isDefault;
    private String type;
    /**
     * This is an Integer rather than an int, so a missing country reads as null and not as 0.
     */
    @SerializedName("country_id")
    private Integer countryID;
    @SerializedName("neighborhood_id")
    private String neighborhoodString;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRegion() {
        return region;
    }

    public String getDetails() {
        return details;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getType() {
        return type;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public String getNeighborhoodString() {
        return neighborhoodString;
    }
}

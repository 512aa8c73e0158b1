/*
 * Holds one order line as read from JSON: the product id, the count, the variant and an optional
 * reservation date and time.
 */
package sa.eldarel.matajer.models;

import com.google.gson.annotations.SerializedName;

public class Product {

    private int id;
    private int count;
    @SerializedName("variant_id")
    private int varientId;
    @SerializedName("reservation_date")
    private String reservationDate;
    @SerializedName("reservation_time")
    private String reservationTime;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getVarientId() {
        return varientId;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getReservationTime() {
        return reservationTime;
    }
}

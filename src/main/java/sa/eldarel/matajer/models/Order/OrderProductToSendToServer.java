package sa.eldarel.matajer.models.Order;

import com.google.gson.annotations.SerializedName;

/**
 * One line of an order as Gson writes it into the order's "products" field; null fields are left out.
 */
public class OrderProductToSendToServer {

    /**
     * One line of the order's "products" JSON; fields left null stay out of it.
     */
    @SerializedName("product_id")
    private int productId;
    private int count;
    /**
     * A String so it can be null: the order test expects a variant of 0 to be left out.
     */
    @SerializedName("variant_id")
    private String variantId;
    @SerializedName("reservation_date")
    private String reservationDate;
    @SerializedName("reservation_time")
    private String reservationTime;

    /**
     * Reservation date and time start null, so they stay out of the JSON unless set.
     */
    public OrderProductToSendToServer(int productId, int count, String variantId) {
        this.productId = productId;
        this.count = count;
        this.variantId = variantId;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }
}

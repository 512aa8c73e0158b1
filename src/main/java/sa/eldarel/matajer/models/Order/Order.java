/*
 * Holds an order as Gson reads it: payment, coupon, address, shipping choice, payment ids, lines
 * and note. The address and the shipping method are nested objects, and the jobs test expects only
 * their ids to be sent, as user_address_id and shipping_method_id.
 */
package sa.eldarel.matajer.models.Order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Product;

public class Order {

    private int id;
    @SerializedName("payment_method")
    private String paymentMethod;
    /**
     * Holds a coupon code. The jobs test expects the value '0' to be left out of the form and any
     * other value, such as SAVE10, to be sent as coupon_id.
     */
    @SerializedName("coupon_id")
    private String couponValue;
    private DeliveryAddress address;
    @SerializedName("shipping_method")
    private ShippingDetails shippingDetails;
    @SerializedName("tap_id")
    private String tapId;
    @SerializedName("payment_id")
    private String payment_id;
    /**
     * The jobs test expects these lines to be sent as one JSON array in the products field. An
     * empty list is sent as [].
     */
    private List<Product> products;
    /**
     * The jobs test expects an empty note to be sent as notes, and a missing note to leave the key
     * out.
     */
    @SerializedName("notes")
    private String note;

    public int getId() {
        return id;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public DeliveryAddress getAddress() {
        return address;
    }

    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }

    public String getTapId() {
        return tapId;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getNote() {
        return note;
    }
}

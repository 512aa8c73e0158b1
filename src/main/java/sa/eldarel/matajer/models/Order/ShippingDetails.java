package sa.eldarel.matajer.models.Order;

/**
 * The shipping method chosen for an order.
 */
public class ShippingDetails {

    /**
     * Sent as shipping_method_id when an order is placed.
     */
    private int id;

    public int getId() {
        return id;
    }
}

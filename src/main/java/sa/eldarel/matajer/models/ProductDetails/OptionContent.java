/*
 * Holds one product option value, and only its id is read.
 */
package sa.eldarel.matajer.models.ProductDetails;

public class OptionContent {

    private int id;

    public int getId() {
        return id;
    }
}

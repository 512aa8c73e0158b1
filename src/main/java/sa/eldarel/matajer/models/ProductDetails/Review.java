/*
 * Holds a product review: a float rating read from the rate key, and a comment.
 */
package sa.eldarel.matajer.models.ProductDetails;

import com.google.gson.annotations.SerializedName;

public class Review {

    @SerializedName("rate")
    private float rateValue;
    private String comment;

    public float getRateValue() {
        return rateValue;
    }

    public String getComment() {
        return comment;
    }
}

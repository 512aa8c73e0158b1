/*
 * Holds one bank transfer as Gson reads it, with each field filled from the JSON key of the same
 * name, since none has a SerializedName. The fields are read only through the getters.
 */
package sa.eldarel.matajer.models;

/**
 * A bank transfer made for an order; the image is the receipt in base64.
 */
public class BankAccount {

    private String bank_account_id;
    private String number;
    private String amount;
    private String account_owner_name;
    private String date;
    /**
     * The jobs test expects this base64 text to be sent as photo, with a PNG data-URL prefix added
     * in front.
     */
    private String img;
    /**
     * The jobs test expects this id in the request path, as in order/7/base64BankTransfer, and not
     * in the form.
     */
    private String order_id;

    public String getBank_account_id() {
        return bank_account_id;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getAccount_owner_name() {
        return account_owner_name;
    }

    public String getDate() {
        return date;
    }

    public String getImg() {
        return img;
    }

    public String getOrderId() {
        return order_id;
    }
}

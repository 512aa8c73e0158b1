/*
 * Each test builds its input with from, calls one WebServiceFunctions method, then reads the
 * server's echo with answer and fields. It compares the form, query or header map exactly, so any
 * extra or missing field fails the test. Tests that need a member call signIn first, and the rest
 * run as the guest that WebServiceBase sets up.
 */
package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sa.eldarel.matajer.Listener;
import sa.eldarel.matajer.models.BankAccount;
import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Message;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.models.ProductDetails.OptionContent;
import sa.eldarel.matajer.models.User.User;

/**
 * One call a job, as the screens make it, checked against what the stand-in received.
 */
public class WebServiceJobsTest extends WebServiceBase {

    @Test
    public void signUp() throws Exception {
        Listener listener = new Listener();
        // Register is expected to add device_type android and to flatten the nested fcm token into
        // fcm_token. country_id arrives as the text 3, because fields reads every value as a
        // string.
        WebServiceFunctions.Register(app, from("{'email':'sara@example.com','password':'pw','operation_type':'email',"
                + "'name':'Sara','fcm':{'fcm_token':'device-1'},'country_id':3}", User.class), listener);
        assertEquals(Map.of("email", "sara@example.com", "password", "pw", "operation_type", "email", "name", "Sara",
                        "fcm_token", "device-1", "device_type", "android", "country_id", "3"),
                fields(answer(listener, "POST", "register"), "form"));
    }

    @Test
    public void passwordReset() throws Exception {
        Listener listener = new Listener();
        // The reset is a PUT, and the confirmation is sent as a separate field.
        WebServiceFunctions.ResetPassword(app, "sara@example.com", "4321", "new-pw", "new-pw", listener);
        assertEquals(Map.of("email", "sara@example.com", "code", "4321", "password", "new-pw", "password_confirmation", "new-pw"),
                fields(answer(listener, "PUT", "password/reset"), "form"));
    }

    @Test
    public void mobileVerificationThroughAndroidNetworking() throws Exception {
        // This call needs a member, and the test reads the bearer header back from the echo.
        signIn();
        Listener listener = new Listener();
        WebServiceFunctions.verifyCodeUpdateMobile(app, new HashMap<>(Map.of("code", "1234")), listener);
        JSONObject answer = answer(listener, "PUT", "verifyCodeUpdateMobile");
        assertEquals(Map.of("code", "1234"), fields(answer, "form"));
        assertEquals("Bearer token-1", fields(answer, "headers").get("Authorization"));
    }

    @Test
    public void catalogue() throws Exception {
        Listener products = new Listener();
        // The id 7 and the list kind new go into the path, products/new/7, while the sort and the
        // page go into the query.
        WebServiceFunctions.getProducts(app, 7, "new", 2, "price", products);
        assertEquals(Map.of("orderBy", "price", "page", "2"), fields(answer(products, "GET", "products/new/7"), "query"));

        Listener options = new Listener();
        // The two chosen options become one form field that holds the bracketed ids, [3,5].
        List<OptionContent> chosen = List.of(from("{'id':3}", OptionContent.class), from("{'id':5}", OptionContent.class));
        WebServiceFunctions.getOptionsContents(app, 12, chosen, options);
        assertEquals(Map.of("options_contents_ids", "[3,5]"), fields(answer(options, "POST", "product/12/getOptionsContents"), "form"));
    }

    @Test
    public void search() throws Exception {
        Listener listener = new Listener();
        // With an empty second string, only q and page reach the query.
        WebServiceFunctions.getSearchResults(app, "shoes", "", 3, listener);
        assertEquals(Map.of("q", "shoes", "page", "3"), fields(answer(listener, "GET", "search"), "query"));
    }

    @Test
    public void favourites() throws Exception {
        signIn();
        Listener listener = new Listener();
        // The product id goes into the path, and only the Authorization header is checked.
        WebServiceFunctions.addToFavorites(app, 12, listener);
        assertEquals("Bearer token-1", fields(answer(listener, "POST", "product/12/favorite"), "headers").get("Authorization"));
    }

    @Test
    public void deliveryAddress() throws Exception {
        signIn();
        Listener listener = new Listener();
        // Every field is expected under its JSON key, including city_id, country_id and
        // neighborhood_id, with is_default sent as the text 1.
        WebServiceFunctions.addDeliveryAddresses(app, from("{'title':'Home','city_id':'4','details':'Street 1','lat':'24.7',"
                + "'lng':'46.6','phone':'0500','is_default':1,'type':'house','country_id':3,'neighborhood_id':'9'}", DeliveryAddress.class), listener);
        assertEquals(Map.of("title", "Home", "city_id", "4", "details", "Street 1", "lat", "24.7", "lng", "46.6", "phone", "0500",
                        "is_default", "1", "type", "house", "country_id", "3", "neighborhood_id", "9"),
                fields(answer(listener, "POST", "deliveryAddresses"), "form"));
    }

    @Test
    public void orderFieldsFollowCouponVariantAndReservation() throws Exception {
        signIn();
        Listener listener = new Listener();
        // In the first order, coupon '0' is dropped and the address and shipping method send only
        // their ids, 5 and 2. The first line keeps variant 3 as a string, together with its
        // reservation. The second line has variant 0 and a time but no date, so it sends only
        // product_id and count.
        WebServiceFunctions.AddOrder(app, from("{'payment_method':'cash','coupon_id':'0','address':{'id':5},'shipping_method':{'id':2},"
                + "'notes':'ring','products':[{'id':1,'count':2,'variant_id':3,'reservation_date':'2026-12-20','reservation_time':'10:00'},"
                + "{'id':4,'count':1,'variant_id':0,'reservation_time':'11:00'}]}", Order.class), listener);
        assertEquals(Map.of("payment_method", "cash", "user_address_id", "5", "shipping_method_id", "2", "device_type", "android", "notes", "ring",
                        "products", "[{\"product_id\":1,\"count\":2,\"variant_id\":\"3\",\"reservation_date\":\"2026-12-20\",\"reservation_time\":\"10:00\"},"
                                + "{\"product_id\":4,\"count\":1}]"),
                fields(answer(listener, "POST", "order"), "form"));

        Listener coupon = new Listener();
        // In the second order, the coupon and tap_id are sent, the empty note is still sent, and
        // the empty list becomes []. There is no address or shipping method, so neither id
        // appears.
        WebServiceFunctions.AddOrder(app, from("{'payment_method':'card','coupon_id':'SAVE10','tap_id':'tap-1','notes':'','products':[]}", Order.class), coupon);
        assertEquals(Map.of("payment_method", "card", "coupon_id", "SAVE10", "tap_id", "tap-1", "device_type", "android", "notes", "", "products", "[]"),
                fields(answer(coupon, "POST", "order"), "form"));

        Listener noNote = new Listener();
        // In the third order there is no note, coupon or address, so only payment_method,
        // device_type and products remain.
        WebServiceFunctions.AddOrder(app, from("{'payment_method':'cash','products':[]}", Order.class), noNote);
        assertEquals(Map.of("payment_method", "cash", "device_type", "android", "products", "[]"), fields(answer(noNote, "POST", "order"), "form"));
    }

    @Test
    public void bankTransfer() throws Exception {
        signIn();
        Listener listener = new Listener();
        // The order id moves into the path, and img is sent as photo with a PNG data-URL prefix in
        // front of the base64 text.
        WebServiceFunctions.addBankTransfer(app, from("{'bank_account_id':'2','number':'SA01','amount':'150','account_owner_name':'Sara',"
                + "'date':'2026-12-01','img':'AAAA','order_id':'7'}", BankAccount.class), listener);
        assertEquals(Map.of("bank_account_id", "2", "number", "SA01", "amount", "150", "account_owner_name", "Sara", "date", "2026-12-01",
                        "photo", "data:image/png;base64,AAAA"),
                fields(answer(listener, "POST", "order/7/base64BankTransfer"), "form"));
    }

    @Test
    public void installmentCheckoutPostsTheJsonWithTheCallersToken() throws Exception {
        Listener listener = new Listener();
        // Checkout needs no member. The caller's key becomes the bearer token, and the JSON is
        // posted unchanged as the raw body.
        WebServiceFunctions.checkoutTabbyPayment(app, "tabby-key", "{\"amount\":\"100.00\"}", listener);
        // Because the path starts with a slash, answer compares it as given rather than under
        // BASE.
        JSONObject answer = answer(listener, "POST", "/tabby/checkout");
        assertEquals(Map.of("Authorization", "Bearer tabby-key", "Content-Type", "application/json; charset=utf-8"), fields(answer, "headers"));
        assertEquals("{\"amount\":\"100.00\"}", answer.getString("json"));
    }

    @Test
    public void notifications() throws Exception {
        signIn();
        Listener listener = new Listener();
        // This call also takes the preferences object, and the page travels in the query.
        WebServiceFunctions.getAllNotifications(preferences, app, 2, listener);
        JSONObject answer = answer(listener, "GET", "allNotifications");
        assertEquals(Map.of("page", "2"), fields(answer, "query"));
        assertEquals("Bearer token-1", fields(answer, "headers").get("Authorization"));
    }

    @Test
    public void contactUs() throws Exception {
        Listener listener = new Listener();
        // The nested user's full_name, mobile, email and country reach the form beside content,
        // with mobile renamed to phone.
        WebServiceFunctions.contactUs(app, from("{'user':{'full_name':'Sara A','mobile':'0500','email':'s@example.com','country_id':3},"
                + "'content':'Hello'}", Message.class), listener);
        assertEquals(Map.of("full_name", "Sara A", "phone", "0500", "email", "s@example.com", "content", "Hello", "country_id", "3"),
                fields(answer(listener, "POST", "contactUs"), "form"));
    }

    @Test
    public void places() throws Exception {
        Listener listener = new Listener();
        // The city id is sent as the city_id query parameter.
        WebServiceFunctions.getNeighborhoods(4, app, listener);
        assertEquals(Map.of("city_id", "4"), fields(answer(listener, "GET", "getCityNeighborhoods"), "query"));
    }
}

/*
 * Each test drives WebServiceFunctions against the shared server from WebServiceBase and checks a
 * rule that several calls share. The failure test stops that shared server and uses its port for a
 * slow one. Because of this, it starts StoreServer again on the same port in a finally block, so
 * the SERVER_URL set once in WebServiceBase still works for the tests that run later.
 */
package sa.eldarel.matajer.webConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import sa.eldarel.matajer.Listener;
import sa.eldarel.matajer.R;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.language.Language;
import storeserver.StoreServer;

/**
 * The shared headers, the 401 marker, the guest guard, failures, and the fields that calls compute.
 */
public class WebServiceRulesTest extends WebServiceBase {

    @Test
    public void headersFollowStoredLanguageCurrencyAndUser() throws Exception {
        Listener guest = new Listener();
        WebServiceFunctions.getHome(app, 1, guest);
        // A guest with nothing stored sends only Accept-Language, which defaults to ar.
        assertEquals(Map.of("Accept-Language", "ar"), fields(answer(guest, "GET", "home"), "headers"));

        // A stored language, a currency in Hawk and a loaded user each add a header or change one.
        preferences.addWithKey(Language.KEY(), "en");
        Hawk.put("Currency-En", "SAR");
        signIn();
        Listener member = new Listener();
        WebServiceFunctions.getHome(app, 1, member);
        assertEquals(Map.of("Accept-Language", "en", "Currency-En", "SAR", "Authorization", "Bearer token-1"),
                fields(answer(member, "GET", "home"), "headers"));
    }

    @Test
    public void unauthorizedBodyPostsStickyLogoutAndOtherBodiesDoNot() throws Exception {
        signIn();
        Listener favorites = new Listener();
        WebServiceFunctions.getFavorites(1, app, favorites);
        answer(favorites, "GET", "favorites");
        // An ordinary answer must not post a UserLogout event.
        assertNull(EventBus.getDefault().getStickyEvent(UserLogout.class));

        // After logout the user has no token, so Logout gets a body whose status_code is 401. That
        // body still reaches onSuccess, and the sticky UserLogout is then posted.
        preferences.userLogout();
        Listener logout = new Listener();
        WebServiceFunctions.Logout(app, logout);
        assertEquals(401, new JSONObject(logout.await().success).getInt("status_code"));
        assertNotNull(EventBus.getDefault().getStickyEvent(UserLogout.class));
    }

    @Test
    public void callsThatNeedAUserSendNothingForAGuest() throws Exception {
        Listener order = new Listener();
        WebServiceFunctions.AddOrder(app, from("{'payment_method':'cash','notes':'','products':[]}", Order.class), order);
        Listener favorite = new Listener();
        WebServiceFunctions.addToFavorites(app, 12, favorite);
        // Neither guest call may reach a callback. Each wait gives a request half a second to
        // answer before the nulls are checked.
        order.await(500);
        favorite.await(500);
        assertNull(order.success);
        assertNull(order.fail);
        assertNull(favorite.success);
        assertNull(favorite.fail);
    }

    @Test
    public void failuresReachOnFailWithTheServersBodyOrTheGenericMessage() throws Exception {
        // This server answers every path with 422 and a JSON message, so the test can check that
        // the server's body reaches onFail unchanged.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"message\":\"amount is invalid\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(422, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failing.start();
        URL.tabby_checkout_URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/checkout";
        Listener refused = new Listener();
        WebServiceFunctions.checkoutTabbyPayment(app, "key", "{}", refused);
        assertEquals("{\"message\":\"amount is invalid\"}", refused.await().fail);

        // Once this server is stopped nothing answers, so onFail gets the app's generic
        // errorFromServer text instead.
        failing.stop(0);
        Listener unanswered = new Listener();
        WebServiceFunctions.checkoutTabbyPayment(app, "key", "{}", unanswered);
        assertEquals(app.getString(R.string.errorFromServer), unanswered.await().fail);

        signIn();
        // The port is kept before the shared server is stopped, so that the finally block can
        // start it again at the same address.
        int port = server.getAddress().getPort();
        server.stop(0);
        try {
            Listener verify = new Listener();
            WebServiceFunctions.verifyCodeUpdateMobile(app, new HashMap<>(Map.of("code", "1")), verify);
            // A member call to a port where nothing listens also ends with the generic message.
            assertEquals(app.getString(R.string.errorFromServer), verify.await().fail);

            AtomicInteger received = new AtomicInteger();
            // On the same port, a slow server counts each request and waits three seconds before
            // answering.
            HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            slow.createContext("/", exchange -> {
                received.incrementAndGet();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            // A cached thread pool lets the two slow requests be handled at the same time rather
            // than one after the other.
            slow.setExecutor(Executors.newCachedThreadPool());
            slow.start();
            try {
                Listener order = new Listener();
                WebServiceFunctions.AddOrder(app, from("{'payment_method':'cash','notes':'','products':[]}", Order.class), order);
                Listener slowVerify = new Listener();
                WebServiceFunctions.verifyCodeUpdateMobile(app, new HashMap<>(Map.of("code", "2")), slowVerify);
                // Both calls give up with the generic message before the three seconds pass.
                assertEquals(app.getString(R.string.errorFromServer), order.await(8000).fail);
                assertEquals(app.getString(R.string.errorFromServer), slowVerify.await(8000).fail);
                // The count is exactly two, one request per call, so neither the POST nor the PUT
                // was sent again after its timeout.
                assertEquals(2, received.get());
            } finally {
                slow.stop(0);
            }
        } finally {
            // StoreServer is started again on the saved port, so the SERVER_URL set in
            // WebServiceBase points at a live server for the tests that follow.
            server = StoreServer.start(port);
        }
    }

    @Test
    public void loginSendsTheCountryOnlyForAMobileNumber() throws Exception {
        Listener email = new Listener();
        WebServiceFunctions.Login(app, from("{'email':'sara@example.com','password':'pw','fcm':{},'country_id':3}", User.class), email);
        // An email login sends the value as username and sends no country. fcm_token goes out as
        // the text null because the fcm object is empty.
        assertEquals(Map.of("username", "sara@example.com", "password", "pw", "fcm_token", "null", "device_type", "android"),
                fields(answer(email, "POST", "login"), "form"));

        Listener mobile = new Listener();
        // A number in the email field, such as 0500, makes login add country_id 3.
        WebServiceFunctions.Login(app, from("{'email':'0500','password':'pw','fcm':{},'country_id':3}", User.class), mobile);
        assertEquals("3", fields(answer(mobile, "POST", "login"), "form").get("country_id"));
    }

    @Test
    public void profileUpdateSendsGivenFieldsThePasswordTrioOnlyWithTheOldOneAndTheStoredLanguage() throws Exception {
        signIn();
        Listener plain = new Listener();
        WebServiceFunctions.updateProfile(app, from("{'name':'','gender':'female','password':'new'}", User.class), plain);
        // The empty name and the password without old_password are dropped, which leaves gender
        // and the stored language sent as lang.
        assertEquals(Map.of("gender", "female", "lang", "ar"), fields(answer(plain, "PUT", "profile"), "form"));

        preferences.addWithKey(Language.KEY(), "en");
        Listener password = new Listener();
        // With old_password present, the new password goes out as both password and
        // password_confirmation, next to fcm_token and device_type. lang now follows the stored
        // en.
        WebServiceFunctions.updateProfile(app, from("{'old_password':'old','password':'new','fcm':{'fcm_token':'device-1'}}", User.class), password);
        assertEquals(Map.of("old_password", "old", "password", "new", "password_confirmation", "new", "fcm_token", "device-1",
                "device_type", "android", "lang", "en"), fields(answer(password, "PUT", "profile"), "form"));

        Listener noToken = new Listener();
        WebServiceFunctions.updateProfile(app, from("{'name':'Sara','fcm':{}}", User.class), noToken);
        // An empty fcm object sends neither fcm_token nor device_type.
        assertEquals(Map.of("name", "Sara", "lang", "en"), fields(answer(noToken, "PUT", "profile"), "form"));
    }

    @Test
    public void reorderBracketsTheIdsAndLeavesOutEmptyVariants() throws Exception {
        signIn();
        Listener both = new Listener();
        WebServiceFunctions.reorder(app, new ArrayList<>(List.of(4, 9)), new ArrayList<>(List.of(1, 2)), both);
        // Both id lists are sent bracketed, as [4,9] and [1,2].
        assertEquals(Map.of("products_ids", "[4,9]", "variants_ids", "[1,2]"), fields(answer(both, "POST", "reorder"), "form"));

        Listener productsOnly = new Listener();
        WebServiceFunctions.reorder(app, new ArrayList<>(List.of(4)), new ArrayList<>(), productsOnly);
        // An empty variant list leaves variants_ids out altogether.
        assertEquals(Map.of("products_ids", "[4]"), fields(answer(productsOnly, "POST", "reorder"), "form"));
    }

    @Test
    public void orderStateChoosesTheListPath() throws Exception {
        signIn();
        // The state index picks the path: 0 gives rejected, 1 new, 2 processing and 3 completed.
        String[] paths = {"orders/rejected", "orders/new", "orders/processing", "orders/completed"};
        for (int state = 0; state < paths.length; state++) {
            Listener listener = new Listener();
            WebServiceFunctions.getOrder(app, 1, state, listener);
            answer(listener, "GET", paths[state]);
        }
    }

    @Test
    public void optionalQueryPartsOfFilterAndShipping() throws Exception {
        Listener anyCategory = new Listener();
        WebServiceFunctions.getFilterItems(0, app, anyCategory);
        // A main category of 0 sends no mainCategoryId, while 5 sends it.
        assertEquals(Map.of(), fields(answer(anyCategory, "GET", "filterItems"), "query"));
        Listener category = new Listener();
        WebServiceFunctions.getFilterItems(5, app, category);
        assertEquals(Map.of("mainCategoryId", "5"), fields(answer(category, "GET", "filterItems"), "query"));

        signIn();
        Listener city = new Listener();
        WebServiceFunctions.shippingMethodsByCity(app, "4", null, city);
        // The city goes into the path, and a null neighbourhood leaves the query empty. Passing 9
        // adds neighborhood_id.
        assertEquals(Map.of(), fields(answer(city, "GET", "shippingMethodsByCity/4"), "query"));
        Listener neighborhood = new Listener();
        WebServiceFunctions.shippingMethodsByCity(app, "4", "9", neighborhood);
        assertEquals(Map.of("neighborhood_id", "9"), fields(answer(neighborhood, "GET", "shippingMethodsByCity/4"), "query"));
    }
}

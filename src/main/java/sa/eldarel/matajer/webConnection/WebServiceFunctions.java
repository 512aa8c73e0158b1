/*
 * Static client for the shop's backend. Each public method builds a parameter map and a header map
 * and picks an endpoint from a URL constant plus path or query pieces. It hands these to the
 * UserOperations singleton with an OnLoadFinished callback, which passes the raw response string
 * on to the caller's OnFetchDataListener. Headers start from getHeader (JSON accept, language and
 * an optional stored currency), and calls that need a session add a Bearer token from MyApp.USER.
 * Many success callbacks first pass the body through removeUserData, so a 401 session rejection
 * raises a sticky UserLogout event before the listener runs. Each method does nothing, and never
 * calls the listener, when context is null, and many also skip the request when MyApp.USER is
 * null.
 */
package sa.eldarel.matajer.webConnection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import sa.eldarel.matajer.R;
import sa.eldarel.matajer.models.BankAccount;
import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Message;
import sa.eldarel.matajer.models.Order.Order;
import sa.eldarel.matajer.models.Order.OrderProductToSendToServer;
import sa.eldarel.matajer.models.Product;
import sa.eldarel.matajer.models.ProductDetails.OptionContent;
import sa.eldarel.matajer.models.ProductDetails.Review;
import sa.eldarel.matajer.models.User.User;
import sa.eldarel.matajer.utility.AppConst;
import sa.eldarel.matajer.utility.MyApp;
import sa.eldarel.matajer.utility.MyPreferences;
import sa.eldarel.matajer.utility.language.Language;
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener;
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished;

import timber.log.Timber;

/**
 * Every request method is static and builds fresh parameter and header maps on each call. No map
 * is shared between requests, so adding an Authorization header or a device_type key in one call
 * never leaks into another.
 */
public class WebServiceFunctions {

    @Inject
    MyPreferences preferences;

    /**
     * Checks a success body for a rejected session. It parses the body as JSON and reads the
     * required boolean "status". Only when status is false and a "status_code" key exists and
     * equals 401 does it post a sticky UserLogout event on the default EventBus, which also
     * reaches subscribers that register later. Example: {"status":false,"status_code":401} posts
     * the event, while {"status":false,"status_code":422} or {"status":true} post nothing.
     */
    private static void removeUserData(String response, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("status");

            // The has() check keeps bodies that report failure without a status code from reaching
            // getInt. Such bodies are treated as ordinary failures and do not trigger a logout.
            if (!success && jsonObject.has("status_code")) { //unauthorized: log the user out
                int statusCode = jsonObject.getInt("status_code");
                if (statusCode == 401)
                    EventBus.getDefault().postSticky(new UserLogout());
            }
        } catch (Exception error) {
            // response is not JSON or has no "status"; nothing to do
        }
    }

    /**
     * Returns a new mutable HashMap on every call, so callers can add Authorization to their own
     * copy. Accept-Language is "ar" when AppConst reports Arabic and "en" otherwise. Currency-En
     * is copied from Hawk storage only when that key is present, so until a currency has been
     * saved the header is left out.
     */
    protected static Map<String, String> getHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/json");
        header.put("Accept-Language", AppConst.IsArabicLanguage(context) ? "ar" : "en");
        // Hawk.get is reached only after contains() succeeds, so a stored value is never replaced
        // by a missing-key result.
        if (Hawk.contains("Currency-En")) {
            header.put("Currency-En", Hawk.get("Currency-En"));
        }
        return header;
    }

    /**
     * Returns silently without calling the listener when user is null. Email, mobile and password
     * are added only when non-null, so a mobile-only sign-up sends no email key. Operation type,
     * name, token, device type and country id are always put. getUserFcmToken() is dereferenced
     * unconditionally, so the user must carry a token holder before this is called.
     */
    public static void Register(final Context context, User user, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            if (user == null)
                return;

            Map<String, String> params = new HashMap<>();
            if (user.getEmail() != null) {
                params.put("email", user.getEmail());
            }
            if (user.getMobile() != null) {
                params.put("mobile", user.getMobile());
            }
            if (user.getPassword() != null) {
                params.put("password", user.getPassword());
            }
            params.put("operation_type", user.getOperationType());
            params.put("name", user.getFirstName());
            // The empty-string prefix turns the token, whatever its type, into text for the form
            // map. The same conversion is used for country_id below.
            params.put("fcm_token", "" + user.getUserFcmToken().getFcmToken());
            params.put("device_type", "android");
            params.put("country_id", "" + user.getCountryID());

            Map<String, String> headers = getHeader(context);
            String url = URL.REGISTER_URL;
            // Registration forwards the success and failure strings unchanged and runs no 401
            // logout check, because there is no session yet.
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * The server's "username" field is filled from the user's email property, which may hold
     * either an email address or a mobile number. The user must be non-null and must have a token
     * holder, since both are dereferenced without checks. Only the base headers are sent, with no
     * Bearer token.
     */
    public static void Login(Context context, User user, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            Log.e("||||| ", "username" + user.getEmail());
            params.put("username", user.getEmail());
            params.put("password", user.getPassword());
            params.put("fcm_token", "" + user.getUserFcmToken().getFcmToken());
            params.put("device_type", "android");
            if (!user.getEmail().contains("@"))
                params.put("country_id", "" + user.getCountryID());


            String url = URL.LOGIN_URL;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * Posts the username and, when countryId is non-null, its country. A null countryId leaves the
     * key out. Only the base headers go with it, so this works before login.
     */
    public static void checkUserAccount(Context context, String username, Integer countryId, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            if (countryId != null)
                params.put("country_id", countryId + "");

            String url = URL.Check_User_Account;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, url, params, getHeader(context), new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * Adds device_type to the caller's own map before sending. params must therefore be mutable,
     * and a map the caller reuses will still contain that key afterwards.
     */
    public static void checkMobileCode(Context context, Map<String, String> params, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            params.put("device_type", "android");

            String url = URL.Check_Mobile_Code;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, url, params, getHeader(context), new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * Sends the caller's params exactly as given, with the base headers only and no Bearer token.
     */
    public static void completeUserProfile(Context context, Map<String, String> params, OnFetchDataListener onFetchData_listener) {
        if (context != null) {

            String url = URL.CompleteUserProfile;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, url, params, getHeader(context), new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * A PUT with the caller's params and the cached user's token. MyApp.USER is read without a
     * null check here, so a user must be cached before this is called.
     */
    public static void updateMobile(Context context, Map<String, String> params, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            String url = URL.updateMobile;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.PUT, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * Unlike the other methods, this sends through AndroidNetworking directly rather than
     * UserOperations, at HIGH priority, and parses the reply as a JSONObject. On success the
     * object is turned back into a string, so listeners keep the same String contract. No
     * removeUserData check runs on this path.
     */
    public static void verifyCodeUpdateMobile(Context context, Map<String, String> params, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            String url = URL.verifyCodeUpdateMobile;
            AndroidNetworking.put(url).addBodyParameter(params)
                    .setPriority(Priority.HIGH).addHeaders(headers).build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Logger.e("verifyCodeUpdateMobile");
                            Logger.json(response.toString());
                            onFetchData_listener.onSuccess(response.toString());
                        }

                        @Override
                        public void onError(ANError error) {
                            error.printStackTrace();
                            // The ANError detail is only printed. The listener always receives the
                            // fixed localized errorFromServer text, so it cannot tell a network
                            // failure from an HTTP error status.
                            onFetchData_listener.onFail(context.getString(R.string.errorFromServer));
                        }
                    });
        }
    }

    /**
     * Sends country_id by PUT without a Bearer token. The Currency-En header on this same request
     * comes from whatever Hawk held before the call, because nothing here writes to Hawk.
     */
    public static void setCurrency(Context context, int countryID, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            params.put("country_id", countryID + "");

            String url = URL.SetCurrency;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.PUT, url, params, getHeader(context), new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * Runs only when a user is cached, as a GET with an empty parameter map. The response passes
     * through removeUserData before the listener runs, so a 401 body also posts the sticky
     * UserLogout event. Local session state is not cleared by this method.
     */
    public static void Logout(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            String url = URL.LOGOUT_URL;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.GET, url, new HashMap<>(), headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * Posts only the email address with the base headers. No token is needed, because the user is
     * not logged in at this point.
     */
    public static void ForgetPassword(Context context, final String email, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            params.put("email", email);

            String url = URL.FORGET_PASSWORD_URL;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * A PUT carrying email, verification code and both password fields. newPassword and
     * confirmPassword are sent as given and are not compared here.
     */
    public static void ResetPassword(Context context, final String email, String verificationCode, String newPassword,
                                     String confirmPassword, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            params.put("email", email);
            params.put("code", verificationCode);
            params.put("password", newPassword);
            params.put("password_confirmation", confirmPassword);

            String url = URL.RESET_PASSWORD_URL;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.PUT, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * The token is optional here: guests get the home page without Authorization, and logged-in
     * users get it with their token. The page becomes a query string, so pageNum 2 gives
     * HOME_TAB_URL + "?page=2". Success bodies are checked for a 401 so that an expired token
     * triggers logout.
     */
    public static void getHome(final Context context, int pageNum, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            String url = URL.HOME_TAB_URL + "?page=" + pageNum;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.GET, url, new HashMap<>(), headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * The product id is placed directly after PRODUCT_URL with no separator added, so id 17 gives
     * PRODUCT_URL + "17". The favorite and reservation calls below build on the same prefix.
     * Authorization is attached only when a user is cached.
     */
    public static void getProductDetails(Context context, int productId, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            String url = URL.PRODUCT_URL + productId;
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.GET, url, new HashMap<>(), headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * Posts the day, and the time filter only when it is non-empty. filter must be non-null, since
     * isEmpty() is called on it. The URL ends with a bare "?" after "/getReservationDayPeriod",
     * and the date and time go in the params map rather than the query string.
     */
    public static void getReservationDayPeriod(Context context, int productId, String day, String filter, OnFetchDataListener onFetchDataListener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            params.put("date", day + "");
            if (!filter.isEmpty())
                params.put("time", filter);


            String url = URL.PRODUCT_URL + productId + "/getReservationDayPeriod?";
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchDataListener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchDataListener.onFail(response);
                }
            });
        }
    }



    /**
     * orderBy must be non-null. An empty value drops the sort key. For example, type "new",
     * orderBy "price" and page 3 give HOME_PRODUCT_URL + "new?orderBy=price&page=3", while an
     * empty orderBy gives HOME_PRODUCT_URL + "new?page=3".
     */
    public static void getHomeProducts(Context context, String type, String orderBy, int page, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            String url;
            if (!orderBy.isEmpty())
                url = URL.HOME_PRODUCT_URL + type + "?orderBy=" + orderBy + "&page=" + page;
            else
                url = URL.HOME_PRODUCT_URL + type + "?page=" + page;

            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.GET, url, new HashMap<>(), headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * Sends DELETE to the product's "/favorite" path. addToFavorites uses the same URL with POST,
     * so the HTTP method alone decides whether the favorite is removed or added. Nothing is sent
     * when no user is cached.
     */
    public static void removeFromFavorites(final Context context, int productId, final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            String url = URL.PRODUCT_URL + productId + "/favorite";
            Log.e("////0**before" ,"removeFromFavorites_" +url );
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.DELETE, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * The mirror of removeFromFavorites: POST to PRODUCT_URL + id + "/favorite" with the user's
     * token. Success bodies are checked for a 401 before the listener runs.
     */
    public static void addToFavorites(final Context context, int productId, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            String url = URL.PRODUCT_URL + productId + "/favorite";
            Log.e("////0**before" ,"AddToFavorites" +url );
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    removeUserData(response, context);
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * A paged, anonymous GET: no Authorization header is added even when a user is cached. pageNum
     * 1 gives TRADE_MARKS_URL + "?page=1".
     */
    public static void getTradeMarks(Context context, int pageNum, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);


            String url = URL.TRADE_MARKS_URL + "?page=" + pageNum;
            UserOperations.getInstance(context).
                    sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });

        }
    }


    /**
     * Builds a path of type then trade mark id, followed by an optional sort and the page. For
     * example, type "brand", id 5, orderBy "" and page 2 give PRODUCTS_URL + "brand/5?page=2".
     * With orderBy "price" the query becomes "?orderBy=price&page=2". orderBy must be non-null.
     */
    public static void getProducts(Context context, int tradeMarkId, String type, int pageNum, String orderBy,
                                   final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            Map<String, String> params = new HashMap<>();

            String orderByQuery = "";
            // The sort fragment carries its own trailing "&", so the page parameter can always
            // follow it directly.
            if (!orderBy.isEmpty())
                orderByQuery += "orderBy=" + orderBy + "&";

            String url = URL.PRODUCTS_URL + type + "/" + tradeMarkId + "?" + orderByQuery + "page=" + pageNum;
            Timber.d("////0**before %s", "TRADE_MARK_PRODUCT_URL");
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }


    /**
     * A GET with no params. Authorization is attached only when a user is cached, so guests can
     * load categories too.
     */
    public static void getMainCategories(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            Map<String, String> params = new HashMap<>();

            String url = URL.MAIN_CATEGORIES_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }


    /**
     * An anonymous GET with no params. The token is never attached here.
     */
    public static void getStoreContents(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);

            Map<String, String> params = new HashMap<>();

            String url = URL.STORE_CONTENTS_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }


    /**
     * Needs a cached user and a non-null product list on the order. The order is sent as form
     * fields, with the product lines nested as one JSON string under "products". Optional fields
     * (coupon, address, shipping method, tap id, notes) are added only when present.
     */
    public static void AddOrder(final Context context, Order order, final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            params.put("payment_method", order.getPaymentMethod());

            // A coupon value that is null or the text "0" means no coupon, so coupon_id is left
            // out. Any other string, for example "12", is sent as given.
            if (order.getCouponValue() != null && !order.getCouponValue().equals("0"))
                params.put("coupon_id", order.getCouponValue());

            // Only the ids of the address and shipping objects are sent, so the server resolves
            // the full records by id.
            if (order.getAddress() != null)
                params.put("user_address_id", "" + order.getAddress().getId());

            if (order.getShippingDetails() != null)
                params.put("shipping_method_id", "" + order.getShippingDetails().getId());

            params.put("device_type", "android");

            if (order.getTapId() != null)
                params.put("tap_id", "" + order.getTapId());

            Gson gson = new Gson();
            List<OrderProductToSendToServer> orderProductToSendToServers = new ArrayList<>();
            for (int i = 0; i < order.getProducts().size(); i++) {
                Product currentProduct = order.getProducts().get(i);
                Timber.d("currentProduct %s", currentProduct);
                OrderProductToSendToServer p;
                // A variant id of zero or below marks a product with no selected variant, and it
                // is sent as null. For example, variant 34 becomes the string "34".
                if (currentProduct.getVarientId() > 0) {
                    p = new OrderProductToSendToServer(currentProduct.getId(), currentProduct.getCount(), String.valueOf(currentProduct.getVarientId()));
                } else {
                    p = new OrderProductToSendToServer(currentProduct.getId(), currentProduct.getCount(), null);
                }
                // Date and time are copied together, gated on the date alone. A line with a date
                // but a null time still carries the date, and a line with an empty date carries
                // neither.
                if (!TextUtils.isEmpty(currentProduct.getReservationDate())) {
                    p.setReservationDate(currentProduct.getReservationDate());
                    p.setReservationTime(currentProduct.getReservationTime());
                }
                Timber.d("p %s", p);
                orderProductToSendToServers.add(p);
            }
            // Gson renders the list as a JSON array string inside the form map. The element field
            // names come from OrderProductToSendToServer, and a default Gson instance leaves out
            // null fields such as a missing variant.
            params.put("products", gson.toJson(orderProductToSendToServers));
            if (order.getNote() != null)
                params.put("notes", order.getNote());

            String url = URL.ORDER_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * Confirms payment for an order that already exists, identified by order.getId(). tap_id and
     * payment_id are added only when non-null, and device_type is always sent.
     */
    public static void AddConfirmPayment(final Context context, Order order, final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            params.put("device_type", "android");
            params.put("order_id", order.getId() + "");
            params.put("payment_method", order.getPaymentMethod() + "");
            if (order.getTapId() != null)
                params.put("tap_id", "" + order.getTapId());
            if (order.getPayment_id() != null)
                params.put("payment_id", "" + order.getPayment_id());

            // The JSON rendering of params is built only for the log line. The request itself
            // still sends the map as ordinary params.
            Gson gson = new Gson();
            String json = gson.toJson(params);
            Log.e("**** ", "params: " + json);

            String url = URL.CONFIRM_PAYMENT_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("**** ", "response: AddConfirmPayment \n " + response);
                            // The body is checked for a 401 before the listener runs, like the
                            // other session calls.
                            removeUserData(response, context);
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * message.getUser() must be non-null, since name, phone, email and country id are all read
     * from it. The request is anonymous, with no Bearer token.
     */
    public static void contactUs(Context context, Message message, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            params.put("full_name", message.getUser().getFullName());
            params.put("phone", message.getUser().getMobile());
            params.put("email", message.getUser().getEmail());
            params.put("content", message.getContent());
            params.put("country_id", message.getUser().getCountryID() + "");

            String url = URL.CONTACT_US_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * Every parameter and the Authorization header are added only inside the MyApp.USER check.
     * With no cached user, the PUT still goes out, with an empty parameter map and no token.
     * Inside that block, text fields are sent only when non-null and non-empty, so blank inputs
     * are left out rather than sent as empty strings.
     */
    public static void updateProfile(final Context context, User user, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


                if (user.getFirstName() != null && !user.getFirstName().isEmpty()) {
                    params.put("name", user.getFirstName());
                }
                if (user.getGender() != null && !user.getGender().isEmpty()) {
                    params.put("gender", user.getGender());
                }
                if (user.getCountryID() != null) {
                    params.put("country_id", "" + user.getCountryID());
                }
                if (user.getMobile() != null && !user.getMobile().isEmpty()) {
                    params.put("mobile", user.getMobile());
                }
                if (user.getEmail() != null && !user.getEmail().isEmpty()) {
                    params.put("email", user.getEmail());
                }
                if (user.getBirthday() != null && !user.getBirthday().isEmpty()) {
                    params.put("birthday", user.getBirthday());
                }
                // A password change is triggered by the old password alone. When it is present,
                // getPassword() is sent as both password and password_confirmation, so any
                // matching of the two entries has to happen before this call.
                if (user.getLast_password() != null && !user.getLast_password().isEmpty()) {
                    params.put("old_password", user.getLast_password());
                    params.put("password", user.getPassword());
                    params.put("password_confirmation", user.getPassword());
                }
                // The token and device_type travel together, and only when a token exists. A
                // profile edit without a token sends neither.
                if (user.getUserFcmToken() != null && user.getUserFcmToken().getFcmToken() != null) {
                    params.put("fcm_token", user.getUserFcmToken().getFcmToken());
                    params.put("device_type", "android");
                }
                if (user.getAllowNotifi() != null && !user.getAllowNotifi().isEmpty())
                    params.put("allow_notifi", user.getAllowNotifi());

                // lang falls back to "ar" when the stored language preference is missing or empty.
                // Otherwise the stored value is sent, for example "en".
                if (TextUtils.isEmpty(AppConst.getPreferences(context).getString(Language.KEY(), "")))
                    params.put("lang", "ar");
                else
                    params.put("lang", AppConst.getPreferences(context).getString(Language.KEY(), "ar"));
            }

            String url = URL.UPDATE_PROFILE_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.PUT, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * Each address field is converted to text by concatenation, and the region value is sent as
     * city_id. neighborhood_id is left out when the neighborhood string is null or empty. This
     * runs only when a user is cached.
     */
    public static void addDeliveryAddresses(final Context context, DeliveryAddress deliveryAddress,
                                            final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


            params.put("title", deliveryAddress.getTitle() + "");
            params.put("city_id", "" + deliveryAddress.getRegion());
            params.put("details", "" + deliveryAddress.getDetails());
            params.put("lat", "" + deliveryAddress.getLat());
            params.put("lng", "" + deliveryAddress.getLng());
            params.put("phone", "" + deliveryAddress.getPhone());
            params.put("is_default", "" + deliveryAddress.getIsDefault());
            params.put("type", "" + deliveryAddress.getType());
            params.put("country_id", "" + deliveryAddress.getCountryID());
            if (!TextUtils.isEmpty(deliveryAddress.getNeighborhoodString())) {
                params.put("neighborhood_id", deliveryAddress.getNeighborhoodString());
            }

            String url = URL.DELIVERY_ADDRESSES_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * Sends the same fields as addDeliveryAddresses, but by PUT to the address's own path. Address
     * id 8 gives DELIVERY_ADDRESSES_URL + "/8".
     */
    public static void updateDeliveryAddresses(final Context context, DeliveryAddress deliveryAddress,
                                               final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


            params.put("title", deliveryAddress.getTitle() + "");
            params.put("city_id", "" + deliveryAddress.getRegion());
            params.put("details", "" + deliveryAddress.getDetails());
            params.put("lat", "" + deliveryAddress.getLat());
            params.put("lng", "" + deliveryAddress.getLng());
            params.put("phone", "" + deliveryAddress.getPhone());
            params.put("is_default", "" + deliveryAddress.getIsDefault());
            params.put("type", "" + deliveryAddress.getType());
            params.put("country_id", "" + deliveryAddress.getCountryID());

            if (!TextUtils.isEmpty(deliveryAddress.getNeighborhoodString())) {
                params.put("neighborhood_id", deliveryAddress.getNeighborhoodString());
            }

            String url = URL.DELIVERY_ADDRESSES_URL + "/" + deliveryAddress.getId();
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.PUT, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * Only the address id is used: DELETE to DELIVERY_ADDRESSES_URL + "/" + id with an empty
     * parameter map and the user's token.
     */
    public static void deleteDeliveryAddresses(final Context context, DeliveryAddress deliveryAddress,
                                               final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            String url = URL.DELIVERY_ADDRESSES_URL + "/" + deliveryAddress.getId();
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.DELETE, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * A paged, authenticated GET. Page 2 gives DELIVERY_ADDRESSES_URL + "?page=2". The outer guard
     * already requires a cached user.
     */
    public static void getDeliveryAddresses(final Context context, int page, final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            String url = URL.DELIVERY_ADDRESSES_URL + "?page=" + page;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }


    /**
     * orderId is a String placed directly after ORDER_URL + "/", so order "42" gives ORDER_URL +
     * "/42". Success bodies go through the 401 check first.
     */
    public static void getOrderDetails(final Context context, String orderId,
                                       final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


            String url = URL.ORDER_URL + "/" + orderId;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * Sends the image as a data URI: the "data:image/png;base64," prefix, then the payload.
     */
    public static void addBankTransfer(final Context context, BankAccount bankAccount,
                                       final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


            // Every transfer field is taken from the BankAccount as given, with no null filtering,
            // and img must already be base64 text.
            params.put("bank_account_id", bankAccount.getBank_account_id());
            params.put("number", bankAccount.getNumber());
            params.put("amount", bankAccount.getAmount());
            params.put("account_owner_name", bankAccount.getAccount_owner_name());
            params.put("date", bankAccount.getDate());
            params.put("photo", "data:image/png;base64," + bankAccount.getImg());

            // Posts to a sub-path of the order, so order id 42 gives ORDER_URL +
            // "/42/base64BankTransfer". The order id is not repeated among the params.
            String url = URL.ORDER_URL + "/" + bankAccount.getOrderId() + "/base64BankTransfer";
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });


        }
    }


    /**
     * An authenticated GET with no params that fetches the data the checkout screen needs. Success
     * bodies are checked for a 401 first.
     */
    public static void getAddOrderRequiredData(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


            String url = URL.ADD_ORDER_REQUIRED_DATA_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * The city id is always a path segment, and a non-null neighborhood id adds a query. For
     * example, city "3" with neighborhood "11" gives shippingMethodsByCity_URL +
     * "/3?neighborhood_id=11", and with a null neighborhood gives "/3" alone.
     */
    public static void shippingMethodsByCity(final Context context, String city_id, String
            neighborhood_id, final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            String url = URL.shippingMethodsByCity_URL + "/" + city_id;
            if (neighborhood_id != null) {
                url = URL.shippingMethodsByCity_URL + "/" + city_id + "?neighborhood_id=" + neighborhood_id;
            }
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }


    /**
     * The page number comes before the context in this signature. The method sends an
     * authenticated, paged GET, with the page appended as "?page=" + pageNum.
     */
    public static void getFavorites(int pageNum, final Context context,
                                    final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            String url = URL.ALL_FAVORITES_URL + "?page=" + pageNum;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * Chooses one of four order-list endpoints by the numeric state, then adds the page. For
     * example, state 2 and page 1 give ORDERS_URL + "/processing?page=1".
     */
    public static void getOrder(final Context context, int pageNum, int state, final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            String new_url = URL.ORDERS_URL + "/new";
            String inProgress = URL.ORDERS_URL + "/processing";
            String completed_url = URL.ORDERS_URL + "/completed";
            String rejected_url = URL.ORDERS_URL + "/rejected";

            // The nested ternary maps 1 to new, 2 to processing and 3 to completed. Every other
            // value, including 0, 4 or a negative number, falls through to rejected.
            String url = state == 1 ? new_url : state == 2 ? inProgress : state == 3 ? completed_url : rejected_url;

            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url + "?page=" + pageNum, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * An authenticated GET with no params and no paging. Success bodies go through the 401 check
     * before the listener runs.
     */
    public static void getRatings(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            String url = URL.RATINGS_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * searchText is appended right after SEARCH_URL as given, with no URL encoding, and later
     * values are joined with "&", never "?". Text "shoe", orderBy "" and page 2 give SEARCH_URL +
     * "shoe&page=2". orderBy must be non-null. Authorization is added only for a cached user.
     */
    public static void getSearchResults(Context context, String searchText, String orderBy, int pageNum, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            String url;
            if (!orderBy.isEmpty())
                url = URL.SEARCH_URL + searchText + "&orderBy=" + orderBy + "&page=" + pageNum;
            else
                url = URL.SEARCH_URL + searchText + "&page=" + pageNum;

            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.GET, url, new HashMap<>(), headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * The same URL pattern as getSearchResults, built on SEARCH_FAVS_URL. With orderBy "price",
     * text "bag" and page 1 it gives SEARCH_FAVS_URL + "bag&orderBy=price&page=1".
     */
    public static void getFavsSearchResults(Context context, String searchText, String orderBy, int pageNum, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            String url;
            if (!orderBy.isEmpty())
                url = URL.SEARCH_FAVS_URL + searchText + "&orderBy=" + orderBy + "&page=" + pageNum;
            else
                url = URL.SEARCH_FAVS_URL + searchText + "&page=" + pageNum;

            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.GET, url, new HashMap<>(), headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * An anonymous GET of bank accounts with an empty parameter map. No token is attached.
     */
    public static void getBanksAccounts(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);


            Map<String, String> params = new HashMap<>();

            String url = URL.BANKS_ACCOUNTS_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }

    /**
     * The guard checks only context, so MyApp.USER must be set before calling.
     * MY_BANKS_ACCOUNTS_URL is appended right after ORDER_URL + "/" + order_id with no separator
     * added.
     */
    public static void getMyBanksAccounts(Context context, String order_id, final OnFetchDataListener
            onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            Map<String, String> params = new HashMap<>();

            String url = URL.ORDER_URL + "/" + order_id + URL.MY_BANKS_ACCOUNTS_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }


    /**
     * An anonymous GET with no params and no paging.
     */
    public static void getCities(final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);


            Map<String, String> params = new HashMap<>();

            String url = URL.CITIES_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }

    /**
     * The country id is a path segment: country 2 gives Country_Cities_URL + "/2". The request is
     * anonymous.
     */
    public static void getCountryCities(int countryID, final Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);


            Map<String, String> params = new HashMap<>();

            String url = URL.Country_Cities_URL + "/" + countryID;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }

    /**
     * The city id goes in the query, so city 5 gives Neighborhoods_URL + "?city_id=5". The request
     * is anonymous and sends an empty parameter map.
     */
    public static void getNeighborhoods(int city_id, Context context, final OnFetchDataListener
            onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);


            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.GET, URL.Neighborhoods_URL + "?city_id=" + city_id, new HashMap<>(), headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }


    /**
     * Posts a rating and comment to the fixed RATE_STORE_URL endpoint, so no product id is
     * involved. Both values are converted to text by concatenation. This runs only for a cached
     * user.
     */
    public static void addReview(Context context, Review review, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());


            params.put("rate", "" + review.getRateValue());
            params.put("comment", "" + review.getComment());

            String url = URL.RATE_STORE_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });


        }
    }

    /**
     * Posts the promo code and the caller-supplied price total as given, with the user's token. No
     * 401 check runs on the response.
     */
    public static void checkCoupon(Context context, String promo_code, String products_prices, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            params.put("promo_code", promo_code);
            params.put("grand_products_prices", products_prices);
            String url = URL.CHECK_COUPON_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }


    /**
     * The id list is sent as one JSON array string. For example, [2, 5] becomes "[2,5]", and an
     * empty list becomes "[]".
     */
    public static void getCategoriesTradeMarks(List<Integer> main_categories_id, Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            Map<String, String> params = new HashMap<>();
            Timber.d("main_categories %s", main_categories_id);
            params.put("main_categories", new Gson().toJson(main_categories_id));


            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.POST, URL.getCategoriesTradeMarks_URL, params, headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }
    }

    /**
     * A positive category id is sent as mainCategoryId, for example 4 gives "?mainCategoryId=4". A
     * value of zero or below drops the query and requests the unfiltered list.
     */
    public static void getFilterItems(int cat_id, Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);


            String url = URL.FILTER_ITEMS_URL + "?mainCategoryId=" + cat_id;
            if (cat_id <= 0)
                url = URL.FILTER_ITEMS_URL;

            UserOperations.getInstance(context).sendRequestWithHeader(Request.Method.GET, url, new HashMap<>(), headers, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });

        }
    }


    /**
     * The caller builds the filter params, which are sent unchanged by POST. Only the page goes in
     * the query, for example PRODUCTS_FILTER_URL + "?page=3".
     */
    public static void getProductsFromFilter(Context context, int pageNum, Map<String, String> params, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, URL.PRODUCTS_FILTER_URL + "?page=" + pageNum, params, headers, new OnLoadFinished() {


                        @Override
                        public void onSuccess(String response) {
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }

                    });
        }
    }


    /**
     * Uses UserOperations.sendPostRequest with an empty parameter map and no header map at all. It
     * posts to TEST_URL and forwards the result.
     */
    public static void Test(Context context, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            String url = URL.TEST_URL;
            UserOperations.getInstance(context).sendPostRequest(url, params, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });
        }

    }


    /**
     * Joins the id lists into bracketed, comma-separated strings. For example, products [4, 9]
     * become "[4,9]". The products list must contain at least one id.
     */
    public static void reorder(Context context, ArrayList<Integer> products_ids, ArrayList<Integer> vars_ids, OnFetchDataListener onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            if (MyApp.USER != null)
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());

            String products_array = "";
            String varients_array = "";

            for (int i = 0; i < products_ids.size(); i++)
                products_array += products_ids.get(i) + ",";

            // Removes the trailing comma. This needs at least one product id, because an empty
            // string has no last character to cut.
            products_array = products_array.substring(0, products_array.length() - 1);

            for (int i = 0; i < vars_ids.size(); i++)
                varients_array += vars_ids.get(i) + ",";


            // Variants are optional: an empty list leaves the variants_ids key out, while [3, 7]
            // sends "[3,7]".
            if (!varients_array.isEmpty()) {
                varients_array = varients_array.substring(0, varients_array.length() - 1);
                varients_array = "[" + varients_array + "]";
                params.put("variants_ids", varients_array);
            }


            products_array = "[" + products_array + "]";

            params.put("products_ids", products_array);
            String url = URL.REORDER_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);

                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }


    /**
     * The token is attached only when the stored login flag is set and a user is cached, so guests
     * can still page through notifications. Page 1 gives GET_ALL_NOTIFICATIONS_URL + "?page=1".
     */
    public static void getAllNotifications(MyPreferences myPreferences, Context context, int pageNum, OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            if (myPreferences.isUserLogin() && MyApp.USER != null) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            String url = URL.GET_ALL_NOTIFICATIONS_URL + "?page=" + pageNum;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }


    /**
     * Sends a PUT to NOTIFICATION_URL + "/" + id, for example "/15", with an empty body map. The
     * outer guard requires a cached user, and the token is added only when the login flag is also
     * set.
     */
    public static void readNotifications(MyPreferences myPreferences, Context context, int notificationId, OnFetchDataListener
            onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            if (myPreferences.isUserLogin()) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }

            String url = URL.NOTIFICATION_URL + "/" + notificationId;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.PUT, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }


    /**
     * A GET for the unread notifications. It runs only for a cached user and attaches the token
     * only when the stored login flag is set.
     */
    public static void getUnreadNotifications(MyPreferences myPreferences, Context context, OnFetchDataListener
            onFetchData_listener) {
        if (context != null && MyApp.USER != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            if (myPreferences.isUserLogin()) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            String url = URL.UNREAD_NOTIFICATIONS_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            removeUserData(response, context);
                            onFetchData_listener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchData_listener.onFail(response);
                        }
                    });
        }
    }

    /**
     * Collects the id of each OptionContent in list order and sends them as a JSON array string,
     * so an empty list sends "[]". The URL joins PRODUCT_URL, the product id, "/" and
     * OPTION_CONTENT_URL.
     */
    public static void getOptionsContents(Context context, int productID, List<OptionContent> listOptionContents, OnFetchDataListener onFetchDataListener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            List<Integer> idsList = new ArrayList<>();
            for (OptionContent optionContent : listOptionContents) {
                idsList.add(optionContent.getId());
            }
            params.put("options_contents_ids", new Gson().toJson(idsList));

            String url = URL.PRODUCT_URL + productID + "/" + URL.OPTION_CONTENT_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.POST, url, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchDataListener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchDataListener.onFail(response);
                        }
                    });
        }
    }

    /**
     * An anonymous GET of the store's shipping and payment setup, with an empty parameter map.
     */
    public static void getStoreShippingAndPayments(Context context, OnFetchDataListener onFetchDataListener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);

            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, URL.storeShippingAndPayments_URL, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchDataListener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchDataListener.onFail(response);
                        }
                    });
        }
    }

    /**
     * The token is added when the stored login flag is set, and MyApp.USER is then read without a
     * null check. That flag and the cached user must therefore agree.
     */
    public static void getFreeShippingMethod(MyPreferences myPreferences, Context context, OnFetchDataListener onFetchDataListener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            if (myPreferences.isUserLogin()) {
                headers.put("Authorization", "Bearer " + MyApp.USER.getApiToken());
            }
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, URL.freeShippingMethod_URL, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchDataListener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchDataListener.onFail(response);
                        }
                    });
        }
    }

    /**
     * An anonymous, paged GET of store ratings. Page 2 gives storeRatings + "?page=2".
     */
    public static void getAllReviews(int pageNum, Context context, OnFetchDataListener onFetchDataListener) {
        if (context != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = getHeader(context);
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, URL.storeRatings + "?page=" + pageNum, params, headers, new OnLoadFinished() {
                        @Override
                        public void onSuccess(String response) {
                            onFetchDataListener.onSuccess(response);
                        }

                        @Override
                        public void onFail(String response) {
                            onFetchDataListener.onFail(response);
                        }
                    });
        }
    }

    /**
     * An anonymous GET with no params. Only the base language and currency headers are sent.
     */
    public static void getCountries(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);


            Map<String, String> params = new HashMap<>();

            String url = URL.countries_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }


    /**
     * Builds its header map from scratch instead of using getHeader, so only Authorization is
     * sent, with the caller's bearerToken rather than the user's API token. The JSON string is
     * posted as the raw body through sendPostBodyWithHeader.
     */
    public static void checkoutTabbyPayment(Context context, String bearerToken, String json, OnFetchDataListener onFetchData_listener) {

        if (context != null) {
            Map<String, String> headers = new HashMap<>();

            headers.put("Authorization", "Bearer " + bearerToken);

            Logger.e("Json Body");
            Logger.json(json);

            String url = URL.tabby_checkout_URL;

            UserOperations.getInstance(context).sendPostBodyWithHeader(url, headers, json, new OnLoadFinished() {
                @Override
                public void onSuccess(String response) {
                    onFetchData_listener.onSuccess(response);
                }

                @Override
                public void onFail(String response) {
                    onFetchData_listener.onFail(response);
                }
            });

        }
    }

    /**
     * An anonymous GET with an empty parameter map and only the base headers.
     */
    public static void getPages(Context context, final OnFetchDataListener onFetchData_listener) {
        if (context != null) {
            Map<String, String> headers = getHeader(context);


            Map<String, String> params = new HashMap<>();

            String url = URL.pages_URL;
            UserOperations.getInstance(context)
                    .sendRequestWithHeader(Request.Method.GET, url, params, headers,
                            new OnLoadFinished() {
                                @Override
                                public void onSuccess(String response) {
                                    onFetchData_listener.onSuccess(response);
                                }

                                @Override
                                public void onFail(String response) {
                                    onFetchData_listener.onFail(response);
                                }
                            });
        }
    }
}

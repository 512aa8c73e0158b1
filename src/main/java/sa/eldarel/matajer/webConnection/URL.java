/*
 * Holds the web addresses the app calls: three site links, two addresses on an outside payment
 * host, and the store API endpoints. Each endpoint is built by appending a path to SERVER_URL. The
 * protected constants can be seen only by classes in this package and by subclasses. Some
 * endpoints end in a slash or in "?q=", which marks where callers append an id or a search term.
 */
package sa.eldarel.matajer.webConnection;

public class URL {


    public static final String Website1_URL = "https://company-site.example/";
    public static final String Website2_URL = "https://company-site.example/services";
    public static final String Website3_URL = "https://company-site.example/CustomerPortal#login";


    public static final String IMAGES_URL = "";
    /**
     * Base for the API paths below; ends in a slash so plain path names can be appended directly.
     * The system property SERVER_URL, when set, takes the place of the default.
     */
    public static final String SERVER_URL = System.getProperty("SERVER_URL", "https://api.store-platform.example/api/v7.3/YOUR_CLIENT_ID/");
    /**
     * This is a bare path name with no base, so a caller has to prefix SERVER_URL itself.
     */
    public static final String OPTION_CONTENT_URL="getOptionsContents";
    /**
     * SERVER_URL comes from System.getProperty, so it is not a compile-time constant. These sums
     * are therefore computed when the class initialises, in textual order. SERVER_URL has to stay
     * declared above them, because an initializer cannot use a static field declared later by its
     * simple name.
     */
    protected static final String HOME_TAB_URL = SERVER_URL+"home";
    /**
     * The trailing slash lets callers append a product or category id directly. PRODUCTS_URL and
     * HOME_PRODUCT_URL hold the same address.
     */
    protected static final String PRODUCTS_URL = SERVER_URL+"products/";
    protected static final String HOME_PRODUCT_URL = SERVER_URL+"products/";
    protected static final String MAIN_CATEGORIES_URL = SERVER_URL+"mainCategories/";
    protected static final String TRADE_MARKS_URL = SERVER_URL+"tradeMarks/";
    protected static final String DELIVERY_ADDRESSES_URL = SERVER_URL+"deliveryAddresses";
    protected static final String LOGIN_URL = SERVER_URL+"login";
    public static final String PRODUCT_URL = SERVER_URL+"product/";
    public static final String RATE_STORE_URL = SERVER_URL+"storeRate";
    protected static final String FILTER_ITEMS_URL = SERVER_URL+"filterItems";
    protected static final String PRODUCTS_FILTER_URL = SERVER_URL+"productsFilter";
    protected static final String NOTIFICATIONS_URL = SERVER_URL+"notifications";
    protected static final String GET_ALL_NOTIFICATIONS_URL = SERVER_URL+"allNotifications";
    protected static final String UNREAD_NOTIFICATIONS_URL = SERVER_URL+"unreadNotifications";
    protected static final String RESET_PASSWORD_URL = SERVER_URL+"password/reset";
    protected static final String FORGET_PASSWORD_URL = SERVER_URL+"password/forgot";
    protected static final String NOTIFICATION_URL = SERVER_URL+"notification";
    protected static final String PUBLIC_NOTIFICATIONS_URL = SERVER_URL+"publicNotifications";
    protected static final String STORE_CONTENTS_URL = SERVER_URL+"storeContents";
    protected static final String CONTACT_US_URL = SERVER_URL+"contactUs";
    protected static final String LOGOUT_URL = SERVER_URL+"logout";
    protected static final String ALL_FAVORITES_URL = SERVER_URL+"favorites";
    /**
     * The search term goes straight after "q=", so any encoding of it is left to the caller. The
     * favorites search below works the same way.
     */
    protected static final String SEARCH_URL = SERVER_URL+"search?q=";
    protected static final String SEARCH_FAVS_URL = SERVER_URL+"favorites?q=";
    protected static final String REGISTER_URL = SERVER_URL+"register";
    protected static final String UPDATE_PROFILE_URL = SERVER_URL+"profile";
    protected static final String TEST_URL = SERVER_URL+"test";
    protected static final String ORDERS_URL = SERVER_URL+"orders";
    protected static final String RATINGS_URL = SERVER_URL+"ratings";
    protected static final String CHECK_COUPON_URL = SERVER_URL+"coupon";
    protected static final String SHIPPING_METHODS_URL = SERVER_URL+"shippingMethods";
    protected static final String ADD_ORDER_REQUIRED_DATA_URL = SERVER_URL+"addOrderRequiredData";
    protected static final String CITIES_URL = SERVER_URL+"cities";
    protected static final String Country_Cities_URL = SERVER_URL+"countryCities";
    protected static final String BANKS_ACCOUNTS_URL = SERVER_URL+"banksAccounts";
    protected static final String Check_Mobile_Code = SERVER_URL+"check-mobile-code";
    protected static final String Check_User_Account = SERVER_URL+"check-user-account";
    protected static final String CompleteUserProfile = SERVER_URL+"complete-user-profile";
    protected static final String updateMobile = SERVER_URL+"updateMobile";
    protected static final String verifyCodeUpdateMobile = SERVER_URL+"verifyCodeUpdateMobile";
    protected static final String SetCurrency = SERVER_URL+"currency";
    public static final String CONFIRM_PAYMENT_URL = SERVER_URL+"confirmOrderPayment";
    public static final String ORDER_URL = SERVER_URL+"order";
    protected static final String REORDER_URL = SERVER_URL+"reorder";

    /**
     * These fields are not final, so code elsewhere can reassign them at run time, unlike the
     * final endpoints above.
     */
    public static String countries_URL = SERVER_URL+"countries";
    public static String Neighborhoods_URL = SERVER_URL+"getCityNeighborhoods";
    public static final String shippingMethodsByCity_URL = SERVER_URL+"shippingMethodsByCity";
    public static String freeShippingMethod_URL = SERVER_URL+"freeShippingMethod";
    /**
     * These are absolute addresses on another host, so a SERVER_URL override does not change them.
     */
    public static String tabby_checkout_URL = "https://api.tabby.ai/api/v2/checkout";
    public static String tabby_info_dialog = "https://checkout.tabby.ai/promos/product-page/installments/";
    public static String getCategoriesTradeMarks_URL = SERVER_URL+"getCategoriesTradeMarks";
    public static String pages_URL = SERVER_URL+"pages";
    public static String storeRatings = SERVER_URL+"storeRatings";
    public static String storeShippingAndPayments_URL = SERVER_URL+"storeShippingAndPayments";

    /**
     * This value starts with a slash and has no base. It is a path to be joined onto some other
     * address, not a full URL.
     */
    protected static final String MY_BANKS_ACCOUNTS_URL = "/bankTransfer";




}

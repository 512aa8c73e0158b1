/*
 * Gets a call's result: the body, or a failure message.
 */
package sa.eldarel.matajer.webConnection.interfaces;

public interface OnFetchDataListener {

    void onSuccess(String response);

    void onFail(String response);
}

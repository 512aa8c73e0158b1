/*
 * UserOperations's callback: the response body, or the failure message it builds.
 */
package sa.eldarel.matajer.webConnection.interfaces;

public interface OnLoadFinished {

    void onSuccess(String response);

    void onFail(String response);
}

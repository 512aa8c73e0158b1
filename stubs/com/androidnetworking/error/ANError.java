/*
 * Stand-in for Fast Android Networking's request error (the library is not served by any registry
 * reached here): the HTTP, network or parse failure of a request.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}

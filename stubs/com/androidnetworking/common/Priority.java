/*
 * Stand-in for Fast Android Networking's request priority (the library is not served by any
 * registry reached here). Only the value this project uses.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}

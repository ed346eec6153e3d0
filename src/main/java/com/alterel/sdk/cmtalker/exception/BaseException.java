package com.alterel.sdk.cmtalker.exception;

/**
 * Unchecked failure of a talker request (no connection, bad answer), handed to callbacks
 * through the Response's error.
 */
public class BaseException extends RuntimeException {

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.alterel.sdk.cmtalker;

/**
 * The HTTP method a Request is sent with.
 */
public enum HttpMethod {
    GET,
    POST
}

/*
 * Deprecated callback that receives one string result.
 */
package com.alterel.util;

@Deprecated
public interface StringCallback {
    void onResult(String str);
}

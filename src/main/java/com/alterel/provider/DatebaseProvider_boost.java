/*
 * Adds nothing to DatebaseProvider, so it behaves exactly as DatebaseProvider does.
 */
package com.alterel.provider;

public class DatebaseProvider_boost extends DatebaseProvider {
}

/*
 * Adds nothing to ConfigProvider, so it behaves exactly as ConfigProvider does.
 */
package com.alterel.provider;

public class ConfigProvider_boost extends ConfigProvider
{
}

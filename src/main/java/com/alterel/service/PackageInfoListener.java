/*
 * Declares a NotifyListener for PackageInfo events and adds no members of its own.
 */
package com.alterel.service;

import android.content.pm.PackageInfo;

import com.alterel.notify.core.NotifyListener;

public class PackageInfoListener implements NotifyListener<PackageInfo>
{
}

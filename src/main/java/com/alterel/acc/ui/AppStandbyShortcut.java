/*
 * Adds nothing of its own; it behaves exactly like AppStandbyActivity under a different component
 * name.
 */
package com.alterel.acc.ui;

public class AppStandbyShortcut extends AppStandbyActivity {}

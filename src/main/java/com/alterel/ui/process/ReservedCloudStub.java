/*
 * Declares an empty public class with no fields or methods.
 */
package com.alterel.ui.process;

public class ReservedCloudStub {
}

/*
 * Declares an empty public class that holds no state and has no behaviour.
 */
package com.alterel.func.process;

public class ProcessPlaceholder {
}

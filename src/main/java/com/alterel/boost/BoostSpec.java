/*
 * An empty final class with no fields or methods.
 */
package com.alterel.boost;

public final class BoostSpec {
}

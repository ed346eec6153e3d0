/*
 * Package-private class with no members.
 */
package com.alterel.boost.boostengine.clean;

class CleanTaskPlaceholder {
}

/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

class EmptyHolder {
}

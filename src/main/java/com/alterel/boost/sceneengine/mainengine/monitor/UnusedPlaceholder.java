package com.alterel.boost.sceneengine.mainengine.monitor;

/**
 * Has no members; only the implicit package-private constructor exists.
 */
class UnusedPlaceholder {
}

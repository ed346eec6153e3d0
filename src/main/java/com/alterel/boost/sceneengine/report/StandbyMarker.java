/*
 * Empty marker class with no members.
 */
package com.alterel.boost.sceneengine.report;

class StandbyMarker {
}

/*
 * Returns the engine's fixed version number, which process scan setup logs.
 */
package com.alterel.boost.powerengine;

/**
 * 加速引擎的版本。
 *  
 */
public class EngineVersion {

    public static int getVersion() {
        return 10240002;
    }
}

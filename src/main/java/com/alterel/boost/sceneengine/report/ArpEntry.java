/*
 * Holds one parsed row from readArpEntries: the first, third and fourth whitespace-separated
 * columns.
 */
package com.alterel.boost.sceneengine.report;

class ArpEntry {
    
    public String hwAddress;
    
    public String flags;
    
    public String ip;
    
}

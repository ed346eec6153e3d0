/*
 * Plain holder of a package name, step and result, tied to an AccServiceImpl.
 */
package com.alterel.acc.service;

class StepRecord {

    public int result;

    public int step;

    public String pkgName;

    final AccServiceImpl owner;

    StepRecord(AccServiceImpl owner) {
        this.owner = owner;
    }
}

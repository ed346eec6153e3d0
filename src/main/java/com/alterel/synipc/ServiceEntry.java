package com.alterel.synipc;

/**
 * One IPC service of the registry: the class that implements it in the serving process, the
 * proxy class other processes reach it through, and its interface name.
 */
public class ServiceEntry {
    public final Class<?> implClass;
    public final Class<?> proxyClass;
    public final String name;

    public ServiceEntry(Class<?> implClass, Class<?> proxyClass, String name) {
        this.implClass = implClass;
        this.proxyClass = proxyClass;
        this.name = name;
    }
}

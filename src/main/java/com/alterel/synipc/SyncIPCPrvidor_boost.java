/*
 * Declares no members; all behavior, including the authority, comes from SyncIPCPrvidor.
 */
package com.alterel.synipc;

public class SyncIPCPrvidor_boost extends SyncIPCPrvidor {
}

package com.cmx.power;

/**
 * Stand-in for the outside power SDK's CMPolicyItem (com.cmx.power, not available to this build):
 * one rule of a cloud cleaning policy. This build receives no cloud policies, so no item is ever
 * made; the type only lets policies declare that they take a list of them.
 */
public class CMPolicyItem {
}

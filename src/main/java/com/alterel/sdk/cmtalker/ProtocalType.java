package com.alterel.sdk.cmtalker;

/**
 * How a Request packs its parameters into the POST body: PostInStream as one binary stream,
 * PostInStrings as URL-encoded name=value pairs.
 */
public enum ProtocalType {
    PostInStream,
    PostInStrings
}

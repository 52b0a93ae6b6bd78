/*
 * Stand-in for the Weibo share SDK's text part of a message (the SDK is served by no registry).
 * The field keeps the obfuscated name the app's code uses.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String rd;
}

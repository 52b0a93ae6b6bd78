/*
 * Stand-in for the Weibo share SDK's image part of a message (the SDK is served by no registry).
 * b(Bitmap) keeps the obfuscated name the app's code uses for setting the image; the stand-in
 * sends nothing, so the image is not kept.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public void b(Bitmap bitmap) {
    }
}

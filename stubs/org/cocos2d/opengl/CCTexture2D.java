// Stand-in for cocos2d-android's CCTexture2D: an image's pixel size; nothing goes to GL.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import org.cocos2d.types.CGSize;

/**
 * The default pixel format here only picks the stub cache's bitmap decoding config.
 */
public class CCTexture2D {
	private static Bitmap.Config defaultAlphaPixelFormat_ = Bitmap.Config.ARGB_8888;
	private final CGSize size_;

	public CCTexture2D(int width, int height) {
		size_ = CGSize.make(width, height);
	}

	public static void setDefaultAlphaPixelFormat(Bitmap.Config format) {
		defaultAlphaPixelFormat_ = format;
	}

	public static Bitmap.Config defaultAlphaPixelFormat() {
		return defaultAlphaPixelFormat_;
	}

	public CGSize getContentSize() {
		return size_;
	}
}

// Stand-in for cocos2d-android's CCTextureCache: decodes each image of the app's assets once,
// with BitmapFactory, for its real pixel size.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Unlike cocos2d-android, which loads each decoded bitmap into an OpenGL texture, this keeps only
 * the bitmap's width and height, then recycles it.
 */
public class CCTextureCache {
	private static CCTextureCache sharedTextureCache_;
	private final HashMap<String, CCTexture2D> textures_ = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		if (sharedTextureCache_ == null)
			sharedTextureCache_ = new CCTextureCache();
		return sharedTextureCache_;
	}

	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures_.get(path);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = CCTexture2D.defaultAlphaPixelFormat();
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				texture = new CCTexture2D(bitmap.getWidth(), bitmap.getHeight());
				bitmap.recycle();
			} catch (IOException e) {
				throw new RuntimeException("no image " + path, e);
			}
			textures_.put(path, texture);
		}
		return texture;
	}
}

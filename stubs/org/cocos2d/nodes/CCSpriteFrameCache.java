// Stand-in for cocos2d-android's CCSpriteFrameCache: reads a sprite sheet's plist from the assets
// (the frames' "{{x,y},{w,h}}" rects) and cuts the frames from the sheet's .png beside it.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Reads frames with a regex, and only those whose dict opens with a frame rect string;
 * cocos2d-android parses the whole plist and also takes offsets and rotation.
 */
public class CCSpriteFrameCache {
	private static final Pattern FRAME = Pattern.compile(
			"<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(\\d+),(\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");
	private static CCSpriteFrameCache sharedSpriteFrameCache_;
	private final HashMap<String, CCSpriteFrame> frames_ = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (sharedSpriteFrameCache_ == null)
			sharedSpriteFrameCache_ = new CCSpriteFrameCache();
		return sharedSpriteFrameCache_;
	}

	public void addSpriteFrames(String plist) {
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(plist.replace(".plist", ".png"));
		String text;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
			text = new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException("no sprite sheet " + plist, e);
		}
		Matcher m = FRAME.matcher(text);
		while (m.find())
			frames_.put(m.group(1), new CCSpriteFrame(texture, CGRect.make(Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)))));
	}

	public CCSpriteFrame spriteFrameByName(String name) {
		return frames_.get(name);
	}
}

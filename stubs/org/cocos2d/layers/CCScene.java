// Stand-in for cocos2d-android's CCScene: the root of a node tree that CCDirector runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public static CCScene node_2() {
		return new CCScene();
	}
}

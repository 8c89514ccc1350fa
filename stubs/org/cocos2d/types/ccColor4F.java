// Stand-in for cocos2d-android's ccColor4F: a colour the particle system keeps.
package org.cocos2d.types;

public class ccColor4F {
	public float r, g, b, a;
}

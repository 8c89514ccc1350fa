/*
 * Abstract layer base with a back-key hook that does nothing.
 */
package me.nordelio.monkeybanana;

import org.cocos2d.layers.CCLayer;

abstract public class KeyLayer extends CCLayer {
	void keyBackClicked() {	}
}

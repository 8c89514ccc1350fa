/*
 * Builds the end-of-level screen: it stops the music, plays the completion sound, shows the
 * finished level's title image, fills three star slots from the score, and offers retry, next and
 * menu buttons. Each button handler plays a click and swaps the running scene through the shared
 * director with a half-second transition. Retry reloads the same level, next moves on to the
 * following level, and menu returns to the menu scene. scene() wraps a new layer in a fresh scene.
 */
package me.nordelio.monkeybanana;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCZoomFlipAngularTransition;
import org.cocos2d.types.CGPoint;

public class GameOverLayer extends CCLayer {

	int		_currentLevel;

	GameOverLayer(int level, int score) {
		SoundManager.stopBackgroundMusic();
		SoundManager.playEffect(R.raw.levelcompletion);

		_currentLevel = level;

		CCSprite pSprite = CCSprite.sprite("image/gameover/gameover.png");
		pSprite.setPosition(CGPoint.ccp(G.WIN_W * 0.5f, G.WIN_H * 0.5f));
		this.addChild(pSprite, 0);

		// %02d pads to two digits, so level 3 loads "image/gameover/level03.png"; every level
		// passed in needs a matching image.
		String fileName = String.format("image/gameover/level%02d.png", _currentLevel);
		pSprite = CCSprite.sprite(fileName);
		pSprite.setPosition(CGPoint.ccp(G.WIN_W/2, G.WIN_H * 3.7f / 5));
		this.addChild(pSprite, 1);
	
		for (int i=0; i<3; i++) {
			// Slot i is filled when score >= i+1, so a score of 2 fills slots 0 and 1 and leaves
			// slot 2 empty; scores above 3 fill all three.
			if (score < i+1)
				pSprite = CCSprite.sprite("image/play/score0.png");
			else 
				pSprite = CCSprite.sprite("image/play/score1.png");
			
			// x steps from a third of the width in sixth-width steps: 1/3, 1/2 and 2/3 of WIN_W
			// for i = 0, 1 and 2.
			pSprite.setPosition(CGPoint.ccp((float)(G.WIN_W * (0.33333333333333337+i/6.0)), G.WIN_H * 3.1f / 5));
			this.addChild(pSprite);
		}
			
			
		CCMenuItemImage pRetryMenuItem = CCMenuItemImage.item(
				"image/gameover/retry1.png",
				"image/gameover/retry2.png",
				this, "onRetry"); 
		pRetryMenuItem.setPosition(CGPoint.ccp(G.WIN_W * 0.5f, G.WIN_H * 2.2f / 5));
		
		CCMenuItemImage pNextMenuItem = CCMenuItemImage.item(
				"image/gameover/next1.png",
				"image/gameover/next2.png",
				this, "onNext"); 
		pNextMenuItem.setPosition(CGPoint.ccp(G.WIN_W * 0.5f, G.WIN_H * 1.6f / 5));

		CCMenuItemImage pBackMenuItem = CCMenuItemImage.item(
				"image/gameover/menu1.png",
				"image/gameover/menu2.png",
				this, "onMenu"); 
		pBackMenuItem.setPosition(CGPoint.ccp(G.WIN_W * 0.5f, G.WIN_H * 1.0f / 5));
		
		CCMenu pMenu = CCMenu.menu(pRetryMenuItem, pNextMenuItem, pBackMenuItem);
		// With the menu at the origin, the item positions set above act as screen coordinates.
		pMenu.setPosition(CGPoint.ccp(0, 0));
		this.addChild(pMenu, 1);
	}
			
	
	/**
	 * The menu items bind these handlers by the name strings given in the constructor, so a rename
	 * must change both places.
	 */
	public void onRetry(Object pSender) {
		SoundManager.playEffect(R.raw.buttonclick);

		CCScene pScene = GameLayer.scene(_currentLevel);	
		pScene = CCFadeTransition.transition_2(0.5f, pScene);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public void onNext(Object pSender) {
		SoundManager.playEffect(R.raw.buttonclick);

		_currentLevel++;
		// Levels past 18 wrap back to 1, so "next" after level 18 loads level 1.
		if (_currentLevel > 18)
			_currentLevel = 1;
		
		CCScene pScene = GameLayer.scene(_currentLevel);	
		pScene = CCZoomFlipAngularTransition.transition_2(0.5f, pScene, 0);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public void onMenu(Object pSender) {
		SoundManager.playEffect(R.raw.buttonclick);

		keyBackClicked();
	}

	void keyBackClicked() {
		CCScene pScene = MenuLayer.scene();
		pScene = CCZoomFlipAngularTransition.transition_2(0.5f, pScene, 0);
		CCDirector.sharedDirector().replaceScene(pScene);
	}

	public static CCScene scene(int level, int score) {
		CCScene pScene = CCScene.node_2();

		CCLayer pLayer = new GameOverLayer(level, score);
		pScene.addChild(pLayer);

		return pScene;
	}
}

/*
 * Runs one level of a rope-cutting physics game. It builds the HUD, sprites and a Box2D world,
 * then places the banana, ropes, items, obstacles, bubble, mover and monkey according to the level
 * number. Each scheduled update steps the world and updates the banana, monkey, ropes and
 * obstacles. It then tests the banana against the screen bounds, obstacles, items, bubble, mover
 * and monkey. Failure reloads the same level after 3 seconds; reaching the monkey saves progress
 * and fades to the game-over scene after 1.5 seconds. The _run flag gates touch input and the
 * collision checks, but the physics and node updates keep running as long as update stays
 * scheduled.
 */
package me.nordelio.monkeybanana;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Built through scene(level); the constructor does all setup, and restarts reuse this instance by
 * calling loadLevel again.
 */
public class GameLayer extends CCLayer {
	
	/**
	 * Uniform factor from the 320x480 design space to the screen, shared by the radius helpers and
	 * CONVX/CONVY.
	 */
	float 			_scale;
	/**
	 * Selects the layout in loadLevel; values outside 1 to 18 match no case, so only the reset
	 * done by initGame applies.
	 */
	int  			_currentLevel;
	World       	_world;
	CCSprite 		_bubble, _mover;
	
	/**
	 * Items collected in the current attempt; each of the first three collections lights one score
	 * icon in gotItem.
	 */
	int         	_score;
	CCMenuItemToggle _pauseItem;
	CCSprite    	_score1, _score2, _score3;
	/**
	 * Frame 0 is shown after a reset and frame 1 after each collection, on the three score
	 * sprites.
	 */
	CCSpriteFrame	_scoreFrame0, _scoreFrame1;
	CCSprite 		_item1, _item2, _item3;
	/**
	 * Kept in fields so the same repeating animations can be restarted after stopAllActions in
	 * initGame and onPause.
	 */
	CCAction 		_itemAction1, _itemAction2, _itemAction3;
	Monkey      	_monkey;
	Banana      	_banana;
	
	CCSprite       	_ropeContainer;
	
	/**
	 * True while an attempt is live; set false on failure, success or pause, and back to true by
	 * initGame or resume.
	 */
	boolean 		_run;
	/**
	 * Raw lists: _obstacles holds Obstacle and _ropes holds Rope, and every read casts to that
	 * type.
	 */
	ArrayList		_obstacles = new ArrayList();
	ArrayList		_ropes = new ArrayList();
	
	/**
	 * Collision radii scale with the screen; two objects touch when their centre distance is below
	 * the sum of their radii, e.g. at scale 1.5 the banana (30) hits an unscaled obstacle (45)
	 * under 75 px.
	 */
	float BANANA_R() {
		return _scale * 20;
	}

	float ITEM_R() {
		return _scale * 20;
	}

	float OBSTACLE_R() {
		return _scale * 30;
	}

	float MONKEY_R() {
		return _scale * 30;
	}

	/**
	 * On equal inputs returns a; used only for the scale choice.
	 */
	float MIN(float a, float b) {
		return (a > b) ? b : a;
	}
	
	public void setBananaPos(float x, float y) {
		_banana.setSpritePosition(CGPoint.ccp(x, y));
		// Resets the angle so the banana starts each attempt upright, whatever rotation it ended
		// with.
		_banana.setSpriteAngle(0.0f);
	}

	public void setMonkeyPos(float x, float y) {
		_monkey.setPosition(x, y);
	}

	public void setItemPos1(float x, float y) {
		_item1.setPosition(x, y);
	}

	public void setItemPos2(float x, float y) {
		_item2.setPosition(x, y);
	}

	public void setItemPos3(float x, float y) {
		_item3.setPosition(x, y);
	}

	/**
	 * Maps a design x (0 to 320, centre 160) to screen x centred on the window; e.g. WIN_W 480 and
	 * scale 1.5 give CONVX(0)=0, CONVX(160)=240, CONVX(320)=480.
	 */
	float CONVX(float x) {
		return G.WIN_W * 0.5f + _scale * (x-160);
	}

	/**
	 * Same mapping vertically around 240; with WIN_H 800 and scale 1.5, CONVY(0)=40 and
	 * CONVY(480)=760, leaving equal margins on the longer axis.
	 */
	float CONVY(float y) {
		return G.WIN_H * 0.5f + _scale * (y-240);
	}

	GameLayer(int level) {
		SoundManager.playBackgroundMusic(R.raw.play);
		
		_currentLevel = level;
		// Taking the smaller ratio keeps the whole 320x480 layout on screen; e.g. 480x800 gives
		// min(1.5, 1.667) = 1.5.
		_scale = MIN(G.WIN_W / 320.0f, G.WIN_H / 480.0f);
		
		// Both createScreen and initPhysics must run before loadLevel, because initGame touches
		// the sprites, menu toggle, banana and world they create.
		createScreen();
		initPhysics();
		loadLevel();
		
		// Enabled after the level is laid out, so touches always see a complete level.
		setIsTouchEnabled(true);
	}

	public void createScreen() {
		CCSprite bg = CCSprite.sprite("image/play/game_bg.png");
		bg.setPosition(G.WIN_W * 0.5f, G.WIN_H * 0.5f);
		addChild(bg, 0);
		
		// Pause Button Creation
		CCMenuItemImage pause1 = CCMenuItemImage.item("image/play/pause1.png", "image/play/pause2.png");
		CCMenuItemImage pause2 = CCMenuItemImage.item("image/play/resume1.png", "image/play/resume2.png");
		// Index 0 shows the pause images and index 1 the resume images; onPause decides pause or
		// resume from this index.
		_pauseItem = CCMenuItemToggle.item(this, "onPause", pause1, pause2);
		_pauseItem.setPosition(G.WIN_W * 0.67f, G.WIN_H * 0.95f);

		CCMenuItemImage restart = CCMenuItemImage.item("image/play/restart1.png", "image/play/restart2.png", this, "onRestart");
		restart.setPosition(G.WIN_W * 0.80f, G.WIN_H * 0.95f);

		CCMenuItemImage home = CCMenuItemImage.item("image/play/home1.png", "image/play/home2.png", this, "onHome");
		home.setPosition(G.WIN_W * 0.93f, G.WIN_H * 0.95f);
		
		// Menu Creation
		CCMenu mainMenu = CCMenu.menu(_pauseItem, restart, home);
		// At the origin, the item positions below act as layer coordinates.
		mainMenu.setPosition(0, 0);
		addChild(mainMenu, 5);

		// Score Icon
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("image/play/score0.png");
		_scoreFrame0 = CCSpriteFrame.frame(texture, CGRect.make(0, 0, 87/G.g_Rate, 95/G.g_Rate), CGPoint.zero());
		texture = CCTextureCache.sharedTextureCache().addImage("image/play/score1.png");
		_scoreFrame1 = CCSpriteFrame.frame(texture, CGRect.make(0, 0, 87/G.g_Rate, 95/G.g_Rate), CGPoint.zero());
		_score1 = CCSprite.sprite(_scoreFrame0);
		_score1.setPosition(G.WIN_W * 0.06f, G.WIN_H * 0.95f);
		addChild(_score1, 4);
		_score2 = CCSprite.sprite(_scoreFrame0);
		_score2.setPosition(G.WIN_W * 0.16f, G.WIN_H * 0.95f);
		addChild(_score2, 4);
		_score3 = CCSprite.sprite(_scoreFrame0);
		_score3.setPosition(G.WIN_W * 0.26f, G.WIN_H * 0.95f);
		addChild(_score3, 4);

		// Item Creation
		texture = CCTextureCache.sharedTextureCache().addImage("image/play/item_ani.png");
		ArrayList<CCSpriteFrame> spArray = new ArrayList<CCSpriteFrame>();
		// The item texture is a horizontal strip of four square frames, each 118 wide (divided by
		// G.g_Rate), so frame i starts at i times that width.
		for(int i = 0; i < 4; ++i) {
			CCSpriteFrame spFrame = CCSpriteFrame.frame(texture, CGRect.make(i*118/G.g_Rate, 0, 118/G.g_Rate, 118/G.g_Rate), CGPoint.zero());
			spArray.add(spFrame);
		}

		// The three animations share the frames and differ only in frame delay (0.23, 0.24, 0.25),
		// so the items drift out of phase.
		CCAnimation animation = CCAnimation.animation("11", 0.23f, spArray);
		// The repeating animation started below sets the displayed frame from the strip.
		_item1 = CCSprite.sprite("null.png");
		addChild(_item1, 4);
		_itemAction1 = CCRepeatForever.action(CCAnimate.action(animation));
		_item1.runAction(_itemAction1);

		animation = CCAnimation.animation("22", 0.24f, spArray);
		_item2 = CCSprite.sprite("null.png");
		addChild(_item2, 4);
		_itemAction2 = CCRepeatForever.action(CCAnimate.action(animation));
		_item2.runAction(_itemAction2);
		
		_item3 = CCSprite.sprite("null.png");
		addChild(_item3, 4);
		animation = CCAnimation.animation("33", 0.25f, spArray);
		_itemAction3 = CCRepeatForever.action(CCAnimate.action(animation));
		_item3.runAction(_itemAction3);
		
		// Monkey
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("image/play/monkey.plist");
		CCSprite batchnode = CCSprite.sprite("image/play/monkey.png");
		addChild(batchnode, 5);
		batchnode.setAnchorPoint(0.0f, 0.0f);
		// Opacity 0 hides this sprite; it serves only as the parent that the monkey is added to
		// below.
		batchnode.setOpacity(0);
		
		_monkey = new Monkey();
		CCSpriteFrame sp = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("monkey_idle0.png");
		texture = sp.getTexture();
		_monkey.setTexture(sp.getTexture());
		_monkey.setTextureRect(CGRect.make(0,0,texture.getContentSize().width, texture.getContentSize().height));

		batchnode.addChild(_monkey);
		
		// Mover
		_mover = CCSprite.sprite("image/play/mover.png");
		addChild(_mover, 4);
		
		// Bubble
		_bubble = CCSprite.sprite("image/play/bubble.png");
		// Z order 3 puts the bubble under the banana, which is added at 6.
		addChild(_bubble, 3);

		// Rope
		_ropeContainer = CCSprite.sprite("image/play/rope.png");
		_ropeContainer.setAnchorPoint(0, 0);
		_ropeContainer.setOpacity(0);
		addChild(_ropeContainer, 1);
	}
	
	public void initPhysics() {
		Vector2 gravity = new Vector2(0.0f, -10.0f);
		// _world is set before the Banana is constructed with this layer, whose getWorld returns
		// it.
		_world = new World(gravity, true);
		// Box2D continuous collision keeps fast bodies from passing through thin ones between
		// steps.
		_world.setContinuousPhysics(true);
		
		_banana = new Banana(this);
		addChild(_banana, 6);
	}
	
	/**
	 * Resets every per-attempt state; runs from loadLevel on first start, on restart and after
	 * each failure.
	 */
	public void initGame() {
		_run = true;
		// Removes the update schedule from the previous attempt; loadLevel schedules it again once
		// the layout is done.
		unscheduleAllSelectors();
		_pauseItem.setSelectedIndex(0);
		_score = 0;
		_score1.setDisplayFrame(_scoreFrame0);
		_score2.setDisplayFrame(_scoreFrame0);
		_score3.setDisplayFrame(_scoreFrame0);
		_item1.setVisible(true);
		_item2.setVisible(true);
		_item3.setVisible(true);
		// Stopping first means the stored actions are not run twice on the same sprite.
		_item1.stopAllActions();_item2.stopAllActions();_item3.stopAllActions();
		_item1.runAction(_itemAction1);
		_item2.runAction(_itemAction2);
		_item3.runAction(_itemAction3);
		_monkey.setRotation(0.0f);
		_monkey.setMoving(false);
		_monkey.setAni(Monkey.aniMonkeyIdle);
		_banana.reset();
		_bubble.setVisible(false);
		_mover.setVisible(false);
		
		// Each rope gets its own teardown through remove before leaving the layer; obstacles only
		// need removeChild.
		for(int i=0; i<_ropes.size(); ++i) {
			Rope rope = (Rope )_ropes.get(i);
			rope.remove();
			removeChild(rope, true);
		}
		_ropes.clear();
		
		for(int i=0; i<_obstacles.size(); ++i) {
			Obstacle obstacle = (Obstacle)_obstacles.get(i);
			removeChild(obstacle, true);
		}
		_obstacles.clear();
		
		// Restores downward gravity, since collecting a bubble in the previous attempt may have
		// flipped it upward.
		_world.setGravity(new Vector2(0.0f, -G.GRAVITY_RATE));
	}
	
	/**
	 * Every case gives positions in 320x480 design units converted by CONVX/CONVY; pickups that a
	 * case does not place stay hidden from initGame.
	 */
	public void loadLevel() {
		initGame();
		
		switch (_currentLevel) {
			case 1:
				setBananaPos(CONVX(160), CONVY(300));
				addRope(CONVX(160), CONVY(420));
				setItemPos1(CONVX(160), CONVY(230));
				setItemPos2(CONVX(160), CONVY(180));
				setItemPos3(CONVX(160), CONVY(130));
				setMonkeyPos(CONVX(160), CONVY(30));
				break;
				
			case 2:
				setBananaPos(CONVX(50), CONVY(300));
				setItemPos1(CONVX(90), CONVY(220));
				setItemPos2(CONVX(240), CONVY(260));
				setItemPos3(CONVX(240), CONVY(110));
				addRope(CONVX(64), CONVY(405));
				addRope(CONVX(160), CONVY(405));
				addRope(CONVX(256), CONVY(405));
				addMovingObstacle(CGPoint.ccp(0, CONVY(90)), CGPoint.ccp(CONVX(320), CONVY(90)));
				setMonkeyPos(CONVX(180), CONVY(30));
				break;
	
			case 3:
				setBananaPos(CONVX(250), CONVY(340));
				setItemPos1(CONVX(100), CONVY(290));
				setItemPos2(CONVX(100), CONVY(210));
				setItemPos3(CONVX(200), CONVY(65));
				addRope(CONVX(128), CONVY(405));
				addRope(CONVX(256), CONVY(405));
				addRope(CONVX(192), CONVY(210));
				setMonkeyPos(CONVX(280), CONVY(30));
				break;
	
			case 4:
				setBananaPos(CONVX(160), CONVY(360));
				setItemPos1(CONVX(160), CONVY(260));
				setItemPos2(CONVX(160), CONVY(90));
				setItemPos3(CONVX(85), CONVY(200));
				addRope(CONVX(160), CONVY(455));
				addRope(CONVX(40), CONVY(350));
				addRope(CONVX(280), CONVY(350));
				addRope(CONVX(176), CONVY(250));
				setMonkeyPos(CONVX(220), CONVY(30));
				break;
	
			case 5:
				setBananaPos(CONVX(70), CONVY(230));
				setItemPos1(CONVX(80), CONVY(180));
				setItemPos2(CONVX(240), CONVY(280));
				setItemPos3(CONVX(240), CONVY(110));
				addRope(CONVX(80), CONVY(440));
				addRope(CONVX(208), CONVY(230));
				setBubblePos(CONVX(80), CONVY(130));
				setMonkeyPos(CONVX(224), CONVY(36));
				break;
	
			case 6:
				setBananaPos(CONVX(160), CONVY(320));
				setItemPos1(CONVX(160), CONVY(420));
				setItemPos2(CONVX(160), CONVY(200));
				setItemPos3(CONVX(160), CONVY(120));
				addRope(CONVX(80), CONVY(360));
				addRope(CONVX(240), CONVY(360));
				setBubblePos(CONVX(160), CONVY(200));
				setMonkeyPos(CONVX(160), CONVY(36));
				break;
	
			case 7:
				setBananaPos(CONVX(266), CONVY(350));
				setItemPos1(CONVX(200), CONVY(420));
				setItemPos2(CONVX(125), CONVY(280));
				setItemPos3(CONVX(160), CONVY(140));
				addRope(CONVX(160), CONVY(470));
				addRope(CONVX(274), CONVY(420));
				addRope(CONVX(80), CONVY(300));
				addRope(CONVX(228), CONVY(200));
				setBubblePos(CONVX(160), CONVY(140));
				setMonkeyPos(CONVX(192), CONVY(40));
				break;
	
			case 8:
				setBananaPos(CONVX(145), CONVY(140));
				setItemPos1(CONVX(170), CONVY(70));
				setItemPos2(CONVX(170), CONVY(340));
				setItemPos3(CONVX(90), CONVY(200));
				addRope(CONVX(128), CONVY(380));
				addRope(CONVX(274), CONVY(200));
				addRope(CONVX(64), CONVY(70));
				setBubblePos(CONVX(170), CONVY(70));
				setMonkeyPos(CONVX(190), CONVY(440));
				break;
	
			case 9:
				setBananaPos(CONVX(50), CONVY(300));
				setItemPos1(CONVX(185), CONVY(220));
				setItemPos2(CONVX(140), CONVY(260));
				setItemPos3(CONVX(250), CONVY(160));
				addRope(CONVX(64), CONVY(420));
				addRope(CONVX(182), CONVY(420));
				addRope(CONVX(274), CONVY(420));
				addRope(CONVX(64), CONVY(160));
				addObstacle(CONVX(64), CONVY(120));
				addObstacle(CONVX(256), CONVY(260));
				setMonkeyPos(CONVX(280), CONVY(80));
				break;
	
			case 10:
				setBananaPos(CONVX(100), CONVY(390));
				setItemPos1(CONVX(90), CONVY(260));
				setItemPos2(CONVX(90), CONVY(200));
				setItemPos3(CONVX(255), CONVY(350));
				addRope(CONVX(32), CONVY(460));
				addRope(CONVX(160), CONVY(460));
				addRope(CONVX(160), CONVY(300));
				addObstacle(CONVX(32), CONVY(370));
				addObstacle(CONVX(160), CONVY(370));
				// Six small obstacles spaced 19.2 design units apart from 192 to 288; their scale
				// also shrinks their collision radius in update.
				addObstacle(CONVX(192), CONVY(420), 1/G.g_Rate);
				addObstacle(CONVX(211.2f), CONVY(420), 1/G.g_Rate);
				addObstacle(CONVX(230.4f), CONVY(420), 1/G.g_Rate);
				addObstacle(CONVX(249.6f), CONVY(420), 1/G.g_Rate);
				addObstacle(CONVX(268.8f), CONVY(420), 1/G.g_Rate);
				addObstacle(CONVX(288), CONVY(420), 1/G.g_Rate);
				setBubblePos(CONVX(250), CONVY(160));
				setMonkeyPos(CONVX(250), CONVY(30));
				break;
	
			case 11:
				setBananaPos(CONVX(140), CONVY(300));
				setItemPos1(CONVX(190), CONVY(250));
				setItemPos2(CONVX(160), CONVY(450));
				setItemPos3(CONVX(160), CONVY(100));
				addRope(CONVX(32), CONVY(380));
				addRope(CONVX(192), CONVY(380));
				addRope(CONVX(96), CONVY(200));
				addRope(CONVX(268.8f), CONVY(160));
				addObstacle(CONVX(35), CONVY(280));
				setBubblePos(CONVX(190), CONVY(250));
				setMonkeyPos(CONVX(180), CONVY(30));
				break;
	
			case 12:
				setBananaPos(CONVX(160), CONVY(280));
				setItemPos1(CONVX(100), CONVY(220));
				setItemPos2(CONVX(25), CONVY(170));
				setItemPos3(CONVX(140), CONVY(170));
				addRope(CONVX(32), CONVY(320));
				addRope(CONVX(288), CONVY(320));
				setMoverPos(CONVX(140), CONVY(240));
				setMonkeyPos(CONVX(160), CONVY(30));
				break;
				
			case 13:
				setBananaPos(CONVX(220), CONVY(380));
				setItemPos1(CONVX(140), CONVY(220));
				setItemPos2(CONVX(140), CONVY(170));
				setItemPos3(CONVX(260), CONVY(140));
				addRope(CONVX(140), CONVY(440));
				addRope(CONVX(220), CONVY(240));
				addObstacle(CONVX(80), CONVY(280));
				setMoverPos(CONVX(140), CONVY(240));
				setMonkeyPos(CONVX(160), CONVY(30));
				break;
				
			case 14:
				setBananaPos(CONVX(220), CONVY(350));
				setItemPos1(CONVX(280), CONVY(230));
				setItemPos2(CONVX(170), CONVY(130));
				setItemPos3(CONVX(80), CONVY(340));
				addRope(CONVX(160), CONVY(440));
				addRope(CONVX(160), CONVY(260));
				addRope(CONVX(290), CONVY(380));
				setBubblePos(CONVX(80), CONVY(160));
				setMonkeyPos(CONVX(60), CONVY(30));
				break;
				
			case 15:
				setBananaPos(CONVX(160), CONVY(320));
				setItemPos1(CONVX(160), CONVY(440));
				setItemPos2(CONVX(160), CONVY(230));
				setItemPos3(CONVX(160), CONVY(160));
				addRope(CONVX(32), CONVY(400));
				addRope(CONVX(32), CONVY(270));
				addRope(CONVX(288), CONVY(400));
				addRope(CONVX(288), CONVY(270));
				addObstacle(CONVX(80), CONVY(320));
				addObstacle(CONVX(80), CONVY(220));
				addObstacle(CONVX(240), CONVY(320));
				addObstacle(CONVX(240), CONVY(220));
				setBubblePos(CONVX(160), CONVY(160));
				setMonkeyPos(CONVX(160), CONVY(30));
				break;
				
			case 16:
				setBananaPos(CONVX(150), CONVY(340));
				setItemPos1(CONVX(70), CONVY(270));
				setItemPos2(CONVX(260), CONVY(360));
				setItemPos3(CONVX(40), CONVY(130));
				addRope(CONVX(32), CONVY(400));
				addRope(CONVX(256), CONVY(440));
				addRope(CONVX(192), CONVY(200));
				setBubblePos(CONVX(40), CONVY(130));
				setMonkeyPos(CONVX(30), CONVY(30));
				break;
				
			case 17:
				setBananaPos(CONVX(260), CONVY(290));
				setItemPos1(CONVX(130), CONVY(240));
				setItemPos2(CONVX(100), CONVY(160));
				setItemPos3(CONVX(100), CONVY(330));
				addRope(CONVX(176), CONVY(300));
				addRope(CONVX(274), CONVY(400));
				addObstacle(CONVX(40), CONVY(140));
				setMoverPos(CONVX(100), CONVY(440));
				setBubblePos(CONVX(100), CONVY(160));
				setMonkeyPos(CONVX(160), CONVY(24));
				break;
				
			case 18:
				setBananaPos(CONVX(160), CONVY(300));
				setItemPos1(CONVX(160), CONVY(250));
				setItemPos2(CONVX(160), CONVY(170));
				setItemPos3(CONVX(160), CONVY(40));
				addRope(CONVX(32), CONVY(400));
				addRope(CONVX(32), CONVY(300));
				addRope(CONVX(32), CONVY(200));
				addRope(CONVX(288), CONVY(400));
				addRope(CONVX(288), CONVY(300));
				addRope(CONVX(288), CONVY(200));
				addObstacle(CONVX(80), CONVY(380));
				addObstacle(CONVX(80), CONVY(280));
				addObstacle(CONVX(80), CONVY(180));
				addObstacle(CONVX(240), CONVY(380));
				addObstacle(CONVX(240), CONVY(280));
				addObstacle(CONVX(240), CONVY(180));
				setBubblePos(CONVX(160), CONVY(40));
				setMonkeyPos(CONVX(160), CONVY(432));
				break;
		}
		
		// Scheduled last so the first update sees the complete layout.
		schedule("update");
	}

	/**
	 * The rope is tracked in _ropes for updates, cutting and cleanup; initGame calls remove on it
	 * and detaches it from the layer.
	 */
	public void addRope(float x, float y) {
		Rope rope = new Rope(this, CGPoint.ccp(x,y));
		_ropes.add(rope);
	}
	
	/**
	 * Obstacles sit at z 3 and are tracked in _obstacles for the distance checks in update and for
	 * cleanup in initGame.
	 */
	Obstacle addObstacle(float x, float y) {
		Obstacle obstacle = new Obstacle();
		obstacle.setPosition(x,y);
		addChild(obstacle, 3);
		_obstacles.add(obstacle);
		return obstacle;
	}

	/**
	 * The node scale also multiplies OBSTACLE_R in the collision test, so a smaller obstacle is
	 * both drawn and hit smaller.
	 */
	Obstacle addObstacle(float x, float y, float scale) {
		Obstacle obstacle = addObstacle(x,y);
		obstacle.setScale(scale);
		return obstacle;
	}
	
	/**
	 * Motion between p1 and p2 is handled by the obstacle's own update, which is called every
	 * frame from update.
	 */
	Obstacle addMovingObstacle(CGPoint p1, CGPoint p2) {
		Obstacle obstacle = new Obstacle();
		obstacle.setMoving(p1, p2);
		addChild(obstacle, 3);
		_obstacles.add(obstacle);
		return obstacle;
	}

	Obstacle addMovingObstacle(CGPoint p1, CGPoint p2, float scale) {
		Obstacle obstacle = addMovingObstacle(p1,p2);
	    obstacle.setScale(scale);
	    return obstacle;
	}

	/**
	 * Visibility doubles as the active flag: update only tests visible pickups, and initGame hides
	 * the mover and bubble, so only levels calling these setters have them.
	 */
	public void setMoverPos(float x, float y) {
		_mover.setVisible(true);
		_mover.setPosition(x,y);
	}

	public void setBubblePos(float x, float y) {
		_bubble.setVisible(true);
		_bubble.setPosition(x,y);
	}

	/**
	 * Hiding the item is what stops the next frame from collecting it again; a score above 3
	 * matches no case and lights nothing.
	 */
	public void gotItem(CCSprite item) {
		SoundManager.playEffect(R.raw.itemcollect);
		
		CCParticleSystem emitter = new Particles(60);
		emitter.setPosition(item.getPosition());
		addChild(emitter, 10);
		
		item.setVisible(false);
		++_score;
		switch(_score) {
			case 1:
				_score1.setDisplayFrame(_scoreFrame1);
				break;
			case 2:
				_score2.setDisplayFrame(_scoreFrame1);
				break;
			case 3:
				_score3.setDisplayFrame(_scoreFrame1);
				break;
		}
	}
	
	public void draw() {
	};
	
	/**
	 * Steps the world with 10 velocity and 20 position iterations, then advances every node, so
	 * ropes and moving obstacles keep animating after the attempt ends.
	 */
	public void update(float dt) {
		_world.step(dt, 10, 20);
	    _banana.update(dt);
	    _monkey.update(dt);
	    for(int i=0; i<_ropes.size(); ++i) {
			Rope rope = (Rope )_ropes.get(i);
	      	rope.update(dt);
	    }
	    
	    for(int i=0; i<_obstacles.size(); ++i) {
	    	Obstacle obstacle = (Obstacle)_obstacles.get(i);
	    	obstacle.update(dt);
	    }
	    
	    // Everything below is a rule check that must fire only once per attempt; each path that
	    // ends the attempt clears _run.
	    if (!_run)
	    	return;
	    
	    CGPoint bananaPoint = _banana.getPosition();
	    // With WIN_H 800 the banana fails below 0 or above 1000, which allows a bubble to carry it
	    // somewhat above the screen.
	    if (bananaPoint.y < 0 || bananaPoint.y > G.WIN_H*1.25) {
	    	gameFailed();
	    	return;
	    }
	    for(int i=0; i < _obstacles.size(); ++i) {
	    	Obstacle obstacle = (Obstacle)_obstacles.get(i);
		    // The hit radius scales with the obstacle, e.g. scale 1.5 and obstacle scale 1 give 30
		    // + 45 = 75 px; returning here also skips item pickup in the same frame.
		    if( CGPoint.ccpDistance(bananaPoint, obstacle.getPosition()) < BANANA_R() + OBSTACLE_R() * obstacle.getScale() ) {
		        _banana.setVisible(false);
		        gameFailed();
		        return;
		    }
	    }
	    
	    if( _item1.getVisible() && CGPoint.ccpDistance(bananaPoint, _item1.getPosition()) < BANANA_R() + ITEM_R() )
	    	gotItem(_item1);
	    
	    if( _item2.getVisible() && CGPoint.ccpDistance(bananaPoint, _item2.getPosition()) < BANANA_R() + ITEM_R() )
	    	gotItem(_item2);
	    
	    if( _item3.getVisible() && CGPoint.ccpDistance(bananaPoint, _item3.getPosition()) < BANANA_R() + ITEM_R() )
	    	gotItem(_item3);
	    
	    // The bubble uses ITEM_R as its radius; collecting it flips gravity upward until a tap on
	    // the banana pops it.
	    if( _bubble.getVisible() && CGPoint.ccpDistance(bananaPoint, _bubble.getPosition()) < BANANA_R() + ITEM_R() )
	    {
	    	SoundManager.playEffect(R.raw.bubblegot);
	        _world.setGravity(new Vector2(0.0f, G.GRAVITY_RATE));
	        _banana.setBubble(true);
	        _bubble.setVisible(false);
	    }
	    
	    if( _mover.getVisible() && CGPoint.ccpDistance(bananaPoint, _mover.getPosition()) < BANANA_R() + ITEM_R() )
	    {
	    	SoundManager.playEffect(R.raw.movergot);
	    	_mover.setVisible(false);
	    	_monkey.setMoving(true);
	    }

	    // Not gated by visibility; clearing _run makes it fire once, and gameCompleted runs
	    // through a delayed action on this layer.
	    if( CGPoint.ccpDistance(bananaPoint, _monkey.getPosition()) < BANANA_R() + MONKEY_R() ) {
	        SoundManager.playEffect(R.raw.bananagot);
	        
	        _run = false;
	        _banana.setVisible(false);
	        _monkey.setAni(Monkey.aniMonkeyGet);
	        CCFiniteTimeAction action = CCSequence.actions(CCDelayTime.action_3(1.5f),
	        		CCCallFunc.action(this, "gameCompleted"));
	        runAction(action);
	    }
	}
	
	/**
	 * Clearing _run stops further checks, while update stays scheduled so physics keeps playing
	 * out during the 3-second delay before the same level is rebuilt.
	 */
	public void gameFailed() {
		SoundManager.playEffect(R.raw.destroy);
	    _run = false;
	    _monkey.setAni(Monkey.aniMonkeyFail);
	    CCFiniteTimeAction action = CCSequence.actions(CCDelayTime.action_3(3.0f),
	    		CCCallFunc.action(this, "loadLevel"));
	    runAction(action);
	}
	
	/**
	 * The next level is unlocked only when this is the highest one reached and below 18; e.g.
	 * finishing level 5 with G.g_nGameLevel 5 saves 6, while replaying level 3 changes nothing.
	 */
	public void gameCompleted() {
		G.saveLevelScore(_currentLevel, _score, true);
		_monkey.setRotation(-90.0f);
		
		if (G.g_nGameLevel < 18 && G.g_nGameLevel == _currentLevel) {
			Log.d("MONKEYBANANA", "SAVE GAME IS BEING CALLED "+_currentLevel+"1");
			G.saveGameLevel(_currentLevel+1, true);
		}
		
		G.saveGameInfo();
		
		CCScene pScene = GameOverLayer.scene(_currentLevel, _score);
		pScene = CCFadeTransition.transition_2(0.5f, pScene);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	/**
	 * Returns false once the attempt is not running; the touch point is converted from view
	 * coordinates, which start at the top, to GL coordinates, which start at the bottom.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!_run)
			return false;
		
		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);
		
		// A tap only counts while the banana is bubbled and the point lies inside its bounding
		// box; it restores normal downward gravity.
		if(_banana.isBubble() && _banana.getBoundingBox().contains(point.x, point.y) ) {
			SoundManager.playEffect(R.raw.bubbledestroy);
			_banana.setBubble(false);
			_world.setGravity(new Vector2(0.0f, -G.GRAVITY_RATE));
		}
		
		return true;
	}

	@Override
	@SuppressLint("NewApi")
	public boolean ccTouchesMoved(MotionEvent event) {
		if (!_run)
			return false;

		// Each pointer in a multi-touch move is tested; the break means one pointer cuts at most
		// one rope per event.
		for (int j = 0; j<event.getPointerCount(); j++) {
			CGPoint point = CGPoint.ccp(event.getX(j), event.getY(j));
			point = CCDirector.sharedDirector().convertToGL(point);
			
		    for(int i=0; i<_ropes.size(); ++i) {
		    	Rope rope = (Rope )_ropes.get(i);
		    	if( rope.cutRope(point) ) {
		    		rope.remove();
		    		SoundManager.playEffect(R.raw.ropecut);
		    		break;
		    	}
		    }
		}
		return true;
	}
	
	/**
	 * After the click the toggle has switched, so index 1 means the resume image is showing and
	 * the game should pause; unscheduling update also freezes physics.
	 */
	public void onPause(Object sender) {
		SoundManager.playEffect(R.raw.buttonclick);
		
		CCMenuItemToggle item = (CCMenuItemToggle) sender;
		if ( item.selectedIndex() == 1 ) {
			unschedule("update");
			_run = false;
			_item1.stopAllActions();_item2.stopAllActions();_item3.stopAllActions();
			_monkey.stopAllActions();
		} else {
			// Resuming reschedules update and restarts the stored item animations.
			schedule("update");
			_run = true;
			_item1.runAction(_itemAction1);
			_item2.runAction(_itemAction2);
			_item3.runAction(_itemAction3);
			_monkey.setAni(-1);
		}
	}
	
	/**
	 * Unscheduling and stopping actions cancels any pending delayed loadLevel or gameCompleted
	 * from the attempt that just ended, before the level is rebuilt.
	 */
	public void onRestart(Object sender) {
		SoundManager.playEffect(R.raw.buttonclick);
		unschedule("update");
		stopAllActions();
		loadLevel();
	}
	
	public void onHome(Object sender) {
		SoundManager.playEffect(R.raw.buttonclick);
		// Switches to menu music and then takes the same path as the back key.
		SoundManager.playBackgroundMusic(R.raw.menu);
		keyBackClicked();
	}
	
	public void keyBackClicked() {
		CCScene pScene = LevelSetLayer.scene();
		pScene = CCFadeTransition.transition_2(0.5f, pScene);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	/**
	 * The only factory shown: wraps a new layer for the given level in a fresh scene, ready for
	 * replaceScene.
	 */
	public static CCScene scene(int level) {
		CCScene scene = CCScene.node_2();
		CCLayer layer = new GameLayer(level);
		scene.addChild(layer);
		return scene;
	}
	
	public World getWorld() {
		return _world;
	}
	
	public Banana getBanana() {
		return _banana;
	}
}

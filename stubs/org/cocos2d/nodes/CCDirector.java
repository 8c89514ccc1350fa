// Stand-in for cocos2d-android's CCDirector, written from Monkey Banana's calls. No GL renderer:
// a frame loop on the main Looper ticks the actions and scheduled selectors of the running
// scene's nodes with the real time step, and the view's touches go to its touch-enabled layers.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final long FRAME_MS = 1000 / 60;
	public static Activity theApp;
	private static CCDirector sharedDirector_;
	private final Handler handler_ = new Handler(Looper.getMainLooper());
	private final Runnable frame_ = new Runnable() {
		public void run() {
			mainLoop();
		}
	};
	private CCGLSurfaceView view_;
	private CGSize winSize_ = CGSize.make(0, 0);
	private CCScene runningScene_;
	private boolean paused_;
	private long lastTick_;

	public static CCDirector sharedDirector() {
		if (sharedDirector_ == null)
			sharedDirector_ = new CCDirector();
		return sharedDirector_;
	}

	public Activity getActivity() {
		return theApp;
	}

	/** Nothing is drawn, so the GL orientation has nothing to turn. */
	public void setDeviceOrientation(int orientation) {
	}

	/** Nothing is drawn, so there is no frame rate to show. */
	public void setDisplayFPS(boolean display) {
	}

	public void attachInView(CCGLSurfaceView view) {
		view_ = view;
	}

	public void setScreenSize(float width, float height) {
		winSize_ = CGSize.make(width, height);
	}

	public CGSize winSize() {
		return CGSize.make(winSize_.width, winSize_.height);
	}

	public CCScene getRunningScene() {
		return runningScene_;
	}

	public void runWithScene(CCScene scene) {
		runningScene_ = scene;
		lastTick_ = SystemClock.uptimeMillis();
		handler_.removeCallbacks(frame_);
		handler_.postDelayed(frame_, FRAME_MS);
	}

	public void replaceScene(CCScene scene) {
		runningScene_ = scene;
	}

	public void pause() {
		paused_ = true;
	}

	public void resume() {
		paused_ = false;
	}

	public void end() {
		handler_.removeCallbacks(frame_);
		runningScene_ = null;
		view_ = null;
	}

	/** A point in the view's pixels to the screen size's space, y up. */
	public CGPoint convertToGL(CGPoint p) {
		float sx = winSize_.width / view_.getWidth(), sy = winSize_.height / view_.getHeight();
		return CGPoint.ccp(p.x * sx, winSize_.height - p.y * sy);
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTick_) / 1000f;
		lastTick_ = now;
		CCScene scene = runningScene_;
		if (!paused_ && scene != null)
			for (CCNode node : nodesOf(scene)) {
				if (runningScene_ != scene)
					break;
				node.tick(dt);
			}
		handler_.postDelayed(frame_, FRAME_MS);
	}

	private static ArrayList<CCNode> nodesOf(CCNode scene) {
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		scene.collect(nodes);
		return nodes;
	}

	/** Hands a touch to the running scene's touch-enabled layers, topmost first, until one takes it. */
	public boolean onTouchEvent(MotionEvent event) {
		if (runningScene_ == null)
			return false;
		ArrayList<CCNode> nodes = nodesOf(runningScene_);
		for (int i = nodes.size() - 1; i >= 0; i--) {
			if (!(nodes.get(i) instanceof CCLayer) || !((CCLayer) nodes.get(i)).isTouchEnabled())
				continue;
			CCLayer layer = (CCLayer) nodes.get(i);
			boolean taken;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				taken = layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				taken = layer.ccTouchesMoved(event);
				break;
			default:
				taken = layer.ccTouchesEnded(event);
				break;
			}
			if (taken)
				break;
		}
		return true;
	}
}

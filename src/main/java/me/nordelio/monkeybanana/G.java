/*
 * Holds the game's shared static state (window size, the g_Rate scale divisor, sound flags,
 * unlocked level and scores for 18 levels) and moves it to and from the "MonkeyBanana"
 * SharedPreferences reached through PickingMonkey.app. loadGameInfo fills the fields from storage
 * and saveGameInfo writes them all back. saveGameLevel and saveLevelScore change one value in
 * memory and store it only when asked to commit. watchAngle is a standalone helper that turns two
 * points into a direction in degrees.
 */
package me.nordelio.monkeybanana;

import android.app.Activity;
import android.content.SharedPreferences;

import org.cocos2d.types.CGPoint;

public class G {
	public static final String APP_ID = "YOUR_APP_ID";

	
	
	public static float WIN_W = 800.0f, WIN_H = 1280.0f;

	public static int g_nGameNumber;
	
	public static int g_nGameScore;
	public static int g_nGameLevel;
	public static int g_nMusicFlag;
	public static int g_nSoundFlag;

	public static boolean g_fIsWin;
	public static int g_fLevelScore[] = new int[18];

	
	public static int g_Rate = 1;
	public static float GRAVITY_RATE = 20;

	static public int g_all_scores = 0;
	
	static public KeyLayer keyLayer = null;
	
	static {
		g_nGameNumber = 0;
		g_nGameScore = 0;
		g_nGameLevel = 0;

		g_nMusicFlag = 1;
		g_nSoundFlag = 1;
	
		g_fIsWin = false;

		for (int i=0; i<18; i++) 
			g_fLevelScore[i] = 0;
	}
	
	public static void loadGameInfo() {
		SharedPreferences prefs = PickingMonkey.app.getSharedPreferences(
			    "MonkeyBanana", Activity.MODE_PRIVATE);
		
		G.g_nMusicFlag = prefs.getInt("MusicFlag", 1);
		G.g_nSoundFlag = prefs.getInt("SoundFlag", 1);
		// Defaults to 1 here while the static initializer starts at 0, so after a first load level
		// 1 counts as unlocked.
		G.g_nGameLevel = prefs.getInt("GameLevel", 1);

		G.g_all_scores = prefs.getInt("overall_scores", 0);
		
		for (int i=0; i<18; i++) {
			String key = String.format("LevelScore%d", i+1);
			G.g_fLevelScore[i] = prefs.getInt(key, 0);
		}
	}
	
	public static void saveGameInfo() {
		SharedPreferences prefs = PickingMonkey.app.getSharedPreferences(
			    "MonkeyBanana", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("MusicFlag", G.g_nMusicFlag);
		editor.putInt("SoundFlag", G.g_nSoundFlag);
		editor.putInt("GameLevel", G.g_nGameLevel);

		int new_all_scores = 0;
		for (int i=0; i<18; i++) {
			new_all_scores += G.g_fLevelScore[i];
			
			String key = String.format("LevelScore%d", i+1);
			editor.putInt(key, G.g_fLevelScore[i]);
		}
		// The overall total is written only when the current sum of all 18 scores is larger than
		// g_all_scores.
		if (g_all_scores < new_all_scores)
			editor.putInt("overall_scores", new_all_scores);
		
		editor.commit();

	}
	
	public static void saveGameLevel(int level, boolean bNeedCommit) {
		SharedPreferences prefs = PickingMonkey.app.getSharedPreferences(
			    "MonkeyBanana", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		G.g_nGameLevel = level;
		editor.putInt("GameLevel", G.g_nGameLevel);
	
		int new_all_scores = 0;
		for (int i=0; i<18; i++) {
			new_all_scores += G.g_fLevelScore[i];
		}

		// Without a commit the editor's change is never stored, so only g_nGameLevel in memory
		// changes.
		if (bNeedCommit)
			editor.commit();
	}

	public static void saveLevelScore(int level, int score, boolean bNeedCommit) {
		SharedPreferences prefs = PickingMonkey.app.getSharedPreferences(
			    "MonkeyBanana", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		// level is 1-based: level 1 fills index 0 and key LevelScore1, matching loadGameInfo; a
		// level outside 1..18 throws.
		G.g_fLevelScore[level-1]  = score;
		
		String key = String.format("LevelScore%d", level);
		editor.putInt(key, score);

		if (bNeedCommit)
			editor.commit();
	}

	
	public static float watchAngle(CGPoint ptStart, CGPoint ptEnd) {
		CGPoint ptDelta = CGPoint.ccp(ptEnd.x - ptStart.x, ptEnd.y - ptStart.y);
		
		// Result lies in [0, 360): a delta of (-1, 1) gives atan(-1) = -45, plus 180 for negative
		// x, so 135. When x is 0 the division yields an infinity or NaN, which the checks below
		// replace with 90, 270 or 0.
		float angle = (float)(Math.atan(ptDelta.y/ptDelta.x)*180/3.1415927);
		if (ptDelta.x < 0)
			angle += 180;
		if (ptDelta.x == 0 && ptDelta.y > 0)
			angle = 90;
		if (ptDelta.x == 0 && ptDelta.y < 0)
			angle = 270;
		if (ptDelta.x > 0 && ptDelta.y < 0)
			angle += 360;
		if (ptDelta.x == 0 && ptDelta.y ==0)
			angle = 0;
		return angle;
	}

	

}

// Stand-in for Unity's player activity, which Unity supplies in a game.
package com.unity3d.player;

/**
 * Empty body, unlike Unity's class, which creates a UnityPlayer in onCreate.
 */
public class UnityPlayerActivity extends android.app.Activity {
}

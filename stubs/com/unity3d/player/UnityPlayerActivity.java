// Stand-in for Unity's player activity, which Unity's runtime supplies in a game; left out of the built jar.
package com.unity3d.player;

public class UnityPlayerActivity extends android.app.Activity {
}

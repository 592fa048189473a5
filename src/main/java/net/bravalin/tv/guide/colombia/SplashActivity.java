/*
 * Empty activity subclass with no overridden behaviour of its own.
 */
package net.bravalin.tv.guide.colombia;

import android.app.Activity;

public class SplashActivity extends Activity {
}

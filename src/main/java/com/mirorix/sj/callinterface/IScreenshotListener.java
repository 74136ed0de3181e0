package com.mirorix.sj.callinterface;

import android.graphics.Bitmap;

/**
 * Gives the SDK a capture of the game's screen.
 */
public interface IScreenshotListener {

	Bitmap createScreenshot();
}

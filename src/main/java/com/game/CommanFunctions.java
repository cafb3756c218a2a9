package com.game;

import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the screens.
 */
public class CommanFunctions {

	/**
	 * Stretches the image to exactly width by height, taking the nearest source pixel for each
	 * one. The alpha is kept, so the pixel-level collidesWith of the sprites still sees the
	 * transparent parts.
	 */
	public static Image scale(Image src, int width, int height) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int[] srcRgb = new int[srcWidth * srcHeight];
		src.getRGB(srcRgb, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] rgb = new int[width * height];
		for (int y = 0; y < height; y++) {
			// The row index is worked out before multiplying by srcWidth, so it stays a whole row.
			// For example, 110 source rows stretched to 220 give row 5 * 110 / 220 = 2.
			int srcRow = y * srcHeight / height * srcWidth;
			for (int x = 0; x < width; x++) {
				// x < width keeps x * srcWidth / width below srcWidth, so the pixel never runs
				// into the next row.
				rgb[y * width + x] = srcRgb[srcRow + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(rgb, width, height, true);
	}
}

/*
 * Draws frames from a sprite sheet, a bitmap cut into a grid of equal-sized frames numbered row by
 * row from 0. Callers give positions and sizes in a virtual 480 by 800 space, and every draw
 * scales them to the actual canvas size, so the same coordinates work on any screen. A sprite
 * remembers one position and one current frame, and these are used by the paint overloads that
 * take no explicit position or frame. All paint overloads end in the six-argument version, except
 * ScalePaint, which enlarges or shrinks the destination rectangle.
 */
package com.dortelio.lodo;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

public class JavaSprite {
	/**
	 * Virtual screen size that all positions and frame sizes are expressed in; the canvas size is
	 * divided by these to get the scale factor.
	 */
	final static int DEFAULT_WIDTH = 480;
	final static int DEFAULT_HEIGHT = 800; 
	public Bitmap sprite;
	int currentIndex;
	int columns;
	int rows;
	
	int locationX;
	int locationY;
	/**
	 * Destination rectangle overwritten by every draw, so it only holds the last one drawn.
	 */
	Rect location = new Rect();
	
	int spriteWidth;
	int spriteHeight;

	/**
	 * Frame sizes must divide the sheet exactly: a 96 by 60 sheet with 24 by 30 frames gives 4
	 * columns and 2 rows, while 25 by 30 frames give 3 columns, 3 * 25 != 96, and the constructor
	 * throws. A width or height of 0 makes the division throw ArithmeticException.
	 */
	public JavaSprite(Resources res, Bitmap bitmap, int width, int height) throws Exception {
		this.sprite = bitmap;	
		this.columns = sprite.getWidth() / width;
		this.rows = sprite.getHeight() / height;
		
		if(this.columns * width != sprite.getWidth())
			throw new Exception("Invalid width parameter supplied");
		if(this.rows * height != sprite.getHeight())
			throw new Exception("Invalid height parameter supplied");
		
		this.currentIndex = 0;
		this.spriteWidth = width;
		this.spriteHeight = height;
	}
	
	/**
	 * Same checks as the bitmap constructor, with the sheet decoded from a drawable resource id
	 * and the height checked before the width.
	 */
	public JavaSprite(Resources res, int image, int width, int height) throws Exception {
		this.sprite = BitmapFactory.decodeResource(res, image);	
		this.columns = sprite.getWidth() / width;
		this.rows = sprite.getHeight() / height;
		
		if(this.rows * height != sprite.getHeight())
			throw new Exception("Invalid height parameter supplied");
		if(this.columns * width != sprite.getWidth())
			throw new Exception("Invalid width parameter supplied");
		
		this.currentIndex = 0;
		this.spriteWidth = width;
		this.spriteHeight = height;
	}
	
	public int getWidth() {
		return spriteWidth;
	}
	
	public int getHeight() {
		return spriteHeight;
	}
	
	public void setRefPixelPosition(int x, int y) {
		locationX = x;
		locationY = y;
	}
	
	/**
	 * Fractions are dropped by the int cast, so 10.9 becomes 10.
	 */
	public void setRefPixelPosition(float x, float y) {
		setRefPixelPosition((int)x, (int)y);
	}
	public void setX(int x) { locationX = x; }
	public void setY(int y) { locationY = y; }
	public int getX() { return locationX; }
	public int getY() { return locationY; }
	
	public void setFrame(int imageIndex) {
		currentIndex = imageIndex;
	}
	
	
	public void paint(Canvas canvas) {
		paint(canvas, false);
	}

	public void paint(Canvas canvas, boolean indiglo) {
		paint(canvas, indiglo, 0);
	}
	/**
	 * With indiglo set, the frame is drawn through a LightingColorFilter that multiplies its
	 * colours by a purple, giving the glowing variant; otherwise the paint is null and the bitmap
	 * is drawn as stored.
	 */
	public void paint(Canvas canvas, boolean indiglo, int transparency) {		
		Paint paint = null;

		if (indiglo) {
			paint = new Paint(Color.rgb(138, 43, 226));
			ColorFilter f = new LightingColorFilter(Color.rgb(138, 43, 226), 1);
		    paint.setColorFilter(f);
		}
		paint(canvas, paint, currentIndex, locationX, locationY, transparency);
	}
	
	public void paint(Canvas canvas, Paint paint) {
		paint(canvas, paint, currentIndex, locationX, locationY, 0);
	}
	
	public void paint(Canvas canvas, int x, int y) {	
		paint(canvas,null, currentIndex, x, y, 0);
	}
	
	public void paint(Canvas canvas, Paint paint, int x, int y) {
		paint(canvas, paint, currentIndex, x, y, 0);
	}
	
	public void paint(Canvas canvas, Paint paint, int imageIndex, float x, float y) {
		paint(canvas, paint, imageIndex, (int)x, (int)y, 0);
	}
	/**
	 * Each edge is scaled on its own with integer division: on a 720-wide canvas, x = 240 with a
	 * 24-wide frame gives left 240 * 720 / 480 = 360 and right 264 * 720 / 480 = 396. Frame 5 in a
	 * 4-column sheet is row 1, column 1, so the source rectangle is (24, 30, 48, 60) for 24 by 30
	 * frames. The drawn index then becomes the current frame.
	 */
	public void paint(Canvas canvas, Paint paint, int imageIndex, int x, int y, int transparency) {
		
		location.left = canvas.getWidth() *  x / DEFAULT_WIDTH;
		location.top = canvas.getHeight() * y / DEFAULT_HEIGHT;
		location.right = ((spriteWidth + x) * canvas.getWidth()) / DEFAULT_WIDTH;
		location.bottom = ((spriteHeight + y) * canvas.getHeight()) / DEFAULT_HEIGHT;
		
		
		int iRow = imageIndex / columns;
		int iCol = imageIndex - (columns * iRow);			
		Rect src = new Rect(iCol * spriteWidth, 
				iRow * spriteHeight, 
				iCol * spriteWidth + spriteWidth,
				iRow * spriteHeight + spriteHeight);
		
		canvas.drawBitmap(sprite, src, location, paint); 
		setFrame(imageIndex);
	}
		

	/**
	 * Only the size is multiplied by scale; the top-left corner stays at the stored position, so
	 * the sprite grows right and down. With scale 2, a 24-wide frame at x = 100 on a 480-wide
	 * canvas gets right = (100 + 48) * 480 / 480 = 148. The float product is cast to int before
	 * the division by DEFAULT_WIDTH.
	 */
	public void ScalePaint(Canvas canvas, float scale, boolean indiglo) {
		Paint paint = null;

		if (indiglo) {
			paint = new Paint(Color.rgb(138, 43, 226));
			ColorFilter f = new LightingColorFilter(Color.rgb(138, 43, 226), 1);
		    paint.setColorFilter(f);
		}
		
		location.left = locationX * canvas.getWidth() / DEFAULT_WIDTH;
		location.top = locationY * canvas.getHeight() / DEFAULT_HEIGHT;
		location.right = (int) (((locationX + spriteWidth*scale) * canvas.getWidth())) / DEFAULT_WIDTH;
		location.bottom = (int) (((locationY + spriteHeight*scale) * canvas.getHeight())) / DEFAULT_HEIGHT;
		
		
		int iRow = currentIndex / columns;
		int iCol = currentIndex - (columns * iRow);			
		Rect src = new Rect(iCol * spriteWidth, 
				iRow * spriteHeight, 
				iCol * spriteWidth + spriteWidth,
				iRow * spriteHeight + spriteHeight);
		
		canvas.drawBitmap(sprite, src, location, paint); 
	}
}

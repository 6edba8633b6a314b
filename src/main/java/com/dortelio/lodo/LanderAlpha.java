/*
 * Holds static grid tables, player names and emoticon codes, and draws text, message boxes, arrows
 * and status icons onto a Canvas. Callers place everything in a virtual 480 by 800 space: the text
 * methods convert that to device pixels through LodoView.deviceWidth and deviceHeight, while
 * sprites scale themselves in JavaSprite. Text is drawn character by character, and any substring
 * that starts with an entry of smilies is replaced by that emoticon frame. The measuring and
 * editing methods use the same matching, so a smiley counts as one unit. The shared paint field
 * supplies font and colour to all text methods and must be set before any of them runs.
 */
package com.dortelio.lodo;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

class LanderAlpha {
	/* Global Game Settings */
	public static final char[] numbers = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	/* Player Commands */
	public static final int ARROW_UP = 0, ARROW_LEFT = 1, ARROW_RIGHT = 2, ARROW_DOWN = 3;
	/**
	 * Set by showMessage to where its buttons were last drawn, in virtual coordinates, so other
	 * code can test touches against them.
	 */
	public static int yesNoY, yesX, noX;
	public static final int CONFIRM = 1, NONE = 0;
	/**
	 * Values for messageStatus and for the style argument of showMessage; MESSAGEBOX draws a
	 * single button, and any other style draws a yes/no pair.
	 */
	public static final int YES = 2, NO = 1, MESSAGEBOX = 0, OK = 3;
	public static final int CENTER = 1, RIGHT = 2, LEFT = 0;

	public static int[] tutorialOutcomes = new int[] {
		2, 4, 4, 4,
		0, 1, 3, 2,
		5, 3, 1, 1,
		2, 3, 0, 4,
		4, 4, 4, 2,
		2, 1, 1, 0,
		3, 4, 5, 1,
		0, 0, 0, 4,
		3, 2, 0, 1,
		5, 0, 3, 0,
		4, 2, 4, 1,
		2, 3, 5, 4,
		3, 3, 1, 1,
		3, 1, 4, 3,
		1, 2, 2, 2,
		2, 4, 0, 3,
		0, 3, 4, 0,
		2, 4, 4, 4,
		3, 5, 2, 3,
		1, 3, 1, 1
	};
	
	/**
	 * Flattened x,y pairs on a grid from 0 to 14: 52 cells, each next to the one before, with the
	 * last (14, 6) next to the first (13, 6), so the list closes into a loop.
	 */
	public static int[] path = new int[] {
		13, 6, 
		12, 6, 
		11, 6, 
		10, 6, 
		9, 6, 
		8, 5, 
		8, 4, 
		8, 3, 
		8, 2, 
		8, 1,
		8, 0, 
		7, 0, 
		6, 0, 
		6, 1, 
		6, 2, 
		6, 3, 
		6, 4, 
		6, 5, 
		5, 6,
		4, 6,
		3, 6,
		2, 6,
		1, 6,
		0, 6,
		0, 7,
		0, 8,
		1, 8,
		2, 8,
		3, 8,
		4, 8,
		5, 8,
		6, 9,
		6, 10,
		6, 11, 
		6, 12, 
		6, 13, 
		6, 14, 
		7, 14, 
		8, 14,
		8, 13, 
		8, 12, 
		8, 11, 
		8, 10,
		8, 9,
		9, 8,
		10, 8,
		11, 8,
		12, 8,
		13, 8,
		14, 8,
		14, 7,
		14, 6
	};

	/**
	 * Sixteen flattened x,y pairs on the same grid, laid out as four 2 by 2 groups, one in each
	 * corner region.
	 */
	public static int[] sleeping = new int[] {
		10, 1, 
		10, 4, 
		13, 1, 
		13, 4, 
		1, 1, 
		1, 4, 
		4, 1, 
		4, 4, 
		1, 10, 
		1, 13, 
		4, 10, 
		4, 13, 
		10, 10, 
		10, 13,	
		13, 10, 
		13, 13
	};
	
	/**
	 * Twenty-four flattened x,y pairs, read two numbers at a time like path.
	 */
	public static int[] homezone = new int[] {
		13, 7, 12, 7, 11, 7, 10, 7, 9, 7, 8, 7, 7, 1, 7, 2, 7, 3, 7, 4, 7, 5, 7, 6,
		1, 7, 2, 7, 3, 7, 4, 7, 5, 7, 6, 7, 7, 13, 7, 12, 7, 11, 7, 10, 7, 9, 7, 8,
	};

	/* Number Indicies */
	public static int RED = 0, GREEN = 1, BLUE = 2, YELLOW = 3, WHITE = 4, 
			RED_SEED = 5, GREEN_SEED = 6, BLUE_SEED = 7, YELLOW_SEED = 8,
			SLEEPING = -1, RUNNING = 0, COMPLETED = 1000;
	/* Player Names */
	public static String[] players = new String[] {"Arlo:)", 
			";)Nemo", 										"Bram:DVelo", 
			">:OTurbo gear>:O", 							"Lady</3of Q",
			":*pemba:*rix:*",								"BeatDelta:>=D",
			"Kobi Renn(y)",									"mystic:*snowfox:<3",
			";;)Mira:*K;;)",								"call4sunnyday",
			"Dario VennB-)",								":*<3sweetnquiet4u<3:*",
			"O:)sugarO:)",									"(*)D(*)quickfox",
			"<=-PTavi Orlen:(",								"Luken Marro*..*",
			"<3<3Parlour;;)O:)",							"IAmJava>=)"};
	
	/**
	 * Each entry's index is its frame in the emoticon sheet, so the order must match the image.
	 * Matching scans from the last entry, so "<3<3" is taken before its prefix "<3".
	 */
	public static final String[] smilies = new String[]{":)", ";)", ":(", ">:O", ":D", ":'(", ":O", ":p",
			"B-)", ":x", ":s", ":$", ":*", ":/", "<3", "(y)", "(n)", ":&", ":>", "=D", "<3<3", ";;)", "=))", "/:)",
			"#:-s", ":|", "({})", ">:/", "</3", "O:)", "nerd", "(=|", "=-?", "8-|", "<=-P", ">=)", "=)]",
			"=-c", "X_X", "(*)", "\\=D/", "*..*"};
	

	/**
	 * Loads the arrow, emoticon and button sheets; any size mismatch with the images makes
	 * JavaSprite throw, and that exception passes to the caller.
	 */
	public LanderAlpha(Resources res) throws Exception {	
		arrows = new JavaSprite(res, R.drawable.arrows, 24, 30);
		emoticons = new JavaSprite(res, R.drawable.smiley, 32, 32);
		showButtons = new JavaSprite(res, R.drawable.showbuttons, 200, 70);
	}
	public Typeface type;
	public Paint paint;
	protected JavaSprite statusicon;
	public JavaSprite arrows;
	public JavaSprite emoticons;
	public JavaSprite showButtons;

	
	/* Message box status */
	public int messageStatus;
	
	/**
	 * Lays the box out top-down: the title bar at y 0, the upper-cased title centred on it, the
	 * message wrapped from y 40 across 470 units, then buttons 5 units below the text. dx and dy
	 * centre each label inside its button. For a 200-wide button, the single button sits at (480 -
	 * 200) / 2 = 140, and the yes/no pair sits at 20 and 480 - 220 = 260. The button frame
	 * switches to its pressed form when messageStatus matches that button.
	 */
	public void showMessage(Canvas canvas, String text, String message, int style) 
	{
		int y = 0;
		LodoView.titleBar.setRefPixelPosition(0, y);
		LodoView.titleBar.paint(canvas);
		displayString(canvas, text.toUpperCase(), y, false);
		y = y + 40;
		y = DrawString(canvas, message, 5, y, 470, false) + 5;
		yesNoY = y;
		int dx = (showButtons.getWidth() - LodoView.textForButtons.getWidth()) /2;
		int dy = (showButtons.getHeight() - LodoView.textForButtons.getHeight()) /2;
		if (style == MESSAGEBOX) {
			showButtons.setFrame(2);
			if (messageStatus== OK)
				showButtons.setFrame(5);
			yesX = (480 - showButtons.getWidth()) / 2;
			showButtons.setRefPixelPosition(yesX, y);
			showButtons.paint(canvas);
			LodoView.textForButtons.setFrame(18);
			LodoView.textForButtons.setRefPixelPosition(yesX + dx, y + dy);
			LodoView.textForButtons.paint(canvas);			
		} else {
			yesX = 20;
			showButtons.setFrame(1);
			if (messageStatus == YES)
				showButtons.setFrame(4);
			showButtons.setRefPixelPosition(yesX, y);
			showButtons.paint(canvas);
			LodoView.textForButtons.setFrame(16);
			LodoView.textForButtons.setRefPixelPosition(yesX + dx, y + dy);
			LodoView.textForButtons.paint(canvas);
			noX = 480 - (showButtons.getWidth() + 20);
			showButtons.setFrame(0);
			if (messageStatus == NO)
				showButtons.setFrame(3);
			showButtons.setRefPixelPosition(noX, y);
			showButtons.paint(canvas);
			LodoView.textForButtons.setFrame(17);
			LodoView.textForButtons.setRefPixelPosition(noX + dx, y + dy);
			LodoView.textForButtons.paint(canvas);
		}
	}
	
	public int displayString(Canvas canvas, String text, int y, boolean indiglo) {
		return displayString(canvas, text, y, indiglo, Color.WHITE);
	}
	/**
	 * Measures the text in device pixels and converts it to virtual units before centring: with
	 * deviceWidth 720 and a 300-pixel text, dx = 200, so x = (480 - 200) / 2 = 140.
	 */
	public int displayString(Canvas canvas, String text, int y, boolean indiglo, int color) {
		int x = 480;
		int dx = (int) (paint.measureText(text) * x) / LodoView.deviceWidth;
		x = (x - dx) / 2;	
		return displayString(canvas, text, x, y, color, indiglo);
	}

	public void drawArrow(Canvas canvas, int frameIndex, int x, int y, boolean indiglo) {
		arrows.setRefPixelPosition(x, y);
		arrows.setFrame(frameIndex);	
		arrows.paint(canvas, indiglo);
	}
	
	
	/**
	 * frameIndex is 1-based here; frame 1 draws sheet frame 0.
	 */
	public void drawStatus(Canvas canvas, int frameIndex, int x, int y) {
		statusicon.setRefPixelPosition(x, y);
		statusicon.setFrame(frameIndex- 1);
		statusicon.paint(canvas);
	}
	
	/**
	 * Returns the number of characters of the matched smiley, so the caller can skip them, or 0
	 * when text starts with none. Only a match is drawn, 2 units lower than the text row.
	 */
	public int isDrawSmiley(Canvas canvas, String text, int x, int y, boolean indiglo) {
		int stringLen = 0;
		
		for (int i = smilies.length - 1; i >= 0; i--) {
			if (text.startsWith(smilies[i])) {				
				stringLen = smilies[i].length();
				emoticons.setRefPixelPosition(x, y+2);
				emoticons.setFrame(i);
				if (indiglo) {
					emoticons.paint(canvas, true);					
				} else {
					emoticons.paint(canvas, false);
				}
				break;
			}
		}
		

		return stringLen;
	}
	
	public int isSmiley(String text) {
		int stringLen = 0;
		
		for (int i = smilies.length - 1; i >= 0; i--) {
			if (text.startsWith(smilies[i])) {				
				stringLen = smilies[i].length();
				break;
			}
		}

		return stringLen;
	}

	/**
	 * No entry of smilies is longer than four characters, so the search starts four from the end
	 * and looks for a match that reaches the last character exactly. For "hi<3", "<3" matches at
	 * index 2 and 2 + 2 == 4, so two characters go, leaving "hi". With no match, one character
	 * goes, and an empty string comes back unchanged.
	 */
	public String backspace(String str) {
		int count = str.length() - 4;
		int l = 1;
		if (count < 0)
			count = 0;
		// only a smiley that ends the text is removed as a whole
		do {
			l = isSmiley(str.substring(count));
			if (l > 0 && count + l == str.length()) break;
			count++;
		} while(count <= str.length() - 1);
		if (l == 0) l = 1;

		if (str.length() > 0) {
			str = str.substring(0, str.length() - l);
		}
		
		return str;
	}
	
	/**
	 * Counts a smiley as one symbol: "a:)b" has length 3.
	 */
	public int length(String str) {
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			int sx = isSmiley(str.substring(i));
			if (sx > 0) {
				i = i + sx - 1;
			}
			len++;
		}
		return len;
		
	}
	public int textWidth(String str) {
		return textWidth(paint, str);
	}
	
	/**
	 * Unlike Length, a smiley counts here as 24 virtual units converted to device pixels, not as
	 * the emoticon frame's width.
	 */
	public int textWidth(Paint paint, String str) {
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			int sx = isSmiley(str.substring(i));
			if (sx > 0) {
				i = i + sx - 1;
				len += LodoView.deviceWidth * 24 / 480;
			} else
				len = (int) (len + paint.measureText("" + str.charAt(i)));
		}
		return len;
	}
	public int displayString(Canvas canvas, String text, int x, int y, boolean indiglo) {
		return displayString(canvas, text, x, y, Color.WHITE, indiglo);
	}
	/**
	 * Tracks two cursors: x in virtual units, which the emoticon sprite uses, and dx in device
	 * pixels, which drawText uses. Both advance for every symbol, so emoticons and letters stay
	 * aligned. With deviceWidth 720, x = 10 starts dx at 15. The baseline is the scaled y plus the
	 * text size, so y marks the top of the line. The colour set here stays on the shared paint
	 * after the call. The result is the device x after the text plus a 24-unit trailing gap.
	 */
	public  int displayString(Canvas canvas, String text, int x, int y, int color, boolean indiglo)
	{
		int trailingWidth = (LodoView.deviceWidth * 24 / 480);

		int dx = LodoView.deviceWidth * x / 480;
		if (indiglo) {
			paint.setColor(Color.rgb(138, 43, 226));
		} else {
			paint.setColor(color);
		}	
		for (int i = 0; i < text.length(); i++) {
			String  str = text.substring(i);
			
			int sx = isDrawSmiley(canvas, str, x, y, indiglo);
			if (sx > 0) {
				i = i + sx - 1;
				dx = dx + (emoticons.getWidth() * LodoView.deviceWidth / 480);		
				x += emoticons.getWidth();
			} else {		
				char ch = text.charAt(i);			
				canvas.drawText(""+ch, dx, (LodoView.deviceHeight * y) / 800 + paint.getTextSize(), paint);
				dx = dx + (int) paint.measureText(""+ch);
				x += (int)(paint.measureText(""+ch)*480f)/LodoView.deviceWidth;
			}
		}
		
		return dx+trailingWidth;
	}

	public int DrawString(Canvas canvas, String text, int x, int y, int lineWidth, boolean indiglo) {
		return DrawString(canvas, paint, text, x, y, lineWidth, indiglo);
	}
	/**
	 * Wraps greedily: words are added while the device-pixel width, measured by Length including
	 * the joining space, fits in lineWidth converted to device pixels. Splitting is on single
	 * spaces, so repeated spaces give empty words, and empty text gives one empty line. Each
	 * line's height is converted back to virtual units by deviceWidth. The return value is the
	 * virtual y below the last line, which showMessage uses to place its buttons.
	 */
	public int DrawString(Canvas canvas, Paint paint, String text, int x, int y, int lineWidth, boolean indiglo) {
		
		int width = (LodoView.deviceWidth * lineWidth / 480);
				
		ArrayList<String> textLines = new ArrayList<String>();
		
	    String[] s = text.split(" ");

	    int index = 0;
	    while(index < s.length) {
	    	int lineLength = 0;
	    	
	    	String line = "";
	    	while((lineLength < width) && (index <= s.length -1)) {
	    		String word= s[index];	   	    
		    	if (line.length() > 0) {
		    		word =  " " + word;	    	
		    	}
		    	int addwidth = Length(paint, word);
		    	// a word wider than the line still gets a line of its own
		    	if ((lineLength + addwidth) > width && line.length() > 0) {
		    		break;
		    	}
		    	if (line.length() > 0) {
		    		line += " ";
		    	}
		    	line += s[index];
		    	lineLength += addwidth;
		    	index++;
	    	}
    		textLines.add(line);

	    }
	    
	    for (int i = 0; i < textLines.size(); i++) {
	    	// The centring offset is computed in device pixels, with smileys as emoticon widths as
	    	// in the wrapping, and then converted back to virtual units for displayString.
	    	int offset = (width - Length(paint, textLines.get(i))) /2;
	    	int dx = x + offset * 480 / LodoView.deviceWidth;
			displayString(canvas, textLines.get(i), dx, y, indiglo);					
			y += (paint.getTextSize() + paint.descent())*480f/LodoView.deviceWidth;	    	
	    }
		
	    return y;
	}
	
	int Length(String word) {
		return Length(paint, word);
	}
	/**
	 * Device-pixel width of word, with each smiley counted as the emoticon frame width scaled to
	 * the device (32 units become 48 pixels at deviceWidth 720).
	 */
	int Length(Paint paint, String word) {
		int l = 0;
		int emoticonWidth = (emoticons.getWidth() * LodoView.deviceWidth / 480);		

		for (int i = 0; i < word.length(); i++) {
			String str = word.substring(i);
			int sx = isSmiley(str);
			if (sx > 0) {
				i = i + sx - 1;
				l = l + emoticonWidth;
			} else {
				char ch = word.charAt(i);
				l = l + (int) paint.measureText(""+ch);
			}
		}
		return l;
		
	}
}

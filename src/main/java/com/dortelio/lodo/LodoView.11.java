package com.dortelio.lodo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LodoView extends SurfaceView implements SurfaceHolder.Callback {
public static JavaSprite buttons;

	public static JavaSprite textForButtons;

	public static JavaSprite playerPhoto;

	//upper keyboard set
	private static char[] keys1 = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
	private static char[] keys2 = {'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', '*', '#', '?', '!', ':', ';', '+', '(', ')'};
	private static char[] keys3 = {'z', 'x', 'c', 'v', 'b', 'n', 'm', '%', '&', '>', '<', '\'', '/', '"'};
	private static char[] keys4 = {'.', ',', '@', '-', '_'};
	
	JavaSprite buttons1;
	JavaSprite buttons2;
	JavaSprite buttons3;
	JavaSprite challengers;
	private int currentStage;
	boolean highlight;
	String highscoreName;
	boolean isBack;
	boolean isLowerCase;
	boolean isSmile;
	boolean isTwoPlayers;
	private int[] journey;
	private int journeyY;
	boolean keySwitched;
	LanderAlpha landerAlpha;
	private int[] menusX;
	private int playerTile;
	boolean reverseMenu;
	char selectedChar;
	private int selectedMenu;
	boolean showConfirm;
	boolean showMessage;
	boolean showOther;
	JavaSprite tiles;
	private int v1;
	JavaSprite versusTile;
	private int wotcardX;
	
	public class LodoThread extends Thread {

		/**
		 * Draws the photo and a column of opponents from journey, last stage at the top, scrolled
		 * by journeyY.
		 */
		private void drawJourney(Canvas c) {
			try {
				int y = 680-challengers.getHeight();
				// Two players: the photo and opponent column are centred as a pair with a 20 px
				// gap. Four players start at the left so three opponents fit across.
				int x = (480 - (challengers.getWidth() * 2 + 20))/2;
				if(!isTwoPlayers)
					x = 10;
				// Offsets labels from currentStage up: two players keep i+1, four players show i-1
				// (i=5 gives "Stage 4").
				int tick = -1;
				
				playerPhoto.setRefPixelPosition(x, y);
				playerPhoto.paint(c);
				x = x + challengers.getWidth() + 20;
				
				if(!isTwoPlayers)
					tick = 1;
				for(int i = journey.length-1; i >= 0; --i) {
					int relY = ((i*2)+1)*challengers.getHeight();
					if(i < currentStage && !isTwoPlayers) {
						// Four players: rows before currentStage move up four sprite heights,
						// (2i+5) instead of (2i+1), to make room for the three-opponent row.
						relY = ((i+2)*2+1)*challengers.getHeight();
					}
					int comeY = y-(relY-journeyY);
					
					if(comeY < 0-challengers.getHeight())
						continue;
					// As i falls, comeY rises, so once a row is below 850 every later row is too.
					if(comeY>850)
						break;
					
					versusTile.setRefPixelPosition(x-15, comeY-60);
					versusTile.paint(c);

					challengers.setFrame(journey[i]);
					challengers.setRefPixelPosition(x, comeY);
					challengers.paint(c);
					
					if(i < currentStage)
						landerAlpha.displayString(c, "Stage "+(i+1), x, comeY-35, false);
					else
						landerAlpha.displayString(c, "Stage "+(i-tick), x, comeY-35, false);

					if(i == currentStage && !isTwoPlayers) {
						//four players: the two following opponents are drawn beside this one

						int w = 480 - ((x+10+challengers.getWidth()));
						int offset = w/2;
						x += offset;
						challengers.setFrame(journey[i-1]);
						challengers.setRefPixelPosition(x, comeY);
						challengers.paint(c);
						x += offset;
						challengers.setFrame(journey[i-2]);
						challengers.setRefPixelPosition(x, comeY);						
						challengers.paint(c);
						
						x-=offset;
						x-=offset;
						// Skips the two entries just drawn beside this row; with the loop's --i
						// the next row is i-3. If currentStage is below 2, journey[i-1] or
						// journey[i-2] throws and the catch ends the rest of the drawing.
						i-=2;
						
					}
				}				
			} catch (Exception e) {
			}
			
		}
		
	
		
		void DrawPlayerProfile(Canvas c) {
			DrawTitle(c, "PROFILE", 0);
			
			int sw = (800 - (new Integer(buttons.getWidth()+310).intValue())) /2;
			int x = sw;

			int y = 50;
			playerPhoto.setRefPixelPosition(wotcardX + 136, y);
			playerPhoto.paint(c, showConfirm|showMessage|showOther);
			
			y+=140;
			DrawTitle(c, "NAME", y);
			
			y+=40;
			landerAlpha.displayString(c, highscoreName, y, showConfirm|showMessage|showOther);

			y+=50;
			
			DrawTitle(c, "NUMBER OF PLAYERS", y);
			y+=40;
			String str = "Two";
			if(!isTwoPlayers)
				str = "Four";
			landerAlpha.displayString(c, str, y, showConfirm|showMessage|showOther);
			
			y+=50;
			DrawTitle(c, "TILE(s)", y, showConfirm|showMessage|showOther);
			
			y+=50;
			
			// Tiles sit two widths apart, so n tiles span 2n-1 widths: three tiles span 5, four
			// span 7.
			sw = (480 - tiles.getWidth() * 5)/2;
			
			if(isTwoPlayers)
				sw = (480 - tiles.getWidth() * 7)/2;
			
			x = sw;
			int marginX = tiles.getWidth();
			if(isTwoPlayers)
				marginX+=tiles.getWidth();
			
			int strengthCol;
			Paint painty;
			if (showMessage|showConfirm|showOther) {
				painty = new Paint();
				painty.setColor(Color.WHITE);
			} else {
				// Color.rgb does not clamp, so each channel stays within 0–255 only while v1 ≤ 63.
				int greyness = v1 * 4;
				painty = new Paint(
						Color.rgb(greyness, greyness, greyness));
				
				strengthCol = Color.rgb(v1 * 4, v1 * 4,
						v1 * 4);

				// Tints the frame colour by the grey so it pulses with v1; while an overlay flag
				// is set it is plain white.
				ColorFilter cf = new LightingColorFilter(strengthCol, 1);
				
				painty.setColorFilter(cf);
			}
			int borderW = tiles.getWidth()*3+10;
			int borderH = tiles.getWidth()+10;
			Rect rectRrectangle = new Rect();
			// The frame uses a fixed y of 415, not the running y, and starts marginX past the
			// first tile.
			rectRrectangle.set(x + marginX - 5, 410 + 5, x
							+ marginX - 5 + borderW, 410 + 5 + borderH);
			drawRect(c, rectRrectangle, painty);
			
			if(v1>20)
				landerAlpha.drawArrow(c, 1, (x-30), y, showConfirm|showMessage|showOther);
			
			// Frames count down from playerTile+1 with wrap, e.g. playerTile 2 gives 3, 2, 1, 0.
			// Four players stop after three.
			int realTile = (playerTile+1)%4;
			
			for(int i =0; i < 4; ++i) {
				if(!isTwoPlayers && i == 3)
					continue;
				
				tiles.setFrame(realTile);
				tiles.setRefPixelPosition(x, y);
				tiles.paint(c, showConfirm|showMessage|showOther);
				x+=tiles.getWidth()*2;
				
				--realTile;
				if(realTile==-1)
					realTile = 3;
				
			}
			
			// x is one spacing past the last tile; stepping back one width puts the arrow at that
			// tile's right edge.
			x-=tiles.getWidth();
			
			if(v1>20)
				landerAlpha.drawArrow(c, 2, (x+10), y, showConfirm|showMessage|showOther);
			
			y+=60;
			
			sw = (buttons.getWidth()-textForButtons.getWidth())/2;
			int sh = (buttons.getHeight()-textForButtons.getHeight())/2;
			
			for(int i=0; i<=3 ; ++i) {
				x = menusX[i];
				
				buttons.setFrame(i);
				// Frames 0–3 are plain buttons and 4–7 their highlighted forms; labels use frames
				// 19–22. menusX needs four entries.
				if(selectedMenu==i && (highlight || reverseMenu) && !isBack)
					buttons.setFrame(i+4);
				buttons.setRefPixelPosition(x, i*80+480);
				buttons.paint(c, showConfirm|showMessage|showOther);
				
				textForButtons.setFrame(i+19);
				textForButtons.setRefPixelPosition(x+sw, i*80+480+sh);
				textForButtons.paint(c, showConfirm|showMessage|showOther);
			}
			
			drawSoundAndHelp(c);
		}
		
		
		void DrawKeyboard(Canvas c, int relY) {
			int span = buttons3.getWidth();
			// Each row shows half its array and keySwitched picks the second half: 10, 9 and 7
			// keys. An odd length would leave the last char unshown.
			int sw = (480 - span * (keys1.length/2))/2;
			
			int y = relY;
			
			// Centres a 24×30 glyph cell on the key.
			int extraX = (buttons3.getWidth()-24)/2;
			int extraY = (buttons3.getHeight()-30)/2;
			
			int offset = 0;
			
			if(keySwitched)
				offset = keys1.length/2;
			
			for(int i=0; i<keys1.length/2; ++i) {
				
				String alpha = ""+keys1[i+offset];
				buttons3.setFrame(0);
				if(selectedChar==keys1[i+offset] && !isSmile) {
					buttons3.setFrame(1);
				}
				if(!isLowerCase)
					alpha = alpha.toUpperCase();
				
				buttons3.setRefPixelPosition(sw+buttons3.getWidth()*i, y);
				buttons3.paint(c, showConfirm|showMessage|showOther);
				landerAlpha.displayString(c, alpha, sw + buttons3.getWidth() *i + extraX, y+extraY, showConfirm|showMessage|showOther);
				
			}
			
			sw = (480 - span * (keys2.length/2))/2;
			
			y+=buttons3.getHeight();
			
			offset = 0;
			
			if(keySwitched)
				offset = keys2.length/2;
			
			for(int i=0; i<keys2.length/2; ++i) {
				
				String alpha = ""+keys2[i+offset];
				buttons3.setFrame(0);
				if(selectedChar==keys2[i+offset] && !isSmile)
					buttons3.setFrame(1);
				
				if(!isLowerCase)
					alpha = alpha.toUpperCase();
				
				buttons3.setRefPixelPosition(sw+buttons3.getWidth()*i, y);
				buttons3.paint(c, showConfirm|showMessage|showOther);
				landerAlpha.displayString(c, alpha, sw + buttons3.getWidth() *i + extraX, y+extraY, showConfirm|showMessage|showOther);
				
			}
			
			sw = (480 - span * (keys3.length/2))/2;
			
			y+=buttons3.getHeight();
			
			offset = 0;
			if(keySwitched)
				offset = keys3.length/2;
			
			for(int i=0; i<keys3.length/2; ++i) {
				
				String alpha = ""+keys3[i+offset];
				buttons3.setFrame(0);
				if(selectedChar==keys3[i+offset] && !isSmile)
					buttons3.setFrame(1);

				if(!isLowerCase)
					alpha = alpha.toUpperCase();
				
				buttons3.setRefPixelPosition(sw+buttons3.getWidth()*i, y);
				buttons3.paint(c, showConfirm|showMessage|showOther);
				landerAlpha.displayString(c, alpha, sw + buttons3.getWidth() *i + extraX, y+extraY, showConfirm|showMessage|showOther);
				
			}
			
			buttons2.setFrame(0);
			// '\r' and '\b' select the arrow keys at the ends of the third row, '\t' the smile key
			// and '\n' the toggle. isSmile suppresses every highlight.
			if(selectedChar=='\r' && !isSmile)
				buttons2.setFrame(1);
			buttons2.setRefPixelPosition(0, y);
			buttons2.paint(c, showConfirm|showMessage|showOther);
			landerAlpha.drawArrow(c, 0, 26, y+extraY, showConfirm|showMessage|showOther);
			
			buttons2.setFrame(0);
			if(selectedChar=='\b' && !isSmile)
				buttons2.setFrame(1);
			buttons2.setRefPixelPosition(480-buttons2.getWidth(), y);
			buttons2.paint(c, showConfirm|showMessage|showOther);
			landerAlpha.drawArrow(c, 1, 480-buttons2.getWidth()+26, y+extraY, showConfirm|showMessage|showOther);
			
			// Bottom row: smile, toggle, space bar, then all of keys4, which keySwitched does not
			// split.
			sw = 0;
			int x = sw;
			y+=buttons3.getHeight();
			
			buttons3.setFrame(0);
			if(selectedChar=='\t' && !isSmile)
				buttons3.setFrame(1);
			buttons3.setRefPixelPosition(x, y);
			buttons3.paint(c, showConfirm|showMessage|showOther);
			landerAlpha.displayString(c, ":)", x + 8, y+extraY, showConfirm|showMessage|showOther);
			
			x+= buttons3.getWidth();
			buttons3.setFrame(0);
			if(selectedChar=='\n' && !isSmile)
				buttons3.setFrame(1);
			buttons3.setRefPixelPosition(x, y);
			buttons3.paint(c, showConfirm|showMessage|showOther);
			String str = "12";
			// The label names the other set: "12" while letters show.
			if(keySwitched)
				str = "AB";
			landerAlpha.displayString(c, str, x + 4, y+extraY, showConfirm|showMessage|showOther);
			
			x+=buttons3.getWidth();
			
			buttons1.setFrame(0);
			if(selectedChar==' ' && !isSmile)
				buttons1.setFrame(1);
			
			buttons1.setRefPixelPosition(x, y);
			buttons1.paint(c, showConfirm|showMessage|showOther);
			
			x+=buttons1.getWidth();
			
			for(int i=0; i<keys4.length; ++i) {
				
				String alpha = ""+keys4[i];
				buttons3.setFrame(0);
				if(selectedChar==keys4[i] && !isSmile)
					buttons3.setFrame(1);
				
				if(!isLowerCase)
					alpha = alpha.toUpperCase();
				
				buttons3.setRefPixelPosition(x+buttons3.getWidth()*i, y);
				buttons3.paint(c, showConfirm|showMessage|showOther);
				landerAlpha.displayString(c, alpha, x + buttons3.getWidth() *i + extraX, y+extraY, showConfirm|showMessage|showOther);
				
			}
		}
	}
}

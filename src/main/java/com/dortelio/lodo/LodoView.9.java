package com.dortelio.lodo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.Random;

public class LodoView extends SurfaceView implements SurfaceHolder.Callback {
	public class LodoThread extends Thread{
	
		void DrawCredits(Canvas canvas){
			int x, y = 10;
			DrawTitle(canvas, "Programmer", y);
			landerAlpha.displayString(canvas, "ada smith", 50, false);

			y += 90;

			DrawTitle(canvas, "Graphics", y);
			landerAlpha.displayString(canvas, "ben jones", 140, false);

			y += 90;

			DrawTitle(canvas, "Sound", y);
			landerAlpha.displayString(canvas, "cara brown", 230, false);
			
			y += 90;
			
			DrawTitle(canvas, "Special Thanks To", y);
			x = (480-playerPhoto.getWidth()) / 2;
			playerPhoto.setRefPixelPosition(x, 330);
			playerPhoto.paint(canvas, false);
			
			y += 185;
			landerAlpha.DrawString(canvas, highscoreName+", thank you for downloading", 5, y, 470, false);
			
			y += 130;
			// Any array longer than four is dropped and redrawn, so the loop below always paints
			// exactly four challengers.
			if( boardSeeds != null && boardSeeds.length > 4 )
				boardSeeds = null;
			
			// Pick four distinct random challengers to show
			if( boardSeeds == null || v1 >= 79 ){
				// The four challengers are also redrawn each time v1 reaches 79 or more.
				boardSeeds = new int [4];
				ArrayList<Integer> nos = new ArrayList<Integer>();
				
				Random generator = new Random();
				for( int i = 0; i < boardSeeds.length; i++ ){
					int no;
					do {	
						// nextInt(100) is never negative, so this index is always in range for
						// players. players must hold at least four entries, or the loop below can
						// never find a fourth distinct number and never ends.
						no = Math.abs(generator.nextInt(100) % LanderAlpha.players.length);
					} while( nos.contains(no) );
					boardSeeds[i] = no;
					nos.add(no);
				}
			}
			for( int i = 0; i < boardSeeds.length; i++ ){
				challengers.setFrame(boardSeeds[i]);
				// There are four slots, 120 apart, at x 0, 120, 240 and 360 across the 480-wide
				// layout.
				challengers.setRefPixelPosition(120*i, y);
				challengers.paint(canvas, false);
			}
			
			// y is reset to an absolute position below the challenger row.
			y = 595+challengers.getHeight();
			landerAlpha.displayString(canvas, "Version 1.0.0.0", y, false);
			y += 30;
			landerAlpha.displayString(canvas, "support@mail.example", y, false);
		}
		
		void DrawChooseTalis(Canvas canvas){
			int x = (480-talislogo.getWidth()) / 2;
			int y = 5;
			talislogo.setFrame(0);
			talislogo.setRefPixelPosition(x, y);
			talislogo.paint(canvas, showMessage | showConfirm);
			y += talislogo.getHeight() + 20;
			
			int i;
			String talises[] = new String[4];
			talises[0] = "04";
			talises[1] = "08";
			talises[2] = "10";
			talises[3] = "12";
			
			for( i = 0; i < talises.length; i++ ){
				talisman.setFrame(i);
				talisman.setRefPixelPosition(x, y);
				talisman.paint(canvas, showMessage | showConfirm);
				DrawLodoNumber(canvas, " x "+talises[i]+"c",  x+talisman.getWidth()+20, y+39, showMessage | showConfirm);
				y += talisman.getHeight() + 10;
			}
			y += 10;
			
			String s =" x ";
			// The count is padded to three digits, so 7 becomes " x 007c". Counts of 1000 or more
			// get no padding.
			if( boardCowries[playerTile] < 10 )
				s += "00";
			else if( boardCowries[playerTile] < 100 )
				s += "0";
			s += Integer.toString(boardCowries[playerTile])+"c";
			// " x 007c" is 7 chars*30+100 = 310 px, so px = (480-310)/2 = 85.
			int px = (480-(s.length()*30+100))/2;
			
			playerPhoto.setRefPixelPosition(px, y);
			playerPhoto.ScalePaint(canvas, 0.5f, showMessage | showConfirm);
			DrawLodoNumber(canvas, s, px+100, y, showMessage | showConfirm);

			y += 100;
			talislogo.setFrame(1);
			talislogo.setRefPixelPosition(x, y);
			talislogo.paint(canvas, showMessage | showConfirm);
		}
		
		private void drawAddedcowries(Canvas canvas){
			int x;
			String s;
			
			s =" x ";
			// This shows the total before the gain, then the gain. For example, 8 now with 3 added
			// gives " x 005c+3c".
			if( boardCowries[cowriesTurn]-cowriesAmount < 10 )
				s += "00";
			else if( boardCowries[cowriesTurn]-cowriesAmount < 100 )
				s += "0";
			s += Integer.toString(boardCowries[cowriesTurn]-cowriesAmount)+"c+" + cowriesAmount+"c";
			// Each character takes 30 px, plus 64 for the half-size photo. " x 005c+3c" is 10
			// characters, so 364 px wide and x=(480-364)/2=58.
			x = (480-(s.length()*30+64))/2;
			
			if( playerTile == cowriesTurn ){
				playerPhoto.setRefPixelPosition(x, cowriesY);
				playerPhoto.ScalePaint(canvas, 0.5f, false);
			}
			else {
				// In four-player mode the opponents take journey entries currentStage-2 and
				// currentStage-1, so currentStage must be at least 2 there.
				if( isTwoPlayers )
					challengers.setFrame(journey[currentStage]);
				else if( cowriesTurn == ((playerTile+3)%4) )
						challengers.setFrame(journey[currentStage-2]);
				else if( cowriesTurn == ((playerTile+2)%4) )
						challengers.setFrame(journey[currentStage-1]);
				else
					challengers.setFrame(journey[currentStage]);
				challengers.setRefPixelPosition(x, cowriesY);
				challengers.ScalePaint(canvas, 0.5f, false);
			}
			DrawLodoNumber(canvas, s, x+64, cowriesY, false);
		}
		
		private void DrawSettings(Canvas canvas){
			int x, y;
			DrawTitle(canvas, "SETTINGS", 10);			
			x = 50;
			y = 70;
			
			extraicons.setFrame(4);
			if( vibration )
				extraicons.setFrame(5);
			extraicons.setRefPixelPosition(x, y);
			extraicons.paint(canvas, showMessage | showConfirm);
			landerAlpha.displayString(canvas, "VIBRATION", 120, 87, showMessage | showConfirm);
			
			y += 100;
			landerAlpha.DrawString(canvas, "Give player a '6' die roll if all player seeds are still at launch base  and no player seed is in transit after...", 5, y, 470, showMessage);
			
			y += 170;
			int values[] = new int[4];
			values[0] = 5;
			values[1] = 7;
			values[2] = 10;
			values[3] = 15;
			String tt;
			for( int i = 0; i < values.length; i++ ){
				tt = "";
				extraicons.setFrame(4);
				// Frame 5 marks the currently selected sixHelp value, and frame 4 marks the
				// others.
				if( sixHelp == values[i] )
					extraicons.setFrame(5);
				
				extraicons.setRefPixelPosition(x, y);
				extraicons.paint(canvas, showMessage | showConfirm);
				// Turn counts are padded to two digits, for example "05 Turns".
				if(values[i] < 10 )
					tt += "0";
				tt += values[i] + " Turns";
				landerAlpha.displayString(canvas, tt, 130, y+17, showMessage | showConfirm);
				
				y += 70;
			}
		}
		
		private void drawGameOverWon(Canvas canvas){
			int x, y = 220;
			String s = "Stage  ", tt;
			
			// Two-player shows currentStage+1 and four-player shows currentStage-1. Single digits
			// get one leading zero, so four-player stage 5 reads "Stage  04".
			if( isTwoPlayers && currentStage < 9 ){
				s += "0"+(currentStage+1);
			}
			else if( !isTwoPlayers && currentStage < 10 ){
				s += "0"+(currentStage-1);
			}
			else if( isTwoPlayers ){
				s += (currentStage+1);
			}
			else {
				s += (currentStage-1);
			}
			
			DrawTitle(canvas, s, y, showConfirm | showMessage | showOther);
			
			y += 70;
			s = "Score ";
			
			if( numberOfWins < 10 )
				s += "00";
			else if( numberOfWins < 100 )
				s += "0";
			
			DrawTitle(canvas, s+numberOfWins, 75, showConfirm | showMessage | showOther);			
			y += 70;
			
			tt = " x ";
			if( boardCowries[playerTile] < 10 )
				tt += "00";
			else if( boardCowries[playerTile] < 100 )
				tt += "0";
			tt += Integer.toString(boardCowries[playerTile])+"c";
			// 150 px is kept for the full-size photo before the number.
			x = (480-(tt.length()*30+150))/2;
			playerPhoto.setRefPixelPosition(x, y);
			playerPhoto.paint(canvas, showMessage | showConfirm);
			DrawLodoNumber(canvas, tt, x+150, 399, showMessage | showConfirm);
			
			if( v1 > 20  )
				landerAlpha.displayString(canvas, "Click Screen", 650, showConfirm | showMessage | showOther);
		}
		
		private void drawRoundOver(Canvas canvas){
			int i, y, yCut;
			
			DrawTitle(canvas, "ROUND OVER", 10);
			y = 60;
			// This is the offset that centres a 50-pixel-high number against the photo.
			yCut = (playerPhoto.getHeight()-50)/2;
			
			// gains is indexed by place minus one, giving 9, 6 and 3 for places 1 to 3. Place 4
			// reads the default 0.
			int gains[] = new int[4];
			gains[0] = 9;
			gains[1] = 6;
			gains[2] = 3;

			int wots[] = new int[2];
			// Rows alternate between wotcardX and 80-wotcardX, so successive rows are staggered in
			// mirror image.
			wots[0] = wotcardX;
			wots[1] = wotcardX*-1 + 80;
			
			if( !isTwoPlayers ){
				int vals[] = new int[4];
				// vals[i] becomes the tile that finished in place i+1. This relies on positions
				// holding each of 1 to 4 exactly once. If a place is missing, the later slots stay
				// 0.
				int first = 1;
				for( i = 0; i < vals.length; i++ ){
					for( int k = 0; k < positions.length; k++ ){
						if( positions[k] == first ){
							vals[i] = k;
							first++;
							break;
						}
					}
				}
				
				for( i = 0; i < vals.length; i++ ){
					String s = "+";
					if( gains[positions[vals[i]]-1] < 10 )
						s += "0";
					s += gains[positions[vals[i]]-1];
					
					if( playerTile == vals[i] ){
						playerPhoto.setRefPixelPosition(wots[i%2]+40, i*150+y);
						// The fourth-placed row is painted with the flag set, the same as while a
						// message or confirm is open.
						playerPhoto.paint(canvas, showMessage | showConfirm | positions[vals[i]] == 4);
						
						DrawLodoNumber(canvas, s, playerPhoto.getX()+260, playerPhoto.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
						DrawLodoNumber(canvas, ""+(i+1), playerPhoto.getX()-40, playerPhoto.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
						s = "x";
						if( numberOfWins < 10 )
							s += "00";
						else if( numberOfWins < 100 )
							s += "0";
						s += numberOfWins;
						
						DrawLodoNumber(canvas, s, playerPhoto.getX()+130, playerPhoto.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
					}
					else {
						challengers.setRefPixelPosition(wots[i%2]+40, i*150+y);
						if( vals[i] == ((playerTile+3)%4) )
							challengers.setFrame(journey[currentStage-2]);
						else if( vals[i] == ((playerTile+2)%4) )
							challengers.setFrame(journey[currentStage-1]);
						else
							challengers.setFrame(journey[currentStage]);
						challengers.paint(canvas, showMessage | showConfirm | positions[vals[i]] == 4);
						
						DrawLodoNumber(canvas, s, challengers.getX()+260, challengers.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
						DrawLodoNumber(canvas, ""+(i+1), challengers.getX()-40, challengers.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
					}
				}
			}
			else {
				boolean flip = false;
				challengers.setFrame(journey[currentStage]);
				
				// In two-player mode the opponent sits at (playerTile+2)%4. The first-placed side
				// takes the top row, and the flag is set only for the second-placed side.
				if( positions[playerTile] == 1 )
					flip = true;

				if( flip ){
					playerPhoto.setRefPixelPosition(wots[0]+40, y);
					challengers.setRefPixelPosition(wots[1]+40, 360);
					
					DrawLodoNumber(canvas, ""+1, wots[0], playerPhoto.getY()+yCut, !flip);
					DrawLodoNumber(canvas, ""+2, wots[1], challengers.getY()+yCut, flip);
				}
				else {
					challengers.setRefPixelPosition(wots[0]+40, y);
					playerPhoto.setRefPixelPosition(wots[1]+40, 360);
					
					DrawLodoNumber(canvas, ""+1, wots[0], challengers.getY()+yCut, flip);
					DrawLodoNumber(canvas, ""+2, wots[1], playerPhoto.getY()+yCut, !flip);
				}
							
				String s ="x";
				if( numberOfWins < 10 )
					s += "00";
				else if( numberOfWins < 100 )
					s += "0";
				s += numberOfWins;
				
				DrawLodoNumber(canvas, s, playerPhoto.getX()+130, playerPhoto.getY()+yCut, showMessage | showConfirm);
				
				playerPhoto.paint(canvas, !flip);
				challengers.paint(canvas, flip);
				s = "+";
				if( gains[positions[playerTile]-1] < 10 )
					s += "0";
				s += gains[positions[playerTile]-1];
				
				DrawLodoNumber(canvas, s, playerPhoto.getX()+260, playerPhoto.getY()+yCut, showMessage | showConfirm);
				
				s = "+";
				if( gains[positions[(playerTile+2)%4]-1] < 10 )
					s += "0";
				s += gains[positions[(playerTile+2)%4]-1];
				
				DrawLodoNumber(canvas, s, challengers.getX()+260, challengers.getY()+yCut, showMessage | showConfirm);
			}
			
			if( v1 > 20  )
				landerAlpha.displayString(canvas, "Click Screen", 650, showConfirm | showMessage | showOther);
		}
		
		// Scales a rectangle from the 480x800 layout space to the device size
		private void drawRect(Canvas canvas , Rect r, Paint paint){
			// This changes r in place, so the caller's Rect holds device coordinates afterwards.
			// Multiplying before dividing keeps integer precision. For example, left 100 on a
			// 720-wide device becomes 100*720/480 = 150.
			r.set(r.left* deviceWidth/480, r.top* deviceHeight/800, r.right* deviceWidth/480, r.bottom* deviceHeight/800);
			canvas.drawRect(r, paint);
		}
	}
	
	private int numberOfWins;
	String highscoreName;
	int cowriesAmount, cowriesTurn, cowriesY;
	boolean isTwoPlayers, vibration, showMessage, showConfirm, showOther;
	private int[] journey;
	private int playerTile, currentStage;
	private int sixHelp;
	private int wotcardX;
	
	private int[] boardSeeds, boardCowries;
	private int[] positions;
	private int v1;
	public static int deviceWidth, deviceHeight;
	
	JavaSprite talislogo;
	JavaSprite talisman;
	
	JavaSprite challengers;
	public static JavaSprite playerPhoto;
	
	JavaSprite extraicons;
	LanderAlpha landerAlpha;

}

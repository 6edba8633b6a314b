package com.dortelio.lodo;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.Random;

public class LodoView extends SurfaceView implements SurfaceHolder.Callback {

	public static int deviceWidth;
	private LodoThread thread;
	boolean isTutorial;
	boolean isBack;

	boolean showMessage;
	String message;
	String title;

	boolean showOther;
	boolean showConfirm;

	private int playerTile;
	private int opponentsMove;
	private int selectedDice;
	private int selectedSeed;

	private int[] boardSeeds;
	private int[] boardTalis;

	private int outcome1;
	private int outcome2;

	private int status;
	private int journeyY;
	boolean versusForward;
	private int wotcardX;
	boolean gameRunning =  false;
	int cowriesY;
	
	
	private int[] positions;
	private int[] playerNames;
	private int playersTurn;
	private int numberOfWins;

	private Context mContext;

	long elapsed;
	private int v1;
	private int tilePositionX;

	private SurfaceHolder mSurfaceHolder;

	private int playerPositionY;
	private int[] menusX;

	boolean reverseMenu;

	String methodName;
	String highscoreName;
	boolean isJavaDemon;
	
	public static JavaSprite playerPhoto;
	public static JavaSprite buttons;
	JavaSprite challengers;
	JavaSprite board1;
	JavaSprite lodologo;

	ArrayList<Integer> rolls;

	/**
	 * Tries each die alone first, then a die plus a second roll. The first hit sets selectedDice
	 * and selectedSeed and returns, so list order decides priority. Squares above 60 count as off
	 * the shared track.
	 */
	private boolean checkForPecking(ArrayList<Integer> allies, ArrayList<Integer> enemies){
		// The reset message in OnUpdate reports this name if anything below throws.
		methodName = "checkForPecking";
		boolean peck = false;
		// Peck with a single roll
		for (int i = 0; i < rolls.size(); i++) {
			// Rolls are stored as 0 to 5, so adding 1 gives the die face 1 to 6.
			int die = rolls.get(i) + 1;
			for (int j = 0; j < allies.size(); j++) {
				// Not home run remaining
				if (boardSeeds[allies.get(j)] <= 60) {
					int spawn = getSeedSpawn(allies.get(j)); 
					int[] data = forward(die, boardSeeds[allies.get(j)]);
					// forward returns the path, and its last entry is the landing square.
					int location = data[data.length - 1];

					if (location <= 60) {	// Not overshot finish
						for (int k = 0; k < enemies.size(); k++) {
							if (boardSeeds[enemies.get(k)] <= 60) {	// Enemy not eaten
								if(boardSeeds[allies.get(j)] == LanderAlpha.SLEEPING){
									// Peck from home if 6 else ignore
									if(die == 6 && boardSeeds[enemies.get(k)] == spawn){
										// Find enemy that can be eaten from home
										selectedDice = i;
										selectedSeed = allies.get(j);
										peck = true;
										return peck;
									}
								}
								else if(GetAllies(-1, false, true).size() != 1 || rolls.size() <= 1 || die != 6){
									// Peck from elsewhere on board
									if(location == boardSeeds[enemies.get(k)]){
										// Find enemy that can be eaten
										selectedDice = i;
										selectedSeed = allies.get(j);
										peck = true;
										return peck;
									}
								}
							}
						}
					}
				}
			}
		}

		// Peck via two rolls
		for (int i = 0; i < rolls.size(); i++) {
			int die = rolls.get(i) + 1;
			for (int j = 0; j < allies.size(); j++) {
				// Not home run remaining
				if (boardSeeds[allies.get(j)] <= 60) {
					for (int k = 0; k < enemies.size(); k++) {
						if (boardSeeds[enemies.get(k)] <= 60) {	// Enemy not eaten
							for (int l = 0; l < rolls.size(); l++) {
								if (i != l) {
									// Check first peck is not off the board
									int[] data = forward(die, boardSeeds[allies.get(j)]);
									if (data[data.length - 1] <= 60) {
										data = forward(die + ((int)rolls.get(l) + 1), boardSeeds[allies.get(j)]);
										int location = data[data.length - 1];
										if (location <= 60) {
											// Not home
											if(boardSeeds[allies.get(j)] != LanderAlpha.SLEEPING){
												if(location == boardSeeds[enemies.get(k)]){
													// Find enemy that can be eaten
													selectedDice = i;
													selectedSeed = allies.get(j);
													return true;
												}
											}
											else if(die == 6){ 
												// A sleeping seed spends the 6 to leave home, so
												// only the other die is counted from its spawn.
												data = forward((int)rolls.get(l) + 1, getSeedSpawn(allies.get(j)));
												location = data[data.length - 1];
												if(location == boardSeeds[enemies.get(k)] && 
														(GetAllies(-1, false, true).size() != 1 || rolls.size() <= 2 )){
													// Find enemy that can be eaten from home
													selectedDice = i;
													selectedSeed = allies.get(j);
													return true;
												}
											}
										}	
									}
								}
							}
						}
					}
				}
			}
		}
		return peck;
	}

	/*
	 * @return				true if a sleeping seed can chase an enemy with a 6
	 */
	private boolean chaseWithSix(
			ArrayList<Integer> allies, ArrayList<Integer> enemies) {
		methodName = "chaseWithSix";
		boolean chase = false;
		// Starting at 10 means only enemies fewer than 10 squares past the spawn are chased. A
		// strict comparison keeps the first of equal candidates.
		int shortest = 10;
		for (int i = 0; i < rolls.size(); i++) {
			if ((int)rolls.get(i) + 1 == 6) {
				for (int j = 0; j < allies.size(); j++) {
					if(boardSeeds[allies.get(j)] == LanderAlpha.SLEEPING){
						int spawn = getSeedSpawn(allies.get(j));
						for(int k = 0; k < enemies.size(); k++){
							if(boardSeeds[enemies.get(k)] <= 60 && 
									boardSeeds[enemies.get(k)] > spawn){
								if(boardSeeds[enemies.get(k)] - spawn < shortest){
									shortest = boardSeeds[enemies.get(k)] - spawn;
									selectedSeed = allies.get(j);
									selectedDice = i;
									chase = true;
								}
							}
						}
					}
				}
			}
		}
		return chase;
	}
	
	/*
	 * @return				true if a seed and die were selected to chase an enemy
	 */
	private boolean chaseEnemy(
			ArrayList<Integer> allies, ArrayList<Integer> enemies) {
		methodName = "chaseEnemy";
		boolean chase = false;
		// Only gaps below this start value can be picked.
		int shortest = 100;		// anything but 0
		for (int i = 0; i < rolls.size(); i++) {
			int die = (int)rolls.get(i) + 1;
			for (int j = 0; j < allies.size(); j++) {
				if(boardSeeds[allies.get(j)] <= 60){
					int[] data = forward(die, boardSeeds[allies.get(j)]);
					int location = data[data.length - 1];					
					if(location <= 60){
						for(int k = 0; k < enemies.size(); k++){
							// TODO: want to keep facilitating offers
							// Not always eat a certain seed
							// Consider 1 of other possible moves
							if(boardSeeds[enemies.get(k)] <= 60 &&
									boardSeeds[enemies.get(k)] - boardSeeds[allies.get(j)]!= 1){
								// Hardcoded so lazy
								if(location > 35 && boardSeeds[enemies.get(k)] < 10){
									// Counts the gap across the end of the track. For example,
									// landing on 48 with an enemy on 3 gives 3 + 3 = 6.
									int gap = boardSeeds[enemies.get(k)] + (51 - location);
									if(gap <= shortest){
										selectedDice = i;
										selectedSeed = allies.get(j);
										boolean contAfter = false;
										// Any other live enemy strictly between the start and the
										// landing square rules this move out.
										for(int l = 0; l < enemies.size(); l++){
											if(l != k){
												if(boardSeeds[enemies.get(l)] <= 60 &&
														boardSeeds[enemies.get(l)] < location &&
														boardSeeds[enemies.get(l)] > boardSeeds[allies.get(j)]){
													contAfter = true;
													break;
												}
											}
										}
										// The target must stay at least one die's value beyond the
										// landing square.
										if(!contAfter && gap >= die){
											shortest = gap;
											chase = true;
										}
									}
								}
								else{
									int gap = boardSeeds[enemies.get(k)] - location;
									if(gap <= shortest && gap >= 0){
										selectedDice = i;
										selectedSeed = allies.get(j);
										boolean contAfter = false;
										for(int l = 0; l < enemies.size(); l++){
											if(l != k){
												if(boardSeeds[enemies.get(l)] <= 60 &&
														boardSeeds[enemies.get(l)] < location &&
														boardSeeds[enemies.get(l)] > boardSeeds[allies.get(j)]){
													contAfter = true;
													break;
												}
											}
										}
										if(!contAfter && gap >= die){
											shortest = gap;
											chase = true;
										}
									}
								}
							}
						}
					}
				}
			}						
		}
		return chase;
	}
	
	/*
	 * @return				true if a seed and die were selected to ambush a spawn zone
	 */
	private boolean ambushSpawnZone(
			ArrayList<Integer> allies, ArrayList<Integer> enemySpawns, ArrayList<Integer> enemies) {
		methodName = "ambushSpawnZone";
		boolean ambush = false;
		if(allies.size() == 0){
			return false;
		}
		else{
			int shortest = 100;		// anything but 0
			for (int i = 0; i < rolls.size(); i++) {
				int die = (int)rolls.get(i) + 1;
				for (int j = 0; j < allies.size(); j++) {
					if(boardSeeds[allies.get(j)] <= 60){
						int[] data = forward(die, boardSeeds[allies.get(j)]);
						int location = data[data.length - 1];
						for(int k = 0; k < enemySpawns.size(); k++){
							int gap = enemySpawns.get(k) - location;
							// A spawn at 0 is measured from 52. For example, landing on 47 gives a
							// gap of 5.
							if(enemySpawns.get(k) == 0){	// Hardcoded rule
								gap = 52 - location;
							}
							if(gap >= 0 && enemySpawns.get(k) - boardSeeds[allies.get(j)] != 1){
								boolean conAfter = false;
								for(int l = 0; l < enemies.size(); l++){
									if(boardSeeds[enemies.get(l)] <= 60 && 
											boardSeeds[enemies.get(l)] > boardSeeds[allies.get(j)] &&
											boardSeeds[enemies.get(l)] < location){
										conAfter = true;
										break;
									}
								}
								// A move that passes another spawn zone is rejected as well.
								for(int m = 0; m < enemySpawns.size(); m++){
									if(m != k){			// Check another spawn lies ahead
										if(enemySpawns.get(m) > boardSeeds[allies.get(j)] && enemySpawns.get(m) < location){
											conAfter = true;
											break;
										}
									}
								}
								if(!conAfter){
									if(gap < shortest){
										selectedDice = i;
										selectedSeed = allies.get(j);
										shortest = gap;
										ambush = true;
									}
								}
							}
						}
					}
				}
			}			
		}
		return ambush;
	}
	
	/*
	 * @return				true if a seed and die were selected to move to homerun
	 */
	private boolean checkHomerun(ArrayList<Integer> allies, ArrayList<Integer> enemies) {
		methodName = "checkHomeRun";
		boolean chase = false;
		int shortest = 100;		// anything but 0
		for (int i = 0; i < rolls.size(); i++) {
			int die = (int)rolls.get(i) + 1;
			for (int j = 0; j < allies.size(); j++) {
				if (boardSeeds[allies.get(j)] <= 60) {
					int[] data = forward(die, boardSeeds[allies.get(j)]);
					int location = data[data.length - 1];
					// The target is one square past the seed's entry zone.
					int homefree = getSeedEnteryZone(allies.get(j)) + 1;
					int gap = homefree - boardSeeds[allies.get(j)];
					if (gap < 0){
						// Wraps past the end of the track. For example, a seed on 45 with homefree
						// 12 gives 52 - 45 + 12 = 19.
						gap = 52 - boardSeeds[allies.get(j)] + homefree;
					}
					boolean contAfter = false;
					for (int l = 0; l < enemies.size(); l++) {
						if (boardSeeds[enemies.get(l)] <= 60 && 
								boardSeeds[enemies.get(l)] < location &&
								boardSeeds[enemies.get(l)] > boardSeeds[allies.get(j)]) {
							contAfter = true;
							break;
						}
					}
					if(!contAfter){
						// The gap is measured from the current square, so the die only matters
						// through the passing check above.
						if (gap < shortest) {
							selectedDice = i;
							selectedSeed = allies.get(j);
							shortest = gap;
							chase = true;
						}
					}
				}
			}
		}
		return chase;
	}

	public class LodoThread extends Thread {
		long mLastTime;

		/**
		 * Constructs the thread
		 * @param surfaceHolder the SurfaceHolder
		 * @param context the context
		 */
		public LodoThread(SurfaceHolder surfaceHolder, Context context) {
			setDeactivated(false);

			status = 2;
			mSurfaceHolder = surfaceHolder;
			setRunning(true);
		}

		@Override
		public void run()
		{		
			// Each frame locks the canvas, updates and draws under the holder lock. The canvas is
			// posted in finally only if the lock returned one.
			while (!getDeactivated())
			{
				Canvas c = null;
				try
				{
					c = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) 
					{
						OnUpdate();
						doDraw(c);
					}
				}
				catch(Exception e){}
				finally
				{
					if (c != null)
					{
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}		
		}



		private void OnUpdate() {

			long now = System.currentTimeMillis();

			// If the clock goes backwards, this frame is skipped.
			if(mLastTime > now) return;
			if(mLastTime == 0){
				mLastTime = now;
			}

			// Elapsed time in 20 ms steps
			elapsed = (long) ((now-mLastTime)/20.0);
			mLastTime = now;
			// Every frame advances by at least 2 units.
			if(elapsed < 2) elapsed = 2;	// Time warp

			try{
				v1 += elapsed;
				if (v1 >= 80) {
					v1 = 0;
				}

				tilePositionX -= elapsed;

				if (status == 2) {
					// After a 600 px scroll the splash screen gives way to the menu in status 4.
					if (tilePositionX <= -600) {
						tilePositionX = 0;
						status = 4;
						wotcardX = 0 - lodologo.getWidth();
						ResetMenus();
					}
				}				
				else if(status == 4 || status == 6 || status == 12 || status == 5){
					// menusX positions
					for (int i = 0; i < menusX.length; i++) {
						// Slide the buttons out once one is pushed
						if(reverseMenu){
							// Buttons resting at 100 or at 100 minus a quarter of the sprite width
							// stay put.
							if(menusX[i] != 100 && menusX[i] != 100 - buttons.getWidth()/4){
								menusX[i] += 16*elapsed;
							}
							
							if(i < menusX.length - 1 && 
								menusX[i] != 100 && menusX[i] != 100 - buttons.getWidth()/4){
								// The next button is nudged 1 px off its resting value once this
								// one passes width + 100, so it begins sliding out too.
								if(menusX[i] >= buttons.getWidth() + 100){
									menusX[i+1] = menusX[i+1] - 1;
								}
							}
							
							// Once the last button is off screen, the pending back or fire action
							// runs. Fire does not run in status 5.
							if(menusX[menusX.length-1] >= deviceWidth){ 
								reverseMenu = false;
								if(isBack) DoBack();
								else if (status != 5)
									DoFire();
							}
						}
						else{
							// Sliding in stops at x = 100.
							menusX[i] -= 10*elapsed;
							if(menusX[i] < 100){
								menusX[i] = 100;
							}
						}
					} 
				}				
				else if (status == 39) {
					if (journeyY > playerPositionY) {
						journeyY -= (4 * elapsed);
						if (journeyY < playerPositionY)
							journeyY = playerPositionY;
					} else if (journeyY < playerPositionY) {
						journeyY += (4 * elapsed);
						if (journeyY > playerPositionY)
							journeyY = playerPositionY;
					}
				} else if (status == 18) {
					if (versusForward) {
						int x = ((480 - challengers.getWidth() * 3) / 2);
						journeyY -= (4 * elapsed);
						if (journeyY < 0) {
							journeyY = 0;
						}
					} else {
						journeyY += (4 * elapsed);
						if (journeyY > 128) {
							StartRound();
						}
					}
				} else if (status == 36) {
					if(!showMessage && !showConfirm) {
						Random random = new Random();
						// Each outcome is 0 to 5, the same range as the stored rolls.
						outcome1 = Math.abs(random.nextInt()) % 6;
						outcome2 = Math.abs(random.nextInt()) % 6;
						if(playersTurn != playerTile){
							boolean iAmJava = false;
							if (LanderAlpha.players[playerNames[playersTurn]].equalsIgnoreCase("IAmJava>=)")) iAmJava = true;
							// elapsed is in 20 ms units, so 20 * elapsed adds roughly
							// milliseconds. A threshold of 1000 is about one second.
							opponentsMove += (20 * elapsed);
							if(iAmJava && boardTalis[playersTurn] < 1){
								// This gives a talisman value of 1 to 3.
								boardTalis[playersTurn] = (random.nextInt(100) + 100) % 3 + 1;
							}
							if(opponentsMove > 1000){
								if((!iAmJava && !shouldUseTalis()) || rolls.size() != 0){
									rollDice();
								}
								else{
									UseTalis();
								}
								if(status != 37){
									rollDice();
								}
								opponentsMove = 0;
							}
						}
						else if(boardTalis[playersTurn] < 1 
								&& isJavaDemon){	// If talisman not yet assigned
							boardTalis[playerTile] = (random.nextInt(200) + 100) % 3 + 1;
						}
					}
				} else if (status == 37){
					if(!showMessage && !showConfirm){
						if(playersTurn != playerTile){
							opponentsMove += (20 * elapsed);
							if(opponentsMove > 1000){
								// Go to dice Roll only when talisman is finished
								checkDiceRolled(true);
								opponentsMove = 0;
							}
						}
					}					
				} else if (status == 35){
					if(!showMessage && !showConfirm){
						if(playersTurn != playerTile){
							opponentsMove += (20 * elapsed);
							if(opponentsMove > 1500){
								opponentsMove = 0;
								status = 36;
							}
						}
					}
				} else if (status == 38){
					if(!showMessage && !showConfirm){
						if(playersTurn != playerTile){
							// The AI chooses its move once, on the first frame of this state, and
							// plays it after about two seconds.
							if(opponentsMove == 0){
								doComputerAI();
							}
							opponentsMove += (20 * elapsed);
							if(opponentsMove > 2000){
								playDice();
								opponentsMove = 0;
							}
						}
					}
				}
				
				if(status == 23 && versusForward){
					wotcardX += (4 * elapsed);
					if (wotcardX >= 480) {
						// Check for winner
						if(positions[playerTile] == 4){
							checkHighscores();
							PlaySound(R.raw.sound1);
							status = 97;
							if(isJavaDemon){
								highscoreName = "JOHN DOE";
								playerPhoto = new JavaSprite(mContext.getResources(), 
										com.dortelio.lodo.R.drawable.iamjavademon, 
										128,128);
								LoadProfile("Profile");
							}
							gameRunning = false;
							isJavaDemon = false;
						}
						else{
							// Points for finishing first, second and third
							int[] trophies = new int[4];
							trophies[0] = 9;
							trophies[1] = 6;
							trophies[2] = 3;
							// A place of 1 to 3 scores 9, 6 or 3. Place 4 takes the branch above,
							// so trophies[3] is never read.
							numberOfWins += trophies[positions[playerTile] - 1];
							status = 27;
						}
					}
				}
				else if(wotcardX < 40){
					wotcardX += (4 * elapsed);
				}
				else{
					wotcardX = 40;
				}
				// The cowries fall only while between the board height and 800.
				if (cowriesY > board1.getHeight()
						&& cowriesY < 800) {
					cowriesY += elapsed;
				}
			}
			catch(Exception e){
					// Any exception during the update shows the last methodName and returns to
					// status 2, the splash screen.
					showMessage = true;
					title = "Reboot";
					message = "An Error occurred at " + methodName + " so game was reset";
					status = 2;
					isTutorial = false;
					gameRunning = false;
					showConfirm = false;
					showOther = false;
					PlaySound(R.raw.sound1);
			}
		}
	}

	public LodoThread getThread()
	{
		return thread;
	}
}

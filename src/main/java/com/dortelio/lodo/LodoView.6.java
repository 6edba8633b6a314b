package com.dortelio.lodo;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.Random;

public class LodoView extends SurfaceView implements SurfaceHolder.Callback{
	boolean gameRunning = false, sound, isTutorial, isTwoPlayers, showMessage, versusForward;
	private int boardSeeds[], boardTalis[], positions[], status;
	JavaSprite dice, lodologo;
	private int playerTile, playersTurn, wotcardX, homefreeId, peckingId;
	String title, methodName, message;
	
	ArrayList<Integer> moves, rolls, peckable;//enemies that can be pecked at the checked location
	private int selectedDice, selectedSeed, tutorialMode;
	
	public void finalizeDicePlayed(boolean isPecking){
		// 105, 111, 117 and 123 are the last home-stretch cells that IsInHomeZone measures to.
		// Only an exact landing there, or a peck, finishes the seed.
		if(boardSeeds[selectedSeed] != 105 && boardSeeds[selectedSeed] != 111 && boardSeeds[selectedSeed] != 117 && boardSeeds[selectedSeed] != 123 && isPecking == false){
			checkDiceRolled(false);
			return;
		}else{
			if(isTutorial && tutorialMode == 45) messageTutorial();
			if(isPecking ){
				addCowries(playersTurn,2);
				if(sound) PlayEffect(peckingId);
				Vibration(1500);
			}else{
				addCowries(playersTurn, 1);
				if(sound) PlayEffect(homefreeId);
				Vibration(1000);
			}
			
			// The seed is marked COMPLETED before GetAllies runs, so it is not counted as still in
			// play.
			boardSeeds[selectedSeed] = LanderAlpha.COMPLETED;
			selectedDice = -1;
			moves.clear();
			ArrayList<Integer> row = GetAllies(-1, true, true);
			
			if(row.size() == 0){
				if(isTwoPlayers == false){
					int p = 1;
					// Four marks a player still racing, which is also last place, so p is this
					// finisher's rank: one plus everyone already placed. At p == 3 the one left
					// needs no update.
					for(int a=0;a<positions.length;a++){ if(positions[a] != 4) p++; }
					positions[playersTurn] = p;
					if(p == 3){
						wotcardX = 0 - lodologo.getWidth();
						versusForward = false;
						rolls.clear();
						status = 23;
						gameRunning = false;
						return;	
					}
					if(playersTurn == playerTile){
						ArrayList<Integer> enemyColors = new ArrayList<Integer>();
						for(int a=0;a<positions.length;a++){ if(positions[a] == 4) enemyColors.add(a); }
						ArrayList<Integer> enemyRoles = new ArrayList<Integer>();
						for(int a=0;a<enemyColors.size();a++){
							int count = 0;
							for(int b=0;b<4;b++){
								if(boardSeeds[(enemyColors.get(a)*4) + b] != LanderAlpha.COMPLETED) count++;
							}
							enemyRoles.add(count);
						}
						int entity = 0, mark = 4;
						for(int a=0;a<enemyColors.size();a++){
							if(enemyRoles.get(a) < mark){
								entity = a;
								mark = enemyRoles.get(a);
							}
						}
						
						// Rank goes to the opponent with fewest seeds still out. Ties keep the
						// earliest colour, since the test is strict and mark starts at 4. With
						// three opponents left that one gets 5-3 = 2, the next best gets 5-2 = 3,
						// and the last keeps 4.
						positions[enemyColors.get(entity)] = 5-enemyColors.size();
						enemyColors.remove(entity);
						enemyRoles.remove(entity);
						if(enemyColors.size() > 1){
							if(enemyRoles.get(0) > enemyRoles.get(1))
								positions[enemyColors.get(1)] = 5-enemyColors.size();
							else
								positions[enemyColors.get(0)] = 5-enemyColors.size();
						}
						wotcardX = 0 - lodologo.getWidth();
						versusForward = false;
						status = 23;
						gameRunning = false;
						return;
					}else{
						checkDiceRolled(false);
					}
				}else{
					// In two-player mode the first to finish wins outright.
					positions[playersTurn] = 1;
					wotcardX = 0 - lodologo.getWidth();
					versusForward = false;
					rolls.clear();
					status = 23;
					gameRunning = false;
						
				}
			}else{
				int ze = GetAllies(-1, true, true).size();
				if( ze== 1 ){
					if(playersTurn == playerTile){
						// A non-negative talisman entry is read as one still held. This is only
						// shown to the human on their last seed.
						if(boardTalis[playerTile] >= 0){
							title = "REMINDER";
							message = "Do not forget to use your talisman.";
							showMessage = true;
						}
					}
				}
				checkDiceRolled(false);
				return;
			}
		}	
	}
	private int getCompleted(){
		int finished = 0;
		for(int a=0;a<boardSeeds.length;a++){
			if(boardSeeds[a] == LanderAlpha.COMPLETED) finished++;
		}
		return finished;
	}
	private ArrayList<Integer> GetAllies(int seed, boolean withSleeping, boolean withHouse){
		ArrayList<Integer> row = new ArrayList<Integer>();
		for(int a=0;a<boardSeeds.length;a++){
			// Sleeping seeds are dropped unless withSleeping is set. Cells above 60 (the home
			// stretch) are dropped unless withHouse is set. In two-player mode the previous
			// colour's four seeds also count as this player's.
			if(boardSeeds[a] != LanderAlpha.COMPLETED && (withSleeping || boardSeeds[a] != LanderAlpha.SLEEPING) && (withHouse || boardSeeds[a] <= 60) && a != seed){
				if(a >= (playersTurn*4) && a < ((playersTurn*4)+4)) row.add(a);
				else if(isTwoPlayers){
					int zone = (((playersTurn+3)%4)*4);
					if(a >= zone && a < (zone+4)) row.add(a);
				}
			}
		}
		if(playersTurn != LanderAlpha.RED){
			int firstSeedMax = 20, lastSeedMax = -1;
			ArrayList<Integer> temp = new ArrayList<Integer>();
			for(int a=0;a<row.size();a++){
				// firstSeedMax is never raised, so every seed index under 20 goes to the front.
				// For four players of four seeds this reverses the scan order, which changes which
				// seed callers see at get(0).
				if(row.get(a) < firstSeedMax){
					temp.add(0, row.get(a));
				}else if(row.get(a) > lastSeedMax){
					temp.add(temp.size()-1, row.get(a));
				}else{
					for(int b=temp.size()-1;b>=0;b--){
						if(row.get(a) < temp.get(b)){
							temp.add(b, row.get(a));
							break;
						}
					}
				}
			}
			row = temp;
		}
		return row;
	}
	private ArrayList<Integer> GetEnemies(int seed){
		ArrayList<Integer> row = new ArrayList<Integer>();
		for(int a=0;a<boardSeeds.length;a++){
			if(boardSeeds[a] != LanderAlpha.SLEEPING && boardSeeds[a] != LanderAlpha.COMPLETED && a != seed){
				// Home-stretch enemies (above 60) are still returned, so callers skip them
				// themselves.
				if(a >= (playersTurn*4) && a < ((playersTurn*4)+4)) continue;
				if(isTwoPlayers){
					int zone = (((playersTurn+3)%4)*4);
					if(a >= zone && a < (zone+4)) continue;
				}
				row.add(a);
			}
		}
		return row;
	}
	public boolean isPecking(int checkMe){
		boolean isPecking = false;
		peckable.clear();
		// With more than one roll left, a peck only counts if another die can still move some
		// other ally off the home stretch.
		if(rolls.size() > 1){
			boolean canPeck = false;
			ArrayList<Integer> myRow = GetAllies(selectedSeed, true, false);//exclude allies in the home stretch
			for(int a=0;a<rolls.size();a++){
				if(a == selectedDice) continue;
				for(int b=0;b<myRow.size();b++){
					if(canPlayDice(rolls.get(a), boardSeeds[myRow.get(b)])) canPeck = true;
				}
			}
			if(canPeck == false) return false;
		}
		
		ArrayList<Integer> row = GetEnemies(selectedSeed);
		
		for(int a=0;a<row.size();a++){
			if(boardSeeds[row.get(a)] == checkMe){
				isPecking = true;
				peckable.add(row.get(a));
				// In four-player mode one victim is enough. In two-player mode every enemy on that
				// cell is collected.
				if(isTwoPlayers == false) break;
			}
		}
		return isPecking;
	}
	public void undoDice() {
		if (moves.size() == 0){
			showMessage = true;
			title = "Undo Message";
			message = "You have no move(s) to undo";
			return;
		}
		int a = moves.size()-1;//last one
		// Each move is four entries: dice index, seed index, die value plus one, then the seed's
		// cell before the move. The undo pops all four and puts the die back at its old index.
		int seed = moves.get(a), dice = moves.get(a-1)-1, si = moves.get(a-2), di = moves.get(a-3); //save seed state to rollback
		//remove last record
		moves.remove(a--); moves.remove(a--); moves.remove(a--); moves.remove(a--);
		//and revert board state to what it was before dice was played
		rolls.add(di, dice);
		selectedDice = di;
		selectedSeed = si;
		boardSeeds[si] = seed;
	}
	private boolean shouldUseTalis(){
		boolean use = false;
		int t = boardTalis[playersTurn];
		ArrayList<Integer> allies = GetAllies(-1, true, true);
		ArrayList<Integer> transAllies = GetAllies(-1, false, true);
		// allies.get(0) needs at least one unfinished seed for the current player.
		ArrayList<Integer> enemies = GetEnemies(allies.get(0));
		
		if(allies.size() == 1 && boardSeeds[allies.get(0)] > 60){
			use = false;//dont consume the talisman just yet
		}else{
			int completed = getCompleted();
			if(t == 0){//five
				methodName = "TALIS_FIVE";
				for(int a=0;a<transAllies.size();a++){
					if(boardSeeds[transAllies.get(a)] <= 60){
						int[] e = forward(5, boardSeeds[transAllies.get(a)]);
						int fives = e[e.length-1];
						// 10000 never matches a cell, so it only stands when the first five
						// already passes 60.
						int res = 10000;
						if(fives < 60){
							e = forward(5, fives);
							res = e[e.length-1];
						}
						for(int b=0;b<enemies.size();b++){
							if(boardSeeds[enemies.get(b)] > 60) continue;
							if(res == boardSeeds[enemies.get(b)]) return true;
							else if(fives == boardSeeds[enemies.get(b)] && transAllies.size() > 1) return true;
						}
					}
				}
				if(transAllies.size() == 1 && completed >= 4){
					for(int a=0;a<transAllies.size();a++){
						int seed = boardSeeds[transAllies.get(a)];
						if(seed > 60) continue;
						int enteryZone = getSeedEnteryZone(transAllies.get(a));
						if (seed < (enteryZone-12)) return true;
						else if(enteryZone < 18 && seed > 38) return true;
						for(int b=0;b<enemies.size();b++){
							if(boardSeeds[enemies.get(b)] > 60) continue;
							int subtract = seed - boardSeeds[enemies.get(b)];
							if(subtract > 0 && subtract < 8){
								int myRole =  seed + 10;
								boolean otherEnemyInMyWay = false;
								for(int c=0;c<enemies.size();c++){
									if(b != c && boardSeeds[enemies.get(c)] > seed && boardSeeds[enemies.get(c)] < myRole)
										otherEnemyInMyWay = true;
								}
								if(otherEnemyInMyWay == false) return true;
							}
						}
					}
				}
					
					//an enemy is close behind the only seed in transit
				if(transAllies.size() == 1){
					for(int a=0;a<enemies.size();a++){
						int seed = boardSeeds[transAllies.get(0)];
						if(seed > 60) continue;
						int subtract = seed - boardSeeds[enemies.get(a)];
						if(subtract > 0 && subtract < 7) return true;
					}
				}
			}else if(t == 1){//six
				methodName = "TALIS_SIX";
				if(transAllies.size() == 0 && completed < 3) use = false;
				else if(transAllies.size() == 0 && completed >= 4) use = true;
				else {
					for(int a=0;a<allies.size();a++){
						if(boardSeeds[allies.get(a)] > 60) continue;
						int[] e= forward(6, boardSeeds[allies.get(a)]);
						int six = e[e.length-1];
						for(int b=0;b<enemies.size();b++){
							if(boardSeeds[enemies.get(b)] > 60) continue;
							if(boardSeeds[allies.get(a)] == LanderAlpha.SLEEPING){
								if(getSeedSpawn(allies.get(a)) == boardSeeds[enemies.get(b)]) return true;
								int subtract = boardSeeds[enemies.get(b)] - getSeedSpawn(allies.get(a));
								if(subtract < 8 && subtract > 0 && transAllies.size() > 0) return true;
							}else{
								if(six == boardSeeds[enemies.get(b)] && transAllies.size() > 1) return true;
							}
						}
					}
				}
			}else if(t == 2){//two sixes
				methodName = "TALIS_DOUBLE_SIX";
				// nextInt(10) > 5 is true for 6 to 9, four times in ten.
				if(allies.size() == 1 && new Random().nextInt(10) > 5) use = true;
				else if(allies.size() == 1 && completed < 6) use = false;
				else{
					for(int a=0;a<allies.size();a++){
						if(boardSeeds[allies.get(a)] > 60) continue;
						int[] six = forward(6, boardSeeds[allies.get(a)]);
						int sixes = six[six.length-1];
						int response  = 10000;
						if(sixes < 60){
							six = forward(6, sixes);
							response = six[six.length-1];
						}
						for(int b=0;b<enemies.size();b++){
							if(boardSeeds[enemies.get(b)] > 60) continue;
							if(boardSeeds[allies.get(a)] == LanderAlpha.SLEEPING){
								if(getSeedSpawn(allies.get(a)) == boardSeeds[enemies.get(b)]) return true;
								if((getSeedSpawn(allies.get(a))+6) == boardSeeds[enemies.get(b)]) return true;
								int subtract = boardSeeds[enemies.get(b)] - getSeedSpawn(allies.get(a));
								if(subtract < 8 && subtract > 0 && transAllies.size() > 0) return true;
							}else{
								if(sixes == boardSeeds[enemies.get(b)]) return true;
								else if(response == boardSeeds[enemies.get(b)] && transAllies.size() > 1) return true;
							}
						}
					}
				}
			}else if(t == 3){//pecking order
				methodName = "TALIS_PECKING";
				int superodara = (new Random().nextInt(100) +100)%50;
				if(superodara > 40) use = true;
				else{
					if(allies.size()-transAllies.size() == 2) use = true;
					else if(allies.size() < 3) use = true;
					else use = true;
				}
			}
		}
		return use;
	}
	private void doComputerAI() {
			
		ArrayList<Integer> mine = GetAllies(-1, true, true);
		ArrayList<Integer> enemies = GetEnemies(mine.get(0));
		ArrayList<Integer> transAllies = GetAllies(-1, false, true);
		ArrayList<Integer> enemyHouses = getEnemySpawns();

		// The first strategy that returns true wins, so this order is the priority. Some
		// strategies only set selectedSeed and keep the die chosen earlier.
		if( checkForPecking(mine, enemies) )//im about to peck someone
		 ;
		else if ( chaseWithSix(mine, enemies) )//chase with six
			
		 ;
		else if ( useSix(mine, enemies, transAllies) )//bring a new one to light
			
		 ;
		else if ( IsOnEnemySpawn(transAllies, enemyHouses) )//bad position
			
		 ;
		else if ( IsCloseToEntery(transAllies, enemies) )//close to entery
			
		 ;
		else if ( IsRunningAway(transAllies, enemies) )//bad position
			
		 ;
		else if ( chaseEnemy(transAllies, enemies) )//attack
			
		 ;
		else if ( ambushSpawnZone(transAllies, enemyHouses, enemies) )//ambush
			
		 ;
		else if ( removeFromEnemySpawn(transAllies, enemyHouses) )//bad position
			
		 ;
		else if ( checkHomerun(transAllies, enemies) )//homerun
			
		 ;
		else if ( IsInHomeZone(transAllies) )//finish a seed in the home zone
			
		;
		
		// If the chosen die cannot move the chosen seed, the turn falls back to checkDiceRolled.
		if(canPlayDice(rolls.get(selectedDice), boardSeeds[selectedSeed]) == false){
			methodName = "FINALIZING DOCOMPUTER AI";
			checkDiceRolled(false);
		}
		return;
	}
	private boolean IsOnEnemySpawn(ArrayList<Integer> allies, ArrayList<Integer> spawnZones){
		methodName = "IsOnEnemySpawn";
		boolean didsomething = false;
		for(int a=0;a < rolls.size();a++){
			int r = rolls.get(a)+1;
			for(int b=0;b<allies.size();b++){
				for(int c=0;c < spawnZones.size();c++){
					if(boardSeeds[allies.get(b)] == spawnZones.get(c)){
						selectedDice = a;
						selectedSeed = allies.get(b);
						return true;
					}
				}
			}
		}
		return didsomething;
	}
	
	private boolean IsCloseToEntery(ArrayList<Integer> allies, ArrayList<Integer> enemies){
		methodName = "IsCloseToEntery";
		boolean didsomething = false;
		for(int b=0;b<allies.size();b++){
			int enteryZone = getSeedEnteryZone(allies.get(b));
			
			if(boardSeeds[allies.get(b)] <= 60){
				int subtract = enteryZone - boardSeeds[allies.get(b)];
				// Distance wraps on the 52-cell track: entry 5 and seed 50 give 52-50+5 = 7.
				if(subtract < 0) subtract = 52-boardSeeds[allies.get(b)]+enteryZone;
				if(subtract < 14){
					boolean otherEnemyInMyWay = false;
					for(int a=0;a<enemies.size();a++){
						subtract = boardSeeds[enemies.get(a)]-boardSeeds[allies.get(b)];
						if( subtract > 0 && subtract < 6)
							otherEnemyInMyWay = true;
					}
					if(otherEnemyInMyWay == false){
						selectedSeed = allies.get(b);
						return true;						
					}
				}
			}
		}
		return didsomething;
	}
	private boolean IsRunningAway(ArrayList<Integer> allies, ArrayList<Integer> enemies){
		methodName = "IsRunningAway";
		boolean didsomething = false;
		if(enemies.size() < 2) return didsomething;
		for(int b=0;b<allies.size();b++){
			int enteryZone = getSeedEnteryZone(allies.get(b));
			
			if(boardSeeds[allies.get(b)] <= 60){
				boolean amRunning = false;
				for(int a=0;a<enemies.size();a++){
					int subtract = boardSeeds[allies.get(b)]-boardSeeds[enemies.get(a)];
					// Distance from an enemy behind wraps too: ally on 3, enemy on 50 gives
					// 3+(52-50) = 5, close enough to flee.
					if(subtract < 0) subtract = boardSeeds[allies.get(b)] + (52 - boardSeeds[enemies.get(a)]);
					if(subtract < 8) amRunning = true;
				}
				if(amRunning){
					boolean otherEnemyInMyWay = false;
					for(int a=0;a<enemies.size();a++){
						int subtract = boardSeeds[enemies.get(a)]-boardSeeds[allies.get(b)];
						if(subtract > 0 && subtract < 6)
							otherEnemyInMyWay = true;
					}
					if(otherEnemyInMyWay == false){
						selectedSeed = allies.get(b);
						return true;					
					}
				}
			}
		}
		return didsomething;
	}
	private boolean IsInHomeZone(ArrayList<Integer> allies){
		methodName = "IsInHomeZone";
		boolean didsomething = false;
		int max;
		for(int a=0;a < rolls.size();a++){
			int r = rolls.get(a)+1;
			for(int b=0;b<allies.size();b++){
				if(boardSeeds[allies.get(b)] >= 60){
					int seed = boardSeeds[allies.get(b)];
					// max is the exact roll needed to reach the end of this stretch. Seed 102
					// needs 105-102 = 3, a roll value of 2 plus one.
					if(seed < 106) max = 105 -seed;
					else if(seed < 112) max = 111 -seed;
					else if(seed < 118) max = 117 -seed;
					else max = 123 -seed;
				
					if( (max == r) ){
						selectedDice = a;
						selectedSeed = allies.get(b);
						return true;
					}
				}
			}
		}
		return didsomething;
	}
	private boolean removeFromEnemySpawn(ArrayList<Integer> allies, ArrayList<Integer> spawnZones){
		methodName = "removeFromEnemySpawn";
		boolean didsomething = false;
		for(int a=0;a<allies.size();a++){
			if(boardSeeds[allies.get(a)] > 60) continue;
			for(int b=0;b<spawnZones.size();b++){
				if(boardSeeds[allies.get(a)] == spawnZones.get(b)){
					selectedSeed = allies.get(a);
					return true;
				}
			}
		}
		return didsomething;
	}
	private boolean useSix(ArrayList<Integer> allies, ArrayList<Integer> enemies, ArrayList<Integer> transAllies){
		methodName = "useSix";
		boolean didsomething = false;
		int ta = transAllies.size(), superodara;
		if( ta > (allies.size()-ta) ){
			superodara =  150;
			// nextInt(100) + 100 spans 100 to 199, so this backs off for 151 to 199, 49 times in
			// 100.
			if(new Random().nextInt(100) + 100 > superodara) return false;
		}else if(ta == (allies.size()-ta) && allies.size() < 4){
			superodara =  150;
			if(new Random().nextInt(100) + 100 > superodara) return false;
		}else if(isTwoPlayers && ta > 2){
			superodara =  150;
			if(new Random().nextInt(100) + 100 > superodara) return false;
		}
		int active = 0;
		for(int a=0;a<transAllies.size();a++){
			if(boardSeeds[transAllies.get(a)] < 60) active++;
		}
		// Only transit seeds below 60 count as active. Three or more means no new seed is brought
		// out.
		if(active >= 3) return false;//enough seeds already on the board
		
		for(int a=0;a < rolls.size();a++){
			int die = rolls.get(a)+1;
			if(die != 6) continue;
			for(int b=0;b<allies.size();b++){
				if(boardSeeds[allies.get(b)] != LanderAlpha.SLEEPING) continue;
				int h = getSeedSpawn(allies.get(b));
				// The first sleeping seed found is kept even if threatened. It returns true at
				// once only when no enemy sits one to four cells behind its spawn, otherwise the
				// last candidate stays selected.
				selectedDice = a; selectedSeed = allies.get(b); didsomething = true;
				boolean definately = true;
				for(int c=0;c<enemies.size();c++){
					if(boardSeeds[enemies.get(c)] > 60) continue;
					int subtract = h - boardSeeds[enemies.get(c)];
					if(subtract < 5 && subtract > 0) definately = false;
				}
				if(definately) return true;
			}
		}
		return didsomething;
	}
}

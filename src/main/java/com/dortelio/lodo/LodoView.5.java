package com.dortelio.lodo;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class LodoView extends SurfaceView implements SurfaceHolder.Callback {
	JavaSprite dice;
	
	private int playerTile;

	
	private int talisUseId;
	
	private int playersTurn;
	
	private int selectedDice;
	private int selectedSeed;
	private int status;
	private int outcome1;
	private int outcome2;
	
	private int[] boardTalis;
	private int[] boardCowries;
	/**
	 * Position of each seed, four per seat, so seed s belongs to seat s/4; values at or below 60
	 * are never home-lane tiles, and 100 and up are home-lane tiles.
	 */
	private int[] boardSeeds;
	
	private int[] sixHelpCount;
    int cowriesAmount;
    int cowriesTurn;
	
	
    /**
     * Dice are stored one less than shown, so 5 here is a six.
     */
    ArrayList<Integer> rolls;
    /**
     * Each played die adds four entries: die index, seed index, shown die and the seed's previous
     * position.
     */
    ArrayList<Integer> moves;
    ArrayList<Integer> peckable;
    
    JavaSprite board1;
	private int[] positions;

	   private int tutorialMode;
	
	    private int talisCount;
	    private int peckinIndex=-1;
	    boolean vibration;
	    boolean sound;
	    boolean showConfirm;
	    boolean showMessage;
	    String title;
	    String message;
		int cowriesY;
		boolean isTwoPlayers;
		boolean isTutorial;

		/**
		 * Collects the start tiles of the other seats that still hold at least one sleeping seed,
		 * leaving out the tiles getSpawn returns for the player on turn.
		 */
		private ArrayList<Integer> getEnemySpawns(){
			ArrayList<Integer> spawns = new ArrayList<Integer>();
			int[] starts = new int[4];
			starts[1] = 13;
			starts[2] = 26;
			starts[3] = 39;
			int[] index = getSpawn();
			for(int i=0; i<starts.length; i++){
				int startIndex = ((playerTile+i)%4)*4;
				int available= 0;
				for(int j=0; j<4; j++){					
					if( boardSeeds[startIndex+j]==LanderAlpha.SLEEPING)
						available++;
				}
				if( available!=0){
			        if(isTwoPlayers){
			        	if(i!=IndexOf(starts,index[0]) && i!=IndexOf(starts,index[1])){
			        		spawns.add(starts[i]);					
					    }
			        }else{
						if(i!=IndexOf(starts,index[0])){
							spawns.add(starts[i]);					
						}
			        }
				}
			}
			return spawns;
		}
		
		private int[] getSpawn(){
			int[] starts = new int[4];
			starts[1] = 13;
			starts[2] = 26;
			starts[3] = 39;
			// Seat of the player on turn, counted from the local seat. For example, turn 1 with
			// playerTile 3 gives 2, so tile 26.
			int index = playersTurn - playerTile;
			if( index<0)
				index = index+4;
			
			int[] spawns = new int[1];
			if(isTwoPlayers)
				spawns = new int[2];
			
			spawns[0] = starts[index];
			if(isTwoPlayers)
				spawns[1] = starts[(index+3)%4];
			return spawns;
		}
		
		private int getSeedSpawn(int seed){
			int[] starts = new int[4];
			starts[1] = 13;
			starts[2] = 26;
			starts[3] = 39;
			// Seed 9 is seat 2, and with playerTile 3 that gives (2-3)+4 = 3, so tile 39.
			int index = (seed/4) - playerTile;
			if( index<0)
				index = index+4;
			return starts[index];
		}
		
		private int getSeedEnteryZone(int seed){
			// Last main-path tile of each seat, matching the turn-offs in forward.
			int[] starts = {50,11,24,37};
			int index = (seed/4) - playerTile;
			if( index<0)
				index = index+4;
			return starts[index];
		}
		
		/**
	     * Datas returned contains sets of new x, y and new pos
	     */
	    private int[] forward(int die, int traveller){
	        // One x, y, position triple per step, and the last element is the final position.
	        int data[] = new int[die*3];
	        int tileColor = playersTurn;
	        if (isTwoPlayers){
	        	// In two-player mode the partner's seeds can move, so the lane follows the seed's
	        	// owner rather than the turn.
	        	tileColor = selectedSeed/4;
	        }
	        
	        // a sleeping seed enters the board on its spawn tile with a six
	        if ( traveller==LanderAlpha.SLEEPING &&  die==6) { // SLEEPING
	        	if ( tileColor == playerTile ){
	        		// For the local seat only x and y are set, and the position stays 0 from the
	        		// array default.
	        		data = new int[3];
	        		data[0] = 13;
	        		data[1] = 6;
	        	} else if (tileColor == ((playerTile+1)%4) ){
	        		data = new int[]{6, 1, 13};
	        	} else if (tileColor == ((playerTile+2)%4) ){
	        		data = new int[]{1, 8, 26};
	        	} else {
	        		data = new int[]{8, 13, 39};
	        	
	        	}
	            return data;
	        }
	    	int index = 0;
	        while (die>0) {
	        	traveller = traveller + 1;
	           if(traveller<100){
	    	        // The main path has 52 tiles, so 51 wraps to 0.
	    	        if ( (traveller-1)== 51 ){
	    	        	traveller = 0;
	    	        } else if ( (traveller-1)== 50 && tileColor == playerTile ){
	    	        	traveller = 100;
	    	        } else if ( (traveller-1)== 11 && tileColor == ((playerTile+1)%4) ){
	    	        	traveller = 106;
	    	        } else if ( (traveller-1)== 24 && tileColor == ((playerTile+2)%4) ){
	    	        	traveller = 112;
	    	        } else if ( (traveller-1)== 37 && tileColor == ((playerTile+3)%4) ){
	    	        	traveller = 118;
	    	        } 
	           }
	            data[index+2]= traveller;
	            if(traveller<100){
	                data[index] = LanderAlpha.path[traveller*2];
	                data[index+1] = LanderAlpha.path[traveller*2+1];
	            } else if(traveller<LanderAlpha.COMPLETED){
	                data[index] = LanderAlpha.homezone[(traveller-100)*2];
	                data[index+1] = LanderAlpha.homezone[(traveller-100)*2+1];
	            }
	            index+=3;
	            die--;
	        }
	        return data;
	    }

	    
	    
		
		
		void doTutorialRoll(){
			if(isTutorial){
				// Each rolling step reads one consecutive pair, and the offset grows in each mode
				// range so that, for example, mode 17 reads entries 10 and 11.
				int i = (tutorialMode-5)*2;
				if(tutorialMode>54)
					i = (tutorialMode-18)*2;
				else if(tutorialMode>46)
					i = (tutorialMode-15)*2;
				else if(tutorialMode>16)
					i = (tutorialMode-12)*2;
				else if(tutorialMode>7)
					i = (tutorialMode-8)*2;
				
				outcome1 =LanderAlpha.tutorialOutcomes[i];
				outcome2 = LanderAlpha.tutorialOutcomes[i+1];
				
				tutorialMode++;
			}
		}
		
		public void checkDiceRolled(boolean addOutcome){
			if(addOutcome){
				if(tutorialMode==13){
					title="CAN PLAY";
					message="You can play now that you have a 6 in the roll.";
					showMessage = true;
				}
				rolls.add(outcome1);
				rolls.add(outcome2);
			}
			
			// After a die is played, earlier dice are tried first, then later ones, before the
			// turn passes.
			if(!addOutcome){
				if(!previousPlayableDice() ){
					if(!nextPlayableDice() ){
						nextPlayer();
					}else{
						status = 38;
					}
				}else{
					status = 38;
				}	
			}else if(outcome1==5 && outcome2==5 && addOutcome){
			// playon double sixes
				status = 36;
			}else if( !canPlay(rolls)){
				nextPlayer();
			}else{
				status = 38;
			}
			
		}
		
		public boolean previousPlayableDice(){
			boolean doable = false;
			int playersTurn = this.playersTurn;
			boolean exit = false;
			// Only checks whether the selected seed can use an earlier die; the second loop runs
			// only if it cannot.
			for(int j=selectedDice-1; (j>=0 && !exit); j--){
				int die = rolls.get(j);	
				if(canPlayDice( die,  boardSeeds[selectedSeed] )){
					selectedDice = j;
					doable = true;
					exit = true;							
				}
			}
			for(int j=selectedDice-1; (j>=0 && !exit); j--){
				int die = rolls.get(j);	
				if(previousPlayableSeed( die)){
					selectedDice = j;
					doable = true;
					break;
				}else if(nextPlayableSeed( die)){
					selectedDice = j;
					doable = true;
					break;
				}
			}
			return doable;
		}
		
		public boolean nextPlayableDice(){
			boolean doable = false;
			boolean exit = false;
			int j = selectedDice+1;
			// After a die is removed, a single remaining roll is always at index 0, whatever
			// selectedDice says.
			if(rolls.size()==1)
				j=0;
			for(; (j<rolls.size() && !exit); j++){
				int die = rolls.get(j);

				if( canPlayDice(die, boardSeeds[selectedSeed])) {
					selectedDice = j;
					doable = true;
					exit = true;								
				}
			}
			j = selectedDice+1;
			if(rolls.size()==1)
				j=0;
			for(; (j<rolls.size() && !exit); j++){
				int die = rolls.get(j);	
				if(previousPlayableSeed( die)){
					selectedDice = j;
					doable = true;
					break;
				}else if(nextPlayableSeed( die)){
					selectedDice = j;
					doable = true;
					break;
				}
			}
			return doable;
		}
		
		public boolean previousPlayableSeed(){
			return previousPlayableSeed(rolls.get(selectedDice));
		}
		
		public boolean previousPlayableSeed(int die){
			ArrayList<Integer> allies = GetAllies(-1,true, true);
			int i = allies.indexOf(selectedSeed)-1;
			if( i>=0 ){
				for( ;i>=0; i--){
					if( boardSeeds[allies.get(i)] != LanderAlpha.COMPLETED && (canPlayDice(die, boardSeeds[allies.get(i)] ) )) {
						selectedSeed = allies.get(i);
						return true;								
					}
				}
			}
			return false;
		}
		
		public boolean nextPlayableSeed(){
			return nextPlayableSeed(rolls.get(selectedDice));
		}
		
		public boolean nextPlayableSeed(int die){
			boolean doable = false;
			
			int i = selectedSeed+1;
			int i1 = (playersTurn * 4) + 3 - selectedSeed ;
			
			ArrayList<Integer> allies = GetAllies(-1,true, true);
			// If the selected seed is not among the allies, indexOf gives -1, so the scan starts
			// at 0.
			int i2 = allies.indexOf(selectedSeed)+1;
			
			if( i2<0 )
				i2 = 0;
			for( ;i2<allies.size(); i2++){
				if( boardSeeds[allies.get(i2)] != LanderAlpha.COMPLETED && (canPlayDice(die, boardSeeds[allies.get(i2)] ) )) {
					selectedSeed = allies.get(i2);
					return true;								
				}
			}
			return doable;
		}

		private void UseTalis(){
			int talis = boardTalis[playersTurn];
			// 0: two fives for a tile in transit, 1: one six, 2: two sixes, 3: move within pecking distance of an opponent
			if(talis>=0){
				if(talis==3){
					ArrayList<Integer> enemies = GetEnemies(-1);
					ArrayList<Integer> allies = GetAllies(-1,true, true);
					for(int i=0; i<allies.size(); i++){
						if( boardSeeds[allies.get(i)] <=60 ){							
							for(int j=0; j<enemies.size(); j++){
								if( boardSeeds[enemies.get(j)] != LanderAlpha.SLEEPING && boardSeeds[enemies.get(j)] <=60  ){
									int location = boardSeeds[allies.get(i)];
									// A sleeping seed is measured from its spawn tile, since a six
									// would place it there.
									if( boardSeeds[allies.get(i)]==LanderAlpha.SLEEPING ){
										location = getSeedSpawn(allies.get(i));
										if(location==boardSeeds[enemies.get(j)]){
											if (allies.size()==1){continue;}
											status = 37;
											boardTalis[playersTurn] = -1;
											outcome1=5;
											int transit = GetAllies(-1,false, true).size();
											if(transit==0)
												outcome2=5;
											if(sound) PlayEffect(talisUseId);
											if(vibration) Vibration(1000);
											talisCount=1;
											return;
										}else if( (boardSeeds[enemies.get(j)] -  location) <6  && (boardSeeds[enemies.get(j)] -  location)>0 ){
											status = 37;
											boardTalis[playersTurn] = -1;
											outcome1=5;
											outcome2=boardSeeds[enemies.get(j)] - location - 1;
											if(sound) PlayEffect(talisUseId);
											if(vibration) Vibration(1000);
											talisCount=1;
											return;						
										}										
									}else 
										if( (boardSeeds[enemies.get(j)] -  location)<=10 && boardSeeds[enemies.get(j)]>location  && (boardSeeds[enemies.get(j)] -  location)>1) {
									
										status = 37;
										boardTalis[playersTurn] = -1; // disable talis					
										
										int value = (boardSeeds[enemies.get(j)] - location);
										int[] data = forward(value ,location );
										int pos = data[data.length-1]; 
										
										// Skipped when the move would turn into the home lane and
										// not land on the enemy.
										if(pos<=60){
											outcome1= value/2; // distribute to dice 1 and 2
											outcome2= value-outcome1;
											outcome1--; // dice values are stored one less than shown
											outcome2--;
											if(sound) PlayEffect(talisUseId);
											if(vibration) Vibration(1000);
											talisCount=1;
											return;
										}
									}else if( (boardSeeds[enemies.get(j)] -  location)==1 ){
										// With only this seed in transit, the other die becomes a
										// six.
										if(GetAllies(-1,false, true).size()==1  ){
											if (allies.size()==1){continue;}
											outcome2=5;
										}
										status = 37;
										boardTalis[playersTurn] = -1;
										outcome1=0; // dice values are stored one less than shown
										if(sound) PlayEffect(talisUseId);
										if(vibration) Vibration(1000);
										talisCount=1;
										return;										
									}else if( (52-location) <10  ){										
										// Wraps past tile 51. For example, a seed on 48 and an
										// enemy on 3 give 4+3 = 7.
										int gap = ((52 - location) + boardSeeds[enemies.get(j)]); // distance wrapping past the end of the path
										if( gap <= 10  ){
											status = 37;
											boardTalis[playersTurn] = -1;
											outcome1=gap/2; // distribute to dice 1 and 2
											outcome2=gap-outcome1;
											outcome1--;
											outcome2--;
											if(sound) PlayEffect(talisUseId);
											if(vibration) Vibration(1000);
											talisCount=1;
											return;										
										}
									}
								}
							}
						}
					}
					
					// When nothing is in range the talis is not consumed, and only the local
					// player sees why.
					if( playersTurn == this.playerTile ){
						title="Cannot peck";
						message="Sorry, no tiles within peckin distance";
						showMessage = true;
					}
				}else if( talis==0 ){
					// Two fives need a seed already in transit to move.
					ArrayList<Integer> allies = GetAllies(-1,false, true);
					if( allies.size()>0 ){
						status=37;
						boardTalis[playersTurn] = -1;
						outcome1=4;
						outcome2=4;							
						if(sound) PlayEffect(talisUseId);
						if(vibration) Vibration(1000);
						talisCount=1;
					}else if( playersTurn == this.playerTile){
						title="Cannot use talis";
						message="Sorry, no tiles are in transit";
						showMessage = true;
					}
				}else{					
					// Any talis other than 0 or 3 is consumed here, even when it is neither 1 nor
					// 2.
					status=37;
					boardTalis[playersTurn] = -1;
					if(talis==1) {
						
						// A single six replaces the lower die.
						if(outcome2<outcome1)
							outcome1= 5;
						else
							outcome2 = 5;
						if(sound) PlayEffect(talisUseId);
						if(vibration) Vibration(1000);
						talisCount=1;
					}else if(talis==2){
						outcome1= 5;
						outcome2 = 5;						
						if(sound) PlayEffect(talisUseId);
						if(vibration) Vibration(1000);
						talisCount=1;
					}
				}
			}
		}
		
		public boolean canPlay(ArrayList<Integer> dice, ArrayList<Integer> listBoardSeeds, boolean setSelected)
		{
			
			int[] boardSeeds = new int[listBoardSeeds.size()];
			for(int i=0; i<listBoardSeeds.size(); i++)
				boardSeeds[i]=listBoardSeeds.get(i);
			return canPlay( dice,  boardSeeds,  true);		
		}
		
		
		
		public boolean canPlay(ArrayList<Integer> dice){
			return canPlay(dice, boardSeeds, true);			
		}	
		
		public boolean canPlay(ArrayList<Integer> dice, int[] boardSeeds, boolean setSelected)
		{		
			
			boolean can = false;
			for(int i=0; i<dice.size(); i++)
			{
				// Stops at the first die that some seed can play; with setSelected, that die and
				// seed become the selection.
				if(canPlay(dice.get(i), i, boardSeeds, setSelected)){
					can = true;
					break;
				}
			}
			return can;
		}
		
		void doPecking(){
			
			// The first peckable seed goes back to sleeping, and the die that caused it is used
			// up.
			boardSeeds[peckable.get(0)] = LanderAlpha.SLEEPING;
			rolls.remove(selectedDice); 
			finalizeDicePlayed(true);			
		}
		
		void addCowries(int turn, int amount){
			cowriesAmount = amount;
			cowriesTurn=turn;
			boardCowries[turn] += amount;		
			cowriesY = board1.getHeight() + 50;
		}
		
		public boolean canPlay(int die, int dieIndex, int[] boardSeeds, boolean setSelected){
			
			boolean canPlay = false;
			for(int i=playersTurn*4; i<(playersTurn*4)+4; i++){
				if(canPlayDice(die, boardSeeds[i])){
					if(setSelected)selectedDice=dieIndex;
					if(setSelected)selectedSeed=i;
					canPlay = true;
					break;			
				}
			}
			
			// in two player mode the partner's seeds can be played too
			if(isTwoPlayers){
				// The partner is the previous seat, so its seeds are (playersTurn+3)%4 * 4 to +3.
				int start = ((playersTurn+3)%4) * 4;
	            for(int i=0; i<4; i++){
	            		if(canPlayDice(die, boardSeeds[start])){
	            		if(setSelected)selectedDice=dieIndex;
	                	if(setSelected)selectedSeed=start;
	                	canPlay = true;
	                	break;
	                }
	                start++;
	            }	 
			}
			return canPlay;
		}
		
		public boolean canPlayDice(int die){
			boolean canPlay = false;
			int i=playersTurn*4;
			int limit = i+4;
			while (i<limit){
				if(canPlayDice( die,  boardSeeds[i])){
					canPlay = true;
					return canPlay;
				}
				i++;
			}
			
			if(isTwoPlayers){				
				if( playersTurn == playerTile)
					i=12;
				else
					i=4;
					
				limit = i+4;
				while (i<limit){
					if(canPlayDice( die,  boardSeeds[i])){
						canPlay = true;
						return canPlay;
					}
					i++;
				}
			}
			return canPlay;
		}
		
		public boolean canPlayDice(int die, int seed){
			boolean canPlay = false;
			if( seed == LanderAlpha.SLEEPING) {// SLEEPING
				// A sleeping seed leaves only on a stored 5, which is a six.
				if (die==5)
					canPlay = true;
			} else if (seed*2<LanderAlpha.path.length ) {
				canPlay = true;
			} else if ( seed==LanderAlpha.COMPLETED){
				// completed seeds cannot move
			} else {
				// The last tiles of the home lanes are 105, 111, 117 and 123. For example, a seed
				// on 102 has max 3, so stored 0 to 2, reaching at most 105.
				int max;
				if (seed < 106) {
					max = 105 - seed;
				} else if (seed < 112) {
					max = 111 - seed;
				} else if (seed < 118) {
					max = 117 - seed;
				} else {
					max = 123 - seed;
				}
				if (die<max) {
					canPlay = true;
				}
			}
			return canPlay;
		}
		
	    public void nextPlayer(){
	        talisCount=0;
	        rolls.clear();
	        moves.clear();
	        selectedDice=-1;
	        selectedSeed=-1;
	        
	         if(isTutorial && (tutorialMode==6 || tutorialMode==63) && playersTurn==playerTile){
	        	    messageTutorial();
	         }
	        	    
	        	 		if(!isTutorial){
	        	        // Counts turns ending with nothing in transit; playDice resets it.
	        	        if( GetAllies(-1,false, true).size()==0)
	        	        	sixHelpCount[playersTurn]++;
	        	 		}
	        	        
	        	        do{
	        	            playersTurn = (playersTurn+1) % 4;
	        	            // Two-player mode always advances two seats and skips the positions
	        	            // check.
	        	            if( isTwoPlayers ){
	        	                playersTurn = (playersTurn+1) % 4;
	        	                break;
	        	            }
	        	        }
	        	        while (positions[playersTurn]!=4);
	        	    
	        	    status = 35;
	        	    
	        	    if(isTutorial && tutorialMode==58){
	        	    	messageTutorial();
	        	    }
	    }
		
		public void playDice(){
			status= 40;
			sixHelpCount[playersTurn]=0;
            // forward takes shown values, so the stored die is raised by one.
            int die = rolls.get(selectedDice)+1;
            int seed = boardSeeds[selectedSeed];
            
            int[] data = forward(die, seed);
            
            if(isPecking(data[data.length-1])){
            	if(isTutorial && tutorialMode==52)
            		messageTutorial();
            	else
            		if(playersTurn==playerTile){
            		showConfirm=true;
            		title="Pecking";
            		message= "Are you sure you want to peck tile?";
            		// Seat that owns the seed to be pecked.
            		this.peckinIndex = peckable.get(0)/4; // player owning the pecked seed
                    
            	}else{
            		// Players other than the local seat peck without confirmation.
            		doPecking();
            	}
            }else{
            		moves.add(selectedDice);
            		moves.add(selectedSeed);
            		moves.add(die);
            		moves.add(seed);
                    // The move is recorded before the seed and die change, so the previous
                    // position can be restored.
                    boardSeeds[selectedSeed] = data[data.length-1];
                    rolls.remove(selectedDice);                   
                    finalizeDicePlayed(false);
                   if(tutorialMode==16)
                	 {
                        	title="UNDO MOVE";
                    		message= "After playing a dice an undo button appears after your rolls. Click to undo previous dice played if you choose to.";
                    		showMessage =  true;
                	 }
             }
        }
}

/*
 * Draws and plays a solitaire board with seven columns of up to nine slots, a draw pile and a
 * single win card, keeping the slots in flat 63-entry arrays indexed column*9+row. The constructor
 * loads the bitmaps, shuffles a 52-entry deck and deals it from the end into every slot with a
 * nonzero status, then deals one more card as the win card. onTouchEvent flips, picks up, drags
 * and plays cards by changing these arrays and counters and then invalidates, and onDraw paints
 * everything from them. A card may go onto the win card when their values mod 13 differ by one,
 * with 0 and 12 counted as adjacent.
 */
package com.solbevo.superSolitaire;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameDetailView extends View {
    /**
     * Game sets this right after construction; it is used only to call endGame, so it must be set
     * before the last card is played.
     */
    public Game game;
    GameDetailView selfView; 
    float flipCardNum;
    float flipNum;
    Boolean isFlipHalfFinish;
    Boolean isHoldingCard;
    /**
     * Slot index of the last face-up card tapped, or 99 for none; it stays set after release, so a
     * later tap on the win card can still play it.
     */
    int selectCardNum;
    /**
     * Slot of the card being dragged, valid only while isHoldingCard is true; it is reset to 99 on
     * every release.
     */
    int holdingCardNum;
    float holdingCardX;
	float holdingCardY;    
    Timer timer;
    Boolean isWinCardStoreTap;
    Boolean isCardStoreTap;
    int winCardNum;
    /**
     * For each slot, 0 means empty, 1 means face down (drawn with the cover) and 2 means face up.
     */
    private int[] cardStatus;
    /**
     * Deck index of the card in each slot; only slots dealt in assignPatternNum hold real cards.
     */
    private int[] cardPattern;
    /**
     * The next card drawn is fullCardPattern[numOfCardStoreLeft-1]; after dealing 32 slots and the
     * win card, 19 remain.
     */
    int numOfCardStoreLeft;
    /**
     * Shuffled deck of indices 0..51, where index i is drawn with the asset c(i+1).png.
     */
    int[] fullCardPattern;
    /**
     * 32 is the number of nonzero entries in the initial cardStatus (6+6+6+5+4+3+2), so reaching
     * zero means every dealt card was played.
     */
    int numOfGoingToWin;
    private static final Random RNG = new Random();
    float density;
    
    public GameDetailView(Context context, int width, int height, float d) {
    	super(context);
    	int[] tempCardStatus ={
    	/*line1*/	1,1,1,1,1,2,0,0,0,
    	/*line2*/	1,1,1,1,1,2,0,0,0,
    	/*line3*/	1,1,1,1,1,2,0,0,0,
    	/*line4*/	1,1,1,1,2,0,0,0,0,
    	/*line5*/	1,1,1,2,0,0,0,0,0,
    	/*line6*/	1,1,2,0,0,0,0,0,0,
    	/*line7*/	1,2,0,0,0,0,0,0,0,
    			};
    	cardStatus = tempCardStatus;
    	int[] tempCardPattern ={
        	/*line1*/	1,1,1,1,1,1,1,1,1,
        	/*line2*/	1,1,1,1,1,1,1,1,0,
        	/*line3*/	1,1,1,1,1,1,1,0,0,
        	/*line4*/	1,1,1,1,1,1,0,0,0,
        	/*line5*/	1,1,1,1,1,0,0,0,0,
        	/*line6*/	1,1,1,1,0,0,0,0,0,
        	/*line7*/	1,1,1,0,0,0,0,0,0,
        			};
    	cardPattern = tempCardPattern;
    	selfView = this;
    	flipCardNum = 8;
    	flipNum = -0.9f;
    	isFlipHalfFinish = false;
    	isHoldingCard = false;
    	selectCardNum = 99;
    	holdingCardNum = 99;
    	timer = new Timer();
    	isWinCardStoreTap = false;
    	isCardStoreTap = false;
    	winCardNum = 0;
    	numOfCardStoreLeft = 52;
    	fullCardPattern = new int[52];
    	numOfGoingToWin = 32;
    	assignCardBitmap(context);
    	density = d;
    	
    	Resources res = context.getResources();
    	cardBg[0] = BitmapFactory.decodeResource(res, R.drawable.card_cover);
    	cardBg[1] = BitmapFactory.decodeResource(res, R.drawable.card_bg);
    	cardBg[2] = BitmapFactory.decodeResource(res, R.drawable.card_bgc);
    	cardBg[3] = BitmapFactory.decodeResource(res, R.drawable.card_select);
    	
    	selectBg[0] = BitmapFactory.decodeResource(res, R.drawable.selectbg);
    	selectBg[1] = BitmapFactory.decodeResource(res, R.drawable.selectbg1);
    	selectBg[2] = BitmapFactory.decodeResource(res, R.drawable.selectbg2);
    
    	assignPatternNum();
    }
    
    private void assignPatternNum()
    {
    	int i;
    	for (i=0;i<52;i++) 
    	{
    		fullCardPattern[i] = i;
    	}//init random pattern
    	
    	randomPatternNum();
    	
    	// Deals in slot order, column by column: slot 0 gets fullCardPattern[51], slot 1 gets
    	// [50], down to [20] for the 32nd card; the win card then takes [19].
    	for (i=0;i<63;i++) 
    	{
    		if (cardStatus[i] == 1 || cardStatus[i] == 2)
    		{
    			cardPattern[i] = fullCardPattern[numOfCardStoreLeft-1];//assign clap
    			numOfCardStoreLeft--;
    		}		
    	}
    	winCardNum = fullCardPattern[numOfCardStoreLeft-1];
    	numOfCardStoreLeft--;
    }
    
    private void randomPatternNum()
    {
    	int numOfRandom;
    	// 80 swaps of two uniformly chosen positions; when both picks match, that swap changes
    	// nothing.
    	for (numOfRandom=0;numOfRandom<80;numOfRandom++) 
    	{
	    	int tempRandomNum =  RNG.nextInt(52);
			int tempRandomNum2 =  RNG.nextInt(52);
			int tempNum = fullCardPattern[tempRandomNum];
			fullCardPattern[tempRandomNum] = fullCardPattern[tempRandomNum2];
			fullCardPattern[tempRandomNum2] = tempNum;
    	}
    }
    
    private void assignCardBitmap(Context context)
    {
    	for (int i=0;i<52;i++) {
			InputStream inputStream;
			try {
				// On an IOException the bitmap entry stays null, the stack trace is printed and
				// loading goes on with the next card.
				inputStream = context.getResources().getAssets().open("cardBitmap/c" + (i+1) + ".png");
				cardDetailBitmap[i] = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }
    
    Paint paint = new Paint();
    Bitmap[] cardDetailBitmap = new Bitmap[52];    
    Bitmap[] cardBg = new Bitmap[4];    
    Bitmap[] selectBg = new Bitmap[3];
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The pile background shows the tap highlight first, then the win-target highlight,
		// otherwise the plain one.
		if (isCardStoreTap) {
			canvas.drawBitmap(selectBg[1], 150*density, 300*density, paint);
		}else if (isWinCardStoreTap) {
			canvas.drawBitmap(selectBg[2], 150*density, 300*density, paint);
		}else {
			canvas.drawBitmap(selectBg[0], 150*density, 300*density, paint);
		}
		
		if (numOfCardStoreLeft>0) {
			canvas.drawBitmap(cardBg[0], 159*density, 305*density, paint);
		}
		
		canvas.drawBitmap(cardBg[1], 258*density, 305*density, paint);
		canvas.drawBitmap(cardDetailBitmap[winCardNum], 258*density, 305*density, paint);
		
		// draw card base
		for (int x=0;x<7;x++) {
			// Rows step by 20 dp and columns by 44 dp, so each lower row overlaps the card above
			// it and only the last card in a column is fully visible.
			for(int y=0;y<9;y++){
				float cardX = 6*density+x*44*density;
				float cardY = 5*density+y*20*density;
				// While dragged, the held card's own slot gets the cardBg[2] background; the card
				// itself is drawn again at the finger after the loop, so it sits on top.
				if (this.isHoldingCard&&x*9+y==this.holdingCardNum) {
					canvas.drawBitmap(cardBg[2], cardX, cardY, paint);
					canvas.drawBitmap(cardDetailBitmap[cardPattern[x*9+y]], cardX, cardY, paint);
				}else {
					if (cardStatus[x*9+y] == 1) {
						canvas.drawBitmap(cardBg[0], cardX, cardY, paint);
					}else if(cardStatus[x*9+y] == 2){
						if (this.selectCardNum == x*9+y) {
							canvas.drawBitmap(cardBg[3], cardX, cardY, paint);
						}else {
							canvas.drawBitmap(cardBg[1], cardX, cardY, paint);
						}
						canvas.drawBitmap(cardDetailBitmap[cardPattern[x*9+y]], cardX, cardY, paint);
					}
				}
			}
		}
		if (this.isHoldingCard) {
			canvas.drawBitmap(cardBg[3], holdingCardX, holdingCardY, paint);
			canvas.drawBitmap(cardDetailBitmap[cardPattern[holdingCardNum]], holdingCardX, holdingCardY, paint);
		}
	}
	
	public int getLastCard(int lineNum)
	{
		if (lineNum>=0&&lineNum<=6) {
			// Scans from the bottom row up and returns the lowest row holding a card; 99 means an
			// empty or out-of-range column, and isClickCard then rejects it because that top lies
			// far below the rows.
			for (int i =8; i >=0; i--) 
			{
				if (cardStatus[lineNum*9+i]>0) {
					return i;
				}
			}
		    return 99;
		}else {
		    return 99;
		}
	}
	
	public int getNumberOfLineTouching(float x)
	{
		// Rounds x down to the start of its 44 dp column after the 6 dp margin. At density 1,
		// x=100 gives (100-6)%44 = 6, then 100-6-6 = 88 and 88/44 = 2, so column 2, which spans 94
		// to 138.
		float tempNum = x-(x-6*density)%(44*density)-6*density;
		return (int) (tempNum/(44*density));
	}
	
	public boolean isClickCard(int tempCardNum, float y)
	{
		float cardTop = 5*density+tempCardNum*20*density;
		// Tests only the card's 53 dp vertical span, because x has already fixed the column.
		if (y>cardTop&&y<cardTop+53*density) {
			return true;
		}else {
			return false;
		}
	}
	
	public boolean isIntersectWithStore(float x, float y)
	{
		if (x>150*density&&x<205*density&&y>300*density&&y<365*density) {
			return true;
		}else {
			return false;
		}
	}
	
	public boolean isIntersectWithWinStore(float x, float y)
	{
		if (x>246*density&&x<307*density&&y>300*density&&y<365*density&&isHoldingCard) {
			// Cards are compared by deck index mod 13. For example, holding index 14 (14%13 = 1)
			// over win card 26 (26%13 = 0) gives 1 == 0+1, which is a legal play.
			int tempHoldingCard = cardPattern[holdingCardNum]%13;
			int tempWinCard = winCardNum%13;
			Log.d("checking winCard","holdingCard"+tempHoldingCard+"tempWinCard:"+tempWinCard);
			if (tempHoldingCard == 0 && tempWinCard == 12) {
				return true;
			}else if(tempHoldingCard == 12 && tempWinCard == 0){
				return true;
			}else if(tempHoldingCard == (tempWinCard+1) || tempHoldingCard == (tempWinCard-1)){
				return true;
			}
			return false;
		}else {
			return false;
		}
	}
	
	public boolean isSelectCardIntersectWithWinStore(float x, float y)
	{
		// Uses the same rule for the selected card, so a face-up card can be played by tapping it
		// and then tapping the win card, without dragging.
		if (x>246*density&&x<307*density&&y>300*density&&y<365*density&&selectCardNum!=99) {
			int tempHoldingCard = cardPattern[selectCardNum]%13;
			int tempWinCard = winCardNum%13;
			Log.d("checking winCard","holdingCard"+tempHoldingCard+"tempWinCard:"+tempWinCard);
			if (tempHoldingCard == 0 && tempWinCard == 12) {
				return true;
			}else if(tempHoldingCard == 12 && tempWinCard == 0){
				return true;
			}else if(tempHoldingCard == (tempWinCard+1) || tempHoldingCard == (tempWinCard-1)){
				return true;
			}
			return false;
		}else {
			return false;
		}
	}
	
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
		     switch (msg.what)
		     {
		     case 1:
		           Log.d("Timer", "Timer running");
		           selfView.invalidate();
		           break;
		     }
		     super.handleMessage(msg);
		}
	};
	
	TimerTask task = new TimerTask() {
	      @Override
	      public void run() {
	    	 if (!isFlipHalfFinish) {
				flipNum+=0.01f;
			} else {
				flipNum-=0.01f;
			}
			if (flipNum>-0.1f && !isFlipHalfFinish)
			{
				isFlipHalfFinish = true;
			}else if(flipNum<-1.0f && isFlipHalfFinish){
				cancel();
				Log.d("Timer", "timer stop");
			}
	          Log.d("Timer", "Timer running");
	          Message message = new Message();
	          message.what = 1;
	          handler.sendMessage(message);
	                
	       }
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		timer.cancel();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A press on the pile only highlights it; the card is drawn on release.
			if (this.isIntersectWithStore(event.getX(),event.getY())&&numOfCardStoreLeft>0) {
				this.isCardStoreTap = true;
				invalidate();
			}else{
				int numberOfLineTouching = this.getNumberOfLineTouching(event.getX());
				int lastCardOfLine = getLastCard(numberOfLineTouching);
				if (isClickCard(lastCardOfLine, event.getY())) {
					// The first tap turns a face-down last card face up; a tap on a face-up one
					// picks it up and also makes it the selected card.
					if (cardStatus[numberOfLineTouching*9+lastCardOfLine]== 1) {
						cardStatus[numberOfLineTouching*9+lastCardOfLine] = 2;
						invalidate();
					}else if (cardStatus[numberOfLineTouching*9+lastCardOfLine]== 2) {
						holdingCardNum = numberOfLineTouching*9+lastCardOfLine;
						this.isHoldingCard = true;
						holdingCardX = 6*density+numberOfLineTouching*44*density;
						holdingCardY = 5*density+lastCardOfLine*20*density;
						invalidate();
						selectCardNum = numberOfLineTouching*9+lastCardOfLine;
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (isHoldingCard) {
				// Keeps the finger 22 dp right of and 27.5 dp below the held card's top-left
				// corner.
				holdingCardX = event.getX()-22*density;
				holdingCardY = event.getY()-27.5f*density;
				this.isWinCardStoreTap = isIntersectWithWinStore(event.getX(), event.getY());				
				invalidate();
			}else {
				this.isCardStoreTap = isIntersectWithStore(event.getX(), event.getY());
				invalidate();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Releasing on the pile draws the next card onto the win card even while a card is
			// held; the held card then simply returns to its slot.
			if (this.isIntersectWithStore(event.getX(), event.getY())&&numOfCardStoreLeft>0) {
				winCardNum = fullCardPattern[numOfCardStoreLeft-1];
				numOfCardStoreLeft--;
				invalidate();
			}else if (isIntersectWithWinStore(event.getX(), event.getY())) {
				// The held card becomes the win card and its slot is emptied, so the card above it
				// becomes the last one in that column.
				winCardNum = cardPattern[holdingCardNum];
				cardStatus[holdingCardNum] = 0;
				// the played card can no longer be selected
				if (selectCardNum == holdingCardNum) {
					selectCardNum = 99;
				}
				numOfGoingToWin--;
				Log.d("Number of WIN CARD","Number of win card: "+numOfGoingToWin);
				if (numOfGoingToWin == 0) {
					game.endGame();
				}
			}else if (this.isSelectCardIntersectWithWinStore(event.getX(), event.getY())) {
				winCardNum = cardPattern[selectCardNum];
				cardStatus[selectCardNum] = 0;
				selectCardNum = 99;
				numOfGoingToWin--;
				Log.d("Number of WIN CARD","Number of win card: "+numOfGoingToWin);
				if (numOfGoingToWin == 0) {
					game.endGame();
				}
			}
			// Every release ends any drag and clears both highlights, whichever branch ran.
			this.isHoldingCard = false;
			this.holdingCardNum = 99;
			this.isCardStoreTap = false;
			this.isWinCardStoreTap = false;
			invalidate();
		}
		return true;
	}
}

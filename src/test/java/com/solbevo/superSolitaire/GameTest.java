/*
 * Runs the real Game activity under Robolectric, drives its GameDetailView board with synthetic
 * touches given in dp, and checks the outcome through the board's fields and its rendered pixels.
 * startGame builds a fresh activity for each test and keeps references to the board's private
 * cardStatus and cardPattern arrays, so a test can rig the random deal by writing into them before
 * it touches. Board slots are indexed column * 9 + row. In cardStatus, 2 marks a column's last
 * card, 1 a card below it and 0 an emptied slot. Card values run 0 to 51, and rank is value % 13.
 */
package com.solbevo.superSolitaire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.admob.android.ads.AdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The game screen and its board, driven by touches as a player drives them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Slot of row 1 in the seventh column, 6 * 9 + 1 = 55, which is the card a press at (290, 50)
	 * dp selects; slot 54 above it lies at y = 30 dp.
	 */
	static final int BOTTOM_OF_COLUMN_7 = 6 * 9 + 1;

	ActivityController<Game> controller;
	Game game;
	ViewGroup screen;
	GameDetailView board;
	int[] cardStatus;
	int[] cardPattern;

	@Before
	public void startGame() throws Exception {
		// setup() takes the activity through create, start and resume, so the board is laid out
		// and has a size before any touch.
		controller = Robolectric.buildActivity(Game.class).setup();
		game = controller.get();
		// The first child of the content frame is the game's own root layout, whose children the
		// tests check by position.
		screen = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		board = (GameDetailView) screen.getChildAt(1);
		// These are the board's own arrays, not copies, so writes here change the live game state.
		cardStatus = (int[]) privateField("cardStatus");
		cardPattern = (int[]) privateField("cardPattern");
	}

	/** The deal is random, so the tests read and rig the board's private arrays. */
	Object privateField(String name) throws Exception {
		java.lang.reflect.Field field = GameDetailView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(board);
	}

	void touch(int action, float xDp, float yDp) {
		// Positions are scaled from dp to pixels by the board's density, so the same coordinates
		// hit the same card at any density; down time and event time are both 0.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xDp * board.density, yDp * board.density, 0));
	}

	void tap(float xDp, float yDp) {
		touch(MotionEvent.ACTION_DOWN, xDp, yDp);
		touch(MotionEvent.ACTION_UP, xDp, yDp);
	}

	/** Draws the board as the screen shows it and reads one pixel. */
	int pixelAt(float xDp, float yDp) {
		// Each call renders the board afresh, so a pixel read reflects the state at that moment.
		Bitmap shown = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(shown));
		return shown.getPixel((int) (xDp * board.density), (int) (yDp * board.density));
	}

	/** The discard's rank is set one above the given card's, so that card fits. */
	void discardFits(int slot) {
		// Example: card 25 has rank 12, so the discard becomes (12 + 1) % 13 = 0, and rank 12 fits
		// on rank 0 as the wrap case.
		board.winCardNum = (cardPattern[slot] % 13 + 1) % 13;
	}

	@Test
	public void screenStacksBackgroundBoardAndBothBanners() {
		assertEquals(4, screen.getChildCount());
		assertEquals(R.drawable.empty_bg,
				shadowOf(((ImageView) screen.getChildAt(0)).getBackground()).getCreatedFromResId());
		assertEquals(game.getWindowManager().getDefaultDisplay().getWidth(), board.getWidth());
		assertEquals(View.GONE, ((MobclixMMABannerXLAdView) screen.getChildAt(2)).getVisibility());
		AdView ad = (AdView) screen.getChildAt(3);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
	}

	@Test
	public void adsSwitchFromAdMobToBannerOnTheTimer() {
		assertTrue(game.isAdmobShow);
		// After 3 s of looper time the flag flips but the AdMob view stays visible; only after a
		// further 15 s is it hidden and the Mobclix banner shown.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(game.isAdmobShow);
		assertEquals(View.VISIBLE, screen.getChildAt(3).getVisibility());
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertEquals(View.GONE, screen.getChildAt(3).getVisibility());
		assertEquals(View.VISIBLE, screen.getChildAt(2).getVisibility());
	}

	@Test
	public void dealIsAShuffledDeckDrawnWithCardArt() throws Exception {
		int[] dealt = new int[52];
		int n = 0;
		// Gathers the board columns, then the discard, then the draw pile, and checks that
		// together they hold each of 0..51 exactly once.
		for (int column = 0; column < 7; column++) {
			int last = board.getLastCard(column);
			for (int row = 0; row <= last; row++) {
				assertEquals(row == last ? 2 : 1, cardStatus[column * 9 + row]);
				dealt[n++] = cardPattern[column * 9 + row];
			}
		}
		assertEquals(32, n);
		dealt[n++] = board.winCardNum;
		assertEquals(19, board.numOfCardStoreLeft);
		for (int i = 0; i < 19; i++) {
			dealt[n++] = board.fullCardPattern[i];
		}
		Arrays.sort(dealt);
		int[] deck = new int[52];
		Arrays.setAll(deck, i -> i);
		assertArrayEquals(deck, dealt);

		// The card images are numbered from 1, so value v is drawn from c(v+1).png; a pixel of the
		// discard on screen must equal a chosen pixel of that image.
		Bitmap art = BitmapFactory.decodeStream(game.getAssets().open("cardBitmap/c" + (board.winCardNum + 1) + ".png"));
		assertEquals(art.getPixel(20, 26), pixelAt(278, 331));
	}

	@Test
	public void drawPileMovesItsTopCardToTheDiscardUntilEmpty() {
		int pileImage = pixelAt(179, 331);
		// The pile is used from its end: with left cards remaining, a tap shows
		// fullCardPattern[left - 1], so the first tap shows entry 18.
		for (int left = 19; left > 0; left--) {
			int top = board.fullCardPattern[left - 1];
			touch(MotionEvent.ACTION_DOWN, 170, 330);
			assertTrue(board.isCardStoreTap);
			touch(MotionEvent.ACTION_UP, 170, 330);
			assertEquals(top, board.winCardNum);
			assertEquals(left - 1, board.numOfCardStoreLeft);
		}
		int discard = board.winCardNum;
		// Once the pile is empty, a press on it no longer counts as a pile tap and the discard
		// stays as it was; the pile's drawing must also have changed.
		touch(MotionEvent.ACTION_DOWN, 170, 330);
		assertFalse(board.isCardStoreTap);
		touch(MotionEvent.ACTION_UP, 170, 330);
		assertEquals(discard, board.winCardNum);
		assertEquals(0, board.numOfCardStoreLeft);
		assertTrue(pileImage != pixelAt(179, 331));
	}

	@Test
	public void draggedCardPlaysOnTheDiscardAndTheCardAboveTurnsUp() {
		int card = cardPattern[BOTTOM_OF_COLUMN_7];
		discardFits(BOTTOM_OF_COLUMN_7);
		// A press on column 7's last card followed by a drag onto the discard; isWinCardStoreTap
		// turns true during the move because the held card fits.
		touch(MotionEvent.ACTION_DOWN, 290, 50);
		touch(MotionEvent.ACTION_MOVE, 270, 330);
		assertTrue(board.isWinCardStoreTap);
		touch(MotionEvent.ACTION_UP, 270, 330);
		assertEquals(card, board.winCardNum);
		assertEquals(0, cardStatus[BOTTOM_OF_COLUMN_7]);
		// Cards left on the board drop from 32 to 31, and selectCardNum returns to 99, the same
		// value getLastCard gives when there is no card.
		assertEquals(31, board.numOfGoingToWin);
		assertEquals(99, board.selectCardNum);

		// With slot 55 emptied, a tap on the column turns up the card above it as the new last
		// card.
		tap(290, 30);
		assertEquals(2, cardStatus[BOTTOM_OF_COLUMN_7 - 1]);
	}

	@Test
	public void draggedCardThatDoesNotFitGoesBack() {
		// The discard is given the card's own rank, and equal ranks do not fit (the {5, 5, 0} case
		// below), so the drop is refused.
		board.winCardNum = cardPattern[BOTTOM_OF_COLUMN_7] % 13;
		touch(MotionEvent.ACTION_DOWN, 290, 50);
		touch(MotionEvent.ACTION_MOVE, 270, 330);
		assertFalse(board.isWinCardStoreTap);
		touch(MotionEvent.ACTION_UP, 270, 330);
		assertEquals(2, cardStatus[BOTTOM_OF_COLUMN_7]);
		assertFalse(board.isHoldingCard);
		assertEquals(32, board.numOfGoingToWin);
	}

	@Test
	public void tappedCardStaysSelectedAndATapOnTheDiscardPlaysIt() {
		int card = cardPattern[BOTTOM_OF_COLUMN_7];
		// A tap without a move leaves the card selected instead of dropping it, and a later tap on
		// the discard plays it.
		tap(290, 50);
		assertEquals(BOTTOM_OF_COLUMN_7, board.selectCardNum);
		discardFits(BOTTOM_OF_COLUMN_7);
		tap(270, 330);
		assertEquals(card, board.winCardNum);
		assertEquals(0, cardStatus[BOTTOM_OF_COLUMN_7]);
	}

	@Test
	public void cardsFitOnlyOneRankApartWithKingAndAceAdjacent() {
		// The press selects slot 55, so both checks compare it with the discard. Each row is
		// {board rank, discard rank, fits}; the suits differ (13 + and 26 +), so only rank
		// decides, and {0, 12} is the wrap case.
		touch(MotionEvent.ACTION_DOWN, 290, 50);
		int[][] fits = {{0, 12, 1}, {12, 0, 1}, {5, 4, 1}, {5, 6, 1}, {5, 5, 0}, {5, 7, 0}, {0, 11, 0}};
		for (int[] c : fits) {
			cardPattern[BOTTOM_OF_COLUMN_7] = 13 + c[0];
			board.winCardNum = 26 + c[1];
			assertEquals(c[2] == 1, board.isIntersectWithWinStore(270 * board.density, 330 * board.density));
			assertEquals(c[2] == 1, board.isSelectCardIntersectWithWinStore(270 * board.density, 330 * board.density));
		}
		assertFalse(board.isIntersectWithWinStore(200 * board.density, 330 * board.density));
	}

	@Test
	public void playingTheLastBoardCardOpensTheEndScreen() {
		// With one card counted as left, this play is the winning one, which starts EndScreen and
		// finishes Game.
		board.numOfGoingToWin = 1;
		tap(290, 50);
		discardFits(BOTTOM_OF_COLUMN_7);
		tap(270, 330);
		assertEquals(EndScreen.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		// After destroy, 3 s of looper time must not run the ad switch, so isAdmobShow keeps its
		// starting value.
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue("no ad refresh after destroy", game.isAdmobShow);
	}

	@Test
	public void touchesFindTheColumnAndItsLastCard() {
		// x = 10, 100 and 300 dp fall in columns 0, 2 and 6.
		assertEquals(0, board.getNumberOfLineTouching(10 * board.density));
		assertEquals(2, board.getNumberOfLineTouching(100 * board.density));
		assertEquals(6, board.getNumberOfLineTouching(300 * board.density));
		assertEquals(5, board.getLastCard(0));
		// Columns out of range give 99, and so does a column whose nine slots 54..62 are all
		// emptied; tapping that empty column must not bring any card back.
		assertEquals(99, board.getLastCard(-1));
		assertEquals(99, board.getLastCard(7));
		Arrays.fill(cardStatus, 54, 63, 0);
		assertEquals(99, board.getLastCard(6));
		tap(290, 30);
		assertTrue(Arrays.stream(cardStatus, 54, 63).allMatch(s -> s == 0));
	}
}

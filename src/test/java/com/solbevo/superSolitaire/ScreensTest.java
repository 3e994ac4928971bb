/*
 * Starts the menu, help and end activities under Robolectric, presses their buttons and checks
 * which activity each press starts, what each screen shows and how it finishes. Every started
 * intent passes through click, which also checks that the package manager resolves it, so a screen
 * that is started but not declared in the manifest fails the test. The launcher test reaches the
 * menu through StartApp.launchIntent, as a launcher would.
 */
package com.solbevo.superSolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.admob.android.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu, help and end screens, each started as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/** Clicks the button and returns the activity that it starts, checked to be in the manifest. */
	static Intent click(Activity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0) != null);
		return started;
	}

	@Test
	public void launcherOpensMenuWithAdMobHiddenAndBannerShown() {
		Intent launch = StartApp.launchIntent();
		assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();
		// The menu hides the AdMob view and shows the web banner instead.
		assertEquals(View.GONE, ((AdView) menu.findViewById(R.id.ad)).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.advertising_webview_banner).getVisibility());
	}

	@Test
	public void menuButtonsStartGameAndHelp() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertEquals(Game.class.getName(), click(menu, R.id.start_game_btn).getComponent().getClassName());
		assertEquals(HelpScreen.class.getName(), click(menu, R.id.sview_btn_help).getComponent().getClassName());
	}

	@Test
	public void helpPagesWrapBothWaysAndQuitReturnsOk() {
		HelpScreen help = Robolectric.buildActivity(HelpScreen.class).setup().get();
		View image = help.findViewById(R.id.mainImageView);
		int[] pages = {R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4, R.drawable.help5};
		// Six right presses: the checks before them show help1 to help5 and then help1 again, so
		// the pages wrap forward, and the loop ends on help2.
		for (int i = 0; i <= 5; i++) {
			assertEquals(pages[i % 5], shadowOf(image.getBackground()).getCreatedFromResId());
			help.findViewById(R.id.rightbtn).performClick();
		}
		// Two left presses from help2 go through help1 to help5, so the pages also wrap backward.
		help.findViewById(R.id.leftbtn).performClick();
		help.findViewById(R.id.leftbtn).performClick();
		assertEquals(R.drawable.help5, shadowOf(image.getBackground()).getCreatedFromResId());
		help.findViewById(R.id.quitbtn).performClick();
		assertTrue(help.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
	}

	@Test
	public void endScreenStartsFreshGame() {
		EndScreen end = Robolectric.buildActivity(EndScreen.class).setup().get();
		assertEquals(Game.class.getName(), click(end, R.id.start_game_btn).getComponent().getClassName());
		// The end screen closes itself once it has started the new game.
		assertTrue(end.isFinishing());
	}
}

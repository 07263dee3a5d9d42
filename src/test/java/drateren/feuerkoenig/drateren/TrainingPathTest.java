/*
 * Tests the level path: which level buttons show as locked, what a click on a reached, next or
 * later level does, the rewarded-ad unlock and the progress bars. A locked level's button is
 * selected. Each bar is read as the progress of its three parts, with -1 for a hidden part, so one
 * array tells both visibility and fill.
 */
package drateren.feuerkoenig.drateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrainingPathTest {

    /**
     * Button and bar ids in level order, indexed by level − 1.
     */
    private static final int[] BUTTONS = {R.id.btn_level1, R.id.btn_level2, R.id.btn_level3, R.id.btn_level4,
            R.id.btn_level5, R.id.btn_level6, R.id.btn_level7, R.id.btn_level8, R.id.btn_level9};
    private static final int[] BARS = {R.id.progress_bar_level1, R.id.progress_bar_level2, R.id.progress_bar_level3,
            R.id.progress_bar_level4, R.id.progress_bar_level5, R.id.progress_bar_level6, R.id.progress_bar_level7,
            R.id.progress_bar_level8, R.id.progress_bar_level9};

    private Act_TrainingPath start() {
        return Robolectric.buildActivity(Act_TrainingPath.class).setup().get();
    }

    private int[] bar_parts(Act_TrainingPath activity, int level) {
        View bar = activity.findViewById(BARS[level - 1]);
        int[] ids = {R.id.bar_left, R.id.bar_middle, R.id.bar_right};
        int[] parts = new int[3];
        for (int i = 0; i < 3; i++) {
            ProgressBar part = bar.findViewById(ids[i]);
            // A hidden part reads -1 so it cannot pass for a visible empty part at 0.
            parts[i] = part.getVisibility() == View.VISIBLE ? part.getProgress() : -1;
        }
        return parts;
    }

    @Test
    public void first_start_shows_level_one_reached_and_creates_the_progress_files() throws Exception {
        Act_TrainingPath activity = start();

        // A first start creates both files, with level 1 and one zero line per question.
        assertEquals("1", TestFiles.read("progress.txt"));
        assertEquals("0\n".repeat(Config.AMOUNT_QUESTIONS), TestFiles.read("answered.txt"));
        assertEquals("0", ((TextView) activity.findViewById(R.id.toolbar_xpValue)).getText().toString());
        for (int level = 1; level <= 9; level++) {
            assertEquals(level > 1, activity.findViewById(BUTTONS[level - 1]).isSelected());
            // Only level 1 is unlocked and shows its bar, empty at 0.
            assertEquals(level > 1 ? -1 : 0, bar_parts(activity, level)[0]);
        }
    }

    @Test
    public void empty_progress_files_count_as_level_one_without_exp() throws Exception {
        // Files that exist but are empty must still read as level 1 and 0 exp.
        TestFiles.write("progress.txt", "");
        TestFiles.write("answered.txt", "");
        Act_TrainingPath activity = start();

        assertFalse(activity.findViewById(R.id.btn_level1).isSelected());
        assertTrue(activity.findViewById(R.id.btn_level2).isSelected());
        assertEquals("0", ((TextView) activity.findViewById(R.id.toolbar_xpValue)).getText().toString());
    }

    @Test
    public void reached_levels_start_training_the_next_offers_the_reward_and_later_ones_do_nothing() throws Exception {
        TestFiles.write("progress.txt", "3");
        Act_TrainingPath activity = start();

        activity.findViewById(R.id.btn_level3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act_TrainingMode.class.getName(), started.getComponent().getClassName());
        // A reached level starts training with its number as the extra.
        assertEquals(3, started.getIntExtra(Config.TRAINING_LEVEL_VAR_NAME, 0));

        // Level 5, two past the reached level, does nothing, while level 4, the next one, opens
        // the reward dialog and starts no activity.
        activity.findViewById(R.id.btn_level5).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.btn_level4).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void the_rewarded_ad_unlocks_the_next_level_and_a_missing_ad_shows_a_toast() throws Exception {
        Act_TrainingPath activity = start();

        activity.findViewById(R.id.btn_level2).performClick();
        // Accepting the reward raises the level by one and updates the buttons at once, and a
        // fresh ad is then ready for level 3.
        TestFiles.click_positive();
        assertEquals("2", TestFiles.read("progress.txt"));
        assertFalse(activity.findViewById(R.id.btn_level2).isSelected());
        assertTrue(activity.findViewById(R.id.btn_level3).isSelected());
        activity.findViewById(R.id.btn_level3).performClick();
        TestFiles.click_positive();
        assertEquals("3", TestFiles.read("progress.txt"));

        // the user watches the reloaded ad elsewhere, so none is loaded when level 4 is asked for
        Field ad = Act_TrainingPath.class.getDeclaredField("rewardedAd");
        ad.setAccessible(true);
        ((RewardedAd) ad.get(activity)).show(activity, new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem reward) { }
        });
        activity.findViewById(R.id.btn_level4).performClick();
        TestFiles.click_positive();
        // With no ad loaded, the failure toast appears and the level stays at 3.
        assertEquals(activity.getString(R.string.diag_reward_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("3", TestFiles.read("progress.txt"));
    }

    @Test
    public void progress_bars_fill_three_segments_for_each_reached_level() throws Exception {
        TestFiles.write("progress.txt", "2");
        // level 1: 8 x 6 + 3 x 5 = 63 of 90 exp, 70%; level 2: all 11 questions full, 100%
        TestFiles.write_answered(new int[][]{{0, 7, 3}, {8, 10, 2}, {15, 25, 3}});
        Act_TrainingPath activity = start();

        // The parts span level 1's boundaries at 3, 5 and 6 times its 15 questions, that is 45, 75
        // and 90 exp: 63 fills the first part, and (63 − 45) / 30 = 60% of the second.
        assertEquals("[100, 60, 0]", Arrays.toString(bar_parts(activity, 1)));
        // Level 2's 11 questions at count 3 give 11 × 6 = 66 of 66 exp, filling all three parts.
        assertEquals("[100, 100, 100]", Arrays.toString(bar_parts(activity, 2)));
        // Level 3 is not reached, so the first part of its bar is hidden.
        assertEquals(-1, bar_parts(activity, 3)[0]);
    }
}

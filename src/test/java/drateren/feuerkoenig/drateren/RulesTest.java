/*
 * Checks QuestionHandler's answer comparison, the question assets, ProgressManager's exp and level
 * bookkeeping and the rate menu fallback, all against the Robolectric application context. The
 * private comparison methods are reached by reflection, so renaming them or changing their
 * parameters fails these tests only at run time.
 */
package drateren.feuerkoenig.drateren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * QuestionHandler's own comparison of two answers at its checkpoints.
     */
    private boolean agree(String typed, String derivative) throws Exception {
        QuestionHandler handler = new QuestionHandler(null, null, null, TestFiles.context());
        Method checkpoints = QuestionHandler.class.getDeclaredMethod("get_checkpoints");
        Method compare = QuestionHandler.class.getDeclaredMethod("compare_answers", String.class, String.class, double[].class);
        checkpoints.setAccessible(true);
        compare.setAccessible(true);
        // Both answers are compared at the handler's own checkpoints, and invoke returns a boxed
        // Boolean that the cast unboxes.
        return (boolean) compare.invoke(handler, typed, derivative, checkpoints.invoke(handler));
    }

    @Test
    public void answers_are_compared_by_value_in_the_keyboard_notation() throws Exception {
        // Pairs written differently should agree by value, as 1/(2√x) equals ½·x^(−½), while the
        // false cases differ in value, as the logarithms to base 2 and base 3 do.
        assertTrue(agree("\\frac{1}{2\\sqrt{x}}", "\\frac{1}{2}x^{-\\frac{1}{2}}"));
        assertTrue(agree("\\frac{1}{x\\ln(2)}", "\\log_{2}(e)x^{-1}"));
        assertFalse(agree("\\log_{2}(x)", "\\log_{3}(x)"));
        assertTrue(agree("2e^{2x}", "2e^{x}e^{x}"));
        assertTrue(agree("2x\\cos(x)", "x\\cos(x)+x\\cos(x)"));
        assertFalse(agree("x\\sin(x)", "\\sin(x)"));
        assertTrue(agree("-x^{2}", "0-x^{2}"));
        assertFalse(agree("-x^{2}", "x^{2}"));
        // undefined at 0 on both sides agrees; on one side only it does not
        assertTrue(agree("\\frac{1}{x}", "x^{-1}"));
        assertFalse(agree("\\frac{x}{x}", "1"));
        // -Infinity raised to a whole power at the checkpoint 0 must not throw
        assertFalse(agree("(\\ln(x))^{2}", "\\frac{1}{2\\sqrt{x}}"));
        assertTrue(agree("(\\ln(x))^{-1}x^{-1}", "\\frac{1}{x\\ln(x)}"));
    }

    @Test
    public void every_question_file_lies_in_its_level_and_its_derivative_is_defined_somewhere() throws Exception {
        for (int level = 1; level <= Config.AMOUNT_LEVELS; level++) {
            // Level n owns the ids from LEVEL_INDICES[n−1] up to but not including
            // LEVEL_INDICES[n], so that array has one more entry than there are levels.
            for (int id = Config.LEVEL_INDICES[level - 1]; id < Config.LEVEL_INDICES[level]; id++) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        TestFiles.context().getAssets().open("questions/" + id)))) {
                    assertEquals(Integer.toString(level), reader.readLine());
                    assertEquals(Integer.toString(id), reader.readLine());
                    reader.readLine();
                    String derivative = reader.readLine();
                    // Adding 1 changes the value wherever the derivative is defined, so if it
                    // agreed with itself plus 1, no checkpoint would give a defined value.
                    assertFalse(id + ": " + derivative, agree(derivative, derivative + "+1"));
                }
            }
        }
    }

    @Test
    public void exp_is_summed_per_level_within_the_level_indices() throws Exception {
        TestFiles.write_answered(new int[][]{{0, 0, 2}, {113, 113, 3}, {114, 114, 1}});
        ProgressManager progress = new ProgressManager(TestFiles.context());

        assertEquals(14, progress.get_exp());
        // Counts 1, 2 and 3 are worth 3, 5 and 6 exp, so 5 + 6 + 3 = 14, and question 113 counts
        // for level 5 while 114 counts for level 6, which puts a level start between them.
        assertArrayEquals(new int[]{5, 0, 0, 0, 6, 3, 0, 0, 0}, progress.read_exp_per_level());
        assertEquals(Config.AMOUNT_QUESTIONS, Config.LEVEL_INDICES[Config.AMOUNT_LEVELS]);
    }

    @Test
    public void level_boundaries_step_from_three_to_five_to_six_times_the_questions() {
        ProgressManager progress = new ProgressManager(TestFiles.context());
        // Level 2 has 11 questions, so its boundaries are 3 × 11 = 33, 5 × 11 = 55 and 6 × 11 =
        // 66; each call gives the next one above the exp passed, and past the last one 67 is
        // expected.
        assertEquals(33, progress.get_level_exp_boundary(2, 0));
        assertEquals(55, progress.get_level_exp_boundary(2, 33));
        assertEquals(66, progress.get_level_exp_boundary(2, 55));
        assertEquals(67, progress.get_level_exp_boundary(2, 66));
    }

    @Test
    public void missing_files_fall_back_to_level_one_and_no_exp_and_existing_ones_are_kept() throws Exception {
        ProgressManager progress = new ProgressManager(TestFiles.context());
        // With no progress files written yet, the reads fall back to level 1 and a zero count for
        // every question.
        assertEquals(1, progress.get_current_level());
        assertArrayEquals(new int[Config.AMOUNT_QUESTIONS], progress.read_exp_per_question());

        progress.set_level(4);
        progress.initialize_level_file();
        assertEquals(4, progress.get_current_level());
    }

    @Test
    public void rate_falls_back_to_the_web_page_without_a_store_app() {
        Act_MenuStudy menu = Robolectric.buildActivity(Act_MenuStudy.class).setup().get();
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device without the store app, and only the web intent gets a resolver.
        shadowOf(menu.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://play.google.com/store/apps/details?id=drateren.feuerkoenig.drateren"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);

        shadowOf(menu).clickMenuItem(R.id.menu_rate);
        assertEquals(web.getData(), shadowOf(menu).getNextStartedActivity().getData());
    }
}

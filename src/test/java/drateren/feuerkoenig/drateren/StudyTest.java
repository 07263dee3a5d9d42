/*
 * Drives the study screens by clicks and checks the activity each click starts and its page extra,
 * read back from the Robolectric shadow instead of really launching anything. Buttons are found by
 * their visible label, so the tests follow the string resources. The last two tests cover the
 * toolbar icons, the up button and the options menu, whose reset rewrites the progress files.
 */
package drateren.feuerkoenig.drateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    private <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start and resume, so views and the options menu exist before a test
        // clicks.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private Button button(View view, String text) {
        // Depth-first search for the first Button whose text equals the label exactly; it returns
        // null if none does, and the caller's click then fails with a NullPointerException.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text))
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Clicks the buttons labelled by the given strings and checks the screen and page id each opens.
     */
    private void assert_buttons_open(Activity menu, int[] labels, Class<?>[] screens, int[] page_ids) {
        for (int i = 0; i < labels.length; i++) {
            button(menu.getWindow().getDecorView(), menu.getString(labels[i])).performClick();
            // getNextStartedActivity takes the oldest intent not read yet, so each click is
            // checked against the intent it caused.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // A screen opened without the page extra reads back the default -1.
            assertEquals(page_ids[i], started.getIntExtra(Config.ACTIVITY_VAR_NAME, -1));
        }
    }

    private Intent click(Activity activity, int view_id) {
        activity.findViewById(view_id).performClick();
        // Returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void study_menu_opens_explanation_functions_rules_and_overview() {
        // Only the explanation entry passes a page id, and the other three screens are opened
        // without one.
        assert_buttons_open(start(Act_MenuStudy.class),
                new int[]{R.string.study_explanation, R.string.study_functions, R.string.study_rules, R.string.study_overview},
                new Class<?>[]{Act_Explanation.class, Act_MenuFunctions.class, Act_MenuRules.class, Act_StudyOverview.class},
                new int[]{Config.ID_PAGE_EXPLAIN, -1, -1, -1});
    }

    @Test
    public void functions_menu_opens_the_five_function_pages() {
        // All five entries open the same explanation activity, and only the page id tells them
        // apart.
        Class<?> page = Act_Explanation.class;
        assert_buttons_open(start(Act_MenuFunctions.class),
                new int[]{R.string.func_constants, R.string.func_polynomials, R.string.func_roots,
                        R.string.func_trigonometry, R.string.func_exponentials},
                new Class<?>[]{page, page, page, page, page},
                new int[]{Config.ID_PAGE_CONSTANTS, Config.ID_PAGE_POLYNOMIALS, Config.ID_PAGE_ROOTS,
                        Config.ID_PAGE_TRIGONOMETRY, Config.ID_PAGE_EXPONENTIAL});
    }

    @Test
    public void rules_menu_opens_the_four_rule_pages() {
        Class<?> page = Act_Explanation.class;
        assert_buttons_open(start(Act_MenuRules.class),
                new int[]{R.string.rule_sum, R.string.rule_product, R.string.rule_quotient, R.string.rule_chain},
                new Class<?>[]{page, page, page, page},
                new int[]{Config.ID_PAGE_SUM_RULE, Config.ID_PAGE_PRODUCT_RULE, Config.ID_PAGE_QUOTIENT_RULE,
                        Config.ID_PAGE_CHAIN_RULE});
    }

    @Test
    public void overview_sums_up_the_rules() {
        Act_StudyOverview overview = start(Act_StudyOverview.class);
        // texts gathers every view's text, so this passes if the overview string appears in any of
        // them.
        assertTrue(TestFiles.texts(overview.getWindow().getDecorView()).contains(overview.getString(R.string.overview_text)));
    }

    @Test
    public void explanation_page_builds_texts_images_and_a_banner_between_sections() {
        Intent intent = new Intent(TestFiles.context(), Act_Explanation.class)
                .putExtra(Config.ACTIVITY_VAR_NAME, Config.ID_PAGE_SUM_RULE);
        Act_Explanation page = Robolectric.buildActivity(Act_Explanation.class, intent).setup().get();
        LinearLayout content = page.findViewById(R.id.linear_layout);

        // spacer, sum1, three images, banner, spacer
        assertEquals(7, content.getChildCount());
        assertEquals(page.getString(R.string.sum1), ((TextView) content.getChildAt(1)).getText().toString());
        // the study styles: black text, images scaled with their aspect ratio
        assertEquals(0xFF000000, ((TextView) content.getChildAt(1)).getCurrentTextColor());
        for (int i = 2; i <= 4; i++)
            assertTrue(((ImageView) content.getChildAt(i)).getDrawable() != null
                    && ((ImageView) content.getChildAt(i)).getAdjustViewBounds());
        assertTrue(content.getChildAt(5) instanceof AdView);
    }

    @Test
    public void toolbar_icons_switch_between_study_and_training_and_up_returns_to_the_parent() {
        Act_MenuRules rules = start(Act_MenuRules.class);
        // Each screen's own toolbar icon starts nothing, and only the other icon switches between
        // study and training.
        assertNull(click(rules, R.id.toolbar_study));
        assertEquals(Act_TrainingPath.class.getName(), click(rules, R.id.toolbar_train).getComponent().getClassName());

        Act_TrainingPath path = start(Act_TrainingPath.class);
        assertNull(click(path, R.id.toolbar_train));
        assertEquals(Act_MenuStudy.class.getName(), click(path, R.id.toolbar_study).getComponent().getClassName());

        // Up arrives as the home menu item and must be consumed, and the parent intent points to
        // the study menu.
        assertTrue(shadowOf(rules).clickMenuItem(android.R.id.home));
        assertEquals(Act_MenuStudy.class.getName(), rules.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void options_menu_shows_about_opens_the_store_page_and_resets_progress() throws Exception {
        TestFiles.write("progress.txt", "4");
        // Level 4 and count 3 for questions 0 to 14 give the reset something to clear.
        TestFiles.write_answered(new int[][]{{0, 14, 3}});
        Act_MenuStudy menu = start(Act_MenuStudy.class);

        shadowOf(menu).clickMenuItem(R.id.menu_about);
        // About opens a dialog, and one of its views holds the about text.
        assertTrue(TestFiles.dialog_texts().contains(menu.getString(R.string.about_text)));

        shadowOf(menu).clickMenuItem(R.id.menu_rate);
        // Without checkActivities the shadow records the market intent even though no app could
        // handle it.
        assertEquals("market://details?id=drateren.feuerkoenig.drateren",
                shadowOf(menu).getNextStartedActivity().getDataString());

        shadowOf(menu).clickMenuItem(R.id.menu_reset);
        // Reset moves to the training path after writing level 1 and one zero line per question.
        assertEquals(Act_TrainingPath.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", TestFiles.read("progress.txt"));
        assertEquals("0\n".repeat(Config.AMOUNT_QUESTIONS), TestFiles.read("answered.txt"));
    }
}

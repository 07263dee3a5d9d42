/*
 * Runs the training screen for a level and works it only through its keyboard, identifying the
 * question on screen by matching the shown function against every question asset. Answers are
 * replayed key by key from the assets' derivative lines, so the tests need no hard-coded
 * solutions. They check the answer colour, the exp and answered counts, the level-up, mastered and
 * rating dialogs and the interstitial counter file.
 */
package drateren.feuerkoenig.drateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrainingModeTest {

    /**
     * Colours the derivative view must take for a right and a wrong answer.
     */
    private static final int GREEN = 0xFF00AB2E;
    private static final int RED = 0xFFDB0000;

    private ActivityController<Act_TrainingMode> controller;
    private Act_TrainingMode activity;
    private final Map<String, View> keys = new HashMap<>();

    private void start(int level) {
        Intent intent = new Intent(TestFiles.context(), Act_TrainingMode.class)
                .putExtra(Config.TRAINING_LEVEL_VAR_NAME, level);
        controller = Robolectric.buildActivity(Act_TrainingMode.class, intent).setup();
        activity = controller.get();
        collect_keys(activity.findViewById(R.id.kb));
    }

    /**
     * Keys by the token that they insert, keys without a tag by their id.
     */
    private void collect_keys(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect_keys(((ViewGroup) view).getChildAt(i));
        } else {
            // Only the tag's part before the bar is the key, the same text the keyboard puts
            // before the cursor.
            keys.put(view.getTag() == null ? "#" + view.getId() : ((String) view.getTag()).split("\\|")[0], view);
        }
    }

    private void press(int key_id) {
        keys.get("#" + key_id).performClick();
    }

    /**
     * Types an answer in the keyboard's notation: each closing brace steps the cursor right.
     */
    private void type(String answer) {
        int i = 0;
        while (i < answer.length()) {
            String token = answer.substring(i, i + 1);
            if (token.equals("}")) {
                press(R.id.key_right);
                // '}{' and '}(' are taken as one token, so a single right step crosses both
                // characters into the next group.
                i += answer.startsWith("}{", i) || answer.startsWith("}(", i) ? 2 : 1;
                continue;
            }
            // The longest tag matching at this position wins, so a command is pressed as one key
            // rather than letter by letter; with no longer match, the single character must itself
            // be a key.
            for (String tag : keys.keySet())
                if (answer.startsWith(tag, i) && tag.length() > token.length())
                    token = tag;
            keys.get(token).performClick();
            i += token.length();
        }
    }

    private String shown(int view_id) {
        return ((TextView) activity.findViewById(view_id)).getText().toString();
    }

    /**
     * The asset lines of the question on screen: level, id, function, derivative.
     */
    private String[] question() throws Exception {
        for (int id = 0; id < Config.AMOUNT_QUESTIONS; id++) {
            String[] lines = new String[4];
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("questions/" + id)))) {
                for (int row = 0; row < 4; row++)
                    lines[row] = reader.readLine();
            }
            // The function line appears wrapped as $$f(x)=…$$, so an exact match finds the asset,
            // and ids are scanned from 0 with the first match winning.
            if (shown(R.id.formula_original).equals("$$f(x)=" + lines[2] + "$$"))
                return lines;
        }
        throw new AssertionError("no question shows " + shown(R.id.formula_original));
    }

    private int colour() {
        return ((TextView) activity.findViewById(R.id.formula_derivative)).getCurrentTextColor();
    }

    @Test
    public void typed_answers_turn_green_or_red_and_right_ones_earn_exp_written_on_pause() throws Exception {
        start(1);
        String[] question = question();
        assertEquals(activity.getString(R.string.enter), shown(R.id.formula_derivative));

        press(R.id.key_check);
        assertEquals(RED, colour());
        type(question[3]);
        // After typing, the cursor mark \lceil ends the display, and every closing brace has been
        // stepped over, so the display is the derivative followed by the mark.
        assertEquals("$$" + question[3] + "\\lceil $$", shown(R.id.formula_derivative));
        press(R.id.key_check);
        assertEquals(GREEN, colour());
        // The first right answer on a question adds 3 to the toolbar total, which starts from 0
        // here because no answers were stored.
        assertEquals("3", shown(R.id.toolbar_xpValue));
        // Appending +1 at the cursor changes the value, so the same question now checks wrong.
        type("+1");
        press(R.id.key_check);
        assertEquals(RED, colour());

        // Counts are written on pause, and the question's line holds 1 after one right check and
        // one wrong one.
        controller.pause();
        String[] counts = TestFiles.read("answered.txt").split("\n");
        assertEquals("1", counts[Integer.parseInt(question[1])]);
    }

    @Test
    public void keys_edit_at_the_cursor_and_step_out_of_braces() {
        start(1);
        type("x^{2");
        press(R.id.key_right);
        type("3");
        press(R.id.key_left);
        press(R.id.key_left);
        press(R.id.key_delete);
        type("\\frac{1");
        // Trace: x, ^{, 2, a right step over } and then 3 give x^{2}3; two left steps put the
        // cursor after 2 and delete removes it, so \frac{ and 1 land inside the empty power
        // braces.
        assertEquals("$$x^{\\frac{1\\lceil }{}}3$$", shown(R.id.formula_derivative));
    }

    @Test
    public void the_solution_is_shown_and_next_never_repeats_the_question() throws Exception {
        start(9);
        // Twenty rounds of solution then next, where each new question must differ from the one
        // just shown.
        for (int i = 0; i < 20; i++) {
            String[] question = question();
            press(R.id.key_solution);
            assertEquals("$$" + question[3] + "$$", shown(R.id.formula_derivative));
            // The solution is the derivative without the cursor mark, shown in black instead of a
            // verdict colour.
            assertEquals(Color.BLACK, colour());
            press(R.id.key_next);
            assertNotEquals(question[2], question()[2]);
            assertEquals(activity.getString(R.string.enter), shown(R.id.formula_derivative));
        }
    }

    @Test
    public void reaching_the_level_boundary_raises_the_level_and_offers_its_study_page() throws Exception {
        // level 1 holds 13 x 3 + 5 = 44 exp; any right answer reaches its boundary of 45
        TestFiles.write_answered(new int[][]{{0, 12, 1}, {13, 13, 2}});
        start(1);
        type(question()[3]);
        press(R.id.key_check);

        assertTrue(TestFiles.dialog_texts().contains(activity.getString(R.string.diag_congrats) + "2."));
        assertTrue(TestFiles.dialog_texts().contains(activity.getString(R.string.diag_next_2)));
        // The new level is in progress.txt as soon as the dialog shows, before any button is
        // pressed.
        assertEquals("2", TestFiles.read("progress.txt"));
        TestFiles.click_positive();
        // Accepting opens the functions menu, the study page for level 2.
        assertEquals(Act_MenuFunctions.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void the_last_answer_of_all_questions_shows_the_mastered_dialog() throws Exception {
        TestFiles.write("progress.txt", "9");
        // every question is full but question 225, whose last right answer completes all 1590 exp
        TestFiles.write_answered(new int[][]{{0, 264, 3}, {225, 225, 2}});
        start(9);
        String[] question = question();
        // Every other question is already full, so a right answer on it must raise no dialog, and
        // next is pressed until question 225 comes up.
        while (!question[1].equals("225")) {
            type(question[3]);
            press(R.id.key_check);
            assertNull(ShadowDialog.getLatestDialog());
            press(R.id.key_next);
            question = question();
        }
        type(question[3]);
        press(R.id.key_check);
        // The mastered text is matched as a literal, not through a string resource.
        assertTrue(TestFiles.dialog_texts().contains("Congrats! You mastered all levels."));
    }

    @Test
    public void the_answer_that_brings_the_total_to_70_asks_for_a_rating() throws Exception {
        // 7 x 6 + 5 x 5 = 67 exp outside level 1, whose questions all pay 3 first
        TestFiles.write_answered(new int[][]{{15, 21, 3}, {22, 26, 2}});
        start(1);
        type(question()[3]);
        press(R.id.key_check);

        assertTrue(TestFiles.dialog_texts().contains(activity.getString(R.string.diag_rate_title)));
        TestFiles.click_positive();
        // Accepting the rating dialog starts the store through the market URI.
        assertEquals("market://details?id=drateren.feuerkoenig.drateren",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void the_question_after_seven_checks_shows_the_interstitial_and_resets_the_counter() throws Exception {
        // an empty counter file counts as 0
        TestFiles.write("ad_counter.txt", "");
        start(1);
        for (int i = 0; i < 6; i++)
            press(R.id.key_check);
        press(R.id.key_next);
        // All six checks are counted, and next below seven leaves the counter at 6.
        assertEquals("6", TestFiles.read("ad_counter.txt"));
        press(R.id.key_check);
        assertEquals("7", TestFiles.read("ad_counter.txt"));
        press(R.id.key_next);
        // Next after the seventh check resets the counter to 0.
        assertEquals("0", TestFiles.read("ad_counter.txt"));
    }
}

/*
 * Runs a training session: the top MathView shows a function, the lower one shows the derivative
 * typed on Element_MathKeyboard, and QuestionHandler drives the questions for the level passed
 * through Config.TRAINING_LEVEL_VAR_NAME. When the activity pauses, the handler's list of answered
 * questions is written out through ProgressManager.
 */
package drateren.feuerkoenig.drateren;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import katex.hourglass.in.mathlib.MathView;

public class Act_TrainingMode extends AppCompatActivity {

    MathView math_view_function, math_view_derivative;

    QuestionHandler question_handler;
    Element_ActionBar action_bar;
    ProgressManager progress_manager;
    Element_MathKeyboard keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_mode);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        math_view_function = findViewById(R.id.formula_original);
        math_view_derivative = findViewById(R.id.formula_derivative);
        math_view_derivative.setDisplayText(getString(R.string.enter));

        keyboard = findViewById(R.id.kb);
        keyboard.setFormulaView(math_view_derivative);

        // Must exist before the QuestionHandler, which receives it in its constructor.
        action_bar = new Element_ActionBar(this, this);

        scale_math_views();

        question_handler = new QuestionHandler(math_view_function, math_view_derivative, action_bar, this);
        // Falls back to level 1 when the intent carries no level.
        int level = getIntent().getIntExtra(Config.TRAINING_LEVEL_VAR_NAME, 1);
        question_handler.init(level);

        progress_manager = new ProgressManager(this);

        // Connected last, after init, so that keyboard input reaches a handler that already has
        // its level.
        keyboard.setQHandler(question_handler);
    }

    /**
     * Defines a new text size depend on the related display size in pixels
     */
    private void scale_math_views() {
        // Scales a base size of 20 by the screen width relative to 1080 px: a 720 px wide screen
        // gives 20 × 0.667 = 13.3, truncated to 13, and 1440 px gives 26.
        float relation = Resources.getSystem().getDisplayMetrics().widthPixels / 1080f;
        int size = (int) (20 * relation);
        math_view_derivative.setTextSize(size);
        math_view_function.setTextSize(size);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Relies on onCreate having set both fields, and saving here keeps the answers given
        // before the activity leaves the foreground.
        progress_manager.write_exp_per_question(question_handler.get_answered_list());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        action_bar.click_listener(item);
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Drives one derivative-training session: it picks a random question from the asset files of the
 * current training level, shows its function, checks a typed answer numerically against the stored
 * derivative, and credits experience. init must run before check_answer, show_answer or
 * get_answered_list gives useful results, because it loads the level's exp, the per-question
 * counts and the ad counter and then sets the first question. A correct answer raises that
 * question's count, adds exp, refreshes the action bar and may open a level-up dialog that
 * advances the stored level and reloads the exp boundary. Each checked answer also bumps a
 * persisted counter that set_new_question reads to decide when to show an interstitial ad.
 */
package drateren.feuerkoenig.drateren;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import katex.hourglass.in.mathlib.MathView;

import org.mariuszgromada.math.mxparser.Expression;

class QuestionHandler {
    private MathView func_view;
    private MathView derivative_view;

    private Element_ActionBar action_bar;
    private ProgressManager progress_manager;
    private Context context;
    /**
     * Exp gathered in the current training level; update_answered_list raises it and
     * check_level_up compares it with level_up.
     */
    private int exp;
    /**
     * Exp boundary for the current training level; reaching or passing it starts the level-up
     * path.
     */
    private int level_up;
    /**
     * One-based level whose question range select_question draws from; load_level and
     * select_question index their arrays with training_level - 1.
     */
    private int training_level;
    /**
     * Credited correct answers per question, indexed by question_id; the array made in the
     * constructor is replaced by the stored one in init.
     */
    private int[] answered_list;
    /**
     * Answers checked since the last interstitial; kept in a private file so the count survives
     * restarts.
     */
    private int ad_counter;
    /**
     * Caps how many correct answers per question earn exp, and sets the odds used by
     * select_question.
     */
    private int max_answered = 3;
    private InterstitialAd interstitial_ad;
    private Question current_question;

    /**
     * Wires the views and starts loading the first interstitial; the listener requests a fresh ad
     * after each close so one can be ready for the next show. No question is loaded here, which
     * waits for init.
     */
    QuestionHandler(MathView func_view, MathView derivative_view, Element_ActionBar action_bar, Context context) {
        this.func_view = func_view;
        this.derivative_view = derivative_view;
        this.action_bar = action_bar;
        this.context = context;
        this.progress_manager = new ProgressManager(this.context);
        answered_list = new int[Config.AMOUNT_QUESTIONS];
        interstitial_ad = new InterstitialAd(context);
        interstitial_ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial_ad.loadAd(adRequest);
        interstitial_ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial_ad.loadAd(adRequest);
            }
        });
    }

    /**
     * Parses the file's first line as an int; a missing file or an empty or non-numeric line all
     * fall through to return 0, so the counter restarts at zero.
     */
    private int read_ad_counter() {
        FileInputStream inputStream = null;
        try {
            BufferedReader reader;
            inputStream = context.openFileInput(Config.FILE_NAME_AD_COUNTER);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            reader= new BufferedReader(inputStreamReader);
            return Integer.parseInt(reader.readLine());

        }
        catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Overwrites the counter file with the decimal text of ad_counter, e.g. "5"; write errors are
     * swallowed, so the in-memory counter keeps working while the stored value may lag behind.
     */
    private void write_ad_counter() {
        String s_counter = Integer.toString(ad_counter);
        try {
            FileOutputStream fos = context.openFileOutput(Config.FILE_NAME_AD_COUNTER, Context.MODE_PRIVATE);
            fos.write(s_counter.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Order matters: load_level needs training_level set first, and set_new_question needs
     * answered_list filled, because select_question indexes it by question id.
     */
    void init(int training_level) {
        this.training_level = training_level;
        load_level();
        answered_list = progress_manager.read_exp_per_question();
        ad_counter = read_ad_counter();
        set_new_question();
    }

    private void load_level() {
        // Reads the stored per-level totals with a zero-based index, so training_level 1 reads
        // element 0.
        exp = progress_manager.read_exp_per_level()[training_level-1];
        level_up = progress_manager.get_level_exp_boundary(training_level, exp);
    }

    /**
     * Reads current_question, so set_new_question must have run; every call, right or wrong,
     * counts toward the next ad and stores the count.
     */
    boolean check_answer(String answer) {
        boolean correct = compare_answers(answer, current_question.derivative, get_checkpoints());
        if(correct) {
            right_answer();
        } else {
            wrong_answer();
        }
        ad_counter++;
        write_ad_counter();
        return correct;
    }

    private void right_answer() {
        change_color('g');
        // Once a question has been credited max_answered (3) times, further correct answers only
        // recolor the view and earn nothing.
        if (answered_list[current_question.question_id] < max_answered) {
            update_answered_list();
            update_exp_display();
            check_level_up();
        }
    }

    private void update_answered_list() {
        // The count is raised before it indexes the gain table, so the first credited answer uses
        // entry 1, the second entry 2 and the third entry 3; entry 0 is never read here.
        answered_list[current_question.question_id]++;
        this.exp += Config.EXP_GAIN_PER_CORRECT_ANSWER[answered_list[current_question.question_id]];
        // The rating prompt appears only on an answer after which the total over all questions
        // equals exactly 70; a total that jumps past 70 shows nothing.
        if (progress_manager.calculate_total_exp(answered_list) == 70) {
            show_rate_request();
        }
    }

    private void update_exp_display() {
        // The bar shows the total across all questions, not the per-level exp field.
        action_bar.set_exp_by_value(progress_manager.calculate_total_exp(answered_list));
    }

    private void show_rate_request() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.diag_rate_title)
                .setMessage(R.string.diag_rate_message)
                .setNegativeButton(R.string.diag_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.menu_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open_rate();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Buttons are styled after show() because AlertDialog creates them only then; getButton
        // before that returns null.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#696969"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#696969"));
    }

    private void open_rate() {
        final String appPackageName = context.getPackageName();
        try {
            // Tries the store app's market: URI first; if no activity handles it, the catch opens
            // the same listing in a browser through the web URL.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void check_level_up() {
        // The dialog reads the stored level before it is raised, so its text names the next level.
        // If the stored level is already AMOUNT_LEVELS, neither it nor training_level changes and
        // load_level reloads the same level's exp and boundary.
        if (this.exp >= this.level_up) {
            next_level_screen();
            int current = progress_manager.get_current_level();
            if (current != Config.AMOUNT_LEVELS) {
                progress_manager.set_level(++current);
                training_level = current;
            }
            // In this class answered_list is written to storage only here, on level-up.
            progress_manager.write_exp_per_question(answered_list);
            load_level();
        }
    }

    private void next_level_screen() {
        int current_level = progress_manager.get_current_level();
        String title;
        String text;
        if (current_level < Config.AMOUNT_LEVELS) {
            String[] phrases = {
                    context.getString(R.string.diag_next_1),
                    context.getString(R.string.diag_next_2),
                    context.getString(R.string.diag_next_3),
                    context.getString(R.string.diag_next_4),
                    context.getString(R.string.diag_next_5),
                    context.getString(R.string.diag_next_6),
                    context.getString(R.string.diag_next_7),
                    context.getString(R.string.diag_next_8),
                    context.getString(R.string.diag_next_9),
            };
            // E.g. current_level 2 gives a title ending in "3." and the phrase at index 2,
            // diag_next_3, so the phrase index and the announced level match.
            title = context.getString(R.string.diag_congrats) + Integer.toString(current_level + 1) + ".";
            text = context.getString(R.string.diag_next_level) + phrases[current_level];
        } else {
            // Past the numbered levels the dialog appears only once the total exp reaches this
            // bound; otherwise nothing is shown.
            if (progress_manager.calculate_total_exp(answered_list) < Config.LEVEL_INDICES[Config.AMOUNT_LEVELS] * 6) {
                return;
            }
            title = "Congrats! You mastered all levels.";
            text = "You can still continue training.";
        }
        dialog_congrats(title, text);
    }

    /**
     * Study opens the learning page for the stored level; Train only closes the dialog so training
     * goes on. Buttons are styled after show() for the same reason as in show_rate_request.
     */
    private void dialog_congrats(String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(text)
                .setPositiveButton(context.getString(R.string.btn_study), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open_learning_act();
                    }
                })
                .setNegativeButton(context.getString(R.string.btn_train), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#696969"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#696969"));
    }

    private void open_learning_act() {
        // Uses the stored level, which check_level_up raises right after showing the dialog:
        // levels 1 and 2 open the functions menu, 3 and 4 the constants page, 5 to 8 one rule page
        // each, and any other value the study menu.
        switch (progress_manager.get_current_level()) {
            case 1:
                start_activity(Act_MenuFunctions.class);
                break;
            case 2:
                start_activity(Act_MenuFunctions.class);
                break;
            case 3:
                start_activity_explanation(Config.ID_PAGE_CONSTANTS);
                break;
            case 4:
                start_activity_explanation(Config.ID_PAGE_CONSTANTS);
                break;
            case 5:    //Sum rule and difference rule
                start_activity_explanation(Config.ID_PAGE_SUM_RULE);
                break;
            case 6:    // Product rule
                start_activity_explanation(Config.ID_PAGE_PRODUCT_RULE);
                break;
            case 7:    // Quotient rule
                start_activity_explanation(Config.ID_PAGE_QUOTIENT_RULE);
                break;
            case 8:    // Chain rule
                start_activity_explanation(Config.ID_PAGE_CHAIN_RULE);
                break;
            default:
                start_activity(Act_MenuStudy.class);
        }
    }

    private void start_activity(Class named_activity) {
        Intent intent = new Intent(context, named_activity);
        context.startActivity(intent);
    }

    private void start_activity_explanation(int content_id) {
        Intent intent = new Intent(context, Act_Explanation.class);
        // The page id travels as an int extra under Config.ACTIVITY_VAR_NAME.
        intent.putExtra(Config.ACTIVITY_VAR_NAME, content_id);
        context.startActivity(intent);
    }

    private void wrong_answer() {
        change_color('r');
    }

    /**
     * 'r' marks a wrong answer and 'b' a revealed one; any other char, including the 'g' from
     * right_answer, takes the last branch.
     */
    private void change_color(char c) {
        if(c == 'r') {
            derivative_view.setTextColor(0xDB0000);
        } else if (c == 'b'){
            derivative_view.setTextColor(0x000000);
        } else {
            derivative_view.setTextColor(0x00AB2E);
        }
    }

    void set_new_question() {
        // An ad is shown only when one has finished loading and at least 7 answers were checked
        // since the last; the counter is then reset and stored, so the next ad needs another 7.
        if (interstitial_ad.isLoaded() && ad_counter >= 7) {
            interstitial_ad.show();
            ad_counter = 0;
            write_ad_counter();
        }
        current_question = select_question();
        // The $$ delimiters make the view render the function as display math.
        func_view.setDisplayText("$$f(x)=" + current_question.anti_derivative + "$$");
    }

    /**
     * Two expressions count as equal only when they agree at every checkpoint; the first mismatch
     * stops the loop. Each point is wrapped in parentheses, e.g. "(-5.0)", so it keeps its sign
     * after a minus or inside a power.
     */
    private boolean compare_answers(String answer, String solution, double[] checkpoints) {
        boolean correct = true;
        answer = process_answer_string(answer);
        solution = process_answer_string(solution);
        for (double cp : checkpoints) {
            if (!compare_answer(answer, solution, "(" + Double.toString(cp) + ")")) {
                correct = false;
                break;
            }
        }
        return correct;
    }

    private boolean compare_answer(String answer, String solution, String point) {
        // Every 'x' character is substituted textually, so any other 'x' left in the string would
        // be replaced as well.
        Expression e1 = new Expression(answer.replace("x", point));
        Expression e2 = new Expression(solution.replace("x", point));
        double d1 = e1.calculate();
        double d2 = e2.calculate();
        // If both sides are infinite or NaN at a point, e.g. both divide by zero at 0.0, the point
        // counts as a match; otherwise they must differ by less than 0.0001.
        if (is_not_finite(d1) && is_not_finite(d2)) {
            return true;
        } else if (Math.abs(d2 - d1) < 0.0001) {
            return true;
        } else {
            return false;
        }
    }

    private boolean is_not_finite(double d) {
        return Double.isInfinite(d) || Double.isNaN(d);
    }

    /**
     * Converts LaTeX-style input into an expression mxparser can evaluate. An empty string becomes
     * the constant "-99", so it is compared as that number instead of failing to parse.
     */
    private String process_answer_string(String s) {
        s = s.replace("\\lceil", "");
        if (s.equals("")) {
            return "-99";
        } else {
            // A leading minus becomes "-1*", e.g. "-x^2" turns into "-1*x^2".
            if (s.charAt(0) == '-') {
                s = "-1*" + s.substring(1);
            }
            // Each 'e' becomes Euler's number in parentheses, so "e^x" evaluates as (2.718...)^x.
            s = s.replace("e", "(" + Double.toString(Math.E) + ")");
            // Turns a subscripted argument into a leading second argument: scanning back from a
            // "}(", an '_' found before any 't', 'c' or '^' replaces "}(" with ",". For
            // "\log_{2}(x)" this gives "\log_{2,x)", which the steps below turn into "log(2,x)".
            for (int i = 0; i < s.length() - 1; i++) {
                if (s.charAt(i) == '}' && s.charAt(i + 1) == '(') {
                    for (int j = i; j >= 0; j--) {
                        char c = s.charAt(j);
                        if (c == '_') {
                            s = s.substring(0, i) + "," + s.substring(i + 2, s.length());
                            break;
                        } else if (c == 't' || c == 'c' || c == '^') {
                            break;
                        }
                    }
                }
            }
            s = s.replace("_", "");
            // Must run before braces become parentheses: "\frac{a}{b}" becomes "\frac{a)/(b}",
            // then loses "frac" and the backslash and ends as "(a)/(b)".
            s = s.replace("}{", ")/(");
            s = s.replace("frac", "");
            s = s.replace("\\", "");
            s = s.replace('{', '(');
            s = s.replace('}', ')');
            s = add_invisible_sign(s);
            return s;
        }
    }

    /**
     * Inserts the '*' that the input leaves implicit, e.g. "3x" becomes "3*x", "2(x+1)" becomes
     * "2*(x+1)", "2sin(x)" becomes "2*sin(x)" and ")(" becomes ")*(". Only names starting with s,
     * c or l get the sign after a digit, ')' or 'x'.
     */
    private String add_invisible_sign(String s) {
        for (int i = 0; i < 10; i++) {
            String current_digit = Integer.toString(i);
            s = s.replace(current_digit + "x", current_digit + "*x");
            s = s.replace("x" + current_digit, "x*" + current_digit);
            s = s.replace(current_digit + "(", current_digit + "*(");
            s = s.replace(")" + current_digit, ")*" + current_digit);
            s = s.replace(current_digit + "s", current_digit + "*s");
            s = s.replace(current_digit + "c", current_digit + "*c");
            s = s.replace(current_digit + "l", current_digit + "*l");
        }
        s = s.replace(")s", ")*s");
        s = s.replace(")c", ")*c");
        s = s.replace(")l", ")*l");
        s = s.replace(")x", ")*x");
        s = s.replace("x(", "x*(");
        s = s.replace("xs", "x*s");
        s = s.replace("xc", "x*c");
        s = s.replace("xl", "x*l");
        s = s.replace("xx", "x*x");
        s = s.replace(")(", ")*(");
        return s;
    }

    private double[] get_checkpoints() {
        // Returns 11 evenly spaced points from -5.0 to 5.0: index 0 gives -10/2.0 + 0 = -5.0 and
        // index 10 gives 5.0.
        int amount = 10;
        double[] checkpoints = new double[amount+1];
        for (int index = 0; index <= amount; ++index) {
            checkpoints[index] = (-amount/2.0) + 1.0 * index;
        }
        return checkpoints;
    }

    /**
     * Draws an id inside the level's slice of the question files: LEVEL_INDICES[training_level -
     * 1] plus a random offset below that level's question count.
     */
    private Question select_question() {
        Random rand = new Random();
        Question question;
        int times_answered;
        // a question answered n times is accepted with probability 1 - n^2 / (max_answered^2 + 1);
        // the current question is never picked again directly
        while (true) {
            // gather new question
            question = read_question(rand.nextInt(
                    Config.AMOUNT_QUESTIONS_PER_LEVEL[training_level - 1])
                    + Config.LEVEL_INDICES[training_level - 1]);
            // question_id here is the value from the file's second line, which may differ from the
            // number requested.
            times_answered = answered_list[question.question_id];
            int id;
            if (current_question == null) {
                id = -99;
            } else {
                id = current_question.question_id;
            }
            // choice
            if (rand.nextInt(max_answered * max_answered + 1) >= times_answered * times_answered
                    && question.question_id != id) {
                break;
            }
        }
        return question;
    }

    private Question read_question(int question_id) {
        int level = 1;
        String antiderivative = "";
        String derivative = "";
        InputStream ips;
        InputStreamReader ipsr;
        BufferedReader br;
        String line;
        try {
            String filename = "questions/" + Integer.toString(question_id);
            AssetManager am = context.getAssets();
            ips = am.open(filename);
            ipsr = new InputStreamReader(ips);
            br = new BufferedReader(ipsr);
            int row = 0;
            while ((line = br.readLine()) != null) {
                switch (row) {
                    case 0: level = Integer.valueOf(line);
                        break;
                    case 1: question_id = Integer.valueOf(line);
                        break;
                    case 2: antiderivative = line;
                        break;
                    case 3: derivative = line;
                        break;
                }
                ++row;
            }
            br.close();
        } catch (IOException e) {
        }
        return new Question(antiderivative, derivative, question_id, level);
    }

    /**
     * Shows the stored derivative in the answer view and switches it to the 'b' color.
     */
    void show_answer() {
        this.derivative_view.setDisplayText("$$" + current_question.derivative + "$$");
        change_color('b');
    }

    /**
     * Returns the live array, so later answers change what the caller holds.
     */
    int[] get_answered_list() {
        return answered_list;
    }

    /**
     * Value holder for one parsed question file; anti_derivative is the function shown to the user
     * and derivative the expected answer.
     */
    class Question {
        String anti_derivative;
        String derivative;
        int question_id;
        int level;

        Question(String anti, String deriv, int id, int level) {
            this.anti_derivative = anti;
            this.derivative = deriv;
            this.question_id = id;
            this.level = level;
        }
    }

}

package drateren.feuerkoenig.drateren;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Level selection: levels up to reached_level open the training, and the next one can be unlocked
 * with a rewarded video.
 */
public class Act_TrainingPath extends AppCompatActivity {

    private Element_ActionBar action_bar;
    private RewardedAd rewardedAd;
    private int reached_level;

    private ProgressManager progress_manager = new ProgressManager(this);

    /**
     * Order must follow levels 1 to 9, since index i is treated as level i + 1 below.
     */
    private int[] btn_ids = new int[]{R.id.btn_level1, R.id.btn_level2, R.id.btn_level3, R.id.btn_level4,
                    R.id.btn_level5, R.id.btn_level6, R.id.btn_level7, R.id.btn_level8, R.id.btn_level9};

    /**
     * Length 9 equals Config.AMOUNT_LEVELS.
     */
    private Button[] btn_levels = new Button[Config.AMOUNT_LEVELS];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_path);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Loading starts first so the ad has time to load before the user can ask for it.
        load_rewarded_ad();

        action_bar = new Element_ActionBar(this, this);
        progress_manager = new ProgressManager(this);

        assign_views_by_id();
        // Read before set_button_activation_state and set_margin_bottom, which both depend on it.
        reached_level = read_level();
        set_button_activation_state();
        set_margin_bottom();

        progress_manager.initialize_level_file();
    }

    /**
     * Initializes the ad and loads a new one
     */
    private void load_rewarded_ad() {
        rewardedAd = new RewardedAd(this,
                Config.ID_AD_REWARDED);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback();
        // The load callback has no overrides, so success or failure only shows later through
        // isLoaded().
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Inserts the view elements by their assigned id
     */
    private void assign_views_by_id() {
        for(int i = 0; i < btn_ids.length; ++i) {
            btn_levels[i] = findViewById(btn_ids[i]);
        }
    }

    /**
     * Reads the current level from the progress manager
     * @return an int of the current level
     */
    private int read_level() {
        return progress_manager.get_current_level();
    }

    /**
     * Launches the training mode with the level represented by the button that has been pressed
     * @param view is the pressed button
     */
    public void launchTrainingMode(View view) {
        Intent intent = new Intent(this, Act_TrainingMode.class);
        int claimed_level = get_level_by_view(view);

        // Tapping exactly the next locked level offers the reward dialog. The check below then
        // returns, so training starts only after unlocking and a new tap.
        if((reached_level + 1) == claimed_level) {
            open_rewarded_video_dialog();
        }

        // Levels above reached_level never start. With reached_level 3, levels 1 to 3 start, level
        // 4 offers the dialog, and levels 5 to 9 do nothing.
        if(reached_level < claimed_level) {
            return;
        }

        intent.putExtra(Config.TRAINING_LEVEL_VAR_NAME, claimed_level);
        startActivity(intent);
    }

    /**
     * Opens a dialog asking the user to watch an ad in order to access the next level
     */
    private void open_rewarded_video_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog;

        builder.setTitle(getString(R.string.diag_reward_title))
                .setMessage(getString(R.string.diag_reward_message))
                .setNegativeButton(getString(R.string.diag_reward_neg), new DialogInterface.OnClickListener() {
                    // The negative button only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int which_button) { }
                })
                .setPositiveButton(getString(R.string.diag_reward_pos), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which_button) {
                        display_rewarded_video();
                    }
                });

        dialog = builder.create();
        // show() must come first, because getButton returns null until the dialog has been shown.
        dialog.show();

        // format buttons of dialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#696969"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#696969"));
    }

    /**
     * Displays the rewarded video ad and creates a RewardedAdCallback for receiving the reward
     * In case that ad failed to load a Toast message is displayed
     */
    private void display_rewarded_video() {
        // If loading has not finished or has failed, only a toast appears and the level stays
        // locked.
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // Each earned reward raises the level by exactly one and persists it before
                    // the buttons and margin are refreshed.
                    reached_level++;
                    progress_manager.set_level(reached_level);
                    set_button_activation_state();
                    set_margin_bottom();
                    // load the next ad
                    RewardedAdLoadCallback callback = new RewardedAdLoadCallback();
                    // A shown ad can't load again, so a new one loads for a later unlock.
                    rewardedAd = new RewardedAd(Act_TrainingPath.this, Config.ID_AD_REWARDED);
                    rewardedAd.loadAd(new AdRequest.Builder().build(), callback);
                }
            };
            rewardedAd.show(this, adCallback);
        } else {
            Toast.makeText(this, getString(R.string.diag_reward_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives a view and returns the represented level
     * @param view is the according view to which the level belongs according to R.id.btn_levelx
     * @return an int value of the level the view is representing
     */
    private int get_level_by_view(View view) {
        // Any id other than levels 1 to 8 yields 9, so only the nine level buttons may call this.
        switch(view.getId()) {
            case R.id.btn_level1:
                return 1;
            case R.id.btn_level2:
                return 2;
            case R.id.btn_level3:
                return 3;
            case R.id.btn_level4:
                return 4;
            case R.id.btn_level5:
                return 5;
            case R.id.btn_level6:
                return 6;
            case R.id.btn_level7:
                return 7;
            case R.id.btn_level8:
                return 8;
            default:
                return 9;
        }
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

    /**
     * Sets the Button elements in a state that is representing their reachability
     * Buttons of levels that have not been reached yet in value reached_level are marked as selected
     */
    private void set_button_activation_state() {
        for(int i = 0; i < btn_levels.length; ++i) {
            // Index i is level i + 1. Reached levels are unselected and locked ones selected, e.g.
            // reached_level 3 unselects buttons 0 to 2 and selects 3 to 8.
            if(i < reached_level) {
                btn_levels[i].setSelected(false);
            } else {
                btn_levels[i].setSelected(true);
            }
        }
    }

    /**
     * Sets the margin of the bottom-most level button.
     * In case that there are levels that have not been reached yet the button gets a margin at the
     * bottom. Otherwise it has no bottom margin.
     */
    private void set_margin_bottom() {
        // The 30dp bottom gap stays while any level is locked, and drops to 0 once all nine are
        // reached.
        if(reached_level != Config.AMOUNT_LEVELS) {
            set_margin(30);
        } else {
            set_margin(0);
        }
    }

    /**
     * Sets a bottom margin to (or from) the last button with a given margin in dp
     * @param dp_margin a number expressing the margin in dp
     */
    private void set_margin(int dp_margin) {
        float density = getBaseContext().getResources().getDisplayMetrics().density;
        // This cast holds only while the last button's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_levels[Config.AMOUNT_LEVELS -1].getLayoutParams();
        // Left, top and right are always reset to 60, 30 and 60dp; only the bottom varies. Adding
        // 0.5 rounds, so 30dp at density 2.625 is 78.75, giving 79px.
        params.setMargins((int) (60 * density + 0.5f), (int) (30 * density + 0.5f), (int) (60 * density + 0.5f), (int) (dp_margin * density + 0.5f));

        btn_levels[Config.AMOUNT_LEVELS -1].setLayoutParams(params);
    }
}

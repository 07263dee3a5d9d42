/*
 * Wires up a toolbar for whichever activity creates it. It tints the icon of the current section,
 * sizes the study icon, shows the total experience from ProgressManager, and makes the two icons
 * switch between the training screens and the study menu. The constructor runs every setup step at
 * once, so the activity's toolbar views must already exist when this object is built.
 * click_listener maps options-menu items to an about dialog, a store page, or a full progress
 * reset that returns to the training path.
 */
package drateren.feuerkoenig.drateren;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

class Element_ActionBar {

    private ProgressManager progress_manager;
    private AppCompatActivity activity;
    private Context context;

    /**
     * Order matters for the study icon: color_icons sizes it 25dp tall, then draw_study_button
     * sets 40dp, so the later call decides the final height.
     */
    Element_ActionBar(AppCompatActivity activity_arg, Context context) {
        this.context = context;
        activity = activity_arg;
        progress_manager = new ProgressManager(context);
        color_icons();
        draw_study_button();
        set_exp();
        set_click_listener();
        remove_arrow_back();
    }

    private void color_icons() {
        ImageView imageIconTrain = activity.findViewById(R.id.toolbar_train);
        ImageView imageIconStudy = activity.findViewById(R.id.toolbar_study);
        int goldenrod = Color.parseColor("#E59400");
        // Act_TrainingPath and Act_TrainingMode count as the training section, and every other
        // activity highlights the study icon instead. SRC_IN keeps the drawable's shape and paints
        // it fully in the tint.
        if (activity.getClass() == Act_TrainingPath.class || activity.getClass() == Act_TrainingMode.class) {
            imageIconTrain.setColorFilter(goldenrod, PorterDuff.Mode.SRC_IN);
            imageIconTrain.setImageResource(R.drawable.toolbar_train);
        }
        else {
            imageIconStudy.setColorFilter(goldenrod, PorterDuff.Mode.SRC_IN);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding: at density 2.0, 25dp gives (int) 50.5 = 50 px and
        // 22dp gives 44 px.
        int pixels = (int) (25 * scale + 0.5f);
        imageIconStudy.getLayoutParams().height = pixels;
        pixels = (int) (22 * scale + 0.5f);
        imageIconStudy.getLayoutParams().width = pixels;
        imageIconStudy.setImageResource(R.drawable.toolbar_study);
    }

    private void draw_study_button() {
        ImageView imageIconStudy = activity.findViewById(R.id.toolbar_study);
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.0 this gives 80 px tall by 44 px wide, replacing the 25dp height set in
        // color_icons.
        int pixels = (int) (40 * scale + 0.5f);
        imageIconStudy.getLayoutParams().height = pixels;
        pixels = (int) (22 * scale + 0.5f);
        imageIconStudy.getLayoutParams().width = pixels;
        imageIconStudy.setImageResource(R.drawable.toolbar_study);
    }

    /**
     * Shows exp as a plain decimal string in the toolbar experience field. set_exp passes the
     * stored total, but any caller in the package can pass its own value.
     */
    void set_exp_by_value(int exp) {
        TextView textExp = activity.findViewById(R.id.toolbar_xpValue);
        textExp.setText(Integer.toString(exp));
    }
    private void set_exp() {
        set_exp_by_value(progress_manager.get_exp());
    }

    private void set_click_listener() {
        // set img click listener // toolbar_train
        ImageView imageIcon_train = activity.findViewById(R.id.toolbar_train);
        imageIcon_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon of the section already open does nothing, so the train icon
                // only navigates from outside the training screens.
                if(activity.getClass() != Act_TrainingPath.class && activity.getClass() != Act_TrainingMode.class)
                    open_train_mode();
            }
        });
        // set img click listener // toolbar_study
        ImageView imageIcon_study = activity.findViewById(R.id.toolbar_study);
        imageIcon_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror rule: the study icon only navigates while a training screen is
                // showing.
                if(activity.getClass() == Act_TrainingPath.class || activity.getClass() == Act_TrainingMode.class)
                    open_study_mode();
            }
        });
    }

    private void remove_arrow_back() {
        // Only the study menu hides the up arrow. If getSupportActionBar returns null, the
        // NullPointerException is swallowed and the bar is left as is.
        if (activity.getClass() == Act_MenuStudy.class) {
            try {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
            } catch (NullPointerException ignored) {}
        }
    }

    private void open_train_mode() {
        Intent intent = new Intent(context, Act_TrainingPath.class);
        activity.startActivity(intent);
    }

    private void open_study_mode() {
        Intent intent = new Intent(context, Act_MenuStudy.class);
        activity.startActivity(intent);
    }

    /**
     * Shows the about text in a bold, centered 20sp TextView as the dialog's whole content, with
     * no buttons added.
     */
    private void menu_about() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.about_text));
        tv.setTextSize(20);                                 //Größe des Texts definieren
        tv.setTypeface(null, Typeface.BOLD);                //Text audfettet darstellen
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setView(tv);
        builder.create().show();
    }

    private void rate() {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // Tries the store app's market: scheme first. When no app can handle it,
            // ActivityNotFoundException sends the same package id to the store's web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
    }

    }


    /**
     * Handles options-menu selections by item id. Ids other than about, rate and reset fall
     * through and do nothing.
     */
    void click_listener(MenuItem item){
        switch(item.getItemId()){

            case R.id.menu_about:
                menu_about();
                break;
            case R.id.menu_rate:
                rate();
                break;
            case R.id.menu_reset:
                reset_all();
                break;

            default:  break;
        }
    }


    /**
     * Sets the stored level back to 1 and zeroes every per-question entry, then opens the training
     * path. There is no confirmation step.
     */
    private void reset_all(){
        progress_manager.reset_level();
        progress_manager.reset_exp_per_question();
        Intent intent = new Intent(context, Act_TrainingPath.class);
        activity.startActivity(intent);

    }

}

package drateren.feuerkoenig.drateren;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows one study page whose views are built at runtime from StudyContent for the page id passed
 * in the intent.
 */
public class Act_Explanation extends AppCompatActivity {

    Element_ActionBar action_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because the toolbar was installed on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        display_views();

        action_bar = new Element_ActionBar(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu clicks go to the shared action bar element first and are then still passed to the
        // default handling.
        action_bar.click_listener(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the views generated for the chosen topic and adds them to the activity as a hierarchy
     */
    private void display_views() {
        LinearLayout linearLayout = findViewById(R.id.linear_layout);
        StudyContent.ViewIdentifier[] view_ids = load_view_ids();

        View[] views = create_views_by_id(view_ids);

        for(View current_view : views) {
            linearLayout.addView(current_view);
        }
    }

    /**
     * Receives the given page id and returns content that has to be processed
     * @return view types and ids in int for each content
     */
    private StudyContent.ViewIdentifier[] load_view_ids() {
        // Without the extra, the general explanation page is shown.
        int page_id = getIntent().getIntExtra(Config.ACTIVITY_VAR_NAME, Config.ID_PAGE_EXPLAIN);
        return StudyContent.provide_content(page_id);
    }

    /**
     * Creates a view for every object in the given array and stores them
     * @param content the array of objects
     * @return an array of generated views
     */
    private View[] create_views_by_id(StudyContent.ViewIdentifier[] content) {
        // Two extra slots hold spacer views before and after the content, so content item i lands
        // at index i + 1. An empty content array still yields the two spacers.
        View result[] = new View[content.length + 2];

        result[0] = create_buffer_view();
        result[result.length - 1] = create_buffer_view();

        // Each view_type must be one of the three VIEW_TYPE constants. Any other value leaves its
        // slot null.
        for(int i = 0; i < content.length; ++i) {
            if(content[i].view_type == Config.VIEW_TYPE_TEXT) {
                result[i + 1] = create_text_view_by_id(content[i].content_id);
            } else if(content[i].view_type == Config.VIEW_TYPE_IMAGE) {
                result[i + 1] = create_image_view_by_id(content[i].content_id);
            } else if(content[i].view_type == Config.VIEW_TYPE_AD) {
                result[i + 1] = create_ad_view_by_id();
            }
        }

        return result;
    }

    private View create_buffer_view() {
        TextView textView = new TextView(this, null, 0, R.style.StudyTexts);
        // Spacer: no text, only a 10dp top margin.
        set_view_margins(textView, 0, 10, 0, 0);

        return textView;
    }

    private View create_image_view_by_id(int view_id) {
        ImageView imageView = new ImageView(this, null, 0, R.style.StudyImages);
        imageView.setImageResource(view_id);
        set_view_margins(imageView, 20, 0, 20, 0);

        return imageView;
    }

    private View create_text_view_by_id(int view_id) {
        TextView textView = new TextView(this, null, 0, R.style.StudyTexts);
        textView.setText(view_id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        set_view_margins(textView, 20, 0, 20, 0);

        return textView;
    }

    private View create_ad_view_by_id() {
        AdView admob_banner = new AdView(this);
        admob_banner.setAdSize(AdSize.BANNER);
        admob_banner.setAdUnitId(Config.ID_AD_BANNER);
        set_view_margins(admob_banner, 10, 10, 10, 10);
        admob_banner.loadAd(new AdRequest.Builder().build());

        return admob_banner;
    }

    /**
     * Every view gets MATCH_PARENT width and WRAP_CONTENT height, and all margins are given in dp.
     */
    private void set_view_margins(View view, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp_2_px(left), dp_2_px(top), dp_2_px(right), dp_2_px(bottom));
        view.setLayoutParams(params);
    }

    /**
     * Converts an input int to the counterpart display pixel value
     * @param dp_value the int that get converted
     * @return the converted value in pixels
     */
    int dp_2_px(int dp_value) {
        // The cast truncates, e.g. 20dp at density 2.625 gives 52.5 and thus 52px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_value, getResources().getDisplayMetrics());
    }
}

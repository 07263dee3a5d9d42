/*
 * Shows a menu of function topics, and each of its five click handlers opens Act_Explanation with
 * the matching Config page id under the extra Config.ACTIVITY_VAR_NAME, which Act_Explanation
 * reads to choose its content. The toolbar gets an up arrow, the settings menu is inflated, and
 * every menu selection is passed to Element_ActionBar before the default handling runs.
 */
package drateren.feuerkoenig.drateren;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Act_MenuFunctions extends AppCompatActivity {

    private Element_ActionBar action_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_functions);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        action_bar = new Element_ActionBar(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every selected item, the up arrow included, goes to the action bar helper first, while
        // the value returned still comes from the superclass.
        action_bar.click_listener(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    /**
     * The View argument is not read, and the public void (View) shape is the one the layout
     * onClick attribute needs.
     */
    public void start_activity_constants(View view) {
        start_activity(Config.ID_PAGE_CONSTANTS);
    }

    public void start_activity_polynomials(View view) {
        start_activity(Config.ID_PAGE_POLYNOMIALS);
    }

    public void start_activity_roots(View view) {
        start_activity(Config.ID_PAGE_ROOTS);
    }

    public void start_activity_trigonometry(View view) {
        start_activity(Config.ID_PAGE_TRIGONOMETRY);
    }

    public void start_activity_exponentials(View view) {
        start_activity(Config.ID_PAGE_EXPONENTIAL);
    }

    /**
     * Launches Act_Explanation with the according id to show
     * @param page_id the topic which should be displayed
     */
    private void start_activity(int page_id) {
        Intent intent = new Intent(this, Act_Explanation.class);
        // Act_Explanation falls back to Config.ID_PAGE_EXPLAIN when this extra is absent.
        intent.putExtra(Config.ACTIVITY_VAR_NAME, page_id);
        startActivity(intent);
    }
}

/*
 * Shows the rule overview layout under a toolbar with an up arrow, and hands each options-menu
 * click to an Element_ActionBar created in onCreate.
 */
package drateren.feuerkoenig.drateren;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * One page that sums up all derivative rules.
 */
public class Act_StudyOverview extends AppCompatActivity {

    Element_ActionBar action_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_overview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must come first, because until it runs getSupportActionBar has no
        // toolbar to return and the two calls below would fail.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        action_bar = new Element_ActionBar(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The helper sees the item first, and the framework's own handling still runs through
        // super.
        action_bar.click_listener(item);
        return super.onOptionsItemSelected(item);
    }
}

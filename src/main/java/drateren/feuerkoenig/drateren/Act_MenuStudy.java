/*
 * Acts as the study hub: one handler opens Act_Explanation with the general explanation page id,
 * and three others open the functions menu, the rules menu and Act_StudyOverview with plain
 * intents that carry no extras. The toolbar, the settings menu and the forwarding to
 * Element_ActionBar follow the same pattern as the other menu screens.
 */
package drateren.feuerkoenig.drateren;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Act_MenuStudy extends AppCompatActivity {

    private Element_ActionBar action_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_study);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        action_bar = new Element_ActionBar(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        action_bar.click_listener(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    public void start_activity_explanation(View view) {

        Intent intent = new Intent(this, Act_Explanation.class);
        // Passes Config.ID_PAGE_EXPLAIN, the same value Act_Explanation already uses as its
        // default when the extra is missing, so without this line the same page would still be
        // shown.
        intent.putExtra(Config.ACTIVITY_VAR_NAME, Config.ID_PAGE_EXPLAIN);
        startActivity(intent);
    }

    public void start_activity_functions(View view) {
        // No extra is needed here, because the topic id is attached later by the submenu.
        Intent intent = new Intent(this, Act_MenuFunctions.class);
        startActivity(intent);
    }

    public void start_activity_rules(View view) {
        Intent intent = new Intent(this, Act_MenuRules.class);
        startActivity(intent);
    }

    public void start_activity_overview(View view) {
        Intent intent = new Intent(this, Act_StudyOverview.class);
        startActivity(intent);
    }
}

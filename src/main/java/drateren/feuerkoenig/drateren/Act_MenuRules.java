/*
 * Lists the four differentiation rules and opens Act_Explanation for the one tapped, putting its
 * Config page id (sum 6, product 7, quotient 8, chain 9) under Config.ACTIVITY_VAR_NAME. Setup
 * follows the other menu screens: a toolbar with an up arrow, the settings menu inflated, and each
 * selected item passed to Element_ActionBar before the superclass handles it.
 */
package drateren.feuerkoenig.drateren;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Act_MenuRules extends AppCompatActivity {

    Element_ActionBar action_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_rules);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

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

        // Whether the item counts as handled is left to the superclass, not to the helper.
        action_bar.click_listener(item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View only to fit the onClick handler shape, and the argument is ignored.
     */
    public void start_activity_sum_rule(View view) {
        start_activity(Config.ID_PAGE_SUM_RULE);
    }

    public void start_activity_product_rule(View view) {
        start_activity(Config.ID_PAGE_PRODUCT_RULE);
    }

    public void start_activity_quotient_rule(View view) {
        start_activity(Config.ID_PAGE_QUOTIENT_RULE);
    }

    public void start_activity_chain_rule(View view) {
        start_activity(Config.ID_PAGE_CHAIN_RULE);
    }

    /**
     * Launches Act_Explanation with the according id to show
     * @param page_id the topic which should be displayed
     */
    private void start_activity(int page_id) {
        Intent intent = new Intent(this, Act_Explanation.class);
        // Without this extra Act_Explanation would show its default page, Config.ID_PAGE_EXPLAIN,
        // instead of the chosen rule.
        intent.putExtra(Config.ACTIVITY_VAR_NAME, page_id);
        startActivity(intent);
    }
}

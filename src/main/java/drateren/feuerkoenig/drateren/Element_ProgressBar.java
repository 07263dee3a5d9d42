/*
 * Custom LinearLayout that shows how much experience was earned in one level, spread over three
 * ProgressBar segments. The level a bar belongs to comes from its view id in the layout. The bar
 * is only filled for levels below the current one, and for the rest its segments are hidden.
 * Percentages come from ProgressManager's per-level sums divided by each level's maximum.
 */
package drateren.feuerkoenig.drateren;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class Element_ProgressBar extends LinearLayout {

  int current_level;
  int bar_level;
  View full_bar;
  ProgressBar[] progress_bar_parts = new ProgressBar[3];
  ProgressManager progress_manager;

  public Element_ProgressBar (Context context, AttributeSet attrs){
    super(context, attrs,0);
    progress_manager = new ProgressManager(context);
    current_level = progress_manager.get_current_level();
    initialize_progress_bar(context);
    // current_level is 1-based while bar_level is 0-based. With current_level 3, the bars for
    // level1 and level2 (indices 0 and 1) are drawn and the others are hidden.
    bar_level = get_progress_bar_level();
    if (bar_level < this.current_level)
      draw_progress();
    else
      set_invisible();
  }

  void initialize_progress_bar(Context context){
    LayoutInflater inflater = LayoutInflater.from(context);
    // With attachToRoot true, inflate returns this view itself, so full_bar's id is the id given
    // to this element in the enclosing layout.
    this.full_bar = inflater.inflate(R.layout.element_progress_bar, this, true);
    progress_bar_parts[0] = full_bar.findViewById(R.id.bar_left);
    progress_bar_parts[1] = full_bar.findViewById(R.id.bar_middle);
    progress_bar_parts[2] = full_bar.findViewById(R.id.bar_right);
  }

  void draw_progress(){
    int[] exp_per_level = read_progress_per_level();
    int exp_percent = exp_per_level[bar_level];
    set_progress(exp_percent);
  }

  private int[] read_progress_per_level(){
    int[] exp_per_level = progress_manager.read_exp_per_level();
    for (int i=0; i < Config.AMOUNT_LEVELS; i++){
      // A level's maximum is 6 experience per question. With 10 questions, 45 experience becomes
      // (int)(45*100/60) = 75 percent. The array from read_exp_per_level is overwritten in place.
      int max_exp = 6 * Config.AMOUNT_QUESTIONS_PER_LEVEL[i];
      exp_per_level[i] = (int) (exp_per_level[i] * 100. / max_exp);
    }
    return exp_per_level;
  }

  private int get_progress_bar_level(){
    switch (this.full_bar.getId()){
      case R.id.progress_bar_level1:
        return 0;
      case R.id.progress_bar_level2:
        return 1;
      case R.id.progress_bar_level3:
        return 2;
      case R.id.progress_bar_level4:
        return 3;
      case R.id.progress_bar_level5:
        return 4;
      case R.id.progress_bar_level6:
        return 5;
      case R.id.progress_bar_level7:
        return 6;
      case R.id.progress_bar_level8:
        return 7;
      case R.id.progress_bar_level9:
        return 8;
      default:
        // Ids outside level1 to level9 are treated as the first level.
        return 0;
    }
  }

  private void set_progress(int exp_percent){
    int[] progress_parts = new int[3];
    // The segments fill in turn: the left one over 0 to 50 percent, the middle over 50 to 84, the
    // right over 84 to 100. At 75 percent the left value 150 clamps to 100, the middle is 75, and
    // the right is (int)(-56.25) = -56, which clamps to 0.
    progress_parts[0] = 2 * exp_percent;
    progress_parts[1] = 3 * (exp_percent-50);
    progress_parts[2] =  (int) (6.25 * (exp_percent-84));
    for (int i =0; i < progress_parts.length; i++){
      progress_parts[i] = handle_boundaries(progress_parts[i]);
      progress_bar_parts[i].setProgress(progress_parts[i]);
    }
  }

  /**
   * Clamps a segment value to 0..100, so formula results outside that span show as an empty or
   * full segment.
   */
  int handle_boundaries(int progress){
    if (progress < 0)
      return 0;
    if (progress > 100)
      return 100;
    return progress;
  }

  void set_invisible(){
    for (ProgressBar part : progress_bar_parts){
      part.setVisibility(GONE);
    }
  }

}

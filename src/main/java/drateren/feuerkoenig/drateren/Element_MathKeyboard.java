package drateren.feuerkoenig.drateren;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import katex.hourglass.in.mathlib.MathView;

/**
 * On-screen math keyboard of the training screen. The typed answer is kept as a list of TeX
 * tokens and a cursor between them, so the cursor keys step over one token at a time, e.g. out of
 * the braces of a power.
 */
public class Element_MathKeyboard extends LinearLayout {

  private MathView formula_view;
  private QuestionHandler q_handler;
  private List<String> tokens = new ArrayList<>();
  private int cursor = 0;

  public Element_MathKeyboard(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.element_math_keyboard, this, true);
    set_key_listeners(this);
  }

  void setFormulaView(MathView view) {
    formula_view = view;
  }

  void setQHandler(QuestionHandler handler) {
    q_handler = handler;
  }

  private void set_key_listeners(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof ViewGroup)
        set_key_listeners((ViewGroup) child);
      else
        child.setOnClickListener(this::on_key);
    }
  }

  private void on_key(View key) {
    switch (key.getId()) {
      case R.id.key_left:
        cursor = Math.max(cursor - 1, 0);
        break;
      case R.id.key_right:
        cursor = Math.min(cursor + 1, tokens.size());
        break;
      case R.id.key_delete:
        if (cursor > 0)
          tokens.remove(--cursor);
        break;
      case R.id.key_check:
        q_handler.check_answer(get_text(""));
        return;
      case R.id.key_solution:
        q_handler.show_answer();
        return;
      case R.id.key_next:
        next_question();
        return;
      default:
        insert((String) key.getTag());
    }
    // \lceil marks the cursor; the space ends the command before a following letter.
    formula_view.setDisplayText("$$" + get_text("\\lceil ") + "$$");
  }

  /**
   * The tag's first token goes before the cursor and the rest after it: "^{|}" leaves the cursor
   * inside the braces.
   */
  private void insert(String tag) {
    List<String> parts = Arrays.asList(tag.split("\\|"));
    tokens.addAll(cursor, parts);
    cursor++;
  }

  private String get_text(String cursor_mark) {
    return TextUtils.join("", tokens.subList(0, cursor)) + cursor_mark
            + TextUtils.join("", tokens.subList(cursor, tokens.size()));
  }

  private void next_question() {
    q_handler.set_new_question();
    tokens.clear();
    cursor = 0;
    formula_view.setDisplayText(getContext().getString(R.string.enter));
    formula_view.setTextColor(Color.BLACK);
  }
}

/*
 * Keeps progress in two private app files: one holds the current level as a number, the other
 * holds one value per question, one per line. Each per-question value is an index into
 * Config.EXP_PER_CORRECT_ANSWER, so experience totals, overall or per level, are computed on each
 * read rather than stored. Reads fall back to zeros or level 1 when a file is missing or
 * malformed, and write failures are ignored. The current level is also cached in a field that
 * set_level and get_current_level update and skip_level advances.
 */
package drateren.feuerkoenig.drateren;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class ProgressManager {

  private Context context;

  ProgressManager(Context context_arg){
    context = context_arg;
  }

  int get_exp() {
    return calculate_total_exp(read_exp_per_question());
  }

  int[] read_exp_per_question() {
    // If answered.txt can't be opened or read, the entries not read stay 0. The size must match
    // reset_exp_per_question and the range of Config.LEVEL_INDICES.
    int[] exp_per_question = new int[Config.AMOUNT_QUESTIONS];

    FileInputStream fis = null;
    BufferedReader reader;

    try {
      fis = context.openFileInput(Config.FILENAME_EXP_PER_QUESTION);
      InputStreamReader isr = new InputStreamReader(fis);
      reader = new BufferedReader(isr);
      for (int i = 0; i < exp_per_question.length; i++){
        // At end of file readLine returns null, and parseInt(null) throws NumberFormatException,
        // so a shorter file stops the loop there.
        exp_per_question[i] = Integer.parseInt(reader.readLine());
      }
    } catch (IOException | NumberFormatException e){
      e.printStackTrace();
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return exp_per_question;
  }

  /**
   * Each entry selects its experience from EXP_PER_CORRECT_ANSWER, so every stored value must be a
   * valid index there. For example, entries {0, 2} add EXP_PER_CORRECT_ANSWER[0] and
   * EXP_PER_CORRECT_ANSWER[2].
   */
  int calculate_total_exp(int[] exp_per_question) {
    int exp = 0;
    for (int question : exp_per_question){
      exp += Config.EXP_PER_CORRECT_ANSWER[question];
    }
    return exp;
  }

  int[] read_exp_per_level(){
    int[] exp_per_question = read_exp_per_question();
    int[] exp_per_level = new int[Config.AMOUNT_LEVELS];
    for (int level=0; level < Config.AMOUNT_LEVELS; level++)
      exp_per_level[level] = sum_exp_for_level(exp_per_question, level);
    return exp_per_level;

  }

  /**
   * Level n covers questions from LEVEL_INDICES[n] up to, but not including, LEVEL_INDICES[n+1],
   * so LEVEL_INDICES needs AMOUNT_LEVELS + 1 entries.
   */
  private int sum_exp_for_level(int[] exp_per_question, int level){
    int level_exp = 0;
    int level_start_q = Config.LEVEL_INDICES[level];
    int level_end_q = Config.LEVEL_INDICES[level +1];
    for (int i=level_start_q; i< level_end_q; i++){
      level_exp += Config.EXP_PER_CORRECT_ANSWER[exp_per_question[i]];
    }
    return level_exp;
  }


  /**
   * Falls back to level 1 when progress.txt can't be opened or read. The result is also cached in
   * level, which skip_level relies on.
   */
  int get_current_level() {
    FileInputStream fis = null;
    BufferedReader reader;

    try {
      fis = context.openFileInput(Config.FILENAME_CURRENT_LEVEL);
      InputStreamReader isr = new InputStreamReader(fis);
      reader = new BufferedReader(isr);
      // Only the file's first line is parsed. An empty file gives parseInt(null), which lands in
      // the level 1 fallback.
      level = Integer.parseInt(reader.readLine());
    } catch (IOException | NumberFormatException e) {
      e.printStackTrace();
      level = 1;
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return level;
  }

  /**
   * Returns the next experience threshold above exp for a 1-based level, at 3, 5 and 6 times its
   * question count. With 10 questions, exp 25 gives 30, exp 30 gives 50, exp 55 gives 60, and exp
   * 60 or more gives 61.
   */
  int get_level_exp_boundary(int level, int exp) {
    int questions_per_level = Config.AMOUNT_QUESTIONS_PER_LEVEL[level - 1];
    if (exp < questions_per_level * 3) {
      return questions_per_level * 3;
    } else if (exp < questions_per_level * 5) {
      return questions_per_level * 5;
    } else if (exp < questions_per_level * 6) {
      return questions_per_level * 6;
    }
    return questions_per_level * 6 + 1;
  }

  /**
   * Stays 0 until get_current_level or set_level runs. If skip_level is called before either, it
   * writes level 1.
   */
  private int level;

  void set_level(int level){
    String content_string = Integer.toString(level);
    FileOutputStream fos;
    try {
      fos = context.openFileOutput(Config.FILENAME_CURRENT_LEVEL, Context.MODE_PRIVATE);
      // MODE_PRIVATE replaces the file's earlier content with this single number.
      fos.write(content_string.getBytes());
      fos.close();
    } catch (IOException ignored){};
    // The cache is updated even when the write throws, so it can differ from the file afterwards.
    this.level = level;
  }

  void reset_level(){
    set_level(1);
  }

  void skip_level(){
    // AMOUNT_LEVELS is the highest level, so skipping stops there.
    if (this.level == Config.AMOUNT_LEVELS) {
      return;
    }
    this.level ++;
    set_level(this.level);
  }

  /**
   * Sets up the starting state on first use. If the level file cannot be opened, level 1 and an
   * all-zero per-question file are written. If it opens, nothing changes, and the per-question
   * file is not checked on its own.
   */
  void initialize_level_file() {
    FileInputStream fis = null;
    try {
      fis = context.openFileInput(Config.FILENAME_CURRENT_LEVEL);
    } catch (IOException e) {
      set_level(1);
      reset_exp_per_question();
      return;
    }
    if (fis!= null){
      try{ fis.close(); } catch (IOException e){e.printStackTrace();}
    }
  }

  void write_exp_per_question(int[] exp_per_question){
    StringBuilder content_builder = new StringBuilder();
    for (int exp : exp_per_question){
      // Writes one decimal value per line, in the order read_exp_per_question reads them back.
      content_builder.append(Integer.toString(exp)).append("\n");
    }
    String content_string = content_builder.toString();
    FileOutputStream fos;
    try {
      fos = context.openFileOutput(Config.FILENAME_EXP_PER_QUESTION, Context.MODE_PRIVATE);
      fos.write(content_string.getBytes());
      fos.close();
    } catch (IOException ignored) {};
  }

  void reset_exp_per_question(){
    // New int arrays hold only zeros, so this writes AMOUNT_QUESTIONS lines of 0.
    int[] exp_per_question = new int[Config.AMOUNT_QUESTIONS];
    write_exp_per_question(exp_per_question);
  }

}

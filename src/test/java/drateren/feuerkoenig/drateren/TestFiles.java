/*
 * All helpers act on the running test's application. Answered counts are seeded through
 * ProgressManager's own writer, so the file keeps whatever format the app reads, and the text
 * helpers join each TextView's text with a newline so tests can search them with contains.
 */
package drateren.feuerkoenig.drateren;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Test helpers: the app's private files, the texts a view tree shows and the latest dialog.
 */
class TestFiles {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void write(String name, String content) throws IOException {
        // MODE_PRIVATE replaces any existing content rather than appending.
        try (FileOutputStream out = context().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String read(String name) throws IOException {
        try (FileInputStream in = context().openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Writes answered.txt with the given count for each question from first up to last.
     */
    static void write_answered(int[][] ranges) throws IOException {
        int[] counts = new int[Config.AMOUNT_QUESTIONS];
        // Ranges are inclusive, hence last + 1 for fill's exclusive end; a later range overwrites
        // an earlier one, which lets a test lower one question inside a full range.
        for (int[] range : ranges)
            Arrays.fill(counts, range[0], range[1] + 1, range[2]);
        new ProgressManager(context()).write_exp_per_question(counts);
    }

    static String dialog_texts() {
        // Fails with a NullPointerException if no dialog has been shown.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void click_positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(View view) {
        // A TextView ends the descent, adding its text and a newline, and a leaf that is not one
        // adds nothing.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }
}

/*
 * Stand-in for the KaTeX formula renderer (katex.hourglass.in.mathlib.MathView), which can't be
 * had here: it shows the TeX source as plain text.
 */
package katex.hourglass.in.mathlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathView extends TextView {

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayText(String text) {
        setText(text);
    }

    /**
     * The renderer takes RGB colours without alpha, so they are shown opaque.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(0xFF000000 | color);
    }
}

/*
 * Stand-in for io.github.kexanie.library.MathView, which no reachable registry serves. The real
 * view is a renderer that typesets TeX in a WebView; this one only loads the given text into its
 * page as it is and typesets nothing. It has just the members that the app calls.
 */
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* picks the typesetting engine by number; the stand-in typesets nothing, so it ignores it */
    public void setEngine(int engine) {
    }

    /* loads the text into the page */
    public void setText(String text) {
        loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }
}

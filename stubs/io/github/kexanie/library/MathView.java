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
    private int mEngine;

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* picks the typesetting engine by number; the stand-in only keeps it */
    public void setEngine(int engine) {
        mEngine = engine;
    }

    /* loads the text into the page */
    public void setText(String text) {
        loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }
}

package belrevan.com.math_helper;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * An EditText that remembers the TextWatchers added to it, so that TriangleActivity can remove
 * them all before it binds a new one for the current mode.
 */
public class TriangleEditText extends AppCompatEditText {
    ArrayList<TextWatcher> mListeners = new ArrayList<>();

    public TriangleEditText(Context context) {
        super(context);
    }

    public TriangleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriangleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    /**
     * Removes every TextWatcher that was added through addTextChangedListener.
     */
    public void clearTextChangedListeners() {
        for (TextWatcher watcher : mListeners) {
            removeTextChangedListener(watcher);
        }
        mListeners.clear();
    }
}

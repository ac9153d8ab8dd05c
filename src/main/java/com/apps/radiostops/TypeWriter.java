/*
 * animateText clears the view and posts a runnable on the main looper that shows one more
 * character of the stored text each time it fires, reposting itself until the whole text is shown.
 */
package com.apps.radiostops;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that types its text out one character at a time.
 */
public class TypeWriter extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence text = "";
    private int index;
    private long delay = 150;

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // With "abc" and the default 150 ms, the view shows "a", "ab" and "abc" at 150, 300
            // and 450 ms, then stops posting.
            setText(text.subSequence(0, ++index));
            if (index < text.length()) {
                handler.postDelayed(characterAdder, delay);
            }
        }
    };

    public TypeWriter(Context context) {
        super(context);
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        this.text = text == null ? "" : text;
        index = 0;
        setText("");
        // Dropping the pending step keeps an earlier animation from writing its characters over
        // the new text.
        handler.removeCallbacks(characterAdder);
        if (this.text.length() > 0) {
            handler.postDelayed(characterAdder, delay);
        }
    }

    public void setCharacterDelay(long millis) {
        delay = millis;
    }
}

// Stand-in for the AndroidX data-binding runtime (databinding-adapters), written for this project
// (called members only).
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Puts text into the view, leaving it alone when it already shows the same characters. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        boolean oldEmpty = old == null || old.length() == 0;
        boolean newEmpty = text == null || text.length() == 0;
        if (oldEmpty && newEmpty) {
            return;
        }
        if (!oldEmpty && !newEmpty) {
            // Styled text is only skipped when it is equal as a whole, spans included.
            boolean same = text instanceof Spanned ? text.equals(old) : TextUtils.equals(old, text);
            if (same) {
                return;
            }
        }
        view.setText(text);
    }
}

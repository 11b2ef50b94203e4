package com.telrodex.alpha.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Bank card number field: the digits are shown in groups of four separated by spaces, so callers
 * strip the spaces before sending the number.
 */
public class BHEditText extends EditText {

    public BHEditText(Context context) {
        this(context, null);
    }

    public BHEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped first so an edit in the middle regroups the whole number;
                // other characters are kept as typed.
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before every fourth character: "1234567890" becomes "1234 5678
                    // 90".
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                if (!grouped.toString().equals(s.toString())) {
                    // Replacing the text calls this watcher again; the text is then already grouped.
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }
}

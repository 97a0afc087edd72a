package com.telravan.rollclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The question text box of the ask-question screen.
 */
public class MyEditText extends EditText {

    /**
     * Only the XML constructor exists, and the class adds nothing to EditText.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

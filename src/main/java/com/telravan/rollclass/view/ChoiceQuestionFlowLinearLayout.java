package com.telravan.rollclass.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Holds the check boxes of a choice question, placed as FlowLinearLayout places its children.
 */
public class ChoiceQuestionFlowLinearLayout extends FlowLinearLayout {

    /**
     * Only the two-argument constructor exists, so the layout is always built from XML.
     */
    public ChoiceQuestionFlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

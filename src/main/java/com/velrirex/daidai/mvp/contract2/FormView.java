package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Interface for views that have a title field, input field and activity.
 */
public interface FormView {
    /**
     * Gives callers direct widget access: the title as a TextView, the input as an EditText.
     */
    Activity getActivity();
    TextView getTitleView();
    EditText getInputView();
}

/*
 * A LinearLayout that acts as a radio group for RadioButtons at any depth inside it. It hooks each
 * button through addView and keeps one checked id. When a button is checked, the previous one is
 * unchecked. check() changes the selection from code. Unchecking done by the group itself runs
 * under protectFromCheckedChange, so the shared child listener does not react to the group's own
 * changes.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth (rows of buttons inside the group): at most one
 * is checked, and the listener hears each change of the checked id (-1 for none).
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * -1 means no button is checked. Any other value is the id of a RadioButton inside this group.
     */
    private int checkedId = -1;
    /**
     * Set to true only while setCheckedStateForView changes a button, so childListener ignores
     * that change.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * When the user checks a new button, the previous one is unchecked and the new id is reported.
     * When the user unchecks the current button, -1 is reported.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                if (checkedId != -1 && checkedId != buttonView.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                setCheckedId(buttonView.getId());
            } else if (checkedId == buttonView.getId()) {
                setCheckedId(-1);
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // ViewGroup's other addView overloads, and inflation, pass through this method, so every
        // direct child is scanned. Buttons added to a nested group after it has been added here
        // are not hooked.
        attachButtons(child);
    }

    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // Selection is tracked and looked up by id, so a button without an id gets a
                // generated one.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                // If several added buttons start out checked, the last one wins and the earlier
                // ones are unchecked. The id is set directly, so the listener is not told.
                if (checkedId != -1) {
                    setCheckedStateForView(checkedId, false);
                }
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Checks the button with this id; -1 clears the selection.
     */
    public void check(int id) {
        // Checking the id that is already checked does nothing. check(-1) always clears the
        // selection and notifies the listener, even if nothing was checked.
        if (id != -1 && id == checkedId) {
            return;
        }
        if (checkedId != -1) {
            setCheckedStateForView(checkedId, false);
        }
        // An id that does not belong to a RadioButton in this group clears the selection instead
        // of checking anything.
        if (id != -1 && findViewById(id) instanceof RadioButton) {
            setCheckedStateForView(id, true);
            setCheckedId(id);
        } else {
            setCheckedId(-1);
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so buttons nested in rows are found.
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }
}

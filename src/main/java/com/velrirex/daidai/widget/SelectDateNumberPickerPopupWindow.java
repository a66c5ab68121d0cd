/*
 * A PopupWindow that inflates a layout with a NumberPicker and cancel and ok buttons, filling the
 * wheel with the given strings by index. Ok reads the current index and passes the matching string
 * to the listener. Cancel just notifies. Neither button dismisses the popup. Width, focus, outside
 * touches and a transparent background are set at the end.
 */
package com.velrirex.daidai.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrirex.daidaia.R;

/**
 * Bottom popup with one wheel of values and a cancel / ok bar. Ok hands the value on the wheel
 * to the listener as SelectArea.other (null when there are no values); cancel calls onCancel.
 * The listener dismisses the popup.
 */
public class SelectDateNumberPickerPopupWindow extends PopupWindow {

    public interface OnAreaSelectedListener {
        void onSelected(SelectArea selectArea);

        void onCancel();
    }

    /**
     * The picked value.
     */
    public static class SelectArea {
        /**
         * Holds the chosen string, copied out of the values array given to the constructor.
         */
        public String other;
    }

    /**
     * @param wrapSelectorWheel the wheel goes round from the last value to the first
     * @param outsideTouchDismiss a touch outside the popup closes it; otherwise such touches do nothing
     */
    public SelectDateNumberPickerPopupWindow(Activity activity, final String[] values, String cancelText, String okText,
                                             final OnAreaSelectedListener listener,
                                             boolean wrapSelectorWheel, boolean outsideTouchDismiss) {
        // With no values, the picker is left with its default range and no labels.
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_popup_number_picker, null);
        final NumberPicker picker = view.findViewById(R.id.widget_picker);
        final boolean empty = values == null || values.length == 0;
        if (!empty) {
            // The old labels are cleared before the range changes, so NumberPicker never checks
            // the new range against a stale array. New labels are set only once min and max span
            // exactly values.length entries.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            picker.setWrapSelectorWheel(wrapSelectorWheel);
        }
        // Blocking focus keeps the picker's inner text field from gaining focus, so values cannot
        // be typed and the keyboard does not open.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        TextView cancel = view.findViewById(R.id.widget_picker_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open. Dismissing it is up to the listener.
                if (listener != null) listener.onCancel();
            }
        });
        TextView ok = view.findViewById(R.id.widget_picker_ok);
        ok.setText(okText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // With no values the listener receives null instead of a SelectArea.
                SelectArea area = null;
                if (!empty) {
                    area = new SelectArea();
                    // The minimum is 0, so getValue is directly an index into values.
                    area.other = values[picker.getValue()];
                }
                listener.onSelected(area);
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is made focusable so it receives key events such as back.
        setFocusable(true);
        // Whether a touch outside closes the popup is controlled by outsideTouchDismiss.
        setOutsideTouchable(outsideTouchDismiss);
        // A transparent background lets the layout supply its own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

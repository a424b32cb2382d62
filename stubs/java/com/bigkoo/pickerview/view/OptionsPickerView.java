/*
 * Stand-in for Android-PickerView's options picker (package com.bigkoo.pickerview), the
 * province / city / district picker of the address screen. No registry serves that library, so this
 * small version, written from the app's calls, holds only what the app uses.
 *
 * show() opens a dialog with three NumberPicker wheels and a confirm button. The first wheel shows
 * the first level given to setPicker; the second, the items under the first wheel's choice; the
 * third, the items under the first two choices. Turning a wheel refills the wheels after it, each
 * back at its first item; a level with no items is hidden and counts as index 0. Confirm closes
 * the dialog and hands the three indexes to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] counts = new int[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setWrapSelectorWheel(false);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, oldValue, newValue) -> fill(1));
        wheels[1].setOnValueChangedListener((picker, oldValue, newValue) -> fill(2));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(row);
        root.addView(confirm);
        dialog.setContentView(root);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0);
    }

    public void show() {
        dialog.show();
    }

    /** Puts the items of level (0, 1 or 2) under the choices before it on its wheel, then refills the next. */
    private void fill(int level) {
        List<T> items;
        if (level == 0) {
            items = options1;
        } else if (counts[level - 1] == 0) {
            items = Collections.emptyList();
        } else if (level == 1) {
            items = options2.get(wheels[0].getValue());
        } else {
            items = options3.get(wheels[0].getValue()).get(wheels[1].getValue());
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        NumberPicker wheel = wheels[level];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setValue(0);
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setVisibility(names.length == 0 ? View.INVISIBLE : View.VISIBLE);
        counts[level] = names.length;
        if (level < 2) {
            fill(level + 1);
        }
    }
}

/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview; no registry serves it, see
 * ../view/OptionsPickerView.java): told the chosen index on each level when the picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

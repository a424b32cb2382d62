/*
 * Declares listener types for view events. Clicks and checked-state changes each get an interface
 * with a single callback. Page changes and text changes get abstract classes whose callbacks all
 * default to no-ops, so a subclass overrides only the ones it needs.
 */
package com.example.common.event.api;

import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;

public interface IEvent {
    interface OnClickListener {
        void onClick(View v);
    }

    interface OnCheckedChangeListener {
        void onCheckChange(CompoundButton buttonView, boolean isChecked);
    }

    public abstract class OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public abstract class OnTextChangedListener {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {

        }
    }

}

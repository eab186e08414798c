/*
 * A click listener that finishes the Aboutus activity it is given; that screen's back layout uses
 * it.
 */
package com.dalribex;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final Aboutus owner;

    FinishOnClickListener(Aboutus owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}

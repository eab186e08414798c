/*
 * Writes each check-box toggle into the adapter's checkedStates map under the position fixed at
 * construction, so later redraws can restore that box.
 */
package com.dalribex.bluetooth;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceListAdapter adapter;
    private final int position;

    CheckedChangeListener(
      DeviceListAdapter adapter,
      int position) {
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      this.adapter.checkedStates.put(position, isChecked);
    } 
}

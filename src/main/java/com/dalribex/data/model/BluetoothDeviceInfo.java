/*
 * A plain serializable bean: the full constructor sets name, address and the check-box flag, and
 * afterwards only name and address have setters.
 */
package com.dalribex.data.model;

import java.io.Serializable;

/** A lamp found by a scan: its name and address, and how its row in the device list shows. */
public class BluetoothDeviceInfo implements Serializable {
    /**
     * Kept fixed so that stored or passed instances still deserialize while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String address;
    private boolean showCheckBox;
    /**
     * No constructor or setter here assigns it, so it is false for every instance built through
     * these constructors.
     */
    private boolean removable;

    /**
     * Leaves name and address null and both flags false.
     */
    public BluetoothDeviceInfo() {
    }

    public BluetoothDeviceInfo(String name, String address, boolean showCheckBox) {
        this.name = name;
        this.address = address;
        this.showCheckBox = showCheckBox;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public boolean isRemovable() {
        return removable;
    }
}

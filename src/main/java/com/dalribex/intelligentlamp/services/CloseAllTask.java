/*
 * Closes every GATT connection the service holds, then empties both its connection list and its
 * connected-address list so neither keeps closed entries.
 */
package com.dalribex.intelligentlamp.services;

class CloseAllTask implements Runnable {
    final BluetoothServiceAll service;

    CloseAllTask(BluetoothServiceAll service) { this.service = service; }

    @Override
    public void run() {
        for (int i = 0; i < service.gattConnections.size(); ++i) {
            ((GattConnection) service.gattConnections.get(i)).gatt.close();
        }
        service.gattConnections.clear();
        service.connectedAddresses.clear();
    }
}

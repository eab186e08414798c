/*
 * Asks every GATT connection to disconnect, but unlike CloseAllTask it neither closes them nor
 * clears the service's lists.
 */
package com.dalribex.intelligentlamp.services;

class DisconnectAllTask implements Runnable {
    final BluetoothServiceAll service;

    DisconnectAllTask(BluetoothServiceAll service) { this.service = service; }

    @Override
    public void run() {
        for (int i = 0; i < service.gattConnections.size(); ++i) {
            ((GattConnection) service.gattConnections.get(i)).gatt.disconnect();
        }
    }
}

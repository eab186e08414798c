/*
 * One link of CommandQueue, holding a command, the next node and the time it was pushed.
 */
package com.dalribex.intelligentlamp.base;

public class QueueNode {

	protected QueueNode next;
	/**
	 * Set by CommandQueue.push.
	 */
	protected long timestamp;

	protected Command command;

	public QueueNode(Command command) {
		this.command = command;
	}

	public Command getCommand() {
		return command;
	}
}

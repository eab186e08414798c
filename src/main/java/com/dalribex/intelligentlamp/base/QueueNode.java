package com.dalribex.intelligentlamp.base;

public class QueueNode {

	protected QueueNode next;
	/**
	 * Set by CommandQueue.push.
	 */
	protected long timestamp;

	protected Command command;

	public QueueNode(Command paramCommand) {
		this.command = paramCommand;
	}

	public Command getCommand() {
		return command;
	}
}

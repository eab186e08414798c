package com.dalribex.intelligentlamp.base;

/**
 * A singly linked list. push adds at the head, so pop returns the newest command first.
 * Synchronized: the UI thread pushes while the link's command thread takes and removes.
 */
public class CommandQueue {
	private int removeCount = 0;
	public QueueNode head = null;

	/**
	 * head must be non-null; on an empty queue this throws.
	 */
	public synchronized QueueNode pop() {
		QueueNode node = this.head;
		this.head = node.next;
		return node;
	}

	/**
	 * Index 0 gives the head and any other index gives the second node.
	 */
	public synchronized QueueNode nodeAt(int index) {
		QueueNode node = this.head;
		return index != 0 ? node.next : node;
	}

	public synchronized void push(Command command) {
		QueueNode node = new QueueNode(command);
		node.timestamp = System.currentTimeMillis();
		node.next = this.head;
		this.head = node;
	}

	/**
	 * Matches by identity: nodes pushed in the same millisecond share a timestamp. The node must be
	 * in the list, or the walk reaches null and throws.
	 */
	public synchronized void remove(QueueNode target) {
		QueueNode node = this.head;
		QueueNode previous = this.head;
		QueueNode next;
		while (true) {
			if (node == target) {
				if (node == this.head) {
					this.head = this.head.next;
					break;
				}
				this.removeCount = 0;
				previous.next = node.next;
				break;
			}
			// Counts the nodes stepped over before the match.
			this.removeCount = (1 + this.removeCount);
			next = node.next;
			previous = node;
			node = next;
		}
	}

	/**
	 * Walks the whole list on every call.
	 */
	public synchronized int size() {
		int i = 0;
		for (QueueNode node = this.head;; node = node.next) {
			if (node == null)
				return i;
			i++;
		}
	}
}

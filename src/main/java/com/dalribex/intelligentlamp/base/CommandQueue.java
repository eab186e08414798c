package com.dalribex.intelligentlamp.base;

/**
 * A singly linked list. push adds at the head, so pop returns the newest command first.
 */
public class CommandQueue {
	private int removeCount = 0;
	public QueueNode head = null;

	/**
	 * head must be non-null; on an empty queue this throws.
	 */
	public QueueNode pop() {
		QueueNode localQueueNode = this.head;
		this.head = localQueueNode.next;
		return localQueueNode;
	}

	/**
	 * Index 0 gives the head and any other index gives the second node.
	 */
	public QueueNode nodeAt(int paramInt) {
		QueueNode localQueueNode = this.head;
		return paramInt != 0 ? localQueueNode.next : localQueueNode;
	}

	public void push(Command paramCommand) {
		QueueNode localQueueNode = new QueueNode(paramCommand);
		localQueueNode.timestamp = System.currentTimeMillis();
		localQueueNode.next = this.head;
		this.head = localQueueNode;
	}

	/**
	 * Matches by identity: nodes pushed in the same millisecond share a timestamp. The node must be
	 * in the list, or the walk reaches null and throws.
	 */
	public void remove(QueueNode paramQueueNode) {
		QueueNode localQueueNode1 = this.head;
		QueueNode localQueueNode2 = this.head;
		QueueNode localQueueNode3;
		while (true) {
			if (localQueueNode1 == paramQueueNode) {
				if (localQueueNode1 == this.head) {
					this.head = this.head.next;
					break;
				}
				this.removeCount = 0;
				localQueueNode2.next = localQueueNode1.next;
				break;
			}
			// Counts the nodes stepped over before the match.
			this.removeCount = (1 + this.removeCount);
			localQueueNode3 = localQueueNode1.next;
			localQueueNode2 = localQueueNode1;
			localQueueNode1 = localQueueNode3;
		}
	}

	/**
	 * Walks the whole list on every call.
	 */
	public int size() {
		int i = 0;
		for (QueueNode localQueueNode = this.head;; localQueueNode = localQueueNode.next) {
			if (localQueueNode == null)
				return i;
			i++;
		}
	}
}

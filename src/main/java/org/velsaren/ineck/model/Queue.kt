/*
 * Keeps elements first-in, first-out in one list; the capacity constructor turns on bounding, so
 * enqueue drops the oldest elements until there is room.
 */
package org.velsaren.ineck.model

class Queue<T> {
    val elements: MutableList<T> = mutableListOf()
    var ratedCapacity = 0
    var isRated = false

    constructor()

    constructor(ratedCapacity: Int) {
        this.ratedCapacity = ratedCapacity
        isRated = true
    }

    fun enqueue(element: T) {
        if (isRated) {
            // 在满队列的情况下，把第一个删除
            while (size() >= ratedCapacity) {
                elements.removeAt(0)
            }
        }
        elements.add(element)
    }

    fun dequeue(): T? {
        return if (isEmpty()) null else elements.removeAt(0)
    }

    fun peek(): T? {
        return if (isEmpty()) null else elements[0]
    }

    // 队列大小
    fun size(): Int {
        return elements.size
    }

    // 判断队列是否为空
    fun isEmpty(): Boolean {
        return elements.isEmpty()
    }

    /**
     * Throws on an empty queue, unlike peek, which returns null.
     */
    fun last(): T{
        return elements.last()
    }
}

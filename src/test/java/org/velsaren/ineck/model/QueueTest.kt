/*
 * Checks both modes of Queue: with a capacity it keeps only the newest elements, and without one
 * it grows and then empties to null.
 */
package org.velsaren.ineck.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The sliding queue the neck-detection guide keeps its last sensor samples in (Queue(30)). */
class QueueTest {
    @Test
    fun aRatedQueueSlidesAndAnOpenOneGrows() {
        val rated = Queue<Int>(3)
        (1..5).forEach { rated.enqueue(it) }
        // With capacity 3, enqueuing 1 to 5 drops 1 and 2.
        assertEquals(listOf(3, 4, 5), rated.elements)
        assertEquals(3, rated.peek())
        assertEquals(5, rated.last())
        assertEquals(3, rated.dequeue())
        // Dequeuing took the oldest, 3, leaving 4 and 5; adding 6 and 7 then pushes 4 out.
        rated.enqueue(6)
        rated.enqueue(7)
        assertEquals(listOf(5, 6, 7), rated.elements)

        val open = Queue<Int>()
        (1..40).forEach { open.enqueue(it) }
        assertEquals(40, open.size())
        repeat(40) { open.dequeue() }
        // An empty queue answers dequeue and peek with null rather than throwing.
        assertNull(open.dequeue())
        assertNull(open.peek())
    }
}

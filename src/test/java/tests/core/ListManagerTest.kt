/*
 * Drives ListManagerImpl through the Idle, Refreshing, Ready and Failed states and checks both the
 * state held on stateSubject and what is published on publishSubject. Loads, prepends and errors
 * keep earlier items, a replace drops them, and refresh turns Refreshing or Failed into Ready.
 * mergeLoaded is tested on its own to show where a loaded batch lands for each position.
 */
package tests.core

import app.listmanager.ListEvent
import app.listmanager.ListManagerImpl
import app.listmanager.ListState
import app.model.CommentItem
import org.junit.Assert.*
import org.junit.Test

class ListManagerTest {
    /**
     * Minimal CommentItem with only an id, so a list can be written as a string of one-letter ids.
     */
    data class Item(override val id: String) : CommentItem

    private fun items(ids: String) = ids.map { Item(it.toString()) }
    private val manager = ListManagerImpl<Item>()
    private val state get() = manager.stateSubject.value!!
    /**
     * Renders the state as its class name and joined ids, e.g. Ready holding a, b and c gives
     * "Ready abc".
     */
    private val shown get() = state.javaClass.simpleName + " " + state.items.joinToString("") { it.id }
    /**
     * Only usable while the state is Failed, since the cast throws otherwise.
     */
    private val error get() = (state as ListState.Failed).error.let { "${it.errorCode} ${it.errorMessage}" }

    @Test
    fun eachStateAnswersEachEvent() {
        val published = ArrayList<ListState<Item>>()
        // Subscribed before any event, so every published state is recorded.
        manager.publishSubject.subscribe { published += it }
        assertEquals("Idle ", shown)
        manager.loadItems(items("ab"))
        assertEquals("Refreshing ab", shown)
        manager.loadItems(items("c"))
        // A second load appends to the current items instead of replacing them.
        assertEquals("Refreshing abc", shown)
        manager.refresh()
        assertEquals("Ready abc", shown)
        // A second refresh while Ready is rejected and nothing is published.
        manager.refresh()
        // Three publishes: the two loads and the first refresh.
        assertEquals(3, published.size)
        assertEquals("Ready abc", shown)

        manager.prependItem(Item("z"))
        assertEquals("Refreshing zabc", shown)
        // With a null message the throwable's message is used.
        manager.emitError(404, null, IllegalStateException("gone"))
        assertEquals("Failed zabc", shown)
        assertEquals("404 gone", error)
        manager.emitError()
        // With no arguments the code is -1 and the message is Error.
        assertEquals("-1 Error", error)
        manager.emitError(errorMessage = "shown", error = IllegalStateException("hidden"))
        // An explicit message wins over the throwable's own.
        assertEquals("-1 shown", error)
        manager.loadItems(items("d"))
        // Loading while Failed goes back to Refreshing and keeps the items.
        assertEquals("Refreshing zabcd", shown)
        manager.emitError()
        // A refresh while Failed goes straight to Ready.
        manager.refresh()
        assertEquals("Ready zabcd", shown)

        // Discards the old items and records the name.
        manager.replaceItemsNamed(items("x"), "feed")
        assertEquals("Refreshing x", shown)
        assertEquals("feed", manager.name)
        manager.restoreItems(items("y"), "saved")
        assertEquals("Refreshing xy", shown)
        // The last published state is the very object held as current.
        assertSame(published.last(), state)
    }

    @Test
    fun loadedRecordsGoWhereThePositionSays() {
        manager.replaceItems(items("abc"))
        // Passes the current state and a Loaded event with the same position, maps a success to
        // its joined ids and a failure to null.
        fun merge(position: Int?) = manager.mergeLoaded(position, state, ListEvent.Loaded(position, items("x")))
            .fold({ null }, { it.items.joinToString("") { item -> item.id } })
        assertEquals("abcx", merge(null))
        assertEquals("xabc", merge(0))
        assertEquals("abxc", merge(2))
        // Position 4 is past the end of three items, so the insert throws.
        assertThrows(IndexOutOfBoundsException::class.java) { merge(4) }
    }
}

package tests.core

import app.listmanager.ListEvent
import app.listmanager.ListManagerImpl
import app.listmanager.ListState
import app.model.CommentItem
import org.junit.Assert.*
import org.junit.Test

class ListManagerTest {
    data class Item(override val id: String) : CommentItem

    private fun items(vararg ids: String) = ids.map { Item(it) }

    private val manager = ListManagerImpl<Item>()
    private val published = ArrayList<ListState<Item>>()
    private val state get() = manager.stateSubject.value!!

    init {
        manager.publishSubject.subscribe { published += it }
    }

    private fun assertState(type: Class<*>, vararg ids: String) {
        assertEquals(type, state.javaClass)
        assertEquals(ids.toList(), state.items.map { it.id })
    }

    @Test
    fun eachStateAnswersEachEvent() {
        assertState(ListState.Idle::class.java)
        manager.loadItems(items("a", "b"))
        assertState(ListState.Refreshing::class.java, "a", "b")
        manager.loadItems(items("c"))
        assertState(ListState.Refreshing::class.java, "a", "b", "c")
        manager.refresh()
        assertState(ListState.Ready::class.java, "a", "b", "c")

        // A second refresh while Ready is rejected and nothing is published.
        val count = published.size
        manager.refresh()
        assertEquals(count, published.size)
        assertState(ListState.Ready::class.java, "a", "b", "c")

        manager.prependItem(Item("z"))
        assertState(ListState.Refreshing::class.java, "z", "a", "b", "c")
        manager.emitError(404, null, IllegalStateException("gone"))
        assertState(ListState.Failed::class.java, "z", "a", "b", "c")
        (state as ListState.Failed).error.let { assertEquals(404, it.errorCode); assertEquals("gone", it.errorMessage) }
        manager.emitError()
        (state as ListState.Failed).error.let { assertEquals(-1, it.errorCode); assertEquals("Error", it.errorMessage) }
        manager.emitError(errorMessage = "shown", error = IllegalStateException("hidden"))
        assertEquals("shown", (state as ListState.Failed).error.errorMessage)
        manager.loadItems(items("d"))
        assertState(ListState.Refreshing::class.java, "z", "a", "b", "c", "d")

        manager.replaceItemsNamed(items("x"), "feed")
        assertState(ListState.Refreshing::class.java, "x")
        assertEquals("feed", manager.name)
        manager.restoreItems(items("y"), "saved")
        assertState(ListState.Refreshing::class.java, "x", "y")
        assertEquals(published.last(), state)
    }

    @Test
    fun loadedRecordsGoWhereThePositionSays() {
        manager.replaceItems(items("a", "b", "c"))
        fun merge(position: Int?) = manager.mergeLoaded(position, state, ListEvent.Loaded(position, items("x")))
            .fold({ null }, { it.items.map { item -> item.id } })
        assertEquals(listOf("a", "b", "c", "x"), merge(null))
        assertEquals(listOf("x", "a", "b", "c"), merge(0))
        assertEquals(listOf("a", "b", "x", "c"), merge(2))
        assertThrows(IndexOutOfBoundsException::class.java) { merge(4) }
    }
}

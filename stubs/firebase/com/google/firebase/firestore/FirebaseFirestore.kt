// Stand-in for Cloud Firestore (a hosted database this build can't reach): documents kept in memory
// by path, with only the members GG calls. Snapshot listeners hear every later write of their
// document until removed; update() of a missing document fails as the real one does.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class DocumentSnapshot(val id: String, private val fields: Map<String, Any?>?) {
    fun exists(): Boolean = fields != null

    /**
     * Values come back as they were written, so an Int stays an Int, whereas Firestore returns
     * every integer as a Long.
     */
    fun get(field: String): Any? = fields?.get(field)

    fun getString(field: String): String? = get(field) as? String

    /**
     * A field that is not a number gives null here, while Firestore's getLong throws.
     */
    fun getLong(field: String): Long? = (get(field) as? Number)?.toLong()
}

class QuerySnapshot(val documents: List<DocumentSnapshot>)

class FirebaseFirestore private constructor() {
    /** Each document's fields by its path, "collection/id". */
    val documents = LinkedHashMap<String, MutableMap<String, Any?>>()
    private val listeners = HashMap<String, MutableList<EventListener<DocumentSnapshot>>>()

    fun collection(path: String) = CollectionReference(this, path)

    internal fun snapshot(path: String) = DocumentSnapshot(path.substringAfterLast('/'), documents[path]?.toMap())

    internal fun write(path: String, fields: Map<String, Any?>, merge: Boolean) {
        val doc = documents[path]
        if (merge && doc != null) doc.putAll(fields) else documents[path] = fields.toMutableMap()
        listeners[path]?.toList()?.forEach { it.onEvent(snapshot(path), null) }
    }

    internal fun listen(path: String, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        listeners.getOrPut(path) { mutableListOf() }.add(listener)
        // The first snapshot arrives before listen returns, whereas Firestore delivers it
        // asynchronously.
        listener.onEvent(snapshot(path), null)
        return ListenerRegistration { listeners[path]?.remove(listener) }
    }

    internal fun missing(path: String) = FirebaseFirestoreException("NOT_FOUND: No document to update: $path")

    /**
     * The function runs once, on the calling thread, with no retries; Firestore may run it several
     * times on a background thread.
     */
    fun <T> runTransaction(function: Transaction.Function<T>): Task<T> {
        val transaction = Transaction(this)
        return try {
            val result = function.apply(transaction)
            transaction.writes.forEach { (path, fields) -> write(path, fields, merge = true) }
            Tasks.forResult(result)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class Transaction internal constructor(private val db: FirebaseFirestore) {
    internal val writes = LinkedHashMap<String, Map<String, Any?>>()

    fun interface Function<T> {
        fun apply(transaction: Transaction): T
    }

    fun get(document: DocumentReference): DocumentSnapshot = db.snapshot(document.path)

    fun update(document: DocumentReference, fields: Map<String, Any?>): Transaction {
        if (db.documents[document.path] == null) throw db.missing(document.path)
        writes[document.path] = fields
        return this
    }
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(db.snapshot(path))

    fun set(data: Map<String, Any?>): Task<Void> {
        db.write(path, data, merge = false)
        return Tasks.forResult(null)
    }

    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun update(fields: Map<String, Any?>): Task<Void> {
        if (db.documents[path] == null) return Tasks.forException(db.missing(path))
        db.write(path, fields, merge = true)
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>) = db.listen(path, listener)
}

open class Query internal constructor(
    protected val db: FirebaseFirestore,
    protected val collectionPath: String,
    private val order: Pair<String, Direction>? = null,
    private val max: Long = Long.MAX_VALUE,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING) =
        Query(db, collectionPath, field to direction, max)

    fun limit(limit: Long) = Query(db, collectionPath, order, limit)

    fun get(): Task<QuerySnapshot> {
        var docs = db.documents.keys.filter { it.substringBeforeLast('/') == collectionPath }.map { db.snapshot(it) }
        order?.let { (field, direction) ->
            // Firestore leaves out documents that lack the ordered field.
            docs = docs.filter { it.get(field) != null }.sortedBy { (it.get(field) as? Number)?.toDouble() }
            if (direction == Direction.DESCENDING) docs = docs.reversed()
        }
        return Tasks.forResult(QuerySnapshot(docs.take(max.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())))
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    fun document(id: String) = DocumentReference(db, "$collectionPath/$id")
}

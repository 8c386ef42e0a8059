/*
 * Keeps per-test helpers in a map keyed by Key objects, starting with a Directory for a new
 * temporary directory.
 */
package de.torlavik.gradle.test.core

import java.nio.file.Files

@Suppress("UNCHECKED_CAST")
class GradleTest {

    private val helpers = mutableMapOf<Key<*>, Any?>(Directory.Helper to Directory(Files.createTempDirectory("gradle-test")))

    abstract class Key<T>

    fun <T> get(key: Key<T>) = helpers.getValue(key) as T

    /**
     * Runs init only when the key is absent, so later calls get the first value.
     */
    fun <T> getOrSet(key: Key<T>, init: () -> T) = helpers.getOrPut(key, init) as T
}

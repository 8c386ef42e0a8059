/*
 * Holds a path; its companion object Helper is the GradleTest key for finding it.
 */
package de.torlavik.gradle.test.core

import java.nio.file.Path

class Directory(val path: Path) {

    companion object Helper : GradleTest.Key<Directory>()
}

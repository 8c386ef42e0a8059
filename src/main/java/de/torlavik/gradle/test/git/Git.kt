/*
 * Gives tests a JGit repository in the test directory for making commits and tags. The companion
 * is the key under which GradleTest stores one instance, so the repository is built only on first
 * use. Closing releases the JGit wrapper and then the repository.
 */
package de.torlavik.gradle.test.git

import de.torlavik.gradle.test.core.Directory
import de.torlavik.gradle.test.core.GradleTest
import org.eclipse.jgit.lib.Repository
import org.eclipse.jgit.storage.file.FileRepositoryBuilder

class Git(val repository: Repository) : AutoCloseable {

    val git = org.eclipse.jgit.api.Git.wrap(repository)

    fun commit(message: String, add: Boolean = true) {
        if (add) {
            git.add().apply {
                // The "." pattern stages every file under the work tree.
                addFilepattern(".")
            }.call()
        }
        git.commit().apply {
            this.message = message
            // Allowing empty commits lets tests commit again without changing any file.
            setAllowEmpty(true)
        }.call()
    }

    fun tag(name: String) {
        git.tag().apply {
            this.name = name
        }.call()
    }

    override fun close() {
        git.close()
        repository.close()
    }

    companion object : GradleTest.Key<Git>() {

        // Creates a new repository in the test directory on first use and reuses it afterwards
        fun GradleTest.git(block: Git.() -> Unit = { }) = getOrSet(Git) {
            FileRepositoryBuilder().also {
                it.gitDir = get(Directory.Helper).path.resolve(".git").toFile()
            }.build().also {
                // This builds a new repository on disk, and it runs only on first use.
                it.create()
            }.run {
                Git(this)
            }
        }.also(block)
    }
}

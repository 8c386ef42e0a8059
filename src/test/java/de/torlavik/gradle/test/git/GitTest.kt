/*
 * Checks that a GradleTest's git helper opens one shared repository in the temporary directory and
 * records commits and tags.
 */
package de.torlavik.gradle.test.git

import de.torlavik.gradle.test.core.Directory
import de.torlavik.gradle.test.core.GradleTest
import de.torlavik.gradle.test.git.Git.Companion.git
import org.junit.Assert.*
import org.junit.Test

class GitTest {

    @Test
    fun commitsAndTags() {
        val test = GradleTest()
        val dir = test.get(Directory.Helper).path
        dir.resolve("a").toFile().writeText("a")
        test.git { commit("a") }.use {
            assertSame(it, test.git())
            assertEquals(dir.resolve(".git").toFile(), it.repository.directory)
            dir.resolve("b").toFile().writeText("b")
            // With add = false, b stays untracked, yet a commit b is still expected in the log.
            it.commit("b", add = false)
            test.git { tag("v1") }
            assertEquals(setOf("b"), it.git.status().call().untracked)
            assertEquals(listOf("b", "a"), it.git.log().call().map { it.fullMessage })
            // v1^{commit} peels the tag to its commit, so v1 must point at HEAD.
            assertEquals(it.repository.resolve("HEAD"), it.repository.resolve("v1^{commit}"))
        }
    }
}

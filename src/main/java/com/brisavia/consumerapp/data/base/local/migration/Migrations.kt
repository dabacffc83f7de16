/*
 * Builds one Room Migration for every pair of versions from 1 up to 3. Each migration replays, in
 * order, the statement sets for every step it spans, taken from createStatements.
 */
package com.brisavia.consumerapp.data.base.local.migration

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

// Statements that move the schema from version (index + 1) to version (index + 2)
private val createStatements: List<Set<String>> = listOf(
        linkedSetOf("CREATE TABLE IF NOT EXISTS 'RecentSearches' ('recentSearch' TEXT NOT NULL, 'lastUpdate' INTEGER NOT NULL, PRIMARY KEY('recentSearch'))"),
        linkedSetOf("CREATE TABLE IF NOT EXISTS 'RequestForm' (`id` TEXT NOT NULL, `userInfo` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS MerchantRecentSearches (recentSearchHashCode INTEGER NOT NULL, recentSearch TEXT NOT NULL, lastUpdate INTEGER NOT NULL, PRIMARY KEY(recentSearchHashCode))",
                "DROP TABLE RecentSearches",
                "CREATE TABLE IF NOT EXISTS GlobalRecentSearches (recentSearchHashCode INTEGER NOT NULL, recentSearch TEXT NOT NULL, lastUpdate INTEGER NOT NULL, PRIMARY KEY(recentSearchHashCode))")
)

/**
 * Index 0 holds the version 1 to 2 step and index 1 the version 2 to 3 step, so the list must
 * always have one entry fewer than the current version.
 */
fun getCreateStatements() = createStatements

object Migrations {

fun getMigrations(): Array<Migration> {
    val migrations = arrayListOf<Migration>()

    // 3 is the current database version
    for (i in 1 until 3) {
        // For i=1 this yields (1,2) and (1,3); for i=2 it yields (2,3). That gives three
        // migrations, so every older version has a direct path to 3.
        for (j in i + 1..3) {
            migrations.add(object : Migration(i, j) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // For Migration(1,3) this visits steps 1 and 2, so sets 0 and 1 run in that
                    // order. Set 1 drops RecentSearches without IF EXISTS, so it needs set 0's
                    // table to be there first.
                    for (currentMigration in i until j) {
                        // Within a set, linkedSetOf keeps insertion order, so creates and drops
                        // run as written; a duplicated statement would appear only once.
                        getCreateStatements()[currentMigration - 1].forEach { statement ->
                            database.execSQL(statement)
                        }
                    }
                }
            })
        }
    }

    return migrations.toTypedArray()
}
}

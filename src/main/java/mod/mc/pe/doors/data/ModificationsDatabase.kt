/*
 * Room database with one table, modifications, and dao() gives access to its queries.
 */
package mod.mc.pe.doors.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [ModificationEntity::class], version = 1)
abstract class ModificationsDatabase : RoomDatabase() {
	abstract fun dao(): ModificationsDao
}

/*
 * Room row in the modifications table, keyed by id, where isFavorite keeps the user's mark.
 */
package mod.mc.pe.doors.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "modifications")
data class ModificationEntity(
		@PrimaryKey
		val id: Int,
		val modFile: String,
		val imageFile: String,
		val title: String,
		val description: String,
		val isFavorite: Boolean
)

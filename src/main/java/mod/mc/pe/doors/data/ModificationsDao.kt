/*
 * Room queries over the modifications table, where the list queries return Flows that emit again
 * whenever the table changes.
 */
package mod.mc.pe.doors.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ModificationsDao {
	@Query("select * from modifications")
	fun getAll(): Flow<List<ModificationEntity>>
	
	/**
	 * Room stores Boolean columns as integers, so 1 matches true.
	 */
	@Query("select * from modifications where isFavorite=1")
	fun getAllFavoriteModifications(): Flow<List<ModificationEntity>>
	
	@Query("select * from modifications where id=:id")
	fun findById(id: Int): ModificationEntity
	
	/**
	 * IGNORE keeps any existing row, so adding a mod again never resets its favorite flag.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	fun add(vararg modifications: ModificationEntity)
	
	@Query("update modifications set isFavorite=:isFavorite where id=:id")
	fun setFavorite(id: Int, isFavorite: Boolean)
}

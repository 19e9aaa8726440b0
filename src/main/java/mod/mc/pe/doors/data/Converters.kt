/*
 * Maps the downloaded JSON model to Room entities and maps stored entities to the UI model.
 */
package mod.mc.pe.doors.data

import java.io.File

object Converters {
	
	/**
	 * The id is the file name's hashCode, so the same file name always gives the same row id, and
	 * a new entity always starts unfavorited.
	 */
	fun toDatabase(modification: MinecraftModification): ModificationEntity =
			ModificationEntity(
					modification.fileName.hashCode(),
					modification.fileName,
					modification.imageFileName,
					modification.title,
					modification.description,
					false
			)
	
	fun List<MinecraftModification>.toDatabase(): List<ModificationEntity> =
			map { toDatabase(it) }
	
	fun List<ModificationEntity>.fromDatabase(cacheDirectory: File): List<Modification> =
			map { it.fromDatabase(cacheDirectory) }
	
	
	/**
	 * Stored file names are turned into File objects inside cacheDirectory.
	 */
	fun ModificationEntity.fromDatabase(cacheDirectory: File): Modification =
			Modification(
					id,
					title,
					description,
					isFavorite,
					File(cacheDirectory, modFile),
					File(cacheDirectory, imageFile)
			)
}

package mod.mc.pe.doors.data

import java.io.File

object Converters {
	
	fun toDatabase(modification: MinecraftModification): ModificationEntity =
			ModificationEntity(
					modification.fileName.hashCode(),
					modification.fileName,
					modification.imageFileName,
					modification.title,
					modification.description,
					false
			)
	
	fun toDatabase(modifications: List<MinecraftModification>): List<ModificationEntity> =
			modifications.map { toDatabase(it) }
	
	fun fromDatabase(list: List<ModificationEntity>, cacheDirectory: File): List<Modification> =
			list.map { fromDatabase(it, cacheDirectory) }
	
	
	fun fromDatabase(entity: ModificationEntity, cacheDirectory: File): Modification =
			Modification(
					entity.id,
					entity.title,
					entity.description,
					entity.isFavorite,
					File(cacheDirectory, entity.modFile),
					File(cacheDirectory, entity.imageFile)
			)
}

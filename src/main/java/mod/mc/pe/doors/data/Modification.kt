/*
 * UI model of a modification, with its mod and image files located on disk.
 */
package mod.mc.pe.doors.data

import java.io.File

data class Modification(
		val id: Int,
		val title: String,
		val description: String,
		val isFavorite: Boolean,
		val file: File,
		val image: File
)

/*
 * JSON model of one downloadable modification, filled by Gson through the SerializedName keys.
 */
package mod.mc.pe.doors.data

import com.google.gson.annotations.SerializedName

data class MinecraftModification(
		@SerializedName("ertof2")
		val fileName: String,
		@SerializedName("ertot3")
		val title: String,
		@SerializedName("ertod4")
		val description: String,
		@SerializedName("ertoi1")
		val imageFileName: String
)

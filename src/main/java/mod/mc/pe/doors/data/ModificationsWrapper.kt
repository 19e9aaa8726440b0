/*
 * Gson target whose modifications list is read from the erto_list key.
 */
package mod.mc.pe.doors.data

import com.google.gson.annotations.SerializedName

data class ModificationsWrapper(
    @SerializedName("erto_list")
    val modifications: List<MinecraftModification>,
)

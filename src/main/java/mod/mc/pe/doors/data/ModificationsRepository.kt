/*
 * Reads a bundled JSON catalogue of modifications from assets, copies each entry's mod and image
 * files from the dddd asset folder into cacheDir, and stores the entries through the database DAO.
 * The read methods map rows back using cacheDir, so they resolve against the files copied by
 * saveFiles. Blocking asset, file and DAO calls run on Dispatchers.IO.
 */
package mod.mc.pe.doors.data

import android.content.res.AssetManager
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import mod.mc.pe.doors.data.Converters.fromDatabase
import mod.mc.pe.doors.data.Converters.toDatabase

class ModificationsRepository(
    private val cacheDir: File,
    private val assetManager: AssetManager,
    private val gson: Gson,
    private val database: ModificationsDatabase,
) {

    suspend fun getModifications(): List<MinecraftModification> = withContext(Dispatchers.IO) {
        // Loads the whole asset into memory; String(bytes) decodes with the platform default
        // charset.
        val data = assetManager.open("oooo.json").use { input ->
            return@use String(input.readBytes())
        }

        // The list comes from the erto_list key that ModificationsWrapper declares.
        val modificationsWrapper = gson.fromJson(data, ModificationsWrapper::class.java)
        return@withContext modificationsWrapper.modifications
    }

    suspend fun saveFiles(modifications: List<MinecraftModification>) {
        withContext(Dispatchers.IO) {
            modifications.forEach { modification ->
                val modPath = "dddd/${modification.fileName}"
                val imgPath = "dddd/${modification.imageFileName}"

                // A missing asset throws here and ends the loop, leaving earlier copies in place;
                // an existing file of the same name is truncated and overwritten.
                assetManager.open(modPath).writeFile(cacheDir, modification.fileName)
                assetManager.open(imgPath).writeFile(cacheDir, modification.imageFileName)
            }
        }
    }

    suspend fun saveModifications(modifications: List<MinecraftModification>) {
        withContext(Dispatchers.IO) {
            // The converted list is spread as varargs into a single add call.
            database.dao().add(*modifications.toDatabase().toTypedArray())
        }
    }

    private fun InputStream.writeFile(dir: File, fileName: String) {
        val file = File(dir, fileName)
        // Creating the directory first keeps the first write into a fresh cache folder from
        // failing.
        dir.mkdirs()
        use {
            FileOutputStream(file).use { fos ->
                it.copyTo(fos)
            }
        }
    }

    fun getModifications(onlyFavorites: Boolean): Flow<List<Modification>> =
        (if (onlyFavorites) database.dao().getAllFavoriteModifications() else database.dao().getAll())
            .map { it.fromDatabase(cacheDir) }

    suspend fun findModificationById(id: Int): Modification = withContext(Dispatchers.IO) {
        database.dao().findById(id).fromDatabase(cacheDir)
    }

    suspend fun toggleFavorite(modification: Modification) {
        withContext(Dispatchers.IO) {
            // The new value negates the passed object's flag, not the stored one, so a stale copy
            // sets a stale result.
            database.dao().setFavorite(modification.id, !modification.isFavorite)
        }
    }

}

/*
 * Holds the list the screen shows and passes favorite toggles to the repository. Each request runs
 * in its own viewModelScope coroutine, so the work stops when the ViewModel is cleared. Loading
 * starts once, in init.
 */
package mod.mc.pe.doors.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mod.mc.pe.doors.data.Modification
import mod.mc.pe.doors.data.ModificationsRepository

class ModificationsViewModel(
    private val modificationsRepository: ModificationsRepository,
    private val isFavorites: Boolean
) : ViewModel() {

    /**
     * Only the collector below fills this. toggleFavorite never writes here, so a toggle shows up
     * only if the repository's flow emits a new list.
     */
    val modifications = MutableLiveData<List<Modification>>()

    init {
        loadModifications()
    }

    fun toggleFavorite(modification: Modification) {
        viewModelScope.launch {
            modificationsRepository.toggleFavorite(modification)
        }
    }

    // Fetches the list, stores it and its files, then keeps observing the stored list.
    private fun loadModifications() {
        viewModelScope.launch {
            val assetModifications = modificationsRepository.getModifications()
            // Both saves finish before the stored list is read, because these suspend calls run in
            // order inside one coroutine.
            modificationsRepository.saveModifications(assetModifications)
            modificationsRepository.saveFiles(assetModifications)

            // postValue delivers on the main thread; if several lists arrive before delivery,
            // observers see only the last one.
            modificationsRepository.getModifications(isFavorites)
                .collect { modifications.postValue(it) }
        }
    }
}

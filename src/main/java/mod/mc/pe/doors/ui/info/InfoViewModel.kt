/*
 * Loads one modification by its constructor id into observable state on creation, and reloads it
 * from the repository after each favorite toggle.
 */
package mod.mc.pe.doors.ui.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mod.mc.pe.doors.data.Modification
import mod.mc.pe.doors.data.ModificationsRepository

/**
 * ViewModel with logic to load and toggle the favorite state of a modification requested
 * by the [DetailsFragment].
 */
class InfoViewModel(
        private val repository: ModificationsRepository,
        private val modId: Int
) : ViewModel() {

    /**
     * Stays empty until the first lookup posts, so its value may be null.
     */
    val modification = MutableLiveData<Modification>()

    init {
        viewModelScope.launch {
            modification.postValue(repository.findModificationById(modId))
        }
    }

    fun toggleFavorite() {
        // Does nothing until the first load has delivered a value.
        modification.value?.let {
            viewModelScope.launch {
                repository.toggleFavorite(it)
                modification.postValue(repository.findModificationById(modId))
            }
        }
    }
}

/*
 * Starts two independent coroutines when created, both ending with viewModelScope. One fetches
 * modifications from the repository and saves them and their files. The other posts an
 * elapsed-time percentage to loadingProgress that is not tied to that load finishing.
 */
package mod.mc.pe.doors.ui.start

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import mod.mc.pe.doors.data.ModificationsRepository

private const val PERCENT: Int = 100

class StartViewModel(private val repository: ModificationsRepository) : ViewModel() {

    val loadingProgress = MutableLiveData<Int>()

    init {
        viewModelScope.launch {
            val mods = repository.getModifications()
            repository.saveModifications(mods)
            repository.saveFiles(mods)
        }
        viewModelScope.launch {
            val start = System.currentTimeMillis()
            // Fill the progress bar over three seconds, ticking every 16 ms
            ticker(
                delayMillis = 16,
                initialDelayMillis = 0
            ).consume {
                for (item in this) {
                    val lasted = System.currentTimeMillis() - start
                    // Converting to Float first avoids integer division, which would yield 0 until
                    // three seconds pass; after 1500 ms this gives 1500 / 3000 * 100 = 50.
                    val progress = (lasted.toFloat() / 3_000 * PERCENT).toInt()
                        .coerceAtMost(PERCENT)

                    loadingProgress.postValue(progress)

                    // The cap guarantees exactly 100 is reached, and cancel() here stops the
                    // ticker channel so no further values are posted.
                    if (progress == PERCENT) {
                        cancel()
                    }
                }
            }
        }
    }
}

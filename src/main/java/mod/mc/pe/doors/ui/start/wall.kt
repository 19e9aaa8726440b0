package mod.mc.pe.doors.ui.start

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import mod.mc.pe.doors.R
import mod.mc.pe.doors.ui.paper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Loading screen: stores the modifications and their files, then opens the main screen.
 */
class wall : AppCompatActivity() {

    private val viewModel: StartViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        val progressBar: ProgressBar = findViewById(R.id.progressBar)!!

        // LiveData delivers only while this activity is at least started, so a loading screen in
        // the background waits until it returns to the front.
        viewModel.loadingProgress.observe(this) {
            progressBar.progress = it
            // Only exactly 100 moves on. finish() keeps back from returning here.
            if (it == 100) {
                startActivity(Intent(this, paper::class.java))
                finish()
            }
        }
    }
}

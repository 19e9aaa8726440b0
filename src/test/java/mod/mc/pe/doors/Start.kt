package mod.mc.pe.doors

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.FileOutputStream
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, as Android would do it (the README's start command): launches the launcher
 * activity, then each activity that the app starts, and saves the last screen to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity from the manifest; null when the package has none, and front!!
        // then throws.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var front: ActivityController<out Activity>? = null
        // Follows each started intent until an activity starts nothing within 6 s.
        while (intent != null) {
            // The previous screen is paused and stopped, as Android does when another comes to the
            // front.
            front?.pause()?.stop()
            @Suppress("UNCHECKED_CAST")
            val activity = Class.forName(intent.component!!.className) as Class<out Activity>
            front = Robolectric.buildActivity(activity, intent).setup()
            println("front: ${activity.name} ${intent.extras?.keySet()?.toList() ?: ""}")
            // The result is ignored: a timeout only means this is the last screen.
            runUntil(6_000) { shadowOf(app).peekNextStartedActivity() != null }
            intent = shadowOf(app).nextStartedActivity
        }
        val view = front!!.get().window.decorView
        // Needs NATIVE graphics for real pixels. createBitmap throws if the decor view has zero
        // width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so quality 100 is ignored. The target directory must already exist, or
        // this throws FileNotFoundException.
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

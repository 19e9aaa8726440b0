package mod.mc.pe.doors

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Lets the main looper and the app's own threads and timers run, in step, until [done] or [timeoutMillis]. */
fun runUntil(timeoutMillis: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        // Robolectric's clock and real time each move 20 ms per round, so timers and the app's
        // threads advance together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return true
        Thread.sleep(20)
    }
    // One last check after the timeout.
    return done()
}

package mod.mc.pe.doors

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mod.mc.pe.doors.data.ModificationsRepository
import mod.mc.pe.doors.ui.info.DetailsFragment
import mod.mc.pe.doors.ui.main.ModificationsFragment
import mod.mc.pe.doors.ui.paper
import mod.mc.pe.doors.ui.start.wall
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModificationsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Koin's context is global to the JVM. Stopping it lets the next test start a fresh one.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Each stored file is expected to equal the asset of the same name under dddd/.
     */
    private fun asset(name: String) = app.assets.open("dddd/$name").use { it.readBytes() }

    private fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    private fun Activity.list() = requireViewById<RecyclerView>(R.id.recyclerView)

    /**
     * childCount counts only laid-out rows, not adapter items. Gives null when no shown row has
     * that title.
     */
    private fun RecyclerView.item(title: String): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.requireViewById<TextView>(R.id.titleTextView).text == title }

    /** The main screen once its list shows every modification. */
    private fun mainScreen(): paper {
        val activity = Robolectric.buildActivity(paper::class.java).setup().get()
        // 3 is the number of modifications checked in
        // loadingInFrontStoresModificationsCopiesFilesAndOpensMainScreen.
        assertTrue(runUntil { activity.list().childCount == 3 })
        return activity
    }

    private fun details(activity: paper, title: String): View {
        activity.list().item(title)!!.performClick()
        assertTrue(runUntil { activity.shown() is DetailsFragment })
        val view = activity.shown()!!.requireView()
        // The fragment appears before its modification loads, so this waits for the title too.
        assertTrue(runUntil { view.requireViewById<TextView>(R.id.titleTextView).text == title })
        return view
    }

    @Test
    fun loadingInFrontStoresModificationsCopiesFilesAndOpensMainScreen() {
        // Starts the loading screen and sends it to the background. For 4 s nothing may be
        // started; after it resumes, the main screen must open.
        val controller = Robolectric.buildActivity(wall::class.java).setup().pause().stop()
        // Drops intents recorded earlier, so peek sees only new starts.
        shadowOf(app).clearNextStartedActivities()
        // runUntil gives false on timeout, so this asserts that nothing started within 4000 ms.
        assertFalse(runUntil(4_000) { shadowOf(app).peekNextStartedActivity() != null })

        controller.start().resume()
        assertTrue(runUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(paper::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)

        // first() takes the flow's current value.
        val stored = runBlocking { GlobalContext.get().get<ModificationsRepository>().getModifications(false).first() }
        assertEquals(setOf("Doors Hotel", "Doors Entities", "Doors Items"), stored.map { it.title }.toSet())
        stored.forEach {
            assertArrayEquals(asset(it.file.name), it.file.readBytes())
            assertArrayEquals(asset(it.image.name), it.image.readBytes())
        }
    }

    @Test
    fun heartMakesFavouriteShownAloneInFavouritesTab() {
        val activity = mainScreen()
        val heart = activity.list().item("Doors Items")!!.requireViewById<View>(R.id.favoriteButton)
        heart.performClick()
        // The row is looked up again because the list may rebind it with a new view.
        assertTrue(runUntil { activity.list().item("Doors Items")!!.requireViewById<View>(R.id.favoriteButton).isActivated })

        // the favourites tab loads the modifications again: the favourite stays one
        activity.requireViewById<View>(R.id.favoritesTextView).performClick()
        // Only the one favourite is left in the list.
        assertTrue(runUntil { activity.list().childCount == 1 })
        assertTrue(activity.list().item("Doors Items")!!.requireViewById<View>(R.id.favoriteButton).isActivated)
        assertTrue(activity.requireViewById<View>(R.id.favoritesTextView).isActivated)
        assertFalse(activity.requireViewById<View>(R.id.mapsTextView).isActivated)
    }

    @Test
    fun itemOpensDetailsWhereHeartTogglesAndBackReturns() {
        val activity = mainScreen()
        val view = details(activity, "Doors Hotel")
        assertEquals(
            "The hotel from Doors with its endless rooms, keys and locked doors.",
            view.requireViewById<TextView>(R.id.descriptionTextView).text
        )
        val heart = view.requireViewById<View>(R.id.favoriteButton)
        heart.performClick()
        assertTrue(runUntil { heart.isActivated })
        heart.performClick()
        assertTrue(runUntil { !heart.isActivated })

        val toolbar = view.requireViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
        assertTrue(runUntil { activity.shown() is ModificationsFragment })
    }

    @Test
    fun exportSendsFileToMinecraftOrOpensItsStorePage() {
        val view = details(mainScreen(), "Doors Hotel")
        shadowOf(app).clearNextStartedActivities()
        view.requireViewById<View>(R.id.exportButton).performClick()
        // nextStartedActivity removes the intent from the queue.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals("com.mojang.minecraftpe/.MainActivity", sent.component!!.flattenToShortString())
        assertEquals("mod.mc.pe.doors.fileprovider", sent.data!!.authority)
        assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading through the content resolver shows that the FileProvider uri resolves to the
        // copied file.
        assertArrayEquals(asset("doors_hotel.mcaddon"), app.contentResolver.openInputStream(sent.data!!)!!.use { it.readBytes() })

        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mojang.minecraftpe"))
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        // With checks on, Robolectric throws ActivityNotFoundException for the Minecraft
        // component, which has no resolve info, so the store intent registered above is started
        // instead.
        shadowOf(app).checkActivities(true)
        view.requireViewById<View>(R.id.exportButton).performClick()
        assertEquals(store.data, shadowOf(app).nextStartedActivity.data)
    }
}

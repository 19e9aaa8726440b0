package mod.mc.pe.doors.ui.main

private const val EXTRA_FAVORITE = "is_favorite"

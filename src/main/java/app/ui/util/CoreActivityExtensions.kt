package app.ui.util

import androidx.fragment.app.Fragment
import com.renmetix.androidcore.CoreActivity

/** The CoreActivity this fragment is attached to; throws when detached or in another activity. */
fun Fragment.requireCoreActivity(): CoreActivity = requireActivity() as CoreActivity

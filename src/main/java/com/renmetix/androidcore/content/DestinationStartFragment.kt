/*
 * Serves as the start destination of each tab's navigation graph and shows no view of its own. It
 * reads its tab index from arguments, takes that tab from the ContentViewModel owned by the
 * enclosing ContentFragment, and navigates straight to the screen for the tab's type. The tab's
 * params, plus navigation-bar flags and title, are serialized to JSON and passed with the
 * context's source in a NavDestinationVariables parcelable under navDestinationVariables.
 */
package com.renmetix.androidcore.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import app.content.navigation.ContentViewModel
import app.badge.TabType as TabDestinationType
import app.agenda.ChannelContext
import app.ui.util.navigateSafe
import app.json.toJsonMapString
import kotlinx.coroutines.runBlocking

/**
 * A subclass of [Fragment] to manage the start destination for the content navigation bar.
 **/
class DestinationStartFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        checkNotNull(arguments) { "Fragment $this does not have any arguments." }
        val index = arguments!!.getInt("index")
        // The parent fragment is the nav host, and its parent must be the ContentFragment that
        // owns the shared view model; otherwise require throws IllegalArgumentException.
        val activity = requireParentFragment().parentFragment
        require(activity is ContentFragment)
        val vm = ViewModelProvider(activity).get(ContentViewModel::class.java)
        val navigation = findNavController()
        // tabs must already hold a value that contains this index, or this line throws.
        val tab = vm.tabs.value!![index]
        // Copied so the tab's own map stays unchanged; for index 0, params {a=1} with title News
        // become {a=1, autoMarkNotificationsAsRead=false, collapsibleNavBar=true, title=News}.
        val trackerParams = tab.params?.toMutableMap() ?: mutableMapOf()
        if (index == 0) {
            trackerParams["autoMarkNotificationsAsRead"] = false
        }
        trackerParams["collapsibleNavBar"] = true
        tab.title?.let {
            trackerParams["title"] = it
        }
        val context = tab.context
        val bundle = Bundle().apply {
            putParcelable(
                    "navDestinationVariables", NavDestinationVariables(
                    context.source,
                    trackerParams.toJsonMapString()
            )
            )
        }
        // Kept for MASTER_DETAIL tabs that do not resolve to the agenda list.
        var destinationId = R.id.masterDetailFragment
        when (tab.type) {
            TabDestinationType.INDEX -> {
                destinationId = R.id.indexFragment
            }
            TabDestinationType.MAGAZINE -> {
                destinationId = R.id.magazineFragment
            }
            TabDestinationType.MASTER_DETAIL -> {
                val ctx = (context as? ChannelContext)
                // runBlocking holds the calling thread for the suspend check. The agenda list is
                // chosen when the channel has an agenda source or its type is agenda; a context
                // that is not a ChannelContext, or has no channel, keeps the default.
                ctx?.channel?.also { channel ->
                    if (runBlocking { vm.hasAgendaSource(channel) } || channel.type == "agenda") {
                        destinationId = R.id.agendaItemsListFragment
                    }
                }
            }
            TabDestinationType.ARTICLE -> {
                destinationId = R.id.articleDetailFragment
            }
            TabDestinationType.PEOPLE_FINDER -> {
                destinationId = R.id.obvaVexFragment
            }
            TabDestinationType.BIRTHDAYS -> {
                destinationId = R.id.birthdaysFragment
            }
            TabDestinationType.PLUGIN -> {
                destinationId = R.id.pluginFragment
            }
            TabDestinationType.SETTINGS -> {
                destinationId = R.id.settingsFragment
            }
            TabDestinationType.NOTIFICATIONS -> {
                destinationId = R.id.notificationCenterFragment
            }
            TabDestinationType.MESSENGER -> {
                destinationId = R.id.messengerFragment
            }
            // URL tabs reuse the plugin screen.
            TabDestinationType.URL -> {
                destinationId = R.id.pluginFragment
            }
        }
        navigation.navigateSafe(destinationId, bundle = bundle)
        // Returns no view, because the fragment only forwards to the chosen destination.
        return null
    }

}

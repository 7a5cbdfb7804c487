/*
 * Pages profile cells built from a page source factory and exposes the current source's loading
 * and empty states through switchMap, so they follow whichever source sourceLiveData last emitted.
 * It also builds a nav bar from the style layout with one extra article button appended.
 */
package app.content.paged

import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.toLiveData
import app.action.StateViewModel
import app.agenda.ArticleContext
import app.agenda.BasicProfileNode
import app.grid.profile.ProfileCell
import app.profile.list.ProfileListBase as ProfileListLayout
import app.json.findPath
import app.articleinfo.likes.PageSourceFactory
import app.navbar.BarButton
import app.navbar.buildConfig
import app.navbar.copy
import app.ui.util.assignLiveData

class ContentListViewModel(val context: ArticleContext, val params: Map<String, Any>?) : StateViewModel() {
  /**
   * The button is created lazily, so it is built only when setupNavBar first runs.
   */
  private val lazyBarModel by lazy { BarButton.ArticleBarButton(context) }
  val sourceFactory = PageSourceFactory(context, viewModelScope)
  val distinctFlag = context.likedState.distinctUntilChanged()
  val loadState = sourceFactory.sourceLiveData.switchMap { it.loading }
  val refreshState = sourceFactory.sourceLiveData.switchMap { it.isEmpty }

  val pagedItems = sourceFactory.map { ProfileCell(BasicProfileNode(it, context)) }
      .toLiveData(Config(pageSize = 25, enablePlaceholders = false, initialLoadSizeHint = 100))

  var cached:Boolean? = null

  fun setupNavBar() {
    val model = createLayout().buildConfig(context.key)
    // The article button is placed after the layout's own buttons.
    mutableState.assignLiveData(model.copy(buttons = model.buttons + listOf(lazyBarModel)))
    context.config.setLoggedOut()
  }

  fun createLayout() = ProfileListLayout(context, params?.findPath("style")?.castTo(Map::class.java, true) as Map<String, Any?>?)
}

/*
 * Reads and writes a user's opt-in consent for an article, configured through the OPT_IN_FIELD and
 * OPT_IN_LABEL style keys. hasConsent reads the current user synchronously. setConsent writes on
 * GlobalScope with the IO dispatcher. Whether the consent key is empty decides which of two user
 * storage calls both methods use.
 */
package app.article.detail

import app.agenda.ArticleContext
import app.action.BackgroundDispatchers
import app.core.model.StyleKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ArticleSyncPreference(
  articleContext: ArticleContext,
  private val detailContext: ArticleDetailContext
) : ConsentManager(articleContext, articleContext.article) {

  override fun consentKey(): String {
    // A missing OPT_IN_FIELD yields an empty key, which selects the has/updateValues branches
    // below.
    return detailContext.getString(StyleKey.OPT_IN_FIELD) ?: ""
  }

  override fun consentGroup(): String? {
    return detailContext.getString(StyleKey.OPT_IN_LABEL)
  }

  override fun hasConsent(): Boolean {
    // Without an opt-in value there is nothing to check, so consent reads as false.
    val field = detailContext.getOptInValue() ?: return false
    if (consentKey().isEmpty()) {
      return context.currentUser?.has(field, consentKey()) ?: false
    }
    return context.currentUser?.getProfileValue(field) == true
  }

  override fun setConsent(value: Boolean) {
    // An unchanged value returns here, so no sync is queued.
    if (value == hasConsent()) return
    val field = detailContext.getOptInValue() ?: return
    if (consentKey().isEmpty()) {
      GlobalScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
        val user = context.currentUser ?: return@launch
        // When value is true the field goes in the first list; when false it goes in the second.
        user.updateValuesAndPrepareSync(
          context.analytics, consentKey(),
          if (value) listOf(field) else emptyList(),
          if (value) emptyList() else listOf(field)
        )
      }
    } else {
      GlobalScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
        context.currentUser?.setPreferenceAndPrepareSync(
          context.analytics, consentKey(), value
        )
      }
    }
  }
}

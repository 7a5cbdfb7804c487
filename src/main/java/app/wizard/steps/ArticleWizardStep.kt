/*
 * Backs a wizard step that shows one article, found by the numeric id in the step params, and can
 * ask for consent on it. The article context is fetched once and cached in articleContext and
 * article, which userNeedsToConfirmConsent and isCompleted share. A null lookup leaves the cache
 * empty, so the next call tries again. isCompleted, which is also the step's enabled state, fills
 * summary, the nav bar title and consentItems, then hands over to the consent data.
 */
package app.wizard.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.agenda.ArticleContext
import app.agenda.ViewContext
import app.article.detail.ArticleDetailContext
import app.article.detail.ConsentManager
import app.channel.model.TimelineArticle
import com.renmetix.androidcore.content.ContentNavigation
import app.json.valueAt
import app.navbar.WizardNavBarConfig
import app.wizard.BaseStep
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleWizardStep(data: Map<String, Any?>, context: ViewContext): BaseStep(data, context) {

    override fun getLayoutId() = R.layout.wizard_article_step

    override fun getBarTitle(): String? =
        article?.title

    private var article: TimelineArticle? = null
    private var articleContext: ArticleContext? = null
    /**
     * Null when params or their consentLabel entry is missing; otherwise the label is resolved
     * through the project strings.
     */
    val consentLabel = params?.let {
        val label = it.valueAt("consentLabel").getAs(String::class.java)
        label?.let { context.strings().getProject(label) }
    }

    inner class ConsentItem(article: TimelineArticle): ConsentManager(context, article) {
        override fun consentKey(): String {
            // Falls back to the key "consent" when the params give none.
            return params?.valueAt("consentKey")?.getAs(String::class.java)
                ?: "consent"
        }

        override fun consentGroup(): String? {
            return consentLabel
        }

        override fun requiresConsent(): Boolean {
            return isConsentRequired()
        }

    }

    val summary = MutableLiveData<String>()

    val consentItemSource = MutableLiveData<ConsentManager?>()
    val consentItems: LiveData<ConsentManager?> = consentItemSource

    private fun isConsentRequired(): Boolean {
        return params?.valueAt("consentRequired")?.getAs(Boolean::class.java) ?: false
    }

    private fun shouldShowConsent(): Boolean {
        return params?.valueAt("showConsent")?.asBoolean() ?: false
    }

    // Looks the article up in the local database first, then in the backend
    private suspend fun loadArticleContext(): ArticleContext? = withContext(Dispatchers.IO) {
        // A missing id yields null with no lookup; a non-numeric id makes toLong throw.
        val id = params?.valueAt("article")?.getAs(String::class.java)
        if (id == null)
            return@withContext null
        val navigation = ContentNavigation(context.rootContext)
        navigation.loadArticleFromDatabase(id.toLong(), null)
            ?: navigation.loadArticleFromBackend(id.toLong())
    }

    suspend fun userNeedsToConfirmConsent(): Boolean {
        if (shouldShowConsent() || isConsentRequired()) {
            if (articleContext == null) {
                articleContext = loadArticleContext()
                article = articleContext?.article
            }
            article?.let { article ->
                val item = ConsentItem(article)
                // This branch gives true only when neither hasNoConsent nor hasConsent holds. A
                // required consent with hasNoConsent also gives true. Without an article, or when
                // consent is neither shown nor required, the result is false.
                if (!item.requiresConsent() || !item.hasNoConsent()) {
                    return !(item.hasNoConsent() || item.hasConsent())
                }
                return true
            }
        }
        return false
    }

    override fun getEnabled() = isCompleted
    val isCompleted: LiveData<Boolean> = liveData {
        // Runs once the LiveData is first observed; busy stays true through the lookup, which may
        // reach the backend.
        busy.value = true
        if (articleContext == null) {
            articleContext = loadArticleContext()
            article = articleContext?.article
        }
        articleContext?.let {
            summary.value = ArticleDetailContext(it, null).renderTemplate()
            this@ArticleWizardStep.owner?.state?.let { state ->
                val config = state.value as WizardNavBarConfig?
                state.value = config?.copy(configuredTitle = article?.title)
            }
            article?.let { article ->
                if (shouldShowConsent() || isConsentRequired()) {
                    consentItemSource.value = ConsentItem(article)
                }
            }
        }
        busy.value = false
        // When a consent item was built, enabling follows its consent data; otherwise it follows
        // the base enabled state.
        emitSource(consentItemSource.value?.consentData ?: super.enabled)
    }

}

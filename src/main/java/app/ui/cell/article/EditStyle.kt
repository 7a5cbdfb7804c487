package app.ui.cell.article

import app.agenda.ViewContext
import app.article.FlexSocialStyle

/**
 * Style of a reporter post cell (a social post the user can edit): the social post style with no
 * theme override.
 */
open class EditStyle(
    context: ViewContext,
    overrides: Map<String, Any>?
) : FlexSocialStyle(context, overrides, null)

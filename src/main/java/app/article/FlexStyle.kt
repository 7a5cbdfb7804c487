package app.article

import app.ui.cell.article.FlexArticleCellStyle

/** The style of a flex cell (FlexArticleCell.getStyle2/createStyle). */
typealias FlexStyle = FlexArticleCellStyle

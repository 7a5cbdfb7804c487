package com.renmetix.androidcore.content.article

/** Hands the article fragment whose full-screen layout shows a fullscreen video to its chrome client. */
class WebChromeClientFactory(@JvmField val fragment: ArticleDetailFragment)

package app.agenda

/** The chain of this context and its ancestors, nearest first (see [NodeChain]). */
fun ViewContext.nodeChain(): NodeChain = NodeChain(this, true)

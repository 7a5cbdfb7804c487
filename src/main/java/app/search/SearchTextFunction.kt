/*
 * Maps the query to screen text: null picks the style's empty title or message, anything else its
 * filtered one, and emptyMessage chooses the message over the title.
 */
package app.search

class SearchTextFunction(

  private val vm: SearchViewModel,
  private val emptyMessage: Boolean = false

): (String?) -> String {

  override fun invoke(value: String?) = when {
    emptyMessage -> {
      if (value == null) vm.style.emptyMessage else
        vm.style.filteredMessage.value
    }
    else -> {
      if (value == null) vm.style.emptyTitle else
        vm.style.filteredTitle.value
    }
  }
}

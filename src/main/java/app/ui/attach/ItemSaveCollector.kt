/*
 * Saves the given profile collection reference through the readDao of the table context's database
 * when invoked in a coroutine scope.
 */
package app.ui.attach

import app.channel.model.ProfileCollectionRef
import kotlinx.coroutines.CoroutineScope

class ItemSaveCollector(
  private val item: ProfileCollectionRef,
  private val owner: SaveOwner
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val repo = owner.outer.table.context.database.readDao
    repo.save(item)
  }
}

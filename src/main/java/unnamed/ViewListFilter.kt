package unnamed

import android.view.View

/**
 * Takes over the system's root views: they are added to the target's list, which is returned to
 * replace the system list.
 */
class ViewListFilter(private val target: PatchTarget) : (ArrayList<View>) -> ArrayList<View> {
    override fun invoke(views: ArrayList<View>): ArrayList<View> = target.views.apply { addAll(views) }
}

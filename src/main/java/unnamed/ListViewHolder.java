/*
 * Passes a ListView to AutoScroller and also keeps it in the listView field.
 */
package unnamed;

import android.widget.ListView;

public final class ListViewHolder extends AutoScroller
{
	public final ListView listView;

	public ListViewHolder(ListView listView)
	{
		super(listView);
		this.listView = listView;
	}
}
